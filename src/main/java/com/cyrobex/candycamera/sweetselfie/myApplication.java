/*
 * Holds the preview width and height in public static fields that any code can read or write.
 */
package com.cyrobex.candycamera.sweetselfie;

import android.app.Application;

/**
 * The application. The camera screen keeps the preview's size here.
 */
public class myApplication extends Application {
    public static int viewWidth, viewHeight;
}

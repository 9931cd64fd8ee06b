/*
 * Makes rc inflatable under this package's name; the constructor only passes the context and
 * attributes through.
 */
package com.cyrobex.candycamera.sweetselfie.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.rc;

/**
 * The camera screen's preview view (myGLSurfaceView in its layout).
 */
public class CameraRecordGLSurfaceView extends rc {
    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * One static Context shared app-wide; it stays null until assigned.
 */
package unnamed;

import android.content.Context;

/**
 * The context that Settings and PictureFiles use. The camera screen sets it in initViews.
 */
public class AppContext {
    public static Context context;
}

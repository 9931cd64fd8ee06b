/*
 * Reads the display width in pixels from the given context's resources on every call; nothing is
 * cached.
 */
package unnamed;

import android.content.Context;

/**
 * Screen measures.
 */
public class Screen {
    /**
     * The screen width in pixels.
     */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package unnamed;

import android.content.Context;

/**
 * Screen measures.
 */
public class ox {
    /**
     * The screen width in pixels.
     */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

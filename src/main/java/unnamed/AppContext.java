package unnamed;

import android.content.Context;

/**
 * The context that the settings (oy) and the picture files (qv) use. The camera screen sets it in
 * initViews.
 */
public class AppContext {
    public static Context context;
}

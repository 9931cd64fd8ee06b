package unnamed;

import android.content.Context;

/**
 * The context that the settings (Settings) and the picture files (qv) use. The camera screen sets it in
 * initViews.
 */
public class AppContext {
    public static Context context;
}

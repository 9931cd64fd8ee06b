/*
 * Reads and writes string settings in the private "settings" preferences file, looked up through
 * AppContext.context on every call, so that context must be set before any get or put.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, stored as text in SharedPreferences under AppContext.context.
 */
public class Settings {
    private static SharedPreferences settings() {
        return AppContext.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return settings().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the new value is in memory at once, so the
        // next get already sees it.
        settings().edit().putString(key, value).apply();
    }
}

/*
 * Stand-in for the crash-reporting service. There is no such service here, so starting a session
 * only logs that reporting is off.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

public class abx {
    public static void a(Application application, String apiKey) {
        Log.i("abx", "Crash reporting is off for " + application.getPackageName());
    }
}

/*
 * Shows text through one static Toast reused across calls, so a new message updates the toast on
 * screen instead of adding another.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages, shown on one kept toast, so a new message replaces the one on screen.
 */
public class Messages {
    private static Toast toast;

    /**
     * Installs a toast built by the caller, which later show calls then reuse.
     */
    public static void keep(Context context, Toast kept) {
        toast = kept;
    }

    /**
     * The first call builds the toast from this context and message. Later calls only change its
     * text, so the toast keeps the context of its first caller.
     */
    public static void show(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}

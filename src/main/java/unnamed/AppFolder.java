/*
 * Resolves the SelfieCamera folder at the root of external storage.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage.
 */
public class AppFolder {
    /**
     * The folder's path; the folder is made when it is missing.
     */
    public static String path() {
        File folder = new File(Environment.getExternalStorageDirectory(), "SelfieCamera");
        // mkdirs returns false both when the folder exists and when it cannot be made, and the
        // result is not checked, so the path is returned either way.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}

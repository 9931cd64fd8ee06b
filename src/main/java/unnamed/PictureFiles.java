/*
 * Saves photos as JPEG into a Pictures folder under AppFolder and registers files in the media
 * store. save builds its path from folder(), which creates both folders on the way, and then
 * writes the bitmap. addToMediaStore inserts through AppContext.context's content resolver, so
 * that context must be set before it is called.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: the picture folder, saving a photo there and adding a file to the media store.
 */
public class PictureFiles {
    /**
     * The picture folder inside the app's folder, made when it is missing.
     */
    public static String folder() {
        File folder = new File(AppFolder.path(), "Pictures");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Saves the bitmap in the picture folder as a JPEG named by the time, and returns its path, or
     * null when it could not be written.
     */
    public static String save(Bitmap bmp) {
        // The file name is the millisecond clock, so the path is only known after this line runs,
        // and the caller gets it back from save.
        String path = folder() + "/" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // 100 is the highest JPEG quality. Only an IOException from opening, writing or
            // closing the stream makes save return null.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("PictureFiles", "Err when saving bitmap " + path, e);
            return null;
        }
        return path;
    }

    /**
     * Adds the file to the media store with orientation 0. With newest, it is dated now, so it is
     * the newest image; otherwise it is dated by the file's last change.
     */
    public static void addToMediaStore(String path, boolean newest) {
        // Media store dates are in seconds, hence the division: a file last changed at 1500 ms is
        // dated 1. lastModified gives 0 for a missing file, so such a file is dated 0.
        long seconds = (newest ? System.currentTimeMillis() : new File(path).lastModified()) / 1000;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATE_ADDED, seconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, seconds);
        AppContext.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}

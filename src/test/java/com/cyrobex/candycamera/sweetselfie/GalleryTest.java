/*
 * Checks the gallery path from the camera screen to the editor. addImage registers image files in
 * the stub media store with chosen dates. The gallery button shows the pa picker, and a tap on its
 * first thumbnail must close it. That tap must start EditActivity with the file's uri, and the
 * editor must show that file.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.pa;

/**
 * The gallery picker and the editor.
 */
public class GalleryTest extends AppTest {
    /**
     * Makes an image file and inserts its path and date_added through the app's content resolver,
     * so the pa picker, which sorts by date_added descending, lists it; the returned file lets a
     * test rebuild the expected uri.
     */
    static File addImage(String name, int width, int height, long dateAdded) throws Exception {
        File file = image(name, width, height, Color.RED, Color.BLUE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Test
    public void thePickerListsTheImagesNewestFirstAndATapOpensThePhotoInTheEditor() throws Exception {
        // Dates 100 and 200 make newer.png the first row of the picker's DATE_ADDED DESC query,
        // and its 40 by 80 size, the transpose of older.png's, tells which file the editor got.
        addImage("older.png", 80, 40, 100);
        File newer = addImage("newer.png", 40, 80, 200);
        CameraDemoActivity1 activity = start();
        click(activity, R.id.gallery);
        pa picker = (pa) activity.getSupportFragmentManager().findFragmentByTag("pa");
        // The picker's view is a ScrollView whose first child is the LinearLayout holding one
        // thumbnail ImageView per row.
        ViewGroup thumbs = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0);
        assertEquals(2, thumbs.getChildCount());

        // Child 0 is the newest row, so this taps newer.png.
        thumbs.getChildAt(0).performClick();
        idle();
        // The picker was shown under the tag pa, so null here means the tap dismissed it.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("pa"));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The uri arrives as a string in the extra named EXTRA_SESSION_ID.
        assertEquals(Uri.fromFile(newer).toString(), edit.getStringExtra("EXTRA_SESSION_ID"));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editImage))
                .getDrawable()).getBitmap();
        // 40 by 80 is newer.png's size, so the editor shows the tapped file at its own dimensions.
        assertEquals(40, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }
}

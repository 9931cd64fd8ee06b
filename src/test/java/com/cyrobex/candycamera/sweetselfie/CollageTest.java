/*
 * Tests collage mode end to end on the camera screen, and the collage screen's composition on its
 * own. The first two tests drive the mode with clicks and check the started intent, the saved
 * photos, the static pick arrays and that every media store cursor was closed. The third feeds two
 * generated images straight to CollageActivity and samples pixels to check placement and rotation.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.cyrobex.candycamera.sweetselfie.collage.CollageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

/**
 * Collage mode and the collage screen.
 */
public class CollageTest extends AppTest {
    /**
     * The media store, keeping each cursor that it hands out.
     */
    public static class KeptCursorsMediaStore extends MediaStoreProvider {
        /**
         * Holds the cursors in query order, so a test can count the queries and check afterwards
         * that each cursor was closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void aThreeShotCollageOpensTheCollageScreenWithTheSavedPhotos() throws Exception {
        // Registered under "media" again after AppTest's setup, so the app's queries reach this
        // instance.
        KeptCursorsMediaStore store = Robolectric.setupContentProvider(KeptCursorsMediaStore.class, "media");
        CameraDemoActivity1 activity = start();
        click(activity, R.id.collage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collage_list_layout).getVisibility());
        // Mode 3 wants three shots. Before each shot the thumb shows which of the three comes
        // next, and the shutter click then takes that shot.
        click(activity, R.id.collage_mode_3);
        int[] thumbs = {R.drawable.collage_mode_thumb_3_1, R.drawable.collage_mode_thumb_3_2,
                R.drawable.collage_mode_thumb_3_3};
        for (int thumb : thumbs) {
            assertEquals(thumb, icon(activity, R.id.collagethumb));
            click(activity, R.id.imgCamera);
        }

        // The third shot starts the collage screen. getNextStartedActivity returns that intent, or
        // null if no activity was started.
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        Parcelable[] photos = collage.getParcelableArrayExtra("photo_id_list");
        assertEquals(3, photos.length);
        for (Parcelable photo : photos) {
            Bitmap saved = BitmapFactory.decodeFile(((Uri) photo).getPath());
            // Each saved photo is 768 by 1024, exactly twice the collage cell size of 384 by 512.
            assertEquals(768, saved.getWidth());
            assertEquals(1024, saved.getHeight());
        }
        // new int[3] is three zeros, so no saved photo gets rotated.
        assertArrayEquals(new int[3], collage.getIntArrayExtra("photo_orientation_list"));
        // The default is true, so this fails when the extra is missing, not only when it is true.
        assertFalse(collage.getBooleanExtra("is_scrap_book", true));
        assertFalse(activity.collageMode);
        assertEquals(View.GONE, activity.findViewById(R.id.collagethumb).getVisibility());
        // Exactly three media store queries ran across the shots, and the loop requires every one
        // of them to be closed.
        assertEquals(3, store.cursors.size());
        for (Cursor cursor : store.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void collageOffLeavesTheModeAndEmptiesThePicks() throws Exception {
        CameraDemoActivity1 activity = start();
        click(activity, R.id.collage);
        click(activity, R.id.collage_mode_4);
        click(activity, R.id.imgCamera);
        // After a single shot in mode 4 the static array already has length 4, so its length
        // follows the mode and not the number of shots taken.
        assertEquals(4, CameraDemoActivity1.selectedPhotoUris.length);

        click(activity, R.id.collage_off);
        assertFalse(activity.collageMode);
        // These are static fields that outlive the activity, so leaving the mode must empty them
        // itself.
        assertEquals(0, CameraDemoActivity1.selectedPhotoUris.length);
        assertEquals(0, CameraDemoActivity1.photoOrientations.length);
        assertEquals(R.drawable.collage_off, icon(activity, R.id.collagethumb));
    }

    @Test
    public void theCollageScreenShowsBothPhotosInOneImageEachTurnedByItsOrientation() throws Exception {
        // Red on top and blue below. Turned 90 degrees clockwise, the bottom ends up on the left
        // and the top on the right.
        Uri turned = Uri.fromFile(image("turned.png", 768, 1024, Color.RED, Color.BLUE));
        Uri upright = Uri.fromFile(image("upright.png", 768, 1024, Color.GREEN, Color.YELLOW));
        Intent intent = new Intent().putExtra("photo_id_list", new Uri[]{turned, upright})
                .putExtra("photo_orientation_list", new int[]{90, 0});
        CollageActivity screen = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.collageImage))
                .getDrawable()).getBitmap();
        // Two photos give two columns and one row, so the image is 2 × 384 by 512.
        assertEquals(768, shown.getWidth());
        assertEquals(512, shown.getHeight());
        // Cell 0 fills x 6 to 378, and the turned photo's left half (blue) covers about 6 to 192
        // while the right half (red) covers 192 to 378. Cell 1 fills y 6 to 506, so the upright
        // photo's top half (green) ends near y 256.
        assertEquals(Color.BLUE, shown.getPixel(96, 256));
        assertEquals(Color.RED, shown.getPixel(288, 256));
        assertEquals(Color.GREEN, shown.getPixel(576, 128));
        assertEquals(Color.YELLOW, shown.getPixel(576, 384));
    }
}

/*
 * Builds one collage bitmap from the file uris and rotation angles in the intent and shows it.
 * compose lays the photos out row by row in a grid of at most two columns, each a fixed 384 by 512
 * cell inset by a white border. Every decoded photo is rotated and then scaled into its cell, and
 * a photo that fails to decode leaves its cell white.
 */
package com.cyrobex.candycamera.sweetselfie.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrobex.candycamera.sweetselfie.R;

/**
 * Shows the photos taken in collage mode ("photo_id_list", file uris) as one image: a grid of two
 * columns with white borders, each photo turned by its entry in "photo_orientation_list".
 */
public class CollageActivity extends AppCompatActivity {
    static final int CELL_WIDTH = 384, CELL_HEIGHT = 512, BORDER = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        Parcelable[] photos = getIntent().getParcelableArrayExtra("photo_id_list");
        int[] orientations = getIntent().getIntArrayExtra("photo_orientation_list");
        ((ImageView) findViewById(R.id.collageImage)).setImageBitmap(compose(photos, orientations));
    }

    static Bitmap compose(Parcelable[] photos, int[] orientations) {
        // One photo gives one column and more give two, with the rows rounded up: 3 photos give
        // (3+1)/2 = 2 rows, so a 768 by 1024 bitmap. photos must not be empty, or the division by
        // zero columns throws.
        int columns = Math.min(photos.length, 2);
        int rows = (photos.length + columns - 1) / columns;
        Bitmap collage = Bitmap.createBitmap(columns * CELL_WIDTH, rows * CELL_HEIGHT,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < photos.length; i++) {
            Bitmap photo = BitmapFactory.decodeFile(((Uri) photos[i]).getPath());
            if (photo == null) {
                continue;
            }
            Matrix turn = new Matrix();
            // orientations needs an entry for every photo index, in degrees: 90 turns a 768 by
            // 1024 photo into 1024 by 768.
            turn.postRotate(orientations[i]);
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), turn, true);
            int left = i % columns * CELL_WIDTH;
            int top = i / columns * CELL_HEIGHT;
            // A null source rect scales the whole rotated photo to the cell minus its border,
            // ignoring aspect ratio: index 1 of two columns has left 384, so it fills x 390 to 762
            // and y 6 to 506.
            canvas.drawBitmap(photo, null, new Rect(left + BORDER, top + BORDER,
                    left + CELL_WIDTH - BORDER, top + CELL_HEIGHT - BORDER), null);
        }
        return collage;
    }
}

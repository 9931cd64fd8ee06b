/*
 * Displays one image given as a content uri string in the intent. onCreate parses the uri, opens
 * it through the content resolver and decodes it straight into editImage; a failed open is logged
 * and leaves the view empty.
 */
package com.cyrobex.candycamera.sweetselfie;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo picked in the gallery, whose uri comes as text under "EXTRA_SESSION_ID".
 */
public class EditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Uri uri = Uri.parse(getIntent().getStringExtra("EXTRA_SESSION_ID"));
        // Try-with-resources closes the stream after decoding, and openInputStream throws
        // FileNotFoundException, which is an IOException, for a missing file, so that case reaches
        // the catch.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ((ImageView) findViewById(R.id.editImage)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("EditActivity", "Cannot open " + uri, e);
        }
    }
}

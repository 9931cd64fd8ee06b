/*
 * Stand-in for an image-picker library: a dialog of the given height listing the media store's
 * images, newest first, as thumbnails. A tap hands the image's file uri to the listener and closes
 * the picker. new pa.a(context).a(listener).d(height).a() builds it, a(fragmentManager) shows it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public class pa extends DialogFragment {
    public interface d {
        void a(Uri uri, View view);
    }

    private d listener;
    private int peekHeight;

    public static class a {
        private final pa picker = new pa();

        public a(Context context) {
        }

        public a a(d listener) {
            picker.listener = listener;
            return this;
        }

        public a d(int peekHeight) {
            picker.peekHeight = peekHeight;
            return this;
        }

        public pa a() {
            return picker;
        }
    }

    public void a(FragmentManager fragmentManager) {
        show(fragmentManager, "pa");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        Cursor cursor = getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        BitmapFactory.Options thumbSize = new BitmapFactory.Options();
        thumbSize.inSampleSize = 4;
        while (cursor.moveToNext()) {
            final File file = new File(cursor.getString(0));
            ImageView thumb = new ImageView(getContext());
            thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), thumbSize));
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.a(Uri.fromFile(file), view);
                    dismiss();
                }
            });
            list.addView(thumb, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, peekHeight / 3));
        }
        cursor.close();
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight);
    }
}

/*
 * Fragment showing one theme. setData must be called before the view is created, because
 * onCreateView reads item and packName. The view sets the name text, starts a background load of
 * serverUrl plus the item's preview path, and makes the whole page open the pack's Play Store
 * details page.
 */
package com.lantavel.viewpager.autoscroll;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.common.util.ThemeData;
import com.lantavel.myphotokeyboard.kitty.OnlineViewPagerActivity;
import com.lantavel.myphotokeyboard.kitty.R;

import java.io.InputStream;
import java.net.URL;

/**
 * One online theme: its name and its preview image from the theme server. A tap opens the pack's
 * store page.
 */
public class ThemePreviewFragment extends Fragment {
    private ThemeData.ThemeItem item;
    private String packName;

    public void setData(ThemeData.ThemeItem item, int position, String packName) {
        this.item = item;
        this.packName = packName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_preview, container, false);
        ((TextView) view.findViewById(R.id.themeName)).setText(item.name);
        // The ImageView is handed to the task so the decoded bitmap can be set in onPostExecute on
        // the UI thread.
        new LoadPreviewTask(view.findViewById(R.id.themePreview)).execute(ThemeData.serverUrl + item.preview);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from the packName passed to setData.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
            }
        });
        return view;
    }

    /**
     * Loads the preview off the UI thread, then closes the loading dialog; a failed load leaves the
     * image empty.
     */
    private static class LoadPreviewTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;

        LoadPreviewTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                InputStream in = new URL(urls[0]).openStream();
                try {
                    // decodeStream returns null for data it cannot decode, and the catch below
                    // turns URL and network exceptions into null as well.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            // The dialog is dismissed after every load attempt, whether it succeeded or not, so a
            // failed image does not keep it open.
            OnlineViewPagerActivity.dismissProgressDialog();
        }
    }
}

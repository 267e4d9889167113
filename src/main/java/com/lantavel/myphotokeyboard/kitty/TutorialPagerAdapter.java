/*
 * Pager adapter that builds one ImageView per asset file name, decoding the image from the app's
 * assets when a page is instantiated and removing the view when the pager destroys it.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One page per named asset image.
 */
public class TutorialPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> imageNames;

    public TutorialPagerAdapter(Context context, ArrayList<String> imageNames) {
        this.context = context;
        this.imageNames = imageNames;
    }

    @Override
    public int getCount() {
        return imageNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            // An asset that cannot be opened is ignored, which leaves that page as a blank image
            // view instead of failing the pager.
            InputStream in = context.getAssets().open(imageNames.get(position));
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

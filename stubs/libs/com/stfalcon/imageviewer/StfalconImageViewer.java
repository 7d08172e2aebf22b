// Stand-in for com.stfalcon.imageviewer.StfalconImageViewer (not served): a full-screen dialog paging
// through the images, each drawn by the caller's ImageLoader.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class StfalconImageViewer<T> {

    private static final String TAG = "StfalconImageViewer";

    private final Context context;
    private final List<T> images;
    private final ImageLoader<T> imageLoader;

    private StfalconImageViewer(Context context, List<T> images, ImageLoader<T> imageLoader) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
    }

    /** Shows the viewer; an empty list shows nothing and logs a warning. */
    public void show() {
        if (images.isEmpty()) {
            Log.w(TAG, "Images list cannot be empty! Viewer ignored.");
            return;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A plain ImageView, so the pages here have no pinch zoom and no swipe-to-dismiss.
                // The library's viewer offers both.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageLoader.loadImage(imageView, images.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dialog.setContentView(pager);
        dialog.show();
    }

    public static class Builder<T> {

        private final StfalconImageViewer<T> viewer;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            viewer = new StfalconImageViewer<>(context, images, imageLoader);
        }

        public StfalconImageViewer<T> show() {
            viewer.show();
            return viewer;
        }
    }
}

// Stand-in for com.glide.slider.library.slidertypes.BaseSliderView (GlideSlider, not served): one slide,
// its image loaded through Glide, a tap reported to its listener.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private String url;
    private RequestOptions requestOptions = new RequestOptions();
    private boolean progressBarVisible = true;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public BaseSliderView setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /** The slide's view, as the slider pages it. */
    public abstract View getView();

    /** Wires the tap and loads the image into target, showing progress (when wanted) until it ends. */
    protected void bindEventAndShow(View view, ImageView target, View progress) {
        view.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(this);
            }
        });
        progress.setVisibility(progressBarVisible ? View.VISIBLE : View.GONE);
        Glide.with(context).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> t,
                    boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t,
                    DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(target);
    }
}

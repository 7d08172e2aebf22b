// Stand-in for com.glide.slider.library.slidertypes.DefaultSliderView (GlideSlider, not served): a slide
// that is just its image, with a progress spinner while it loads.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout view = new FrameLayout(context);
        ImageView target = new ImageView(context);
        view.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        view.addView(progress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bindEventAndShow(view, target, progress);
        return view;
    }
}

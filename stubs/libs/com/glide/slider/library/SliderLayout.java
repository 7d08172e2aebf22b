// Stand-in for com.glide.slider.library.SliderLayout (GlideSlider, not served): slides shown one at a time
// in a ViewPager, turned every few seconds until stopAutoCycle(), with an optional external indicator.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Default
    }

    private static final long CYCLE_DELAY_MS = 4000;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!sliders.isEmpty()) {
                // Wrapping from the last slide back to the first scrolls the pager across every
                // page. The library's slider pages through an endless adapter and keeps moving
                // forward instead.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % sliders.size(), true);
            }
            handler.postDelayed(this, CYCLE_DELAY_MS);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = sliders.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Slides are replaced wholesale, so every page is rebuilt after a change.
                return POSITION_NONE;
            }
        });
        handler.postDelayed(cycle, CYCLE_DELAY_MS);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void removeAllSliders() {
        sliders.clear();
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setPresetTransformer(Transformer transformer) {
        // Default is the pager's own sideways slide.
        viewPager.setPageTransformer(false, null);
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        indicator.setViewPager(viewPager);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(cycle);
    }

    public void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position, false);
    }
}

// Stand-in for com.glide.slider.library.indicators.PagerIndicator (GlideSlider, not served): a row of dots,
// one per page of a ViewPager, the current page's dot marked.
package com.glide.slider.library.indicators;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = Color.DKGRAY;
    private static final int UNSELECTED_COLOR = Color.LTGRAY;

    private ViewPager pager;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refresh();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    /**
     * Indicator attributes in the layout, such as the dot colours, are not read here. Every dot is
     * a fixed 8dp oval, dark grey when selected and light grey otherwise, whereas the library
     * styles its dots from those attributes.
     */
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Follows the pager's page count and current page from now on. */
    public void setViewPager(ViewPager viewPager) {
        if (pager == viewPager) {
            return;
        }
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
            pager.getAdapter().unregisterDataSetObserver(dataObserver);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        pager.getAdapter().registerDataSetObserver(dataObserver);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int count = pager.getAdapter().getCount();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? SELECTED_COLOR : UNSELECTED_COLOR);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}

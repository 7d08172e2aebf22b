// Stand-in for com.synnapps.carouselview.CarouselView (carouselview, not served): a row of image pages in a
// ViewPager, one per count, each filled by the ImageListener; a tap is reported with its position.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;
    private int pageCount;

    /**
     * Layout attributes such as slide interval, auto-play and indicator settings are not read.
     * Pages never turn on their own and no indicator dots are drawn, while the library's carousel
     * auto-plays and shows its own indicator by default.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageListener != null) {
                    imageListener.setImageForPosition(position, imageView);
                }
                imageView.setOnClickListener(v -> {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt on every count change, so each asks the listener again.
                return POSITION_NONE;
            }
        });
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        viewPager.getAdapter().notifyDataSetChanged();
    }
}

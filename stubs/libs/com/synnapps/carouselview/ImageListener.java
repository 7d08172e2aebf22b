// Stand-in for com.synnapps.carouselview.ImageListener (carouselview, not served): fills a page's image.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}

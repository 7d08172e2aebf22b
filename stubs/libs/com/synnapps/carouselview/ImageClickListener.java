// Stand-in for com.synnapps.carouselview.ImageClickListener (carouselview, not served): a tapped page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}

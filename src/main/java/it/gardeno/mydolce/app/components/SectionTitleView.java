/*
 * Compound header view that inflates a title-and-icon layout into itself and exposes setters for
 * the icon image, the title text and its capitalisation. The setters write to child views that
 * initView looks up, and only the constructors taking an AttributeSet call initView.
 */
package it.gardeno.mydolce.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.gardeno.mydolce.app.R;

public class SectionTitleView extends FrameLayout {
    private TextView sectionTitle;
    private ImageView sectionIcon;

    public SectionTitleView(@NonNull Context context) {
        super(context);
    }

    public SectionTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SectionTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    public SectionTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated layout inside this view, and the returned
        // group is that root.
        ViewGroup view = (ViewGroup)SectionTitleView.inflate(getContext(), R.layout.component_section_title, this);

        // Clipping is turned off so content such as the icon can draw beyond this view's bounds
        // and padding instead of being cut off.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        view.setClipChildren(false);
        view.setClipToPadding(false);

        sectionTitle = view.findViewById(R.id.sectionTitle);
        sectionIcon = view.findViewById(R.id.sectionImage);
    }

    public void setIcon(int imageId) {
        sectionIcon.setImageResource(imageId);
    }

    public void setTitle(int titleId) {
        sectionTitle.setText(titleId);
    }
    public void setTitle(String title) {
        sectionTitle.setText(title);
    }
    public void setTitleAllCaps(boolean allCaps) {
        sectionTitle.setAllCaps(allCaps);
    }
}

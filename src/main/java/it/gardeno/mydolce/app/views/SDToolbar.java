/*
 * A Toolbar whose title is drawn by its own centered, single-line TextView in bold Barlow. The
 * TextView is created and added to the toolbar the first time any title method or setTypeface is
 * called. The title getter and setters, and setTypeface, all read or write that TextView rather
 * than the built-in title.
 */
package it.gardeno.mydolce.app.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import fonts.FontLoader;
import it.gardeno.mydolce.app.R;

public class SDToolbar extends Toolbar {
    private TextView centeredTitleTextView;

    public SDToolbar(Context context) {
        super(context);
    }

    public SDToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built lazily and kept in the field, so only the first call adds a child view; later calls
     * return the same TextView.
     */
    private TextView getCenteredTitleTextView() {
        if (centeredTitleTextView == null) {
            centeredTitleTextView = new TextView(getContext());
            centeredTitleTextView.setTypeface(FontLoader.load(getContext(), R.font.barlowbold));
            centeredTitleTextView.setSingleLine();
            centeredTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            centeredTitleTextView.setGravity(Gravity.CENTER);
            centeredTitleTextView.setTextAppearance(getContext(), R.style.Theme_Infanzia_ToolbarTitleTextAppearance);

            // Wrap-content size with center gravity places the title in the middle of the toolbar,
            // and long text is cut with an ellipsis at the end.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            centeredTitleTextView.setLayoutParams(params);

            addView(centeredTitleTextView);
        }
        return centeredTitleTextView;
    }

    @Override
    public CharSequence getTitle() {
        // Returns the centered view's text, which is empty until setTitle has been called.
        return getCenteredTitleTextView().getText().toString();
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource id to a string and passes it to the CharSequence version, so both
        // setters update the same view.
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        getCenteredTitleTextView().setText(title);
    }

    public void setTypeface(Typeface tf) {
        getCenteredTitleTextView().setTypeface(tf);
    }
}

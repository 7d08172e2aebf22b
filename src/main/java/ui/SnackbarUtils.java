/*
 * Builds Material snackbars on the activity's content view. The two-argument make and the error
 * and warning helpers all pass through the four-argument make, which applies the shared static
 * font, fontSize and multiline settings to the message view. The eight-argument make then adds
 * background and text colors and an optional icon. createErrorDialog builds an alert dialog with a
 * single OK button.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import it.gardeno.mydolce.app.R;

/**
 * Material snackbars on the activity's content view, styled by the font, fontSize and multiline
 * settings; the context must be an activity.
 */
public class SnackbarUtils {

    /**
     * Shared style read by every later make call; null, 0 or false keeps the Material default for
     * that aspect.
     */
    public static Typeface font;
    public static int fontSize;
    public static boolean multiline;

    public static Snackbar make(Context context, String text) {
        return make(context, text, Snackbar.LENGTH_LONG, false);
    }

    /**
     * @param dismissOnClick a tap on the snackbar hides it
     */
    public static Snackbar make(Context context, String text, int duration, boolean dismissOnClick) {
        // The cast throws ClassCastException unless the context is an Activity, e.g. when given an
        // application context. android.R.id.content is the root of the activity's own layout.
        View content = ((Activity) context).findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(content, text, duration);
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (font != null) {
            textView.setTypeface(font);
        }
        // The size is taken in sp, so 14 gives 14sp scaled by the user's font setting; zero or
        // negative keeps the default.
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        if (multiline) {
            // Lifts the default line cap so long messages wrap in full.
            textView.setMaxLines(Integer.MAX_VALUE);
        }
        if (dismissOnClick) {
            // The lambda captures this snackbar, so a tap dismisses exactly this one.
            snackbar.getView().setOnClickListener(v -> snackbar.dismiss());
        }
        return snackbar;
    }

    /**
     * @param icon shown before the text, tinted with textColor when tintIcon is set
     */
    public static Snackbar make(Context context, String text, Drawable icon, int backgroundColor, int textColor,
                                int duration, boolean dismissOnClick, boolean tintIcon) {
        Snackbar snackbar = make(context, text, duration, dismissOnClick)
                .setBackgroundTint(backgroundColor)
                .setTextColor(textColor);
        if (icon != null) {
            if (tintIcon) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, textColor);
            }
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // 8dp of space between icon and text, converted to pixels by density; e.g. density 2.0
            // gives 16 px.
            textView.setCompoundDrawablePadding((int) (8 * textView.getResources().getDisplayMetrics().density));
        }
        return snackbar;
    }

    public static Snackbar error(Context context, String text) {
        // Errors use no icon, white text on the error color, the long duration, and are dismissed
        // by a tap.
        return make(context, text, null, ResourceUtils.getColor(context, R.color.snackbarErrorColor),
                ResourceUtils.getColor(context, android.R.color.white), Snackbar.LENGTH_LONG, true, false);
    }

    public static Snackbar warning(Context context, String text, int duration, boolean dismissOnClick) {
        // The warning icon is tinted with the same default text color as the message so the two
        // match.
        return make(context, text, AppCompatResources.getDrawable(context, R.drawable.ic_outline_warning_24),
                ResourceUtils.getColor(context, R.color.warningColor),
                ResourceUtils.getColor(context, R.color.defaultTextColor), duration, dismissOnClick, true);
    }

    public static AlertDialog createErrorDialog(Context context, String text) {
        // A null listener means the OK button only closes the dialog. The dialog is returned
        // unshown, so the caller calls show().
        return new MaterialAlertDialogBuilder(context)
                .setMessage(text)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}

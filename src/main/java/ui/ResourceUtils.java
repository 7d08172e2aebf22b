/*
 * Resolves a color resource id to its packed ARGB int through ContextCompat.
 */
package ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

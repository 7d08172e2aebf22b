/*
 * Looks up three theme attributes and the display density once, in the constructor, from the given
 * context. A missing attribute falls back to false or to color 0.
 */
package ui.elevation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import it.gardeno.mydolce.app.R;

/** Reads the elevation overlay settings, the surface color and the display density. */
public class ElevationOverlayProvider {
    public final float displayDensity;

    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(@NonNull Context context) {

        elevationOverlayEnabled = MaterialAttributes.resolveBoolean(
                context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);

        surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);

        // The scale from dp to pixels. For example, 1.0 at 160 dpi, so 8 dp is 8 px, and 2.0 at
        // 320 dpi, so 8 dp is 16 px.
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}

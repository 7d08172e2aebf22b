/*
 * Returns the Typeface for a font resource id through ResourcesCompat.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class FontLoader {

    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}

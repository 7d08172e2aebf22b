/*
 * Small text helpers: a null-safe emptiness test, an email check against Android's address
 * pattern, joining, and underlining.
 */
package utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Patterns;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String text) {
        // Only null and length 0 count as empty; a string of spaces does not.
        return text == null || text.length() == 0;
    }

    public static boolean isValidEmail(String email) {
        // The emptiness check runs first, so null never reaches the matcher. matches() needs the
        // whole text to be an address.
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String glue(List<String> parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /**
     * The whole text underlined, for setText.
     */
    public static SpannableString underline(String text) {
        SpannableString underlined = new SpannableString(text);
        // The span runs from 0 to the length, covering the whole text; an empty string gets a
        // zero-length span.
        underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return underlined;
    }
}

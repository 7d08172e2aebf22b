package utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server sends and takes days as "yyyy-MM-dd" strings; the app shows them in the device's
 * long date format.
 */
public class DateFormatter {

    /**
     * Parsed and formatted with Locale.US, so the digits stay ASCII under any device locale.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd";

    /**
     * @return the day in the server format, or null for a null date
     */
    public static String formatServerDate(Date date) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe.
        return date == null ? null : new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(date);
    }

    public static String formatDate(Context context, Date date) {
        return android.text.format.DateFormat.getLongDateFormat(context).format(date);
    }

    /**
     * A server date (anything after the day, such as a time, is ignored); a text in another form
     * is returned as it is.
     */
    public static String formatDate(Context context, String serverDate) {
        try {
            // parse reads only the leading "yyyy-MM-dd". For example, "2024-03-05 10:00" is read
            // as 5 March 2024.
            return formatDate(context, new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverDate));
        } catch (ParseException e) {
            return serverDate;
        }
    }
}

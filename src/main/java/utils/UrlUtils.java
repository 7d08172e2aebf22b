/*
 * Builds a URL query string from any map, encoding each key and value with URLEncoder.
 */
package utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /**
     * "key=value" pairs joined by "&", each part URL-encoded as UTF-8; a null map gives "".
     */
    public static String urlEncodeUTF8(Map<?, ?> map) {
        if (map == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // The ampersand goes before every pair except the first, so a map a=1, b=2 gives
            // a=1&b=2, in the map's own iteration order.
            if (query.length() > 0) {
                query.append('&');
            }
            // String.valueOf turns a null key or value into the text null instead of throwing, and
            // URLEncoder turns spaces into plus signs.
            query.append(encode(String.valueOf(entry.getKey())))
                    .append('=')
                    .append(encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }
}

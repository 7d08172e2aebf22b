package utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads in 8 KB chunks.
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed even when a read fails.
            inputStream.close();
        }
        return bytes.toByteArray();
    }

    /**
     * The content provider's type for a content Uri, otherwise the type of the file extension;
     * null when unknown.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        // Gives "" when the Uri has no extension, and the lookup then returns null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // MimeTypeMap keys are lowercase. For example, "IMG.JPG" gives "jpg", which maps to
        // "image/jpeg".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * The display name the content provider gives, otherwise the last segment of the Uri path.
     */
    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // try-with-resources also accepts a null cursor, which query may return.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // An empty result or a null name falls through to the path segment.
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }
}

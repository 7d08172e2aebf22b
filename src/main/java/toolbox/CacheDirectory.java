package toolbox;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * The "volley" folder in the app's cache dir, handed to DiskBasedCache.
 */
public class CacheDirectory implements DiskBasedCache.FileSupplier {

    private final Context context;

    public CacheDirectory(Context context) {
        this.context = context;
    }

    /**
     * Recomputed on each call. The path is read only when DiskBasedCache asks for it.
     */
    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}

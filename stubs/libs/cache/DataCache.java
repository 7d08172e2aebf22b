// Stand-in for cache.DataCache, a loader library type nothing serves publicly: the cache LoaderHolder
// builds over a context and a data source.
package cache;

import android.content.Context;

import source.DataSource;

public class DataCache<T> {

    public DataCache(Context context, DataSource<T> dataSource) {
    }
}

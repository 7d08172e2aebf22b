/*
 * Groups a context, a data source and a DataCache built from that same pair at construction.
 * Assigning a new dataSource later does not rebuild dataCache.
 */
package data.loader;

import android.content.Context;

import cache.DataCache;

import source.DataSource;

public class LoaderHolder<T> {

    public Context context;

    public DataSource<T> dataSource;

    public DataCache<T> dataCache;

    public LoaderHolder(Context ctx, DataSource<T> dataSource) {
        this.context = ctx;
        this.dataSource = dataSource;
        this.dataCache = new DataCache<>(ctx, dataSource);
    }

}

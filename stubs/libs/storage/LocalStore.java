// Stand-in for the datatransport runtime's event store schema holder (package-private in the served
// transport-runtime): a database name and schema version for a context, as BackendProviderFactory builds it.
package storage;

import android.content.Context;

public class LocalStore {

    public final Context context;
    public final String databaseName;
    public final int schemaVersion;

    public LocalStore(Context context, String databaseName, int schemaVersion) {
        this.context = context;
        this.databaseName = databaseName;
        this.schemaVersion = schemaVersion;
    }
}

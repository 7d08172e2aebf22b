// Stand-in for the datatransport runtime's event store schema holder (package-private in the served
// transport-runtime): a database name and schema version for a context, as BackendProviderFactory builds it.
package storage;

import android.content.Context;

public class LocalStore {

    public LocalStore(Context context, String databaseName, int schemaVersion) {
    }
}

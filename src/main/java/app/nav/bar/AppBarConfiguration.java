/*
 * Holds the ids of top-level navigation destinations together with an optional Openable drawer
 * layout. A listener uses these to choose between a drawer icon and an up arrow. The Builder
 * collects ids from varargs into a HashSet, so duplicate ids are stored once.
 */
package app.nav.bar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import androidx.customview.widget.Openable;

public final class AppBarConfiguration {

    /**
     * The same set object passed to the constructor, shared by reference.
     */
    public final Set<Integer> topLevelIds;

    public final Openable drawerLayout;

    private AppBarConfiguration(
            @NonNull Set<Integer> topLevelDestinationIds,
            @Nullable Openable drawerLayout,
            @Nullable AppBarCallback callback) {
        this.topLevelIds = topLevelDestinationIds;
        this.drawerLayout = drawerLayout;
    }

    public static final class Builder {
        public final Set<Integer> topLevelIds = new HashSet<>();
        public Openable drawerLayout;

        /** Creates a Builder with the specified top level destinations. */
        public Builder(@NonNull int... topLevelDestinationIds) {
            for (int destinationId : topLevelDestinationIds) {
                topLevelIds.add(destinationId);
            }
        }
    }

    public interface AppBarCallback {}
}

package app.nav.bar;

import androidx.annotation.NonNull;
import androidx.navigation.NavDestination;

import java.util.Set;

public final class DestinationMatcher {

    /**
     * Checks the destination, then each parent reached through getParent() until it is null. A
     * match at any step returns true.
     */
    public static boolean matchDestination(
            @NonNull NavDestination destination, @NonNull Set<Integer> matchingDestinations) {
        NavDestination currentDestination = destination;
        do {
            if (matchingDestinations.contains(currentDestination.getId())) {
                return true;
            }
            currentDestination = currentDestination.getParent();
        } while (currentDestination != null);
    
        return false;
    }
}

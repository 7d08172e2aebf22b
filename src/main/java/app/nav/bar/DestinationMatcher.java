package app.nav.bar;

import androidx.annotation.NonNull;
import androidx.navigation.b_2;

import java.util.Set;

public final class DestinationMatcher {

    /**
     * Checks the destination, then each one reached through e until e is null. A match at any step
     * returns true.
     */
    public static boolean matchDestination(
            @NonNull b_2 destination, @NonNull Set<Integer> matchingDestinations) {
        b_2 currentDestination = destination;
        do {
            if (matchingDestinations.contains(currentDestination.f)) {
                return true;
            }
            currentDestination = currentDestination.e;
        } while (currentDestination != null);
    
        return false;
    }
}

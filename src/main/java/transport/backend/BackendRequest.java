/*
 * An immutable backend request holding the events and an optional extras byte array. equals and
 * hashCode compare extras by content, so two requests with equal events and the same bytes in
 * separate arrays are equal.
 */
package transport.backend;

import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.EventInternal;

import java.util.Arrays;

public final class BackendRequest extends com.google.android.datatransport.runtime.backends.BackendRequest {
    public final Iterable<EventInternal> events;
    public final byte[] extras;

    private BackendRequest(
            Iterable<EventInternal> events,
            byte[] extras) {
        this.events = events;
        this.extras = extras;
    }
    
    /** {@inheritDoc} */
    @Override
    public Iterable<EventInternal> getEvents() {
        return events;
    }
    
    /** {@inheritDoc} */
    @Override
    @Nullable
    public byte[] getExtras() {
        return extras;
    }
    
    /**
     * Any backend request can compare equal when its events and extras contents match. The extras
     * field is read directly when the other object is a BackendRequest.
     */
    @Override
    public boolean equals(Object o) {
        // The test against the library base type allows equality with other implementations, whose
        // extras are then read through getExtras().
        if (o == this) {
            return true;
        }
        if (o instanceof com.google.android.datatransport.runtime.backends.BackendRequest) {
            com.google.android.datatransport.runtime.backends.BackendRequest that = (com.google.android.datatransport.runtime.backends.BackendRequest) o;
            return this.events.equals(that.getEvents())
                    && Arrays.equals(
                    this.extras, (
                            that instanceof BackendRequest
                                    ? ((BackendRequest) that).extras : that.getExtras()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 before each field is mixed in. A null extras array hashes to 0,
        // and Arrays.equals treats two null arrays as equal, so the rules stay consistent for
        // null.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= events.hashCode();
        h$ *= 1000003;
        h$ ^= Arrays.hashCode(extras);
        return h$;
    }

    @Override
    public String toString() {
        // Prints the extras contents rather than the array's identity.
        return "BackendRequest{"
                + "events=" + events
                + ", extras=" + Arrays.toString(extras)
                + "}";
    }
}

package transport.backend;

import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.backends.b_2;

import event.TransportEvent;

import java.util.Arrays;

public final class BackendRequest extends b_2 {
    public final Iterable<TransportEvent> events;
    public final byte[] extras;

    private BackendRequest(
            Iterable<TransportEvent> events,
            byte[] extras) {
        this.events = events;
        this.extras = extras;
    }
    
    /** {@inheritDoc} */
    @Override
    public Iterable<TransportEvent> a() {
        return events;
    }
    
    /** {@inheritDoc} */
    @Override
    @Nullable
    public byte[] b() {
        return extras;
    }
    
    /**
     * Any b_2 can compare equal when its a() and b() contents match. The extras field is read
     * directly when the other object is a BackendRequest.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof b_2) {
            b_2 that = (b_2) o;
            return this.events.equals(that.a())
                    && Arrays.equals(
                    this.extras, (
                            that instanceof BackendRequest
                                    ? ((BackendRequest) that).extras : that.b()));
        }
        return false;
    }

    /**
     * This matches equals: equal events and equal extras contents give the same hash. A null
     * extras array hashes to 0, and events must not be null.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= events.hashCode();
        h$ *= 1000003;
        h$ ^= Arrays.hashCode(extras);
        return h$;
    }

    @Override
    public String toString() {
        return "BackendRequest{"
                + "events=" + events
                + ", extras=" + Arrays.toString(extras)
                + "}";
    }
}

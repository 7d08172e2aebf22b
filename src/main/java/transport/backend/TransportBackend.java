/*
 * Contract for a transport backend that sends a batch request and returns a BackendResponse, and
 * that can decorate each event before it is sent.
 */
package transport.backend;

import androidx.annotation.NonNull;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface TransportBackend {

    BackendResponse send(@NonNull BackendRequest request);

    @NonNull
    EventInternal decorate(@NonNull EventInternal event);
}

package transport.backend;

import androidx.annotation.NonNull;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface TransportBackend {

    /**
     * The result of decorate must never be null, per the annotation.
     */
    BackendResponse send(@NonNull BackendRequest request);

    @NonNull
    EventInternal decorate(@NonNull EventInternal event);
}

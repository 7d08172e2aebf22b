package transport.backend;

import androidx.annotation.NonNull;

import com.google.android.datatransport.runtime.backends.b_2;
import com.google.android.datatransport.runtime.backends.c_2;

import event.TransportEvent;

public interface TransportBackend {

    /**
     * The result of decorate must never be null, per the annotation.
     */
    c_2 send(@NonNull b_2 request);

    @NonNull
    TransportEvent decorate(@NonNull TransportEvent event);
}

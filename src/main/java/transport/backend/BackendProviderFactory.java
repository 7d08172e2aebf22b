package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

import storage.LocalStore;

public final class BackendProviderFactory implements Provider {
    public final int variant;
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<Clock> uptimeClockProvider;

    public BackendProviderFactory(Provider contextProvider, Provider clockProvider, Provider uptimeClockProvider, int variant) {
        this.variant = variant;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
    }

    @Override
    public Object get() {
        // Only variant 0 builds a CreationContext. Every other value, not just 1, builds a
        // LocalStore.
        switch (this.variant) {
            case 0:
                return CreationContext.create(this.contextProvider.get(), this.clockProvider.get(), this.uptimeClockProvider.get());
            default:
                // in this variant the second and third providers yield a String and an Integer
                return new LocalStore(this.contextProvider.get(), (String) (Object) this.clockProvider.get(), ((Integer) (Object) this.uptimeClockProvider.get()).intValue());
        }
    }
}

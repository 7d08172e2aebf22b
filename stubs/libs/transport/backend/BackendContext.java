// Stand-in for the datatransport runtime's backend creation context (package-private in the served
// transport-runtime): the application context with its clock and uptime clock.
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public class BackendContext {

    public final Context applicationContext;
    public final Clock clock;
    public final Clock uptimeClock;

    public BackendContext(Context applicationContext, Clock clock, Clock uptimeClock) {
        this.applicationContext = applicationContext;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
    }
}

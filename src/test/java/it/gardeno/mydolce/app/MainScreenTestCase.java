/*
 * Base for tests that start on the main screen. Before each test it logs the test account in,
 * loads the profile and then the children through the API, and starts the main activity only after
 * both have answered. A listener on the shared request queue then records the URL of every request
 * queued from that point on, so requests made during setup are never counted. The helpers open
 * drawer entries, wait for a fragment type in the nav host, fetch list rows, and force a
 * fixed-size layout so that views get real sizes and positions in the test environment.
 */
package it.gardeno.mydolce.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

import api.ApiClient;
import api.AuthApi;
import api.BeneficiaryApi;
import com.android.volley.RequestQueue;
import it.gardeno.mydolce.app.controllers.MainActivity;

/** Mario logged in, his profile and children loaded as LoginActivity does, on the main screen. */
public abstract class MainScreenTestCase extends AppTestCase {
    /**
     * Set by openMain, and every helper below reads it, so none of them can run before setup.
     */
    protected MainActivity activity;
    /** URLs of the requests the app queued since the main screen opened. */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void openMain() {
        logIn("mario.rossi@example.com", "Girasole#2024");
        // A one-element array, so the anonymous listeners can set the flag from inside their
        // callbacks. The children are asked for only inside the profile callback, so they load
        // after the profile.
        final boolean[] done = {false};
        AuthApi.getInstance().getProfile(new AuthApi.ProfileListener() {
            @Override
            public void onProfile() {
                BeneficiaryApi.getInstance().beneficiaries(new BeneficiaryApi.BeneficiariesListener() {
                    @Override
                    public void onBeneficiaries() {
                        done[0] = true;
                    }

                    @Override
                    public void onApiError(String message) {
                    }
                });
            }

            @Override
            public void onApiError(String message) {
            }
        });
        // Blocks until the children callback has set the flag.
        waitFor(() -> done[0]);
        // Registered after the profile and children requests, so requests, count and the tests see
        // only what the main screen and the test itself queue.
        ApiClient.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requests.add(request.getUrl());
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One layout pass, so the drawer and the first fragment have measured views before a test
        // looks for rows.
        layout();
    }

    /** Opens a drawer menu entry by tapping its row, as the user does. */
    protected <T extends Fragment> T openMenu(int position, Class<T> type) {
        RecyclerView menu = activity.findViewById(R.id.appMenu);
        // row scrolls the entry into view first, so an entry below the visible part of the drawer
        // can still be tapped.
        row(menu, position).performClick();
        return shown(type);
    }

    /** Waits until the nav host shows a fragment of the type, its view laid out. */
    protected <T extends Fragment> T shown(Class<T> type) {
        // Polls the nav host until its shown fragment is of the type, then lays out again so the
        // new fragment's views have sizes.
        waitFor(() -> type.isInstance(current()));
        layout();
        return type.cast(current());
    }

    protected Fragment current() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        // The destinations live in the nav host's child fragment manager, and its primary
        // navigation fragment is the one on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row view at the adapter position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position without a laid-out view, so
        // the list is scrolled and laid out before the lookup. The assertion names the missing
        // position.
        list.scrollToPosition(position);
        layout();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    protected void layout() {
        View decor = activity.getWindow().getDecorView();
        // Measures the whole window at exactly 480 by 800 pixels and lays it out at the origin, so
        // newly added views get sizes and lists bind rows for the visible area.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /**
     * Counts recorded URLs containing "/api/v1/" followed by path. The match is a substring, so
     * "documents" also counts a URL with a query such as "documents?skip=15".
     */
    protected int count(String path) {
        int n = 0;
        // Iterating a Collections.synchronizedList needs its lock held by hand, because the queue
        // listener may add URLs while the loop runs.
        synchronized (requests) {
            for (String url : requests) {
                n += url.contains("/api/v1/" + path) ? 1 : 0;
            }
        }
        return n;
    }

    protected static void assertVisible(boolean visible, View... views) {
        for (View view : views) {
            // With visible true a view must be VISIBLE; with false it may be GONE or INVISIBLE.
            // The failure message is the view's class name.
            assertTrue(view.getClass().getSimpleName(), (view.getVisibility() == View.VISIBLE) == visible);
        }
    }
}

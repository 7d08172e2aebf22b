/*
 * Checks that NotificationAdapter groups notifications into one section per date, ordered by date,
 * and that every section has a header and a footer. at binds a fresh item holder at a section and
 * item position, then reads back the notification the adapter stored as the view's tag. sizes
 * renders the section sizes as a string of digits. Runs under Robolectric to get a real Context
 * and real views.
 */
package app.ui.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Notification;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The click listener does nothing, because no test clicks a row.
     */
    private final NotificationAdapter adapter = new NotificationAdapter(ctx, n -> { });

    private static Notification notification(String id, String date) throws Exception {
        return new Notification(new JSONObject().put("id", id).put("date", date).put("title", id));
    }

    private static List<Notification> list(Notification... items) {
        // Copies into an ArrayList, so the adapter gets a resizable list rather than the
        // fixed-size view from Arrays.asList.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The notification bound at this place of the list. */
    private Notification at(int section, int item) {
        // Any FrameLayout serves as the parent and 0 as the view type, since only the bound tag is
        // read.
        NotificationAdapter.NotificationItemViewHolder holder = adapter.onCreateItemViewHolder(new FrameLayout(ctx), 0);
        adapter.onBindItemViewHolder(holder, section, item, 0);
        return (Notification) holder.itemView.getTag();
    }

    private String sizes() {
        StringBuilder sizes = new StringBuilder();
        for (int s = 0; s < adapter.getNumberOfSections(); s++) {
            // One digit per section, so "123" means sections of one, two and three items; this
            // reads unambiguously only while every section holds fewer than ten.
            sizes.append(adapter.getNumberOfItemsInSection(s));
            assertTrue(adapter.doesSectionHaveHeader(s) && adapter.doesSectionHaveFooter(s));
        }
        return sizes.toString();
    }

    @Test
    public void oneSectionPerDateInDateOrder() throws Exception {
        Notification may3 = notification("c", "2024-05-03");
        Notification may1 = notification("a", "2024-05-01");
        // Six notifications over three dates, given out of date order.
        adapter.setNotifications(list(notification("b1", "2024-05-02"), may3, notification("c2", "2024-05-03"),
                may1, notification("b2", "2024-05-02"), notification("c3", "2024-05-03")));
        assertEquals("123", sizes());
        // The 2024-05-01 section comes first, whatever the input order.
        assertSame(may1, at(0, 0));
        assertEquals("2024-05-02", at(1, 1).getDate());
        assertEquals("2024-05-03", at(2, 2).getDate());
    }

    @Test
    public void aNewListReplacesTheSections() throws Exception {
        adapter.setNotifications(list(notification("a", "2024-05-01"), notification("b", "2024-05-02")));
        Notification only = notification("c", "2024-05-09");
        // A second list discards the sections built from the first.
        adapter.setNotifications(list(only));
        assertEquals("1", sizes());
        assertSame(only, at(0, 0));
    }

    @Test
    public void notificationsWithoutDateShareTheFirstSection() throws Exception {
        Notification undated = new Notification(new JSONObject().put("id", "u"));
        Notification nullDate = notification("n", "2024-05-02");
        nullDate.setDate(null);
        // A notification whose date was cleared and one that never had a date share the first
        // section, ahead of 2024-05-01, so "22" means two undated and two of that day, kept in
        // input order.
        adapter.setNotifications(list(notification("a", "2024-05-01"), nullDate, undated, notification("b", "2024-05-01")));
        assertEquals("22", sizes());
        assertSame(nullDate, at(0, 0));
        assertSame(undated, at(0, 1));
    }
}

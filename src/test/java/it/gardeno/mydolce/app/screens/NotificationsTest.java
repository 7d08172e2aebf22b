/*
 * Checks the notifications screen, opened from the navigation drawer: rows are grouped under date
 * headers, unread ones get a different background, and a tap opens a file only for some rows. The
 * test walks every adapter position once. It starts a new group at each header and files each item
 * under the latest header, recording the item's background color and position for the taps at the
 * end.
 */
package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.ui.lists.NotificationAdapter;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.NotificationsFragment;
import utils.DateFormatter;

public class NotificationsTest extends MainScreenTestCase {

    @Test
    public void groupedByDateWithUnreadMarkedAndATapOpensTheActionLink() {
        shadowOf(activity).clickMenuItem(R.id.nav_notifications);
        RecyclerView list = shown(NotificationsFragment.class).getView().findViewById(R.id.notifications);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        Map<String, List<String>> groups = new HashMap<>();
        Map<String, Integer> colors = new HashMap<>();
        Map<String, Integer> positions = new HashMap<>();
        // Stays null until the first header, so an item row ahead of any header would end the test
        // with a NullPointerException.
        List<String> group = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
            if (holder instanceof NotificationAdapter.NotificationHeaderViewHolder) {
                group = new ArrayList<>();
                // Groups are keyed by header text, so a second header with the same text would
                // replace the earlier group.
                groups.put(text(row), group);
            } else if (holder instanceof NotificationAdapter.NotificationItemViewHolder) {
                group.add(text(row));
                colors.put(text(row), background(row));
                positions.put(text(row), i);
            }
        }
        // HashMap equality ignores the order of the days, but each list must match in order within
        // its day.
        Map<String, List<String>> expected = new HashMap<>();
        expected.put(day(0), Arrays.asList("Nuovo diario", "Nuova comunicazione"));
        expected.put(day(-1), Arrays.asList("Nuovo documento", "Promemoria"));
        expected.put(day(-3), Arrays.asList("Uscita al parco", "Ricevuta retta"));
        assertEquals(expected, groups);

        // Three unread rows (azure1) and three read rows (gray1), listed in the order of the
        // titles read out below.
        int unread = ContextCompat.getColor(activity, R.color.azure1);
        int read = ContextCompat.getColor(activity, R.color.gray1);
        assertEquals(Arrays.asList(unread, unread, read, unread, read, read), Arrays.asList(colors.get("Nuovo diario"),
                colors.get("Nuova comunicazione"), colors.get("Nuovo documento"), colors.get("Promemoria"),
                colors.get("Uscita al parco"), colors.get("Ricevuta retta")));

        // Positions come from the walk above, so each tap hits the row found there whatever the
        // sort order.
        row(list, positions.get("Nuova comunicazione")).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(list, positions.get("Nuovo diario")).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(backend.getBaseUrl().replace("api/v1/", "files/report1.png"), opened.getDataString());
    }

    /**
     * Header text for a day relative to today; for example, day(-1) is yesterday's date in the
     * app's own format.
     */
    private String day(int offset) {
        return DateFormatter.formatDate(activity, LocalDate.now().plusDays(offset).toString());
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.titleLabel)).getText().toString();
    }

    private static int background(View row) {
        // Only a plain color background can be read this way; any other drawable ends the test
        // with a ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.backgroundView).getBackground()).getColor();
    }
}

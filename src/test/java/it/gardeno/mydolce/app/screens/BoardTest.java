/*
 * Checks the board's list of children: the names appear in order, the selected child's row is
 * marked, and a tap changes the selected beneficiary. The second test opens and closes the diary,
 * the communications with one detail, and the notifications. It then picks another child on the
 * board and expects no new request, so screens that are already closed do not reload on the
 * change.
 */
package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import api.BeneficiaryApi;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.BoardFragment;
import it.gardeno.mydolce.app.controllers.fragments.LogbookFragment;
import it.gardeno.mydolce.app.controllers.fragments.NotificationsFragment;
import it.gardeno.mydolce.app.controllers.fragments.communications.CommunicationDetailFragment;
import it.gardeno.mydolce.app.controllers.fragments.communications.CommunicationsFragment;

public class BoardTest extends MainScreenTestCase {

    @Test
    public void listsChildrenMarksTheSelectedOneAndATapSelectsAnother() {
        BoardFragment board = shown(BoardFragment.class);
        RecyclerView list = board.getView().findViewById(R.id.childrenList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Emma Rossi", ((TextView) row(list, 0).findViewById(R.id.childFullNameLabel)).getText().toString());
        assertEquals("Matteo Rossi", ((TextView) row(list, 1).findViewById(R.id.childFullNameLabel)).getText().toString());
        // The first child's row is the selected one before any tap.
        assertTrue(row(list, 0).isSelected());
        assertFalse(row(list, 1).isSelected());

        row(list, 1).performClick();
        waitFor(() -> true);

        // The second row's child has id 2.
        assertEquals(2L, BeneficiaryApi.getInstance().getSelectedBeneficiary().getId());
        assertFalse(row(list, 0).isSelected());
        assertTrue(row(list, 1).isSelected());
    }

    @Test
    public void aChildPickedOnTheBoardReloadsNoScreenClosedBefore() {
        RecyclerView diary = openMenu(2, LogbookFragment.class).getView().findViewById(R.id.diaryList);
        waitFor(() -> diary.getAdapter().getItemCount() == 15);
        activity.onBackPressed();
        RecyclerView news = openMenu(3, CommunicationsFragment.class).getView().findViewById(R.id.newsList);
        waitFor(() -> news.getAdapter().getItemCount() == 4);
        row(news, 0).findViewById(R.id.readButton).performClick();
        shown(CommunicationDetailFragment.class);
        activity.onBackPressed();
        shown(CommunicationsFragment.class);
        activity.onBackPressed();
        // Notifications are reached through the activity's menu item rather than a drawer row.
        shadowOf(activity).clickMenuItem(R.id.nav_notifications);
        NotificationsFragment notifications = shown(NotificationsFragment.class);
        activity.onBackPressed();
        RecyclerView list = shown(BoardFragment.class).getView().findViewById(R.id.childrenList);
        // The request count is taken after every other screen has closed, so any reload caused by
        // the tap would raise it.
        int asked = requests.size();

        row(list, 1).performClick();
        waitFor(() -> true);
        assertEquals(asked, requests.size());
        // an error answering the closed notifications screen is dropped
        notifications.onApiError("Errore di rete");
    }
}

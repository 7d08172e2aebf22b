/*
 * Checks that the diary and documents lists load in pages as the list is scrolled, and that a
 * document row opens its file in a viewer. Both paging tests share pages(), which waits for a
 * first page of 15 rows, scrolls to the end for the rest, then scrolls away and back to show that
 * no request follows the last page. The third test selects another child before opening the
 * documents screen.
 */
package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import api.BeneficiaryApi;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.LogbookFragment;
import it.gardeno.mydolce.app.controllers.fragments.documents.DocumentsFragment;

public class DiaryAndDocumentsTest extends MainScreenTestCase {

    @Test
    public void diaryPagesOnScrollAndStopsAfterTheLastPage() {
        RecyclerView list = openMenu(2, LogbookFragment.class).getView().findViewById(R.id.diaryList);
        // 17 rows means a first page of 15 (Backend.DEFAULT_LIMIT) and a second request with
        // skip=15; the test backend's page() answers it with subList(15, min(15 + 15, 17)), so the
        // last 2 rows.
        pages(list, "logbook", 17);
        // Row 0 is first in the order the test backend sends: logbook entries sorted by label and
        // documents by date, highest first in both cases.
        assertEquals("Pittura con le dita: tanti colori e mani felici.",
                ((TextView) row(list, 0).findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void documentsPageLikeTheDiaryAndATapOpensTheFile() {
        RecyclerView list = openMenu(4, DocumentsFragment.class).getView().findViewById(R.id.documents);
        pages(list, "documents", 18);
        assertEquals("Menù settimanale", ((TextView) row(list, 0).findViewById(R.id.titleLabel)).getText().toString());

        row(list, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(backend.getBaseUrl().replace("api/v1/", "files/document.png"), opened.getDataString());
    }

    @Test
    public void aDocumentWithoutFilesIgnoresTheTap() {
        // The second child is selected before the screen opens, so the list loads that child's
        // three documents, fewer than one page.
        BeneficiaryApi.getInstance().setSelectedChild(BeneficiaryApi.getInstance().getBeneficiaries().get(1));
        RecyclerView list = openMenu(4, DocumentsFragment.class).getView().findViewById(R.id.documents);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Circolare in arrivo", ((TextView) row(list, 2).findViewById(R.id.titleLabel)).getText().toString());
        row(list, 2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** First page of 15, the rest on a scroll to the end, and no request on scrolling past it. */
    private void pages(RecyclerView list, String path, int total) {
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(1, count(path));
        assertTrue(requests.get(requests.size() - 1).contains("skip=0"));

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == total);
        assertEquals(2, count(path));
        assertTrue(requests.get(requests.size() - 1).contains("skip=15"));

        // Moving up first lets scrollToEnd scroll again; if the list were still at its end,
        // scrollToEnd would not scroll at all and the count below would prove nothing.
        list.scrollBy(0, -200);
        scrollToEnd(list);
        waitFor(() -> true);
        assertEquals(2, count(path));
    }

    private void scrollToEnd(RecyclerView list) {
        // Stops as soon as the list cannot scroll further down; the assert below fails the test if
        // 50 steps of 400 px were not enough.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 400);
            layout();
        }
        assertFalse(list.canScrollVertically(1));
    }
}

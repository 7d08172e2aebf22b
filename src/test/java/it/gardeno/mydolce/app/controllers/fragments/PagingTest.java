/*
 * Checks the paging of the diary and document lists, both through the APIs directly and through
 * their screens. It covers how negative or zero skip and limit are sent, and that switching child
 * or returning to the documents screen restarts at offset 0. It also checks that a page that
 * failed without network is asked for again from the same offset, exactly once. Requests are
 * checked through the URLs the base class records, with last returning the newest one for a path.
 */
package it.gardeno.mydolce.app.controllers.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import api.BeneficiaryApi;
import api.DocumentApi;
import api.LogbookApi;
import app.model.Document;
import app.model.Section;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.documents.DocumentsFragment;

/**
 * Mario's first child has 17 diary pages and 18 documents, his second 2 diary pages and 3 documents;
 * pages hold 15.
 */
public class PagingTest extends MainScreenTestCase {

    /**
     * Returns the number of sections on the page. On an API error the message string is stored
     * instead, so the Integer cast throws and the test fails.
     */
    private static int logbook(int skip, int limit) {
        Object[] got = {null};
        LogbookApi.getInstance().logbook(1, skip, limit, new LogbookApi.LogbookListener() {
            @Override
            public void onApiError(String message) {
                got[0] = message;
            }

            @Override
            public void onLogBook(List<Section> sections) {
                got[0] = sections.size();
            }
        });
        waitFor(() -> got[0] != null);
        return (Integer) got[0];
    }

    private static int documents(int skip, int limit) {
        Object[] got = {null};
        DocumentApi.getInstance().documents(1, skip, limit, new DocumentApi.DocumentsListener() {
            @Override
            public void onApiError(String message) {
                got[0] = message;
            }

            @Override
            public void onDocuments(List<Document> documents) {
                got[0] = documents.size();
            }
        });
        waitFor(() -> got[0] != null);
        return (Integer) got[0];
    }

    /**
     * Scans from newest to oldest. With no match it returns an empty string, so contains checks on
     * the result are false.
     */
    private String last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).contains("/api/v1/" + path)) {
                    return requests.get(i);
                }
            }
        }
        return "";
    }

    private void scrollDown(RecyclerView list, int dy) {
        // Lays out before scrolling so the list has a size and rows to scroll through.
        layout();
        list.scrollBy(0, dy);
    }

    @Test
    public void aNegativeSkipOrLimitIsLeftOutAndZeroIsSent() {
        // -1 and -1 send neither parameter, and the server's default page gives 15 of the 17
        // sections. skip 16 with limit 5 gives only the 17th. A limit of 0 is sent and yields 0
        // documents. skip -1 with limit 4 gives 4 documents with no skip parameter.
        assertEquals(15, logbook(-1, -1));
        assertFalse(last("logbook").contains("skip") || last("logbook").contains("limit"));
        assertEquals(1, logbook(16, 5));
        assertEquals(0, documents(0, 0));
        assertEquals(4, documents(-1, 4));
        assertFalse(last("documents").contains("skip"));
    }

    @Test
    public void anotherChildRestartsTheDiaryFromItsFirstPage() {
        // Drawer position 2 opens the diary. Scrolling to the end loads the second page, 15 + 2 =
        // 17 rows.
        LogbookFragment diary = openMenu(2, LogbookFragment.class);
        RecyclerView list = diary.getView().findViewById(R.id.diaryList);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        scrollDown(list, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 17);

        // Selecting the second child from outside the screen must trigger a new logbook request
        // for it starting at skip 0. Its 2 sections replace the 17 rows.
        BeneficiaryApi.getInstance().setSelectedChild(BeneficiaryApi.getInstance().getBeneficiaries().get(1));
        waitFor(() -> last("logbook").contains("beneficiaryId=2"));
        assertTrue(last("logbook").contains("skip=0"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void documentsShownAgainAfterAnotherScreenStartFromTheirFirstPage() {
        DocumentsFragment documents = openMenu(4, DocumentsFragment.class);
        RecyclerView list = documents.getView().findViewById(R.id.documents);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        scrollDown(list, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 18);

        // Support opens above the documents, which keep their fragment but lose their view.
        openMenu(5, AssistanceFragment.class);
        activity.onBackPressed();
        assertSame(documents, shown(DocumentsFragment.class));
        RecyclerView again = documents.getView().findViewById(R.id.documents);
        waitFor(() -> again.getAdapter().getItemCount() == 15);
        // Three requests: the first page, the second page and the reload from 0 after going back,
        // which is why the list holds 15 rows and not 18.
        assertEquals(3, count("documents"));
        assertTrue(last("documents").contains("skip=0"));
    }

    @Test
    public void aFailedPageIsAskedAgainFromTheSameOffsetAndOnlyOnce() {
        DocumentsFragment documents = openMenu(4, DocumentsFragment.class);
        RecyclerView list = documents.getView().findViewById(R.id.documents);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        ConnectivityManager manager = (ConnectivityManager) MyDolceApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the scroll to the end records no request: the list cannot scroll
        // further down, yet only the first page's request exists.
        shadowOf(manager).setActiveNetworkInfo(null);
        scrollDown(list, 100000);
        assertTrue(list.canScrollVertically(-1) && !list.canScrollVertically(1));
        assertEquals(1, count("documents"));

        // With the network restored, scrolling up and back down asks for the missing page. The
        // second pair of scrolls happens while it loads and must add nothing, leaving exactly 2
        // requests, the last at skip=15, the offset of the failed page.
        shadowOf(manager).setActiveNetworkInfo(network);
        scrollDown(list, -50);
        scrollDown(list, 50);
        // still loading: further scrolls ask nothing
        scrollDown(list, -50);
        scrollDown(list, 50);
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        assertEquals(2, count("documents"));
        assertTrue(last("documents").contains("skip=15"));
    }
}

/*
 * Checks the news list and the detail opened from a row: four rows with title, summary and date,
 * then the detail screen with its full text and two attachment buttons. A tap on the second button
 * opens the file in a viewer.
 */
package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.Test;

import app.databinding.CommunicationDetailBinding;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.communications.CommunicationDetailFragment;
import it.gardeno.mydolce.app.controllers.fragments.communications.CommunicationsFragment;
import utils.DateFormatter;

public class NewsTest extends MainScreenTestCase {

    @Test
    public void listsTheNewsAndReadOpensTheDetailWithBodyAndAttachments() {
        RecyclerView list = openMenu(3, CommunicationsFragment.class).getView().findViewById(R.id.newsList);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View first = row(list, 0);
        assertEquals("Festa di primavera", text(first, R.id.titleLabel));
        assertEquals("Sabato festa in giardino con le famiglie", text(first, R.id.descriptionLabel));
        // The test backend writes each day offset as the ISO date of today plus that offset, so
        // the expected label is formatted from today's date at run time rather than fixed.
        assertEquals(DateFormatter.formatDate(activity, LocalDate.now().toString()), text(first, R.id.dateLabel));
        assertEquals("Nuovo menù", text(row(list, 3), R.id.titleLabel));

        row(list, 0).findViewById(R.id.readButton).performClick();
        CommunicationDetailBinding detail = CommunicationDetailBinding.bind(shown(CommunicationDetailFragment.class).getView());
        // The test backend's list reply carries only id, title, description and date, so the body
        // and attachments come from its separate communication/<id> reply; waiting for the first
        // attachment group waits for that reply.
        waitFor(() -> detail.attachment1group.getVisibility() == View.VISIBLE);
        assertEquals("Festa di primavera", detail.titleView.getText().toString());
        String body = detail.descriptionView.getText().toString();
        // The body is passed as the assertion message, so a failure shows the text actually
        // displayed.
        assertTrue(body, body.startsWith("Sabato festa in giardino con le famiglie"));
        assertTrue(body, body.contains("Sabato alle 10 festa di primavera in giardino. Portate una merenda da condividere."));
        assertEquals(activity.getString(R.string.attachment_action, "1", "Programma"), detail.attachment1.getText().toString());
        assertEquals(activity.getString(R.string.attachment_action, "2", "Mappa"), detail.attachment2.getText().toString());
        assertVisible(true, detail.attachment2group);

        detail.attachment2.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Same file URL as in the documents test: the server root plus files/document.png.
        assertEquals(backend.getBaseUrl().replace("api/v1/", "files/document.png"), opened.getDataString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

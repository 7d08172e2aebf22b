/*
 * Checks the assistance form in three cases. An empty subject or message is refused with a
 * snackbar and no request. A complete request with one attachment reaches the test backend and
 * clears the form. A reply that arrives after the user has gone back leaves the board screen in
 * place. Attaching a file takes two steps in order, the storage permission request and then the
 * file chooser, before the form is sent.
 */
package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import api.ApiClient;
import app.databinding.FragmentAssistanceBinding;
import com.android.volley.RequestQueue;
import backend.Backend;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.AssistanceFragment;
import it.gardeno.mydolce.app.controllers.fragments.BoardFragment;

public class SupportTest extends MainScreenTestCase {

    private FragmentAssistanceBinding open() {
        // Menu entry 5 opens the assistance screen; the binding gives direct access to its fields
        // and buttons.
        return FragmentAssistanceBinding.bind(openMenu(5, AssistanceFragment.class).getView());
    }

    @Test
    public void anEmptySubjectOrMessageIsRefused() {
        FragmentAssistanceBinding form = open();
        form.message.setText("Serve aiuto");
        form.send.performClick();
        waitFor(() -> snackbar() != null);
        assertTrue(snackbar(), snackbar().contains(activity.getString(R.string.not_valid_subject)));

        form.subject.setText("Orari");
        form.message.setText("");
        form.send.performClick();
        // Waits for the message error text, not just any snackbar, since the earlier subject
        // snackbar may still be on screen.
        waitFor(() -> snackbar() != null && snackbar().contains(activity.getString(R.string.not_valid_message)));
        assertEquals(0, count("assistance"));
        // A refused send keeps what the user typed.
        assertEquals("Orari", form.subject.getText().toString());
    }

    @Test
    public void aRequestWithAnAttachmentReachesTheBackendAndTheFormResets() throws Exception {
        FragmentAssistanceBinding form = open();
        File file = File.createTempFile("certificato", ".txt");
        Files.write(file.toPath(), "certificato medico".getBytes(StandardCharsets.UTF_8));
        // The permission is denied first, so the tap must ask for it instead of opening the
        // chooser at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The storage permission is asked first; the chooser opens once it is granted.
        form.attachment1.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow only records the permission request, so the test grants the permission and
        // calls the result back itself.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the temp file as the chooser's pick; its name then shows on the attachment
        // button.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> true);
        assertEquals(file.getName(), form.attachment1.getText().toString());

        form.subject.setText("Certificato");
        form.message.setText("Allego il certificato di Emma");
        form.send.performClick();
        waitFor(() -> !backend.getAssistanceRequests().isEmpty());

        Backend.Assistance received = backend.getAssistanceRequests().get(0);
        assertEquals(1L, received.beneficiaryId);
        assertEquals("Certificato", received.title);
        assertEquals("Allego il certificato di Emma", received.message);
        // The test backend stores each attachment under its multipart part name and refuses any
        // name other than document1File to document3File, so the first attachment button must send
        // its file as document1File.
        assertEquals(1, received.files.size());
        assertArrayEquals(Files.readAllBytes(file.toPath()), received.files.get("document1File").data);

        // The form is cleared once the success reply is handled, so waiting on the subject waits
        // for that reply.
        waitFor(() -> form.subject.getText().length() == 0);
        assertEquals("", form.message.getText().toString());
        assertEquals(activity.getString(R.string.attachment1), form.attachment1.getText().toString());
        assertEquals(activity.getString(R.string.request_assistance_success_message), snackbar());
    }

    @Test
    public void anAnswerArrivingAfterTheUserLeftTheFormIsDropped() {
        FragmentAssistanceBinding form = open();
        // A one-item array lets the listener lambda set the flag; |= keeps it true once the
        // assistance request has finished.
        boolean[] answered = {false};
        ApiClient.getInstance().getRequestQueue().addRequestEventListener((request, event) ->
                answered[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("assistance"));
        form.subject.setText("Orari");
        form.message.setText("A che ora apre il nido?");
        form.send.performClick();
        // Goes back right after sending, before the reply has arrived.
        activity.onBackPressed();
        waitFor(() -> answered[0]);
        assertTrue(current() instanceof BoardFragment);
    }

    /** The text of the snackbar shown, if any. */
    private String snackbar() {
        // Null when no snackbar is among the activity's views.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}

/*
 * Ends the app's session on the server while the main screen is open. It calls refresh-token
 * directly with the app's token, then taps a drawer row so the app sends an authenticated request.
 * It then expects the user to be logged out and the token preferences to be empty. Every started
 * activity must be the login screen, and at least one of them must carry FLAG_ACTIVITY_NEW_TASK.
 */
package it.gardeno.mydolce.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.Config;

import api.AuthApi;
import it.gardeno.mydolce.app.controllers.LoginActivity;
import it.gardeno.mydolce.app.controllers.MainActivity;

/** Job 14: a session the server ends while the app is in use sends the user back to login. */
@Config(qualifiers = "w411dp-h891dp")
public class SessionTest extends ScreenTestCase {

    @Test
    public void unauthorizedDuringUseClearsTokenAndReturnsToLogin() throws Exception {
        MainActivity main = openMain();
        // The session is renewed elsewhere, which makes the server drop the app's token.
        HttpURLConnection refresh = (HttpURLConnection) new URL(backend.getBaseUrl() + "refresh-token").openConnection();
        // Sends the app's current token so the refresh applies to this session; a 200 answer
        // confirms the server accepted it.
        refresh.setRequestProperty("Authorization", "Bearer " + AuthApi.getInstance().getToken());
        assertEquals(200, refresh.getResponseCode());
        refresh.disconnect();

        ((RecyclerView) main.findViewById(R.id.appMenu)).getChildAt(2).performClick();
        waitFor(() -> !AuthApi.getInstance().isLoggedIn());
        assertTrue(main.getSharedPreferences("it.gardeno.mydolce.app.token", Context.MODE_PRIVATE).getAll().isEmpty());

        boolean fromApiClient = false;
        // Drains every started intent. Each must target the login screen, and the new-task flag
        // marks the one launched from outside an activity, which the failure message attributes to
        // ApiClient.
        for (Intent intent; (intent = app().getNextStartedActivity()) != null; ) {
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            fromApiClient |= (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        }
        assertTrue("ApiClient did not open the login screen", fromApiClient);
    }
}

/*
 * Robolectric tests of how ApiClient turns a failed request into one message for the listener. A
 * field error from the reply wins when that field was sent; otherwise the status or code text is
 * passed on; otherwise a generic text is given. A 401 without any such message instead ends the
 * session, clearing the stored token, and opens the login screen when an activity is in the
 * foreground. Helpers build VolleyErrors with a chosen status and body and capture what
 * manageVolleyError reports. Two tests go through the real API classes and wait for their
 * callbacks.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.gardeno.mydolce.app.AppTestCase;
import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.LoginActivity;

public class ApiClientErrorTest extends AppTestCase {

    /**
     * Sentinel left in place when the listener is never called, so a test can tell no call apart
     * from a null message.
     */
    private static final String NOT_CALLED = "(not called)";

    private static VolleyError error(int status, String body) {
        // A null body gives a NetworkResponse with no data, the case of a reply without a body.
        byte[] data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return new VolleyError(new NetworkResponse(status, data, false, 0, new ArrayList<>()));
    }

    /** The one message manageVolleyError gives the listener, or NOT_CALLED. */
    private static String manage(VolleyError error, Object body) {
        // A one-element array because the lambda can only capture effectively final locals; if the
        // listener ran twice, the last message would be kept.
        String[] got = {NOT_CALLED};
        ApiClient.manageVolleyError(MyDolceApp.getAppContext(), error, body, message -> got[0] = message);
        return got[0];
    }

    /**
     * Field names as a form request would send them; only the keys matter to the error lookup.
     */
    private static HashMap<String, String> sent(String... keys) {
        HashMap<String, String> body = new HashMap<>();
        for (String key : keys) {
            body.put(key, "value");
        }
        return body;
    }

    /**
     * Reads the token straight from shared preferences, so a test checks that the stored copy is
     * cleared and not just the one AuthApi holds in memory.
     */
    private static String storedToken() {
        return MyDolceApp.getAppContext().getSharedPreferences("it.gardeno.mydolce.app.token", Context.MODE_PRIVATE)
                .getString("it.gardeno.mydolce.app.token.v0001", null);
    }

    @Test
    public void getErrorStringIfAvailableTakesTheFirstMessageOfASentField() throws Exception {
        // code is a string and email has no messages, so neither yields a message; password has
        // two messages and only the first is used.
        JSONObject reply = new JSONObject("{\"code\":\"422\",\"email\":[],\"password\":[\"Too short\",\"No digit\"],"
                + "\"name\":[\"Not sent\"]}");
        // email is sent but its list is empty, so the lookup moves on to password.
        assertEquals("Too short", ApiClient.getErrorStringIfAvailable(sent("email", "password"), reply));
        // A JSONObject body works too; its keys count as the sent fields.
        assertEquals("Too short", ApiClient.getErrorStringIfAvailable(new JSONObject("{\"password\":\"x\"}"), reply));
        // name has a message but was not sent, and title has no entry in the reply, so both give
        // null.
        assertNull(ApiClient.getErrorStringIfAvailable(sent("email", "title"), reply));
        // code matches a key but holds no array of messages, so nothing is found.
        assertNull(ApiClient.getErrorStringIfAvailable(sent("code"), reply));
    }

    @Test
    public void aSentFieldErrorWinsOverTheCodeEvenA401() {
        // A known token lets the test show that a 401 code in the body does not end the session
        // when a field message is found.
        AuthApi.getInstance().setToken("t0k");
        String reply = "{\"code\":\"401\",\"email\":[\"No account uses this email\"]}";
        // The HTTP status is 422 while the body's code is 401; the sent email field's message is
        // what the listener gets.
        assertEquals("No account uses this email", manage(error(422, reply), sent("email")));
        assertEquals("t0k", AuthApi.getInstance().getToken());
        // the same field, not sent: the code decides
        assertEquals("422", manage(error(422, "{\"code\":\"422\",\"email\":[\"Bad\"]}"), sent("password")));
        // With no sent body, field errors are never looked at and the code text is passed on.
        assertEquals("422", manage(error(422, "{\"code\":\"422\",\"email\":[\"Bad\"]}"), null));
    }

    @Test
    public void statusAndCodeStringsArePassedOn() {
        // This account is expected to log in but be refused the beneficiary list; the 403 code
        // text reaches onApiError unchanged.
        logIn("luca.verdi@example.com", "Scaduta#2023");
        String[] got = {null};
        BeneficiaryApi.getInstance().beneficiaries(new BeneficiaryApi.BeneficiariesListener() {
            @Override
            public void onApiError(String message) {
                got[0] = message;
            }

            @Override
            public void onBeneficiaries() {
                got[0] = "loaded";
            }
        });
        // Waits for the real request to finish; either callback sets got[0].
        waitFor(() -> got[0] != null);
        assertEquals("403", got[0]);

        AuthApi.getInstance().setToken("t0k");
        // The status text wins over the code, and because a message exists the 401 leaves the
        // token in place.
        assertEquals("Unauthorized", manage(error(401, "{\"status\":\"Unauthorized\",\"code\":\"401\"}"), null));
        assertEquals("t0k", AuthApi.getInstance().getToken());
    }

    @Test
    public void anUnreadableOrMissingReplyGivesTheGenericText() {
        // The generic text is the fallback whenever the reply cannot give a message.
        String generic = MyDolceApp.getAppContext().getString(R.string.error_generic);
        // An HTML body cannot be read as JSON, so even a sent field gives nothing.
        assertEquals(generic, manage(error(500, "<html>Server error</html>"), sent("email")));
        assertEquals(generic, manage(error(500, null), null));
        // NoConnectionError carries no network response at all.
        assertEquals(generic, manage(new NoConnectionError(), null));
    }

    @Test
    public void a401EndsTheSessionAndOpensLogin() {
        // A running activity is registered as current, the role BaseActivity fills in the app, so
        // ApiClient has somewhere to open the login screen from.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        MyDolceApp.setCurrentActivity(current);
        // Covers both a 401 whose status is false rather than a text, and a 401 with no body; each
        // must end the session.
        for (VolleyError error : new VolleyError[] {error(401, "{\"status\":false,\"code\":\"401\"}"), error(401, null)}) {
            AuthApi.getInstance().setToken("t0k");
            // With no message to give, the listener is not called at all.
            assertEquals(NOT_CALLED, manage(error, null));
            assertNull(AuthApi.getInstance().getToken());
            assertNull(storedToken());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            // Masks out other flags, checking only that both NEW_TASK and CLEAR_TOP are set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // in the background: the session still ends, no screen is opened
        MyDolceApp.setCurrentActivity(null);
        AuthApi.getInstance().setToken("t0k");
        // With no current activity, the token is still cleared, but no activity start is recorded.
        assertEquals(NOT_CALLED, manage(error(401, null), null));
        assertNull(AuthApi.getInstance().getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutAConnectionNothingIsSent() {
        ConnectivityManager manager = (ConnectivityManager) MyDolceApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the client must see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        int[] queued = {0};
        // Counts every request event on the queue; any request added to it would raise the count
        // above zero.
        ApiClient.getInstance().getRequestQueue().addRequestEventListener((request, event) -> queued[0]++);
        String[] got = {null};
        AuthApi.getInstance().login("mario.rossi@example.com", "Girasole#2024", new AuthApi.LoginListener() {
            @Override
            public void onApiError(String message) {
                got[0] = message;
            }

            @Override
            public void onLogin(boolean activeAccount, boolean passwordExpired) {
                got[0] = "logged in";
            }
        });
        // The connection error arrives synchronously, before any waiting.
        assertEquals(MyDolceApp.getAppContext().getString(R.string.error_connection), got[0]);
        // With nothing sent, the attempt's email is not kept.
        assertEquals("", AuthApi.getInstance().getLastAttemptEmail());
        waitFor(() -> true);
        // No request ever reached the queue.
        assertEquals(0, queued[0]);
    }
}

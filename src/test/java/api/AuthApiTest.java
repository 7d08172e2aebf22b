/*
 * Checks AuthApi's login, checkLogin and token refresh against the backend that AppTestCase
 * starts. Through reply, it also checks them against a local HTTP server that gives one fixed
 * answer for malformed replies. Each helper turns an asynchronous listener callback into a string,
 * stored in a one-element array and polled with waitFor, so assertions compare plain strings such
 * as "true/false". The token is checked in three places: AuthApi's getter, its LiveData and the
 * SharedPreferences entry read by storedToken. A test that calls reply leaves BASE_URL aimed at
 * that server, and resetApp points it back at the backend before the next test.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

import it.gardeno.mydolce.app.AppTestCase;
import it.gardeno.mydolce.app.MyDolceApp;
import it.gardeno.mydolce.app.R;

public class AuthApiTest extends AppTestCase {

    /**
     * Made on the first reply call of a test and stopped in stopServer; JUnit creates a new
     * instance for each test, so it starts null every time.
     */
    private HttpServer server;

    /** Points the app at a server that answers every call with this JSON, for replies the backend never gives. */
    private void reply(String json) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back below to build BASE_URL.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        } else {
            // A context path can be registered only once, so a later reply removes the previous
            // handler before adding one that serves the new JSON.
            server.removeContext("/");
        }
        server.createContext("/", ex -> {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The declared length is the UTF-8 byte count, not the string length, so non-ASCII
            // text still matches the body that is written.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The server answers every path under /, so whatever endpoint ApiClient appends to this
        // base gets the same JSON.
        ApiClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** "active/expired" from onLogin, or "error:" and the message. */
    private static String login(String email, String password) {
        // Logging out first keeps a token from an earlier login in the same test from making
        // isLoggedIn true after a failed attempt.
        AuthApi.getInstance().logout();
        String[] got = {null};
        AuthApi.getInstance().login(email, password, new AuthApi.LoginListener() {
            @Override
            public void onApiError(String message) {
                got[0] = "error:" + message;
            }

            @Override
            public void onLogin(boolean activeAccount, boolean passwordExpired) {
                got[0] = activeAccount + "/" + passwordExpired;
            }
        });
        // The slot is set only from the listener, so this waits until one of the two callbacks has
        // fired.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private static String storedToken() {
        // Reads the preferences entry directly rather than through AuthApi, so the test sees what
        // is persisted; the result is null when nothing is stored.
        return MyDolceApp.getAppContext().getSharedPreferences("it.gardeno.mydolce.app.token", Context.MODE_PRIVATE)
                .getString("it.gardeno.mydolce.app.token.v0001", null);
    }

    /** What checkLogin ends in: "loaded", or "error:" and the message. */
    private static String checkLogin(boolean wait) {
        String[] got = {null};
        AuthApi.getInstance().checkLogin(new BeneficiaryApi.BeneficiariesListener() {
            @Override
            public void onApiError(String message) {
                got[0] = "error:" + message;
            }

            @Override
            public void onBeneficiaries() {
                got[0] = "loaded";
            }
        });
        // With wait false the result is whatever the listener set before checkLogin returned,
        // which is null unless it answered synchronously.
        if (wait) {
            waitFor(() -> got[0] != null);
        }
        return got[0];
    }

    @Test
    public void theTokenIsStoredOnlyForAnActiveAccountWithAValidPassword() {
        // An active account with a valid password must leave the same token in memory, in LiveData
        // and in preferences.
        assertEquals("true/false", login("mario.rossi@example.com", "Girasole#2024"));
        assertTrue(AuthApi.getInstance().isLoggedIn());
        assertEquals(AuthApi.getInstance().getToken(), storedToken());
        assertEquals(AuthApi.getInstance().getToken(), AuthApi.getInstance().tokenLiveData.getValue());

        // An inactive account reports false/false and leaves nothing logged in and nothing stored.
        assertEquals("false/false", login("giulia.bianchi@example.com", "Girasole#2024"));
        assertFalse(AuthApi.getInstance().isLoggedIn());
        assertNull(storedToken());

        // an expired password: usable for this session only
        assertEquals("true/true", login("luca.verdi@example.com", "Scaduta#2023"));
        assertTrue(AuthApi.getInstance().isLoggedIn());
        assertNull(storedToken());
    }

    @Test
    public void onlyAUserRoleWithATokenLogsIn() throws Exception {
        // The lowercase g makes the password wrong, yet the attempted email is still recorded.
        assertEquals("error:Wrong email or password", login("mario.rossi@example.com", "girasole#2024"));
        assertEquals("mario.rossi@example.com", AuthApi.getInstance().getLastAttemptEmail());

        String generic = MyDolceApp.getAppContext().getString(R.string.error_generic);
        // The admin role, and then an empty token, each end in the generic error string from
        // resources, with no login.
        reply("{\"status\":true,\"token\":\"t0k\",\"role\":\"ROLE_ADMIN\",\"active\":true}");
        assertEquals("error:" + generic, login("a@example.com", "x"));
        assertFalse(AuthApi.getInstance().isLoggedIn());
        reply("{\"status\":true,\"token\":\"\",\"role\":\"ROLE_USER\"}");
        assertEquals("error:" + generic, login("a@example.com", "x"));
        assertFalse(AuthApi.getInstance().isLoggedIn());

        // role in any case; without active/passwordExpired the account counts as active and valid
        reply("{\"status\":true,\"token\":\"t0k\",\"role\":\"role_user\"}");
        assertEquals("true/false", login("a@example.com", "x"));
        assertEquals("t0k", storedToken());
    }

    @Test
    public void checkLoginRefreshesTheStoredTokenThenLoadsProfileAndChildren() {
        // With no token, the test expects checkLogin to fail with a null message before it
        // returns, so no waiting is done.
        assertEquals("error:null", checkLogin(false));

        logIn("mario.rossi@example.com", "Girasole#2024");
        String old = AuthApi.getInstance().getToken();
        assertEquals("loaded", checkLogin(true));
        // A successful check swaps in a new token and stores it, then loads the user and this
        // account's two children.
        assertNotEquals(old, AuthApi.getInstance().getToken());
        assertEquals(AuthApi.getInstance().getToken(), storedToken());
        assertEquals("mario.rossi@example.com", AuthApi.getInstance().getUser().getEmail());
        assertEquals(2, BeneficiaryApi.getInstance().getBeneficiaries().size());
    }

    @Test
    public void aFailedRefreshDropsTheToken() throws Exception {
        // The backend does not know this token, so the refresh fails; the test waits for AuthApi
        // to clear the token from memory and from preferences.
        AuthApi.getInstance().setToken("revoked");
        checkLogin(false);
        waitFor(() -> AuthApi.getInstance().getToken() == null);
        assertNull(storedToken());

        // A successful status with no token field counts as a failed refresh: the listener gets
        // the generic error and the token is dropped.
        reply("{\"status\":true}");
        AuthApi.getInstance().setToken("t0k");
        String[] got = {null};
        AuthApi.getInstance().refreshToken(new AuthApi.RefreshTokenListener() {
            @Override
            public void onApiError(String message) {
                got[0] = message;
            }

            @Override
            public void onRefreshToken() {
                got[0] = "refreshed";
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals(MyDolceApp.getAppContext().getString(R.string.error_generic), got[0]);
        assertNull(AuthApi.getInstance().getToken());
        assertNull(storedToken());
    }
}

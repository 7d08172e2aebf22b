/*
 * Covers how the splash screen chooses between login and main, depending on a stored token, and
 * the login screen's outcomes. Those outcomes are a valid account, form errors caught before any
 * request, an inactive account and an expired password. Each case is judged by the activity the
 * app starts next, whether the launching activity finishes, and whether the token preferences hold
 * anything.
 */
package it.gardeno.mydolce.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import api.AuthApi;
import api.BeneficiaryApi;
import it.gardeno.mydolce.app.controllers.ChangePasswordActivity;
import it.gardeno.mydolce.app.controllers.LoginActivity;
import it.gardeno.mydolce.app.controllers.MainActivity;
import it.gardeno.mydolce.app.controllers.SplashActivity;

/** Jobs 1 and 2: the app's start and the login screen. */
public class StartAndLoginTest extends ScreenTestCase {

    /**
     * Any entry in the token preferences counts as a stored token; the values are not inspected.
     */
    private static boolean tokenStored() {
        return !MyDolceApp.getAppContext().getSharedPreferences("it.gardeno.mydolce.app.token", Context.MODE_PRIVATE)
                .getAll().isEmpty();
    }

    @Test
    public void splashWithoutTokenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithStoredTokenOpensMain() throws Exception {
        // logIn leaves a token stored for the splash screen to find. The splash then has to load
        // the profile and the children itself, as the full name and the count of 2 checked below
        // show.
        logIn("mario.rossi@example.com", "Girasole#2024");
        resetApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("Mario Rossi", AuthApi.getInstance().getUser().getFullname());
        assertEquals(2, BeneficiaryApi.getInstance().getBeneficiaries().size());
    }

    @Test
    public void validAccountReachesMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWith(login, "mario.rossi@example.com", "Girasole#2024");
        follow(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(tokenStored());
        // The loading overlay must be hidden again after a successful login.
        assertEquals(View.GONE, login.binding.loadingView.getRoot().getVisibility());
    }

    @Test
    public void malformedEmailOrEmptyPasswordShowsFormErrorAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A malformed email with a valid password, so only the email error may appear. The second
        // attempt below has a valid email and an empty password.
        loginWith(login, "mario.rossi.example.com", "Girasole#2024");
        waitFor(() -> shows(login, login.getString(R.string.not_valid_email)));
        assertFalse(shows(login, login.getString(R.string.not_valid_password)));

        loginWith(login, "mario.rossi@example.com", "");
        waitFor(() -> shows(login, login.getString(R.string.not_valid_password)));

        // An empty last-attempt email shows that neither attempt reached AuthApi's login.
        assertEquals("", AuthApi.getInstance().getLastAttemptEmail());
        assertEquals(View.GONE, login.binding.loadingView.getRoot().getVisibility());
        // Null means neither attempt started any activity.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void inactiveAccountShowsNotActiveError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This account is rejected as not active: the user stays logged out, no token is stored
        // and no screen opens.
        loginWith(login, "giulia.bianchi@example.com", "Girasole#2024");
        waitFor(() -> shows(login, login.getString(R.string.not_active_error)));
        assertFalse(AuthApi.getInstance().isLoggedIn());
        assertFalse(tokenStored());
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void expiredPasswordOpensChangePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWith(login, "luca.verdi@example.com", "Scaduta#2023");
        // The expired password leads to the change-password screen. The login screen stays open
        // beneath it and no token is saved.
        follow(ChangePasswordActivity.class);
        assertFalse(login.isFinishing());
        assertFalse(tokenStored());
    }
}

package it.gardeno.mydolce.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import it.gardeno.mydolce.app.controllers.LoginActivity;
import it.gardeno.mydolce.app.controllers.MainActivity;

/** Drives the screens as a user does: types, clicks, follows the activity the app starts. */
public abstract class ScreenTestCase extends AppTestCase {

    protected static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the app to start an activity, checks it is {@code type} and starts it the same way. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor(() -> app().peekNextStartedActivity() != null);
        Intent intent = app().getNextStartedActivity();
        // getComponent is null for an implicit intent, which fails here with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so its extras and flags reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this call only runs what waitFor does before checking
        // it. Tests rely on it to let a click's work finish.
        waitFor(() -> true);
    }

    /** Whether a view of the activity's window shows a text containing {@code text}. */
    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    protected static TextView find(View view, String text) {
        // Only a visible TextView matches, so hidden error labels are not found. A parent's
        // visibility is not checked, so a visible label inside a GONE group still matches.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // The search is depth first and returns the first match in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void loginWith(LoginActivity login, String email, String password) {
        type(login, R.id.usernameField, email);
        type(login, R.id.passwordField, password);
        click(login, R.id.loginButton);
    }

    /** Logs Mario in through the login screen and opens the main screen it leads to. */
    protected static MainActivity openMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWith(login, "mario.rossi@example.com", "Girasole#2024");
        MainActivity main = follow(MainActivity.class);
        assertNotNull(main);
        // Lets the main screen's start-up work run before the test uses it.
        waitFor(() -> true);
        return main;
    }
}

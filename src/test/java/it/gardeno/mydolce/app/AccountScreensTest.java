/*
 * Drives the register, reset-password and change-password screens through their buttons, starting
 * from LoginActivity as a user would. It checks the dialogs shown and what the backend recorded.
 * dialog waits for the latest dialog to be showing, because replies arrive asynchronously; the
 * other helpers read a dialog's message or a label's text colour.
 */
package it.gardeno.mydolce.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import it.gardeno.mydolce.app.controllers.ChangePasswordActivity;
import it.gardeno.mydolce.app.controllers.LoginActivity;
import it.gardeno.mydolce.app.controllers.RegisterActivity;
import it.gardeno.mydolce.app.controllers.ResetPasswordActivity;

/** Jobs 3, 4 and 5: register, reset password and change password, each opened as the app opens it. */
public class AccountScreensTest extends ScreenTestCase {

    private static LoginActivity login() {
        // setup runs the activity through create, start and resume, so its views exist and accept
        // clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        // The dialog appears only once the request has been answered, so this polls until one is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void registerOpensFromLoginAndItsLoginLinkReturns() {
        click(login(), R.id.registerButton);
        RegisterActivity register = follow(RegisterActivity.class);
        click(register, R.id.loginLink);
        assertTrue(register.isFinishing());
        // The login link only finishes the register screen and starts nothing, which returns to
        // the LoginActivity beneath it.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void resetWithKnownEmailEndsInSuccessDialog() {
        click(login(), R.id.resetButton);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        type(reset, R.id.emailField, "mario.rossi@example.com");
        click(reset, R.id.resetButton);
        AlertDialog dialog = dialog();
        assertEquals(reset.getString(R.string.reset_password_success_message), message(dialog));
        // The backend records each email it was asked to recover.
        assertTrue(backend.getPasswordRecoveries().contains("mario.rossi@example.com"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(reset::isFinishing);
    }

    @Test
    public void resetWithMalformedEmailShowsErrorDialog() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // Counted before the click, so the assertion below proves that no recovery request reached
        // the backend.
        int recoveries = backend.getPasswordRecoveries().size();
        type(reset, R.id.emailField, "mario.rossi@");
        click(reset, R.id.resetButton);
        assertTrue(message(dialog()).contains(reset.getString(R.string.not_valid_email)));
        assertFalse(reset.isFinishing());
        assertEquals(recoveries, backend.getPasswordRecoveries().size());
    }

    @Test
    public void changePasswordRecoloursRulesAndStoresTheNewPassword() throws Exception {
        // This user's expired password leads to the change-password screen after login.
        loginWith(login(), "luca.verdi@example.com", "Scaduta#2023");
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        int[] rules = {R.id.newPasswordRuleMinLength, R.id.newPasswordRuleUpperAndLower, R.id.newPasswordRuleNumber,
                R.id.newPasswordRuleSpecialChar};

        // "ab" breaks the length, case, digit and special-character rules, which turn red, while
        // the no-name rule stays black.
        type(change, R.id.newField, "ab");
        for (int rule : rules) {
            assertEquals(Color.RED, color(change, rule));
        }
        assertEquals(Color.BLACK, color(change, R.id.newPasswordRuleNoName));

        // "Xluca.verdi1" meets the four rules, so the test expects the dot to count as a special
        // character, but it contains luca.verdi from the email, so only the no-name rule turns
        // red.
        type(change, R.id.newField, "Xluca.verdi1");
        for (int rule : rules) {
            assertEquals(Color.BLACK, color(change, rule));
        }
        assertEquals(Color.RED, color(change, R.id.newPasswordRuleNoName));

        type(change, R.id.newField, "Nuova#Pass2025");
        assertEquals(Color.BLACK, color(change, R.id.newPasswordRuleNoName));

        type(change, R.id.oldField, "Scaduta#2023");
        type(change, R.id.confirmField, "Nuova#Pass2025");
        click(change, R.id.changeButton);
        AlertDialog dialog = dialog();
        assertEquals(change.getString(R.string.change_password_success_message), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(change::isFinishing);

        // resetApp makes fresh api singletons, so logIn sends a real login with the new password
        // and asserts that it succeeded.
        resetApp();
        logIn("luca.verdi@example.com", "Nuova#Pass2025");
    }
}

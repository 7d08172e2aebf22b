/*
 * Tests the change-password screen's checks. Each rule label turns red only for the rule the typed
 * new password breaks and black otherwise, and checkPasswordValidity agrees with the labels. A
 * submit with bad fields lists every failing field and leaves the loading overlay hidden. An error
 * the server returns for the old password is shown. The no-name rule compares against the last
 * login attempt, which attemptLogin records beforehand.
 */
package it.gardeno.mydolce.app.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import api.AuthApi;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.ScreenTestCase;

public class PasswordRulesTest extends ScreenTestCase {

    /**
     * Order matters: the second column of each case is an index into this array.
     */
    private static final int[] RULES = {R.id.newPasswordRuleNoName, R.id.newPasswordRuleMinLength,
            R.id.newPasswordRuleUpperAndLower, R.id.newPasswordRuleNumber, R.id.newPasswordRuleSpecialChar};

    /** Records mario's email as the last login attempt, as the expired-password login does. */
    private static void attemptLogin(String password) {
        boolean[] done = {false};
        // Either callback ends the wait, since only the email recorded by the attempt matters, not
        // whether the login succeeded.
        AuthApi.getInstance().login("mario.rossi@example.com", password, new AuthApi.LoginListener() {
            @Override
            public void onApiError(String message) {
                done[0] = true;
            }

            @Override
            public void onLogin(boolean activeAccount, boolean passwordExpired) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void eachRuleFailsOnItsOwn() {
        // A wrong password is enough to record the email. "xmario.rossi1A!" then breaks only rule
        // 0 because it contains the attempted email's local part.
        attemptLogin("wrong");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // password, then the index in RULES of the one rule it breaks (-1: none)
        Object[][] cases = {{"Abcdef1!", -1}, {"Abcdef1’", -1}, {"Abcdef1\"", -1},
                {"xmario.rossi1A!", 0}, {"Abcde1!", 1}, {"  Abcd1!  ", 1},
                {"abcdef1!", 2}, {"ABCDEF1!", 2}, {"Abcdefg!", 3}, {"Abcdefg1", 4}, {"Abcdefg1€", 4}};
        // The cases show that curly and straight quotes count as special characters but "€" does
        // not. Surrounding spaces do not count towards length: "  Abcd1!  " has 10 characters yet
        // fails the length rule, while the 8-character "Abcdef1!" passes.
        for (Object[] c : cases) {
            type(activity, R.id.newField, (String) c[0]);
            for (int i = 0; i < RULES.length; i++) {
                // Every label is checked for every case, not only the broken rule's, so a rule
                // firing on the wrong password also fails the test.
                int expected = i == (int) c[1] ? Color.RED : Color.BLACK;
                assertEquals(c[0] + " rule " + i, expected,
                        ((TextView) activity.findViewById(RULES[i])).getCurrentTextColor());
            }
            // The password is valid exactly when no rule is expected to break, that is when the
            // index is -1.
            assertEquals((String) c[0], (int) c[1] < 0, activity.checkPasswordValidity());
        }
    }

    @Test
    public void everyFailingFieldIsListedAndNothingIsSent() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password is left empty and the confirmation differs in its last character, while
        // the new password passes every rule. So only the old and confirm errors may show.
        type(activity, R.id.newField, "Abcdef1!");
        type(activity, R.id.confirmField, "Abcdef1?");
        click(activity, R.id.changeButton);
        assertTrue(shows(activity, activity.getString(R.string.not_valid_old_password)));
        assertTrue(shows(activity, activity.getString(R.string.not_valid_confirm_password)));
        assertFalse(shows(activity, activity.getString(R.string.not_valid_new_password)));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void theServersFieldErrorIsShown() {
        // Logged in so the change request is authenticated. The old password typed is not the
        // account's, so the server's field message must appear and the overlay must be hidden
        // afterwards.
        logIn("mario.rossi@example.com", "Girasole#2024");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.oldField, "Girasole#2023");
        type(activity, R.id.newField, "Tulipano#2025");
        type(activity, R.id.confirmField, "Tulipano#2025");
        click(activity, R.id.changeButton);
        waitFor(() -> shows(activity, "The current password is wrong"));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }
}

/*
 * Base class for tests of the app's api layer. It starts one backend per test class, and before
 * each test it rebuilds the api singletons and aims BASE_URL at that backend. waitFor is the
 * shared way to await asynchronous replies: it drives the paused main looper while Volley's
 * threads do the network work. logIn builds on waitFor.
 */
package it.gardeno.mydolce.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import api.AuthApi;
import backend.Backend;

/**
 * Runs the app under Robolectric against the stand-in backend on 127.0.0.1, with the api
 * singletons made anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so one backend serves every test of a class; the class-level hooks below start and
     * stop it.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetApp() throws Exception {
        // Also undoes any test that aimed BASE_URL somewhere else.
        ApiClient.BASE_URL = backend.getBaseUrl();
        Field client = ApiClient.class.getDeclaredField("mInstance");
        client.setAccessible(true);
        // Stopping the old request queue keeps replies still in flight from reaching the listeners
        // of the next test.
        if (client.get(null) != null) {
            ((ApiClient) client.get(null)).getRequestQueue().stop();
        }
        // Clearing mInstance makes the next getInstance build a fresh object, so no token, user or
        // children carry over; every api class that holds state has to be listed here.
        for (String name : new String[] {"ApiClient", "AssistanceApi", "AuthApi", "BeneficiaryApi",
                "CommunicationApi", "DailyReportApi", "DocumentApi", "LogbookApi", "NotificationsApi"}) {
            Field field = Class.forName("api." + name).getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        MyDolceApp.setCurrentActivity(null);
    }

    /** Logs in through AuthApi as LoginActivity does, leaving the token stored. */
    protected static void logIn(String email, String password) {
        final String[] error = {null};
        AuthApi.getInstance().login(email, password, new AuthApi.LoginListener() {
            @Override
            public void onApiError(String message) {
                error[0] = message;
            }

            @Override
            public void onLogin(boolean activeAccount, boolean passwordExpired) {
            }
        });
        waitFor(() -> error[0] != null || AuthApi.getInstance().isLoggedIn());
        // A timeout already fails inside waitFor, so this fails only when login was refused, and
        // it shows the API's error message.
        assertTrue(String.valueOf(error[0]), AuthApi.getInstance().isLoggedIn());
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds; Volley's
     * network threads are real.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the main looper's clock by 20 ms and runs what is due, then
            // sleeps 20 ms so network threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs callbacks posted after the last round, and the condition is checked
        // once more, so a late success still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}

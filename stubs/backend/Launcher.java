package backend;

// Does the phone's part: starts the Backend stand-in, points the app at it, opens the launcher
// activity, prints what each screen shows and saves it as a PNG under target/screens.
// mvn -q test -Dtest=Launcher [-Demail=... -Dpassword=...]

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import api.ApiClient;

import it.gardeno.mydolce.app.controllers.LoginActivity;
import it.gardeno.mydolce.app.controllers.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Launcher {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        ApiClient.BASE_URL = backend.getBaseUrl();
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "1-splash");
        Activity screen = next(splash, () -> false, 20000);
        show(screen == null ? splash : screen, "2-start");
        String email = System.getProperty("email");
        if (email == null || !(screen instanceof LoginActivity)) {
            return;
        }
        LoginActivity login = (LoginActivity) screen;
        login.binding.usernameField.setText(email);
        login.binding.passwordField.setText(System.getProperty("password", ""));
        login.binding.loginButton.performClick();
        Activity after = next(login, () -> login.binding.loadingView.getRoot().getVisibility() != View.VISIBLE, 20000);
        screen = after == null ? login : after;
        DrawerLayout drawer = find(screen.getWindow().getDecorView(), DrawerLayout.class);
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START, false);
            settle(1000);
        }
        show(screen, "3-after-login");
    }

    /** Runs the app until it starts another activity, which is then built; null when done waits. */
    private Activity next(Activity from, BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(type, intent).setup().get();
                settle(3000);
                return started;
            }
            if (done.getAsBoolean()) {
                settle(500);
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Lets network and image threads deliver to the main looper for a while. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("===== " + activity.getClass().getSimpleName() + " =====");
        print(root);
        if (root.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file.getAbsolutePath() + ")");
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            if (view instanceof EditText) {
                if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    value = value.replaceAll(".", "*");
                }
                System.out.println("[field] " + (value.isEmpty() ? "(" + text.getHint() + ")" : value));
            } else if (view instanceof CompoundButton) {
                System.out.println((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + value);
            } else if (view instanceof Button) {
                System.out.println("[button] " + value);
            } else if (!value.isEmpty()) {
                System.out.println(value);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package base;

import androidx.appcompat.app.AppCompatActivity;

import it.gardeno.mydolce.app.MyDolceApp;

/**
 * Records itself in MyDolceApp as the current activity while in the foreground, so ApiClient can
 * open the login screen from there.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces any activity recorded earlier, so the last one resumed wins.
        MyDolceApp.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // Another activity may already have taken over in its own onResume.
        if (MyDolceApp.getCurrentActivity() == this) {
            MyDolceApp.setCurrentActivity(null);
        }
        super.onPause();
    }
}

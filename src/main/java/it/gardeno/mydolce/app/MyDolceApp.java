/*
 * Keeps static handles to the application context and to an activity supplied through
 * setCurrentActivity, and sets the shared snackbar styling once when the process starts.
 */
package it.gardeno.mydolce.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import fonts.FontLoader;

import ui.SnackbarUtils;

public class MyDolceApp extends Application {
    private static Context context;
    private static Activity mCurrentActivity=null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than an activity one, so the static reference
        // stays valid for the whole process.
        MyDolceApp.context = getApplicationContext();

        SnackbarUtils.font = FontLoader.load(this, R.font.barlowregular);
        SnackbarUtils.fontSize= 14;
        SnackbarUtils.multiline = false;
    }

    public static Context getAppContext() {
        return MyDolceApp.context;
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}

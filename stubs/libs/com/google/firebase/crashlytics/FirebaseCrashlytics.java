// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (not served; the real one reports to a
// service that needs the maker's project keys): writes each line to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
        Log.i(TAG, message);
    }
}

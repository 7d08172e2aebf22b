/*
 * Shows the splash layout while AuthApi.checkLogin runs with this activity as listener, then picks
 * the next screen. Success and error both lead to proceed, which waits 2000 ms and then opens
 * MainActivity or LoginActivity according to the login state at that moment.
 */
package it.gardeno.mydolce.app.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import api.AuthApi;
import api.BeneficiaryApi;

import base.BaseActivity;

import it.gardeno.mydolce.app.R;

public class SplashActivity extends BaseActivity implements BeneficiaryApi.BeneficiariesListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AuthApi.getInstance().checkLogin(this);
    }

    @Override
    public void onBeneficiaries() {
        proceed();
    }

    @Override
    public void onApiError(String error) {
        // An error does not stop startup; the login check in proceed decides where to go.
        proceed();
    }

    private void proceed() {
        // A Handler built with no arguments posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AuthApi.getInstance().isLoggedIn()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing keeps the splash out of the back stack, so Back does not return to it.
                finish();
            }
        }, 2000);
    }
}

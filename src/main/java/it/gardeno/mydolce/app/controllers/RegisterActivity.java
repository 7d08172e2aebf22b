/*
 * Shows the registration form and routes its three taps by view id: the login link closes this
 * screen to return to whatever started it, while the register button and the contact link call
 * register and contactUs.
 */
package it.gardeno.mydolce.app.controllers;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import app.databinding.RegisterBinding;

import it.gardeno.mydolce.app.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    public RegisterBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.loginLink.setOnClickListener(this);
        binding.registerButton.setOnClickListener(this);
        binding.contactusLink.setOnClickListener(this);
    }

    private void register() {

    }

    private void contactUs() {

    }

    private void login() {
        // finish pops this activity, so the screen beneath it, if any, shows again.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.registerButton:
                register();
                break;
            case R.id.loginLink:
                login();
                break;
            case R.id.contactusLink:
                contactUs();
                break;
        }
    }
}

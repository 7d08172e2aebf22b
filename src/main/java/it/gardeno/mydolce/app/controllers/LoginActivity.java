/*
 * Sign-in screen that validates email and password locally, then runs a chain of asynchronous
 * calls with this activity as every callback: AuthApi login, then the profile, then the
 * beneficiaries list. It opens MainActivity and finishes only after the last call reports back. An
 * inactive account stops the chain with a message, and an expired password sends the user to
 * ChangePasswordActivity instead. An API error at any step hides the loading overlay and shows the
 * error text.
 */
package it.gardeno.mydolce.app.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import api.AuthApi;

import api.BeneficiaryApi;

import base.BaseActivity;

import app.databinding.LoginBinding;

import com.google.android.material.snackbar.Snackbar;

import ui.SnackbarUtils;

import utils.StringUtils;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AuthApi.LoginListener, AuthApi.ProfileListener,  BeneficiaryApi.BeneficiariesListener {
    public LoginBinding binding;

    private void login() {
        List<String> validationErrors = validate();

        if(!validationErrors.isEmpty()) {
            SnackbarUtils.error(this, getString(R.string.form_fields_error, StringUtils.glue(validationErrors,"\n"))).show();
            return;
        }

        binding.loadingView.getRoot().setVisibility(View.VISIBLE);
        AuthApi.getInstance().login(binding.usernameField.getText().toString(), binding.passwordField.getText().toString(), this);

    }

    private void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    private void reset() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    private void contactUs() {
    }

    private void proceed() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }

    private List<String> validate() {
        ArrayList<String> errors = new ArrayList<>();

        binding.usernameField.setError(null);
        binding.passwordField.setError(null);

        if(!StringUtils.isValidEmail(binding.usernameField.getText().toString())) {
            errors.add(getString(R.string.not_valid_email));
        }

        if(StringUtils.isEmpty(binding.passwordField.getText().toString())) {
            errors.add(getString(R.string.not_valid_password));
        }

        return errors;
    }

    @Override
    public void onLogin(boolean active, boolean passwordExpired) {
        // The inactive check comes first, so an inactive account with an expired password still
        // gets the not-active message.
        if(!active) {
            binding.loadingView.getRoot().setVisibility(View.GONE);
            SnackbarUtils.make(this, getString(R.string.not_active_error), Snackbar.LENGTH_LONG, true).show();
            return;
        }

        if(passwordExpired) {
            binding.loadingView.getRoot().setVisibility(View.GONE);
            // The login screen is not finished here, so it stays under the change-password screen,
            // and the profile and beneficiaries are not loaded.
            startActivity(new Intent(this, ChangePasswordActivity.class));
            return;
        }

        // The overlay stays visible across the profile and beneficiaries requests and is hidden
        // only in onBeneficiaries or onApiError.
        AuthApi.getInstance().getProfile(this);
    }

    @Override
    public void onProfile() {
        // Beneficiaries are fetched only after the profile arrives, which keeps the calls in
        // sequence.
        BeneficiaryApi.getInstance().beneficiaries(this);
    }

    @Override
    public void onBeneficiaries() {
        binding.loadingView.getRoot().setVisibility(View.GONE);
        proceed();
    }

    @Override
    public void onApiError(String error) {
        binding.loadingView.getRoot().setVisibility(View.GONE);
        SnackbarUtils.error(this, error).show();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.loginButton: login(); break;
            case R.id.registerButton: register(); break;
            case R.id.resetButton: reset(); break;
            case R.id.contactusLink: contactUs(); break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate( getLayoutInflater() );
        setContentView(binding.getRoot());

        binding.loginButton.setOnClickListener(this);
        binding.contactusLink.setOnClickListener(this);
        binding.registerButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
    }
}

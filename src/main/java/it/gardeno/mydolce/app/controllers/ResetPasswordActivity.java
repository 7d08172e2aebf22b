/*
 * Lets a user ask for a password reset by email. A tap on the reset button validates the field,
 * shows a loading overlay and calls AuthApi.resetPassword with this activity as listener. The
 * overlay is hidden in both callbacks: onResetPassword shows a success dialog that closes the
 * screen, and onApiError shows the error text.
 */
package it.gardeno.mydolce.app.controllers;

import android.os.Bundle;
import android.view.View;

import ui.SnackbarUtils;

import api.AuthApi;

import base.BaseActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.databinding.ResetPasswordBinding;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, AuthApi.ResetPasswordListener {

    public ResetPasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.loginLink.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
        binding.contactusLink.setOnClickListener(this);
    }

    private void reset() {
        List<String> validationErrors = validate();
        // Any error stops the request; errors are joined with newlines into one message, so two
        // errors would show on two lines.
        if (!validationErrors.isEmpty()) {
            SnackbarUtils.createErrorDialog(this, getString(R.string.form_fields_error, StringUtils.glue(validationErrors, "\n"))).show();
            return;
        }
        // The overlay stays up until onResetPassword or onApiError hides it.
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);
        AuthApi.getInstance().resetPassword(binding.emailField.getText().toString(), this);
    }

    @Override
    public void onResetPassword() {
        binding.loadingView.getRoot().setVisibility(View.GONE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ResetPasswordActivity.this);
        builder.setTitle(R.string.success)
                .setMessage(getString(R.string.reset_password_success_message))
                .setPositiveButton(R.string.dialog_ok, (dialog, i) -> {
                    // The screen closes only once the user confirms the success dialog.
                    finish();
                }).show();
    }

    private List<String> validate() {
        List<String> validationErrors = new ArrayList<>();
        // Clears an earlier error mark on the field before checking again.
        binding.emailField.setError(null);
        // An empty or malformed address adds one error; the list stays empty when the address
        // passes.
        if (!StringUtils.isValidEmail(binding.emailField.getText().toString())) {
            validationErrors.add(getString(R.string.not_valid_email));
        }
        return validationErrors;
    }

    private void login() {
        finish();
    }

    private void contactUs() {

    }

    @Override
    public void onApiError(String error) {
        binding.loadingView.getRoot().setVisibility(View.GONE);
        SnackbarUtils.createErrorDialog(this, error).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resetButton:
                reset();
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

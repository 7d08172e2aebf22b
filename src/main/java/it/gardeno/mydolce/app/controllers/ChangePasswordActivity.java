/*
 * Change-password screen: on submit it checks the three fields locally and either shows all
 * problems in one error snackbar or sends the old, new and confirmation values to AuthApi, with
 * this activity as the callback. A loading overlay covers the request and is hidden in both
 * onChangePassword and onApiError; success shows a dialog whose OK button closes the screen. While
 * the user types, each change to the new-password field reruns checkPasswordValidity, which
 * colours each rule label red or black as a live checklist.
 */
package it.gardeno.mydolce.app.controllers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import base.BaseActivity;

import app.databinding.ChangePasswordBinding;

import api.AuthApi;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.SnackbarUtils;

import utils.StringUtils;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, AuthApi.ChangePasswordListener, TextWatcher {
    public ChangePasswordBinding binding;

    private void changePassword() {
        List<String> validationErrors = validate();
        if(!validationErrors.isEmpty()) {
            // Errors are joined one per line into the form error template, so an empty old
            // password plus a mismatched confirmation yields a two-line message.
            SnackbarUtils.error(this, getString(R.string.form_fields_error, StringUtils.glue(validationErrors,"\n"))).show();
            return;
        }
        // Shown before the asynchronous call; both callbacks below hide it again.
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);
        AuthApi.getInstance().changePassword(binding.oldField.getText().toString(),
                binding.newField.getText().toString(),
                binding.confirmField.getText().toString(),
                this);
    }

    private void login() {
        finish();
    }

    private void contactUs() {
    }

    private List<String> validate() {
        ArrayList<String> errors = new ArrayList<>();

        // Clears earlier field errors, since problems are reported through the snackbar rather
        // than through setError.
        binding.oldField.setError(null);
        binding.newField.setError(null);
        binding.confirmField.setError(null);

        if(StringUtils.isEmpty(binding.oldField.getText().toString())) errors.add(getString(R.string.not_valid_old_password));
        // Besides returning the result, this call recolours the rule labels, so submitting also
        // refreshes the checklist.
        if(!checkPasswordValidity()) errors.add(getString(R.string.not_valid_new_password));
        // Compared as typed, without trimming, so a trailing space in only one field makes them
        // differ.
        if(!binding.newField.getText().toString().equals(binding.confirmField.getText().toString())) errors.add(getString(R.string.not_valid_confirm_password));

        return errors;
    }

    @Override
    public void onChangePassword() {
        binding.loadingView.getRoot().setVisibility(View.GONE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.success);
        builder.setMessage(getString(R.string.change_password_success_message));
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                    ChangePasswordActivity.this.finish();
            }
        };
        builder.setPositiveButton(R.string.dialog_ok, listener);
        builder.create().show();
    }

    @Override
    public void onApiError(String error) {
        binding.loadingView.getRoot().setVisibility(View.GONE);
        SnackbarUtils.error(this, error).show();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.changeButton: changePassword(); break;
            case R.id.loginLink: login(); break;
            case R.id.contactusLink: contactUs(); break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangePasswordBinding.inflate( getLayoutInflater() );
        setContentView(binding.getRoot());

        // Only the new-password field is watched; edits to the confirmation field do not refresh
        // the checklist.
        binding.newField.addTextChangedListener(this);
        binding.loginLink.setOnClickListener(this);
        binding.changeButton.setOnClickListener(this);
        binding.contactusLink.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The result is ignored here; the call is made so that the rule labels are recoloured.
        checkPasswordValidity();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean checkPasswordValidity() {
        boolean isValid = true;
        boolean hasLowerCase = false;
        boolean hasUpperCase = false;
        boolean hasNumber = false;
        boolean hasSpecialChar = false;

        // A character counts as special only if it equals one of these single-character strings
        // exactly.
        List<String> specialChars = Arrays.asList("!","”","#","$","%","&","’","(",")","*","+",",","-",".","/",":",";","<","=",">","?","@","[","\\","]","^","`","{","|","}","~","\"","'");

        // Rules are checked on the trimmed text, so leading or trailing spaces do not count
        // towards the minimum length.
        String newPwd = binding.newField.getText().toString().trim();

        //scorro la password
        for (int i=0; i< newPwd.length(); i++) {
            //controllo se ho lettere maiuscole e minuscole
            if (Character.isUpperCase(newPwd.charAt(i))) hasUpperCase = true;
            if (Character.isLowerCase(newPwd.charAt(i))) hasLowerCase = true;
            if (Character.isDigit(newPwd.charAt(i))) hasNumber = true;
            if (specialChars.contains(String.valueOf(newPwd.charAt(i)))) hasSpecialChar = true;
        }

        String emailName = "";
        String[] pieces = AuthApi.getInstance().getLastAttemptEmail().split("@");
        if(pieces.length > 0) emailName = pieces[0];

        //non deve contenere il nome prima della @
        if(!StringUtils.isEmpty(emailName) && newPwd.contains(emailName)) {
            isValid = false;
            binding.newPasswordRuleNoName.setTextColor(Color.RED);
        } else binding.newPasswordRuleNoName.setTextColor(Color.BLACK);

        //almeno 8 caratteri
        if(newPwd.length() < 8) {
            isValid = false;
            binding.newPasswordRuleMinLength.setTextColor(Color.RED);
        }
        else binding.newPasswordRuleMinLength.setTextColor(Color.BLACK);

        //almeno una maiuscola e una minuscola
        if(!hasLowerCase || !hasUpperCase) {
            isValid = false;
            binding.newPasswordRuleUpperAndLower.setTextColor(Color.RED);
        } else binding.newPasswordRuleUpperAndLower.setTextColor(Color.BLACK);

        if(!hasNumber) {
            isValid = false;
            binding.newPasswordRuleNumber.setTextColor(Color.RED);
        } else  binding.newPasswordRuleNumber.setTextColor(Color.BLACK);

        if(!hasSpecialChar) {
            isValid = false;
            binding.newPasswordRuleSpecialChar.setTextColor(Color.RED);
        } else  binding.newPasswordRuleSpecialChar.setTextColor(Color.BLACK);

        // All five rules are evaluated every time so each label is updated, even after an earlier
        // rule has failed.
        return isValid;
    }
}

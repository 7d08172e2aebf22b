/*
 * A form screen for sending an assistance request with a subject, a message and up to three file
 * attachments. Tapping an attachment button records which button is pending in
 * pendingAttachmentId, checks the read-storage permission (asking for it if denied), and then
 * opens a system file chooser. The chosen Uri comes back through onActivityResult and is stored in
 * the matching attachment slot. Send validates the two text fields, shows a loading overlay and
 * hands everything to AssistanceApi with this fragment as listener. The listener callbacks hide
 * the overlay and report the outcome, and a success also clears the whole form.
 */
package it.gardeno.mydolce.app.controllers.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import api.AssistanceApi;
import api.BeneficiaryApi;

import app.databinding.FragmentAssistanceBinding;

import it.gardeno.mydolce.app.R;

import utils.FileUtils;
import utils.StringUtils;

import ui.ResourceUtils;
import ui.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

public class AssistanceFragment extends Fragment implements View.OnClickListener, AssistanceApi.AssistanceListener {

    /**
     * Inflated in onCreateView; every form and overlay update goes through it.
     */
    private FragmentAssistanceBinding binding;
    /**
     * Request codes that route the permission answer and the chooser result back to their
     * handlers. The two values must stay distinct.
     */
    private static final int STORAGE_PERMISSION_CODE = 100;
    private static final int FILE_SELECT_CODE = 101;
    /**
     * Only element 0 is checked in checkPermission and tested in onRequestPermissionsResult.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * View id of the attachment button whose file chooser is open. reset and onActivityResult set
     * it to View.NO_ID, which matches no slot.
     */
    private int pendingAttachmentId;
    /**
     * Chosen file Uris, null while a slot is empty; they are passed unchanged to
     * requestAssistance.
     */
    private Uri attachment1, attachment2, attachment3;

    public static AssistanceFragment newInstance() {
        return new AssistanceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentAssistanceBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        binding.send.setOnClickListener(this);
        binding.attachment1.setOnClickListener(this);
        binding.attachment2.setOnClickListener(this);
        binding.attachment3.setOnClickListener(this);

        return root;
    }

    /**
     * Restores the form to its empty state after a successful send: Uris cleared, button labels
     * back to their default strings, and both text fields emptied.
     */
    private void reset() {
        pendingAttachmentId = View.NO_ID;
        attachment1 = null;
        attachment2 = null;
        attachment3 = null;
        binding.attachment1.setText(R.string.attachment1);
        binding.attachment2.setText(R.string.attachment2);
        binding.attachment3.setText(R.string.attachment3);
        binding.subject.setText("");
        binding.message.setText("");
    }

    /**
     * Stops at validation and shows every error in one snackbar; otherwise the request runs
     * asynchronously and its result arrives through onApiError or onRequestSupportSent.
     */
    private void send() {
        List<String> errors = validate();
        if (!errors.isEmpty()) {
            SnackbarUtils.error(getContext(), getString(R.string.form_fields_error, StringUtils.glue(errors, "\n"))).show();
            return;
        }
        // Stays visible until one of the two listener callbacks hides it.
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);
        // Sends beneficiary id 0 when no beneficiary is selected. Attachment Uris may be null for
        // slots the user left empty.
        AssistanceApi.getInstance().requestAssistance(
                BeneficiaryApi.getInstance().getSelectedBeneficiary() != null ? BeneficiaryApi.getInstance().getSelectedBeneficiary().getId() : 0,
                binding.subject.getText().toString(),
                binding.message.getText().toString(),
                attachment1,
                attachment2,
                attachment3,
                this
        );
    }

    /**
     * Accepts any MIME type but only openable content. When no app can handle the chooser intent,
     * the ActivityNotFoundException becomes an error snackbar.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_upload)), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            SnackbarUtils.error(getActivity(), getString(R.string.please_install_file_manager)).show();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachment1:
            case R.id.attachment2:
            case R.id.attachment3:
                // The button id travels into checkPermission so the later chooser result knows
                // which slot to fill.
                checkPermission(v.getId());
                break;
            case R.id.send:
                send();
                break;
        }
    }

    /**
     * Errors come back in field order: with both fields blank, the list is the subject message
     * followed by the message message. Earlier field errors are cleared first, but no new ones are
     * set on the views.
     */
    private List<String> validate() {
        List<String> errors = new ArrayList<>();
        binding.subject.setError(null);
        binding.message.setError(null);
        if (StringUtils.isEmpty(binding.subject.getText().toString())) {
            errors.add(getString(R.string.not_valid_subject));
        }
        if (StringUtils.isEmpty(binding.message.getText().toString())) {
            errors.add(getString(R.string.not_valid_message));
        }
        return errors;
    }

    public void checkPermission(int attachmentId) {

        // Stored before branching, so both the direct path and the path through the permission
        // dialog end in a chooser whose result finds the right slot.
        pendingAttachmentId = attachmentId;
        // Verificare se abbiamo i permessi per accedere allo storage
        int permission = ContextCompat.checkSelfPermission(getActivity(), PERMISSIONS_STORAGE[0]);
        // Any state other than PERMISSION_DENIED opens the chooser at once.
        if (permission == PackageManager.PERMISSION_DENIED) {
            // Non abbiamo i permessi, li richiediamo
            requestPermissions(PERMISSIONS_STORAGE, STORAGE_PERMISSION_CODE);
        } else {
            // Abbiamo i permessi
            showFileChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array counts as a denial, as does any result other than granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Abbiamo i permessi
                showFileChooser();
            } else {
                // Permessi non concessi!
                SnackbarUtils.error(getActivity(), getString(R.string.storage_permission_denied)).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick does not match, so the slot and pendingAttachmentId stay as they were.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String fileName = FileUtils.getFileName(getContext(), uri);
            // The Uri goes only into the slot that matches pendingAttachmentId. If the field is
            // View.NO_ID or holds any other id, no case matches and the picked file is dropped.
            switch (pendingAttachmentId) {
                case R.id.attachment1:
                    attachment1 = uri;
                    binding.attachment1.setText(fileName);
                    break;
                case R.id.attachment2:
                    attachment2 = uri;
                    binding.attachment2.setText(fileName);
                    break;
                case R.id.attachment3:
                    attachment3 = uri;
                    binding.attachment3.setText(fileName);
                    break;
            }
            pendingAttachmentId = View.NO_ID;
        }

        // Called for every request code, including ones this fragment does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApiError(String message) {
        // The answer can arrive after the user has left this screen: there is no form to update.
        if (!isAdded()) {
            return;
        }
        binding.loadingView.getRoot().setVisibility(View.GONE);
        SnackbarUtils.error(getContext(), message).show();
    }

    @Override
    public void onRequestSupportSent() {
        // Same guard as onApiError: with the fragment detached, the success is not shown.
        if (!isAdded()) {
            return;
        }
        // reset runs before the overlay is hidden, so the user sees the cleared form together with
        // the success snackbar.
        reset();
        binding.loadingView.getRoot().setVisibility(View.GONE);
        SnackbarUtils.make(getContext(), getContext().getString(R.string.request_assistance_success_message),
                AppCompatResources.getDrawable(getContext(), R.drawable.ic_outline_check_circle_24), ResourceUtils.getColor(getContext(), R.color.successColor),
                ResourceUtils.getColor(getContext(), R.color.defaultTextColor), Snackbar.LENGTH_LONG, true, true)
                .show();
    }
}

/*
 * Shows one communication. The Event passed in as an argument fills the date, title and
 * description at once. Then the full Post for the selected beneficiary is fetched; it replaces the
 * description and reveals up to two attachment links. onCreate reads the argument, onCreateView
 * binds the summary and the click listeners, onViewCreated starts the first load, and each
 * beneficiary change loads again. Clicks go back up the navigation stack or open an attachment in
 * another app, using the Post kept from the last successful answer.
 */
package it.gardeno.mydolce.app.controllers.fragments.communications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import api.BeneficiaryApi;
import api.CommunicationApi;
import app.databinding.CommunicationDetailBinding;
import it.gardeno.mydolce.app.R;
import app.model.Event;
import app.model.Post;
import app.model.Student;
import ui.SnackbarUtils;
import utils.StringUtils;

public class CommunicationDetailFragment extends Fragment implements View.OnClickListener,
        CommunicationApi.CommunicationDetailListener, Observer<Student> {

    /**
     * Key under which newInstance, or a navigation bundle built elsewhere, stores the Event;
     * onCreate reads it back with the same key.
     */
    public static final String ARG_COMMUNICATION = "ARG_COMMUNICATION";
    /**
     * Stays null when the fragment has no arguments. onCreateView and loadData read it without a
     * check, so the fragment has to be created with this argument.
     */
    private Event communication;

    private CommunicationDetailBinding binding;
    /**
     * Null until the first onCommunicationDetail answer; the attachment click handlers read the
     * attachment links from it.
     */
    private Post communicationDetail;

    public CommunicationDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param communication the communication to show.
     * @return A new instance of fragment CommunicationDetailFragment.
     */
    public static CommunicationDetailFragment newInstance(Event communication) {
        CommunicationDetailFragment fragment = new CommunicationDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_COMMUNICATION, communication);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            communication = getArguments().getParcelable(ARG_COMMUNICATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = CommunicationDetailBinding.inflate(inflater, container, false);
        View v = binding.getRoot();

        // The date is wrapped in u tags so that Html.fromHtml renders it underlined.
        binding.dateView.setText(Html.fromHtml(String.format("<u>%s</u>", communication.getDate())));
        binding.titleView.setText(communication.getTitle());
        binding.descriptionView.setText(Html.fromHtml(communication.getDescription()));
        // The attachment rows start hidden, and only the detail answer shows them, one row for
        // each attachment that has a link.
        binding.cta.setVisibility(View.GONE);
        binding.attachment1group.setVisibility(View.GONE);
        binding.attachment2group.setVisibility(View.GONE);

        binding.attachment1.setOnClickListener(this);
        binding.attachment2.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);

        // Owned by the view, so a beneficiary change reloads this detail only while it is shown;
        // the callbacks still check isAdded for answers that arrive later.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(getViewLifecycleOwner(), this);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData();
    }

    private void loadData() {

        binding.loadingView.getRoot().setVisibility(View.VISIBLE);

        // Sends the selected beneficiary's id, or 0 when none is selected, together with the id of
        // the communication taken from the argument.
        CommunicationApi.getInstance().communicationDetail(BeneficiaryApi.getInstance().getSelectedBeneficiary() != null ?
                BeneficiaryApi.getInstance().getSelectedBeneficiary().getId() : 0, communication.getId(), this);
    }

    @Override
    public void onCommunicationDetail(Post communicationDetail) {

        // Answers that arrive after the fragment is detached are ignored.
        if(!isAdded())
            return;

        binding.loadingView.getRoot().setVisibility(View.GONE);

        this.communicationDetail = communicationDetail;

        // The description is shown in bold with two line breaks after it, followed by the body.
        // For example, description "Trip" and body "Leave at 8" give "<b>Trip<br><br></b>Leave at
        // 8". An empty description gives "<b></b>Leave at 8", which renders only the body.
        binding.descriptionView.setText(Html.fromHtml(String.format("<b>%s</b>%s",
                (!StringUtils.isEmpty(communicationDetail.getDescription()) ? communicationDetail.getDescription() + "<br><br>" : ""),
                communicationDetail.getBody())));
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        binding.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        // Row 1 is shown only when the array has at least one element and that element has a
        // non-null src. This means a click on attachment1 can only happen when index 0 exists.
        if(communicationDetail.getAttachments() != null && communicationDetail.getAttachments().length > 0 &&
                communicationDetail.getAttachments()[0].getSrc() != null) {

            // The label is the attachment_action string filled with the number "1" and the
            // attachment title, then underlined.
            binding.attachment1.setText(StringUtils.underline(getString(R.string.attachment_action,
                    "1", communicationDetail.getAttachments()[0].getTitle())));
            binding.attachment1group.setVisibility(View.VISIBLE);
        }

        // The same check as for row 1, for the second element; it needs at least two attachments.
        if(communicationDetail.getAttachments() != null && communicationDetail.getAttachments().length > 1 &&
                communicationDetail.getAttachments()[1].getSrc() != null) {

            binding.attachment2.setText(StringUtils.underline(getString(R.string.attachment_action,
                    "2", communicationDetail.getAttachments()[1].getTitle())));
            binding.attachment2group.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id, because one listener serves the back button and
        // both attachment links.
        switch (view.getId()) {
            case R.id.backButton:
                // Navigates up within the activity's nav host, which returns to the screen that
                // opened this detail.
                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment_content_main);
                navController.navigateUp();
                break;
            case R.id.attachment1:
                openAttachment(communicationDetail.getAttachments()[0].getSrc());
                break;
            case R.id.attachment2:
                openAttachment(communicationDetail.getAttachments()[1].getSrc());
                break;
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can view the link. In
     * that case the link is logged to Crashlytics, the stack trace is printed, and a warning
     * snackbar is shown instead of crashing.
     */
    private void openAttachment(String attachmentLink) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachmentLink)));
            } catch (android.content.ActivityNotFoundException anfe) {
                FirebaseCrashlytics.getInstance().log("Opening " + attachmentLink);
                anfe.printStackTrace();
                SnackbarUtils.warning(getContext(), getContext().getString(R.string.intent_activity_not_found_exception),
                        Snackbar.LENGTH_LONG, true).show();
            }
    }

    @Override
    public void onChanged(Student student) {
        // Reloads the detail for the newly selected beneficiary; the Student argument is not read.
        loadData();
    }

    @Override
    public void onApiError(String message) {

        // Errors that arrive after the fragment is detached are dropped, since there is no
        // activity to show the snackbar on.
        if(isAdded()) {
            binding.loadingView.getRoot().setVisibility(View.GONE);

            SnackbarUtils.error(getActivity(), message).show();
        }
    }
}

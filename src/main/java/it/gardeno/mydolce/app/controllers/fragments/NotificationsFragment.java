/*
 * Shows the notifications of the selected beneficiary and opens a notification's action link in
 * another app. onCreateView builds the binding and adapter and subscribes to beneficiary changes.
 * onViewCreated and every change call loadData, which shows the loading view and asks
 * NotificationsApi. The listener callbacks then hide the loading view and either fill the adapter
 * or show an error snackbar.
 */
package it.gardeno.mydolce.app.controllers.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import api.BeneficiaryApi;
import api.NotificationsApi;
import app.databinding.NotificationsBinding;
import it.gardeno.mydolce.app.R;
import app.ui.lists.NotificationAdapter;
import app.model.Notification;
import app.model.Student;
import ui.ResourceUtils;
import ui.SnackbarUtils;

import java.util.List;

public class NotificationsFragment extends Fragment implements NotificationAdapter.OnNotificationClickListener,
        NotificationsApi.NotificationsListener, Observer<Student> {

    private NotificationsBinding binding;
    private NotificationAdapter notificationAdapter;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment NotificationsFragment.
     */
    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData();
    }

    /**
     * Uses binding, so it can only run after onCreateView; onViewCreated is the first caller.
     * Sends the selected beneficiary's id, or 0 when none is selected, and asks for the whole list
     * in one request, with no paging.
     */
    private void loadData() {

        binding.loadingView.getRoot().setVisibility(View.VISIBLE);

        NotificationsApi.getInstance().notifications(BeneficiaryApi.getInstance().getSelectedBeneficiary() != null ?
                BeneficiaryApi.getInstance().getSelectedBeneficiary().getId() : 0, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = NotificationsBinding.inflate(inflater, container, false);
        View v = binding.getRoot();

        binding.notifications.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter gets this fragment as its click listener through the constructor, so taps on
        // a row arrive in onNotificationClick.
        notificationAdapter = new NotificationAdapter(getContext(), this);
        binding.notifications.setAdapter(notificationAdapter);

        // Owned by the view, so this observer is removed when the fragment's view is gone.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(getViewLifecycleOwner(), this);

        return v;
    }

    @Override
    public void onNotifications(List<Notification> notifications) {

        binding.loadingView.getRoot().setVisibility(View.GONE);

        // Hands the whole answer to the adapter in one call, since every load fetches the complete
        // list for the current beneficiary.
        notificationAdapter.setNotifications(notifications);
    }

    @Override
    public void onNotificationClick(Notification notification) {

        // Notifications without an action URI do nothing when tapped. startActivity throws
        // ActivityNotFoundException when no installed app handles the URI. Catching Exception
        // covers that case and any other failure while starting the activity, and shows a warning
        // snackbar instead.
        if(notification.getActionUri() != null)
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getActionUri())));
            } catch(Exception e) {
                SnackbarUtils.make(getContext(), getString(R.string.no_activity_found),
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_outline_warning_24),
                        ResourceUtils.getColor(getContext(), R.color.warningColor),
                        ResourceUtils.getColor(getContext(), R.color.defaultTextColor),
                        Snackbar.LENGTH_LONG, true, true).show();
            }
    }

    /**
     * The Student argument is not used; loadData reads the current selection again from
     * BeneficiaryApi.
     */
    @Override
    public void onChanged(Student student) {
        loadData();
    }

    @Override
    public void onApiError(String message) {

        // Errors that arrive after the fragment is detached are dropped, because getActivity would
        // return null and there is no screen to show the snackbar on.
        if(!isAdded())
            return;

        binding.loadingView.getRoot().setVisibility(View.GONE);

        SnackbarUtils.error(getActivity(), message).show();
    }
}

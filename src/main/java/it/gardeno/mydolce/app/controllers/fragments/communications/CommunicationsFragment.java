/*
 * Lists the communications of the selected beneficiary and opens one in the detail screen.
 * onCreateView builds the list and subscribes to beneficiary changes. onViewCreated and every
 * change call loadData, which shows the loading view and asks CommunicationApi. The callbacks hide
 * the loading view and either fill the adapter or show an error. A tap on an item's read action
 * navigates to nav_news_detail, passing the Event under
 * CommunicationDetailFragment.ARG_COMMUNICATION, which that fragment reads back in onCreate.
 */
package it.gardeno.mydolce.app.controllers.fragments.communications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.BeneficiaryApi;
import api.CommunicationApi;
import app.databinding.CommunicationsBinding;
import it.gardeno.mydolce.app.R;
import app.ui.lists.NewsAdapter;
import app.model.Event;
import app.model.Student;
import ui.SnackbarUtils;

import java.util.List;

public class CommunicationsFragment extends Fragment implements NewsAdapter.OnNewsItemClickListener,
    CommunicationApi.CommunicationsListener, Observer<Student> {

    private CommunicationsBinding binding;
    private NewsAdapter communicationsAdapter;

    public CommunicationsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     * @return A new instance of fragment CommunicationsFragment.
     */
    public static CommunicationsFragment newInstance() {
        CommunicationsFragment fragment = new CommunicationsFragment();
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

    private void loadData() {

        // Needs binding, so this runs only after onCreateView.
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);

        // Reads the selection once into a local, and falls back to id 0 when no beneficiary is
        // selected.
        Student student = BeneficiaryApi.getInstance().getSelectedBeneficiary();
        CommunicationApi.getInstance().communications(student != null ? student.getId() : 0, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = CommunicationsBinding.inflate(inflater, container, false);
        View v = binding.getRoot();

        // Looked up by id on the inflated root, so it is the same RecyclerView the binding holds.
        RecyclerView list = v.findViewById(R.id.newsList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        communicationsAdapter = new NewsAdapter(getContext());

        // The click listener is set on the adapter before the adapter is attached to the list.
        communicationsAdapter.setClickListener(this);
        list.setAdapter(communicationsAdapter);

        // Owned by the view, so updates stop with it; answers may still arrive while the fragment
        // is detached, and both callbacks return early in that case.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(getViewLifecycleOwner(), this);

        return v;
    }

    @Override
    public void onCommunications(List<Event> communications) {

        // Answers that arrive after the fragment is detached are ignored.
        if(!isAdded())
            return;

        binding.loadingView.getRoot().setVisibility(View.GONE);

        // Hands the full answer to the adapter, because each load fetches the complete list for
        // the current beneficiary.
        communicationsAdapter.setCommunications(communications);
    }

    @Override
    public void onReadItemClick(View view, int position) {

        // The item is taken from the adapter at the tapped position, so it matches what the
        // adapter held when the tap happened.
        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment_content_main);
        Event item = communicationsAdapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putParcelable(CommunicationDetailFragment.ARG_COMMUNICATION, item);
        // The bundle becomes the arguments of the nav_news_detail destination.
        navController.navigate(R.id.nav_news_detail, bundle);
    }

    /**
     * Only the read action navigates; taps on the item itself and on its attachment links have
     * empty handlers here and do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onAttachment1ItemClick(View view, int position) {

    }

    @Override
    public void onAttachment2ItemClick(View view, int position) {

    }

    @Override
    public void onChanged(Student student) {
        // The Student argument is not used; loadData reads the current selection from
        // BeneficiaryApi.
        loadData();
    }

    @Override
    public void onApiError(String message) {

        // Errors after detachment are dropped, because getActivity would return null for the
        // snackbar.
        if(!isAdded())
            return;

        binding.loadingView.getRoot().setVisibility(View.GONE);

        SnackbarUtils.error(getActivity(), message).show();
    }
}

package it.gardeno.mydolce.app.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.BeneficiaryApi;
import api.LogbookApi;
import app.databinding.LogbookBinding;
import app.ui.lists.DiaryAdapter;
import app.model.Section;
import app.model.Student;
import ui.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the logbook: each request asks for PARAM_LIMIT sections starting at currentSkip, and a
 * short page ends paging until the selected child changes or the view is made again.
 */
public class LogbookFragment extends Fragment implements DiaryAdapter.OnDiaryClickListener,
        Observer<Student>, LogbookApi.LogbookListener {

    private LogbookBinding binding;
    private DiaryAdapter logbookAdapter;
    private int currentSkip = 0;
    private boolean endOfList = false;
    private boolean loading = false;
    private static final int PARAM_LIMIT = 15;

    public LogbookFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment LogbookFragment.
     */
    public static LogbookFragment newInstance() {
        LogbookFragment fragment = new LogbookFragment();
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

        // Guards against overlapping requests and against fetching past the last page; loading is
        // cleared in the API callbacks, endOfList when the selected child changes, both for a new
        // view.
        if(endOfList || loading) return;

        loading = true;
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);

        // With no selected beneficiary the request still goes out with id 0.
        LogbookApi.getInstance().logbook(BeneficiaryApi.getInstance().getSelectedBeneficiary() != null ?
                BeneficiaryApi.getInstance().getSelectedBeneficiary().getId() : 0, currentSkip, PARAM_LIMIT, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = LogbookBinding.inflate(inflater, container, false);
        View v = binding.getRoot();

        // A new view has a new, empty list, so paging starts again from the first page.
        currentSkip = 0;
        endOfList = false;
        loading = false;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        logbookAdapter = new DiaryAdapter(getContext());
        binding.diaryList.setLayoutManager(layoutManager);
        logbookAdapter.setClickListener(this);
        binding.diaryList.setAdapter(logbookAdapter);
        binding.diaryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a fetch, so a scroll up at the end of the list
                // never requests a page.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Fires when the last loaded item is on screen, e.g. 5 visible from position
                    // 10 of 15 items gives 15 >= 15.
                    if (!loading && ((visibleItemCount + pastVisibleItems) >= totalItemCount)) {
                        loadData();
                    }
                }
            }
        });

        // Observes with the view as owner, so the observer goes with the view; API answers can
        // still arrive while this fragment is not added, and the callbacks check isAdded for that.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(getViewLifecycleOwner(), this);

        return v;
    }

    @Override
    public void onLogBook(List<Section> sections) {

        if(!isAdded())
            return;

        loading = false;

        binding.loadingView.getRoot().setVisibility(View.GONE);

        logbookAdapter.addItems(sections);

        // A page shorter than the limit, including an empty one, is taken as the last page and
        // stops all further loading.
        if(sections.size() < PARAM_LIMIT)
            endOfList = true;

        // The next offset follows the adapter's total count rather than adding PARAM_LIMIT, so it
        // tracks what was actually added.
        currentSkip = logbookAdapter.getItemCount();
    }

    @Override
    public void onDiaryItemClick(View view, int position) {

    }

    @Override
    public void onChanged(Student student) {
        // Another beneficiary's diary starts again from its first page.
        currentSkip = 0;
        endOfList = false;
        logbookAdapter.setItems(new ArrayList<>());
        loadData();
    }

    @Override
    public void onApiError(String message) {

        if(isAdded()) {
            // Clearing loading lets the next scroll retry the same offset, since currentSkip is
            // left unchanged on error.
            loading = false;
            binding.loadingView.getRoot().setVisibility(View.GONE);
            SnackbarUtils.error(getActivity(), message).show();
        }
    }
}

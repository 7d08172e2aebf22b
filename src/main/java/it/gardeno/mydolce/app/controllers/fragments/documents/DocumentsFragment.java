/*
 * Shows the selected beneficiary's documents in a scrolling list, fetched a page of at most
 * PARAM_LIMIT items at a time. loadData sends a request when the view is created and again when
 * scrolling down reaches the last item. The result comes back in onDocuments or onApiError, which
 * clear the loading flag. The fields currentSkip, endOfList and loading are shared by these
 * methods: they block a new request while one is pending, and stop paging once a short page
 * arrives. Tapping a document opens its first file's URI with ACTION_VIEW.
 */
package it.gardeno.mydolce.app.controllers.fragments.documents;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.BeneficiaryApi;
import api.DocumentApi;

import app.databinding.DocumentsBinding;

import app.ui.lists.DocumentAdapter;
import app.ui.lists.DocumentAdapter.OnDocumentClickListener;

import app.model.Document;
import app.model.Student;

import ui.SnackbarUtils;

import java.util.List;

public class DocumentsFragment extends Fragment implements OnDocumentClickListener, DocumentApi.DocumentsListener {
    private DocumentsBinding binding;
    private DocumentAdapter documentsAdapter;
    /**
     * Page size sent to the API, and also the threshold for the end of the list: any page shorter
     * than this is taken as the last one.
     */
    private static final int PARAM_LIMIT = 15;
    /**
     * Offset of the next page, reset to the adapter's item count after each page arrives.
     */
    private int currentSkip = 0;
    private boolean endOfList = false;
    private boolean loading = false;

    /**
     * Sends no request after the last page has arrived or while one is still pending, so repeated
     * scroll events don't fetch the same page twice.
     */
    private void loadData() {
        if (!endOfList && !loading) {
            loading = true;
            binding.loadingView.getRoot().setVisibility(View.VISIBLE);
            Student student = BeneficiaryApi.getInstance().getSelectedBeneficiary();
            // With no beneficiary selected, the request uses id 0.
            DocumentApi.getInstance().documents(student != null ? student.getId() : 0, currentSkip, PARAM_LIMIT, this);
        }
    }

    @Override
    public void onApiError(String message) {
        // The response may arrive after the fragment has been detached, and then the binding and
        // activity must not be touched. Clearing loading while leaving endOfList unchanged lets a
        // later scroll try again.
        if (isAdded()) {
            loading = false;
            binding.loadingView.getRoot().setVisibility(View.GONE);
            SnackbarUtils.make(getActivity(), message).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DocumentsBinding.inflate(inflater, container, false);
        FrameLayout rootView = binding.getRoot();

        // A new view has a new, empty list, so paging starts again from the first page.
        currentSkip = 0;
        endOfList = false;
        loading = false;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.documents.setLayoutManager(layoutManager);
        documentsAdapter = new DocumentAdapter(getContext());
        documentsAdapter.setClickListener(this);
        binding.documents.setAdapter(documentsAdapter);
        // Loads the next page when scrolling down reaches the end of the list
        binding.documents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // For example, 5 visible rows starting at position 25 with 30 items loaded
                        // gives 5 + 25 >= 30, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loadData();
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDocuments(List<Document> list) {
        if (isAdded()) {
            loading = false;
            binding.loadingView.getRoot().setVisibility(View.GONE);
            documentsAdapter.addDocuments(list);
            // An empty page or a page of 7 sets endOfList. A full page of 15 leaves paging open,
            // so a list of exactly 30 items costs one more request that returns nothing.
            if (list.size() < PARAM_LIMIT) {
                endOfList = true;
            }
            // After pages of 15 and 15, the adapter holds 30 items, so the next request skips 30.
            currentSkip = documentsAdapter.getItemCount();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Document item = documentsAdapter.getItem(position);
        // Nothing opens unless the document has at least one file and that first file has a URI.
        if (item.getDocumentFile() != null && item.getDocumentFile().length > 0 && item.getDocumentFile()[0].getUri() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDocumentFile()[0].getUri())));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }
}

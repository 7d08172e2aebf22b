/*
 * Shows the user's beneficiaries in a list, with the currently selected one marked, plus two links
 * that open the same web page in a browser. The list and the selection are read from
 * BeneficiaryApi when the view is built. Tapping a row does not mark it directly: it sets the
 * selection in BeneficiaryApi, whose LiveData then calls onChanged, which updates the adapter. The
 * observer is tied to the view lifecycle, and the binding is dropped in onDestroyView.
 */
package it.gardeno.mydolce.app.controllers.fragments;

import app.ui.lists.BeneficiaryAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.BeneficiaryApi;

import app.databinding.BoardFragmentBinding;

import it.gardeno.mydolce.app.R;

import app.model.Student;

public class BoardFragment extends Fragment implements View.OnClickListener, Observer<Student>, BeneficiaryAdapter.OnBeneficiaryClickListener {

    private BoardFragmentBinding binding;
    /**
     * Created per view in onCreateView and filled by loadData.
     */
    private BeneficiaryAdapter childAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BoardFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        binding.portalLink.setOnClickListener(this);
        binding.editLink.setOnClickListener(this);
        binding.childrenList.setLayoutManager(new LinearLayoutManager(getContext()));
        childAdapter = new BeneficiaryAdapter(getContext());
        childAdapter.setClickListener(this);
        binding.childrenList.setAdapter(childAdapter);

        // Must run after the adapter is attached, because loadData writes into childAdapter.
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view hierarchy is not kept alive between onDestroyView and a
        // later onCreateView.
        binding = null;
    }

    private void loadData() {
        childAdapter.setChildren(BeneficiaryApi.getInstance().getBeneficiaries());
        childAdapter.setSelected(BeneficiaryApi.getInstance().getSelectedBeneficiary());
        // With getViewLifecycleOwner, the observation ends on its own when the view is destroyed,
        // so a recreated view does not add a second live observer.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portalLink:
                openPortal();
                break;
            case R.id.editLink:
                openEditProfile();
                break;
        }
    }

    private void openPortal() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://customer-area.example/"));
        startActivity(browserIntent);
    }

    private void openEditProfile() {
        // Opens the same page as openPortal through an ACTION_VIEW intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://customer-area.example/"));
        startActivity(browserIntent);
    }

    @Override
    public void onBeneficiaryClick(View view, int position) {
        // Only updates BeneficiaryApi; the highlighted row changes when the LiveData calls
        // onChanged.
        BeneficiaryApi.getInstance().setSelectedChild(childAdapter.getItem(position));
    }

    @Override
    public void onChanged(Student student) {
        childAdapter.setSelected(student);
    }
}

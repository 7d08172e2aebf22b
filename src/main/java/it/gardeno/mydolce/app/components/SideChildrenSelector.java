/*
 * Collapsible picker of students: a button shows or hides a vertical list fed by
 * SideChildrenAdapter, and row clicks from the adapter are passed on to the listener registered
 * through setOnSelectChildListener. Callers fill the list with setBeneficiaries and then report
 * the chosen student back through setSelectedBeneficiary. That call marks the student in the
 * adapter, collapses the list and puts the name on the button.
 */
package it.gardeno.mydolce.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.model.Student;

import app.ui.lists.SideChildrenAdapter;

import it.gardeno.mydolce.app.R;

import java.util.List;

public class SideChildrenSelector extends LinearLayout implements View.OnClickListener, SideChildrenAdapter.SideChildListener {
    private RecyclerView childrenList;
    private MaterialButton childrenSelector;
    private SideChildrenAdapter sideChildrenAdapter;
    /**
     * Outside receiver of row clicks; it must be set before any row is clicked, since
     * onSideBeneficiaryClick calls it directly.
     */
    private SideChildrenAdapter.SideChildListener selectionListener;

    public SideChildrenSelector(Context context) {
        super(context);
    }

    public SideChildrenSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SideChildrenSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    public SideChildrenSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        ViewGroup view = (ViewGroup)SideChildrenSelector.inflate(getContext(), R.layout.component_side_children_selector, this);

        childrenList  = view.findViewById(R.id.sectionsList);
        childrenList.setLayoutManager(new LinearLayoutManager(getContext()));
        sideChildrenAdapter = new SideChildrenAdapter(getContext());
        // The selector registers itself as the adapter's click listener so it can relay row clicks
        // through its own listener.
        sideChildrenAdapter.setClickListener(this);
        childrenList.setAdapter(sideChildrenAdapter);

        childrenSelector = view.findViewById(R.id.changeSection);
        childrenSelector.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if(view == childrenSelector) {
            // Each press flips the list between VISIBLE and GONE; GONE also frees the space the
            // list took in the layout.
            childrenList.setVisibility((childrenList.getVisibility() == View.VISIBLE)?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void onSideBeneficiaryClick(Student beneficiary) {
        // The click is only relayed: the list stays open and the button label is unchanged until
        // setSelectedBeneficiary is called.
        this.selectionListener.onSideBeneficiaryClick(beneficiary);
    }

    public void setBeneficiaries(List<Student> beneficiaries) {
        sideChildrenAdapter.setSections(beneficiaries);
        // Replacing the data always resets the highlighted row to the first entry.
        sideChildrenAdapter.setSelectedIndex(0);
    }

    public void setOnSelectChildListener(SideChildrenAdapter.SideChildListener listener) {
        this.selectionListener = listener;
    }

    public void setSelectedBeneficiary(Student selection) {
        this.sideChildrenAdapter.setSelection(selection);
        this.childrenList.setVisibility(View.GONE);
        this.childrenSelector.setText(selection.getFullName());
    }
}

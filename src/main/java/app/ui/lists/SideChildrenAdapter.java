package app.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.gardeno.mydolce.app.R;

import java.util.List;

import app.model.Student;

/**
 * The drawer's rows of children: the board's list of students in the drawer's smaller row, a tap
 * reported with the child it shows.
 */
public class SideChildrenAdapter extends BeneficiaryAdapter implements BeneficiaryAdapter.OnBeneficiaryClickListener {

    private SideChildListener mSideChildListener;

    /**
     * Registers itself as the base adapter's listener, so taps pass through onBeneficiaryClick.
     */
    public SideChildrenAdapter(Context ctx) {
        super(ctx);
        super.setClickListener(this);
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeneficiaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_side_child, parent, false));
    }

    /**
     * A tap is dropped when no SideChildListener is set or the position is NO_POSITION. Otherwise
     * it is reported with the Student at that position.
     */
    @Override
    public void onBeneficiaryClick(View view, int position) {
        if (mSideChildListener != null && position != RecyclerView.NO_POSITION) {
            mSideChildListener.onSideBeneficiaryClick(getItem(position));
        }
    }

    // allows clicks events to be caught
    public void setClickListener(SideChildListener itemClickListener) {
        this.mSideChildListener = itemClickListener;
    }

    /**
     * Replaces the children and redraws every row.
     */
    public void setSections(List<Student> children) {
        setChildren(children);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int position) {
        setSelectedPosition(position);
    }

    public void setSelection(Student student) {
        setSelected(student);
    }

    // parent view will implement this method to respond to click events
    public interface SideChildListener {
        void onSideBeneficiaryClick(Student student);
    }
}

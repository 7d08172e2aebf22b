/*
 * Shows Student records in a RecyclerView, one row per student with the full name and a
 * circle-cropped photo. Rows are inflated in onCreateViewHolder and filled from mData in
 * onBindViewHolder. A row tap goes, with its adapter position, to the listener set through
 * setClickListener. selectedPosition, changed by setSelectedPosition or setSelected, marks at most
 * one row as selected when rows are bound.
 */
package app.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Student;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {


    private List<Student> mData;
    private LayoutInflater mInflater;
    private OnBeneficiaryClickListener mClickListener;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is selected until one is
     * set.
     */
    private int selectedPosition = -1;
    private Context ctx;

    // data is passed into the constructor
    public BeneficiaryAdapter( Context ctx) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = new ArrayList<>();
        this.ctx = ctx;
    }

    public BeneficiaryAdapter(Context ctx , List<Student> children) {
        this.mInflater = LayoutInflater.from(ctx);
        // The caller's list is kept by reference, not copied, so later changes to it show after
        // the next notify.
        this.mData = children;
        this.ctx = ctx;
    }

    public Student getItem(int position){
        return mData.get(position);
    }

    // inflates the row layout from xml when needed
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_board_child, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    // binds the data to the View and TextView in each row
    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        Student student = mData.get(position);

        holder.fullNameLabel.setText(student.getFullName());
        // Falls back to the bundled profile_image drawable when the student has no image file or
        // the file has no URI; circleCrop applies to either source.
        Glide.with(ctx).load(student.getImageFile() != null && student.getImageFile().getUri() != null
                    ? student.getImageFile().getUri() : R.drawable.profile_image)
                .circleCrop()
                .into(holder.profileImageView);

        // Set on every bind, false included, because a recycled row view may still carry the
        // selected state of the student it showed before.
        holder.itemView.setSelected(position == selectedPosition);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fullNameLabel;
        public ImageView profileImageView;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);

            // Find the TextView with ID "childFullNameLabel" and assign it to fullNameLabel
            fullNameLabel = itemView.findViewById(R.id.childFullNameLabel);

            profileImageView = itemView.findViewById(R.id.iconView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
            // a change awaits layout.
            if (mClickListener != null) mClickListener.onBeneficiaryClick(view, getAdapterPosition());
        }
    }



    // allows clicks events to be caught
    public void setClickListener(OnBeneficiaryClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setChildren(List<Student> children) {
        // Only swaps the reference and does not call notifyDataSetChanged, so rows refresh on a
        // later notify, such as the one in setSelectedPosition.
        this.mData = children;
    }

    // parent activity will implement this method to respond to click events
    public interface OnBeneficiaryClickListener {
        void onBeneficiaryClick(View view, int position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelected(Student student) {
        if (mData != null) {
            // indexOf relies on Student.equals; a student not in the list gives -1, which clears
            // the selection.
            selectedPosition = mData.indexOf(student);
            notifyDataSetChanged();
        }
    }

}

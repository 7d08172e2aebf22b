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

/**
 * The drawer's rows of children; at most one row is shown selected, tracked by selectedPosition,
 * with -1 meaning none.
 */
public class SideChildrenAdapter extends RecyclerView.Adapter<SideChildrenAdapter.SideChildViewHolder> {

    private List<Student> mData;
    private LayoutInflater mInflater;
    private SideChildListener mClickListener;
    private int selectedPosition = -1;
    private Context ctx;

    public SideChildrenAdapter(Context ctx) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = new ArrayList<>();
        this.ctx = ctx;
    }

    // inflates the row layout from xml when needed
    @Override
    public SideChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_side_child, parent, false);
        return new SideChildViewHolder(view);
    }

    // binds the data to the View and TextView in each row
    @Override
    public void onBindViewHolder(SideChildViewHolder holder, int position) {
        Student student = mData.get(position);

        holder.fullNameLabel.setText(student.getFullName());
        Glide.with(ctx).load(student.getImageFile() != null && student.getImageFile().getUri() != null
                    ? student.getImageFile().getUri() : R.drawable.profile_image)
                .circleCrop()
                .into(holder.profileImageView);

        holder.itemView.setSelected(position == selectedPosition);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class SideChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fullNameLabel;
        public ImageView profileImageView;

        public SideChildViewHolder(View itemView) {
            super(itemView);

            fullNameLabel = itemView.findViewById(R.id.childFullNameLabel);

            profileImageView = itemView.findViewById(R.id.iconView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onSideBeneficiaryClick(mData.get(position));
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(SideChildListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setSections(List<Student> children) {
        this.mData = children;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelection(Student student) {
        // indexOf gives -1 when the student is not in the list, which clears the selection.
        selectedPosition = mData.indexOf(student);
        notifyDataSetChanged();
    }

    // parent view will implement this method to respond to click events
    public interface SideChildListener {
        void onSideBeneficiaryClick(Student student);
    }
}

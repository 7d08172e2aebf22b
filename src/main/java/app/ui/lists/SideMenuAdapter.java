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

import java.util.List;

import app.model.SideMenuItem;

/**
 * Side menu rows, each with a title and an icon, built from a list given at construction and never
 * replaced.
 */
public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.SideMenuViewHolder> {

    private List<SideMenuItem> mData;
    private LayoutInflater mInflater;
    private OnSideMenuClickListener mClickListener;
    private Context ctx;

    // data is passed into the constructor
    public SideMenuAdapter(Context ctx, List<SideMenuItem> data) {
        this.mInflater = LayoutInflater.from(ctx);
        // The list is used as given; a null list will fail in getItemCount.
        this.mData = data;
        this.ctx = ctx;
    }

    public SideMenuItem getItem(int position){
        return mData.get(position);
    }

    // inflates the row layout from xml when needed
    @Override
    public SideMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_main_side_menu, parent, false);
        return new SideMenuViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(SideMenuViewHolder holder, int position) {
        SideMenuItem item = mData.get(position);

        holder.titleLabel.setText(item.getTitle());
        // fitCenter scales the icon to fit the view without cropping it.
        Glide.with(ctx).load(item.getResourceIcon()).fitCenter().into(holder.iconView);


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class SideMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleLabel;
        public ImageView iconView;

        public SideMenuViewHolder(View itemView) {
            super(itemView);

            titleLabel = itemView.findViewById(R.id.titleLabel);

            iconView = itemView.findViewById(R.id.iconView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION if the row is being removed when
            // tapped.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(OnSideMenuClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface OnSideMenuClickListener {
        void onItemClick(View view, int position);
    }

}

/*
 * Lists Event items as news rows with a formatted date, a title and an HTML description, plus two
 * attachment buttons and a read button. Each holder registers itself as click listener for the row
 * and all three buttons. onClick then routes by view id to one of the four callbacks in
 * OnNewsItemClickListener, passing the row's adapter position. The list comes from a constructor
 * or from setCommunications, which replaces it and rebinds all rows.
 */
package app.ui.lists;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Event;
import utils.DateFormatter;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {


    private OnNewsItemClickListener mClickListener;
    private LayoutInflater mInflater;
    private List<Event> mData;
    private Context ctx;

    // data is passed into the constructor
    public NewsAdapter(Context ctx) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = new ArrayList<>();
        this.ctx = ctx;
    }

    public NewsAdapter(Context ctx, List<Event> communications) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = communications;
        this.ctx = ctx;
    }

    public Event getItem(int position){
        return mData.get(position);
    }

    // inflates the row layout from xml when needed
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // getItemCount reports mData.size(), so position always indexes an existing item here.
        Event communication = mData.get(position);

        // Bind model to view elements
        holder.dateLabel.setText(DateFormatter.formatDate(ctx, communication.getDate()));
        holder.titleLabel.setText(communication.getTitle());
        // Html.fromHtml renders markup in the description as styled text rather than raw tags.
        holder.descriptionLabel.setText(Html.fromHtml(communication.getDescription()));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateLabel;
        public TextView titleLabel;
        public TextView descriptionLabel;

        public Button attachment1Button;
        public Button attachment2Button;
        public Button readButton;

        public NewsViewHolder(View itemView) {
            super(itemView);

            dateLabel = itemView.findViewById(R.id.dateLabel);

            titleLabel = itemView.findViewById(R.id.titleLabel);

            descriptionLabel = itemView.findViewById(R.id.descriptionLabel);

            attachment1Button = itemView.findViewById(R.id.attachment1Button);

            attachment2Button = itemView.findViewById(R.id.attachment2Button);

            readButton = itemView.findViewById(R.id.readButton);

            dateLabel.setPaintFlags(attachment1Button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The bitwise OR keeps the existing paint flags and only adds underlining.
            attachment1Button.setPaintFlags(attachment1Button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            attachment2Button.setPaintFlags(attachment2Button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // The holder listens on the row and the three buttons; a tap on a clickable button is
            // handled by that button, so it does not also fire the row's click.
            itemView.setOnClickListener(this);
            attachment1Button.setOnClickListener(this);
            attachment2Button.setOnClickListener(this);
            readButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, every tap is ignored.
            if (mClickListener != null) {
                // Each button id maps to its own callback; any other id, here the row itself,
                // falls to onItemClick.
                switch(view.getId()){
                    case R.id.attachment1Button:
                        mClickListener.onAttachment1ItemClick(view, getAdapterPosition());
                        break;
                    case R.id.attachment2Button:
                        mClickListener.onAttachment2ItemClick(view, getAdapterPosition());
                        break;
                    case R.id.readButton:
                        mClickListener.onReadItemClick(view, getAdapterPosition());
                        break;
                    default: mClickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }



    // allows clicks events to be caught
    public void setClickListener(OnNewsItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setCommunications(List<Event> communications) {
        this.mData = communications;
        // The list is replaced, not merged, and the caller's list is used as is.
        this.notifyDataSetChanged();
    }


    // parent activity will implement this method to respond to click events
    public interface OnNewsItemClickListener {

        /**
         * Each callback gets the tapped view and the adapter position, which may be
         * RecyclerView.NO_POSITION while a change awaits layout.
         */
        void onItemClick(View view, int position);
        void onAttachment1ItemClick(View view, int position);
        void onAttachment2ItemClick(View view, int position);
        void onReadItemClick(View view, int position);
    }



}

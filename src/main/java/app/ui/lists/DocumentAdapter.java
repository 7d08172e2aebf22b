package app.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Document;
import utils.StringUtils;

/**
 * Rows of documents, each showing an underlined date and title.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {


    private List<Document> mData;
    private LayoutInflater mInflater;
    private DocumentAdapter.OnDocumentClickListener mClickListener;
    private Context ctx;

    // data is passed into the constructor
    public DocumentAdapter(Context ctx) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = new ArrayList<>();
        this.ctx = ctx;
    }

    public DocumentAdapter(Context ctx, List<Document> documents) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = documents;
        this.ctx = ctx;
    }

    public void addDocuments(List<Document> documents) {
        // A null list can come from the list constructor or from setDocuments; it is replaced
        // before appending.
        if(this.mData == null) {
            this.mData = new ArrayList<>();
        }
        // Appends to the current list, which may be the caller's own list, and that list must
        // allow additions.
        this.mData.addAll(documents);
        notifyDataSetChanged();
    }

    public Document getItem(int position){
        return mData.get(position);
    }

    // inflates the row layout from xml when needed
    @Override
    public DocumentAdapter.DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_document, parent, false);
        return new DocumentAdapter.DocumentViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(DocumentAdapter.DocumentViewHolder holder, int position) {
        Document document = mData.get(position);

        // Bind model to view elements
        holder.dateLabel.setText(StringUtils.underline(document.getDate()));
        holder.titleLabel.setText(StringUtils.underline(document.getTitle()));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateLabel;
        public TextView titleLabel;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            // Find the TextView with ID "dateLabel" and assign it to dateLabel
            dateLabel = itemView.findViewById(R.id.dateLabel);

            // Find the TextView with ID "titleLabel" and assign it to titleLabel
            titleLabel = itemView.findViewById(R.id.titleLabel);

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
    public void setClickListener(DocumentAdapter.OnDocumentClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setDocuments(List<Document> documents) {
        this.mData = documents;
        this.notifyDataSetChanged();
    }


    // parent activity will implement this method to respond to click events
    public interface OnDocumentClickListener {
        void onItemClick(View view, int position);
    }

}

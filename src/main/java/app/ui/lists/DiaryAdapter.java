/*
 * Lists diary Section entries, each row showing an underlined label, an HTML body and an image
 * slider built from the section's entries. onBindViewHolder rebuilds the slider on every bind, and
 * tapping a slide opens that one image full screen in StfalconImageViewer, loaded with Glide. Data
 * comes from the constructors, from setItems, which replaces the list, or from addItems, which
 * appends to it; both methods rebind all rows. Row taps go with their position to the listener set
 * through setClickListener, and selectedPosition marks one row as selected on bind.
 */
package app.ui.lists;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Section;
import app.model.Student;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder> {

    private List<Section> mData;
    private LayoutInflater mInflater;
    private DiaryAdapter.OnDiaryClickListener mClickListener;
    private int selectedPosition = -1;
    private Context ctx;

    /**
     * Shared by every slide: the image is center-cropped and the gray1 color shows while it loads.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.gray1);

    // data is passed into the constructor
    public DiaryAdapter(Context ctx) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = new ArrayList<>();
        this.ctx = ctx;
    }

    public DiaryAdapter(Context ctx, List<Section> diary) {
        this.mInflater = LayoutInflater.from(ctx);
        this.mData = diary;
        this.ctx = ctx;
    }

    public void addItems(List<Section> items) {
        // A null list, as after setItems(null), is replaced by an empty one so that appending
        // works.
        if(this.mData == null) {
            this.mData = new ArrayList<>();
        }
        // Appends to the current list object itself, so a list a caller passed in through the
        // constructor or setItems grows too.
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    public Section getItem(int position){
        return mData.get(position);
    }

    // inflates the row layout from xml when needed
    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_diary, parent, false);
        return new DiaryViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(DiaryAdapter.DiaryViewHolder holder, int position) {
        Section section = mData.get(position);

        // Bind model to view elements
        holder.dateLabel.setText(Html.fromHtml(String.format("<u>%s</u>", section.getLabel())));
        // Html.fromHtml turns the body's markup into styled text instead of showing the tags.
        holder.descriptionLabel.setText(Html.fromHtml(section.getBody()));

        // A recycled holder still has the slides of the section it showed before; without clearing
        // them here, slides would pile up across rows.
        holder.imageSlider.removeAllSliders();

        // An empty entries array adds no slides.
        for(int i = 0; i < section.getEntries().length; i++){

            BaseSliderView defaultSliderView = new DefaultSliderView(ctx);

            // imageUrl is a new local on each pass, so each slide's click handler captures its own
            // URL rather than the last one.
            String imageUrl = section.getEntries()[i].getSrc();
            defaultSliderView.image(imageUrl);
            defaultSliderView.setRequestOption(requestOptions);
            defaultSliderView.setProgressBarVisible(false);
            defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                public void onSliderClick(BaseSliderView slider) {
                    // The viewer gets a one-item list, so it shows only the tapped image and
                    // cannot page to the other slides.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(imageUrl);
                    Context context = DiaryAdapter.this.ctx;
                    ImageLoader<String> imageLoader = new ImageLoader<String>() {
                        @Override
                        public void loadImage(ImageView view, String url) {
                            // Loads into the viewer's ImageView with Glide, without the
                            // placeholder options used for the slides.
                            Glide.with(DiaryAdapter.this.ctx).load(url).into(view);
                        }
                    };
                    new StfalconImageViewer.Builder<>(context, images, imageLoader).show();
                }
            });

            // attach the slide to the slider's adapter
            holder.imageSlider.addSlider(defaultSliderView);

        }

        holder.imageSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        // Uses the indicator view from this row's layout.
        holder.imageSlider.setCustomIndicator(holder.sliderIndicator);

        // stop the slider's timers
        holder.imageSlider.stopAutoCycle();

        // setCurrentPosition runs only when at least one slide exists; then it moves a recycled
        // slider back to the first image.
        if (section.getEntries().length > 0) {
            holder.imageSlider.setCurrentPosition(0);
        }

        // Set on each bind, false included, so a recycled row drops a selection it carried.
        holder.itemView.setSelected(position == selectedPosition);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class DiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateLabel;
        public TextView descriptionLabel;
        public SliderLayout imageSlider;
        public PagerIndicator sliderIndicator;

        public DiaryViewHolder(View itemView) {
            super(itemView);

            // Find the TextView with ID "dateView" and assign it to dateLabel
            dateLabel = itemView.findViewById(R.id.dateView);

            // Find the TextView with ID "description" and assign it to descriptionLabel
            descriptionLabel = itemView.findViewById(R.id.description);

            imageSlider = itemView.findViewById(R.id.slider);

            sliderIndicator = itemView.findViewById(R.id.sliderIndicator);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onDiaryItemClick(view, getAdapterPosition());
        }
    }




    // allows clicks events to be caught
    public void setClickListener(DiaryAdapter.OnDiaryClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setItems(List<Section> items) {
        this.mData = items;
        // Replaces the list reference and rebinds every row; the given list is used as is, not
        // copied.
        this.notifyDataSetChanged();
    }


    // parent activity will implement this method to respond to click events
    public interface OnDiaryClickListener {
        void onDiaryItemClick(View view, int position);
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Passing -1 clears the selection; the full rebind redraws both the old and the new
        // selected row.
        notifyDataSetChanged();
    }

    public void setSelected(Student student) {
        if (mData != null) {
            selectedPosition = mData.indexOf(student);
            notifyDataSetChanged();
        }
    }

}

package app.ui.lists;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.indicators.PagerIndicator;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.model.Section;
import app.model.Student;
import l2.h_2;

/**
 * Diary rows, each with an underlined label, an HTML body and an image slider with one slide per
 * entry.
 */
public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder> {

    private List<Section> mData;
    private LayoutInflater mInflater;
    private DiaryAdapter.OnDiaryClickListener mClickListener;
    private int selectedPosition = -1;
    private Context ctx;

    private h_2 requestOptions = new h_2()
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
        if(this.mData == null) {
            this.mData = new ArrayList<>();
        }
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
        holder.descriptionLabel.setText(Html.fromHtml(section.getBody()));

        // Recycled rows keep their old slides, so the slider is cleared before this section's
        // slides are added.
        holder.imageSlider.c();

        for(int i = 0; i < section.getEntries().length; i++){

            // One slide per entry; a section with no entries leaves the slider empty.
            y2.d_2 defaultSliderView = new y2.e_2(ctx);

            // The URL goes into a local variable so the click callback below captures this slide's
            // image.
            String imageUrl = defaultSliderView.b = section.getEntries()[i].getSrc();
            defaultSliderView.e = requestOptions;
            defaultSliderView.f = false;
            defaultSliderView.c = new y2.d_2.b_2() {
                public void onSliderClick(y2.d_2 slider) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(imageUrl);
                    Context context = DiaryAdapter.this.ctx;
                    l5.a_2 imageLoader = new l5.a_2<String>() {
                        @Override
                        public void loadImage(ImageView view, String url) {
                            p1.c_2.d(DiaryAdapter.this.ctx).load(url).into(view);
                        }
                    };
                    n5.a_2 viewerData = new n5.a_2<>(images, imageLoader);
                    f5.a_2 viewer = new f5.a_2<>(context, viewerData);
                    // The viewer opens only with a non-empty image list; here it always holds
                    // exactly one URL.
                    if (!viewerData.f.isEmpty()) {
                        o5.a_2 dialog = viewer.c;
                        dialog.c = true;
                        dialog.a.show();
                    } else {
                        Log.w(viewer.a.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.");
                    }
                }
            };

            new Bundle();

            // attach the slide to the slider's adapter
            w2.b_2 sliderAdapter = holder.imageSlider.e;
            // Each slide is linked to the slider's adapter before it is added, and the adapter is
            // refreshed after every addition.
            defaultSliderView.d = sliderAdapter;
            sliderAdapter.c.add(defaultSliderView);
            sliderAdapter.g();

        }

        holder.imageSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        holder.imageSlider.setCustomIndicator(holder.sliderIndicator);

        // stop the slider's timers
        SliderLayout imageSlider = holder.imageSlider;
        TimerTask cycleTask = imageSlider.h;
        if (cycleTask != null) {
            cycleTask.cancel();
        }
        Timer cycleTimer = imageSlider.g;
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        Timer resumeTimer = imageSlider.i;
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
        TimerTask resumeTask = imageSlider.j;
        if (resumeTask != null) {
            resumeTask.cancel();
        }
        imageSlider.m = false;
        imageSlider.k = false;

        // setCurrentPosition is called only when there is at least one slide to show.
        if (section.getEntries().length > 0) {
            holder.imageSlider.setCurrentPosition(0);
        }

        // Reset on every bind so recycled rows drop a stale selected state.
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
        this.notifyDataSetChanged();
    }


    // parent activity will implement this method to respond to click events
    public interface OnDiaryClickListener {
        void onDiaryItemClick(View view, int position);
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelected(Student student) {
        if (mData != null) {
            // The list holds Section items and a Student is passed in, so the result depends on
            // Section.equals; -1 clears the selection.
            selectedPosition = mData.indexOf(student);
            notifyDataSetChanged();
        }
    }

}

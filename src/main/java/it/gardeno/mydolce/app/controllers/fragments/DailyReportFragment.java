/*
 * Shows one child's daily report for a chosen date: meal ratings and notes, bathroom count, naps,
 * clothing to bring, up to three photos in a carousel, and a description. loadData runs after the
 * view is created, on every change of the selected beneficiary, and after a new date is picked. It
 * updates the titles, shows a loading overlay, hides the nursery-only sections for school
 * children, and requests the report from DailyReportApi. onDailyReport stores the report and fills
 * the view, while onApiError clears it. The carousel callbacks read the stored report and turn
 * page positions into image slots through slot(), which skips empty image fields.
 */
package it.gardeno.mydolce.app.controllers.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import api.BeneficiaryApi;
import api.DailyReportApi;

import com.bumptech.glide.Glide;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import app.databinding.DailyReportBinding;

import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.MainActivity;

import app.model.DailyReport;
import app.model.Student;

import utils.DateFormatter;
import utils.StringUtils;

import ui.SnackbarUtils;

import photos.PhotoViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class DailyReportFragment extends Fragment implements DailyReportApi.DailyReportListener, View.OnClickListener, Observer<Student>, PhotoViewHolder.OnPhotoClickListener, ImageListener, ImageClickListener {

    /**
     * Last report received, null until the first arrives; setImageForPosition, onClick(int) and
     * slot read it.
     */
    private DailyReport dailyReport;
    /**
     * Starts at the current time and is replaced only by the date picker.
     */
    private Date selectedDate = new Date();
    private DailyReportBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DailyReportBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Every section header gets its own title but the same icon.
        binding.feedingSectionTitle.setTitle(R.string.feeding);
        binding.feedingSectionTitle.setIcon(R.drawable.ic_report_section);

        binding.pooSectionTitle.setTitle(R.string.poo);
        binding.pooSectionTitle.setIcon(R.drawable.ic_report_section);

        binding.sleepSectionTitle.setTitle(R.string.sleep);
        binding.sleepSectionTitle.setIcon(R.drawable.ic_report_section);

        binding.materialSectionTitle.setTitle(R.string.necessary_material);
        binding.materialSectionTitle.setIcon(R.drawable.ic_report_section);

        binding.photosSectionTitle.setTitle(R.string.photos_of_the_day);
        binding.photosSectionTitle.setIcon(R.drawable.ic_report_section);

        binding.daySectionTitle.setTitle(R.string.my_day);
        binding.daySectionTitle.setIcon(R.drawable.ic_report_section);

        binding.subnavDate.setOnClickListener(this);

        // This fragment both supplies the carousel's images and handles taps on them.
        binding.carouselView.setImageListener(this);
        binding.carouselView.setImageClickListener(this);

        // Each emission of the selected beneficiary runs onChanged, which reloads the report for
        // the new child and the current date.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(getViewLifecycleOwner(), this);

        return root;
    }

    private void changeDate() {
        // The picker opens on the current selectedDate. A confirmed choice replaces it with the
        // picked milliseconds and reloads.
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker().setSelection(selectedDate.getTime()).build();
        MaterialPickerOnPositiveButtonClickListener<Long> listener = date -> {
            selectedDate = new Date(date);
            loadData();
        };
        picker.addOnPositiveButtonClickListener(listener);
        picker.show(getChildFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subnavDate:
                changeDate();
                break;
        }
    }

    private void loadData() {
        // The picker callback and the LiveData observer can fire when the fragment is not
        // attached; nothing is loaded then.
        if (!isAdded()) {
            return;
        }

        // The toolbar title is set only when the host is MainActivity and it has an action bar.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getSupportActionBar() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(BeneficiaryApi.getInstance().isNurseySelected() ? R.string.today_at_nursery : R.string.today_at_school);
        }

        // The underlined date is also the tap target that opens the picker.
        binding.subnavDate.setText(StringUtils.underline(DateFormatter.formatDate(getActivity(), selectedDate)));

        // Title
        if (BeneficiaryApi.getInstance().getSelectedBeneficiary() != null) {
            // With no beneficiary selected, the previous name stays on screen.
            binding.subnavChildName.setText(BeneficiaryApi.getInstance().getSelectedBeneficiary().getFullName());
        }

        // Show loading view
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);
        // Hide sections based on nursery selected or school selected
        binding.pooSectionTitle.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.pooArea.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.sleepSectionTitle.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.sleepRow1.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.sleepRow2.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.materialSectionTitle.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.materialRow1.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.materialRow2.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.materialRow3.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);
        binding.materialRow4.setVisibility(BeneficiaryApi.getInstance().isNurseySelected() ? View.VISIBLE : View.GONE);

        // Request for report to the server for the selected day
        DailyReportApi.getInstance().dailyReport(BeneficiaryApi.getInstance().getSelectedBeneficiary() != null ? BeneficiaryApi.getInstance().getSelectedBeneficiary().getId() : 0, selectedDate, this);
    }

    private void resetView() {
        // Clears every field so values from a previous date or child do not remain. Used both
        // before showing a new report and after an error.
        binding.morningRating.setRating(0);
        binding.morningNote.setText("");
        binding.firstRating.setRating(0);
        binding.firstNote.setText("");
        binding.secondRating.setRating(0);
        binding.secondNote.setText("");
        binding.sideRating.setRating(0);
        binding.sideNote.setText("");
        binding.afternoonRating.setRating(0);
        binding.afternoonNote.setText("");
        binding.pooNTimes.setText("");
        binding.pooNote.setText("");
        binding.morningSleep.setChecked(false);
        binding.sleepMorningNote.setText("");
        binding.afternoonSleep.setChecked(false);
        binding.sleepAfternoonNote.setText("");
        binding.socks.setChecked(false);
        binding.underwear.setChecked(false);
        binding.tshirt.setChecked(false);
        binding.body.setChecked(false);
        binding.shirt.setChecked(false);
        binding.pants.setChecked(false);
        binding.materialNote.setText("");
        binding.myDayNote.setText("");
        binding.carouselView.setVisibility(View.GONE);
    }

    public static DailyReportFragment newInstance() {
        return new DailyReportFragment();
    }

    @Override
    public void onDailyReport(DailyReport dailyReport) {
        // Hides the overlay before filling the sections.
        binding.loadingView.getRoot().setVisibility(View.GONE);
        showDailyReport(dailyReport);
    }

    private void showDailyReport(DailyReport dailyReport) {
        // Stored first, because the carousel calls setImageForPosition for its pages and those
        // calls read this field.
        this.dailyReport = dailyReport;
        // Reset before filling, so a field left unset by the new report shows empty rather than
        // the old value.
        resetView();

        // Morning Snack
        binding.morningRating.setRating(dailyReport.getFeedMorningSnackValue());
        binding.morningNote.setText(dailyReport.getFeedMorningSnackNote());

        // First
        binding.firstRating.setRating(dailyReport.getFeedMainValue());
        binding.firstNote.setText(dailyReport.getFeedMainNote());

        // Second
        binding.secondRating.setRating(dailyReport.getFeedSecondValue());
        binding.secondNote.setText(dailyReport.getFeedSecondNote());

        // Side
        binding.sideRating.setRating(dailyReport.getFeedSideValue());
        binding.sideNote.setText(dailyReport.getFeedSideNote());

        // Afternoon
        binding.afternoonRating.setRating(dailyReport.getFeedAfternoonSnackValue());
        binding.afternoonNote.setText(dailyReport.getFeedAfternoonSnackNote());

        // N Times
        binding.pooNTimes.setText(dailyReport.getBathroomCount() >= 0 ? "" + dailyReport.getBathroomCount() : "");
        binding.pooNote.setText(dailyReport.getBathroomNote());

        // Morning Sleep
        binding.morningSleep.setChecked(dailyReport.isSleepMorning());
        binding.sleepMorningNote.setText(dailyReport.getSleepMorningNote());

        // Afternoon Sleep
        binding.afternoonSleep.setChecked(dailyReport.isSleepAfternoon());
        binding.sleepAfternoonNote.setText(dailyReport.getSleepAfternoonNote());

        binding.socks.setChecked(dailyReport.isNecessarySocks());
        binding.underwear.setChecked(dailyReport.isNecessaryUnderwear());
        binding.tshirt.setChecked(dailyReport.isNecessaryTshirt());
        binding.body.setChecked(dailyReport.isNecessaryBody());
        binding.shirt.setChecked(dailyReport.isNecessaryLongShirt());
        binding.pants.setChecked(dailyReport.isNecessaryTrousers());
        binding.materialNote.setText(dailyReport.getNecessaryNote());

        // Only the number of non-empty images is used here; the pages themselves are drawn by
        // setImageForPosition. For example, an empty image 1 with images 2 and 3 set gives two
        // pages.
        ArrayList<String> images = new ArrayList<>();
        if (!StringUtils.isEmpty(dailyReport.getImage1File())) {
            images.add(dailyReport.getImage1File());
        }
        if (!StringUtils.isEmpty(dailyReport.getImage2File())) {
            images.add(dailyReport.getImage2File());
        }
        if (!StringUtils.isEmpty(dailyReport.getImage3File())) {
            images.add(dailyReport.getImage3File());
        }
        if (images.size() > 0) {
            binding.carouselView.setVisibility(View.VISIBLE);
            binding.carouselView.setPageCount(images.size());
        } else {
            binding.carouselView.setVisibility(View.GONE);
        }

        binding.myDayNote.setText(dailyReport.getDescription());
    }

    @Override
    public void onApiError(String message) {
        if (!isAdded()) {
            return;
        }

        // After a failure the view is emptied, so no stale report stays beside the error snackbar.
        resetView();
        binding.loadingView.getRoot().setVisibility(View.GONE);
        SnackbarUtils.error(getContext(), message).show();
    }

    @Override
    public void onChanged(Student student) {
        // The Student argument is not read; loadData takes the selection from BeneficiaryApi
        // again.
        loadData();
    }

    @Override
    public void onClickDeletePhoto(PhotoViewHolder photo) {

    }

    @Override
    public void onClickPickPhoto(PhotoViewHolder photo) {

    }

    @Override
    public void onClickDetailPhoto(PhotoViewHolder photo) {
        // Opens a full-screen viewer with just the drawable currently shown in that holder.
        ArrayList<Drawable> images = new ArrayList<>();
        images.add(photo.getPhoto().getDrawable());
        Context context = getContext();
        ImageLoader<Drawable> imageLoader = (imageView, image) -> Glide.with(getContext()).load(image).into(imageView);
        new StfalconImageViewer.Builder<>(context, images, imageLoader).show();
    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {
        // Nothing is drawn before a report has arrived. A position past the report's images keeps
        // the empty string, so no load is started.
        if (dailyReport == null) {
            return;
        }
        String image = "";
        switch (slot(position)) {
            case 0:
                image = dailyReport.getImage1File();
                break;
            case 1:
                image = dailyReport.getImage2File();
                break;
            case 2:
                image = dailyReport.getImage3File();
                break;
        }
        if (!StringUtils.isEmpty(image)) {
            // Glide loads the stored image string straight into the carousel's ImageView.
            Glide.with(getContext()).load(image).into(imageView);
        }
    }

    @Override
    public void onClick(int position) {
        // Maps the carousel position to the slot of its image. A position past the report's images
        // keeps the empty string.
        String image = "";
        switch (slot(position)) {
            case 0:
                image = dailyReport.getImage1File();
                break;
            case 1:
                image = dailyReport.getImage2File();
                break;
            case 2:
                image = dailyReport.getImage3File();
                break;
        }
        ArrayList<String> images = new ArrayList<>();
        // The viewer always gets exactly one entry, the tapped image, even when the report has
        // several.
        images.add(image);
        Context context = getContext();
        ImageLoader<String> imageLoader = (imageView, image1) -> Glide.with(getContext()).load(image1).into(imageView);
        new StfalconImageViewer.Builder<>(context, images, imageLoader).show();
    }

    /**
     * The image slot (0–2) shown at a carousel position: the pages show only the non-empty images,
     * so empty slots are skipped. -1 past the last image.
     */
    private int slot(int position) {
        String[] files = {dailyReport.getImage1File(), dailyReport.getImage2File(), dailyReport.getImage3File()};
        for (int slot = 0; slot < files.length; slot++) {
            // The post-decrement runs only for non-empty slots, thanks to the short-circuit. For
            // files {"", b, c} and position 1: slot 0 is skipped, slot 1 tests 1==0 and leaves
            // position at 0, and slot 2 tests 0==0 and returns 2.
            if (!StringUtils.isEmpty(files[slot]) && position-- == 0) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First load for this view; later loads come from the LiveData observer and the date
        // picker.
        loadData();
    }

}

/*
 * Holds final references to every widget of the fragment_daily_report layout so a fragment can
 * fill or read them. These include six item check boxes, five RatingBar and EditText pairs,
 * morning and afternoon sleep check boxes with their notes, feeding and material notes, four
 * material rows, the photo CarouselView, the bowel movement count and note, six SectionTitleView
 * headers, the child-name and date labels, and the shared loading view. inflate builds the tree
 * and calls bind, which looks up all forty-two children by ID in field-name order; the first one
 * absent aborts with a NullPointerException carrying its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synnapps.carouselview.CarouselView;

import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.components.SectionTitleView;

/**
 * The daily report.
 *
 * Holds:
 * - the date and the check boxes for the items brought
 * - the observations of the day (ratings and notes)
 * - sleep (check marks + notes)
 * - feeding and materials
 * - the photo carousel
 * - the bowel movement block (pooArea)
 */
@SuppressWarnings("all")
public final class DailyReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Paired with afternoonRating; each of the five rating groups (first, second, side, morning,
   * afternoon) has a RatingBar and an EditText note sharing the same prefix.
   */
  @NonNull
  public final EditText afternoonNote;

  /**
   * Bound from the ID afternoon_rating: every RatingBar ID uses underscores while its field is
   * camelCase, so search the layout for the underscore form.
   */
  @NonNull
  public final RatingBar afternoonRating;

  /**
   * Sleep check box for the afternoon; the free-text note for the same period is the separate
   * sleepAfternoonNote field.
   */
  @NonNull
  public final CheckBox afternoonSleep;

  @NonNull
  public final CheckBox body;

  /**
   * Required like every other view here, so a report layout without the carousel cannot be bound
   * at all.
   */
  @NonNull
  public final CarouselView carouselView;

  /**
   * One of six SectionTitleView headers (day, feeding, material, photos, poo, sleep); each is
   * required, so removing a header from the layout makes bind throw.
   */
  @NonNull
  public final SectionTitleView daySectionTitle;

  @NonNull
  public final EditText feedNote;

  @NonNull
  public final SectionTitleView feedingSectionTitle;

  @NonNull
  public final EditText firstNote;

  @NonNull
  public final RatingBar firstRating;

  /**
   * Child binding of the included loading layout rather than the raw view found under the
   * loadingView ID.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final EditText materialNote;

  /**
   * materialRow1 to materialRow4 are bound only as containers; the widgets inside them have no
   * fields here and must be reached through the row itself.
   */
  @NonNull
  public final LinearLayout materialRow1;

  @NonNull
  public final LinearLayout materialRow2;

  @NonNull
  public final LinearLayout materialRow3;

  @NonNull
  public final LinearLayout materialRow4;

  @NonNull
  public final SectionTitleView materialSectionTitle;

  @NonNull
  public final EditText morningNote;

  @NonNull
  public final RatingBar morningRating;

  @NonNull
  public final CheckBox morningSleep;

  /**
   * Free-text note with no paired rating or check box.
   */
  @NonNull
  public final EditText myDayNote;

  @NonNull
  public final CheckBox pants;

  @NonNull
  public final SectionTitleView photosSectionTitle;

  /**
   * Bound as a LinearLayout container; pooNTimes and pooNote are looked up on their own from the
   * root, not through this container.
   */
  @NonNull
  public final LinearLayout pooArea;

  /**
   * An EditText, so the count arrives as text; any numeric use needs parsing and must cope with an
   * empty field.
   */
  @NonNull
  public final EditText pooNTimes;

  @NonNull
  public final EditText pooNote;

  @NonNull
  public final SectionTitleView pooSectionTitle;

  @NonNull
  public final EditText secondNote;

  @NonNull
  public final RatingBar secondRating;

  @NonNull
  public final CheckBox shirt;

  @NonNull
  public final EditText sideNote;

  @NonNull
  public final RatingBar sideRating;

  @NonNull
  public final EditText sleepAfternoonNote;

  @NonNull
  public final EditText sleepMorningNote;

  @NonNull
  public final LinearLayout sleepRow1;

  @NonNull
  public final LinearLayout sleepRow2;

  @NonNull
  public final SectionTitleView sleepSectionTitle;

  @NonNull
  public final CheckBox socks;

  /**
   * The name of the current child.
   */
  @NonNull
  public final TextView subnavChildName;

  /**
   * Plain TextView, so whatever sets it must supply an already formatted date string.
   */
  @NonNull
  public final TextView subnavDate;

  @NonNull
  public final CheckBox tshirt;

  @NonNull
  public final CheckBox underwear;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it
   * non-null.
   */
  private DailyReportBinding(@NonNull FrameLayout rootView, @NonNull EditText afternoonNote,
      @NonNull RatingBar afternoonRating, @NonNull CheckBox afternoonSleep, @NonNull CheckBox body,
      @NonNull CarouselView carouselView, @NonNull SectionTitleView daySectionTitle,
      @NonNull EditText feedNote, @NonNull SectionTitleView feedingSectionTitle,
      @NonNull EditText firstNote, @NonNull RatingBar firstRating,
      @NonNull LoadingViewBinding loadingView, @NonNull EditText materialNote,
      @NonNull LinearLayout materialRow1, @NonNull LinearLayout materialRow2,
      @NonNull LinearLayout materialRow3, @NonNull LinearLayout materialRow4,
      @NonNull SectionTitleView materialSectionTitle, @NonNull EditText morningNote,
      @NonNull RatingBar morningRating, @NonNull CheckBox morningSleep, @NonNull EditText myDayNote,
      @NonNull CheckBox pants, @NonNull SectionTitleView photosSectionTitle,
      @NonNull LinearLayout pooArea, @NonNull EditText pooNTimes, @NonNull EditText pooNote,
      @NonNull SectionTitleView pooSectionTitle, @NonNull EditText secondNote,
      @NonNull RatingBar secondRating, @NonNull CheckBox shirt, @NonNull EditText sideNote,
      @NonNull RatingBar sideRating, @NonNull EditText sleepAfternoonNote,
      @NonNull EditText sleepMorningNote, @NonNull LinearLayout sleepRow1,
      @NonNull LinearLayout sleepRow2, @NonNull SectionTitleView sleepSectionTitle,
      @NonNull CheckBox socks, @NonNull TextView subnavChildName, @NonNull TextView subnavDate,
      @NonNull CheckBox tshirt, @NonNull CheckBox underwear) {
    this.rootView = rootView;
    this.afternoonNote = afternoonNote;
    this.afternoonRating = afternoonRating;
    this.afternoonSleep = afternoonSleep;
    this.body = body;
    this.carouselView = carouselView;
    this.daySectionTitle = daySectionTitle;
    this.feedNote = feedNote;
    this.feedingSectionTitle = feedingSectionTitle;
    this.firstNote = firstNote;
    this.firstRating = firstRating;
    this.loadingView = loadingView;
    this.materialNote = materialNote;
    this.materialRow1 = materialRow1;
    this.materialRow2 = materialRow2;
    this.materialRow3 = materialRow3;
    this.materialRow4 = materialRow4;
    this.materialSectionTitle = materialSectionTitle;
    this.morningNote = morningNote;
    this.morningRating = morningRating;
    this.morningSleep = morningSleep;
    this.myDayNote = myDayNote;
    this.pants = pants;
    this.photosSectionTitle = photosSectionTitle;
    this.pooArea = pooArea;
    this.pooNTimes = pooNTimes;
    this.pooNote = pooNote;
    this.pooSectionTitle = pooSectionTitle;
    this.secondNote = secondNote;
    this.secondRating = secondRating;
    this.shirt = shirt;
    this.sideNote = sideNote;
    this.sideRating = sideRating;
    this.sleepAfternoonNote = sleepAfternoonNote;
    this.sleepMorningNote = sleepMorningNote;
    this.sleepRow1 = sleepRow1;
    this.sleepRow2 = sleepRow2;
    this.sleepSectionTitle = sleepSectionTitle;
    this.socks = socks;
    this.subnavChildName = subnavChildName;
    this.subnavDate = subnavDate;
    this.tshirt = tshirt;
    this.underwear = underwear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout rather than View, so callers can use FrameLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static DailyReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until the root is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attach false returns the layout root for bind, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_daily_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The forty-two lookups follow field-name order, not screen order: if body and underwear are
      // both absent, body is reported because it is checked fourth and underwear last.
      id = R.id.afternoonNote;
      EditText afternoonNote = ViewBindings.findChildViewById(rootView, id);
      if (afternoonNote == null) {
        break missingId;
      }

      id = R.id.afternoon_rating;
      RatingBar afternoonRating = ViewBindings.findChildViewById(rootView, id);
      if (afternoonRating == null) {
        break missingId;
      }

      id = R.id.afternoonSleep;
      CheckBox afternoonSleep = ViewBindings.findChildViewById(rootView, id);
      if (afternoonSleep == null) {
        break missingId;
      }

      id = R.id.body;
      CheckBox body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The layout must declare the library's CarouselView class under this ID; a different class
      // fails with ClassCastException at this assignment rather than with the missing-ID message.
      id = R.id.carouselView;
      CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.daySectionTitle;
      SectionTitleView daySectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (daySectionTitle == null) {
        break missingId;
      }

      id = R.id.feedNote;
      EditText feedNote = ViewBindings.findChildViewById(rootView, id);
      if (feedNote == null) {
        break missingId;
      }

      id = R.id.feedingSectionTitle;
      SectionTitleView feedingSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedingSectionTitle == null) {
        break missingId;
      }

      id = R.id.firstNote;
      EditText firstNote = ViewBindings.findChildViewById(rootView, id);
      if (firstNote == null) {
        break missingId;
      }

      id = R.id.first_rating;
      RatingBar firstRating = ViewBindings.findChildViewById(rootView, id);
      if (firstRating == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before materialNote and the rest are checked,
      // so this nested bind runs even if a later ID is missing.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.materialNote;
      EditText materialNote = ViewBindings.findChildViewById(rootView, id);
      if (materialNote == null) {
        break missingId;
      }

      // Each of the four row containers is required; dropping one row from the layout breaks
      // binding even if its contents are unused.
      id = R.id.materialRow1;
      LinearLayout materialRow1 = ViewBindings.findChildViewById(rootView, id);
      if (materialRow1 == null) {
        break missingId;
      }

      id = R.id.materialRow2;
      LinearLayout materialRow2 = ViewBindings.findChildViewById(rootView, id);
      if (materialRow2 == null) {
        break missingId;
      }

      id = R.id.materialRow3;
      LinearLayout materialRow3 = ViewBindings.findChildViewById(rootView, id);
      if (materialRow3 == null) {
        break missingId;
      }

      id = R.id.materialRow4;
      LinearLayout materialRow4 = ViewBindings.findChildViewById(rootView, id);
      if (materialRow4 == null) {
        break missingId;
      }

      id = R.id.materialSectionTitle;
      SectionTitleView materialSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (materialSectionTitle == null) {
        break missingId;
      }

      id = R.id.morningNote;
      EditText morningNote = ViewBindings.findChildViewById(rootView, id);
      if (morningNote == null) {
        break missingId;
      }

      id = R.id.morning_rating;
      RatingBar morningRating = ViewBindings.findChildViewById(rootView, id);
      if (morningRating == null) {
        break missingId;
      }

      id = R.id.morningSleep;
      CheckBox morningSleep = ViewBindings.findChildViewById(rootView, id);
      if (morningSleep == null) {
        break missingId;
      }

      id = R.id.myDayNote;
      EditText myDayNote = ViewBindings.findChildViewById(rootView, id);
      if (myDayNote == null) {
        break missingId;
      }

      id = R.id.pants;
      CheckBox pants = ViewBindings.findChildViewById(rootView, id);
      if (pants == null) {
        break missingId;
      }

      id = R.id.photosSectionTitle;
      SectionTitleView photosSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (photosSectionTitle == null) {
        break missingId;
      }

      // pooArea is checked before pooNTimes and pooNote, so a missing container is reported even
      // when those two fields are present.
      id = R.id.pooArea;
      LinearLayout pooArea = ViewBindings.findChildViewById(rootView, id);
      if (pooArea == null) {
        break missingId;
      }

      id = R.id.pooNTimes;
      EditText pooNTimes = ViewBindings.findChildViewById(rootView, id);
      if (pooNTimes == null) {
        break missingId;
      }

      id = R.id.pooNote;
      EditText pooNote = ViewBindings.findChildViewById(rootView, id);
      if (pooNote == null) {
        break missingId;
      }

      id = R.id.pooSectionTitle;
      SectionTitleView pooSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (pooSectionTitle == null) {
        break missingId;
      }

      id = R.id.secondNote;
      EditText secondNote = ViewBindings.findChildViewById(rootView, id);
      if (secondNote == null) {
        break missingId;
      }

      id = R.id.second_rating;
      RatingBar secondRating = ViewBindings.findChildViewById(rootView, id);
      if (secondRating == null) {
        break missingId;
      }

      id = R.id.shirt;
      CheckBox shirt = ViewBindings.findChildViewById(rootView, id);
      if (shirt == null) {
        break missingId;
      }

      id = R.id.sideNote;
      EditText sideNote = ViewBindings.findChildViewById(rootView, id);
      if (sideNote == null) {
        break missingId;
      }

      id = R.id.side_rating;
      RatingBar sideRating = ViewBindings.findChildViewById(rootView, id);
      if (sideRating == null) {
        break missingId;
      }

      id = R.id.sleepAfternoonNote;
      EditText sleepAfternoonNote = ViewBindings.findChildViewById(rootView, id);
      if (sleepAfternoonNote == null) {
        break missingId;
      }

      id = R.id.sleepMorningNote;
      EditText sleepMorningNote = ViewBindings.findChildViewById(rootView, id);
      if (sleepMorningNote == null) {
        break missingId;
      }

      id = R.id.sleepRow1;
      LinearLayout sleepRow1 = ViewBindings.findChildViewById(rootView, id);
      if (sleepRow1 == null) {
        break missingId;
      }

      id = R.id.sleepRow2;
      LinearLayout sleepRow2 = ViewBindings.findChildViewById(rootView, id);
      if (sleepRow2 == null) {
        break missingId;
      }

      id = R.id.sleepSectionTitle;
      SectionTitleView sleepSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepSectionTitle == null) {
        break missingId;
      }

      id = R.id.socks;
      CheckBox socks = ViewBindings.findChildViewById(rootView, id);
      if (socks == null) {
        break missingId;
      }

      // subnavChildName is the thirty-ninth lookup, so its absence surfaces only after
      // thirty-eight earlier views were found.
      id = R.id.subnavChildName;
      TextView subnavChildName = ViewBindings.findChildViewById(rootView, id);
      if (subnavChildName == null) {
        break missingId;
      }

      id = R.id.subnavDate;
      TextView subnavDate = ViewBindings.findChildViewById(rootView, id);
      if (subnavDate == null) {
        break missingId;
      }

      id = R.id.tshirt;
      CheckBox tshirt = ViewBindings.findChildViewById(rootView, id);
      if (tshirt == null) {
        break missingId;
      }

      id = R.id.underwear;
      CheckBox underwear = ViewBindings.findChildViewById(rootView, id);
      if (underwear == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Twelve of them are
      // EditText and eight are CheckBox, so a swapped pair still compiles and binds the wrong
      // widget to a field. The cast also requires the layout root to be a FrameLayout.
      return new DailyReportBinding((FrameLayout) rootView, afternoonNote, afternoonRating,
          afternoonSleep, body, carouselView, daySectionTitle, feedNote, feedingSectionTitle,
          firstNote, firstRating, binding_loadingView, materialNote, materialRow1, materialRow2,
          materialRow3, materialRow4, materialSectionTitle, morningNote, morningRating,
          morningSleep, myDayNote, pants, photosSectionTitle, pooArea, pooNTimes, pooNote,
          pooSectionTitle, secondNote, secondRating, shirt, sideNote, sideRating, sleepAfternoonNote,
          sleepMorningNote, sleepRow1, sleepRow2, sleepSectionTitle, socks, subnavChildName,
          subnavDate, tshirt, underwear);
    }
    // id holds the failing lookup's ID; getResourceName turns it into package:type/entry text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

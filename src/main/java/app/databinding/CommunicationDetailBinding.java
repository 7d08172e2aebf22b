/*
 * Binds the fragment_communication_detail layout into final fields: the title, date and
 * description text, two attachment buttons each with its LinearLayout group, a call-to-action
 * button, a back button and the shared loading view. inflate creates the tree and calls bind,
 * which finds each child by ID in field-name order. For the loading view, bind wraps the found
 * view in its own LoadingViewBinding. The first absent ID stops the lookup and is reported by name
 * in a NullPointerException; otherwise the root is cast to FrameLayout and all references are
 * stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.gardeno.mydolce.app.R;

/**
 * The detail screen of a communication.
 */
@SuppressWarnings("all")
public final class CommunicationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button attachment1;

  @NonNull
  public final LinearLayout attachment1group;

  @NonNull
  public final Button attachment2;

  @NonNull
  public final LinearLayout attachment2group;

  /**
   * Typed as MaterialButton rather than Button, so material-specific setters such as the icon or
   * stroke are available without a cast; the layout must declare that class under this ID, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final Button cta;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Exposed as the child binding of the included loading layout, not as the raw View that bind
   * found under loadingView.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final TextView titleView;

  private CommunicationDetailBinding(@NonNull FrameLayout rootView, @NonNull Button attachment1,
      @NonNull LinearLayout attachment1group, @NonNull Button attachment2,
      @NonNull LinearLayout attachment2group, @NonNull MaterialButton backButton,
      @NonNull Button cta, @NonNull TextView dateView, @NonNull TextView descriptionView,
      @NonNull LoadingViewBinding loadingView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.attachment1 = attachment1;
    this.attachment1group = attachment1group;
    this.attachment2 = attachment2;
    this.attachment2group = attachment2group;
    this.backButton = backButton;
    this.cta = cta;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.loadingView = loadingView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunicationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunicationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This uses the same inflate-then-add pattern as the other bindings: attach false keeps the
    // returned view as the layout root for bind, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_communication_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunicationDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in field-name order, so if both attachment1 and titleView are missing, the
      // error names attachment1.
      id = R.id.attachment1;
      Button attachment1 = ViewBindings.findChildViewById(rootView, id);
      if (attachment1 == null) {
        break missingId;
      }

      id = R.id.attachment1group;
      LinearLayout attachment1group = ViewBindings.findChildViewById(rootView, id);
      if (attachment1group == null) {
        break missingId;
      }

      id = R.id.attachment2;
      Button attachment2 = ViewBindings.findChildViewById(rootView, id);
      if (attachment2 == null) {
        break missingId;
      }

      id = R.id.attachment2group;
      LinearLayout attachment2group = ViewBindings.findChildViewById(rootView, id);
      if (attachment2group == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found and before titleView is checked, so
      // this nested bind runs even when a later ID turns out to be missing.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException instead of the missing-ID message.
      return new CommunicationDetailBinding((FrameLayout) rootView, attachment1, attachment1group,
          attachment2, attachment2group, backButton, cta, dateView, descriptionView,
          binding_loadingView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an already inflated loading overlay so callers can reach its progress bar without their
 * own lookups. bind finds the progress bar under the given root and keeps both views. There is no
 * inflate method, so the overlay is only bound through a view that an outer layout already holds,
 * as the list bindings below do.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.gardeno.mydolce.app.R;

/**
 * The loading overlay (view_loading), bound through the include that holds it.
 */
@SuppressWarnings("all")
public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to one shared error path, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout fails here with
      // ClassCastException instead of the missing-view error.
      return new LoadingViewBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the notifications list layout in the same way as the diary list. inflate creates the tree
 * and passes its root to bind. bind requires a RecyclerView with id notifications and the included
 * loading overlay, and wraps the overlay in its own LoadingViewBinding so the progress bar is
 * reached as loadingView.progressBar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.gardeno.mydolce.app.R;

/**
 * The notifications list (fragment_notifications).
 */
@SuppressWarnings("all")
public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView notifications;

  @NonNull
  public final LoadingViewBinding loadingView;

  private NotificationsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView notifications,
      @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.notifications = notifications;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so inflate returns the layout's own root, not the parent;
    // a null parent is fine only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each required view is looked up once. A null result breaks out of the block with id naming
    // the missing view, e.g. a layout without the list reports its notifications id.
    missingId: {
      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Nested bind; it throws its own missing-view error if the overlay lacks its progress bar.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      return new NotificationsBinding((FrameLayout) rootView, notifications, binding_loadingView);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

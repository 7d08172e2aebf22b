/*
 * Binds the fragment_communications layout, which holds a RecyclerView for the news items and the
 * shared loading view. inflate creates the tree and passes its root to bind. bind finds
 * loadingView first, wraps it in a LoadingViewBinding, then finds newsList, and throws a
 * NullPointerException naming the first absent ID. The root must be a FrameLayout for the final
 * cast to succeed.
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
 * The list of communications/news.
 */
@SuppressWarnings("all")
public final class CommunicationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final RecyclerView newsList;

  private CommunicationsBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingViewBinding loadingView, @NonNull RecyclerView newsList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.newsList = newsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the inflated root itself; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_communications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunicationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // This is bound before newsList is looked up. If both views are missing, the error reports
      // loadingView; if only newsList is missing, the nested bind has already run.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      return new CommunicationsBinding((FrameLayout) rootView, binding_loadingView, newsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

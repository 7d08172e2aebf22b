/*
 * Binds the diary list layout. inflate builds the view tree and hands its root to bind. bind finds
 * the RecyclerView and the view of the included loading overlay, then builds the overlay's own
 * binding through LoadingViewBinding.bind. The result exposes the list and the nested overlay
 * binding as fields.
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
 * The diary list (fragment_logbook).
 */
@SuppressWarnings("all")
public final class LogbookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView diaryList;

  @NonNull
  public final LoadingViewBinding loadingView;

  private LogbookBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView diaryList,
      @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.diaryList = diaryList;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself, which is then
    // added by hand; the parent still supplies layout params. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_logbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogbookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, diaryList then loadingView. The first one missing breaks out with id
    // set to it, so the error message names that view.
    missingId: {
      id = R.id.diaryList;
      RecyclerView diaryList = ViewBindings.findChildViewById(rootView, id);
      if (diaryList == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The include's root is bound in turn; if the progress bar is missing inside it, this inner
      // bind throws with the progress bar's id rather than loadingView's.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      return new LogbookBinding((FrameLayout) rootView, diaryList, binding_loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

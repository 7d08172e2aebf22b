/*
 * Binds the fragment_documents layout: a RecyclerView named documents and the shared loading view,
 * held in final fields under a FrameLayout root. inflate creates the tree and calls bind. bind
 * looks up documents first and then loadingView, wraps the latter in a LoadingViewBinding, and
 * throws a NullPointerException naming whichever ID is absent first.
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
 * The list of documents.
 *
 * Uses a RecyclerView.
 */
@SuppressWarnings("all")
public final class DocumentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView documents;

  @NonNull
  public final LoadingViewBinding loadingView;

  private DocumentsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView documents,
      @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.documents = documents;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.documents;
      RecyclerView documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // This is bound only after documents was found, so a layout missing both views reports
      // documents.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new DocumentsBinding((FrameLayout) rootView, documents, binding_loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

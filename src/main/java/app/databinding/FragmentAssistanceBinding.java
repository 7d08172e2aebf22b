/*
 * Gives typed access to the assistance form: subject and message fields, three attachment buttons,
 * a send button and a loading view wrapped in its own binding. inflate builds the
 * fragment_assistance tree and hands the root to bind. bind checks seven children in field order
 * and throws a NullPointerException naming the first missing id. Otherwise the root is cast to
 * FrameLayout, and all references stay fixed for the object's life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import it.gardeno.mydolce.app.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentAssistanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three attachment buttons are bound as separate fields with distinct ids. No list holds
   * them, so code that handles them in turn must name each one.
   */
  @NonNull
  public final MaterialButton attachment1;

  @NonNull
  public final MaterialButton attachment2;

  @NonNull
  public final MaterialButton attachment3;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final EditText message;

  @NonNull
  public final MaterialButton send;

  @NonNull
  public final EditText subject;

  private FragmentAssistanceBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton attachment1, @NonNull MaterialButton attachment2,
      @NonNull MaterialButton attachment3, @NonNull LoadingViewBinding loadingView,
      @NonNull EditText message, @NonNull MaterialButton send, @NonNull EditText subject) {
    this.rootView = rootView;
    this.attachment1 = attachment1;
    this.attachment2 = attachment2;
    this.attachment3 = attachment3;
    this.loadingView = loadingView;
    this.message = message;
    this.send = send;
    this.subject = subject;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView below is the only attaching step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssistanceBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attachment1;
      MaterialButton attachment1 = ViewBindings.findChildViewById(rootView, id);
      if (attachment1 == null) {
        break missingId;
      }

      id = R.id.attachment2;
      MaterialButton attachment2 = ViewBindings.findChildViewById(rootView, id);
      if (attachment2 == null) {
        break missingId;
      }

      id = R.id.attachment3;
      MaterialButton attachment3 = ViewBindings.findChildViewById(rootView, id);
      if (attachment3 == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Found as a plain View and then wrapped by LoadingViewBinding.bind, whose result is what
      // the loadingView field holds.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      MaterialButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all seven lookups
      // passed.
      return new FragmentAssistanceBinding((FrameLayout) rootView, attachment1, attachment2,
          attachment3, binding_loadingView, message, send, subject);
    }
    // For a layout lacking the send button, the message reads Missing required view with ID:
    // followed by the package-qualified id/send name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

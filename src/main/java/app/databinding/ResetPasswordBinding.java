/*
 * Gives typed access to the password-reset screen: an email field, the reset button, login and
 * contact links, and a nested loading view binding. inflate builds the activity_reset_password
 * tree and hands its root to bind. bind checks five children in field order and throws a
 * NullPointerException naming the first missing id. Otherwise it returns a binding whose getRoot
 * is that root cast to ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import it.gardeno.mydolce.app.R;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button contactusLink;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final Button loginLink;

  @NonNull
  public final MaterialButton resetButton;

  private ResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button contactusLink,
      @NonNull EditText emailField, @NonNull LoadingViewBinding loadingView,
      @NonNull Button loginLink, @NonNull MaterialButton resetButton) {
    this.rootView = rootView;
    this.contactusLink = contactusLink;
    this.emailField = emailField;
    this.loadingView = loadingView;
    this.loginLink = loginLink;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, and the parent only lends layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contactusLink;
      Button contactusLink = ViewBindings.findChildViewById(rootView, id);
      if (contactusLink == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Looked up as a plain View and wrapped on the next line. Any exception from
      // LoadingViewBinding.bind leaves this method before loginLink and resetButton are checked.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.loginLink;
      Button loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The cast is last, so a root of another class fails with ClassCastException only after all
      // five children were found.
      return new ResetPasswordBinding((ConstraintLayout) rootView, contactusLink, emailField,
          binding_loadingView, loginLink, resetButton);
    }
    // id still holds the failed lookup. For example, a missing emailField yields a message ending
    // in id/emailField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

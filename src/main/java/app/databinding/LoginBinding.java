/*
 * Gives typed access to the login screen: username and password fields, the login, register and
 * reset buttons, a contact link and a nested loading view binding. inflate builds the
 * activity_login tree and passes its root to bind. bind looks up seven children in field order and
 * stops at the first missing id with a NullPointerException naming it. Otherwise it returns a
 * binding over a ConstraintLayout root.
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

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button contactusLink;

  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * The only MaterialButton here, while the others are plain Buttons. A lookup that finds a view
   * of a mismatched class fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final EditText usernameField;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button contactusLink,
      @NonNull LoadingViewBinding loadingView, @NonNull MaterialButton loginButton,
      @NonNull EditText passwordField, @NonNull Button registerButton, @NonNull Button resetButton,
      @NonNull EditText usernameField) {
    this.rootView = rootView;
    this.contactusLink = contactusLink;
    this.loadingView = loadingView;
    this.loginButton = loginButton;
    this.passwordField = passwordField;
    this.registerButton = registerButton;
    this.resetButton = resetButton;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. The manual addView keeps bind's input the layout root, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contactusLink;
      Button contactusLink = ViewBindings.findChildViewById(rootView, id);
      if (contactusLink == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining five lookups, so a fault in the loading layout
      // is raised before any later missing id is noticed.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.usernameField;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      // The cast waits until every lookup has succeeded, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LoginBinding((ConstraintLayout) rootView, contactusLink, binding_loadingView,
          loginButton, passwordField, registerButton, resetButton, usernameField);
    }
    // id names the failing lookup. For example, a missing usernameField gives a message ending in
    // id/usernameField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

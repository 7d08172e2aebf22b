/*
 * Gives typed access to the registration form: name, fiscal code, email and phone fields, two
 * password fields, a privacy check box, the register button, and login and contact links. inflate
 * builds the activity_register tree and passes its root to bind. bind looks up eleven children in
 * field order and throws a NullPointerException naming the first missing id, or returns a binding
 * over a ConstraintLayout root. It holds no nested loading binding, so every field is a plain
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import it.gardeno.mydolce.app.R;
import androidx.viewbinding.ViewBindings;

public final class RegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both password fields are separate EditTexts, and nothing in this class compares them.
   */
  @NonNull
  public final EditText confirmPasswordField;

  @NonNull
  public final Button contactusLink;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText fiscalcodeField;

  @NonNull
  public final EditText fistnameField;

  @NonNull
  public final EditText lastnameField;

  @NonNull
  public final Button loginLink;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final CheckBox privacyCheck;

  @NonNull
  public final MaterialButton registerButton;

  /**
   * Private, so only bind calls it, after all eleven views are found.
   */
  private RegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText confirmPasswordField, @NonNull Button contactusLink,
      @NonNull EditText emailField, @NonNull EditText fiscalcodeField,
      @NonNull EditText fistnameField, @NonNull EditText lastnameField, @NonNull Button loginLink,
      @NonNull EditText passwordField, @NonNull EditText phoneField, @NonNull CheckBox privacyCheck,
      @NonNull MaterialButton registerButton) {
    this.rootView = rootView;
    this.confirmPasswordField = confirmPasswordField;
    this.contactusLink = contactusLink;
    this.emailField = emailField;
    this.fiscalcodeField = fiscalcodeField;
    this.fistnameField = fistnameField;
    this.lastnameField = lastnameField;
    this.loginLink = loginLink;
    this.passwordField = passwordField;
    this.phoneField = phoneField;
    this.privacyCheck = privacyCheck;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // activity_register is inflated without attaching, and the parent only lends layout params.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.confirmPasswordField;
      // The lookups follow in field order, each setting id first. With both confirmPasswordField
      // and phoneField missing, only confirmPasswordField is reported.
      EditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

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

      id = R.id.fiscalcodeField;
      EditText fiscalcodeField = ViewBindings.findChildViewById(rootView, id);
      if (fiscalcodeField == null) {
        break missingId;
      }

      id = R.id.fistnameField;
      EditText fistnameField = ViewBindings.findChildViewById(rootView, id);
      if (fistnameField == null) {
        break missingId;
      }

      id = R.id.lastnameField;
      EditText lastnameField = ViewBindings.findChildViewById(rootView, id);
      if (lastnameField == null) {
        break missingId;
      }

      id = R.id.loginLink;
      Button loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      EditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.privacyCheck;
      // Typed as CheckBox by inference. A view with this id of another class throws
      // ClassCastException at this assignment instead of reaching the missing-view path.
      CheckBox privacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheck == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // Every argument is non-null here. The root cast is the last step that can fail, with
      // ClassCastException for a root that is not a ConstraintLayout.
      return new RegisterBinding((ConstraintLayout) rootView, confirmPasswordField, contactusLink,
          emailField, fiscalcodeField, fistnameField, lastnameField, loginLink, passwordField,
          phoneField, privacyCheck, registerButton);
    }
    // Reached only via break. getResourceName turns the saved id into its package-qualified name,
    // so a missing check box is reported as id/privacyCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

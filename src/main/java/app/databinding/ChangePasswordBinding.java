/*
 * Gives typed access to the password-change screen: three password fields, five rule labels, the
 * change button, two links and a loading view. inflate builds the tree and passes its root to
 * bind. bind looks up each child by id in the order of the field list and wraps the loading view
 * in its own LoadingViewBinding. It throws a NullPointerException naming the first id not found.
 * The root is cast to ConstraintLayout only at the end, after every lookup has succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import it.gardeno.mydolce.app.R;
import androidx.viewbinding.ViewBindings;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton changeButton;

  @NonNull
  public final EditText confirmField;

  @NonNull
  public final Button contactusLink;

  /**
   * A nested binding built from the view carrying the loadingView id, not that view itself.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final Button loginLink;

  @NonNull
  public final EditText newField;

  /**
   * The five rule labels are separate TextViews, each bound on its own, so renaming any of their
   * ids makes bind fail for the whole screen.
   */
  @NonNull
  public final TextView newPasswordRuleMinLength;

  @NonNull
  public final TextView newPasswordRuleNoName;

  @NonNull
  public final TextView newPasswordRuleNumber;

  @NonNull
  public final TextView newPasswordRuleSpecialChar;

  @NonNull
  public final TextView newPasswordRuleUpperAndLower;

  @NonNull
  public final EditText oldField;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton changeButton, @NonNull EditText confirmField,
      @NonNull Button contactusLink, @NonNull LoadingViewBinding loadingView,
      @NonNull Button loginLink, @NonNull EditText newField,
      @NonNull TextView newPasswordRuleMinLength, @NonNull TextView newPasswordRuleNoName,
      @NonNull TextView newPasswordRuleNumber, @NonNull TextView newPasswordRuleSpecialChar,
      @NonNull TextView newPasswordRuleUpperAndLower, @NonNull EditText oldField) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.confirmField = confirmField;
    this.contactusLink = contactusLink;
    this.loadingView = loadingView;
    this.loginLink = loginLink;
    this.newField = newField;
    this.newPasswordRuleMinLength = newPasswordRuleMinLength;
    this.newPasswordRuleNoName = newPasswordRuleNoName;
    this.newPasswordRuleNumber = newPasswordRuleNumber;
    this.newPasswordRuleSpecialChar = newPasswordRuleSpecialChar;
    this.newPasswordRuleUpperAndLower = newPasswordRuleUpperAndLower;
    this.oldField = oldField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is activity_change_password, whose name differs from this class's.
    // The parent, if any, supplies only layout params, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.changeButton;
      MaterialButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.confirmField;
      EditText confirmField = ViewBindings.findChildViewById(rootView, id);
      if (confirmField == null) {
        break missingId;
      }

      id = R.id.contactusLink;
      Button contactusLink = ViewBindings.findChildViewById(rootView, id);
      if (contactusLink == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Looked up as a plain View because its inner views are handled by LoadingViewBinding.bind
      // on the next line.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method unchanged, before the remaining
      // ids are checked.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.loginLink;
      Button loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.newField;
      EditText newField = ViewBindings.findChildViewById(rootView, id);
      if (newField == null) {
        break missingId;
      }

      id = R.id.newPasswordRuleMinLength;
      TextView newPasswordRuleMinLength = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRuleMinLength == null) {
        break missingId;
      }

      id = R.id.newPasswordRuleNoName;
      TextView newPasswordRuleNoName = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRuleNoName == null) {
        break missingId;
      }

      id = R.id.newPasswordRuleNumber;
      TextView newPasswordRuleNumber = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRuleNumber == null) {
        break missingId;
      }

      id = R.id.newPasswordRuleSpecialChar;
      TextView newPasswordRuleSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRuleSpecialChar == null) {
        break missingId;
      }

      id = R.id.newPasswordRuleUpperAndLower;
      TextView newPasswordRuleUpperAndLower = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRuleUpperAndLower == null) {
        break missingId;
      }

      id = R.id.oldField;
      // Last lookup: reaching the constructor means all twelve children were found.
      EditText oldField = ViewBindings.findChildViewById(rootView, id);
      if (oldField == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, and only when every child was
      // found.
      return new ChangePasswordBinding((ConstraintLayout) rootView, changeButton, confirmField,
          contactusLink, binding_loadingView, loginLink, newField, newPasswordRuleMinLength,
          newPasswordRuleNoName, newPasswordRuleNumber, newPasswordRuleSpecialChar,
          newPasswordRuleUpperAndLower, oldField);
    }
    // id still holds the failed lookup. For example, if newField is absent the message ends with
    // id/newField, and no later field is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_board layout: inflate builds the view tree and hands its root to bind, which
 * finds the text view, the list and the two buttons by ID and keeps them in final fields. If an ID
 * cannot be found, bind throws a NullPointerException that names the first one missing. The fields
 * never change after construction, so callers read them directly and use getRoot as the fragment's
 * content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.gardeno.mydolce.app.R;

/**
 * Binding of the fragment_board layout: the list of children and the links.
 */
@SuppressWarnings("all")
public final class BoardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boardText;

  @NonNull
  public final RecyclerView childrenList;

  @NonNull
  public final Button editLink;

  @NonNull
  public final Button portalLink;

  private BoardFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView boardText,
      @NonNull RecyclerView childrenList, @NonNull Button editLink, @NonNull Button portalLink) {
    this.rootView = rootView;
    this.boardText = boardText;
    this.childrenList = childrenList;
    this.editLink = editLink;
    this.portalLink = portalLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams and nothing is
    // attached; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs; the parent is still used to build matching LayoutParams, and the attaching
    // is done by hand below. When attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.boardText;
      TextView boardText = ViewBindings.findChildViewById(rootView, id);
      if (boardText == null) {
        break missingId;
      }

      id = R.id.childrenList;
      RecyclerView childrenList = ViewBindings.findChildViewById(rootView, id);
      if (childrenList == null) {
        break missingId;
      }

      id = R.id.editLink;
      Button editLink = ViewBindings.findChildViewById(rootView, id);
      if (editLink == null) {
        break missingId;
      }

      id = R.id.portalLink;
      Button portalLink = ViewBindings.findChildViewById(rootView, id);
      if (portalLink == null) {
        break missingId;
      }

      return new BoardFragmentBinding((ConstraintLayout) rootView, boardText, childrenList,
          editLink, portalLink);
    }
    // id still holds the ID whose lookup failed, so the message names that view as
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

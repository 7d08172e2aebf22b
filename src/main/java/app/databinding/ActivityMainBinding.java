/*
 * Holds typed references to the views of the main screen's drawer layout, so callers need no
 * per-view lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child by id in a fixed order and binds the app bar subtree through
 * AppBarMainBinding.bind, and only then builds the object. The first absent view stops the search
 * and raises a NullPointerException naming that id. Once built, the public fields never change and
 * refer to views inside the tree returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.components.SideChildrenSelector;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final RecyclerView appMenu;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so this field
   * and getRoot return one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Button editProfile;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button portal;

  @NonNull
  public final Button privacyLink;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final SideChildrenSelector sideChildrenSelector;

  @NonNull
  public final ImageView userProfileImage;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull RecyclerView appMenu, @NonNull DrawerLayout drawerLayout,
      @NonNull Button editProfile, @NonNull TextView fullName, @NonNull ImageView headerLogo,
      @NonNull Button logoutButton, @NonNull Button portal, @NonNull Button privacyLink,
      @NonNull LinearLayout profile, @NonNull SideChildrenSelector sideChildrenSelector,
      @NonNull ImageView userProfileImage) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.appMenu = appMenu;
    this.drawerLayout = drawerLayout;
    this.editProfile = editProfile;
    this.fullName = fullName;
    this.headerLogo = headerLogo;
    this.logoutButton = logoutButton;
    this.portal = portal;
    this.privacyLink = privacyLink;
    this.profile = profile;
    this.sideChildrenSelector = sideChildrenSelector;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent, when given, only supplies layout params for
    // the root. Attaching is done by hand below so that bind always receives the layout's own
    // root, not the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one here
      // is reported.
      id = R.id.app_bar_main;
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, naming the toolbar id instead of
      // app_bar_main.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      id = R.id.appMenu;
      // findChildViewById returns a generic type. A view with this id but of another class
      // therefore fails with ClassCastException at this assignment, not with the missing-view
      // error.
      RecyclerView appMenu = ViewBindings.findChildViewById(rootView, id);
      if (appMenu == null) {
        break missingId;
      }

      // The root itself is the drawer. A root of any other class throws ClassCastException here,
      // after the first two lookups have already succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.editProfile;
      Button editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.headerLogo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.portal;
      Button portal = ViewBindings.findChildViewById(rootView, id);
      if (portal == null) {
        break missingId;
      }

      id = R.id.privacyLink;
      Button privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.profile;
      LinearLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.sideChildrenSelector;
      SideChildrenSelector sideChildrenSelector = ViewBindings.findChildViewById(rootView, id);
      if (sideChildrenSelector == null) {
        break missingId;
      }

      id = R.id.userProfileImage;
      ImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, appMenu,
          drawerLayout, editProfile, fullName, headerLogo, logoutButton, portal, privacyLink,
          profile, sideChildrenSelector, userProfileImage);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into package:type/entry form, so a missing logout button yields a message ending in
    // id/logoutButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

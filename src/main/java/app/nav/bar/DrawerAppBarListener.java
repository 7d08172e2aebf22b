/*
 * Adapts the shared navigation listener to an AppCompatActivity action bar. The listener chooses
 * the icon, and setNavigationIcon applies it through the activity's drawer toggle delegate.
 */
package app.nav.bar;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class DrawerAppBarListener extends AppBarNavigationListener {

    public final AppCompatActivity activity;

    public DrawerAppBarListener(AppCompatActivity activity, AppBarConfiguration configuration) {

        // The bar icon is built with the action bar's themed context, not the activity itself.
        super(activity.getDrawerToggleDelegate().getActionBarThemedContext(),
                configuration);
        this.activity = activity;
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon, int contentDescription) {
        ActionBar actionBar = activity.getSupportActionBar();
        // A null icon means a top-level destination with no drawer, so the home/up button is
        // hidden.
        if (icon == null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Installs the drawer-arrow drawable along with its accessibility description, an
            // open-drawer or navigate-up string.
            activity.getDrawerToggleDelegate().setActionBarUpIndicator(icon, contentDescription);
        }
    }
}

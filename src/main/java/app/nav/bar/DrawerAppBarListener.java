package app.nav.bar;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import compat.CompatActivity;
import compat.CompatDelegate;
import compat.SupportActionBar;

public class DrawerAppBarListener extends AppBarNavigationListener {

    public final CompatActivity activity;

    public DrawerAppBarListener(CompatActivity activity, AppBarConfiguration configuration) {

        // The bar icon is built with the themed context of the delegate's owner, not the activity
        // itself.
        super(((CompatDelegate.DrawerToggleDelegate) activity.getDrawerToggleDelegate()).owner.getThemedContext(),
                configuration);
        this.activity = activity;
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon, int contentDescription) {
        SupportActionBar actionBar = activity.getSupportActionBar();
        if (icon == null) {
            actionBar.setHomeAsUpEnabled(false);
        } else {
            actionBar.setHomeAsUpEnabled(true);
            CompatDelegate.DrawerToggleDelegate t = (CompatDelegate.DrawerToggleDelegate) activity.getDrawerToggleDelegate();
            // The owner's action bar is initialised first. If it is still null, home-as-up is
            // enabled but no indicator is set.
            t.owner.initActionBar();
            SupportActionBar ab = t.owner.actionBar;
            if (ab != null) {
                ab.setUpIndicator(icon);
                ab.setUpIndicatorDescription(contentDescription);
            }
        }
    }
}

package app.nav.bar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.navigation.NavController;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.customview.widget.Openable;
import androidx.navigation.FloatingWindow;
import androidx.navigation.NavDestination;

import it.gardeno.mydolce.app.R;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Listens to {@link NavController} to update the action bar when needed. */
public abstract class AppBarNavigationListener implements NavController.OnDestinationChangedListener {

    public final Context context;

    public final Set<Integer> topLevelIds;

    public final WeakReference<Openable> openableLayoutRef;

    @Nullable public DrawerArrowDrawable drawerArrow;

    @Nullable public ValueAnimator arrowAnimator;

    /**
     * A drawer is held weakly so this listener does not keep it alive. A null openableLayoutRef means
     * no drawer was configured, which differs from a reference that has since been cleared.
     */
    public AppBarNavigationListener(Context context, AppBarConfiguration configuration) {
        this.context = context;
        this.topLevelIds = configuration.topLevelIds;
        Openable openableLayout = configuration.drawerLayout;
        openableLayoutRef = openableLayout != null ? new WeakReference<>(openableLayout) : null;
    }

    @Override
    public void onDestinationChanged(
            @NonNull NavController controller,
            @NonNull NavDestination destination,
            @Nullable Bundle arguments) {
        if (destination instanceof FloatingWindow) {
            // If we have a Dialog Destination at the top of the back stack,
            // ignore any nav graph changes until it is removed
            return;
        }

        // If a drawer was configured but is now gone, this listener takes itself out through
        // remove(this) and returns without touching the bar.
        Openable openableLayout = openableLayoutRef != null ? openableLayoutRef.get() : null;
        if (openableLayoutRef != null && openableLayout == null) {
            controller.removeOnDestinationChangedListener(this);
            return;
        }

        CharSequence title = destination.getLabel();
        if (title != null) {
            // Each "{name}" in the title is replaced by String.valueOf(argument). For example,
            // "Order {id}" with id=42 becomes "Order 42". The non-greedy group lets "{a}{b}" count
            // as two placeholders.
            StringBuffer parsedTitle = new StringBuffer();
            Matcher matcher = Pattern.compile("\\{(.+?)\\}").matcher(title);
            while (matcher.find()) {
                String argName = matcher.group(1);
                if (arguments != null && arguments.containsKey(argName)) {
                    // The replacement is empty and the value is appended separately, so "$" or "\"
                    // in the value is never read as a group reference.
                    matcher.appendReplacement(parsedTitle, "");
                    parsedTitle.append(String.valueOf(arguments.get(argName)));
                } else {
                    // Any placeholder without a matching argument throws, and so does a title with
                    // placeholders when arguments is null.
                    throw new IllegalArgumentException(
                            "Could not find " + argName + " in " + arguments + " to fill label "
                                    + title);
                }
            }
            // Text after the last placeholder is kept. The title is set through the
            // DrawerAppBarListener activity, so this listener must be that subclass.
            matcher.appendTail(parsedTitle);
            ((DrawerAppBarListener) this).activity.getSupportActionBar().setTitle(parsedTitle);
        }

        final boolean isTopLevelDestination =
                DestinationMatcher.matchDestination(destination, topLevelIds);

        // A top-level destination with no drawer shows no navigation icon at all.
        if (openableLayout == null && isTopLevelDestination) {
            setNavigationIcon(null, 0);
        } else {
            boolean isOpenDrawer = openableLayout != null && isTopLevelDestination;
            boolean animate = false;
            // The first icon is shown directly at its final state. Later changes animate from the
            // current progress.
            if (drawerArrow == null) {
                drawerArrow = new DrawerArrowDrawable(context);
            } else {
                animate = true;
            }
            setNavigationIcon(
                    drawerArrow,
                    isOpenDrawer
                            ? R.string.nav_app_bar_open_drawer_description
                            : R.string.nav_app_bar_navigate_up_description);
            // The end progress is 0 for a top-level destination with a drawer and 1 for every
            // other case.
            float endValue = isOpenDrawer ? 0f : 1f;
            if (animate) {
                float startValue = drawerArrow.getProgress();
                if (arrowAnimator != null) {
                    // A running animation is cancelled so that two animators never drive progress
                    // at once.
                    arrowAnimator.cancel();
                }
                // ObjectAnimator finds the "progress" property through its setProgress setter.
                arrowAnimator = ObjectAnimator.ofFloat(drawerArrow, "progress", startValue, endValue);
                arrowAnimator.start();
            } else {
                drawerArrow.setProgress(endValue);
            }
        }
    }

    public abstract void setNavigationIcon(
            @Nullable Drawable icon, @StringRes int contentDescription);
}

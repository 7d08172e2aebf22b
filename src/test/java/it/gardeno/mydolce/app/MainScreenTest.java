package it.gardeno.mydolce.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import api.AuthApi;
import it.gardeno.mydolce.app.controllers.LoginActivity;
import it.gardeno.mydolce.app.controllers.MainActivity;

/** Job 6: the drawer of the main screen, the child picker in it, and logout, on a phone-sized screen. */
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest extends ScreenTestCase {

    private static String[] menu(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.appMenu);
        // Only rows attached to the RecyclerView are counted, which relies on every menu row
        // fitting the phone-sized screen set above.
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.titleLabel)).getText().toString();
        }
        return titles;
    }

    /** Opens the drawer's list of children and taps the row of {@code name}. */
    private static void pickChild(MainActivity main, String name) {
        click(main, R.id.changeSection);
        View row = find(main.findViewById(R.id.sectionsList), name);
        assertNotNull(name, row);
        // find returns the view holding the text; the walk climbs to the RecyclerView's direct
        // child, the row that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // An always-true condition just runs the main looper once, so the work posted by the click
        // is finished.
        waitFor(() -> true);
    }

    /** Native graphics, so that only the app's SVG decoder can read the SVG logo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerShowsUserChildrenAndMenu() {
        MainActivity main = openMain();
        // The toolbar's menu button on a top-level screen opens the drawer (its slide needs drawing,
        // which Robolectric does not do, so only the call's outcome is checked).
        assertTrue(main.onSupportNavigateUp());
        assertEquals("Mario Rossi", ((TextView) main.findViewById(R.id.fullName)).getText().toString());
        click(main, R.id.changeSection);
        View children = main.findViewById(R.id.sectionsList);
        assertNotNull(find(children, "Emma Rossi"));
        assertNotNull(find(children, "Matteo Rossi"));
        String[] titles = {main.getString(R.string.menu_board), main.getString(R.string.today_at_nursery),
                main.getString(R.string.menu_diary), main.getString(R.string.menu_news),
                main.getString(R.string.menu_documents), main.getString(R.string.menu_support)};
        assertArrayEquals(titles, menu(main));
        // The school's logo is an SVG, decoded through the app's Glide module.
        ImageView logo = main.findViewById(R.id.headerLogo);
        waitFor(() -> logo.getDrawable() instanceof PictureDrawable);
    }

    @Test
    public void pickingAnotherChildUpdatesMenuAndOpenScreen() {
        MainActivity main = openMain();
        ((RecyclerView) main.findViewById(R.id.appMenu)).getChildAt(1).performClick();
        // The child-name label exists only once the opened screen is shown.
        waitFor(() -> main.findViewById(R.id.subnavChildName) != null);
        TextView childName = main.findViewById(R.id.subnavChildName);
        assertEquals("Emma Rossi", childName.getText().toString());
        assertEquals(main.getString(R.string.today_at_nursery), main.getSupportActionBar().getTitle().toString());

        pickChild(main, "Matteo Rossi");
        // Matteo's school is not a nursery, so the menu entry switches to the school title.
        assertEquals(main.getString(R.string.today_at_school), menu(main)[1]);
        assertEquals("Matteo Rossi", ((TextView) main.findViewById(R.id.changeSection)).getText().toString());
        // The label fetched before the switch is updated in place.
        assertEquals("Matteo Rossi", childName.getText().toString());
        assertEquals(main.getString(R.string.today_at_school), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void logoutReturnsToLogin() {
        MainActivity main = openMain();
        click(main, R.id.logoutButton);
        follow(LoginActivity.class);
        assertFalse(AuthApi.getInstance().isLoggedIn());
        // Logout clears the user as well as the token.
        assertNull(AuthApi.getInstance().getUser());
    }
}

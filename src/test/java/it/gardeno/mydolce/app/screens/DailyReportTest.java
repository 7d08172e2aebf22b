/*
 * Checks the daily report screen for today: the selected child's notes, rating, checkboxes and
 * photo carousel. Picking another day in the date picker reloads the report. Picking the second
 * child in the drawer switches the sections from nursery to school. The helpers open the screen
 * and wait for its note, wait until the carousel's first page has an image, and drive the Material
 * date picker by finding the day's cell in its month grid.
 */
package it.gardeno.mydolce.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

import org.junit.Test;

import app.databinding.DailyReportBinding;
import it.gardeno.mydolce.app.MainScreenTestCase;
import it.gardeno.mydolce.app.R;
import it.gardeno.mydolce.app.controllers.fragments.DailyReportFragment;
import utils.DateFormatter;

public class DailyReportTest extends MainScreenTestCase {

    /**
     * Binds the fragment's existing view so its fields can be read by name. A non-empty note marks
     * that the report has arrived.
     */
    private DailyReportBinding open() {
        DailyReportFragment fragment = openMenu(1, DailyReportFragment.class);
        DailyReportBinding report = DailyReportBinding.bind(fragment.getView());
        waitFor(() -> report.myDayNote.getText().length() > 0);
        layout();
        return report;
    }

    @Test
    public void showsTodaysReportWithPhotosAndLoadsThePickedDay() {
        DailyReportBinding report = open();
        assertEquals("Emma Rossi", report.subnavChildName.getText().toString());
        // Today's date, formatted the way the screen formats it.
        assertEquals(DateFormatter.formatDate(activity, new Date()), report.subnavDate.getText().toString());
        assertEquals("Emma ha giocato con la pasta di sale e ha cantato in cerchio con gli amici.", report.myDayNote.getText().toString());
        assertEquals(4f, report.firstRating.getRating(), 0f);
        assertEquals("Pasta al pomodoro", report.firstNote.getText().toString());
        assertEquals("3", report.pooNTimes.getText().toString());
        assertTrue(report.afternoonSleep.isChecked());
        assertFalse(report.morningSleep.isChecked());
        assertTrue(report.socks.isChecked());
        assertFalse(report.pants.isChecked());
        assertEquals("Portare un cambio di pantaloni e calzini.", report.materialNote.getText().toString());

        assertVisible(true, report.carouselView);
        // The carousel's first child is its ViewPager; today's report gives 3 pages.
        ViewPager pages = (ViewPager) report.carouselView.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        waitForFirstPhoto(pages);

        // After yesterday is picked, the note, meal, checkboxes and date change, and the carousel
        // drops to 1 page.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pick(report, yesterday);
        waitFor(() -> report.myDayNote.getText().toString().equals("Giornata tranquilla, lettura animata e gioco libero."));
        assertEquals(DateFormatter.formatDate(activity, yesterday.toString()), report.subnavDate.getText().toString());
        assertEquals("Risotto", report.firstNote.getText().toString());
        assertTrue(report.morningSleep.isChecked());
        assertFalse(report.socks.isChecked());
        assertTrue(report.pants.isChecked());
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void nurseryAndSchoolShowTheirOwnSections() {
        DailyReportBinding report = open();
        // Views shown only for the nursery. After the switch to a school child every one of them
        // must be not visible, while the feeding and day titles stay.
        View[] nurseryOnly = {report.pooSectionTitle, report.pooArea, report.sleepSectionTitle, report.sleepRow1,
                report.sleepRow2, report.materialSectionTitle, report.materialRow1, report.materialRow4};
        assertVisible(true, nurseryOnly);
        assertEquals(activity.getString(R.string.today_at_nursery), activity.getSupportActionBar().getTitle().toString());

        // Matteo goes to school: picked in the drawer's child selector.
        activity.findViewById(R.id.changeSection).performClick();
        // Row 1 of the selector list is the second child.
        row(activity.findViewById(R.id.sectionsList), 1).performClick();
        waitFor(() -> report.myDayNote.getText().toString().equals("Matteo ha lavorato sulle tabelline e ha letto un racconto."));
        assertEquals("Matteo Rossi", report.subnavChildName.getText().toString());
        assertEquals(activity.getString(R.string.today_at_school), activity.getSupportActionBar().getTitle().toString());
        assertVisible(false, nurseryOnly);
        assertVisible(true, report.feedingSectionTitle, report.daySectionTitle);
        assertEquals("Lasagne", report.firstNote.getText().toString());
        // Matteo's report leaves the first photo slot empty: its one page shows the second photo.
        ViewPager pages = (ViewPager) report.carouselView.getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        waitForFirstPhoto(pages);
    }

    private void waitForFirstPhoto(ViewPager pages) {
        waitFor(() -> {
            // The layout runs inside the polled condition, so the pager can create and bind its
            // page views between checks.
            layout();
            return pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null;
        });
    }

    /** Opens the date picker from the date link, taps the day in the calendar and confirms. */
    private void pick(DailyReportBinding report, LocalDate day) {
        report.subnavDate.performClick();
        waitFor(() -> true);
        // The date picker is a child fragment of the screen on display; if several are found, the
        // last one is used.
        Fragment fragment = current();
        MaterialDatePicker<?> picker = null;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof MaterialDatePicker) {
                picker = (MaterialDatePicker<?>) child;
            }
        }
        assertNotNull("no date picker shown", picker);
        View dialog = picker.getDialog().getWindow().getDecorView();
        // The picker's calendar items are UTC midnight milliseconds, so the day is converted at
        // its UTC start of day.
        long utc = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // Tries to tap the day at most twice, stepping back one month after each miss. A miss
        // happens when the day lies in a month the calendar is not showing, as yesterday does on
        // the first day of a month.
        for (int attempt = 0; attempt < 2 && !layoutAndTap(dialog, utc); attempt++) {
            dialog.findViewById(com.google.android.material.R.id.month_navigation_previous).performClick();
            waitFor(() -> true);
        }
        // Confirming applies the tapped day as the selection.
        dialog.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        waitFor(() -> true);
    }

    private static boolean layoutAndTap(View dialog, long utc) {
        // The width is fixed at 480 but the height is capped at 800, so the dialog takes its own
        // height and is then laid out at it, letting the month grids create their cells.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 480, dialog.getMeasuredHeight());
        return tapDay((ViewGroup) dialog, utc);
    }

    /** Taps the calendar cell of the day in the month grids shown, if any. */
    private static boolean tapDay(ViewGroup parent, long utc) {
        // Depth-first over the view tree; the first GridView cell whose item equals the day wins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof GridView) {
                GridView grid = (GridView) view;
                for (int cell = 0; cell < grid.getAdapter().getCount(); cell++) {
                    // Long.valueOf(utc).equals is false for a null item or one of another type, so
                    // blank or non-day cells never match.
                    if (Long.valueOf(utc).equals(grid.getAdapter().getItem(cell))) {
                        // Grid children are indexed from the first visible position, so the cell's
                        // adapter position is offset by it: cell 10 with first visible position 7
                        // is child 3.
                        grid.performItemClick(grid.getChildAt(cell - grid.getFirstVisiblePosition()), cell, cell);
                        waitFor(() -> true);
                        return true;
                    }
                }
            } else if (view instanceof ViewGroup && tapDay((ViewGroup) view, utc)) {
                return true;
            }
        }
        return false;
    }
}

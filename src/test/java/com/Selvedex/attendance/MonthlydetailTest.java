/*
 * Checks the monthly attendance screen against punches seeded on the local server; the screen
 * shows a one-row summary list and a list with one row per day. The first test seeds an in and an
 * out punch for today and for the 10th of last month, reads rows by binding them through rowText,
 * then moves back one month. The second test stops the server before moving back. The third walks
 * back to January and then forward again, following the next arrow.
 */
package com.Selvedex.attendance;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MonthlydetailTest extends ServerTestBase {

    @Test
    public void summaryAndDaysComeFromTheServerForThisAndThePreviousMonth() {
        // Dates come from the clock, so the expected row counts depend on the day the test runs:
        // the day list holds one row for each day up to today.
        LocalDate today = LocalDate.now();
        // Every month has a day 10, so withDayOfMonth(10) is always valid, and its row is index 9.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(10);
        server.punch("demo", "admin", today.atTime(8, 55), "30.1", "76.2", "Gate 1");
        server.punch("demo", "admin", today.atTime(18, 10), "30.1", "76.2", "Gate 1");
        server.punch("demo", "admin", lastMonth.atTime(9, 20), "30.1", "76.2", "Gate 1");
        server.punch("demo", "admin", lastMonth.atTime(17, 20), "30.1", "76.2", "Gate 1");

        Monthlydetail activity = Robolectric.buildActivity(Monthlydetail.class).setup().get();
        idle();
        RecyclerView summary = activity.findViewById(R.id.monthly_report);
        RecyclerView days = activity.findViewById(R.id.lv_report);
        assertEquals("admin", rowText(summary, 0, R.id.tv_empcode));
        // Today's two punches give a single count of 1 in the summary row.
        assertEquals("1", rowText(summary, 0, R.id.tv_in));
        assertEquals("0", rowText(summary, 0, R.id.tv_hours));
        assertEquals(today.getDayOfMonth(), days.getAdapter().getItemCount());
        // Rows start at day 1, so today's row is the day of the month minus 1; on the 15th that is
        // index 14.
        int todayRow = today.getDayOfMonth() - 1;
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), rowText(days, todayRow, R.id.tv_empcode));
        assertEquals("P", rowText(days, todayRow, R.id.tv_name));
        assertEquals("08:55", rowText(days, todayRow, R.id.tv_in));
        assertEquals("18:10", rowText(days, todayRow, R.id.tv_out));
        // An arrival at 08:55 leaves the status empty, whereas last month's arrival at 09:20 below
        // is marked Late.
        assertEquals("", rowText(days, todayRow, R.id.tv_status));

        activity.findViewById(R.id.previousicon).performClick();
        idle();
        assertEquals(lastMonth.lengthOfMonth(), days.getAdapter().getItemCount());
        assertEquals("1", rowText(summary, 0, R.id.tv_in));
        assertEquals("09:20", rowText(days, 9, R.id.tv_in));
        assertEquals("Late", rowText(days, 9, R.id.tv_status));
        // From 09:20 to 17:20 the hours column shows 08:00.
        assertEquals("08:00", rowText(days, 9, R.id.tv_hours));
        // After moving back, a later month exists, so the next arrow must be visible.
        assertTrue(shown(activity.findViewById(R.id.nexticon)));
    }

    @Test
    public void aMonthTheServerCannotAnswerShowsNoDataNotTheLastMonth() {
        Monthlydetail activity = Robolectric.buildActivity(Monthlydetail.class).setup().get();
        idle();
        // The server stops after the current month has loaded, so only the previous month fails;
        // its lists must be emptied rather than keep showing the current month's data.
        server.stop();
        activity.findViewById(R.id.previousicon).performClick();
        idle();

        assertTrue(shown(activity.findViewById(R.id.nodata)));
        assertFalse(shown(activity.findViewById(R.id.monthly_report)));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.lv_report)).getAdapter().getItemCount());
    }

    @Test
    public void theNextArrowShowsUntilTheCurrentMonth() {
        Monthlydetail activity = Robolectric.buildActivity(Monthlydetail.class).setup().get();
        int month = LocalDate.now().getMonthValue();
        // From month m, m - 1 clicks back reach January; in January no clicks are made and the
        // second loop does not run.
        for (int i = 1; i < month; i++) {
            activity.findViewById(R.id.previousicon).performClick();
        }
        for (int shownMonth = 2; shownMonth <= month; shownMonth++) {
            activity.findViewById(R.id.nexticon).performClick();
            // The arrow shows only while the shown month is before the current one: with month 3,
            // it is visible on reaching 2 and hidden on reaching 3.
            assertEquals(shownMonth < month, shown(activity.findViewById(R.id.nexticon)));
        }
    }
}

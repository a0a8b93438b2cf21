/*
 * Robolectric tests that fill MainActivity's saved days by reopening it with an older lastDate,
 * then open the history and starting-date screens through the options menu and check what they
 * show. The menu helper idles the main looper because MainActivity's fragment replace is committed
 * asynchronously. The chart helpers read the first data set of a BarChart and check one bar's
 * value and colour. Later activities in a test read the preferences the earlier ones saved.
 */
package fr.dradaro.myramadan;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static fr.dradaro.myramadan.MainActivityTest.daysAgo;
import static fr.dradaro.myramadan.MainActivityTest.reopenAfter;
import static fr.dradaro.myramadan.MainActivityTest.setCards;
import static fr.dradaro.myramadan.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history (Fragment3) and the starting date (Fragment5), opened from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static void open(MainActivity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BarDataSet chart(MainActivity activity, int chartId) {
        return ((BarChart) activity.findViewById(chartId)).getData().getDataSetByIndex(0);
    }

    /**
     * The percentage is compared as a float with no tolerance, and the colour resource is resolved
     * through the application so it can be matched with the data set's int colour at that index.
     */
    private static void assertBar(BarDataSet bars, int index, int percentage, int colorId) {
        assertEquals(percentage, bars.getEntryForXIndex(index).getVal(), 0);
        assertEquals(RuntimeEnvironment.getApplication().getColor(colorId), bars.getColor(index));
    }

    @Test
    public void theChartsShowEachDayColouredByItsScore() {
        MainActivity activity = start();
        activity.UpdateStartingDate(daysAgo(12));
        // day 1: 19/25 = 76 %, day 2: 3/4 = 75 %, day 11: 6/13 = 46 %, day 12: 9/20 = 45 %, today (day 13): 100 %
        int[][] recorded = { { 12, 19, 25 }, { 11, 3, 4 }, { 2, 6, 13 }, { 1, 9, 20 } };
        // Each pass saves that day's score as today's cards, then reopens with lastDate set to
        // that past date, so onCreate records them under it; the first pass stores 19 of 25 ticked
        // under the date twelve days back, which is day 1 of 13.
        for (int[] day : recorded) {
            setCards(activity, day[1], day[2]);
            activity = reopenAfter(activity, daysAgo(day[0]));
        }
        setCards(activity, 1, 1);
        open(activity, R.id.menu_3);
        assertEquals("Mon historique", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_frag3_layout).getVisibility());

        // The expected values put day 11 at index 0 of the second chart and day 21 at index 0 of
        // the third, so each chart holds ten days; unrecorded days and days after today both read
        // 0 in red.
        BarDataSet first = chart(activity, R.id.bar_chart_1);
        // The pairs 76/75 and 46/45 sit on either side of the colour limits the test expects.
        assertBar(first, 0, 76, R.color.graph_green);
        assertBar(first, 1, 75, R.color.graph_yellow);
        assertBar(first, 2, 0, R.color.graph_red);
        BarDataSet second = chart(activity, R.id.bar_chart_2);
        assertBar(second, 0, 46, R.color.graph_yellow);
        assertBar(second, 1, 45, R.color.graph_red);
        assertBar(second, 2, 100, R.color.graph_green);
        assertBar(second, 3, 0, R.color.graph_red);
        assertBar(chart(activity, R.id.bar_chart_3), 0, 0, R.color.graph_red);
    }

    @Test
    public void withNoDayTheEmptyPanelLeadsToTodaysTasks() {
        MainActivity activity = start();
        // A starting date three days ahead leaves getDayList with no day.
        activity.UpdateStartingDate(daysAgo(-3));
        open(activity, R.id.menu_3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_frag3_layout).getVisibility());
        activity.findViewById(R.id.empty_frag3_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment1);
    }

    @Test
    public void theStartingDateInForceReachesMainActivity() {
        MainActivity activity = start();
        activity.UpdateStartingDate(daysAgo(3));
        open(activity, R.id.menu_5);
        assertEquals("Date de début", activity.getTitle().toString());
        Spinner spinner = (Spinner) activity.findViewById(R.id.starting_date_spinner);
        String[] dates = activity.getResources().getStringArray(R.array.starting_date_array);
        // The date set three days back is replaced: the locked spinner shows the second entry of
        // starting_date_array and the preferences now hold it, so opening this screen writes the
        // date in force back to MainActivity.
        assertEquals(dates[1], spinner.getSelectedItem());
        assertFalse(spinner.isEnabled());
        assertEquals(dates[1], activity.getPreferences(Context.MODE_PRIVATE).getString("startingDate", null));

        activity.findViewById(R.id.starting_date_Btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment1);
    }
}

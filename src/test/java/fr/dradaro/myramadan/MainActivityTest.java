/*
 * Robolectric tests of MainActivity's start, its saved cards and its day list, with static helpers
 * that HistoryTest also uses. Activities built in one test share the same preferences, so a later
 * start reads what an earlier one saved; dates use the same dd/MM/yyyy French format that
 * MainActivity uses for its keys.
 */
package fr.dradaro.myramadan;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, the saved data and the days of Ramadan. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A negative count gives a future date: -3 is three days ahead.
     */
    static String daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date.getTime());
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Today's cards: done ones, then undone ones. */
    static void setCards(MainActivity activity, int done, int total) {
        List<Card> cards = activity.getCardList();
        cards.clear();
        for (int i = 0; i < total; i++) {
            // setCards(a, 3, 4) ticks Tâche 0 to 2 and leaves Tâche 3; the list is MainActivity's
            // own, changed in place and then saved.
            cards.add(new Card("Tâche " + i, "", i < done, true));
        }
        activity.UpdateCardList(cards);
    }

    /** The app is opened again on the day after lastDate. */
    static MainActivity reopenAfter(MainActivity activity, String lastDate) {
        // commit writes at once, so the next onCreate sees lastDate differ from today and records
        // the saved cards under it.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("lastDate", lastDate).commit();
        return start();
    }

    @Test
    public void startShowsTodaysTasksWithItsTitle() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment1);
        assertEquals("Mes tâches du jour", activity.getTitle().toString());
        assertTrue(activity.getCardList().isEmpty());
    }

    @Test
    public void noDayBeforeTheStartingDate() {
        MainActivity activity = start();
        activity.UpdateStartingDate(daysAgo(-3));
        assertTrue(activity.getDayList().isEmpty());
    }

    @Test
    public void savedDataIsReadOnALaterDayOfRamadan() {
        MainActivity first = start();
        first.UpdateStartingDate(daysAgo(4));
        setCards(first, 1, 2);

        // Same day, so lastDate equals today, nothing is recorded and the cards come back from the
        // preferences.
        MainActivity next = start();
        assertEquals("Tâche 0", next.getCardList().get(0).title);
        List<MyDay> days = next.getDayList();
        // Day 1 is four days back and today is day 5; day 1 has no record and scores 0, today's 1
        // of 2 scores 50.
        assertEquals(5, days.size());
        assertEquals(1, days.get(0).day);
        assertEquals(0, days.get(0).percentage);
        assertEquals(5, days.get(4).day);
        assertEquals(50, days.get(4).percentage);

        // Forty days back would give 41 days, but getDayList stops at 30.
        next.UpdateStartingDate(daysAgo(40));
        assertEquals(30, next.getDayList().size());
    }

    @Test
    public void aNewDayRecordsTheDayLeftAndClearsTheTicks() {
        MainActivity first = start();
        first.UpdateStartingDate(daysAgo(1));
        setCards(first, 3, 4);

        // Reopening with lastDate yesterday stores yesterday's 3 of 4 as day 1 and unticks today's
        // cards, so day 2 scores 0.
        MainActivity next = reopenAfter(first, daysAgo(1));
        for (Card card : next.getCardList()) {
            assertFalse(card.done);
        }
        List<MyDay> days = next.getDayList();
        assertEquals(2, days.size());
        assertEquals(75, days.get(0).percentage);
        assertEquals(4, days.get(0).cardList.size());
        assertEquals(0, days.get(1).percentage);
        // Recorded once: a third start on the same day changes nothing.
        assertEquals(75, start().getDayList().get(0).percentage);
    }
}

package fr.dradaro.myramadan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hosts the screens and keeps the data: today's cards, the starting date and the cards of each day
 * left behind, saved in its SharedPreferences as JSON.
 */
public class MainActivity extends AppCompatActivity implements Fragment1.OnFragmentInteractionListener,
        Fragment2.OnFragmentInteractionListener, Fragment3.OnFragmentInteractionListener,
        Fragment5.OnFragmentInteractionListener {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
    private final Gson gson = new Gson();
    private SharedPreferences prefs;

    private List<Card> cardList;
    /** The cards of each day left behind, by date. */
    private Map<String, List<Card>> recordedDays;
    private String startingDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getPreferences(MODE_PRIVATE);
        cardList = gson.fromJson(prefs.getString("cards", "[]"), new TypeToken<List<Card>>(){}.getType());
        recordedDays = gson.fromJson(prefs.getString("days", "{}"), new TypeToken<Map<String, List<Card>>>(){}.getType());
        // The second date of starting_date_array is the one in force, as Fragment5 shows.
        startingDate = prefs.getString("startingDate", getResources().getStringArray(R.array.starting_date_array)[1]);

        // On a new day, the cards of the day left behind are recorded, then their ticks cleared.
        String today = dateFormat.format(new Date());
        String lastDate = prefs.getString("lastDate", today);
        if (!lastDate.equals(today)) {
            List<Card> dayCards = new ArrayList<Card>();
            for (Card card : cardList) {
                dayCards.add(new Card(card.title, card.info, card.done, card.custom));
                card.setDone(false);
            }
            recordedDays.put(lastDate, dayCards);
        }
        prefs.edit().putString("lastDate", today).apply();
        SaveData();

        if (savedInstanceState == null) {
            StartDailyNotification();
            // A notification may ask for a screen: "3" is the history.
            if ("3".equals(getIntent().getStringExtra("dataToMain"))) {
                GotoFragment(new Fragment3());
            } else {
                GotoFragment(new Fragment1());
            }
        }
    }

    /**
     * The daily reminder, from the next 20:00.
     */
    private void StartDailyNotification() {
        Calendar heure = Calendar.getInstance();
        heure.set(Calendar.HOUR_OF_DAY, 20);
        heure.set(Calendar.MINUTE, 0);
        heure.set(Calendar.SECOND, 0);
        heure.set(Calendar.MILLISECOND, 0);
        if (heure.before(Calendar.getInstance())) {
            heure.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(this, NotificationService.class);
        intent.putExtra("heure", heure);
        intent.putExtra("notif_id", 1);
        intent.putExtra("title", "Mes tâches du jour");
        intent.putExtra("bigtitle", "N'oublie pas tes bonnes actions");
        intent.putExtra("content", "As-tu coché les tâches faites aujourd'hui ?");
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_1:
                GotoFragment(new Fragment1());
                return true;
            case R.id.menu_2:
                GotoFragment(new Fragment2());
                return true;
            case R.id.menu_3:
                GotoFragment(new Fragment3());
                return true;
            case R.id.menu_5:
                GotoFragment(new Fragment5());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void GotoFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Each screen sends its header, shown as the title.
     */
    @Override
    public void onFragmentInteraction(String string) {
        setTitle(string);
    }

    public List<Card> getCardList() {
        return cardList;
    }

    public void UpdateCardList(List<Card> list) {
        cardList = list;
        SaveData();
    }

    public void UpdateStartingDate(String date) {
        startingDate = date;
        SaveData();
    }

    /**
     * One MyDay per day of Ramadan from day 1 to today, at most 30; empty before the starting date.
     * Today's day is made of the current cards, a day with no record of an empty list.
     */
    public List<MyDay> getDayList() {
        List<MyDay> dayList = new ArrayList<MyDay>();
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(dateFormat.parse(startingDate));
        } catch (ParseException e) {
            return dayList;
        }

        Date now = new Date();
        String today = dateFormat.format(now);
        for (int i = 1; i <= 30 && !day.getTime().after(now); i++) {
            String date = dateFormat.format(day.getTime());
            List<Card> cards = date.equals(today) ? cardList : recordedDays.get(date);
            dayList.add(new MyDay(i, cards != null ? cards : new ArrayList<Card>()));
            day.add(Calendar.DATE, 1);
        }
        return dayList;
    }

    private void SaveData() {
        prefs.edit()
                .putString("cards", gson.toJson(cardList))
                .putString("days", gson.toJson(recordedDays))
                .putString("startingDate", startingDate)
                .apply();
    }
}

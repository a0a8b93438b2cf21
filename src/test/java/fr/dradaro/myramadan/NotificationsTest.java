/*
 * Robolectric tests that follow each reminder from its alarm to the posted notification and its
 * tap action. The alarm is read from the shadow AlarmManager and fired by handing its
 * PendingIntent's saved intent straight to NotificationPublisher. Pushed messages are built as FCM
 * receive intents and passed to MyFirebaseMessagingService.handleIntent. Robolectric resets the
 * system services between tests, so each test sees only its own alarm.
 */
package fr.dradaro.myramadan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily reminder and the pushed messages, from alarm to notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The alarm's broadcast, handed to NotificationPublisher as the system would. */
    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Exactly one notification must be posted, on the expected channel, so fire is called once
        // per test.
        new NotificationPublisher().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("123", notification.getChannelId());
        return notification;
    }

    /**
     * Keys and values alternate after the sender and message id extras; an odd count would throw
     * on the missing value.
     */
    private void push(String... keysAndValues) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "123456").putExtra("google.message_id", "m1");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(message);
    }

    @Test
    public void theStartSetsTheDailyReminder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity only asks for NotificationService; the service is run here by hand with
        // that intent, flags 0 and start id 1, and must then have set the alarm.
        Intent started = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Repeats daily at 20:00 and lies ahead, since StartDailyNotification moves a past 20:00
        // to the next day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar heure = Calendar.getInstance();
        heure.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, heure.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        Notification notification = fire(alarm);
        assertEquals(started.getStringExtra("title"), notification.extras.getString(Notification.EXTRA_TITLE));

        // Posted again each day with the same tap action, which keeps opening the app.
        notification.contentIntent.send();
        // send throws CanceledException if the first send cancelled the PendingIntent, which fails
        // the test through throws Exception.
        notification.contentIntent.send();
    }

    @Test
    public void aPushedMessageIsShownFiveSecondsLaterAndOpensTheHistory() {
        push("gcm.n.e", "1", "gcm.n.title", "Mon historique", "gcm.n.body", "Voici tes jours");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // Five seconds after the push on the elapsed-time clock, allowing one second for the
        // test's own run time.
        assertEquals(SystemClock.elapsedRealtime() + 5000, alarm.triggerAtTime, 1000);

        Notification notification = fire(alarm);
        assertEquals("Mon historique", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Voici tes jours", notification.extras.getString(Notification.EXTRA_TEXT));

        // MainActivity opens the history only when the dataToMain extra is "3", so the tap intent
        // must carry it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment3);
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        // A message without the notification keys schedules no alarm.
        push("score", "80");
        assertNull(alarms.getNextScheduledAlarm());
    }
}

/*
 * Receives Firebase Cloud Messaging messages, logs their sender and payloads, and turns any
 * message with a notification payload into a local notification shown five seconds later.
 * onMessageReceived first stores the title, body, a new idNotif and the target time in fields,
 * then builds the notification and schedules it. getNotification and scheduleNotification both
 * read idNotif, so it must be set before either runs. The alarm fires NotificationPublisher, which
 * posts the built Notification under idNotif.
 */
package fr.dradaro.myramadan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    protected Calendar calNotif;
    protected String content;
    protected int idNotif;
    protected String title;
    /**
     * Must match the channel id that NotificationPublisher creates its channel with.
     */
    protected String TAG_NOTIF_CHANNEL = "123";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            // Only notification payloads are shown; a data-only message is logged above and
            // nothing more. The target time is now plus 5 seconds.
            calNotif = Calendar.getInstance();
            calNotif.add(Calendar.SECOND, 5);

            title = remoteMessage.getNotification().getTitle();
            content = remoteMessage.getNotification().getBody();
            // Keeps the low 28 bits of the clock, giving a non-negative int that differs for
            // messages received at different milliseconds. It serves both as the PendingIntent
            // request code and as the posted notification id.
            idNotif = (int) ( System.currentTimeMillis() & 0xfffffff );

            scheduleNotification(getNotification(getApplicationContext(), calNotif.getTimeInMillis(), title, content), calNotif);
        }


    }

    /**
     * Schedules an alarm that publishes the notification at the given time
     */
    public void scheduleNotification(Notification notification, Calendar cal) {

        Intent notifIntent = new Intent(this.getApplicationContext(), NotificationPublisher.class);
        notifIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, idNotif);
        notifIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        // FLAG_UPDATE_CURRENT reuses a PendingIntent matching this request code but replaces its
        // extras, so a repeated idNotif would carry the newest notification.
        PendingIntent pendingIntent = PendingIntent.getBroadcast ( this, idNotif, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.d("Notif", String.valueOf(pendingIntent.getCreatorUid()));
        // The wall-clock target is turned into a delay and added to elapsedRealtime, the clock
        // that ELAPSED_REALTIME_WAKEUP uses. For a target 5,000 ms ahead, the alarm is set at
        // elapsedRealtime() plus about 5,000, and it wakes the device if it is asleep.
        long futureInMillis = cal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        long futureInMillisReal = SystemClock.elapsedRealtime() + futureInMillis;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillisReal, pendingIntent);
    }

    /**
     * Build the notification
     */
    public Notification getNotification(Context context, long timeOfNotification, String title, String content){
        // A title equal to one of four fixed strings puts "6", "5", "4" or "3" in the dataToMain
        // extra. A non-null title matching none of them adds no extra, and a null title puts
        // idNotif there instead.
        Intent intentNotif = new Intent(context, MainActivity.class);
        if(title != null){
            if(title.equals("Début de Ramadan")){
                intentNotif.putExtra("dataToMain", String.valueOf(6));
            }
            if(title.equals("La nuit du destin")){
                intentNotif.putExtra("dataToMain", String.valueOf(5));
            }
            if(title.equals("Les mérites de Ramadan")){
                intentNotif.putExtra("dataToMain", String.valueOf(4));
            }
            if(title.equals("Mon historique")){
                intentNotif.putExtra("dataToMain", String.valueOf(3));
            }
        }
        else{
            intentNotif.putExtra("dataToMain", String.valueOf(idNotif));
        }

        // FLAG_ONE_SHOT lets this content intent be sent only once. Using idNotif as the request
        // code gives each notification its own intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, idNotif, intentNotif, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);

        // Channels exist only from Android O, so the channel id is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(TAG_NOTIF_CHANNEL);
        }

        notification.setWhen(timeOfNotification)
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        return notification.build();
    }

    /**
     * Only delegates to the superclass, so message dispatch is left unchanged.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

    }

}

/*
 * Started service that takes a notification's time, id, title, expanded title and text from its
 * start intent. It builds the notification and sets a daily alarm that hands it to
 * NotificationPublisher. onStartCommand fills the fields first, because scheduleNotification and
 * getNotification read idNotif from them. A later start with the same notif_id replaces the
 * earlier alarm and its notification, since the PendingIntent matches and FLAG_UPDATE_CURRENT
 * swaps its extras.
 */
package fr.dradaro.myramadan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

public class NotificationService extends Service{

    protected CharSequence bigTitle;
    protected Calendar calNotif;
    protected String content;
    protected int idNotif;
    protected String title;
    protected String TAG_NOTIF_CHANNEL = "123";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system restart the service with a null intent, which is skipped
        // here. A non-null intent must carry every extra, including the Calendar under "heure",
        // which is dereferenced right away.
        if(intent != null){
            Bundle extra = intent.getExtras();
            calNotif = (Calendar)extra.getSerializable("heure");
            idNotif = extra.getInt("notif_id");
            content = extra.getString("content");
            title = extra.getString("title");
            bigTitle = extra.getCharSequence("bigtitle");
            scheduleNotification(getNotification(getApplicationContext(), calNotif.getTimeInMillis(), title, bigTitle, content), calNotif);

        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Notif", "Service stopped");
    }

    /**
     * Schedules an alarm that publishes the notification every day from the given time
     */
    public void scheduleNotification(Notification notification, Calendar cal) {

        Intent notifIntent = new Intent(this.getApplicationContext(), NotificationPublisher.class);
        notifIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, idNotif);
        notifIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast ( this, idNotif, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.d("Notif", String.valueOf(pendingIntent.getCreatorUid()));
        long futureInMillis = cal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        long futureInMillisReal = SystemClock.elapsedRealtime() + futureInMillis;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The interval is INTERVAL_DAY, 86,400,000 ms. RTC uses wall-clock time and
        // does not wake the device, and a start time already past fires right away.
        alarmManager.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    /**
     * Build the notification
     */
    public Notification getNotification(Context context, long timeOfNotification, String title, CharSequence bigTitle, String content){
        Intent intentNotif = new Intent(context, MainActivity.class);

        // Opens MainActivity with no extras. Using request code idNotif with FLAG_UPDATE_CURRENT
        // keeps one content intent per notification id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, idNotif, intentNotif, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(TAG_NOTIF_CHANNEL);
        }

        // When expanded, the notification shows bigTitle as its title and the full content as its
        // text.
        notification.setWhen(timeOfNotification)
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(bigTitle).bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        return notification.build();
    }
}

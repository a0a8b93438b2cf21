/*
 * Broadcast receiver fired by the alarms that MyFirebaseMessagingService and NotificationService
 * set. It posts the Notification carried in the intent under the id carried with it. On Android O
 * and later it first creates the channel with id "123", the same id the builders set, at high
 * importance.
 */
package fr.dradaro.myramadan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationPublisher extends BroadcastReceiver {
    /**
     * Extra keys shared with both schedulers, which put the id and the notification under these
     * names.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    private static final String TAG_NOTIF_CHANNEL = "123";
    private String channelName = "Booking Notifications";
    private int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;
    private String channelDescription = "Booking Notifications";
    private NotificationChannel notificationChannel;


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelImportance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every broadcast still leaves a single channel.
            notificationChannel = new NotificationChannel(TAG_NOTIF_CHANNEL, channelName, channelImportance);
            notificationChannel.setDescription(channelDescription);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

        }

        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // A missing id extra falls back to 0.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);

    }
}

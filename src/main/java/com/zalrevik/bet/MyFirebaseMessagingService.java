/*
 * Receives Firebase Cloud Messaging messages and turns the body of any notification payload into a
 * local notification that opens ActivityMenu when tapped. On Android O and later, the notification
 * channel is created before the notification is built, because a notification posted to a missing
 * channel is not shown there. The service only logs data-only messages, with no notification
 * payload.
 */
package com.zalrevik.bet;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "Betmain";
    boolean isNotifOn = true;
    SharedPreferences sharedpreferences;

    /**
     * While the app is in the background, the system shows notification messages itself and this
     * method is not called for them; it runs for foreground notifications and for data messages.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a notification payload.

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            //Calling method to generate notification
            sendNotification(remoteMessage.getNotification().getBody());
        }

    }

    private void sendNotification(String messageBody) {
        // CLEAR_TOP makes an ActivityMenu already in the task come forward and drops the
        // activities above it, instead of stacking a new copy.
        Intent intent = new Intent(this, ActivityMenu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once, so a second tap on the same
        // notification does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getString(R.string.fbpredictions_default_notification_channel_id);
        // Creating a channel with an id that already exists leaves that channel as it is, so
        // repeating this on every message is harmless. Below O there are no channels and the
        // builder ignores the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                channelId,
                "Betmain Notifications",
                NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Betmain")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // The fixed id 1 makes each new message replace the notification already shown, rather
        // than adding another.
        notificationManager.notify(1, notificationBuilder.build());

    }
}

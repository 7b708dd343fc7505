/*
 * Checks that MyFirebaseMessagingService posts a notification only for a message with a body. The
 * messaging stub's onStartCommand turns each start intent's extras into the message, and
 * Robolectric's shadow NotificationManager counts what was posted.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void onlyAMessageWithABodyPostsANotificationThatOpensTheMenu() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent silent = new Intent().putExtra("from", "/topics/today");
        // With no "body" extra, getNotification() gives null, so nothing may be posted.
        Robolectric.buildService(MyFirebaseMessagingService.class, silent).create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).size());

        Intent message = new Intent().putExtra("from", "/topics/today").putExtra("body", "New tips are in");
        // Both services share the one manager, so a count of 1 means this second message added
        // exactly one notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 2);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Betmain", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New tips are in", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads back the intent inside the notification's PendingIntent, the one a
        // tap would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityMenu.class.getName(), tap.getComponent().getClassName());
    }
}

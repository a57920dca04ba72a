/*
 * Checks that a push message turns into one notification. The message is delivered to the
 * messaging service as a started intent with title, short_desc and long_desc extras. The test then
 * reads what was posted through Robolectric's notification shadow: its channel, its title, its
 * text, its expanded text, and the splash screen as its tap target.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.alvemex.antitheft.mobiletheft.donttouch.Notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushMessageTest extends AppCase {

    @Test
    public void pushPostsItsPayloadAsANotificationThatOpensTheSplash() {
        // Payload values are passed as plain intent extras under the keys the service reads:
        // title, short_desc and long_desc.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Sale").putExtra("short_desc", "Today only").putExtra("long_desc", "All tunes free today");
        // startCommand hands the intent to the service as a start, and the service must post the
        // notification there.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager manager = shadowOf(notifications);
        // Exactly one notification is expected, so a duplicate post fails here.
        assertEquals(1, manager.size());
        Notification posted = manager.getAllNotifications().get(0);
        // The channel named by the notification must have been created, because on Android 8 and
        // later a notification posted to a missing channel is not shown.
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        assertEquals("Sale", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Today only", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // short_desc becomes the collapsed text, and long_desc becomes the big-text style body.
        assertEquals("All tunes free today", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Tapping the notification must launch SplashActivity, so the app opens through its normal
        // start path.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}

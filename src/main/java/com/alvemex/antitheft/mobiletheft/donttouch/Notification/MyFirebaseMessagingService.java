/*
 * Turns each incoming Firebase data message into a system notification built from its "title",
 * "short_desc" and "long_desc" values. On Android O and later the work goes to NotificationHelper,
 * which supplies the notification channel those versions need. Earlier versions build the
 * notification here. That older path also raises a persisted badge counter and gives each
 * notification a new id, so tapping any of them opens SplashActivity.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.SplashActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static and mutable, so all instances in the process share it; it starts at 1 on each process
     * start, which lets ids repeat after a restart and replace notifications still showing from
     * before.
     */
    public static int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // A new helper per message; its constructor registers the channel before
            // getnotifictaion posts to it.
            NotificationHelper notificationHelper= new NotificationHelper(getBaseContext());
            notificationHelper.getnotifictaion(remoteMessage.getData());
        } else {

            sendNotification(remoteMessage.getData());
        }
    }



    private void sendNotification(Map<String, String> data) {
        // The count survives restarts in the "NotificationBadgeCount" file, e.g. a stored 4
        // becomes 5, and it is raised only on this pre-O path.
        int count = 0;
// increment notification count
        SharedPreferences prefs = getSharedPreferences("NotificationBadgeCount", MODE_PRIVATE);
        count = prefs.getInt("count", 0);
        count++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count", count);
        editor.apply();
        // Raised before use, so the first pre-O notification gets id 2; a fresh id and request
        // code keep each notification and its one-shot PendingIntent from replacing the previous
        // one.
        NOTIFICATION_ID = NOTIFICATION_ID+1;

        String title = null;
        String short_desc = null;
        String long_desc = null;
        // A null or empty map leaves all three texts null, and so does any missing key, giving a
        // notification with no title or text.
        if (data != null && !data.isEmpty()) {
            title = data.get("title");
            short_desc = data.get("short_desc");
            long_desc = data.get("long_desc");
        }


        Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Built without a channel id, which only this pre-O branch can use.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.new_logo)
                        .setContentTitle(title)
                        .setContentText(short_desc)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(long_desc))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID /* ID of notification */, notificationBuilder.build());
    }


}

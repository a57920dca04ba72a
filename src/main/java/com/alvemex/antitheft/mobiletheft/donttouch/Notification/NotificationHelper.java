/*
 * Posts a notification for a Firebase data message on Android O and later, where a notification
 * channel is required. The constructor creates the channel, so the helper must be constructed only
 * on API 26 or higher, as MyFirebaseMessagingService does. getManager caches the system
 * NotificationManager, and getnotifictaion uses it to post under the fixed id 1. Each new message
 * therefore replaces the one already shown.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.SplashActivity;

import java.util.Map;

public class NotificationHelper extends ContextWrapper {

    /**
     * The same id names the channel and is passed to the Notification.Builder; if the two differ,
     * the notification goes to a channel that was never created.
     */
    private static final String chanlle_id="com.alvemex.antitheft.mobiletheft.donttouch";
    private static final String chanlle_name="Example Studio";
    NotificationManager manager ;
    Bitmap logo;


    public NotificationHelper(Context base) {
        super(base);
        // Calls an API 26 method from the constructor, so constructing this class on an older
        // device would fail.
        creatc_chaneels();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void creatc_chaneels() {
        NotificationChannel channel = new NotificationChannel(chanlle_id,chanlle_name,
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(channel);
    }

    /**
     * Fetched once and then reused, so creating the channel and posting share one manager.
     */
    public NotificationManager getManager(){
        if (manager == null){
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public  void getnotifictaion(Map<String, String> data){
        String title = null;
        String short_desc = null;
        String long_desc = null;
        // Missing data or keys leave the texts null, the same as in the pre-O path.
        if (data != null && !data.isEmpty()) {
            title = data.get("title");
            short_desc = data.get("short_desc");
            long_desc = data.get("long_desc");
        }
        Intent intent = new Intent(NotificationHelper.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its intent each time rather than creating a new one per message.
        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationHelper.this
                , 1 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder nbuilder = new Notification.Builder(getApplicationContext(), chanlle_id)
                .setContentTitle(title)
                .setContentText(short_desc)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(long_desc))
                .setSmallIcon(R.drawable.new_logo)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);
        // The fixed id 1 means only the latest message is ever shown.
        getManager().notify(1,nbuilder.build());
    }
}

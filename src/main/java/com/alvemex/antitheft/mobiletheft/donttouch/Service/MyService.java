/*
 * Runs as a foreground service that sounds an alarm when the phone is taken off AC or USB power. A
 * battery-change receiver registered in onStartCommand checks the plug state on every broadcast.
 * On the first unplugged reading it sets the shared Utils.charger flag and calls data(), either at
 * once or after a stored delay. data() loads the tune, volume, vibration and flash settings from
 * the Paper store, starts looping playback, vibration and the torch blinker, and opens
 * LockScreenActivity. onDestroy tears this down through stopRepeatingTask and finishscreen, which
 * also clears Utils.charger so that the next unplug can raise the alarm again.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alvemex.antitheft.mobiletheft.donttouch.LockScreenActivity;
import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;

public class MyService extends Service {
    /**
     * Channel id used both to create the channel and to build the notification on Android O and
     * later.
     */
    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    private NotificationManager mNotificationManager;
    /**
     * Volume setting as read from the Paper key "volume_data". Each of "25", "50", "75" and "100"
     * maps to a music-stream index; any other value leaves the volume as it is.
     */
    String volume = "";
    String vib_mode = "";
    /**
     * Vibrator obtained in data() only when the alarm mode is "vib1"; finishscreen cancels it only
     * if it was set.
     */
    Vibrator v;
    /**
     * Created on the constructing thread and bound to that thread's looper, so the blink runnable
     * runs there.
     */
    final Handler mHandler = new Handler();
    /**
     * Torch state as the blinker sees it: true means the next run switches the torch on, and false
     * means it is on and the next run switches it off.
     */
    Boolean isChecked = true;
    String raw_tune_charger = "";
    /**
     * Created in onCreate so that data() and finishscreen have an instance to release, reset or
     * stop.
     */
    MediaPlayer mediaPlayer;
    /**
     * The running alarm delay, if any. onDestroy cancels it, so a stopped service raises no alarm.
     */
    CountDownTimer counter;
    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        // Paper must be initialised before any Paper.book() call in the receiver or in data().
        Paper.init(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.d("MyService", "onStartCommand");
        // Promotes the service with notification id 300 so it keeps running in the background. On
        // Android O and later, a started foreground service must do this soon after it starts.
        startForeground(300, prepareNotification());

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away and the plug state is checked immediately.
        registerReceiver(batteryChangeReceiver, ifilter);

        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Intent that targets this same service class inside this package.
        Intent restartService = new Intent(getApplicationContext(), this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
    }
    private final BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceive(Context context, Intent intent) {
            // The plug state is checked first. The stored volume is then reapplied on every
            // battery broadcast, not only when an alarm starts.
            checkBatteryLevel(intent);
            volume = Paper.book().read("volume_data", "50");
            if (volume.equalsIgnoreCase("25")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // For example, "25" sets the music stream to index 5, and "50", "75" and "100"
                // give 10, 15 and 20. Flag 0 means no volume UI is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5,0);
                audioManager.isVolumeFixed();
            } else if (volume.equalsIgnoreCase("50")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10,0);
                audioManager.isVolumeFixed();
            } else if (volume.equalsIgnoreCase("75")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                audioManager.isVolumeFixed();
            } else if (volume.equalsIgnoreCase("100")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20,0);
                audioManager.isVolumeFixed();
            }

        }
    };
    @Override
    public void onDestroy() {
        // The receiver is unregistered and a pending delay cancelled before the alarm is torn down,
        // so neither can start data() during or after shutdown.
        Paper.book().delete("checkservice_charger");
        unregisterReceiver(batteryChangeReceiver);
        if (counter != null) {
            counter.cancel();
        }
        stopRepeatingTask();
        finishscreen();
        super.onDestroy();
    }

    
    /**
     * Raises the alarm. It reads its settings fresh from the Paper store each time and marks
     * "run_charger" as "yes". It then starts the sound, the optional vibration and the blinking,
     * and finally opens LockScreenActivity with sensor "charger".
     */
    public void data(){

        volume=Paper.book().read("volume_data","50");
        vib_mode = Paper.book().read("alarm_mode","vib1");

        Paper.book().write("run_charger","yes");

        // "fromfile_charger" chooses between a built-in tune ("false", the default) and a file
        // path stored under "uri_tune_charger".
        String check = Paper.book().read("fromfile_charger","false");
        if (check.equalsIgnoreCase("false")) {
            raw_tune_charger= Paper.book().read("raw_tune_charger","tune1");
            if (raw_tune_charger.equalsIgnoreCase("tune1")) {
                // The previous player is released before it is replaced so its native resources
                // are freed. MediaPlayer.create returns a player that is already prepared.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.audio1);
            }else if (raw_tune_charger.equalsIgnoreCase("tune2")){
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.audio2);
            }else if (raw_tune_charger.equalsIgnoreCase("tune3")){
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.audio3);
            }else if (raw_tune_charger.equalsIgnoreCase("tune4")){
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.audio4);
            }else if (raw_tune_charger.equalsIgnoreCase("tune5")){
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.audio5);
            }
        }else {

            String uri_tune = Paper.book().read("uri_tune_charger","");
            File file = new File(uri_tune);
            // A missing file is created empty so the path handed to the player exists. A file that
            // cannot be read or prepared falls back to the first built-in tune.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // reset puts the player back in the idle state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // IllegalStateException is caught as well as IOException, covering a prepare on a
                // player whose data source was never set.
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.audio1);
            }

        }


        // Looping keeps the tune playing until finishscreen stops it.
        mediaPlayer.setLooping(true);

        // Uses the same index mapping as the receiver: 25 gives 5, 50 gives 10, 75 gives 15 and
        // 100 gives 20.
        if (volume.equalsIgnoreCase("25")) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
                audioManager.isVolumeFixed();
            }
        } else if (volume.equalsIgnoreCase("50")) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
                audioManager.isVolumeFixed();
            }
        } else if (volume.equalsIgnoreCase("75")) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
                audioManager.isVolumeFixed();
            }
        } else if (volume.equalsIgnoreCase("100")) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                audioManager.isVolumeFixed();
            }
        }

        mediaPlayer.start();

        if (vib_mode.equalsIgnoreCase("vib1")){
            v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // Durations in milliseconds alternate between off and on, starting with a 0 ms wait,
            // so vibration begins at once.
            long[] pattern = {0, 200, 200, 200, 200, 200,500, 500, 200, 500, 200,500, 500, 200, 200, 200, 200,200,1000};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 1 makes the waveform loop from the second entry. Only the first
                // pass has the 0 ms lead-in, and vibration continues until v.cancel runs in
                // finishscreen.
                VibrationEffect vibe = VibrationEffect.createWaveform(pattern, 1);
                v.vibrate(vibe);
            } else {
                // Before Android O, the deprecated API plays the same pattern with the same repeat
                // index.
                v.vibrate(pattern, 1);
            }


        }

        // Torch blinking runs only when "checkflash" is "yes"; the default is "no".
        String checkflash = Paper.book().read("checkflash","no");

        if (checkflash.equalsIgnoreCase("yes")) {
            startRepeatingTask();
        }


        Intent lockScreenIntent = new Intent(this, LockScreenActivity.class);
        // NEW_TASK is needed to start an activity from a service context.
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockScreenIntent.putExtra("sensor","charger");
        startActivity(lockScreenIntent);
    }

    // Toggles the torch on and off every 300 ms
    Runnable startRunnable  = new Runnable() {
        public void run() {
            // On a device with a flash, a true state turns the torch on through the first camera
            // id and flips the state. Below API M neither branch changes the torch, but the
            // runnable still reschedules itself.
            if (isChecked) {
                if (getApplication().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                        try {
                            String cameraId = camManager.getCameraIdList()[0];
                            camManager.setTorchMode(cameraId, true);
                            isChecked = false;

                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Without a flash unit, this toast appears again on each 300 ms run until the
                    // task is stopped.
                    Toast.makeText(getApplicationContext(),
                            "Flash not Availble",
                            Toast.LENGTH_SHORT).show();

                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CameraManager camManager = null;
                    try {
                        camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                        if (camManager != null) {
                            String cameraId = camManager.getCameraIdList()[0];
                            camManager.setTorchMode(cameraId, false);
                            isChecked = true;
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Reposting itself keeps the loop going until stopRepeatingTask removes it from the
            // handler.
            mHandler.postDelayed(startRunnable, 300);
        }
    };

    void stopRepeatingTask() {
        // Pending posts are removed first so the loop cannot turn the torch back on after it is
        // switched off below.
        mHandler.removeCallbacks(startRunnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager camManager = null;
            try {
                camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                // Only a torch that the blinking left on is switched off.
                if (camManager != null && !isChecked) {
                    String cameraId = camManager.getCameraIdList()[0];
                    camManager.setTorchMode(cameraId, false);
                    isChecked = true;
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }else if (!isChecked) {
            // Below API M, the legacy Camera API opens the default camera to set its flash mode to
            // off and then releases it.
            Camera cam = Camera.open();
            Camera.Parameters params = cam.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            isChecked = true;
            cam.setParameters(params);
            cam.stopPreview();
            cam.release();
        }
    }
    public void finishscreen() {
        // Runs from onDestroy after the blinker stops. It halts playback, frees the player and
        // cancels any vibration.
        mediaPlayer.stop();
        mediaPlayer.release();
        // Clearing Utils.charger lets a later unplug raise the alarm again.
        Utils.charger = false;

        if (v!=null){
            v.cancel();
        }
    }

    /**
     * Posts the first run at once; the runnable then schedules each later run itself.
     */
    private void startRepeatingTask() {
        mHandler.post(startRunnable);
    }
    private void checkBatteryLevel(Intent intent) {

        // EXTRA_PLUGGED is 0 on battery, and -1 is used when the extra is absent. Any value other
        // than AC or USB, including wireless power, counts as unplugged.
        int currentPlugged=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
        if (currentPlugged != BatteryManager.BATTERY_PLUGGED_AC && currentPlugged != BatteryManager.BATTERY_PLUGGED_USB) {
            // Utils.charger is shared state. It is set here on the first unplugged reading so that
            // later broadcasts do not start a second alarm, and it is cleared in finishscreen.
            if (!Utils.charger) {
                Utils.charger = true;
                // The delay is stored as a string of seconds. "0" raises the alarm at once, while
                // "3", "5", "10", "15" and "30" start a timer of that many thousand milliseconds.
                // Any other value sets the flag but starts nothing.
                String delay = Paper.book().read("delay_time_charger", "0");
                if (delay.equalsIgnoreCase("0")) {

                    data();
                } else if (delay.equalsIgnoreCase("3")) {
                    // Only onFinish does work; onTick is empty, so the 800 ms interval changes
                    // nothing. With "3", data() runs about 3000 ms after the unplug is seen,
                    // unless onDestroy cancels counter first.
                    counter = new CountDownTimer(3000, 800) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            data();
                        }
                    };
                    counter.start();

                } else if (delay.equalsIgnoreCase("5")) {


                    counter = new CountDownTimer(5000, 800) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            data();
                        }
                    };
                    counter.start();

                } else if (delay.equalsIgnoreCase("10")) {

                    counter = new CountDownTimer(10000, 800) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            data();
                        }
                    };
                    counter.start();

                } else if (delay.equalsIgnoreCase("15")) {

                    counter = new CountDownTimer(15000, 800) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            data();
                        }
                    };
                    counter.start();
                } else if (delay.equalsIgnoreCase("30")) {

                    counter = new CountDownTimer(30000, 800) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            data();
                        }
                    };
                    counter.start();
                }

            }
        }
    }

    /**
     * Builds the persistent notification passed to startForeground. On Android O and later, the
     * channel is created only if the manager does not have it yet.
     */
    private Notification prepareNotification(){
        // handle Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID)==null) {
                NotificationChannel notificationChannel = new NotificationChannel(FOREGROUND_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(false);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Intent notificationIntent = new Intent(this, LockScreenActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // CLEAR_TASK makes a tap on the notification start LockScreenActivity in a fresh task.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and updates its extras
        // instead of creating another.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent serviceIntent = new Intent(this, SensorListener.class);
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, serviceIntent , PendingIntent.FLAG_UPDATE_CURRENT);

        // init builder
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID);
        } else {
            mBuilder = new  NotificationCompat.Builder(this);
        }
        // Ongoing keeps the notification from being swiped away, and setOnlyAlertOnce keeps later
        // updates silent.
        mBuilder.setContentTitle("Charger Detection Mode")
                .setContentText("Detects when Charger is disconnected")
                .setSmallIcon(R.drawable.new_logo)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setContentIntent(servicePendingIntent)
                .setAutoCancel(true);

        // This later call replaces the service PendingIntent set above, so a tap opens
        // LockScreenActivity.
        mBuilder.setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Public visibility shows the full notification content on the lock screen.
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        // build notification
        return mBuilder.build();
    }

}

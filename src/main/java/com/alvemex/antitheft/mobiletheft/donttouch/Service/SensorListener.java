/*
 * Runs as a foreground service that watches the proximity sensor and raises an alarm when the
 * phone is uncovered. onCreate registers for proximity events. onSensorChanged ignores the first
 * reading, then latches Utils.proximity and calls data() either at once or after a stored delay.
 * data() loads a tune, sets the music volume, starts looping playback, optional vibration and an
 * optional blinking torch driven by mHandler, and opens LockScreenActivity. onStartCommand makes
 * the service foreground and registers a battery receiver that reapplies the stored volume.
 * onDestroy cancels any pending delay, stops the torch and releases the player through
 * finishscreen().
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Service;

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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.alvemex.antitheft.mobiletheft.donttouch.LockScreenActivity;
import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;

public class SensorListener extends Service implements SensorEventListener {

    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    public static int NOTIFICATION_ID = 1;
    /**
     * Stays true until the first proximity event arrives, and that event only clears it, so the
     * reading delivered right after registration never starts an alarm.
     */
    boolean first = true;
    /**
     * Last reported proximity value, or -1 before any event.
     */
    float distance = -1;
    /**
     * Settings read from Paper storage; data() reads them again at each alarm.
     */
    String volume = "";
    String vib_mode = "";
    /**
     * Starts as an empty player from onCreate. data() may replace it with a tune-specific player,
     * and finishscreen() stops and releases whichever instance is current.
     */
    MediaPlayer mediaPlayer;
    /**
     * The running alarm delay, if any. onDestroy cancels it, so a stopped service raises no alarm.
     */
    CountDownTimer counter;
    /**
     * Below Android M, the camera that holds the torch on until the next flash step releases it.
     */
    Camera cam;
    /**
     * Created when the service is constructed, so the torch blink steps posted to it run on the
     * service's main thread.
     */
    final Handler mHandler = new Handler();
    private NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any Paper.book() call, because every setting below and in data() comes
        // from Paper storage.
        Paper.init(this);
        mediaPlayer = new MediaPlayer();
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Without a proximity sensor the service keeps running but receives no events, so it never
        // raises an alarm.
        if (proximitySensor == null) {
            Toast.makeText(this, "No Proximity Sensor!", Toast.LENGTH_SHORT).show();
        } else {

            // Events arrive from here until onDestroy unregisters this listener.
            mySensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only started.
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // values[0] is the distance the sensor reports, in centimetres.
            distance = sensorEvent.values[0];
            if (!first) {
                // A reading of 2 or more (proximity values are in centimetres) counts as
                // uncovered. Utils.proximity latches the alarm so further readings start nothing
                // until finishscreen() clears it.
                if (distance >= 2 && Utils.proximity == false) {
                    Utils.proximity = true;
                    // The delay is stored as a string of seconds. "0" (the default) calls data()
                    // at once. For example, "10" starts a 10000 ms timer whose onFinish calls
                    // data().
                    String delay = Paper.book().read("delay_time_prox", "0");

                    if (delay.equalsIgnoreCase("0")) {
                        data();

                    } else if (delay.equalsIgnoreCase("3")) {
                        // onTick is empty, so the 800 ms tick interval has no effect. Only
                        // onFinish matters.
                        counter = new CountDownTimer(3000, 800) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                data();
                            }
                        }.start();


                    } else if (delay.equalsIgnoreCase("5")) {
                        counter = new CountDownTimer(5000, 800) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                data();
                            }
                        }.start();

                    } else if (delay.equalsIgnoreCase("10")) {
                        counter = new CountDownTimer(10000, 800) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                data();
                            }
                        }.start();

                    } else if (delay.equalsIgnoreCase("15")) {
                        counter = new CountDownTimer(15000, 800) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                data();
                            }
                        }.start();

                    } else if (delay.equalsIgnoreCase("30")) {
                        counter = new CountDownTimer(30000, 800) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                data();
                            }
                        }.start();

                    }

                }
            } else {
                // Only the first event reaches this branch. From the next event on, readings are
                // checked against the threshold.
                first = false;
            }
        }
    }

    /**
     * Performs the alarm itself. It is called once per latched trigger, either directly from
     * onSensorChanged or from a delay timer's onFinish.
     */
    public void data() {
        volume = Paper.book().read("volume_data", "50");
        vib_mode = Paper.book().read("alarm_mode", "vib1");
        // Records in Paper storage that a proximity alarm is running.
        Paper.book().write("run_prox", "yes");
        String fromfile = Paper.book().read("fromfile_prox", "false");

        // When the value is "false", one of the bundled tunes is used: tune1 to tune5 map to
        // R.raw.audio1 to audio5. Any other value plays the file stored under uri_tune_prox.
        if (fromfile.equalsIgnoreCase("false")) {
            raw_tune_prox = Paper.book().read("raw_tune_prox", "tune1");
            if (raw_tune_prox.equalsIgnoreCase("tune1")) {
                // The old player is released before it is replaced so its native resources are
                // freed.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(SensorListener.this, R.raw.audio1);

            } else if (raw_tune_prox.equalsIgnoreCase("tune2")) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(SensorListener.this, R.raw.audio2);


            } else if (raw_tune_prox.equalsIgnoreCase("tune3")) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(SensorListener.this, R.raw.audio3);


            } else if (raw_tune_prox.equalsIgnoreCase("tune4")) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(SensorListener.this, R.raw.audio4);


            } else if (raw_tune_prox.equalsIgnoreCase("tune5")) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(SensorListener.this, R.raw.audio5);

            }
        } else {
            final String path = Paper.book().read("uri_tune_prox", "");
            File audioFile = new File(path);
            // A missing file is created here so that setDataSource gets an existing path. If the
            // file still cannot be prepared, the catch below falls back to a bundled tune.
            if (!audioFile.exists()) {
                try {
                    audioFile.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            try {
                // This branch reuses the player from onCreate, reset to its idle state so that
                // setDataSource and prepare can succeed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());

            } catch (IOException e) {
                e.printStackTrace();

            }
            try {
                mediaPlayer.prepare();

            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                // A file that cannot be read or prepared falls back to the first built-in tune.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(SensorListener.this, R.raw.audio1);
            }
        }

        // Looping keeps the alarm sounding until finishscreen() stops the player.
        mediaPlayer.setLooping(true);

        // The stored percentage maps to an absolute STREAM_MUSIC index: 25 to 5, 50 to 10, 75 to
        // 15 and 100 to 20. Flags 0 changes the volume without showing the volume UI. The
        // isVolumeFixed result is discarded.
        if (volume.equalsIgnoreCase("25")) {
            final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
            audioManager.isVolumeFixed();
        } else if (volume.equalsIgnoreCase("50")) {
            final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
            audioManager.isVolumeFixed();

        } else if (volume.equalsIgnoreCase("75")) {
            final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
            audioManager.isVolumeFixed();
        } else if (volume.equalsIgnoreCase("100")) {
            final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
            audioManager.isVolumeFixed();
        }


        mediaPlayer.start();
        volume = Paper.book().read("volume_data", "50");
        vib_mode = Paper.book().read("alarm_mode", "vib1");
        if (vib_mode.equalsIgnoreCase("vib1")) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // The values alternate off and on durations in ms, starting with a 0 ms wait. Repeat
            // index 1 means that after the last entry the pattern restarts from the first 200 ms
            // buzz, so vibration continues until vibrator.cancel() in finishscreen().
            long[] pattern = {0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200, 500, 500, 200, 200, 200, 200, 200,
                    1000};

            // API 26 and later take a VibrationEffect. Older releases use the long[] overload with
            // the same repeat index.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                VibrationEffect vibe = VibrationEffect.createWaveform(pattern, 1);
                vibrator.vibrate(vibe);
            } else {

                vibrator.vibrate(pattern, 1);
            }

        }

        String flash = Paper.book().read("checkflash", "no");
        if (flash.equalsIgnoreCase("yes")) {
            // Toggles the torch on and off every 300 ms
            startRunnable = new Runnable() {
                @Override
                public void run() {

                    // isChecked true means the torch is off and this step turns it on. Each
                    // successful step flips it, so with the 300 ms repost the torch alternates 300
                    // ms on and 300 ms off.
                    if (isChecked) {

                        if (getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                try {
                                    // The torch is always driven on the first camera id the system
                                    // lists.
                                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                                    isChecked = false;
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Below Android M, the torch stays lit only while an open Camera
                                // runs a preview. It is kept in cam so the off step can stop and
                                // release it.
                                cam = Camera.open();
                                Camera.Parameters p = cam.getParameters();
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                cam.setParameters(p);
                                cam.startPreview();
                                isChecked = false;
                            }

                        } else {
                            // isChecked stays true here, so every later step takes this branch
                            // again and shows the toast again.
                            Toast.makeText(getApplicationContext(), "Flash not Availble", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                if (cameraManager != null) {
                                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                                    isChecked = true;
                                }
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Camera.Parameters p = cam.getParameters();
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            isChecked = true;
                            cam.setParameters(p);
                            cam.stopPreview();
                            cam.release();
                        }

                    }


                    // The step reposts itself every time. The loop ends only when
                    // stopRepeatingTask removes it from mHandler.
                    mHandler.postDelayed(startRunnable, 300);
                }
            };

            startRepeatingTask();
        }
        // FLAG_ACTIVITY_NEW_TASK lets an activity start from a service context. The "sensor" extra
        // tells the screen that the proximity alarm launched it.
        Intent lockScreenIntent = new Intent(SensorListener.this, LockScreenActivity.class);
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockScreenIntent.putExtra("sensor", "prox");
        startActivity(lockScreenIntent);
    }

    /**
     * Stays null until data() runs with the flash setting enabled.
     */
    Runnable startRunnable;

    /**
     * Removes pending blinks first so no queued run turns the torch back on. It then switches off
     * a torch the blinking left on and resets isChecked to true, so the next alarm starts with the
     * torch on.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(startRunnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null && !isChecked) {
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                    isChecked = true;
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else if (!isChecked) {
            cam.release();
            isChecked = true;
        }
    }

    /**
     * The first blink step runs without delay. Later steps reschedule themselves.
     */
    private void startRepeatingTask() {
        mHandler.post(startRunnable);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private SensorManager mySensorManager;
    Sensor proximitySensor;

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground status, under notification id 300, keeps the service running while the app is
        // in the background.
        startForeground(300, prepareNotification());

        Log.d("zzz", "start command");
        final IntentFilter batteryChangeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires right after
        // registering and then on each battery change. Each time it reapplies the stored volume.
        registerReceiver(batteryChangeReceiver, batteryChangeFilter);
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    /**
     * Uses the same percentage-to-index mapping as data(), so a volume changed while the service
     * runs is reset on the next battery broadcast.
     */
    private final BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            volume = Paper.book().read("volume_data", "50");
            if (volume.equalsIgnoreCase("25")) {
                final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
                    audioManager.isVolumeFixed();
                }
            } else if (volume.equalsIgnoreCase("50")) {
                final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
                    audioManager.isVolumeFixed();
                }
            } else if (volume.equalsIgnoreCase("75")) {
                final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
                    audioManager.isVolumeFixed();
                }


            } else if (volume.equalsIgnoreCase("100")) {
                final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                audioManager.isVolumeFixed();

            }

        }
    };

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartService = new Intent(getApplicationContext(), this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    public void onDestroy() {

        // Clears this key from Paper storage when the service stops.
        Paper.book().delete("checkservice_prox");

        mySensorManager.unregisterListener(this);
        try {
            // Unregistering throws if onStartCommand never registered the receiver. The empty
            // catch lets shutdown go on in that case.
            unregisterReceiver(batteryChangeReceiver);
        } catch (Exception e) {

        }
        // Cancel a pending delay and stop the flash before finishscreen() clears Utils.proximity.
        if (counter != null) {
            counter.cancel();
        }
        stopRepeatingTask();
        // Stops and releases the current player, clears the Utils.proximity latch, and cancels any
        // vibration.
        finishscreen();
        super.onDestroy();

    }

    Vibrator vibrator;
    String raw_tune_prox = "";
    /**
     * True means the torch is off and the next blink step turns it on. stopRepeatingTask sets it
     * back to true.
     */
    Boolean isChecked = true;

    /**
     * Ends a running alarm and reopens the Utils.proximity latch so the next uncovered reading can
     * trigger again. It releases mediaPlayer without replacing it, so playback needs a fresh
     * player afterwards; data()'s file branch reuses this released instance instead.
     */
    public void finishscreen() {
        mediaPlayer.stop();
        mediaPlayer.release();
        Utils.proximity = false;
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Builds the ongoing notification that startForeground needs. On API 26 and later it first
     * creates the channel, but only when one with this id does not exist yet.
     */
    private Notification prepareNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        FOREGROUND_CHANNEL_ID,
                        "name",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationChannel.enableVibration(false);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Intent notificationIntent = new Intent(this, LockScreenActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // NEW_TASK together with CLEAR_TASK opens LockScreenActivity in a fresh task,
            // replacing any existing activities of that task.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, new Intent(this, SensorListener.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this,
                    FOREGROUND_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        // setContentIntent is called twice. The later call wins, so tapping the notification opens
        // LockScreenActivity rather than starting the service.
        builder.setContentTitle("Proximity Detection Mode")
                .setContentText("Detects when removed from pocket")
                .setSmallIcon(R.drawable.new_logo)
                .setCategory(
                        NotificationCompat.CATEGORY_SERVICE
                )
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setContentIntent(servicePendingIntent)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Public visibility shows the full notification content on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        return builder.build();
    }
}

/*
 * Runs as a foreground Android service that watches the accelerometer and, when movement passes a
 * sensitivity-derived threshold, raises an alarm. The alarm plays a looping tune at a stored
 * volume, may vibrate and blink the camera torch, and opens LockScreenActivity. Settings come from
 * the Paper key-value store: sensitivity is read once in onCreate, while the tune, volume,
 * vibration, flash and delay are read when motion fires. The static Utils.motion flag is set when
 * an alarm starts and cleared in finishscreen, so repeated shakes start only one alarm. onDestroy
 * tears down the delay timer, flash cycle, sensor and battery receiver, then the audio, and
 * battery broadcasts reapply the stored volume in between.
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

// extend Service and implement SensorEventListener
public class Shaker extends Service implements SensorEventListener {

    /**
     * Channel for the persistent notification on Android O and later; prepareNotification creates
     * it only when it is not registered yet.
     */
    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    // Used to adjust the sensitivity of acceleration to respond to
    // accidental motions
    private final static int SHAKE_TIMEOUT = 100;
    /**
     * Minimum gap in milliseconds between two accepted shakes, checked against mLastShake.
     */
    private final static int SHAKE_DURATION = 500;
    /**
     * With a value of 1, a single over-threshold reading is enough to count as a shake.
     */
    private final static int SHAKE_COUNT = 1;
    /**
     * Readings that arrive within this many milliseconds of the last sampled reading are skipped
     * entirely, so speed is computed at most about every 200 ms.
     */
    private static final int TIME_THRESHOLD = 200;
    /**
     * Static and non-final because onCreate sets it from the stored sensitivity: 300 for high, 400
     * for medium and 600 for low. A lower value reacts to gentler motion, and an unrecognised
     * setting leaves the value it already had.
     */
    private static int FORCE_THRESHOLD;
    /* The three axis values */
    private float mLastX = -1.0f;
    /**
     * The starting values of -1 only matter for the first sampled reading, whose speed is near
     * zero anyway because mLastTime is 0.
     */
    private float mLastY = -1.0f;
    private float mLastZ = -1.0f;
    /* The time values which we will check with TIME_THRESHOLD */
    private long mLastTime;
    /**
     * Time of the last over-threshold reading; once more than SHAKE_TIMEOUT passes without another
     * one, mShakeCount goes back to 0.
     */
    private long mLastForce;
    /**
     * Time of the last accepted shake. It starts at 0, so the first strong reading passes the
     * SHAKE_DURATION check.
     */
    private long mLastShake;
    /* The shake count */
    private int mShakeCount = 0;
    /**
     * The default accelerometer; onSensorChanged ignores events from any other sensor.
     */
    Sensor accSensor;
    String sensitivity = "", volume = "", vib_mode = "";
    /**
     * Created while the service is constructed, on the main thread, and used only to run and
     * cancel the flash cycle.
     */
    final Handler mHandler = new Handler();
    /**
     * Torch toggle for the flash cycle: true means the next step turns the torch on, and false
     * means it is on and the next step turns it off.
     */
    Boolean isChecked = true;
    String raw_tune_motion = "";
    /**
     * Obtained only when an alarm starts in vibration mode vib1, which is why finishscreen checks
     * it for null.
     */
    Vibrator v;
    private SensorManager mSensorMgr;
    private NotificationManager mNotificationManager;
    /**
     * Starts as an empty player from onCreate and is replaced in data when a tune is chosen;
     * finishscreen releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * The running alarm delay, if any. onDestroy cancels it, so a stopped service raises no alarm.
     */
    CountDownTimer counter;
    /**
     * Below Android M, the camera that holds the torch on until the next flash step releases it.
     */
    Camera camera;

    @Override
    public void onCreate() {
        super.onCreate();

        // Paper must be initialised before any Paper.book read in this service.
        Paper.init(this);
        mediaPlayer = new MediaPlayer();
        // A missing setting defaults to "high", which gives the most sensitive threshold of 300.
        sensitivity = Paper.book().read("sensitivity", "high");

        if (sensitivity.equalsIgnoreCase("high")) {

            FORCE_THRESHOLD = 300;

        } else if (sensitivity.equalsIgnoreCase("medium")) {

            FORCE_THRESHOLD = 400;

        } else if (sensitivity.equalsIgnoreCase("low")) {

            FORCE_THRESHOLD = 600;

        }
        // prepareNotification relies on this manager, and onCreate always runs before
        // onStartCommand.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // accelerometer sensor
        accSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // check if available
        if (mSensorMgr == null) {
            throw new UnsupportedOperationException("Sensors not supported");
        }

        // register
        boolean supported = mSensorMgr.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_GAME);

        if (!supported) {
            // unregister if failed
            mSensorMgr.unregisterListener(this, accSensor);
            throw new UnsupportedOperationException("Accelerometer not supported");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // not implementing remote access
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // run in foreground
        startForeground(300, prepareNotification());
        Log.d("zzz", "start command");
        // ACTION_BATTERY_CHANGED is sticky, so registering the receiver delivers the current
        // battery intent at once. The stored volume is applied at start and again on later battery
        // updates.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryChangeReceiver, filter);
        // run till explicitly stopped
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        // Removes the checkservice_motion entry, cancels a pending delay, stops the flash and the
        // sensor, then silences the alarm through finishscreen.
        Paper.book().delete("checkservice_motion");
        if (counter != null) {
            counter.cancel();
        }
        stopRepeatingTask();
        mSensorMgr.unregisterListener(this);
        unregisterReceiver(batteryChangeReceiver);
        // finishscreen releases the player, so it runs after the flash and sensor are stopped and
        // nothing can start a new alarm afterwards.
        finishscreen();
        super.onDestroy();
    }

    /**
     * Stops and releases the alarm audio, cancels vibration and clears Utils.motion, which lets a
     * later shake raise a new alarm through onSensorChanged.
     */
    public void finishscreen() {
        mediaPlayer.stop();
        mediaPlayer.release();
        Utils.motion = false;
        if (v != null) {
            v.cancel();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // not handling
    }

    /**
     * Detects a shake from the change in the summed axis values between sampled readings, then
     * starts the alarm at once or after the stored delay.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // ignorable
        if (event.sensor != accSensor) {
            return;
        }
        long now = System.currentTimeMillis();

        // Resets the run of strong readings when none arrived in the last 100 ms; with SHAKE_COUNT
        // at 1 this has no effect on detection.
        if ((now - mLastForce) > SHAKE_TIMEOUT) {
            mShakeCount = 0;
        }

        if ((now - mLastTime) > TIME_THRESHOLD) {
            long diff = now - mLastTime;
            // Speed is the absolute change in x+y+z divided by elapsed milliseconds, times 10000.
            // A sum moving from 9.8 to 12.8 over 250 ms gives 3/250*10000 = 120, below even the
            // high threshold of 300. A jump of 8 over 250 ms gives 320, which fires at high
            // sensitivity but not at medium (400).
            float speed = Math.abs(event.values[0] + event.values[1] + event.values[2] - mLastX - mLastY - mLastZ) / diff * 10000;
            if (speed > FORCE_THRESHOLD) {
                // A reading qualifies only if at least 500 ms have passed since the last accepted
                // shake.
                if ((++mShakeCount >= SHAKE_COUNT) && (now - mLastShake > SHAKE_DURATION)) {
                    mLastShake = now;
                    mShakeCount = 0;


                    // While an alarm is pending or sounding, Utils.motion stays true and further
                    // shakes start nothing.
                    if (!Utils.motion) {
                        Utils.motion = true;
                        // The delay is stored in seconds as a string. "0" sounds the alarm now,
                        // and "3", "5", "10", "15" and "30" start a CountDownTimer whose onFinish
                        // calls data. The timer is kept in counter so onDestroy can cancel it
                        // before it fires.
                        String time_motion = Paper.book().read("delay_time_motion", "0");

                        if (time_motion.equalsIgnoreCase("0")) {
                            data();

                        } else if (time_motion.equalsIgnoreCase("3")) {

                            counter = new CountDownTimer(3000L, 800) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    data();
                                }
                            }.start();

                        } else if (time_motion.equalsIgnoreCase("5")) {

                            counter = new CountDownTimer(5000L, 800) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    data();
                                }
                            }.start();

                        } else if (time_motion.equalsIgnoreCase("10")) {

                            counter = new CountDownTimer(10000L, 800) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    data();
                                }
                            }.start();

                        } else if (time_motion.equalsIgnoreCase("15")) {

                            counter = new CountDownTimer(15000L, 800) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    data();
                                }
                            }.start();

                        } else if (time_motion.equalsIgnoreCase("30")) {

                            counter = new CountDownTimer(30000L, 800) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    data();
                                }
                            }.start();

                        }
                    }
                }
                // Updated on every over-threshold reading, whether or not it became a shake.
                mLastForce = now;
            }
            // The last time and axis values move forward only on sampled readings, so the next
            // speed is measured against a reading at least 200 ms old.
            mLastTime = now;
            mLastX = event.values[0];
            mLastY = event.values[1];
            mLastZ = event.values[2];
        }
    }


    /**
     * Starts the alarm. It picks the tune, sets the volume and starts looping playback, then adds
     * vibration and the flash cycle if enabled, and finally opens the lock screen. It also writes
     * run_motion as "yes".
     */
    public void data() {

        volume = Paper.book().read("volume_data", "50");
        vib_mode = Paper.book().read("alarm_mode", "vib1");
        Paper.book().write("run_motion", "yes");

        // When fromfile_motion is not "false", the tune comes from a stored file path; otherwise
        // raw_tune_motion selects one of the five built-in tunes.
        if (Paper.book().read("fromfile_motion", "false").equalsIgnoreCase("false")) {

            raw_tune_motion = Paper.book().read("raw_tune_motion", "tune1");

            if (raw_tune_motion.equalsIgnoreCase("tune1")) {

                // The current player is released before it is replaced, so its native resources
                // are freed.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.audio1);

            } else if (raw_tune_motion.equalsIgnoreCase("tune2")) {

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.audio2);

            } else if (raw_tune_motion.equalsIgnoreCase("tune3")) {

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.audio3);

            } else if (raw_tune_motion.equalsIgnoreCase("tune4")) {

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.audio4);

            } else if (raw_tune_motion.equalsIgnoreCase("tune5")) {

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.audio5);

            }
        } else {

            // This branch resets the existing player and sets the source on it instead of creating
            // a new one. A missing path is created as an empty file. A file that cannot be read or
            // prepared falls back to the first built-in tune, so the alarm still sounds.
            String audiofile = Paper.book().read("uri_tune_motion", "");
            File audioPath = new File(audiofile);

            if (!audioPath.exists()) {
                try {
                    audioPath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.audio1);
            }

        }

        // Looping keeps the alarm sounding until finishscreen stops the player.
        mediaPlayer.setLooping(true);

        // Volume percentages map to fixed STREAM_MUSIC indices (25 to 5, 50 to 10, 75 to 15, 100
        // to 20) whatever the device maximum is. Flag 0 shows no volume UI.
        if (volume.equalsIgnoreCase("25")) {

            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
            audio.isVolumeFixed();

        } else if (volume.equalsIgnoreCase("50")) {

            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
            audio.isVolumeFixed();

        } else if (volume.equalsIgnoreCase("75")) {

            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
            audio.isVolumeFixed();

        } else if (volume.equalsIgnoreCase("100")) {

            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
            audio.isVolumeFixed();

        }
        mediaPlayer.start();

        volume = Paper.book().read("volume_data","50");
        vib_mode=Paper.book().read("alarm_mode","vib1");

        // Vibration runs only in mode vib1. Other modes leave v null.
        if (vib_mode.equalsIgnoreCase("vib1")){
            v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Entries alternate off and on durations in milliseconds, starting with a 0 ms delay.
            // The repeat index of 1 loops from the second entry until v.cancel is called.
            long pattern[] = {0, 200, 200, 200, 200, 200, 500, 500, 200,
                    500, 200, 500, 500, 200, 200, 200, 200, 200, 1000};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibe = VibrationEffect.createWaveform(pattern, 1);
                v.vibrate(vibe);
            } else {
                v.vibrate(pattern, 1);
            }

        }

        String checkflash=Paper.book().read("checkflash","no");

        if(checkflash.equalsIgnoreCase("yes")){
            // Each run flips the torch and reposts itself after 300 ms, so the torch blinks about
            // 300 ms on and 300 ms off until stopRepeatingTask removes the callbacks.
            startRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isChecked) {
                        if (getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                try {
                                    // The first camera id returned is assumed to be the one with
                                    // the flash.
                                    String cameraId = cameraManager.getCameraIdList()[0];
                                    cameraManager.setTorchMode(cameraId, true);
                                    isChecked = false;
    
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Below Android M, the camera is opened on the "on" step and
                                // released on the "off" step, and the field holds it in between.
                                camera = Camera.open();
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                                camera.startPreview();
                                isChecked = false;
                            }
                        } else {
                            // Because the runnable still reposts itself, this toast repeats every
                            // 300 ms while the flash cycle runs.
                            Toast.makeText(getApplicationContext(), "Flash not Availble", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                if (cameraManager != null) {
                                    String cameraId = cameraManager.getCameraIdList()[0];
                                    cameraManager.setTorchMode(cameraId, false);
                                    isChecked = true;
    
                                }
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            isChecked = true;
                            camera.setParameters(parameters);
                            camera.stopPreview();
                            camera.release();
                        }
                    }
                    mHandler.postDelayed(startRunnable, 300);
                }
            };
            startRepeatingTask();
        }
        Intent lockScreenIntent = new Intent(this, LockScreenActivity.class);
        // NEW_TASK is required to start an activity from a service context. The "sensor" extra
        // marks the start as coming from motion detection.
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockScreenIntent.putExtra("sensor", "motion");
        startActivity(lockScreenIntent);
    }

    /**
     * Set in data only when flash is enabled; stopRepeatingTask removes whatever is stored here.
     */
    Runnable startRunnable;

    void stopRepeatingTask() {
        // Removing the callbacks ends the flash cycle. A torch the cycle left on is then switched
        // off, and isChecked is reset so a new cycle starts with "on".
        mHandler.removeCallbacks(startRunnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null && !isChecked) {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, false);
                    isChecked = true;

                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else if (!isChecked) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            isChecked = true;
            camera.setParameters(parameters);
            camera.stopPreview();
            camera.release();
        }
    }

    private void startRepeatingTask() {
        // post rather than postDelayed, so the torch turns on as soon as the alarm starts.
        mHandler.post(startRunnable);
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartServiceIntent = new Intent(getApplicationContext(),
                this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * Builds the persistent notification for startForeground. On O and later the channel is
     * created once with vibration off, so the notification itself does not vibrate.
     */
    private Notification prepareNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(FOREGROUND_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        Intent notificationIntent = new Intent(this, LockScreenActivity.class);




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder keeps only the last setContentIntent value, so tapping the notification uses
        // pendingIntent and opens LockScreenActivity, not this service intent.
        Intent serviceIntent = new Intent(this, SensorListener.class);
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);



        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(Shaker.this, FOREGROUND_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(Shaker.this);

        }
        // create the notification
        builder.setContentTitle("Motion Detection Mode")
                .setContentText("Detects when device is moved")
                .setSmallIcon(R.drawable.new_logo)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setContentIntent(servicePendingIntent)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Public visibility lets the full notification show on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        return builder.build();
    }

    /**
     * Reapplies the stored volume on battery broadcasts, using the same percentage-to-index
     * mapping as data. A stored value other than 25, 50, 75 or 100 leaves the volume unchanged.
     */
    private final BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            volume = Paper.book().read("volume_data", "50");

            if (volume.equalsIgnoreCase("25")) {

                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audio != null) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
                    audio.isVolumeFixed();
                }

            } else if (volume.equalsIgnoreCase("50")) {

                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audio != null) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
                    audio.isVolumeFixed();
                }
            } else if (volume.equalsIgnoreCase("75")) {

                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audio != null) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
                    audio.isVolumeFixed();
                }
            } else if (volume.equalsIgnoreCase("100")) {

                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audio != null) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                    audio.isVolumeFixed();
                }
            }

        }

    };
}

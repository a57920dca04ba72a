/*
 * Drives the three alarm services directly on Robolectric: Shaker for the accelerometer, MyService
 * for battery plug state and SensorListener for proximity. Readings arrive through the shadow
 * sensor manager and ACTION_BATTERY_CHANGED broadcasts. Settings such as sensitivity, delay,
 * volume, flash and custom tone are written to the Paper book before the service is built, or
 * between readings. A fired alarm is recognised by "run_<name>" being "yes" and by a
 * LockScreenActivity started in a new task with the matching "sensor" extra. It is also checked
 * through the player, vibrator, torch and latch state.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Vibrator;

import com.alvemex.antitheft.mobiletheft.donttouch.Service.MyService;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.SensorListener;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.Shaker;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import io.paperdb.Paper;

public class AlarmServicesTest extends AppCase {

    /**
     * The sensor must be registered before the service is created, or the service would find none
     * to listen to.
     */
    private Sensor sensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        return sensor;
    }

    /**
     * Idling after the event lets any work the service posted run before the test asserts.
     */
    private void send(Sensor sensor, float... values) {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        idle();
    }

    /** Two accelerometer readings a quarter of a second apart whose axes' sum moves by delta. */
    private void shake(Sensor accelerometer, float delta) throws InterruptedException {
        // The baseline's axis sum is 9.8 and the second reading's is 9.8 plus delta, so the change
        // between them equals delta.
        send(accelerometer, 0, 0, 9.8f);
        Thread.sleep(250); // the service measures movement against the wall clock
        send(accelerometer, delta, 0, 9.8f);
    }

    private void battery(int plugged) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle();
    }

    private Intent ringing(String sensor) {
        Intent lock = nextActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(sensor, lock.getStringExtra("sensor"));
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return lock;
    }

    @Test
    public void motionThresholdFollowsTheSensitivity() throws Exception {
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        String[] sensitivity = {"high", "medium", "low"};
        float[] moves = {9, 13, 20}; // about 350, 500 and 750 against thresholds of 300, 400, 600
        for (int s = 0; s < sensitivity.length; s++) {
            for (int m = 0; m < moves.length; m++) {
                Paper.book().write("sensitivity", sensitivity[s]);
                // A fresh service for each pair keeps the previous reading from counting as the
                // baseline. Destroying it and deleting the flag resets the state for the next
                // pair.
                ServiceController<Shaker> shaker = Robolectric.buildService(Shaker.class).create().startCommand(0, 1);
                shake(accelerometer, moves[m]);
                // An alarm is expected when m >= s. High fires for all three moves, medium for 13
                // and 20, and low only for 20. For example, low with 13 gives about 500, below
                // 600, so no alarm.
                assertEquals(sensitivity[s] + " " + moves[m], m >= s, "yes".equals(Paper.book().read("run_motion")));
                shaker.destroy();
                Paper.book().delete("run_motion");
            }
        }
    }

    @Test
    public void motionAlarmWaitsForTheChosenDelayAndPlaysTheChosenFile() throws Exception {
        File tone = new File(app.getFilesDir(), "tone.mp3");
        Paper.book().write("delay_time_motion", "3");
        Paper.book().write("fromfile_motion", "true");
        Paper.book().write("uri_tune_motion", tone.getPath());
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        ServiceController<Shaker> shaker = Robolectric.buildService(Shaker.class).create().startCommand(0, 1);
        shake(accelerometer, 20);
        // The latch is set on the shake itself, before the delay has run.
        assertTrue(Utils.motion);
        // 2900 ms is just short of the stored three-second delay, and the next 200 ms passes it,
        // so the flag appears only after the full delay.
        idleFor(2900);
        assertNull(Paper.book().read("run_motion"));
        idleFor(200);
        assertEquals("yes", Paper.book().read("run_motion"));
        MediaPlayer player = field(shaker.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
        // The custom file's absolute path must be the player's data source.
        assertEquals(DataSource.toDataSource(tone.getAbsolutePath()), ((ShadowMediaPlayer) shadowOf(player)).getDataSource());
        ringing("motion");
    }

    @Test
    public void stoppingDuringTheDelayRaisesNoAlarm() throws Exception {
        Paper.book().write("delay_time_motion", "3");
        Paper.book().write("delay_time_charger", "3");
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        ServiceController<Shaker> shaker = Robolectric.buildService(Shaker.class).create().startCommand(0, 1);
        shake(accelerometer, 20);
        ServiceController<MyService> charger = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Both services have now detected a trigger and are waiting out their three-second delays.
        battery(0);
        shaker.destroy();
        charger.destroy();
        // 3500 ms is past the three-second delay, so any timer that survived destroy would have
        // fired by now.
        idleFor(3500);
        assertNull(Paper.book().read("run_motion"));
        assertNull(Paper.book().read("run_charger"));
        assertNull(nextActivity());
    }

    @Test
    public void anUnreadableCustomTuneFallsBackToTheBuiltInOne() throws Exception {
        File tone = new File(app.getFilesDir(), "tone.mp3");
        // The custom file's data source fails with an IOException. EMULATE makes calls in an
        // invalid state act as on a device, so isPlaying proves the built-in tune reached
        // playback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(tone.getAbsolutePath()), new IOException("unreadable"));
        Paper.book().write("fromfile_charger", "true");
        Paper.book().write("uri_tune_charger", tone.getPath());
        Paper.book().write("fromfile_prox", "true");
        Paper.book().write("uri_tune_prox", tone.getPath());

        ServiceController<MyService> charger = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        shadowOf((MediaPlayer) field(charger.get(), "mediaPlayer")).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        battery(0);
        assertTrue(((MediaPlayer) field(charger.get(), "mediaPlayer")).isPlaying());

        Sensor proximity = sensor(Sensor.TYPE_PROXIMITY);
        ServiceController<SensorListener> prox = Robolectric.buildService(SensorListener.class).create().startCommand(0, 1);
        shadowOf((MediaPlayer) field(prox.get(), "mediaPlayer")).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // The first proximity reading is ignored, so 0 followed by 5 is needed before the
        // uncovered reading rings.
        send(proximity, 0);
        send(proximity, 5);
        assertTrue(((MediaPlayer) field(prox.get(), "mediaPlayer")).isPlaying());
    }

    @Test
    public void stoppingOnADeviceWithoutACameraLeavesTheTorchAlone() {
        // Removing camera "0" leaves the device without a torch to switch off.
        shadowOf(app.getSystemService(CameraManager.class)).removeCamera("0");
        sensor(Sensor.TYPE_ACCELEROMETER);
        // Each service is stopped without its flash having blinked; stopping must not fail.
        Robolectric.buildService(Shaker.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(MyService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(SensorListener.class).create().startCommand(0, 1).destroy();
    }

    @Test
    public void chargerRingsOnlyWhenUnpluggedAndAgainOnceReArmed() {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // AC and USB both count as plugged, so only a plug value of 0 rings.
        battery(BatteryManager.BATTERY_PLUGGED_AC);
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        assertNull(Paper.book().read("run_charger"));
        assertNull(nextActivity());
        battery(0);
        assertEquals("yes", Paper.book().read("run_charger"));
        ringing("charger");

        // Destroying the service, deleting its flag and starting a new one re-arms it, and the
        // next unplug must ring again.
        service.destroy();
        Paper.book().delete("run_charger");
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        battery(0);
        assertEquals("yes", Paper.book().read("run_charger"));
        ringing("charger");
    }

    @Test
    public void proximityIgnoresItsFirstReadingThenRingsWhenUncovered() {
        Sensor proximity = sensor(Sensor.TYPE_PROXIMITY);
        Robolectric.buildService(SensorListener.class).create().startCommand(0, 1);
        // This first reading is dropped even though it reads uncovered, then 0 covers and 5
        // uncovers, which rings.
        send(proximity, 5);
        send(proximity, 0);
        assertNull(Paper.book().read("run_prox"));
        send(proximity, 5);
        assertEquals("yes", Paper.book().read("run_prox"));
        assertTrue(Utils.proximity);
        ringing("prox");
    }

    @Test
    public void aRingingAlarmSoundsVibratesAndBlinksUntilStopped() throws Exception {
        // Under the shadow's default audio settings, the stored "25" is expected to give stream
        // index 5.
        Paper.book().write("volume_data", "25");
        Paper.book().write("checkflash", "yes");
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        battery(0);
        AudioManager audio = app.getSystemService(AudioManager.class);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        CameraManager camera = app.getSystemService(CameraManager.class);
        MediaPlayer player = field(service.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(camera).getTorchMode("0"));
        // The torch is on when the alarm starts and off again 300 ms later, which shows it blinks.
        idleFor(300);
        assertFalse(shadowOf(camera).getTorchMode("0"));

        service.destroy();
        assertFalse(player.isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());
        // Another 600 ms with the torch still off shows the blinking ended with the service.
        idleFor(600);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertFalse(Utils.charger);
    }

    @Test
    public void storedVolumeMapsToTheMusicStreamAndAlarmOnlyDoesNotVibrate() {
        // With a maximum of 20, the stored percentages map as value times maximum over 100. For
        // example, 75 gives 75 * 20 / 100 = 15.
        shadowOf(app.getSystemService(AudioManager.class)).setStreamMaxVolume(20);
        // With alarm_mode set to "vib0", the last assertion expects the ringing alarm not to
        // vibrate.
        Paper.book().write("alarm_mode", "vib0");
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        String[] stored = {"25", "50", "75", "100"};
        int[] index = {5, 10, 15, 20};
        for (int i = 0; i < stored.length; i++) {
            Paper.book().write("volume_data", stored[i]);
            // The stored volume is applied on every battery broadcast, even a plugged one that
            // rings nothing, so each step can be checked without an alarm.
            battery(BatteryManager.BATTERY_PLUGGED_AC);
            assertEquals(index[i], app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        battery(0);
        assertEquals("yes", Paper.book().read("run_charger"));
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}

/*
 * Drives the app's lock flow under Robolectric: a PIN or pattern secret is created through
 * CPatternPinActivity, then LockScreenActivity is unlocked with it. The secret lives in the
 * "prefs" shared preferences under "pass", and "ispattern" chooses which pad the lock screen shows
 * and which method the creation screen is asked for. Each unlock test checks that a wrong entry is
 * refused with a toast and opens nothing, while the right one opens MainActivity. Other tests
 * cover stopping a ringing Shaker motion alarm on unlock, fingerprint unlock set up through
 * DataManager's AppSetting, and the hint and vibration options.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.Shaker;
import com.alvemex.antitheft.mobiletheft.donttouch.Settings.CPatternPinActivity;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import io.paperdb.Paper;

public class UnlockTest extends AppCase {

    /**
     * Stores a PIN the way the PIN creation test shows it ends up ("pass" = "1234") and sets
     * "ispattern" false so the pin pad is shown; commit() writes synchronously, so the lock screen
     * started next already sees the values.
     */
    private void savePin(String pin) {
        app.getSharedPreferences("prefs", 0).edit().putString("pass", pin).putBoolean("ispattern", false).commit();
    }

    /**
     * Presses the keys in order; no OK key is pressed, so these tests rely on the lock screen
     * judging a four-digit entry on its own.
     */
    private static void type(LockScreenActivity lock, int... keys) {
        for (int key : keys) {
            click(lock, key);
        }
    }

    @Test
    public void freshInstallCreatesTheSecretFirst() {
        LockScreenActivity lock = start(LockScreenActivity.class);
        // With no "pass" stored, the lock screen cannot check anything, so it finishes and sends
        // the user to create a secret, pattern being the default method.
        assertTrue(lock.isFinishing());
        Intent create = nextActivity();
        assertEquals(CPatternPinActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("pattern", create.getStringExtra("method"));

        // Still no secret, but "ispattern" false now makes the lock screen ask for a PIN instead.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("ispattern", false).commit();
        start(LockScreenActivity.class);
        assertEquals("pin", nextActivity().getStringExtra("method"));
    }

    @Test
    public void pinCreatedTwiceUnlocksAndAWrongOneIsRefused() {
        Intent intent = new Intent(app, CPatternPinActivity.class).putExtra("method", "pin");
        CPatternPinActivity create = start(CPatternPinActivity.class, intent);
        // The first round enters the PIN and the second confirms it; "pass" is only checked after
        // both.
        for (int round = 0; round < 2; round++) {
            for (int key : new int[]{R.id.one, R.id.two, R.id.three, R.id.four}) {
                click(create, key);
            }
            click(create, R.id.okbtn);
        }
        assertEquals("1234", app.getSharedPreferences("prefs", 0).getString("pass", null));

        LockScreenActivity lock = start(LockScreenActivity.class);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.pinlay).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.patternlay).getVisibility());
        // Drops the intent left pending from the earlier steps, so the assertNull below can only
        // see an activity started by the wrong PIN.
        nextActivity();
        type(lock, R.id.nine, R.id.nine, R.id.nine, R.id.nine);
        assertEquals("Wrong PIN, try again", ShadowToast.getTextOfLatestToast());
        // The field is emptied after a refusal; otherwise 9999 followed by 1234 would be one
        // eight-digit entry and never match.
        assertEquals("", ((EditText) lock.findViewById(R.id.editpass)).getText().toString());
        assertNull(nextActivity());

        type(lock, R.id.one, R.id.two, R.id.three, R.id.four);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void patternCreatedTwiceUnlocksAndAWrongOneIsRefused() {
        Intent intent = new Intent(app, CPatternPinActivity.class).putExtra("method", "pattern");
        CPatternPinActivity create = start(CPatternPinActivity.class, intent);
        // Dot ids are row * 3 + column, so 0, 1, 2, 5 is the top row then the middle of the right
        // column; drawn twice to create and confirm it.
        draw(create.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        draw(create.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        assertEquals("Pattern Sucessfully Generated!", ShadowToast.getTextOfLatestToast());
        nextActivity();

        LockScreenActivity lock = start(LockScreenActivity.class);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.patternlay).getVisibility());
        // The first three dots of the right pattern are still refused: a prefix does not unlock.
        draw(lock.findViewById(R.id.pattern_lock_view), 0, 1, 2);
        assertEquals("Wrong pattern, try again", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());

        draw(lock.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void unlockingStopsARingingMotionAlarm() throws Exception {
        savePin("1234");
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The accelerometer is added before the service is created so Shaker finds a sensor to
        // listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ServiceController<Shaker> shaker = Robolectric.buildService(Shaker.class).create().startCommand(0, 1);
        // A phone at rest: gravity only on z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        Thread.sleep(250); // the service measures movement against the wall clock
        // x and y jump from 0 to 9 after the pause, a large movement that must set off the alarm.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9, 9, 9.8f}).build());
        assertTrue(((MediaPlayer) field(shaker.get(), "mediaPlayer")).isPlaying());
        assertEquals("yes", Paper.book().read("run_motion"));

        // The alarm opens an activity tagged with sensor "motion"; that same intent starts the
        // lock screen so the unlock knows an alarm is ringing.
        Intent ringing = nextActivity();
        assertEquals("motion", ringing.getStringExtra("sensor"));
        LockScreenActivity lock = start(LockScreenActivity.class, ringing);
        type(lock, R.id.one, R.id.two, R.id.three, R.id.four);
        // The right PIN stops Shaker and clears the "run_motion" flag in Paper.
        assertEquals(Shaker.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(Paper.book().read("run_motion"));
        // Destroying the service runs its teardown; the player and Utils.motion are only checked
        // after it.
        shaker.destroy();
        assertFalse(((MediaPlayer) field(shaker.get(), "mediaPlayer")).isPlaying());
        assertFalse(Utils.motion);

        // Drops the MainActivity intent from the unlock, so the last check sees only what
        // SplashActivity starts.
        nextActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertFalse(splash.isFinishing());
        assertNull(nextActivity());
    }

    @Test
    public void fingerprintUnlocksWithThePadHidden() {
        savePin("1234");
        DataManager dataManager = new DataManager(app);
        AppSetting setting = dataManager.getAppSetting();
        // Both options must be stored through DataManager before the lock screen starts:
        // fingerprint unlock on, and the key or pattern pad hidden.
        setting.setIsfingerlockon(true);
        setting.setIshidekeyorpat(true);
        dataManager.storeAppSetting(setting);
        // Fingerprint unlock needs the system feature, detected hardware and at least one enrolled
        // finger; one is enough.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprint = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);

        LockScreenActivity lock = start(LockScreenActivity.class);
        // With the pad hidden only the fingerprint prompt is shown.
        assertEquals(View.GONE, lock.findViewById(R.id.pinlay).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.fingerprinttext).getVisibility());
        fingerprint.authenticationSucceeds();
        // Runs the pending work so the success can reach the lock screen before MainActivity is
        // checked.
        idle();
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void pinPadShowsTheHintAndVibratesWhenAsked() {
        savePin("1234");
        // A saved hint and the vibrate-on-press option; one key press is enough to start
        // vibrating.
        app.getSharedPreferences("prefs", 0).edit().putString("hint", "year").putBoolean("ispassvibrate", true).commit();
        LockScreenActivity lock = start(LockScreenActivity.class);
        assertEquals("year", ((TextView) lock.findViewById(R.id.hinttext)).getText().toString());
        click(lock, R.id.one);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}

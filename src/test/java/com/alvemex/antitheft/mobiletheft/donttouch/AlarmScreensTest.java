/*
 * Covers the three alarm screens: the five-second countdown that arms each one, disarming, and
 * cancelling or leaving during the countdown. It also covers the tune, delay and custom-tone
 * pickers. Each screen keeps its state in the Paper book under keys ending in its own name,
 * "motion", "charger" or "prox". The tests compare those keys with the services started or stopped
 * and the activities launched on the application shadow.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alvemex.antitheft.mobiletheft.donttouch.Service.MyService;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.SensorListener;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.Shaker;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

public class AlarmScreensTest extends AppCase {

    /**
     * Reads a TextView's text by id, for labels such as the counter and the cancel button.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Arms the screen's alarm: five seconds of countdown, then the flag and the service. */
    private void arm(Class<? extends Activity> screen, String name, Class<?> service) {
        Activity activity = start(screen);
        click(activity, R.id.activatebtn);
        // After one second the countdown is running: the cancel button is visible, but the service
        // flag is not yet written.
        idleFor(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_btn).getVisibility());
        assertNull(Paper.book().read("checkservice_" + name));
        // Together with the first wait this makes 5100 ms, just past the five-second countdown,
        // after which the label, the flag and the started service all show the alarm is armed.
        idleFor(4100);
        assertEquals("Activated", text(activity, R.id.counter_text));
        assertEquals("true", Paper.book().read("checkservice_" + name));
        assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Reopens the armed screen and disarms it with "Stop Alarm". */
    private void disarm(Class<? extends Activity> screen, String name, Class<?> service) {
        // A new screen instance must read the stored "checkservice_" flag to label its button
        // "Stop Alarm" instead of "Cancel".
        Activity activity = start(screen);
        assertEquals("Stop Alarm", text(activity, R.id.cancel_btn));
        click(activity, R.id.cancel_btn);
        assertNull(Paper.book().read("checkservice_" + name));
        assertEquals(service.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Disarming returns home with "loadads" set to "notload", which MainActivity uses to skip
        // loading an interstitial.
        assertEquals("notload", nextActivity().getStringExtra("loadads"));
    }

    @Test
    public void motionScreenArmsAndDisarmsTheShaker() {
        arm(MotionActivity.class, "motion", Shaker.class);
        disarm(MotionActivity.class, "motion", Shaker.class);
    }

    @Test
    public void chargerScreenArmsAndDisarmsItsService() {
        arm(ChargerActivity.class, "charger", MyService.class);
        disarm(ChargerActivity.class, "charger", MyService.class);
    }

    @Test
    public void proximityScreenArmsAndDisarmsClearingItsLatch() {
        arm(ProximityActivity.class, "prox", SensorListener.class);
        // The latch is set by hand so the test can show that disarming the proximity screen clears
        // it.
        Utils.proximity = true;
        disarm(ProximityActivity.class, "prox", SensorListener.class);
        assertFalse(Utils.proximity);
    }

    @Test
    public void cancellingTheCountdownArmsNothing() {
        MotionActivity motion = start(MotionActivity.class);
        click(motion, R.id.activatebtn);
        idleFor(1000);
        // The same button reads "Cancel" during the countdown and "Stop Alarm" once the alarm is
        // armed.
        assertEquals("Cancel", text(motion, R.id.cancel_btn));
        click(motion, R.id.cancel_btn);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Waiting the full five seconds after cancelling proves the pending countdown was dropped,
        // not merely delayed.
        idleFor(5000);
        assertNull(Paper.book().read("checkservice_motion"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void leavingDuringTheCountdownArmsNothing() {
        ActivityController<MotionActivity> motion = Robolectric.buildActivity(MotionActivity.class).setup();
        click(motion.get(), R.id.activatebtn);
        idleFor(1000);
        // Two different exits are checked: the back press on the motion screen and back_btn on the
        // charger screen. Both screens are destroyed before their countdowns would end.
        motion.get().onBackPressed();
        motion.pause().stop().destroy();

        ActivityController<ChargerActivity> charger = Robolectric.buildActivity(ChargerActivity.class).setup();
        click(charger.get(), R.id.activatebtn);
        idleFor(1000);
        click(charger.get(), R.id.back_btn);
        charger.pause().stop().destroy();

        idleFor(5000);
        assertNull(Paper.book().read("checkservice_motion"));
        assertNull(Paper.book().read("checkservice_charger"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void motionPickersStoreTheTuneTheDelayAndACustomTone() throws Exception {
        MotionActivity motion = start(MotionActivity.class);
        click(motion, R.id.tune_btn);
        Dialog tunes = ShadowDialog.getLatestDialog();
        tunes.findViewById(R.id.tune3).performClick();
        assertEquals("tune3", Paper.book().read("raw_tune_motion"));
        // Picking a tune also starts a preview through the screen's own mediaPlayer.
        assertTrue(((MediaPlayer) field(motion, "mediaPlayer")).isPlaying());
        tunes.findViewById(R.id.okbtn).performClick();
        assertFalse(tunes.isShowing());

        click(motion, R.id.alarm_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.delay10).performClick();
        assertEquals("10", Paper.book().read("delay_time_motion"));

        // Request code 1 with RESULT_OK and a content Uri records a custom tone: fromfile is set
        // to "true" and the Uri string is kept as given.
        motion.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/tone/7")));
        assertEquals("true", Paper.book().read("fromfile_motion"));
        assertEquals("content://media/tone/7", Paper.book().read("uri_tune_motion"));
    }

    @Test
    public void chargerAndProximityPickersStoreUnderTheirOwnKeys() {
        Activity charger = start(ChargerActivity.class);
        click(charger, R.id.alarm_tune_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tune5).performClick();
        click(charger, R.id.alarm_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.delay3).performClick();
        ((ChargerActivity) charger).onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("tune5", Paper.book().read("raw_tune_charger"));
        assertEquals("3", Paper.book().read("delay_time_charger"));
        assertEquals("No Tone Selected", ShadowToast.getTextOfLatestToast());

        ProximityActivity proximity = start(ProximityActivity.class);
        click(proximity, R.id.alarm_tune_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tune2).performClick();
        click(proximity, R.id.alarm_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.delay30).performClick();
        proximity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/tone/9")));
        // The proximity screen's keys end in "prox", not "proximity".
        assertEquals("tune2", Paper.book().read("raw_tune_prox"));
        assertEquals("30", Paper.book().read("delay_time_prox"));
        assertEquals("content://media/tone/9", Paper.book().read("uri_tune_prox"));
    }
}

/*
 * Checks the splash screen. Online, it hands over to the unlock screen right away. Offline, it
 * first fills its progress bar to 100%. A back press stops that handover, and a ringing alarm
 * stored in Paper skips the wait. The fillTheBar helper polls in real time, because the bar
 * advances on a thread of its own rather than on the main looper.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.paperdb.Paper;

public class LaunchTest extends AppCase {

    /** Lets the splash bar run until it shows 100%, or 15 seconds pass. */
    private static void fillTheBar(SplashActivity splash) throws InterruptedException {
        // The label text is the only sign of progress the test reads, so it stops on the exact
        // string "100%".
        TextView progress = splash.findViewById(R.id.progrestext);
        // The wall-clock limit bounds the wait. The loop ends quietly on timeout, and the caller's
        // own assertion on "100%" reports the failure.
        long end = System.currentTimeMillis() + 15000;
        while (!"100%".equals(progress.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(100); // the bar moves on a thread of its own, 80 ms a step
            // Running the main looper applies the text updates that the bar thread has posted
            // since the last pass.
            idle();
        }
    }

    @Test
    public void launcherOpensTheUnlockScreenOnceItsAdsAreReady() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the splash, so this test starts the app the way
        // the home screen would.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launch);
        // Under the default network, setup and one idle are enough for the splash to finish and
        // ask for LockScreenActivity.
        assertTrue(splash.isFinishing());
        assertEquals(LockScreenActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothingWhenTheBarFills() throws Exception {
        // A null active network makes the splash take its offline path, which waits for the bar
        // (see the last test).
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = start(SplashActivity.class);
        // Back finishes the splash at once, but the bar keeps counting to 100%; afterwards no
        // activity may have been asked for.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        fillTheBar(splash);
        assertEquals("100%", ((TextView) splash.findViewById(R.id.progrestext)).getText().toString());
        assertNull(nextActivity());
    }

    @Test
    public void aRingingAlarmOpensTheUnlockScreenAtOnce() {
        Paper.book().write("run_charger", "yes");
        // Only create() runs, so with "run_charger" set to "yes" the handover to the unlock screen
        // must happen in onCreate itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(splash.isFinishing());
        assertEquals(LockScreenActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheBarFillsBeforeTheUnlockScreenOpens() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = start(SplashActivity.class);
        // Offline, nothing opens during setup. The unlock screen is asked for only after the bar
        // fills, and "slider" has been written as "no" by then.
        assertNull(nextActivity());
        fillTheBar(splash);
        assertEquals("100%", ((TextView) splash.findViewById(R.id.progrestext)).getText().toString());
        assertEquals("no", Paper.book().read("slider"));
        assertEquals(LockScreenActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}

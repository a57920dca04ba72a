/*
 * Checks navigation from the home screen: each of the four entry buttons opens its own screen,
 * whose back arrow asks for the home screen again while keeping the "loadads" extra of "notload".
 * A second test checks that the home screen builds the interstitial only when that extra is
 * absent. Every test starts from AppCase's fresh install, so the ad singleton begins empty.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyLoadShowInter;
import com.alvemex.antitheft.mobiletheft.donttouch.Settings.SettingActivity;

import org.junit.Test;

public class HomeTest extends AppCase {

    @Test
    public void eachEntryOpensItsScreenWhoseBackArrowReturnsHome() {
        // The two arrays are paired by index, so entry i must open screen i; a new entry needs its
        // screen at the same position.
        int[] entries = {R.id.motion_btn, R.id.charger_btn, R.id.proximity_btn, R.id.setting_btn};
        Class<?>[] screens = {MotionActivity.class, ChargerActivity.class, ProximityActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A new home screen is started on each pass, and each gets "notload" so that none of
            // them loads the interstitial.
            MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("loadads", "notload"));
            click(home, entries[i]);
            Activity screen = follow(screens[i].asSubclass(Activity.class));
            click(screen, R.id.back_btn);
            // The back arrow is judged by the intent it asks for: it must name MainActivity and
            // carry "notload" along.
            Intent back = nextActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            assertEquals("notload", back.getStringExtra("loadads"));
        }
    }

    @Test
    public void homeLoadsTheInterstitialUnlessToldNotTo() throws Exception {
        MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("loadads", "notload"));
        // With "notload", the singleton cleared in freshInstall still has no interstitial;
        // starting home without the extra must fill it in.
        assertNull(field(EnvyLoadShowInter.getInstance(home), "myInterstitial"));
        start(MainActivity.class);
        assertNotNull(field(EnvyLoadShowInter.getInstance(home), "myInterstitial"));
    }
}

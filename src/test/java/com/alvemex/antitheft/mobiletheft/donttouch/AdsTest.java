/*
 * Exercises interstitial and native ads on Robolectric. Loading goes through EnvyLoadShowInter,
 * with Google tried before Facebook, and showing goes through EnvyConstants.show_inter_ad. The
 * tests also cover the in-app purchase flag, the per-network switches and an offline device. Each
 * test either opens MotionActivity or uses a bare Activity as host, then checks the loader's
 * private myInterstitial and myFbInter fields through the field helper. Navigation is checked by
 * counting every started intent, so a destination started twice would fail the count.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyConstants;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyLoadShowInter;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.Inter_AD_Controller;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import io.paperdb.Paper;

public class AdsTest extends AppCase {
    private Activity host;
    private EnvyLoadShowInter ads;

    private void host() {
        // A plain, fully set-up Activity serves as the ad context for tests that do not need an
        // app screen.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        ads = EnvyLoadShowInter.getInstance(host);
    }

    /** Shows an interstitial on the way to MainActivity; returns how often MainActivity was started. */
    private int showOnTheWayToMain() {
        EnvyConstants.show_inter_ad(host, new Intent(app, MainActivity.class));
        int starts = 0;
        // Drains every started intent and checks that each one is MainActivity. A count above one
        // would mean an ad path started the destination again.
        for (Intent started; (started = nextActivity()) != null; starts++) {
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
        return starts;
    }

    @Test
    public void motionScreenShowsTheNativeAdHeadlineAndLoadsAnInterstitial() throws Exception {
        MotionActivity motion = start(MotionActivity.class);
        ViewGroup slot = motion.findViewById(R.id.fl_adplaceholder3);
        TextView headline = slot.findViewById(R.id.ad_headline);
        // This passes only when the native ad's headline has been bound into the ad_headline view
        // inside the placeholder.
        assertEquals(motion.getString(R.string.native_advance), headline.getText().toString());
        assertEquals(View.VISIBLE, motion.findViewById(R.id.nativead).getVisibility());
        assertNotNull(field(EnvyLoadShowInter.getInstance(motion), "myInterstitial"));
    }

    @Test
    public void googleFailureFallsBackToFacebookAndShowingPrefersGoogle() throws Exception {
        host();
        // An empty Google unit makes the Google load fail, so only the Facebook unit "fb-unit"
        // should end up loaded.
        ads.loadInterstitial(host, "", "fb-unit");
        idle();
        assertNull(field(ads, "myInterstitial"));
        InterstitialAd facebook = field(ads, "myFbInter");
        assertTrue(facebook.isAdLoaded());

        // The Facebook ad is shown (used up) after the destination was started; its dismissal does
        // not start it again.
        assertEquals(1, showOnTheWayToMain());
        assertFalse(facebook.isAdLoaded());
        idle();
        assertTrue(facebook.isAdLoaded()); // the next one was requested on dismissal

        // With both networks loaded, showing should use up the Google ad and leave the Facebook
        // one untouched.
        ads.loadInterstitial(host, "google-unit", "fb-unit");
        idle();
        Object google = field(ads, "myInterstitial");
        assertEquals(1, showOnTheWayToMain());
        assertTrue(facebook.isAdLoaded()); // Google went first
        idle();
        assertNotSame(google, field(ads, "myInterstitial")); // used up, replaced after dismissal
        assertNotNull(field(ads, "myInterstitial"));
    }

    @Test
    public void failuresOnBothNetworksStopAfterThreeAndShowingOnlyNavigates() throws Exception {
        host();
        // Both unit ids are empty, so every load attempt on both networks fails.
        ads.loadInterstitial(host, "", "");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int attempts = 0;
        // Runs one main-looper task at a time, capped at ten so an endless retry would still end.
        // The assertion then expects exactly three.
        while (!looper.isIdle() && attempts < 10) {
            looper.runOneTask();
            attempts++;
        }
        assertEquals(3, attempts);
        assertNull(field(ads, "myInterstitial"));
        assertEquals(1, showOnTheWayToMain());
    }

    @Test
    public void withBothNetworksSwitchedOffNothingIsRequested() throws Exception {
        host();
        // The switches are static and shared by every test, so the finally block restores them to
        // keep later tests unaffected.
        Inter_AD_Controller.isgoogleSwitchEnabled = false;
        Inter_AD_Controller.isFbAdSwitchEnabled = false;
        try {
            ads.loadInterstitial(host, "google-unit", "fb-unit");
            idle();
            assertNull(field(ads, "myInterstitial"));
            assertNull(field(ads, "myFbInter"));
        } finally {
            Inter_AD_Controller.isgoogleSwitchEnabled = true;
            Inter_AD_Controller.isFbAdSwitchEnabled = true;
        }
    }

    @Test
    public void inappLoadsNothingAndShowsNothingButStillNavigates() throws Exception {
        host();
        Paper.book().write("inapp", true);
        ads.loadInterstitial(host, "google-unit", "fb-unit");
        idle();
        assertNull(field(ads, "myInterstitial"));
        assertNull(field(ads, "myFbInter"));

        Paper.book().write("inapp", false);
        ads.loadInterstitial(host, "google-unit", "fb-unit");
        idle();
        Object google = field(ads, "myInterstitial");
        // The flag is set after loading, so showing must skip the loaded ad yet still navigate
        // once. The ad staying the same object proves it was not used up.
        Paper.book().write("inapp", true); // bought after the ad had loaded
        assertEquals(1, showOnTheWayToMain());
        idle();
        assertSame(google, field(ads, "myInterstitial")); // not shown: showing would use it up
    }

    @Test
    public void offlineNothingIsRequestedAndTheAdSlotsAreHidden() throws Exception {
        // A null active network makes the connection check false before MotionActivity is created.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MotionActivity motion = start(MotionActivity.class);
        EnvyLoadShowInter loader = EnvyLoadShowInter.getInstance(motion);
        assertNull(field(loader, "myInterstitial"));
        assertNull(field(loader, "myFbInter"));
        assertEquals(View.GONE, motion.findViewById(R.id.nativead).getVisibility());
        assertEquals(View.GONE, motion.findViewById(R.id.fb_main).getVisibility());
        assertEquals(0, ((ViewGroup) motion.findViewById(R.id.fl_adplaceholder3)).getChildCount());
    }
}

/*
 * Splash screen that goes straight to LockScreenActivity when any stored run flag is "yes", and
 * otherwise runs a progress count of about eight seconds while loading a Google interstitial and a
 * Google native ad, each with a Facebook fallback. check_native and check_inter are the state
 * shared by the ad callbacks and the progress updates: whichever callback makes both true
 * navigates, and when the count reaches 100 it navigates if no callback has. next_screen starts
 * LockScreenActivity and finishes this screen, and the loaded interstitial, Google first, is then
 * shown over it.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

public class SplashActivity extends AppCompatActivity {
    ProgressBar progressBar;
    private ProgressBar pgsBar;
    /**
     * Progress percentage from 0 to 100, advanced by the background thread and read on the main
     * thread by the posted updates.
     */
    private int i = 0;
    TextView progrestext, tv_loading;
    private Handler hdlr = new Handler();
    /**
     * Stored "slider" value read at startup, default "yes"; it is written as "no" once the count
     * reaches 100.
     */
    String check = "";
    private String runcharger = "", runmotion = "", runprox = "";
    ScrollView fb_main;

    private com.google.android.gms.ads.nativead.NativeAd native_Ad;
    private NativeAd fb_nativeAd;
    LinearLayout nativead;
    /**
     * check_native becomes true on a native ad impression, Google or Facebook, and check_inter on
     * a loaded interstitial; each callback that sets one navigates when both are true.
     */
    boolean check_native = false, check_inter = false;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    public InterstitialAd fb_interstitial;
    RelativeLayout ad_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Paper.init(this);

        runcharger = Paper.book().read("run_charger", "no");
        runprox = Paper.book().read("run_prox", "no");
        runmotion = Paper.book().read("run_motion", "no");
        // Any of the three stored run flags set to "yes" skips the ads and the progress count
        // altogether.
        if (runcharger.equalsIgnoreCase("yes") || runprox.equalsIgnoreCase("yes") || runmotion.equalsIgnoreCase("yes")) {
            startActivity(new Intent(SplashActivity.this, LockScreenActivity.class));
            finish();
        } else {
            // The Facebook SDK is initialised and the splash interstitial is created here, but it
            // is loaded only after the Google load fails.
            AudienceNetworkAds.initialize(this);
            fb_interstitial = new InterstitialAd(this, getString(R.string.facebook_interstitial_one_SPLASH));
            AdRequest adRequest = new AdRequest.Builder().build();
            ad_main = findViewById(R.id.ad_stars);
            nativead = findViewById(R.id.nativead);
            fb_main = findViewById(R.id.fb_main);
            progressBar = findViewById(R.id.progressbar);
            tv_loading = findViewById(R.id.tv_loading);

            // Offline, no ad is requested and the ad areas are hidden; the progress thread below
            // still runs and navigates at 100.
            if (Utils.isInternetAvailable(SplashActivity.this)) {
                com.google.android.gms.ads.interstitial.InterstitialAd.load(SplashActivity.this, getString(R.string.InterstitialAd_id_SPLASH), adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        check_inter = true;
                        // Navigates only if the native ad has already recorded an impression;
                        // otherwise that impression callback or the count finishes the job.
                        if (check_native && check_inter) {
                            next_screen();
                            // mInterstitialAd was just assigned, so it is the Google ad that is
                            // shown, over the screen next_screen has already started.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(SplashActivity.this);
                            } else {
                                if (fb_interstitial.isAdLoaded()) {
                                    fb_interstitial.show();
                                }

                            }

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        // On Google failure the Facebook splash interstitial is requested;
                        // check_inter is set for a Facebook load only by the listener attached
                        // once the count reaches 100.
                        fb_interstitial.loadAd();
                    }
                });
                // Both ad areas are shown while the native ad loads; refreshAd switches to the
                // Facebook area if the Google one fails.
                ad_main.setVisibility(View.VISIBLE);
                nativead.setVisibility(View.VISIBLE);
                refreshAd();

            } else {
                ad_main.setVisibility(View.INVISIBLE);
                fb_main.setVisibility(View.GONE);
                nativead.setVisibility(View.GONE);
            }


            Paper.init(SplashActivity.this);
            pgsBar = findViewById(R.id.pBar);
            progrestext = findViewById(R.id.progrestext);
            check = Paper.book().read("slider", "yes");
            // Counting from 0, 100 steps of 80 ms take about eight seconds.
            i = pgsBar.getProgress();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread counts to 100 even when an ad callback has already navigated.
                    while (i < 100) {
                        i = i + 1;
                        // The UI update runs on the main thread and reads i when it runs, not when
                        // it was posted, so updates that queue up near the end all see 100.
                        hdlr.post(new Runnable() {
                            public void run() {
                                pgsBar.setProgress(i);
                                progrestext.setText(i + "%");
                                if (i == 100) {
                                    // Stored for later launches; check was read at startup, so
                                    // this launch keeps the value it read then.
                                    Paper.book().write("slider", "no");
                                    // If both flags are already true, an ad callback has already
                                    // navigated; if the screen is finishing, the user left or an
                                    // earlier update got here first. Otherwise both are reset so
                                    // that a single later ad callback cannot see both true and
                                    // navigate a second time.
                                    if ((check_native && check_inter) || isFinishing()) {

                                    } else {
                                        check_native = false;
                                        check_inter = false;
                                        next_screen();
                                        // Shows the Google interstitial if loaded, else the
                                        // Facebook one if ready; with neither, the screen changes
                                        // with no ad.
                                        if (mInterstitialAd != null) {
                                            mInterstitialAd.show(SplashActivity.this);
                                        } else {
                                            if (fb_interstitial.isAdLoaded()) {
                                                fb_interstitial.show();
                                            }

                                        }
                                    }

                                    // The Facebook interstitial listener is attached here, and
                                    // each update that reaches 100 attaches a new one; only its
                                    // load callback does anything.
                                    fb_interstitial.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {

                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // A Facebook load counts as the loaded interstitial,
                                            // with the same navigation rule as the Google load
                                            // callback.
                                            check_inter = true;
                                            if (check_native && check_inter) {
                                                next_screen();
                                                if (mInterstitialAd != null) {
                                                    mInterstitialAd.show(SplashActivity.this);
                                                } else {
                                                    if (fb_interstitial.isAdLoaded()) {
                                                        fb_interstitial.show();
                                                    }

                                                }

                                            }

                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }

                                    });
                                }
                            }
                        });
                        try {
                            // 80 ms per step; an interrupt is only logged and the loop goes on
                            // counting.
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }


    @Override
    protected void onDestroy() {
        // The native ads go with the screen.
        if (native_Ad != null) {
            native_Ad.destroy();
        }
        if (fb_nativeAd != null) {
            fb_nativeAd.destroy();
        }
        super.onDestroy();
    }

    void next_screen() {
        // Both branches start LockScreenActivity and finish, so the stored "slider" value does not
        // change where the screen goes.
        if (check.equalsIgnoreCase("yes")) {
            startActivity(new Intent(SplashActivity.this, LockScreenActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, LockScreenActivity.class));
            finish();
        }

    }


    /**
     * Requests the Google native ad: a load fills the placeholder, a failure falls back to the
     * Facebook native ad, and an impression sets check_native.
     */
    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance_splash));

        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                // The Google ad replaces the Facebook area and the loading indicator.
                fb_main.setVisibility(View.GONE);
                nativead.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
                // Any earlier native ad is destroyed before it is replaced, so only the latest is
                // held for onDestroy.
                if (native_Ad != null) {
                    native_Ad.destroy();
                }
                native_Ad = nativeAd;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder3);
                // Inflated without a parent, then added after the placeholder is cleared, so only
                // one ad view is shown.
                NativeAdView adView =
                        (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_splash, null);
                Utils.populateFullAdavanceNative_Splash(native_Ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The Facebook native area takes over, and check_native then waits for the
                // Facebook impression.
                fb_main.setVisibility(View.VISIBLE);
                nativead.setVisibility(View.GONE);
                fb_load_NativeAd();
                super.onAdFailedToLoad(adError);

            }

            @Override
            public void onAdImpression() {
                // An impression, not a load, marks the native ad as done, so navigation waits
                // until the ad has actually been shown.
                check_native = true;
                if (check_native && check_inter) {
                    next_screen();
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(SplashActivity.this);
                    } else {
                        if (fb_interstitial.isAdLoaded()) {
                            fb_interstitial.show();
                        }

                    }

                }
                super.onAdImpression();
            }

        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private void fb_load_NativeAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        // Each call creates a new Facebook native ad and keeps it in fb_nativeAd for onDestroy.
        fb_nativeAd = new NativeAd(this, getString(R.string.native_advance_fb_splash));
        fb_nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one currently held.
                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
                // Inflate Native Ad into Container
                Utils.fb_full_nativeadvance_for_splash(SplashActivity.this, fb_nativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // A Facebook native impression sets check_native just as the Google impression
                // does, with the same navigation rule.
                check_native = true;
                if (check_native && check_inter) {
                    next_screen();
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(SplashActivity.this);
                    } else {
                        if (fb_interstitial.isAdLoaded()) {
                            fb_interstitial.show();
                        }
                    }
                }
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        fb_nativeAd.loadAd();
    }


}

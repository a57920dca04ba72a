/*
 * Settings screen for choosing between pattern and PIN unlock and for switching the options of the
 * chosen method, with two native ad slots and an interstitial. onCreate reads the "ispattern" flag
 * from the "prefs" preferences and wires either the pattern option rows or the PIN option rows.
 * Pattern visibility, pattern vibration, PIN vibration and the hint are kept in those preferences.
 * The hide toggle and its one-time flag live in the AppSetting that DataManager loads and stores.
 * Picking a method opens CPatternPinActivity with a "method" extra and finishes this screen; each
 * ad slot tries a Google native ad first and a Facebook native ad only if that fails.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyConstants;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyLoadShowInter;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;
import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import java.util.List;

/**
 * The activity is its own click listener for the method rows, back icon, change rows, hint edit
 * and PIN vibration row. Every id it registers has a case in onClick, so a new view wired to this
 * listener needs its own case too.
 */
public class UnlockMethodActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Matched by onActivityResult, which reacts only when the incoming request code equals 1.
     */
    int requestCode = 1;
    /**
     * Shared interstitial helper, obtained in onCreate and preloaded by loadInterFirst before any
     * toggle can ask EnvyConstants to show an ad.
     */
    EnvyLoadShowInter envy_inter;
    LinearLayout patterlocklinear, pinlocklinear, patternoptions, changepattern, mpattervisible, patterntouch,
            patternhidlay, passtouch, changepass, keyboardhidelay, passoptions, settingunlock;
    ImageView backimage, patterimage, hidkeyboard, hidpatterview, passwordimage, ptrnvisiimg, ptrnvibrte,
            adehint, passvibrarationimage;
    EditText passhint;
    TextView hidkeyboardtext, hidepatterntext;
    /**
     * Two ad slots share one layout of views. Slot one is ad_main, nativead, fb_main, progressbar1
     * and tv_loading1; slot two is ad_main2, nativead2, fb_main2, progressbar and tv_loading, so
     * the unsuffixed progress views belong to slot two.
     */
    ScrollView fb_main, fb_main2;
    LinearLayout nativead, nativead2;
    RelativeLayout ad_main, ad_main2;
    ProgressBar progressbar, progressbar1;
    TextView tv_loading, tv_loading1;
    /**
     * Current Google native ad per slot, kept so a newer load can destroy the older one and
     * onDestroy can release both.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad, native_Ad2;
    private AppSetting appSetting;
    SharedPreferences sharedPreferences;
    /**
     * Current Facebook native ad per slot, set only when the Google request for that slot fails.
     * Its load listener compares against this field to drop stale callbacks.
     */
    private com.facebook.ads.NativeAd fb_nativeAd, fb_nativeAd2;
    View myview, mypatview;
    /**
     * Ad unit ids handed to the interstitial loader; both are read from string resources in
     * loadInterFirst.
     */
    String google_ad_ids, fb_ad_ids;
    /**
     * Created in onCreate and used to read AppSetting once and to store it after each hide toggle
     * and on back press.
     */
    private DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock_method);
        try {
            // getSupportActionBar() returns null when the theme has no action bar, so the
            // resulting NullPointerException is caught and ignored.
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        setContentView(R.layout.activity_unlock_method);

        // Preloading here lets later toggle taps call EnvyConstants.show_inter_ad with an
        // interstitial already requested.
        envy_inter = EnvyLoadShowInter.getInstance(this);
        loadInterFirst();

        ad_main2 = findViewById(R.id.ad_main2);
        nativead2 = findViewById(R.id.nativead2);
        fb_main2 = findViewById(R.id.fb_main2);
        progressbar = findViewById(R.id.progressbar);
        tv_loading = findViewById(R.id.tv_loading);
        ad_main = findViewById(R.id.ad_main);
        nativead = findViewById(R.id.nativead);
        fb_main = findViewById(R.id.fb_main);
        progressbar1 = findViewById(R.id.progressbar1);
        tv_loading1 = findViewById(R.id.tv_loading1);

        // With no connection both slot containers are hidden and no ad request is made. Otherwise
        // both are shown, with their loading views, until a load callback replaces them.
        if (Utils.isInternetAvailable(this)) {

            ad_main2.setVisibility(View.VISIBLE);
            nativead2.setVisibility(View.VISIBLE);

            ad_main.setVisibility(View.VISIBLE);
            nativead.setVisibility(View.VISIBLE);

            refreshAd2();
            refreshAd();
        } else {
            ad_main2.setVisibility(View.GONE);
            ad_main.setVisibility(View.GONE);

        }

        // These lookups come after the ad setup because the ad requests only touch the ad views
        // found above. The option views below must exist before the branch that wires them.
        patterlocklinear = findViewById(R.id.ptlocklay);
        pinlocklinear = findViewById(R.id.pinlocklay);
        patternoptions = findViewById(R.id.patternoptions);
        passoptions = findViewById(R.id.passwordoptions);
        // patternhidlay is bound to R.id.hkeylay and keyboardhidelay to R.id.hpatviewlay, so the
        // view each field shows or hides follows the id, not the field name.
        patternhidlay = findViewById(R.id.hkeylay);
        keyboardhidelay = findViewById(R.id.hpatviewlay);
        backimage = findViewById(R.id.backicon);
        patterimage = findViewById(R.id.patimg);
        hidkeyboard = findViewById(R.id.hidekeyboardimage);
        hidpatterview = findViewById(R.id.hidepatterimage);
        myview = findViewById(R.id.lineview);
        mypatview = findViewById(R.id.patlineview);
        passwordimage = findViewById(R.id.passimg);
        ptrnvisiimg = findViewById(R.id.visiblepatterimage);
        ptrnvibrte = findViewById(R.id.patternvibrateimage);
        adehint = findViewById(R.id.edithint);
        passvibrarationimage = findViewById(R.id.pasvibrate);
        passhint = findViewById(R.id.pinhintdetail);
        passtouch = findViewById(R.id.passwordvibrate);
        changepass = findViewById(R.id.changepasswordlay);
        // As with the layouts above, hidkeyboardtext is bound to R.id.hidepatterview and
        // hidepatterntext to R.id.hidkeyboard.
        hidkeyboardtext = findViewById(R.id.hidepatterview);
        hidepatterntext = findViewById(R.id.hidkeyboard);
        // AppSetting is loaded once here and mutated in place by the hide toggles. Changes persist
        // only when storeAppSetting is called, either after a toggle or on back press.
        dataManager = new DataManager(UnlockMethodActivity.this);
        appSetting = dataManager.getAppSetting();

        patterlocklinear.setOnClickListener(this);
        pinlocklinear.setOnClickListener(this);
        backimage.setOnClickListener(this);
        // "ispattern" defaults to true, so a fresh install with nothing stored shows the pattern
        // options.
        sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        if (sharedPreferences.getBoolean("ispattern", true) == true) {
            // The hide row and its divider appear only when the AppSetting finger lock flag is on;
            // the same rule is repeated for the PIN branch below.
            if (appSetting.getIsfingerlockon()) {
                patternhidlay.setVisibility(View.VISIBLE);
                mypatview.setVisibility(View.VISIBLE);
            } else {
                patternhidlay.setVisibility(View.GONE);
                mypatview.setVisibility(View.GONE);
            }

            patternoptions.setVisibility(View.VISIBLE);
            passoptions.setVisibility(View.GONE);
            // These three rows are looked up only in the pattern branch. In PIN mode the fields
            // stay null and are never touched.
            changepattern = findViewById(R.id.changepattern);
            mpattervisible = findViewById(R.id.patternvisible);
            patterntouch = findViewById(R.id.patternvibrate);

            patterimage.setImageResource(R.drawable.radio_on);
            passwordimage.setImageResource(R.drawable.radio_off);

            changepattern.setOnClickListener(this);
            // Each tap flips the stored value. For example, with nothing stored the default true
            // is read, the image turns to toggle_off and false is saved, so the next tap reads
            // false and saves true.
            mpattervisible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Boolean ispatterchecked = false;
                    if (sharedPreferences.getBoolean("ispatternvisi", true) == true) {
                        ptrnvisiimg.setImageResource(R.drawable.toggle_off);
                        ispatterchecked = false;
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                    } else {
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        ptrnvisiimg.setImageResource(R.drawable.toggle_on);
                        ispatterchecked = true;
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("ispatternvisi", ispatterchecked);
                    editor.apply();
                }
            });
            // Draws the initial toggle images from storage before any toggle listener can run.
            setResources();
            // Same flip as the visibility toggle, with the same default of true. An interstitial
            // is requested on both branches.
            patterntouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Boolean istouchenable = false;
                    if (sharedPreferences.getBoolean("ispatternvibrate", true) == true) {
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        ptrnvibrte.setImageResource(R.drawable.toggle_off);
                        istouchenable = false;
                    } else {
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        ptrnvibrte.setImageResource(R.drawable.toggle_on);
                        istouchenable = true;
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("ispatternvibrate", istouchenable);
                    editor.apply();

                }
            });

            // The pattern-mode hide toggle writes the AppSetting flag shared with the PIN-mode
            // hidkeyboard toggle, so switching it here also changes what PIN mode shows.
            hidpatterview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (appSetting.getIshidekeyorpat()) {
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        hidpatterview.setImageResource(R.drawable.toggle_off);
                        appSetting.setIshidekeyorpat(false);
                    } else {
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        hidpatterview.setImageResource(R.drawable.toggle_on);
                        appSetting.setIshidekeyorpat(true);
                        // Turning hide on also sets the one-time flag and clears all four compound
                        // drawables of the row text. No shown code resets the flag, so
                        // setResources and setpassresources keep clearing the drawable on later
                        // visits.
                        appSetting.setCheckone_time(true);
                        hidepatterntext.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                    }

                    // Stored after every flip so the hide flag survives even if the screen is
                    // finished by onStop before a back press.
                    dataManager.storeAppSetting(appSetting);
                }
            });
        } else {
            // PIN branch: the same finger-lock rule governs the other hide layout. Pattern-only
            // rows are left unwired.
            if (appSetting.getIsfingerlockon()) {
                keyboardhidelay.setVisibility(View.VISIBLE);
                myview.setVisibility(View.VISIBLE);
            } else {
                keyboardhidelay.setVisibility(View.GONE);
                myview.setVisibility(View.GONE);
            }

            passoptions.setVisibility(View.VISIBLE);
            patternoptions.setVisibility(View.GONE);
            patterimage.setImageResource(R.drawable.radio_off);
            passwordimage.setImageResource(R.drawable.radio_on);
            changepass.setOnClickListener(this);
            adehint.setOnClickListener(this);
            passtouch.setOnClickListener(this);
            // Draws the PIN vibration toggle, hide toggle and saved hint before the hidkeyboard
            // listener below is attached.
            setpassresources();

            // Mirrors the pattern-mode hide toggle on the same AppSetting flag, including the
            // one-time flag and drawable clearing when it is turned on.
            hidkeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (appSetting.getIshidekeyorpat()) {
                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        hidkeyboard.setImageResource(R.drawable.toggle_off);
                        appSetting.setIshidekeyorpat(false);
                    } else {

                        EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                        hidkeyboard.setImageResource(R.drawable.toggle_on);
                        appSetting.setIshidekeyorpat(true);
                        appSetting.setCheckone_time(true);
                        hidkeyboardtext.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                    }
                    dataManager.storeAppSetting(appSetting);
                }
            });

        }
    }

    /**
     * Reads the Google and Facebook interstitial ids from resources and hands both to the shared
     * loader. Which network is used is decided inside EnvyLoadShowInter.
     */
    private void loadInterFirst() {


        google_ad_ids = getString(R.string.InterstitialAd_id);
        fb_ad_ids = getString(R.string.facebook_interstitial_one);
        envy_inter.loadInterstitial(this, google_ad_ids, fb_ad_ids);
    }

    /**
     * Fills slot one. A Google native ad is inflated into fl_adplaceholder3, and any Google load
     * failure switches the slot to its Facebook fallback instead.
     */
    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        // Once an ad arrives, the loading spinner and text for this slot are
                        // hidden and the Facebook container is collapsed in favour of the Google
                        // one.
                        progressbar1.setVisibility(View.GONE);
                        tv_loading1.setVisibility(View.GONE);

                        fb_main.setVisibility(View.GONE);
                        nativead.setVisibility(View.VISIBLE);
                        ad_main.setVisibility(View.VISIBLE);
                        // Destroys any ad already held for this slot before replacing it, so only
                        // one Google native ad per slot is kept alive.
                        if (native_Ad != null) {
                            native_Ad.destroy();
                        }
                        native_Ad = nativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder3);
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_native_full, null);

                        Utils.populateFullAdavanceNative(native_Ad, adView);
                        // The placeholder is emptied before adding the new view, so repeated loads
                        // never stack ad views.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        builder.withNativeAdOptions(adOptions);
        // On failure the Facebook container is shown and the Google one hidden before the fallback
        // request starts. The loading views stay visible until the Facebook callbacks hide them.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                fb_main.setVisibility(View.VISIBLE);
                nativead.setVisibility(View.GONE);
                fb_load_NativeAd();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as refreshAd for slot two, using fl_adplaceholder32, the unsuffixed progress and
     * loading views, native_Ad2 and fb_load_NativeAd2.
     */
    private void refreshAd2() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        // These unsuffixed loading views belong to slot two; refreshAd clears the
                        // "1" versions for slot one.
                        progressbar.setVisibility(View.GONE);
                        tv_loading.setVisibility(View.GONE);

                        fb_main2.setVisibility(View.GONE);
                        nativead2.setVisibility(View.VISIBLE);
                        ad_main2.setVisibility(View.VISIBLE);
                        if (native_Ad2 != null) {
                            native_Ad2.destroy();
                        }
                        native_Ad2 = nativeAd;
                        FrameLayout frameLayout2 =
                                findViewById(R.id.fl_adplaceholder32);
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_native_full, null);

                        Utils.populateFullAdavanceNative(native_Ad2, adView);
                        frameLayout2.removeAllViews();
                        frameLayout2.addView(adView);

                    }
                });

        NativeAdOptions adOptions2 = new NativeAdOptions.Builder()
                .build();

        builder.withNativeAdOptions(adOptions2);

        // A Google failure for slot two shows fb_main2, hides nativead2 and starts the slot-two
        // Facebook request.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                fb_main2.setVisibility(View.VISIBLE);
                nativead2.setVisibility(View.GONE);
                fb_load_NativeAd2();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Facebook fallback for slot one. It creates a new native ad, stores it in fb_nativeAd, and
     * renders into native_ad_container once it loads.
     */
    private void fb_load_NativeAd() {


        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        fb_nativeAd = new com.facebook.ads.NativeAd(this, getString(R.string.native_advance_fb));

        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Whether the fallback loads or fails, the slot's loading indicator is cleared. On
                // error, nothing is rendered into the container.
                progressbar1.setVisibility(View.GONE);
                tv_loading1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                progressbar1.setVisibility(View.GONE);
                tv_loading1.setVisibility(View.GONE);

                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    // Ignore callbacks for an ad that is no longer the current one
                    return;
                }
                // Rendering reads the field, not the callback argument; the identity check above
                // guarantees both refer to the same ad.
                Utils.fb_full_nativeadvance(UnlockMethodActivity.this, fb_nativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        fb_nativeAd.setAdListener(nativeAdListener);
        fb_nativeAd.loadAd();


    }

    /**
     * Facebook fallback for slot two, using native_ad_container2 and fb_nativeAd2. It clears the
     * unsuffixed loading views that belong to this slot.
     */
    private void fb_load_NativeAd2() {


        NativeAdLayout nativeAdLayout2 = findViewById(R.id.native_ad_container2);
        fb_nativeAd2 = new com.facebook.ads.NativeAd(this, getString(R.string.native_advance_fb));

        com.facebook.ads.NativeAdListener nativeAdListener2 = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressbar.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                progressbar.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);

                if (fb_nativeAd2 == null || fb_nativeAd2 != ad) {
                    // Ignore callbacks for an ad that is no longer the current one
                    return;
                }
                Utils.fb_full_nativeadvance(UnlockMethodActivity.this, fb_nativeAd2, nativeAdLayout2);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        fb_nativeAd2.setAdListener(nativeAdListener2);
        fb_nativeAd2.loadAd();


    }


    /**
     * Sets the PIN-mode controls from storage. "ispassvibrate" defaults to false, so with nothing
     * stored the image is toggle_off. The interstitial request runs on either branch.
     */
    private void setpassresources() {
        if (sharedPreferences.getBoolean("ispassvibrate", false)) {
            EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
            passvibrarationimage.setImageResource(R.drawable.toggle_on);
        } else {
            EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
            passvibrarationimage.setImageResource(R.drawable.toggle_off);
        }
        // Once the one-time flag is set, the compound drawables of this row text are cleared on
        // every visit.
        if (appSetting.getCheckone_time()) {
            hidkeyboardtext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (appSetting.getIshidekeyorpat()) {
            hidkeyboard.setImageResource(R.drawable.toggle_on);
        } else {
            hidkeyboard.setImageResource(R.drawable.toggle_off);
        }

        // When no hint has been saved the field shows "Enter Hint". A saved empty string is shown
        // as empty, not as the default.
        passhint.setText(sharedPreferences.getString("hint", "Enter Hint"));
    }

    /**
     * Method rows and change rows finish this screen after starting CPatternPinActivity, so
     * returning from it recreates this activity instead of resuming it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.backicon:
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;

            // Choosing the PIN row and tapping change password lead to the same PIN setup; the
            // pattern pair below does likewise with "pattern".
            case R.id.changepasswordlay:
            case R.id.pinlocklay:
                intent = new Intent(this, CPatternPinActivity.class);
                intent.putExtra("method", "pin");
                startActivity(intent);
                finish();
                break;
            case R.id.changepattern:
            case R.id.ptlocklay:
                intent = new Intent(this, CPatternPinActivity.class);
                intent.putExtra("method", "pattern");
                startActivity(intent);
                finish();
                break;
            case R.id.edithint:
                showhintdialog();
                break;
            case R.id.passwordvibrate:

                // Flips "ispassvibrate" from its current value, default false. Turning it on
                // requests an interstitial and turning it off does not. With nothing stored, one
                // tap saves true.
                Boolean isPassVibrate = false;
                if (sharedPreferences.getBoolean("ispassvibrate", false)) {
                    passvibrarationimage.setImageResource(R.drawable.toggle_off);
                    isPassVibrate = false;
                } else {
                    EnvyConstants.show_inter_ad(UnlockMethodActivity.this, null);
                    passvibrarationimage.setImageResource(R.drawable.toggle_on);
                    isPassVibrate = true;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("ispassvibrate", isPassVibrate);
                editor.apply();
                break;

            // Reached only for a view wired to this listener without a case above, which makes
            // that tap end in an exception.
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Opens SettingActivity and finishes before calling super, then saves AppSetting.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, SettingActivity.class));
        finish();
        super.onBackPressed();
        dataManager.storeAppSetting(appSetting);
    }

    /**
     * Redraws the pattern toggles from storage, where both pattern keys default to true. The hide
     * state is applied to both hide images, whichever branch wired them.
     */
    public void setResources() {
        if (sharedPreferences.getBoolean("ispatternvisi", true)) {
            ptrnvisiimg.setImageResource(R.drawable.toggle_on);
        } else {
            ptrnvisiimg.setImageResource(R.drawable.toggle_off);
        }
        if (sharedPreferences.getBoolean("ispatternvibrate", true)) {
            ptrnvibrte.setImageResource(R.drawable.toggle_on);
        } else {
            ptrnvibrte.setImageResource(R.drawable.toggle_off);
        }
        if (appSetting.getCheckone_time()) {
            hidepatterntext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (appSetting.getIshidekeyorpat()) {
            hidpatterview.setImageResource(R.drawable.toggle_on);
            hidkeyboard.setImageResource(R.drawable.toggle_on);
        } else {
            hidpatterview.setImageResource(R.drawable.toggle_off);
            hidkeyboard.setImageResource(R.drawable.toggle_off);
        }
    }

    /**
     * Switches the visible option group and radio images according to the boolean "ispat" extra,
     * which defaults to true. Results with another request code, a non-OK code or no data are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {

                if (data.getBooleanExtra("ispat", true) == true) {
                    passoptions.setVisibility(View.GONE);
                    patternoptions.setVisibility(View.VISIBLE);
                    patterimage.setImageResource(R.drawable.radio_on);
                    passwordimage.setImageResource(R.drawable.radio_off);
                } else {
                    passoptions.setVisibility(View.VISIBLE);
                    patternoptions.setVisibility(View.GONE);
                    patterimage.setImageResource(R.drawable.radio_off);
                    passwordimage.setImageResource(R.drawable.radio_on);

                }
                // setResources runs after either choice, so the shared hide images and pattern
                // toggles are refreshed even when the PIN group is shown.
                setResources();
            }
        }
    }

    /**
     * Asks for a new hint in a dialog. Save writes the text to the "hint" preference and into
     * passhint, and Cancel only closes the dialog.
     */
    public void showhintdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The input is built with the application context, not the activity, before being set as
        // the dialog view.
        EditText edittext = new EditText(getApplicationContext());
        builder.setTitle("Enter Hint");
        builder.setView(edittext);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The raw text is stored as typed, with no trimming or empty check, so an empty
                // entry replaces the previous hint with an empty string.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("hint", edittext.getText().toString());
                editor.apply();
                passhint.setText(edittext.getText().toString());
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * For KEYCODE_HOME the activity finishes and the event is consumed; every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            // shut down activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, the first task returned by getAppTasks is marked to be left
                // out of the recent apps list. A missing service or an empty list skips this.
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    List<ActivityManager.AppTask> tasks = manager.getAppTasks();
                    if (tasks != null && tasks.size() > 0) {
                        tasks.get(0).setExcludeFromRecents(true);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases each Google and Facebook native ad that was created; any slot that never loaded an
     * ad holds null and is skipped.
     */
    @Override
    protected void onDestroy() {
        // The native ads of both slots go with the screen.
        if (native_Ad != null) {
            native_Ad.destroy();
        }
        if (native_Ad2 != null) {
            native_Ad2.destroy();
        }
        if (fb_nativeAd != null) {
            fb_nativeAd.destroy();
        }
        if (fb_nativeAd2 != null) {
            fb_nativeAd2.destroy();
        }
        super.onDestroy();
    }

    /**
     * The activity finishes whenever it stops being visible, so every return to this screen goes
     * through onCreate again and reloads settings and ads.
     */
    @Override
    protected void onStop() {
        finish();
        super.onStop();
    }



}

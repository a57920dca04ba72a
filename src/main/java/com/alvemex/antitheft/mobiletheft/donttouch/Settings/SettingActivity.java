/*
 * Settings screen that reads the stored sensitivity, alarm mode, alarm volume and flash-blink
 * choices from the Paper key-value book, and the fingerprint-lock flag from DataManager's
 * AppSetting, then shows them and lets the user change each one. Sensitivity, alarm mode and
 * volume are changed through small dialogs that request an interstitial before writing the new
 * value back. The flash and fingerprint toggles write their state directly, and the fingerprint
 * toggle requests an interstitial once its permission check passes. When the device is online, two
 * native ad slots are filled; each tries an AdMob native ad first and falls back to a Facebook
 * native ad in the same slot on failure. Leaving by the back button or system back opens
 * MainActivity with the extra loadads set to notload, and any stop finishes the activity.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Settings;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import co.infinum.goldfinger.Goldfinger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyConstants;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyLoadShowInter;
import com.alvemex.antitheft.mobiletheft.donttouch.MainActivity;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;
import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

/**
 * Holds the view references and ad objects for the screen; fields are filled in onCreate or in the
 * ad callbacks, and the listeners attached in onCreate read and update them as the user taps.
 */
public class SettingActivity extends AppCompatActivity {

    ImageView back_btn, fingerlock, flash_blink;
    LinearLayout changepin, sensitivity_btn, alarm_volume, alarm_mode, fingr_layout;
    TextView sensitvity_value, alarm_data, alarmmode_data;
    AppSetting appSetting;
    DataManager dataManager;
    /**
     * Caches the last value read from the Paper key checkflash, either yes or no; the flash toggle
     * reads the key again before flipping, so storage, not this field, decides the new state.
     */
    String checkflash = "";
    RelativeLayout ad_main, ad_main2;
    LinearLayout nativead, nativead2;
    EnvyLoadShowInter envy_inter;
    ScrollView fb_main, fb_main2;
    /**
     * Interstitial ad unit IDs, filled by loadInterFirst from string resources and passed to the
     * interstitial loader.
     */
    String fb_ad_ids,google_ad_ids;
    ProgressBar progressbar;
    TextView tv_loading;
    /**
     * Current AdMob ad of the top slot, kept so that a newly delivered ad can destroy the previous
     * one and onDestroy can release the last one.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad;
    /**
     * Facebook ad of the top slot, created only when that slot's AdMob request fails.
     */
    private NativeAd fb_nativeAd;
    /**
     * Same role as native_Ad, for the lower full-size slot.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad2;
    /**
     * Facebook fallback for the lower slot, created only when that slot's AdMob request fails.
     */
    private NativeAd fb_nativeAd2;


    ///for finger print
    private KeyguardManager keyguardManager;
    /**
     * Together with keyguardManager, this is fetched only on API 23 (M) and above and stays null
     * on older devices; the toggle uses it only inside the same version check.
     */
    private FingerprintManager fingerprintManager;

    /**
     * Builds the screen in a fixed order: it starts the interstitial preload and wires the ad
     * containers, then either starts both ad requests or hides every ad view when offline. It then
     * initialises Paper, shows the stored values and attaches the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        envy_inter = EnvyLoadShowInter.getInstance(SettingActivity.this);
        // envy_inter must be assigned on the line above, since loadInterFirst calls
        // loadInterstitial on it.
        loadInterFirst();

        ad_main = findViewById(R.id.ad_main);
        nativead = findViewById(R.id.nativead);
        fb_main = findViewById(R.id.fb_main);

        ad_main2 = findViewById(R.id.ad_main2);
        nativead2 = findViewById(R.id.nativead2);
        fb_main2 = findViewById(R.id.fb_main2);

        progressbar = findViewById(R.id.progressbar);
        tv_loading = findViewById(R.id.tv_loading);

        fingr_layout = findViewById(R.id.fingr_layout);

        // Online, both AdMob containers are shown and both slots requested, and each request swaps
        // to its Facebook container by itself on failure. Offline, every AdMob and Facebook view
        // is hidden so the slots take no space.
        if (Utils.isInternetAvailable(SettingActivity.this)) {
            ad_main.setVisibility(View.VISIBLE);
            nativead.setVisibility(View.VISIBLE);
            ad_main2.setVisibility(View.VISIBLE);
            nativead2.setVisibility(View.VISIBLE);

            // The lower slot is requested before the top slot; each request has its own loader and
            // listener.
            refreshAd2();
            refreshAd();
        } else {
            ad_main.setVisibility(View.GONE);
            fb_main.setVisibility(View.GONE);
            nativead.setVisibility(View.GONE);
            ad_main2.setVisibility(View.GONE);
            fb_main2.setVisibility(View.GONE);
            nativead2.setVisibility(View.GONE);
        }

        // Paper must be initialised with a context before Paper.book() is used, both in the reads
        // below and in the click handlers.
        Paper.init(this);
        changepin = findViewById(R.id.changepin);
        fingerlock = findViewById(R.id.fingerlock);
        sensitivity_btn = findViewById(R.id.sensitivity_btn);
        sensitvity_value = findViewById(R.id.sensitvity_value);
        alarm_volume = findViewById(R.id.alarm_volume);
        alarm_data = findViewById(R.id.alarm_data);
        alarm_mode = findViewById(R.id.alarm_mode);
        alarmmode_data = findViewById(R.id.alarmmode_data);
        back_btn = findViewById(R.id.back_btn);
        flash_blink = findViewById(R.id.flash_blink);

        // Values are stored lowercase (high, medium, low) by sensitivitypopup, with high as the
        // default when nothing is saved; a value outside the three leaves the label as the layout
        // sets it.
        String sensi = Paper.book().read("sensitivity", "high");
        if (sensi.equalsIgnoreCase("high")) {
            sensitvity_value.setText("High");
        } else if (sensi.equalsIgnoreCase("medium")) {
            sensitvity_value.setText("Medium");
        } else if (sensi.equalsIgnoreCase("low")) {
            sensitvity_value.setText("Low");
        }

        // vib1 is alarm with vibration and vib0 is alarm only, matching what alarm_mode_dialog
        // writes; unset falls back to vib1.
        String alarm_M = Paper.book().read("alarm_mode", "vib1");
        if (alarm_M.equalsIgnoreCase("vib1")) {
            alarmmode_data.setText("Alarm and vibrate");
        } else if (alarm_M.equalsIgnoreCase("vib0")) {
            alarmmode_data.setText("Alarm only");
        }

        // Volume is stored as a percent string, one of 25, 50, 75 or 100 from volumedialog,
        // defaulting to 50; for example, a stored 75 shows Alarm is set to 75%.
        String volume = Paper.book().read("volume_data", "50");
        if (volume.equalsIgnoreCase("25")) {
            alarm_data.setText("Alarm is set to 25%");
        } else if (volume.equalsIgnoreCase("50")) {
            alarm_data.setText("Alarm is set to 50%");
        } else if (volume.equalsIgnoreCase("75")) {
            alarm_data.setText("Alarm is set to 75%");
        } else if (volume.equalsIgnoreCase("100")) {
            alarm_data.setText("Alarm is set to 100%");
        }

        // Any stored value other than no shows the toggle as on.
        checkflash = Paper.book().read("checkflash", "no");
        if (checkflash.equalsIgnoreCase("no")) {
            flash_blink.setImageResource(R.drawable.toggle_off);
        } else {
            flash_blink.setImageResource(R.drawable.toggle_on);
        }

        // The fingerprint-lock flag lives in AppSetting through DataManager, not in Paper;
        // appSetting is the same object the toggle changes and stores back.
        dataManager = new DataManager(this);
        appSetting = dataManager.getAppSetting();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        }

        //check finger lock status
        if (appSetting.getIsfingerlockon()) {
            // Only the on state is set here; when the flag is off, the view keeps its existing
            // image.
            fingerlock.setImageResource(R.drawable.toggle_on);
        }

        flash_blink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is read again on each tap rather than trusting checkflash; any value
                // that is not yes, including no, flips to yes.
                checkflash = Paper.book().read("checkflash", "no");

                if (checkflash.equalsIgnoreCase("yes")) {
                    Paper.book().write("checkflash", "no");
                    flash_blink.setImageResource(R.drawable.toggle_off);
                } else {
                    Paper.book().write("checkflash", "yes");
                    flash_blink.setImageResource(R.drawable.toggle_on);
                }

            }
        });

        // The toggle listener captures this one Goldfinger instance and asks it again on every
        // tap, so the check reflects the device state at tap time and not only at creation.
        final Goldfinger goldfinger = new Goldfinger.Builder(SettingActivity.this).build();
        //check goldfinger is enable
        if (!goldfinger.canAuthenticate()) {
            // When Goldfinger reports that it cannot authenticate, the fingerprint row is dimmed
            // to 40% opacity and disabled; the toggle image keeps its own listener, which repeats
            // this check.
            fingr_layout.setAlpha(0.4f);
            fingr_layout.setEnabled(false);
            fingr_layout.setClickable(false);
        }
        //finger lock toggle on click
        fingerlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!goldfinger.canAuthenticate()) {
                    fingr_layout.setAlpha(0.4f);
                    fingr_layout.setEnabled(false);
                    fingr_layout.setClickable(false);
                } else {

                    // Turning the lock off also clears Ishidekeyorpat, and both flags are saved in
                    // one storeAppSetting call.
                    if (appSetting.getIsfingerlockon()) {
                        appSetting.setIsfingerlockon(false);
                        appSetting.setIshidekeyorpat(false);
                        dataManager.storeAppSetting(appSetting);
                        fingerlock.setImageResource(R.drawable.toggle_off);

                    } else {
                        // Enabling needs API 23 or above; below that, the tap changes nothing and
                        // nothing is stored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                            //checking that finger print permission is given or not
                            if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(SettingActivity.this, "Permission denied!", Toast.LENGTH_SHORT).show();
                            } else {
                                // The interstitial is requested as soon as the permission check
                                // passes, before hardware and enrolment are checked, so it is
                                // requested even when enabling then fails.
                                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                                //check finger print available
                                if (fingerprintManager.isHardwareDetected()) {
                                    //check finger print is saved
                                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                                        // Hardware is present but no fingerprint is enrolled, so
                                        // the flag stays off and a notice tells the user to enrol
                                        // one.
                                        fingerlocknotice();
                                    } else {
                                        // Only this branch sets the flag to true, after the
                                        // permission, hardware and enrolment checks all pass.
                                        fingerlock.setImageResource(R.drawable.toggle_on);
                                        appSetting.setIsfingerlockon(true);
                                        dataManager.storeAppSetting(appSetting);
                                    }
                                } else {
                                    Toast.makeText(SettingActivity.this, "No Fingerprint detected", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }

                }

            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as onBackPressed: it opens MainActivity with the extra loadads set to
                // notload, then finishes this screen.
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                intent.putExtra("loadads", "notload");
                SettingActivity.this.startActivity(intent);
                SettingActivity.this.finish();
            }
        });

        changepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // UnlockMethodActivity is started without finishing here, but onStop finishes this
                // screen whenever it stops.
                Intent intent = new Intent(SettingActivity.this, UnlockMethodActivity.class);
                SettingActivity.this.startActivity(intent);


            }
        });

        sensitivity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sensitivitypopup();

            }
        });

        alarm_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                volumedialog();

            }
        });

        alarm_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alarm_mode_dialog();

            }
        });


    }

    /**
     * Preloads an interstitial through EnvyLoadShowInter, giving it both an AdMob and a Facebook
     * ad unit ID read from resources.
     */
    private void loadInterFirst() {

        google_ad_ids = getString(R.string.InterstitialAd_id);
        fb_ad_ids = getString(R.string.facebook_interstitial_one);
        envy_inter.loadInterstitial(SettingActivity.this,google_ad_ids, fb_ad_ids);
    }

    /**
     * Fills the top slot with an AdMob native ad, rendered with the nativebanner layout into
     * fl_adplaceholder3; if the load fails, the slot switches to its Facebook container and
     * fb_load_NativeAd is called.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance));


        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {

                        fb_main.setVisibility(View.GONE);
                        nativead.setVisibility(View.VISIBLE);

                        // Any ad already held is destroyed before the field is replaced, so at
                        // most one AdMob ad per slot stays alive.
                        if (native_Ad != null) {
                            native_Ad.destroy();
                        }
                        native_Ad = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder3);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.nativebanner, null);
                        Utils.BannerUnifiedNativeAdView(native_Ad, adView);
                        // Clearing the placeholder first leaves the frame holding exactly one ad
                        // view.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);


                    }

                });


        // On failure, the AdMob container is hidden and the Facebook ScrollView shown before the
        // Facebook request starts, so only one network's view occupies the slot.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                fb_main.setVisibility(View.VISIBLE);
                nativead.setVisibility(View.GONE);
                fb_load_NativeAd();
            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as refreshAd, for the lower slot: it uses the ad_native_full layout in
     * fl_adplaceholder32, fills it with Utils.populateFullAdavanceNative, and falls back to
     * fb_load_NativeAd2.
     */
    private void refreshAd2() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance));


        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {

                        // The shared loading indicator is hidden by this slot's AdMob success, by
                        // either Facebook load, or by this slot's Facebook failure. A success in the
                        // top AdMob slot leaves it as is.
                        progressbar.setVisibility(View.GONE);
                        tv_loading.setVisibility(View.GONE);
                        fb_main2.setVisibility(View.GONE);
                        nativead2.setVisibility(View.VISIBLE);

                        if (native_Ad2 != null) {
                            native_Ad2.destroy();
                        }
                        native_Ad2 = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder32);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_native_full, null);
                        Utils.populateFullAdavanceNative(native_Ad2, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);


                    }

                });


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                fb_main2.setVisibility(View.VISIBLE);
                nativead2.setVisibility(View.GONE);
                fb_load_NativeAd2();
            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Facebook fallback for the top slot: each call builds a new NativeAd with the
     * native_advance_fb ID, stores it in fb_nativeAd, and renders it into native_ad_container once
     * loaded.
     */
    private void fb_load_NativeAd() {
        final NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        fb_nativeAd = new NativeAd(this, getString(R.string.native_advance_fb));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressbar.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
                // Ignores a callback for any ad other than the one currently held, so only the
                // current request renders into the slot; the indicator is hidden before this check
                // either way.
                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    return;
                }

                Utils.fb_inflateAd(SettingActivity.this,fb_nativeAd, nativeAdLayout);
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
     * Facebook fallback for the lower slot, built like fb_load_NativeAd but rendered with
     * Utils.fb_full_nativeadvance into native_ad_container2.
     */
    private void fb_load_NativeAd2() {
        final NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container2);
        fb_nativeAd2 = new NativeAd(this, getString(R.string.native_advance_fb));
        NativeAdListener nativeAdListener = new NativeAdListener() {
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
                    return;
                }

                Utils.fb_full_nativeadvance(SettingActivity.this,fb_nativeAd2, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fb_nativeAd2.setAdListener(nativeAdListener);
        fb_nativeAd2.loadAd();
    }

    /**
     * Two-choice dialog: each option requests an interstitial, stores vib1 or vib0 under
     * alarm_mode, updates the label and dismisses; closing the dialog without a choice writes
     * nothing.
     */
    private void alarm_mode_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background hides the default dialog background, so only the custom
        // layout's content is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alarm_mode_layout);

        TextView alrm_vib = dialog.findViewById(R.id.alrm_vib);
        TextView alrm_only = dialog.findViewById(R.id.alrm_only);

        alrm_vib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("alarm_mode", "vib1");
                alarmmode_data.setText("Alarm And Vibrate");
                dialog.dismiss();

            }
        });

        alrm_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("alarm_mode", "vib0");
                alarmmode_data.setText("Alarm Only");
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Four-choice dialog that writes 25, 50, 75 or 100 as strings under volume_data, the same
     * values onCreate maps back to labels; each option first requests an interstitial.
     */
    private void volumedialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alarm_volume_layout);

        TextView vol_25 = dialog.findViewById(R.id.vol_25);
        TextView vol_50 = dialog.findViewById(R.id.vol_50);
        TextView vol_75 = dialog.findViewById(R.id.vol_75);
        TextView vol_100 = dialog.findViewById(R.id.vol_100);

        vol_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("volume_data", "25");
                alarm_data.setText("Alarm is set to 25%");
                dialog.dismiss();


            }
        });

        vol_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("volume_data", "50");
                alarm_data.setText("Alarm is set to 50%");
                dialog.dismiss();

            }
        });

        vol_75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("volume_data", "75");
                alarm_data.setText("Alarm is set to 75%");
                dialog.dismiss();

            }
        });

        vol_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("volume_data", "100");
                alarm_data.setText("Alarm is set to 100%");
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Information-only dialog reusing the custom2 layout: it hides the code view, sets a title and
     * message, and closes on OK without changing any setting.
     */
    private void fingerlocknotice() {
        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.setContentView(R.layout.custom2);

        TextView title = dialog2.findViewById(R.id.text);
        TextView text = dialog2.findViewById(R.id.message);


        TextView code = dialog2.findViewById(R.id.code);
        Button bt_ok = dialog2.findViewById(R.id.dialogButtonOK);
        code.setVisibility(View.GONE);

        title.setText("Notice!");
        text.setText("To use fingerprint lock, please open phone setting and add fingerprint first");
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Three-choice dialog that writes high, medium or low under sensitivity; these lowercase
     * values match onCreate's case-insensitive reading.
     */
    private void sensitivitypopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sensitivity_layout);

        TextView sen_high = dialog.findViewById(R.id.sen_high);
        TextView sen_medium = dialog.findViewById(R.id.sen_med);
        TextView sen_low = dialog.findViewById(R.id.sen_low);


        sen_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("sensitivity", "high");
                sensitvity_value.setText("High");
                dialog.dismiss();

            }
        });

        sen_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("sensitivity", "medium");
                sensitvity_value.setText("Medium");
                dialog.dismiss();

            }
        });

        sen_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnvyConstants.show_inter_ad(SettingActivity.this, null);
                Paper.book().write("sensitivity", "low");
                sensitvity_value.setText("Low");
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    @Override
    protected void onDestroy() {
        // The native ads of both slots go with the screen.
        if (native_Ad != null) {
            native_Ad.destroy();
        }
        if (native_Ad2 != null) {
            native_Ad2.destroy();
        }
        // Facebook ads exist only for slots whose AdMob request failed, so these fields are
        // otherwise null and skipped.
        if (fb_nativeAd != null) {
            fb_nativeAd.destroy();
        }
        if (fb_nativeAd2 != null) {
            fb_nativeAd2.destroy();
        }
        super.onDestroy();
    }

    /**
     * Because the activity finishes on every stop, it is removed once hidden, and reopening it
     * runs onCreate again, repeating the ad requests and interstitial preload.
     */
    @Override
    protected void onStop() {
        SettingActivity.this.finish();
        super.onStop();
    }

    /**
     * Starts MainActivity with loadads set to notload and finishes, the same as the back button;
     * super.onBackPressed then runs on an activity that is already finishing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        intent.putExtra("loadads", "notload");
        SettingActivity.this.startActivity(intent);
        SettingActivity.this.finish();
        super.onBackPressed();
    }

}

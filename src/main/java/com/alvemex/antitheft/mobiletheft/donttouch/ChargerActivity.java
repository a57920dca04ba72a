/*
 * Arms and disarms an alarm service and lets the user pick its preview tone and delay, storing
 * each choice in Paper. Tapping the activate button runs a five-second countdown; on finish it
 * writes "checkservice_charger" = "true" and starts MyService, and the same button, relabelled
 * "Stop Alarm", later deletes that key and stops the service. The tune and delay dialogs write
 * "raw_tune_charger", "fromfile_charger" and "delay_time_charger", and onActivityResult writes
 * "uri_tune_charger". A Google native ad is requested when online, with a Facebook native ad as
 * fallback, and an interstitial is preloaded so the dialogs' OK buttons can show it. Paper.init in
 * onCreate must run before any Paper.book() call.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.alvemex.antitheft.mobiletheft.donttouch.Service.MyService;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

/**
 * Every exit path (back arrow, back key, cancel, stop) opens MainActivity with the extra "loadads"
 * set to "notload" and then finishes this screen, so it is not left on the back stack.
 */
public class ChargerActivity extends AppCompatActivity {


    /**
     * Views bound in onCreate; their visibility is toggled to show one of three states: idle,
     * counting down, or armed.
     */
    ImageView activatebtn, counter_bg, activated_bg, back_btn;
    LinearLayout btn_main;
    TextView cancel_btn;
    TextView counter_text;
    RelativeLayout alarm_icon, alarm_tune_btn;
    /**
     * Created anew on each activate tap while unarmed. The cancel handler and onDestroy cancel it,
     * so the onFinish arming step does not run after the user leaves or aborts.
     */
    CountDownTimer countDownTimer;
    /**
     * Copy of the stored "checkservice_charger" value, read once in onCreate, with a missing key
     * turned into "" so the equalsIgnoreCase calls below cannot hit null.
     */
    String check = "";
    /**
     * Last tune key read from "raw_tune_charger" ("tune1" to "tune5"); used only to decide which
     * dialog row is bold.
     */
    private String selected_tune = "";
    /**
     * Consumed by onStop: if true, onStop resets it to false and keeps the screen; if false,
     * onStop finishes the activity.
     */
    boolean fromfile = false;
    /**
     * Last value read from "delay_time_charger", one of "0", "3", "5", "10", "15" or "30", used to
     * highlight the matching delay row.
     */
    String selected_delay_time;
    /**
     * Preview player for the tune dialog. Each tune tap stops and releases the current instance
     * and puts a new one here. onStop stops it and onDestroy releases it, so this field must not
     * be null when those run.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Compared with null in the countdown's onFinish before the flag is written and MyService is
     * started.
     */
    private MyService service;
    /**
     * Container for the Google native ad; nativead and fb_main are switched so that only the
     * network that supplied the ad is visible.
     */
    LinearLayout nativead;
    ScrollView fb_main;
    /**
     * Facebook native ad, kept so onAdLoaded can match the callback's ad against it and onDestroy
     * can destroy it.
     */
    private NativeAd fb_nativeAd;
    /**
     * Current Google native ad, destroyed before a newly loaded one replaces it and again in
     * onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad;
    AdRequest adReques;
    /**
     * Interstitial unit ids read from string resources in loadInterFirst and passed to envy_inter.
     */
    String fb_ad_ids, google_ad_ids;

    /**
     * Shared interstitial helper obtained with getInstance(this); loadInterFirst preloads it and
     * EnvyConstants.show_inter_ad is called from the dialogs' OK buttons.
     */
    EnvyLoadShowInter envy_inter;

    /**
     * Builds the screen in a fixed order: preview player and interstitial preload, native ad
     * slots, Paper initialisation, view binding, then restoring the armed state from storage and
     * wiring the click handlers. The Paper reads at the end depend on Paper.init having run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charger);

        // An empty player is created up front so the first tune tap, onStop and onDestroy have an
        // object to call stop and release on.
        mediaPlayer = new MediaPlayer();
        envy_inter = EnvyLoadShowInter.getInstance(this);

        // The interstitial starts loading as soon as the screen opens, giving it time to be ready
        // when a dialog's OK button asks to show it.
        loadInterFirst();

        nativead = findViewById(R.id.nativead);
        fb_main = findViewById(R.id.fb_main);
        // With a connection, the Google slot is shown and an ad is requested; refreshAd switches
        // to the Facebook slot if that request fails. Offline, both slots are hidden and no ad is
        // requested.
        if (Utils.isInternetAvailable(this)) {
            nativead.setVisibility(View.VISIBLE);
            refreshAd();

        }
        else {
            fb_main.setVisibility(View.GONE);
            nativead.setVisibility(View.GONE);
        }

        // Paper needs a context before Paper.book() is used; the first read is the flag check just
        // below.
        Paper.init(ChargerActivity.this);


        activatebtn = findViewById(R.id.activatebtn);
        btn_main = findViewById(R.id.btn_main);
        cancel_btn = findViewById(R.id.cancel_btn);
        counter_text = findViewById(R.id.counter_text);
        counter_bg = findViewById(R.id.counter_bg);
        activated_bg = findViewById(R.id.activated_bg);
        back_btn = findViewById(R.id.back_btn);
        alarm_icon = findViewById(R.id.alarm_icon);
        alarm_tune_btn = findViewById(R.id.alarm_tune_btn);

        // The back arrow does what the system back key does in onBackPressed: open MainActivity
        // with "loadads" = "notload" and close this screen.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ChargerActivity.this, MainActivity.class);
                intent.putExtra("loadads","notload");
                startActivity(intent);
                finish();
            }
        });

        // Paper returns null for a key that was never written or was deleted by the stop branch,
        // so a fresh install and a disarmed alarm both end up as "".
        check = Paper.book().read("checkservice_charger");
        if (check == null) {
            check = "";
        }

        // When the stored flag is "true", the screen opens straight into the armed state.
        // Labelling the button "Stop Alarm" matters here, because the cancel handler picks its
        // branch from that label, so a tap will disarm rather than abort a countdown.
        if (check.equalsIgnoreCase("true")) {

            counter_text.setText("Activated");
            counter_text.setVisibility(View.VISIBLE);
            btn_main.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.VISIBLE);
            cancel_btn.setText("Stop Alarm");
            counter_bg.setVisibility(View.GONE);
            activated_bg.setVisibility(View.VISIBLE);


        }

        // Starts arming only when the flag read at startup was not "true"; otherwise it shows a
        // toast. check is not reassigned after onFinish, so the guard reflects the state at the
        // time the screen was opened.
        activatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!check.equalsIgnoreCase("true")) {


                    // Counts down for 5000 ms with a tick every 800 ms. Each tick redraws the
                    // countdown view: it shows the counter, hides the activate controls and shows
                    // the cancel button.
                    countDownTimer = new CountDownTimer(5000, 800) {
                        public void onTick(long millisUntilFinished) {
                            // Integer division turns the remaining milliseconds into whole
                            // seconds. For example, 3400 ms shows "3" and 2600 ms shows "2", and
                            // any value from 1000 to 1999 shows "1".
                            counter_text.setText("" + millisUntilFinished / 1000);
                            counter_text.setVisibility(View.VISIBLE);
                            // Hiding the activate controls during the countdown keeps a second
                            // timer from being started while this one runs.
                            btn_main.setVisibility(View.GONE);
                            cancel_btn.setVisibility(View.VISIBLE);
                            activatebtn.setVisibility(View.GONE);
                            counter_bg.setVisibility(View.VISIBLE);

                        }

                        // Arms the alarm. The label change to "Stop Alarm" moves the cancel
                        // handler from its abort branch to its disarm branch.
                        public void onFinish() {
                            counter_text.setText("Activated");
                            cancel_btn.setText("Stop Alarm");
                            counter_bg.setVisibility(View.GONE);
                            activated_bg.setVisibility(View.VISIBLE);


                            // The flag is written before MyService is started, so a reopened
                            // screen shows the armed state even if it opens before the service has
                            // done anything.
                            if (service == null) {

                                Paper.book().write("checkservice_charger", "true");

                                Intent intent = new Intent(ChargerActivity.this, MyService.class);
                                startService(intent);
                            }
                        }
                    }.start();
                } else {
                    // Reached when the screen was opened already armed; nothing is restarted.
                    Toast.makeText(ChargerActivity.this, "Already Activated", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // One button with two roles, chosen by its current label. "Cancel" (any case) during the
        // countdown aborts. Any other label, such as "Stop Alarm" after arming, disarms.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Abort path: the timer is cancelled before onFinish can run, so no flag is
                // written and no service is started. It relies on countDownTimer having been
                // created by an activate tap.
                if (cancel_btn.getText().toString().equalsIgnoreCase("Cancel")) {
                    countDownTimer.cancel();
                    Intent intent=new Intent(ChargerActivity.this, MainActivity.class);
                    intent.putExtra("loadads","notload");
                    startActivity(intent);
                    finish();
                } else {

                    // Disarm path: deleting the key first means the next onCreate reads null and
                    // shows the idle state. The service is then stopped and the user is returned
                    // to MainActivity.
                    Paper.book().delete("checkservice_charger");

                    Intent intent = new Intent(ChargerActivity.this, MyService.class);
                    stopService(intent);

                    Intent intent1=new Intent(ChargerActivity.this, MainActivity.class);
                    intent1.putExtra("loadads","notload");
                    startActivity(intent1);
                    finish();

                }

            }
        });

        // Opens the delay picker; the choice is saved as soon as a row is tapped, not when OK is
        // pressed.
        alarm_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delaytimedialog();


            }
        });

        // Opens the tune picker, which plays a preview of each built-in tune as it is tapped.
        alarm_tune_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selecttunedialog();

            }
        });
    }

    /**
     * Requests one Google native ad with the "native_advance" unit id. On success, the Google slot
     * is shown and filled. On failure, the Facebook slot is shown and fb_load_NativeAd is called,
     * so at most one network's container ends up visible.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(ChargerActivity.this, getString(R.string.native_advance));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                fb_main.setVisibility(View.GONE);
                nativead.setVisibility(View.VISIBLE);
                // Any earlier Google ad is destroyed before the field is overwritten, so only the
                // ad on screen is kept alive.
                if (native_Ad != null) {
                    native_Ad.destroy();
                }
                native_Ad = nativeAd;
                // The "nativebanner" layout is inflated and bound by
                // Utils.BannerUnifiedNativeAdView. The placeholder's children are cleared before
                // the new view is added, so a later load replaces the ad instead of stacking below
                // it.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder3);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.nativebanner, null);
                Utils.BannerUnifiedNativeAdView(native_Ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Default native ad options; the builder is given no custom settings.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        builder.withNativeAdOptions(adOptions);

        // Called when the Google request fails. The visibility switch happens before the Facebook
        // request, so the Facebook container is already on screen while that ad loads.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                fb_main.setVisibility(View.VISIBLE);
                nativead.setVisibility(View.GONE);
                fb_load_NativeAd();

            }
        }).build();
        // Starts the asynchronous request; the listeners above run later on the callbacks.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a Facebook native ad with the "native_advance_fb" unit id into the container with id
     * native_ad_container. It is reached only from the Google failure callback.
     */
    private void fb_load_NativeAd() {

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        fb_nativeAd = new NativeAd(ChargerActivity.this, getString(R.string.native_advance_fb));
        fb_nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback whose ad is not the instance currently held in fb_nativeAd,
                // for example one from an ad object the field no longer points to.
                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    return;
                }
                // Utils.fb_inflateAd builds the ad view inside nativeAdLayout, which was looked up
                // when the load began.
                Utils.fb_inflateAd(ChargerActivity.this, fb_nativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        fb_nativeAd.loadAd();
    }

    /**
     * Shows the five built-in tunes, with the stored one highlighted. Tapping a row plays it and
     * saves it right away. OK shows an interstitial, closes the dialog and stops the preview.
     */
    private void selecttunedialog() {

        final Dialog dialog = new Dialog(ChargerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.select_tune_layout);
        // The dialog is not cancelable, so OK is the only way to close it, and that is also where
        // the preview is stopped.
        dialog.setCancelable(false);


        TextView tune1 = dialog.findViewById(R.id.tune1);
        TextView tune2 = dialog.findViewById(R.id.tune2);
        TextView tune3 = dialog.findViewById(R.id.tune3);
        TextView tune4 = dialog.findViewById(R.id.tune4);
        TextView tune5 = dialog.findViewById(R.id.tune5);
        TextView okbtn = dialog.findViewById(R.id.okbtn);

        // "fromfile_charger" = "true" means a custom file was chosen in onActivityResult. In that
        // case all five rows are drawn as plain black text, because no built-in tune is current.
        String tone = Paper.book().read("fromfile_charger", "false");
        if (tone.equalsIgnoreCase("true")) {
            tune1.setTypeface(null, Typeface.NORMAL);
            tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            tune2.setTypeface(null, Typeface.NORMAL);
            tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            tune3.setTypeface(null, Typeface.NORMAL);
            tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            tune4.setTypeface(null, Typeface.NORMAL);
            tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            tune5.setTypeface(null, Typeface.NORMAL);
            tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        } else {
            // With no custom file, the stored tune key decides the highlight, and a missing key
            // counts as "tune1". The five checks below make exactly one row bold in colorPrimary
            // when the key is one of "tune1" to "tune5".
            selected_tune = Paper.book().read("raw_tune_charger", "tune1");

            if (selected_tune.equalsIgnoreCase("tune1")) {
                tune1.setTypeface(null, Typeface.BOLD);
                tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
            } else {
                tune1.setTypeface(null, Typeface.NORMAL);
                tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune2")) {
                tune2.setTypeface(null, Typeface.BOLD);
                tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
            } else {
                tune2.setTypeface(null, Typeface.NORMAL);
                tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune3")) {
                tune3.setTypeface(null, Typeface.BOLD);
                tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
            } else {
                tune3.setTypeface(null, Typeface.NORMAL);
                tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune4")) {
                tune4.setTypeface(null, Typeface.BOLD);
                tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
            } else {
                tune4.setTypeface(null, Typeface.NORMAL);
                tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune5")) {
                tune5.setTypeface(null, Typeface.BOLD);
                tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
            } else {
                tune5.setTypeface(null, Typeface.NORMAL);
                tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
            }

        }

        // Order of steps: the interstitial is requested first (null second argument), then the
        // dialog closes, then the preview stops so no sound continues after the dialog is gone.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EnvyConstants.show_inter_ad(ChargerActivity.this, null);
                dialog.dismiss();
                mediaPlayer.stop();

            }
        });
        // Each tune row follows the same pattern: stop and release the current preview, create and
        // start the row's raw audio, save the tune key, set "fromfile_charger" back to "false",
        // then read the key back and restyle all five rows. This row plays audio1 and saves
        // "tune1".
        tune1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After stop, isPlaying reports false, so the branch below releases the old player
                // before a new one is assigned.
                mediaPlayer.stop();

                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.release();
                    // MediaPlayer.create both loads and prepares the raw resource, so start can
                    // follow directly.
                    mediaPlayer = MediaPlayer.create(ChargerActivity.this, R.raw.audio1);
                    mediaPlayer.start();
                }

                Paper.book().write("raw_tune_charger", "tune1");
                // Clearing the custom-file flag makes the next dialog opening highlight this
                // built-in row instead of showing all rows plain.
                Paper.book().write("fromfile_charger", "false");

                // Reading back from storage, rather than using the literal, keeps the highlight in
                // step with what was actually saved.
                selected_tune = Paper.book().read("raw_tune_charger", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                    tune1.setTypeface(null, Typeface.NORMAL);

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

            }
        });

        // Same pattern as the tune1 row, with audio2 and the key "tune2"; after the restyle only
        // the second row is bold.
        tune2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaPlayer.stop();

                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ChargerActivity.this, R.raw.audio2);
                    mediaPlayer.start();
                }

                Paper.book().write("raw_tune_charger", "tune2");
                Paper.book().write("fromfile_charger", "false");
                selected_tune = Paper.book().read("raw_tune_charger", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

            }
        });

        // Same pattern with audio3 and the key "tune3".
        tune3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaPlayer.stop();

                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ChargerActivity.this, R.raw.audio3);
                    mediaPlayer.start();
                }

                Paper.book().write("raw_tune_charger", "tune3");
                Paper.book().write("fromfile_charger", "false");
                selected_tune = Paper.book().read("raw_tune_charger", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

            }
        });

        // Same pattern with audio4 and the key "tune4".
        tune4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaPlayer.stop();

                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ChargerActivity.this, R.raw.audio4);
                    mediaPlayer.start();
                }

                Paper.book().write("raw_tune_charger", "tune4");
                Paper.book().write("fromfile_charger", "false");
                selected_tune = Paper.book().read("raw_tune_charger", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

            }
        });

        // Same pattern with audio5 and the key "tune5".
        tune5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaPlayer.stop();

                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ChargerActivity.this, R.raw.audio5);
                    mediaPlayer.start();
                }

                Paper.book().write("raw_tune_charger", "tune5");
                Paper.book().write("fromfile_charger", "false");
                selected_tune = Paper.book().read("raw_tune_charger", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                    tune1.setTypeface(null, Typeface.NORMAL);
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

            }
        });


        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK means a file was chosen. Its URI string goes under
        // "uri_tune_charger", and "fromfile_charger" becomes "true", so the tune picker then
        // highlights no built-in row. Any other result only shows a toast and keeps the earlier
        // choice.
        if (requestCode == 1) {
            // data is read only in this branch; a cancelled pick goes to the toast below, and both
            // stored keys keep their old values.
            if (resultCode == RESULT_OK) {
                Paper.book().write("fromfile_charger", "true");
                Uri uri = data.getData();
                Paper.book().write("uri_tune_charger", uri.toString());
                Toast.makeText(ChargerActivity.this, "Custom tone Selected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChargerActivity.this, "No Tone Selected", Toast.LENGTH_SHORT).show();
            }
        }
        // The base class is called after the branch, so it sees every result, including the ones
        // handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows six delay choices and highlights the stored one. A tap saves the choice at once and
     * restyles the rows. Unlike the tune dialog, this one is not made non-cancelable, so it keeps
     * Dialog's default behaviour.
     */
    private void delaytimedialog() {

        final Dialog dialog = new Dialog(ChargerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alarm_delay_layout);

        TextView delay0 = dialog.findViewById(R.id.delay0);
        TextView delay3 = dialog.findViewById(R.id.delay3);
        TextView delay5 = dialog.findViewById(R.id.delay5);
        TextView delay10 = dialog.findViewById(R.id.delay10);
        TextView delay15 = dialog.findViewById(R.id.delay15);
        TextView delay30 = dialog.findViewById(R.id.delay30);
        TextView okbtn = dialog.findViewById(R.id.okbtn);

        // OK only shows the interstitial and closes the dialog; it saves nothing, because each row
        // tap has already saved its value.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvyConstants.show_inter_ad(ChargerActivity.this, null);
                dialog.dismiss();

            }
        });


        // The delay is stored as a string, and a missing key counts as "0", so the "0" row is
        // highlighted on first use.
        selected_delay_time = Paper.book().read("delay_time_charger", "0");

        // Six independent checks; a stored value outside the six listed strings would leave every
        // row plain.
        if (selected_delay_time.equalsIgnoreCase("0")) {
            delay0.setTypeface(null, Typeface.BOLD);
            delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
        } else {
            delay0.setTypeface(null, Typeface.NORMAL);
            delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("3")) {
            delay3.setTypeface(null, Typeface.BOLD);
            delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
        } else {
            delay3.setTypeface(null, Typeface.NORMAL);
            delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("5")) {
            delay5.setTypeface(null, Typeface.BOLD);
            delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
        } else {
            delay5.setTypeface(null, Typeface.NORMAL);
            delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("10")) {
            delay10.setTypeface(null, Typeface.BOLD);
            delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
        } else {
            delay10.setTypeface(null, Typeface.NORMAL);
            delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("15")) {
            delay15.setTypeface(null, Typeface.BOLD);
            delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
        } else {
            delay15.setTypeface(null, Typeface.NORMAL);
            delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("30")) {
            delay30.setTypeface(null, Typeface.BOLD);
            delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
        } else {
            delay30.setTypeface(null, Typeface.NORMAL);
            delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
        }

        // Each delay row writes its own string under "delay_time_charger", reads it back and
        // restyles all six rows. This one writes "0", so the first row becomes bold in
        // colorPrimary.
        delay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_charger", "0");
                selected_delay_time = Paper.book().read("delay_time_charger", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }
            }
        });

        // Writes "3"; after the read-back only the delay3 row matches and is highlighted.
        delay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_charger", "3");
                selected_delay_time = Paper.book().read("delay_time_charger", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }
            }
        });

        // Writes "5"; after the read-back only the delay5 row is highlighted.
        delay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_charger", "5");
                selected_delay_time = Paper.book().read("delay_time_charger", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }
            }
        });

        // Writes "10"; because the checks compare whole strings, "10" matches only the delay10 row
        // and not the "0" row.
        delay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_charger", "10");
                selected_delay_time = Paper.book().read("delay_time_charger", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }
            }
        });

        // Writes "15"; likewise an exact match, so only the delay15 row is highlighted.
        delay15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_charger", "15");
                selected_delay_time = Paper.book().read("delay_time_charger", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }
            }
        });

        // Writes "30"; after the read-back only the delay30 row is bold.
        delay30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_charger", "30");
                selected_delay_time = Paper.book().read("delay_time_charger", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ChargerActivity.this, R.color.black));
                }
            }
        });

        dialog.show();

    }

    /**
     * Reads both interstitial unit ids and hands them to the shared helper; EnvyLoadShowInter
     * decides how the two ids are used.
     */
    private void loadInterFirst() {

        google_ad_ids = getString(R.string.InterstitialAd_id);
        fb_ad_ids = getString(R.string.facebook_interstitial_one);

        envy_inter.loadInterstitial(ChargerActivity.this, google_ad_ids, fb_ad_ids);
    }

    /**
     * Unless fromfile is set, stopping finishes the activity, so leaving the screen closes it and
     * the armed or idle state is rebuilt from Paper on the next visit. The preview is stopped in
     * both cases, so it does not play in the background.
     */
    @Override
    protected void onStop() {

        if (fromfile) {
            fromfile = false;
        } else {
            finish();
        }
        mediaPlayer.stop();

        super.onStop();

    }

    /**
     * The timer is cancelled before the player is released so a pending onFinish cannot arm the
     * alarm after teardown. The player and both ad objects are released here.
     */
    @Override
    protected void onDestroy() {
        // Leaving during the arming countdown arms nothing. The preview player and the native ads
        // go with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mediaPlayer.release();
        if (native_Ad != null) {
            native_Ad.destroy();
        }
        if (fb_nativeAd != null) {
            fb_nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * MainActivity is started with "loadads" = "notload" before this screen finishes, matching the
     * back arrow. The super call follows as the final step.
     */
    @Override
    public void onBackPressed() {

        Intent intent=new Intent(ChargerActivity.this, MainActivity.class);
        intent.putExtra("loadads","notload");
        startActivity(intent);
        finish();

        super.onBackPressed();

    }
}

/*
 * Runs the screen that arms and disarms a proximity alarm service and sets that alarm's tune and
 * delay. Arming runs a five-second countdown. It then stores "checkservice_prox" as "true" through
 * Paper and starts SensorListener by Intent. Disarming deletes that key, and onCreate reads it to
 * restore the armed look on a later visit. Two dialogs store the tune and delay as Paper strings
 * and restyle their options after each tap, while the mediaPlayer field previews built-in tunes.
 * An interstitial is preloaded and shown when either dialog is confirmed. When online, a Google
 * native ad is requested, with a Facebook native ad loaded only if that request fails.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyConstants;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyLoadShowInter;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.SensorListener;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

/**
 * The back arrow, the system back key and both branches of the cancel button each start
 * MainActivity with the extra loadads=notload and then finish this activity. Leaving this screen
 * therefore always lands on the main screen, not on whatever was below it in the task.
 */
public class ProximityActivity extends AppCompatActivity {

    /**
     * When false, its starting value, onStop finishes the activity. When true, the next onStop
     * resets it to false and leaves the activity alive, so it lets exactly one stop pass.
     */
    boolean fromfile =false;
    /**
     * check holds the "checkservice_prox" value read once in onCreate, with null turned into "".
     * It is not re-read after the countdown arms the service. selected_tune holds the tune key
     * most recently read back from Paper inside the tune dialog.
     */
    String selected_tune, check;
    LinearLayout btn_main;
    TextView cancel_btn, counter_text;
    ImageView activatebtn, counter_bg, activated_bg,back_btn;
    /**
     * Null until the activate button is first tapped. onDestroy therefore checks it for null
     * before cancelling.
     */
    private CountDownTimer countDownTimer;
    SensorListener sensorListener;
    SensorListener service;
    /**
     * Starts as the bare player created in onCreate. Each tune tap replaces it with a
     * MediaPlayer.create instance for that clip, so stop in onStop and release in onDestroy act on
     * whichever player was made last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the delay key as a string, for example "10". The dialog treats "0" as the value when
     * nothing is stored.
     */
    private String selected_delay_time;
    ScrollView fb_main;
    RelativeLayout alarm_tune_btn, alarm_icon;
    Context context;
    /**
     * Kept in a field so onAdLoaded can check that a callback belongs to this ad, and so onDestroy
     * can destroy it.
     */
    private NativeAd fb_nativeAd;
    /**
     * The Google native ad currently on screen. A newer ad destroys the previous one before taking
     * its place, and onDestroy destroys the last one.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad;
    LinearLayout nativead;
    /**
     * Shared instance from EnvyLoadShowInter.getInstance. loadInterFirst asks it to load an
     * interstitial before any dialog's OK button tries to show one.
     */
    EnvyLoadShowInter envy_inter;
    String fb_ad_ids, google_ad_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_proximity);

        //inter
        envy_inter = EnvyLoadShowInter.getInstance(ProximityActivity.this);
        // Runs before the connectivity check, so the interstitial load is requested even when
        // Utils.isInternetAvailable later reports no connection.
        loadInterFirst();

        // Gives the tune handlers, onStop and onDestroy a non-null player even if no tune is ever
        // tapped on this visit.
        mediaPlayer = new MediaPlayer();
        nativead = findViewById(R.id.nativead);
        fb_main = findViewById(R.id.fb_main);

        // When offline, both ad containers are hidden and no native request is made. native_Ad and
        // fb_nativeAd then stay null, which onDestroy allows for.
        if (Utils.isInternetAvailable(this)) {
            nativead.setVisibility(View.VISIBLE);
            refreshAd();
        } else {
            fb_main.setVisibility(View.GONE);
            nativead.setVisibility(View.GONE);
        }


        // Paper must be initialised before the first Paper.book() call, the armed-flag read below.
        // Everything above this line stays off Paper.
        Paper.init(this);

        // The instance is only constructed on API 21 and above, so sensorListener is null on older
        // devices. Arming does not use it: onFinish starts the service through an Intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sensorListener = new SensorListener();
        }
        activatebtn = findViewById(R.id.activatebtn);
        btn_main = findViewById(R.id.btn_main);
        cancel_btn = findViewById(R.id.cancel_btn);
        counter_text = findViewById(R.id.counter_text);
        counter_bg = findViewById(R.id.counter_bg);
        activated_bg = findViewById(R.id.activated_bg);
        back_btn = findViewById(R.id.back_btn);
        alarm_icon = findViewById(R.id.alarm_icon);
        alarm_tune_btn = findViewById(R.id.alarm_tune_btn);

        // Same exit as onBackPressed and the cancel paths: open MainActivity with the loadads
        // extra and drop this screen.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ProximityActivity.this, MainActivity.class);
                intent1.putExtra("loadads","notload");
                startActivity(intent1);
                finish();
            }
        });




        // A missing key reads as null and becomes "". Only a stored "true", in any letter case,
        // counts as armed below. For example, "TRUE" arms the view and "false" or "" leaves the
        // activate button showing.
        check = Paper.book().read("checkservice_prox");
        if (check == null) {
            check = "";
        }

        // Shows the armed state straight away, with no countdown. The label "Stop Alarm" is what
        // makes the cancel handler take its disarm branch rather than its abort branch.
        if (check.equalsIgnoreCase("true")) {
            counter_text.setText("Activated");
            counter_text.setVisibility(View.VISIBLE);
            btn_main.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.VISIBLE);
            cancel_btn.setText("Stop Alarm");
            counter_bg.setVisibility(View.GONE);
            activated_bg.setVisibility(View.VISIBLE);
        }



        // When the screen opened already armed, the tap only shows a toast. Otherwise it starts
        // the five-second countdown that ends by starting the service.
        activatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!check.equalsIgnoreCase("true")) {
                    // Runs 5000 ms in total with a tick every 800 ms. Each tick shows whole
                    // seconds left by integer division: 4200 ms shows "4", 3400 shows "3" and 600
                    // shows "0". The visibility calls repeat on each tick, but setting the same
                    // visibility again changes nothing.
                    countDownTimer = new CountDownTimer(5000, 800) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            counter_text.setText("" + millisUntilFinished / 1000);
                            counter_text.setVisibility(View.VISIBLE);
                            btn_main.setVisibility(View.GONE);
                            cancel_btn.setVisibility(View.VISIBLE);
                            // From the first tick on, the activate button is hidden for the rest
                            // of this visit. The cancel button, now visible with its layout label,
                            // becomes the only control.
                            activatebtn.setVisibility(View.GONE);
                            counter_bg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            // Changing the label from the running state to "Stop Alarm" switches
                            // the cancel button's meaning from aborting the countdown to disarming
                            // the running service.
                            counter_text.setText("Activated");
                            cancel_btn.setText("Stop Alarm");
                            counter_bg.setVisibility(View.GONE);
                            activated_bg.setVisibility(View.VISIBLE);
                            // The flag is written before the service starts, so a later onCreate
                            // finds "true" and restores the armed look even if this activity has
                            // been finished meanwhile.
                            if (service == null) {
                                Paper.book().write("checkservice_prox", "true");
                                Intent intent = new Intent(ProximityActivity.this, SensorListener.class);
                                startService(intent);
                            }

                        }
                    }.start();

                } else {
                    Toast.makeText(ProximityActivity.this, "Already Activated", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The button's own text serves as its mode, so the label set by onTick, onFinish or
        // onCreate decides what a tap does.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than cached, because onFinish can change the label while
                // the screen is showing.
                String btntext = cancel_btn.getText().toString();


                // "Cancel", in any case, means the countdown has not finished. Cancelling the
                // timer stops onFinish from ever running, so nothing is written to Paper and no
                // service starts. Any other label, such as "Stop Alarm", takes the disarm branch.
                if (btntext.equalsIgnoreCase("Cancel")) {
                    countDownTimer.cancel();
                    Intent intent = new Intent(ProximityActivity.this, MainActivity.class);
                    intent.putExtra("loadads","notload");
                    startActivity(intent);
                    finish();
                } else {
                    // Disarming clears the persisted flag, resets Utils.proximity and stops the
                    // service. The next visit therefore starts in the unarmed state.
                    Paper.book().delete("checkservice_prox");
                    Utils.proximity = false;
                    Intent intent = new Intent(ProximityActivity.this, SensorListener.class);
                    stopService(intent);
                    Intent intent1 = new Intent(ProximityActivity.this, MainActivity.class);
                    intent1.putExtra("loadads","notload");
                    startActivity(intent1);
                    finish();
                }



            }
        });

        // Tapping the alarm icon opens the delay picker.
        alarm_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delaytimedialog();
            }
        });

        // Tapping the tune row opens the built-in tune picker.
        alarm_tune_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecttunedialog();
            }
        });


    }

    /**
     * Reads the Google and Facebook interstitial unit ids from string resources, keeps them in
     * fields and passes both to the shared loader. Showing happens later, through
     * EnvyConstants.show_inter_ad in the dialogs' OK handlers.
     */
    private void loadInterFirst() {
        google_ad_ids = getString(R.string.InterstitialAd_id);
        fb_ad_ids = getString(R.string.facebook_interstitial_one);

        envy_inter.loadInterstitial(this,google_ad_ids,fb_ad_ids);

    }

    /**
     * Requests one Google native ad. On success the Google container (nativead) is shown and the
     * Facebook one (fb_main) hidden. On failure the two swap and fb_load_NativeAd runs, so at most
     * one network's native ad is requested past this point.
     */
    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance));

        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        // Hides the Facebook area in case an earlier failure had made it visible,
                        // so only one ad container shows at a time.
                        fb_main.setVisibility(View.GONE);
                        nativead.setVisibility(View.VISIBLE);
                        // Each loaded native ad holds resources until destroyed, so the one being
                        // replaced is freed before the field is overwritten.
                        if (native_Ad != null) {
                            native_Ad.destroy();
                        }
                        native_Ad = unifiedNativeAd;
                        // The nativebanner view is inflated without a parent and filled by
                        // Utils.BannerUnifiedNativeAdView. The placeholder is cleared before
                        // adding, so it only ever holds one ad view.
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder3);
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.nativebanner, null);
                        Utils.BannerUnifiedNativeAdView(native_Ad, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Default options: nothing about media or ad choices placement is customised.
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().build();



        // The failure listener is the only AdListener callback overridden. Clicks, opens and
        // impressions use the library's empty defaults.
        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Fall back to the Facebook native ad.
                                fb_main.setVisibility(View.VISIBLE);
                                nativead.setVisibility(View.GONE);
                                fb_load_NativeAd();

                            }
                        })
                        .withNativeAdOptions(adOptions)
                        .build();

        // Sends a single request. refreshAd is only called from onCreate when a connection is
        // available, so there is one Google request per creation of this activity.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates a Facebook NativeAd from the native_advance_fb resource and loads it. Only
     * onAdLoaded does any work. On error, media download, click or impression nothing changes, so
     * the fb_main area made visible by the Google failure path stays as it was.
     */
    private void fb_load_NativeAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        fb_nativeAd = new NativeAd(this, getString(R.string.native_advance_fb));
        fb_nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for an ad object that is no longer the one in fb_nativeAd. It
                // also returns when the field is null, so only the ad this screen currently holds
                // is inflated.
                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    return;
                }
                // Fills the native_ad_container looked up when the load began. That view lives
                // inside fb_main, which the Google failure path has already made visible.
                Utils.fb_inflateAd(ProximityActivity.this, fb_nativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fb_nativeAd.loadAd();
    }

    /**
     * Opens a title-less dialog on a transparent background listing five built-in tunes. The
     * chosen tune is shown bold in colorPrimary and the others normal in black. Each tap previews
     * the clip, saves the choice at once and restyles all five, so the OK button only closes the
     * dialog.
     */
    private void selecttunedialog() {
        Dialog dialog = new Dialog(ProximityActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.select_tune_layout);

        TextView tune1 = dialog.findViewById(R.id.tune1);
        TextView tune2 = dialog.findViewById(R.id.tune2);
        TextView tune3 = dialog.findViewById(R.id.tune3);
        TextView tune4 = dialog.findViewById(R.id.tune4);
        TextView tune5 = dialog.findViewById(R.id.tune5);
        TextView okButton = dialog.findViewById(R.id.okbtn);
        // This local check hides the field of the same name and reads the custom-file flag,
        // defaulting to "false" when nothing is stored.
        String check = Paper.book().read("fromfile_prox", "false");

        // A custom file from onActivityResult is the current tune source, so none of the five
        // built-ins is highlighted.
        if (check.equalsIgnoreCase("true")) {
            tune1.setTypeface(null, Typeface.NORMAL);
            tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            tune2.setTypeface(null, Typeface.NORMAL);
            tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            tune3.setTypeface(null, Typeface.NORMAL);
            tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            tune4.setTypeface(null, Typeface.NORMAL);
            tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            tune5.setTypeface(null, Typeface.NORMAL);
            tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        } else {
            // With nothing stored, the default "tune1" highlights the first option. A stored value
            // outside tune1 to tune5 matches none of the five checks, leaving all of them plain.
            selected_tune = Paper.book().read("raw_tune_prox", "tune1");

            if (selected_tune.equalsIgnoreCase("tune1")) {
                tune1.setTypeface(null, Typeface.BOLD);
                tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
            } else {
                tune1.setTypeface(null, Typeface.NORMAL);
                tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune2")) {
                tune2.setTypeface(null, Typeface.BOLD);
                tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
            } else {
                tune2.setTypeface(null, Typeface.NORMAL);
                tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune3")) {
                tune3.setTypeface(null, Typeface.BOLD);
                tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
            } else {
                tune3.setTypeface(null, Typeface.NORMAL);
                tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune4")) {
                tune4.setTypeface(null, Typeface.BOLD);
                tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
            } else {
                tune4.setTypeface(null, Typeface.NORMAL);
                tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            }

            if (selected_tune.equalsIgnoreCase("tune5")) {
                tune5.setTypeface(null, Typeface.BOLD);
                tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
            } else {
                tune5.setTypeface(null, Typeface.NORMAL);
                tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
            }
        }


        // The choice is already saved by the tap handlers, so OK only shows the interstitial,
        // silences the preview and closes. Closing the dialog any other way keeps the saved
        // choice.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnvyConstants.show_inter_ad(ProximityActivity.this, null);
                mediaPlayer.stop();
                dialog.dismiss();
            }
        });


        tune1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After stop(), isPlaying() reports false, so the block below runs on every tap.
                // It releases the old player, creates one for the audio1 clip and starts it. A
                // second tap on the same tune restarts the clip from the beginning.
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ProximityActivity.this, R.raw.audio1);
                    mediaPlayer.start();
                }
                // Writing "false" to fromfile_prox makes the built-in tune win over any earlier
                // custom file. uri_tune_prox is left untouched, so that Uri stays stored.
                Paper.book().write("raw_tune_prox", "tune1");
                Paper.book().write("fromfile_prox", "false");
                // Reading back returns the value just written. Here selected_tune becomes "tune1",
                // so the first check below bolds tune1 and the other four fall to their normal,
                // black branches.
                selected_tune = Paper.book().read("raw_tune_prox", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Same sequence for the second option: preview the audio2 clip, store "tune2" and clear
        // the custom-file flag.
        tune2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ProximityActivity.this, R.raw.audio2);
                    mediaPlayer.start();
                }

                Paper.book().write("raw_tune_prox", "tune2");
                Paper.book().write("fromfile_prox", "false");

                // The read-back yields "tune2". Only the second check matches, so tune2 turns bold
                // in colorPrimary, including tune1 if it had been highlighted before.
                selected_tune = Paper.book().read("raw_tune_prox", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Same sequence for the third option, with the audio3 clip and the key "tune3".
        tune3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ProximityActivity.this, R.raw.audio3);
                    mediaPlayer.start();
                }
                Paper.book().write("raw_tune_prox", "tune3");
                Paper.book().write("fromfile_prox", "false");
                // Read back as "tune3". The third check bolds tune3 and the remaining four are set
                // plain, whatever the previous selection was.
                selected_tune = Paper.book().read("raw_tune_prox", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Same sequence for the fourth option, with the audio4 clip and the key "tune4".
        tune4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ProximityActivity.this, R.raw.audio4);
                    mediaPlayer.start();
                }
                Paper.book().write("raw_tune_prox", "tune4");
                Paper.book().write("fromfile_prox", "false");
                // Read back as "tune4", so only tune4 takes the bold colorPrimary style after this
                // tap.
                selected_tune = Paper.book().read("raw_tune_prox", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Same sequence for the fifth option, with the audio5 clip and the key "tune5".
        tune5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(ProximityActivity.this, R.raw.audio5);
                    mediaPlayer.start();
                }
                Paper.book().write("raw_tune_prox", "tune5");
                Paper.book().write("fromfile_prox", "false");
                // Read back as "tune5". The last check bolds tune5, and each of the first four
                // checks takes its else branch.
                selected_tune = Paper.book().read("raw_tune_prox", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {
                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune2")) {
                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune3")) {
                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune4")) {
                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_tune.equalsIgnoreCase("tune5")) {
                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Shown only after every listener is attached, so no tap can reach an option before its
        // handler exists.
        dialog.show();
    }
    /**
     * Loads a banner into the given AdView with a default AdRequest. The view itself comes from
     * the caller.
     */
    private void runAds(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Handles the result for request code 1. On RESULT_OK it marks a custom file as the tune
     * source and stores the returned Uri as a string under "uri_tune_prox". Any other result code
     * only shows "No Tone Selected" and leaves the stored settings as they were. Other request
     * codes pass straight to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Setting fromfile_prox to "true" is what makes the next tune dialog leave all
                // five built-ins unhighlighted. A later tap on any built-in sets it back to
                // "false".
                Paper.book().write("fromfile_prox", "true");
                Uri select_tone_uri = data.getData();
                Paper.book().write("uri_tune_prox", select_tone_uri.toString());

                Toast.makeText(ProximityActivity.this, "Custom Tone Selected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ProximityActivity.this, "No Tone Selected", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens a title-less transparent dialog with six delay options, stored as the strings "0",
     * "3", "5", "10", "15" and "30" under "delay_time_prox". This class only stores and highlights
     * these strings and never converts them to a number. As with tunes, each tap saves at once and
     * restyles all six.
     */
    private void delaytimedialog() {

        Dialog dialog = new Dialog(ProximityActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alarm_delay_layout);
        TextView delay0 = dialog.findViewById(R.id.delay0);
        TextView delay3 = dialog.findViewById(R.id.delay3);
        TextView delay5 = dialog.findViewById(R.id.delay5);
        TextView delay10 = dialog.findViewById(R.id.delay10);
        TextView delay15 = dialog.findViewById(R.id.delay15);
        TextView delay30 = dialog.findViewById(R.id.delay30);
        TextView okButton = dialog.findViewById(R.id.okbtn);
        // The delay is already saved when an option is tapped, so OK only shows the interstitial
        // and closes the dialog.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnvyConstants.show_inter_ad(ProximityActivity.this, null);
                dialog.dismiss();
            }
        });

        // With nothing stored the default "0" highlights delay0 on first opening. A stored string
        // that matches none of the six values leaves every option plain.
        selected_delay_time = Paper.book().read("delay_time_prox", "0");
        if (selected_delay_time.equalsIgnoreCase("0")) {
            delay0.setTypeface(null, Typeface.BOLD);
            delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
        } else {
            delay0.setTypeface(null, Typeface.NORMAL);
            delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("3")) {
            delay3.setTypeface(null, Typeface.BOLD);
            delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
        } else {
            delay3.setTypeface(null, Typeface.NORMAL);
            delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("5")) {
            delay5.setTypeface(null, Typeface.BOLD);
            delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
        } else {
            delay5.setTypeface(null, Typeface.NORMAL);
            delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("10")) {
            delay10.setTypeface(null, Typeface.BOLD);
            delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
        } else {
            delay10.setTypeface(null, Typeface.NORMAL);
            delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("15")) {
            delay15.setTypeface(null, Typeface.BOLD);
            delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
        } else {
            delay15.setTypeface(null, Typeface.NORMAL);
            delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        }

        if (selected_delay_time.equalsIgnoreCase("30")) {
            delay30.setTypeface(null, Typeface.BOLD);
            delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
        } else {
            delay30.setTypeface(null, Typeface.NORMAL);
            delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
        }


        // Stores "0". The read-back then returns "0", so delay0 alone turns bold in colorPrimary
        // and the other five are reset to black.
        delay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paper.book().write("delay_time_prox", "0");
                selected_delay_time = Paper.book().read("delay_time_prox", "0");
                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }


            }
        });
        // Stores "3". After the read-back only the second check matches, so delay3 is highlighted
        // and delay0, if it was chosen before, returns to normal.
        delay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paper.book().write("delay_time_prox", "3");
                selected_delay_time = Paper.book().read("delay_time_prox", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Stores "5". The read-back yields "5", so only delay5 passes its check and takes the bold
        // style.
        delay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paper.book().write("delay_time_prox", "5");
                selected_delay_time = Paper.book().read("delay_time_prox", "0");
                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Stores "10". Because each option is compared with equalsIgnoreCase against the whole
        // string, "10" matches only delay10 and not delay0.
        delay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paper.book().write("delay_time_prox", "10");
                selected_delay_time = Paper.book().read("delay_time_prox", "0");
                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Stores "15". Once read back, only delay15 is bold, and the same full comparison keeps
        // delay5 plain.
        delay15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paper.book().write("delay_time_prox", "15");
                selected_delay_time = Paper.book().read("delay_time_prox", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Stores "30". The read-back bolds delay30 and sets the other five to normal, black text.
        delay30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paper.book().write("delay_time_prox", "30");
                selected_delay_time = Paper.book().read("delay_time_prox", "0");

                if (selected_delay_time.equalsIgnoreCase("0")) {
                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("3")) {
                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("5")) {
                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("10")) {
                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("15")) {
                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }

                if (selected_delay_time.equalsIgnoreCase("30")) {
                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.colorPrimary));
                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(ProximityActivity.this, R.color.black));
                }
            }
        });
        // Shown only after all six option listeners and the OK listener are attached.
        dialog.show();
    }


    /**
     * Unless fromfile was set, stopping finishes this activity, so sending the app to the
     * background ends the screen. A later visit runs onCreate again and rebuilds the armed look
     * from Paper. Stopping the player here silences a tune preview when the screen leaves the
     * foreground.
     */
    @Override
    protected void onStop() {
        if(fromfile){
            fromfile =false;
        }else {
            finish();
        }
        mediaPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Leaving during the arming countdown arms nothing. The preview player and the native ads
        // go with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mediaPlayer.release();
        // Both ad fields stay null when the device was offline in onCreate or no ad has loaded
        // yet, hence the separate null checks.
        if (native_Ad != null) {
            native_Ad.destroy();
        }
        if (fb_nativeAd != null) {
            fb_nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Behaves like the back arrow: it opens MainActivity with the loadads extra, then finishes
     * this activity before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(ProximityActivity.this,MainActivity.class);
        i.putExtra("loadads","notload");
        startActivity(i);
        finish();
        super.onBackPressed();
    }


}

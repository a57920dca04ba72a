/*
 * Arms and disarms a motion alarm and lets the user pick its tune and delay. Pressing activate
 * runs a five-second countdown; when it ends, the code writes "true" under the Paper key
 * "checkservice_motion" and starts the Shaker service. The stop button deletes that key and stops
 * the service, and onCreate reads the key back to choose between the armed and unarmed layouts.
 * Two dialogs store the tune and delay choices in Paper as soon as an option is clicked, and the
 * tune dialog also plays a preview through one shared MediaPlayer that the lifecycle methods stop
 * and release. Ads run alongside: an interstitial is preloaded in onCreate and shown from each
 * dialog's OK button, and a Google native ad is requested that falls back to a com.facebook.ads
 * native ad if it fails.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.alvemex.antitheft.mobiletheft.donttouch.Service.Shaker;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

/**
 * Everything shown on screen follows one stored flag: a "checkservice_motion" value equal to
 * "true" in any case opens the armed layout, and anything else leaves the activate button waiting.
 * Each exit shown here (back arrow, cancel or stop button, system back) starts MainActivity with
 * the extra "loadads" set to "notload" and then finishes this activity, so the screen is rebuilt
 * from storage every time it is entered.
 */
public class MotionActivity extends AppCompatActivity {
    Context context;
    ImageView activatebtn;
    LinearLayout btn_main;
    TextView cancel_btn;
    TextView counter_text;
    ImageView back_btn;
    RelativeLayout alarm_icon;
    RelativeLayout tune_btn;
    /**
     * Compared with null in the countdown's onFinish, which starts the service only while this is
     * null; the field is private and no code in this class assigns it.
     */
    private Shaker shaker;
    /**
     * Preview player for the built-in tunes. It is created empty in onCreate, replaced by each
     * tune click after a release, stopped in onStop and by the tune dialog's OK button, and
     * released in onDestroy. Any new code that swaps it out must release the old instance first,
     * as the tune listeners do.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Arming countdown. It stays null until the activate button is first pressed, which is why
     * onDestroy checks for null before cancelling it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Copy of the stored "checkservice_motion" value, read once in onCreate, with null replaced by
     * "" so that equalsIgnoreCase can be called on it. onFinish writes the stored flag but does
     * not touch this field.
     */
    String check = "";
    /**
     * When true, the next onStop resets it to false and skips finish(), so it lets the activity
     * survive exactly one stop.
     */
    boolean fromfile = false;
    /**
     * Tune key last read from storage, one of "tune1" to "tune5" when set by the dialog; each tune
     * click re-reads it before restyling the options.
     */
    private String selected_tune;
    /**
     * Delay choice last read from storage, kept as a string and compared as text against "0", "3",
     * "5", "10", "15" and "30".
     */
    private String selected_delay_time;
    ImageView counter_bg;
    ImageView activated_bg;


    /**
     * Shared interstitial helper obtained from getInstance; onCreate asks it to load with both ad
     * unit ids through loadInterFirst.
     */
    EnvyLoadShowInter envy_inter;
    /**
     * Ad unit ids read from string resources in loadInterFirst, one for each ad network, and
     * passed together to the interstitial loader.
     */
    String google_ad_ids, fb_ad_ids;

    LinearLayout nativead;

    /**
     * The Google native ad currently shown. It is kept so that it can be destroyed when a newer
     * one arrives and again in onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad;
    AdRequest adReques;
    ScrollView fb_main;
    /**
     * Fallback native ad. It is created only after the Google request fails and stays null
     * otherwise, which the null check in onDestroy allows for.
     */
    private NativeAd fb_nativeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run before setContentView and the view lookups below.
        super.onCreate(savedInstanceState);

        // Every findViewById call below depends on this layout having been set first.
        setContentView(R.layout.activity_motion);
        // The empty player means the field already holds an object before any tune is clicked, so
        // the first tune click, onStop and onDestroy all have something to call stop or release
        // on.
        mediaPlayer = new MediaPlayer();

        // The interstitial request goes out before any views are bound, so it has the whole time
        // the user spends on the screen to load before a dialog's OK button asks for it.
        envy_inter = EnvyLoadShowInter.getInstance(this);
        loadInterFirst();


        // Both native ad containers are looked up before the connectivity check because either
        // branch below changes their visibility.
        nativead = findViewById(R.id.nativead);
        fb_main = findViewById(R.id.fb_main);

        // With no connection, both ad containers are hidden and no native request is made. With a
        // connection, the Google container is shown first, and refreshAd later decides whether the
        // fallback container takes its place.
        if (Utils.isInternetAvailable(this)) {
            nativead.setVisibility(View.VISIBLE);
            refreshAd();
        } else {
            fb_main.setVisibility(View.GONE);
            nativead.setVisibility(View.GONE);
        }


        // View lookups for the arming controls; the ids come from activity_motion, and the click
        // listeners below assume that each one exists in that layout.
        activatebtn = findViewById(R.id.activatebtn);
        btn_main = findViewById(R.id.btn_main);
        cancel_btn = findViewById(R.id.cancel_btn);
        counter_text = findViewById(R.id.counter_text);
        counter_bg = findViewById(R.id.counter_bg);
        activated_bg = findViewById(R.id.activated_bg);
        back_btn = findViewById(R.id.back_btn);


        alarm_icon = findViewById(R.id.alarm_icon);

        tune_btn = findViewById(R.id.tune_btn);

        // The back arrow leaves the same way as the system back button: it opens MainActivity with
        // "loadads" set to "notload" and then finishes, so this screen is not left behind it.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MotionActivity.this, MainActivity.class);
                intent.putExtra("loadads", "notload");
                startActivity(intent);
                finish();

            }
        });


        // Paper's single-argument read returns null for a missing key, hence the fallback to ""
        // just below. Any stored value other than "true" (ignoring case) leaves the screen in its
        // layout default, the unarmed look.
        check = Paper.book().read("checkservice_motion");
        if (check == null) {
            check = "";
        }

        // Restores the armed look when the screen is reopened: the counter reads "Activated", the
        // main button row is hidden, and the cancel button is relabelled "Stop Alarm", which sends
        // later clicks on it into the disarm branch of its listener.
        if (check.equalsIgnoreCase("true")) {
            counter_text.setText("Activated");
            counter_text.setVisibility(View.VISIBLE);
            btn_main.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.VISIBLE);
            cancel_btn.setText("Stop Alarm");
            counter_bg.setVisibility(View.GONE);
            activated_bg.setVisibility(View.VISIBLE);


        }

        // The activate button starts the countdown; arming is not stored until the countdown
        // finishes.
        activatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While the flag read in onCreate says "true", arming is refused with a toast.
                // Otherwise each press builds and starts a new timer.
                if (!check.equalsIgnoreCase("true")) {
                    // Counts 5000 ms in 800 ms steps. The digit shown is millisUntilFinished /
                    // 1000 with integer division, so ticks near 4999, 4199, 3399, 2599, 1799 and
                    // 999 ms show 4, 4, 3, 2, 1 and 0. The number is a rough countdown, not one
                    // step per second.
                    countDownTimer = new CountDownTimer(5000, 800) {
                        public void onTick(long millisUntilFinished) {
                            // Concatenating with "" turns the long into text for setText, so the
                            // numeric overload that takes a resource id is not called.
                            counter_text.setText((millisUntilFinished / 1000) + "");
                            counter_text.setVisibility(View.VISIBLE);
                            // Every tick repeats the same visibility changes, and only the first
                            // one has any effect. Hiding activatebtn here is what stops a second
                            // timer being started while this one runs.
                            btn_main.setVisibility(View.GONE);
                            cancel_btn.setVisibility(View.VISIBLE);
                            activatebtn.setVisibility(View.GONE);
                            counter_bg.setVisibility(View.VISIBLE);

                        }

                        // Runs only if the timer was not cancelled. It switches to the armed look
                        // and relabels the cancel button "Stop Alarm", so from now on that button
                        // disarms instead of cancelling.
                        public void onFinish() {
                            counter_text.setText("Activated");
                            cancel_btn.setText("Stop Alarm");
                            counter_bg.setVisibility(View.GONE);
                            activated_bg.setVisibility(View.VISIBLE);
                            if (shaker == null) {
                                // The flag is written before startService. This is the value the
                                // next onCreate reads to show the armed layout, and the value the
                                // stop branch deletes.
                                Paper.book().write("checkservice_motion", "true");
                                // Starts Shaker as a started service, so it keeps running after
                                // this activity finishes, until the stop button calls stopService.
                                Intent intent = new Intent(MotionActivity.this, Shaker.class);
                                startService(intent);
                            }

                        }
                    }.start();

                } else {
                    // Shown only when the screen was opened already armed, because then check is
                    // "true".
                    Toast.makeText(MotionActivity.this, "Already Activated", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The button's own label picks the action. A label of "Cancel" in any case means the
        // countdown is running and is abandoned. Any other label, including the "Stop Alarm" set
        // by onFinish and by onCreate's armed branch, disarms. The Cancel branch relies on
        // countDownTimer having been created by the activate button.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cancel_btn.getText().toString().equalsIgnoreCase("Cancel")) {
                    // Cancelling before onFinish means the flag is never written and the service
                    // is never started, so nothing has to be undone.
                    countDownTimer.cancel();

                    // Leaves for MainActivity with the same "notload" extra as the other exits.
                    Intent intent = new Intent(MotionActivity.this, MainActivity.class);
                    intent.putExtra("loadads", "notload");
                    startActivity(intent);
                    finish();
                } else {
                    // Disarming deletes the stored flag before stopping the service, so the next
                    // onCreate opens in the unarmed layout even if leaving the screen is
                    // interrupted.
                    Paper.book().delete("checkservice_motion");
                    Intent intent = new Intent(MotionActivity.this, Shaker.class);
                    stopService(intent);

                    // A second Intent is built for MainActivity because the first one targets the
                    // service class.
                    Intent intent2 = new Intent(MotionActivity.this, MainActivity.class);
                    intent2.putExtra("loadads", "notload");
                    startActivity(intent2);
                    finish();

                }

            }
        });

        // The alarm icon opens the delay chooser and the tune button opens the tune chooser. Both
        // dialogs store a choice as soon as an option is clicked, with no separate save step.
        alarm_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delaytimedialog();


            }
        });

        tune_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selecttunedialog();


            }
        });


    }

    /**
     * Reads both interstitial ids from string resources into the fields and hands them to the
     * shared helper in one call. What the helper does with two ids is decided inside it.
     */
    private void loadInterFirst() {

        google_ad_ids=getString(R.string.InterstitialAd_id);
        fb_ad_ids=getString(R.string.facebook_interstitial_one);

        envy_inter.loadInterstitial(MotionActivity.this, google_ad_ids, fb_ad_ids);

    }

    /**
     * Requests one Google native ad. On success the ad is shown in fl_adplaceholder3 inside the
     * nativead container. On failure the code switches to the fallback container and starts
     * fb_load_NativeAd. In both outcomes one container is made visible and the other is hidden.
     */
    private void refreshAd() {

        // The ad unit id comes from the string resource native_advance; the callbacks below run
        // once the request completes.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_advance))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {

                        // Hides the fallback container again, in case an earlier failure had
                        // already shown it.
                        fb_main.setVisibility(View.GONE);
                        nativead.setVisibility(View.VISIBLE);

                        // Only one Google native ad is held at a time, so the one being replaced
                        // is destroyed before the field is overwritten.
                        if (native_Ad != null) {
                            native_Ad.destroy();
                        }
                        native_Ad = unifiedNativeAd;
                        // Lookup of the placeholder that receives the inflated ad view; it sits
                        // inside the nativead container made visible just above.
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder3);
                        // Inflated without a parent so that it can be added by hand below; the
                        // nativebanner layout's root must be a NativeAdView for this cast to hold.
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.nativebanner, null);
                        // Utils binds the ad's content to the view before the view is attached to
                        // the screen.
                        Utils.BannerUnifiedNativeAdView(native_Ad, adView);
                        // Clearing the placeholder first means a repeated load replaces the old ad
                        // view instead of stacking a second one.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A Google failure hands over to the fallback network. The Google request
                        // is not retried from here.
                        fb_main.setVisibility(View.VISIBLE);
                        nativead.setVisibility(View.GONE);
                        fb_load_NativeAd();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // Each call sends a fresh, default AdRequest with no extra options.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Fallback native ad, loaded into native_ad_container. Errors, clicks, impressions and media
     * downloads are ignored, so if this load also fails, the container simply stays empty.
     */
    private void fb_load_NativeAd() {
        // Final, so that the anonymous listener below can use the container when the ad arrives.
        final NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

        // Stored in the field before loading, so the listener can compare the loaded ad against it
        // and onDestroy can destroy it.
        fb_nativeAd = new NativeAd(this, getString(R.string.native_advance_fb));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    // Ignores the callback if fb_nativeAd is null or is no longer the ad that was
                    // loaded, for example if the field was replaced before this load finished.
                    return;
                }

                // Utils lays the loaded ad into the container found at the start of the method.
                Utils.fb_inflateAd(MotionActivity.this, fb_nativeAd, nativeAdLayout);

            }

            @Override
            public void onAdClicked(Ad ad) {

                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // The listener is attached before loadAd so that no callback can arrive without it.
        fb_nativeAd.setAdListener(nativeAdListener);
        fb_nativeAd.loadAd();


    }

    /**
     * Tune chooser with five built-in tunes. It marks the stored choice in bold with the primary
     * colour. Each click plays a preview, stores that tune's key and clears the custom-file flag.
     * OK shows an interstitial, stops the preview and closes the dialog.
     */
    private void selecttunedialog() {

        // Final, so that the OK listener can dismiss this same dialog.
        final Dialog dialog = new Dialog(this);
        // A dialog with no title bar and a transparent window background shows only the shape
        // drawn by select_tune_layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(back);
        dialog.setContentView(R.layout.select_tune_layout);

        // Every option and the OK button come from the dialog's own layout, so the lookups go
        // through the dialog, not the activity.
        TextView tune1 = dialog.findViewById(R.id.tune1);
        TextView tune2 = dialog.findViewById(R.id.tune2);
        TextView tune3 = dialog.findViewById(R.id.tune3);
        TextView tune4 = dialog.findViewById(R.id.tune4);
        TextView tune5 = dialog.findViewById(R.id.tune5);
        TextView okbtn = dialog.findViewById(R.id.okbtn);

        // This local String has the same name as the boolean field, so inside this method the name
        // refers to the stored "fromfile_motion" text, which defaults to "false" when unset.
        String fromfile = Paper.book().read("fromfile_motion", "false");

        // When a custom file is the stored choice, all five built-in tunes are shown plain and
        // none is marked as chosen.
        if (fromfile.equalsIgnoreCase("true")) {

            tune1.setTypeface(null, Typeface.NORMAL);
            tune1.setTextColor(ContextCompat.getColor(this, R.color.black));

            tune2.setTypeface(null, Typeface.NORMAL);
            tune2.setTextColor(ContextCompat.getColor(this, R.color.black));

            tune3.setTypeface(null, Typeface.NORMAL);
            tune3.setTextColor(ContextCompat.getColor(this, R.color.black));

            tune4.setTypeface(null, Typeface.NORMAL);
            tune4.setTextColor(ContextCompat.getColor(this, R.color.black));

            tune5.setTypeface(null, Typeface.NORMAL);
            tune5.setTextColor(ContextCompat.getColor(this, R.color.black));


        } else {
            // Defaults to "tune1" when nothing is stored, so on a first visit the first option is
            // highlighted. A stored value outside tune1 to tune5 leaves all five plain.
            selected_tune = Paper.book().read("raw_tune_motion", "tune1");

            // Each of the five checks below sets both the typeface and the colour, so every option
            // ends up with one consistent style whichever branch runs.
            if (selected_tune.equalsIgnoreCase("tune1")) {

                tune1.setTypeface(null, Typeface.BOLD);
                tune1.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            } else {
                tune1.setTypeface(null, Typeface.NORMAL);
                tune1.setTextColor(ContextCompat.getColor(this, R.color.black));

            }

            if (selected_tune.equalsIgnoreCase("tune2")) {

                tune2.setTypeface(null, Typeface.BOLD);
                tune2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            } else {
                tune2.setTypeface(null, Typeface.NORMAL);
                tune2.setTextColor(ContextCompat.getColor(this, R.color.black));

            }


            if (selected_tune.equalsIgnoreCase("tune3")) {

                tune3.setTypeface(null, Typeface.BOLD);
                tune3.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            } else {
                tune3.setTypeface(null, Typeface.NORMAL);
                tune3.setTextColor(ContextCompat.getColor(this, R.color.black));

            }

            if (selected_tune.equalsIgnoreCase("tune4")) {

                tune4.setTypeface(null, Typeface.BOLD);
                tune4.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            } else {
                tune4.setTypeface(null, Typeface.NORMAL);
                tune4.setTextColor(ContextCompat.getColor(this, R.color.black));

            }

            if (selected_tune.equalsIgnoreCase("tune5")) {

                tune5.setTypeface(null, Typeface.BOLD);
                tune5.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            } else {
                tune5.setTypeface(null, Typeface.NORMAL);
                tune5.setTextColor(ContextCompat.getColor(this, R.color.black));

            }

        }



        // The choices are already stored by the option clicks, so OK only shows the interstitial
        // through EnvyConstants with a null second argument, stops any preview and closes the
        // dialog.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvyConstants.show_inter_ad(MotionActivity.this, null);
                // Stops a preview that may still be playing so that it does not continue after the
                // dialog closes.
                mediaPlayer.stop();
                dialog.dismiss();

            }
        });



        // Preview, then store. stop() leaves the player not playing, so the isPlaying check passes
        // and the old player is released before MediaPlayer.create loads audio1 and starts it.
        // Without the release, every click would hold another player's native resources until
        // garbage collection.
        tune1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MotionActivity.this, R.raw.audio1);
                    mediaPlayer.start();
                }
                // Stores the choice and sets "fromfile_motion" back to "false", so picking a
                // built-in tune replaces any custom file chosen earlier.
                Paper.book().write("raw_tune_motion", "tune1");
                Paper.book().write("fromfile_motion", "false");
                // Reads back the value just written, so selected_tune is "tune1" here, and the
                // blocks below make only tune1 bold and return the other four to plain.
                selected_tune = Paper.book().read("raw_tune_motion", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {

                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {

                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


                if (selected_tune.equalsIgnoreCase("tune3")) {

                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune4")) {

                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune5")) {

                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


            }
        });

        // Same flow as the tune1 listener, but it plays audio2 and stores "tune2".
        tune2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MotionActivity.this, R.raw.audio2);
                    mediaPlayer.start();
                }
                // Writing "tune2" and clearing the custom-file flag together keeps the two keys
                // consistent for the dialog's next opening.
                Paper.book().write("raw_tune_motion", "tune2");
                Paper.book().write("fromfile_motion", "false");
                // The read-back returns "tune2", so in the restyling below only the tune2 block
                // takes the bold, primary-coloured branch.
                selected_tune = Paper.book().read("raw_tune_motion", "tune1");


                // The full five-way restyle is repeated so that any option highlighted before this
                // click loses its bold style.
                if (selected_tune.equalsIgnoreCase("tune1")) {

                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {

                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


                if (selected_tune.equalsIgnoreCase("tune3")) {

                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune4")) {

                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune5")) {

                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

            }
        });


        // Same flow as the tune1 listener, but it plays audio3 and stores "tune3".
        tune3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MotionActivity.this, R.raw.audio3);
                    mediaPlayer.start();
                }
                // After this write, the dialog's next opening highlights tune3 unless a custom
                // file is picked afterwards.
                Paper.book().write("raw_tune_motion", "tune3");
                Paper.book().write("fromfile_motion", "false");
                // The read-back gives "tune3", so in the restyling below only tune3 turns bold.
                selected_tune = Paper.book().read("raw_tune_motion", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {

                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {

                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


                if (selected_tune.equalsIgnoreCase("tune3")) {

                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune4")) {

                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune5")) {

                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }
            }
        });

        // Same flow as the tune1 listener, but it plays audio4 and stores "tune4".
        tune4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MotionActivity.this, R.raw.audio4);
                    mediaPlayer.start();
                }
                // Overwrites whatever tune key was stored before; only one built-in tune is
                // remembered at a time.
                Paper.book().write("raw_tune_motion", "tune4");
                Paper.book().write("fromfile_motion", "false");
                // The read-back gives "tune4", so in the restyling below only tune4 turns bold.
                selected_tune = Paper.book().read("raw_tune_motion", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {

                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {

                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


                if (selected_tune.equalsIgnoreCase("tune3")) {

                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune4")) {

                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune5")) {

                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }
            }
        });

        // Same flow as the tune1 listener, but it plays audio5 and stores "tune5".
        tune5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.stop();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MotionActivity.this, R.raw.audio5);
                    mediaPlayer.start();
                }
                // Stores the last of the five keys; together with the "false" file flag, this is
                // what the dialog's opening branch reads next time.
                Paper.book().write("raw_tune_motion", "tune5");
                Paper.book().write("fromfile_motion", "false");
                // The read-back gives "tune5", so in the restyling below only tune5 turns bold.
                selected_tune = Paper.book().read("raw_tune_motion", "tune1");

                if (selected_tune.equalsIgnoreCase("tune1")) {

                    tune1.setTypeface(null, Typeface.BOLD);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune1.setTypeface(null, Typeface.NORMAL);
                    tune1.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune2")) {

                    tune2.setTypeface(null, Typeface.BOLD);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune2.setTypeface(null, Typeface.NORMAL);
                    tune2.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


                if (selected_tune.equalsIgnoreCase("tune3")) {

                    tune3.setTypeface(null, Typeface.BOLD);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune3.setTypeface(null, Typeface.NORMAL);
                    tune3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune4")) {

                    tune4.setTypeface(null, Typeface.BOLD);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune4.setTypeface(null, Typeface.NORMAL);
                    tune4.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_tune.equalsIgnoreCase("tune5")) {

                    tune5.setTypeface(null, Typeface.BOLD);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    tune5.setTypeface(null, Typeface.NORMAL);
                    tune5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

            }
        });


        // Shown only after the initial highlight is set and every listener is attached, so the
        // first frame already reflects the stored choice.
        dialog.show();


    }

    /**
     * Request code that onActivityResult compares against to pick out the tone-picker result.
     */
    private static final int CHOOSE_TONE = 1;

    /**
     * Records a picked custom tone. RESULT_OK sets "fromfile_motion" to "true", which makes the
     * tune dialog show no built-in tune as chosen, and saves the picked Uri under
     * "uri_tune_motion". A cancelled pick changes nothing in storage and only shows a toast. Other
     * request codes are passed straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_TONE) {
            if (resultCode == Activity.RESULT_OK) {
                Paper.book().write("fromfile_motion", "true");
                // This line requires data and its Uri to be non-null; the Uri is saved in its
                // string form, since that is what goes into Paper.
                Uri pickedUri = data.getData();
                Paper.book().write("uri_tune_motion", pickedUri.toString());
                Toast.makeText(MotionActivity.this, "Custom Tone Selected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MotionActivity.this, "No Tone Selected", Toast.LENGTH_SHORT).show();
            }
        }

        // The superclass still receives every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Delay chooser with six options, whose stored values are the strings "0", "3", "5", "10",
     * "15" and "30" under "delay_time_motion". Like the tune dialog, it highlights the stored
     * option, writes the new value on each click and restyles from a read-back. This class uses
     * the value only for the highlight.
     */
    private void delaytimedialog() {

        // The same untitled, transparent dialog set-up as the tune chooser, here with
        // alarm_delay_layout.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(back);
        dialog.setContentView(R.layout.alarm_delay_layout);

        // Six option views, one for each stored string; every lookup goes through the dialog's
        // content.
        TextView delay0 = dialog.findViewById(R.id.delay0);
        TextView delay3 = dialog.findViewById(R.id.delay3);
        TextView delay5 = dialog.findViewById(R.id.delay5);
        TextView delay10 = dialog.findViewById(R.id.delay10);
        TextView delay15 = dialog.findViewById(R.id.delay15);
        TextView delay30 = dialog.findViewById(R.id.delay30);
        TextView okbtn = dialog.findViewById(R.id.okbtn);


        // OK shows the interstitial and closes the dialog. The value was already stored by the
        // option click, so closing the dialog any other way keeps it too.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvyConstants.show_inter_ad(MotionActivity.this, null);
                dialog.dismiss();


            }
        });


        // Defaults to "0" when nothing is stored, so the first option starts highlighted. The
        // comparison is on text, so a stored value such as "03" would match none of the options
        // and all six would stay plain.
        selected_delay_time = Paper.book().read("delay_time_motion", "0");

        // Each of the six checks below sets both the typeface and the colour, so options that were
        // bold before are reset here too.
        if (selected_delay_time.equalsIgnoreCase("0")) {

            delay0.setTypeface(null, Typeface.BOLD);
            delay0.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else {
            delay0.setTypeface(null, Typeface.NORMAL);
            delay0.setTextColor(ContextCompat.getColor(this, R.color.black));

        }

        if (selected_delay_time.equalsIgnoreCase("3")) {

            delay3.setTypeface(null, Typeface.BOLD);
            delay3.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else {
            delay3.setTypeface(null, Typeface.NORMAL);
            delay3.setTextColor(ContextCompat.getColor(this, R.color.black));

        }

        if (selected_delay_time.equalsIgnoreCase("5")) {

            delay5.setTypeface(null, Typeface.BOLD);
            delay5.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else {
            delay5.setTypeface(null, Typeface.NORMAL);
            delay5.setTextColor(ContextCompat.getColor(this, R.color.black));

        }

        if (selected_delay_time.equalsIgnoreCase("10")) {

            delay10.setTypeface(null, Typeface.BOLD);
            delay10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else {
            delay10.setTypeface(null, Typeface.NORMAL);
            delay10.setTextColor(ContextCompat.getColor(this, R.color.black));

        }

        if (selected_delay_time.equalsIgnoreCase("15")) {

            delay15.setTypeface(null, Typeface.BOLD);
            delay15.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else {
            delay15.setTypeface(null, Typeface.NORMAL);
            delay15.setTextColor(ContextCompat.getColor(this, R.color.black));

        }

        if (selected_delay_time.equalsIgnoreCase("30")) {

            delay30.setTypeface(null, Typeface.BOLD);
            delay30.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else {
            delay30.setTypeface(null, Typeface.NORMAL);
            delay30.setTextColor(ContextCompat.getColor(this, R.color.black));

        }


        // Each option writes its own string, reads it back and restyles all six, which leaves only
        // the clicked option bold in the primary colour.
        delay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores "0", the same value that is used as the default when the key is missing.
                Paper.book().write("delay_time_motion", "0");

                // The read-back gives "0", so in the restyling below only delay0 takes the bold
                // branch.
                selected_delay_time = Paper.book().read("delay_time_motion", "0");


                if (selected_delay_time.equalsIgnoreCase("0")) {

                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("3")) {

                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("5")) {

                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("10")) {

                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("15")) {

                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("30")) {

                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


            }
        });



        // Same write, read-back and restyle flow as delay0, with the value "3".
        delay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces any earlier delay; only one value is kept under the key.
                Paper.book().write("delay_time_motion", "3");

                // The read-back gives "3", so only delay3 ends up bold.
                selected_delay_time = Paper.book().read("delay_time_motion", "0");


                if (selected_delay_time.equalsIgnoreCase("0")) {

                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("3")) {

                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("5")) {

                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("10")) {

                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("15")) {

                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("30")) {

                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }


            }
        });
        // Same flow as delay0, with the value "5".
        delay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_motion", "5");

                // The read-back gives "5", so only delay5 ends up bold.
                selected_delay_time = Paper.book().read("delay_time_motion", "0");


                if (selected_delay_time.equalsIgnoreCase("0")) {

                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("3")) {

                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("5")) {

                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("10")) {

                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("15")) {

                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("30")) {

                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

            }
        });



        // Same flow as delay0, with the value "10". Being two characters, it matches only the "10"
        // check, not "0".
        delay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_motion", "10");

                // equalsIgnoreCase compares the whole string, so "10" does not select delay0 even
                // though it ends in "0".
                selected_delay_time = Paper.book().read("delay_time_motion", "0");


                if (selected_delay_time.equalsIgnoreCase("0")) {

                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("3")) {

                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("5")) {

                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("10")) {

                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("15")) {

                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("30")) {

                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

            }
        });



        // Same flow as delay0, with the value "15".
        delay15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_motion", "15");

                // The read-back gives "15", so only delay15 ends up bold.
                selected_delay_time = Paper.book().read("delay_time_motion", "0");


                if (selected_delay_time.equalsIgnoreCase("0")) {

                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("3")) {

                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("5")) {

                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("10")) {

                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("15")) {

                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("30")) {

                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

            }
        });


        // Same flow as delay0, with the value "30", the last option.
        delay30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Paper.book().write("delay_time_motion", "30");

                // The read-back gives "30", so only delay30 ends up bold.
                selected_delay_time = Paper.book().read("delay_time_motion", "0");


                if (selected_delay_time.equalsIgnoreCase("0")) {

                    delay0.setTypeface(null, Typeface.BOLD);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay0.setTypeface(null, Typeface.NORMAL);
                    delay0.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("3")) {

                    delay3.setTypeface(null, Typeface.BOLD);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay3.setTypeface(null, Typeface.NORMAL);
                    delay3.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("5")) {

                    delay5.setTypeface(null, Typeface.BOLD);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay5.setTypeface(null, Typeface.NORMAL);
                    delay5.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("10")) {

                    delay10.setTypeface(null, Typeface.BOLD);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay10.setTypeface(null, Typeface.NORMAL);
                    delay10.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("15")) {

                    delay15.setTypeface(null, Typeface.BOLD);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay15.setTypeface(null, Typeface.NORMAL);
                    delay15.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

                if (selected_delay_time.equalsIgnoreCase("30")) {

                    delay30.setTypeface(null, Typeface.BOLD);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.colorPrimary));

                } else {
                    delay30.setTypeface(null, Typeface.NORMAL);
                    delay30.setTextColor(ContextCompat.getColor(MotionActivity.this, R.color.black));

                }

            }
        });

        // Shown after the initial highlight and all seven listeners are in place.
        dialog.show();

    }

    /**
     * Stops any preview, then finishes the activity on every stop unless the fromfile field is
     * set. In that case the flag is used up and the activity survives this one stop. A screen that
     * goes to the background is therefore closed, and rebuilt from stored state the next time it
     * is opened.
     */
    @Override
    protected void onStop() {
        // Ends a preview that was still playing when the screen left view, before the activity is
        // possibly finished below.
        mediaPlayer.stop();

        if (fromfile) {

            // Reset here so that only the one stop it was set for is skipped; the following stop
            // finishes as usual.
            fromfile = false;
        } else {
            finish();
        }
        super.onStop();
    }

    /**
     * Cleanup runs in a fixed order: the timer, the preview player, the Google native ad and then
     * the fallback ad, with each nullable field checked first. The superclass runs last.
     */
    @Override
    protected void onDestroy() {
        // Leaving during the arming countdown arms nothing. The preview player and the native ads
        // go with the screen.
        if (countDownTimer != null) {
            // Cancelling means onFinish never runs, so neither the stored flag nor the service is
            // touched.
            countDownTimer.cancel();
        }
        // Nothing in this class uses the player after this release.
        mediaPlayer.release();
        if (native_Ad != null) {
            // Frees the last Google native ad that was shown; earlier ones were already destroyed
            // when they were replaced.
            native_Ad.destroy();
        }
        if (fb_nativeAd != null) {
            fb_nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens MainActivity with the same "notload" extra as the other exits and finishes before
     * passing the event on to the superclass.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MotionActivity.this, MainActivity.class);
        intent.putExtra("loadads", "notload");
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

}

/*
 * Lets the user create a new unlock secret, either a 4-digit PIN typed on an on-screen keypad or a
 * drawn pattern, chosen by the "method" intent extra. Both input paths share count and
 * firsttimepass: the first entry is stored and count moves to 1, then a second entry must match it
 * before "pass" and "ispattern" are written to the "prefs" shared preferences and the screen
 * returns to UnlockMethodActivity. Pressing back during confirmation drops back to the first step.
 * Alongside this, two native ad slots each request a Google Mobile Ads native ad and, if that
 * fails, fall back to an Audience Network native ad; onDestroy releases whichever ads were loaded.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Settings;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;
import com.alvemex.antitheft.mobiletheft.donttouch.R;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import java.util.List;

public class CPatternPinActivity extends AppCompatActivity implements View.OnClickListener {
    PatternLockView mPatternLockView;
    LinearLayout pinlayout, pattenlayout;
    TextView title, passtitletext;
    /**
     * Holds the first entry (the 4 typed characters or the pattern string) until the confirmation
     * entry is compared against it.
     */
    String firsttimepass;
    /**
     * Step counter shared by the OK button, the pattern listener and onBackPressed: 0 means
     * waiting for the first entry, 1 means waiting for the confirmation; it is only incremented
     * from 0 or reset to 0.
     */
    int count;
    ImageView setpassbtn;
    EditText passedit;
    SharedPreferences sharedPreferences;
    RelativeLayout coordinatorLayout;
    Boolean ispassword;
    DataManager dataManager;
    AppSetting appSetting;

    /**
     * Kept in fields so onDestroy can release them and so each onAdLoaded callback can check that
     * it belongs to the current request.
     */
    private NativeAd fb_nativeAd, fb_nativeAd2;
    /**
     * One Google native ad per slot; a newly loaded ad replaces and destroys the previous one in
     * the same slot.
     */
    private com.google.android.gms.ads.nativead.NativeAd native_Ad, native_Ad2;
    RelativeLayout ad_main, ad_main2;
    ScrollView fb_main, fb_main2;
    ProgressBar progressBar, progressBar2;
    TextView tv_loading, tv_loading2;
    LinearLayout nativead, nativead2;

    TextView onetext;
    TextView twotext;
    TextView threetext;
    TextView fourtext;
    TextView fivetext;
    TextView sixtext;
    TextView seventext;
    TextView eighttext;
    TextView ninetext;
    TextView zerotext;
    LinearLayout delllayout, backlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, and the catch lets
        // the screen continue without one.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_c_pattern_pin);
        // Audience Network is initialised up front so the fallback loaders can run whenever a
        // Google request fails.
        AudienceNetworkAds.initialize(this);
        progressBar = findViewById(R.id.progressbar);
        tv_loading = findViewById(R.id.tv_loading);
        ad_main = findViewById(R.id.ad_stars);
        nativead = findViewById(R.id.nativead);
        fb_main = findViewById(R.id.fb_main);

        progressBar2 = findViewById(R.id.progressbar2);
        tv_loading2 = findViewById(R.id.tv_loading2);
        ad_main2 = findViewById(R.id.ad_stars2);
        nativead2 = findViewById(R.id.nativead2);
        fb_main2 = findViewById(R.id.fb_main2);

        // Ads are requested only when a connection is available; offline, both ad containers are
        // made INVISIBLE, so they still keep their space in the layout.
        if (Utils.isInternetAvailable(CPatternPinActivity.this)) {
            ad_main.setVisibility(View.VISIBLE);
            nativead.setVisibility(View.VISIBLE);

            ad_main2.setVisibility(View.VISIBLE);
            nativead2.setVisibility(View.VISIBLE);
            refreshAd();
            refreshAd2();
        } else {
            ad_main.setVisibility(View.INVISIBLE);
            ad_main2.setVisibility(View.INVISIBLE);
        }
        pinlayout = findViewById(R.id.pinlay);
        pattenlayout = findViewById(R.id.patternlay);
        coordinatorLayout = findViewById(R.id.ral);
        setpassbtn = findViewById(R.id.okbtn);


        Intent intent = getIntent();
        // The extra must be present, because equalsIgnoreCase is called on it; "pattern" in any
        // letter case shows the pattern grid, and any other value shows the PIN keypad.
        if (intent.getStringExtra("method").equalsIgnoreCase("pattern")) {
            pattenlayout.setVisibility(View.VISIBLE);
            pinlayout.setVisibility(View.GONE);
        } else {
            pattenlayout.setVisibility(View.GONE);
            pinlayout.setVisibility(View.VISIBLE);
        }
        // initialize must run before setonclicks, because setonclicks attaches listeners to the
        // views that initialize looks up.
        initialize();
        setonclicks();
        title = findViewById(R.id.titletextview);
        mPatternLockView = findViewById(R.id.pattern_lock_view);
        // The listener field is assigned when the activity object is built, so it is ready here.
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        // The OK button drives the two-step PIN flow, using count to tell the first entry from the
        // confirmation.
        setpassbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (count == 0) {
                    // Exactly 4 characters are required; any other length shows the snackbar and
                    // leaves count at 0.
                    if (passedit.getText().toString().length() == 4) {
                        firsttimepass = passedit.getText().toString();
                        // Cleared so the confirmation starts from an empty field.
                        passedit.setText(null);
                        passtitletext.setText("Enter your new password again to confirm");
                        count++;
                    } else {
                        Snackbar.make(coordinatorLayout, "Password must be of 4 digit", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                    }
                } else if (count == 1) {
                    String enteredpass = passedit.getText().toString();

                    if (enteredpass.length() == 4) {
                        // For digit strings this behaves like equals. Example: first "1234",
                        // second "1243" shows the error toast, count stays 1, and the field is not
                        // cleared.
                        if (enteredpass.equalsIgnoreCase(firsttimepass)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Both methods write the same "pass" key, and "ispattern" records
                            // which kind of secret it holds.
                            editor.putString("pass", enteredpass);
                            editor.putBoolean("ispattern", false);
                            editor.apply();
                            Toast.makeText(CPatternPinActivity.this, "Password Sucessfully Generated!", Toast.LENGTH_SHORT).show();
                            ispassword = true;

                            // finish removes this screen, so back from UnlockMethodActivity does
                            // not return here.
                            startActivity(new Intent(CPatternPinActivity.this, UnlockMethodActivity.class));
                            finish();

                        } else {
                            Toast.makeText(CPatternPinActivity.this, "Please Enter Correct Password", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Snackbar.make(coordinatorLayout, "Password must be of 4 digit", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                    }
                }
            }
        });

    }

    /**
     * Fills the first ad slot: on success it hides the fallback container and the spinner,
     * destroys any earlier ad and inflates the new one into fl_adplaceholder3; on failure it shows
     * the fallback container and starts the Audience Network request.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance));

        builder.forNativeAd(

                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        fb_main.setVisibility(View.GONE);
                        nativead.setVisibility(View.VISIBLE);

                        progressBar.setVisibility(View.GONE);
                        tv_loading.setVisibility(View.GONE);

                        // Destroying the replaced ad before overwriting the field releases it,
                        // since nothing else holds a reference to it.
                        if (native_Ad != null) {
                            native_Ad.destroy();
                        }

                        native_Ad = nativeAd;

                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder3);

                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_lock_screen_native, null);
                        Utils.populateFullAdavanceNative(nativeAd, adView);
                        // Clearing the placeholder first keeps exactly one ad view in it when
                        // several loads arrive.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                fb_main.setVisibility(View.VISIBLE);
                nativead.setVisibility(View.GONE);

                fb_load_NativeAd();

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Audience Network fallback for the first slot; an error hides the whole slot (ad_main)
     * instead of only its loading views.
     */
    private void fb_load_NativeAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        fb_nativeAd = new NativeAd(this, getString(R.string.native_advance_fb));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ad_main.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the ad object from the latest request is rendered; callbacks for any other
                // Ad object are ignored.
                if (fb_nativeAd == null || fb_nativeAd != ad) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);

                Utils.fb_full_nativeadvance_for_lock(CPatternPinActivity.this, fb_nativeAd, nativeAdLayout);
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
     * Same flow as refreshAd, but for the second slot, with the *2 views, fl_adplaceholder32 and
     * fb_load_NativeAd2 as its fallback; both slots use the same ad unit id.
     */
    private void refreshAd2() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance));

        builder.forNativeAd(

                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        progressBar2.setVisibility(View.GONE);
                        tv_loading2.setVisibility(View.GONE);
                        fb_main2.setVisibility(View.GONE);
                        nativead2.setVisibility(View.VISIBLE);
                        if (native_Ad2 != null) {
                            native_Ad2.destroy();
                        }

                        native_Ad2 = nativeAd;

                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder32);

                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_lock_screen_native, null);
                        Utils.populateFullAdavanceNative(nativeAd, adView);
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
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fallback for the second slot. onError only hides the slot's loading views.
     */
    private void fb_load_NativeAd2() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container2);
        fb_nativeAd2 = new NativeAd(this, getString(R.string.native_advance_fb));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressBar2.setVisibility(View.GONE);
                tv_loading2.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBar2.setVisibility(View.GONE);
                tv_loading2.setVisibility(View.GONE);
                // Unlike the first slot, the spinner and text are hidden before the identity
                // check, so even a callback for an older ad clears the loading views.
                if (fb_nativeAd2 == null || fb_nativeAd2 != ad) {
                    return;
                }
                Utils.fb_full_nativeadvance_for_lock(CPatternPinActivity.this, fb_nativeAd2, nativeAdLayout);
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
     * Registers this activity as the click handler for the digit keys, back and delete, and looks
     * up passtitletext, which the OK button and onBackPressed both update.
     */
    private void setonclicks() {
        onetext.setOnClickListener(this);
        twotext.setOnClickListener(this);
        threetext.setOnClickListener(this);
        fourtext.setOnClickListener(this);
        fivetext.setOnClickListener(this);
        sixtext.setOnClickListener(this);
        seventext.setOnClickListener(this);
        eighttext.setOnClickListener(this);
        ninetext.setOnClickListener(this);
        zerotext.setOnClickListener(this);
        onetext.setOnClickListener(this);
        backlayout.setOnClickListener(this);
        delllayout.setOnClickListener(this);
        passtitletext = findViewById(R.id.titlestate);
    }

    /**
     * Looks up the keypad views and the PIN field and loads the app settings through DataManager;
     * every field it sets must exist before setonclicks runs.
     */
    private void initialize() {
        onetext = findViewById(R.id.one);
        twotext = findViewById(R.id.two);
        threetext = findViewById(R.id.three);
        fourtext = findViewById(R.id.four);
        fivetext = findViewById(R.id.five);
        sixtext = findViewById(R.id.six);
        seventext = findViewById(R.id.seven);
        eighttext = findViewById(R.id.eight);
        ninetext = findViewById(R.id.nine);
        zerotext = findViewById(R.id.zero);
        passedit = findViewById(R.id.editpass);
        dataManager = new DataManager(CPatternPinActivity.this);
        appSetting = dataManager.getAppSetting();
        delllayout = findViewById(R.id.dell);
        backlayout = findViewById(R.id.back);
    }

    // The first drawn pattern is remembered; the second one must match it before it is saved.
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {

            if (count == 0) {
                // patternToString turns the dot sequence into a string for this grid, so the same
                // drawing gives the same string and the two drawings can be compared as text.
                firsttimepass = PatternLockUtils.patternToString(mPatternLockView, pattern);
                title.setText("Draw pattern again to confirm");
                count++;
            } else if (count == 1) {
                String pass = PatternLockUtils.patternToString(mPatternLockView, pattern);

                // A mismatch leaves count at 1, so the next drawing is compared with the same
                // first pattern until one matches or back resets the flow.
                if (pass.equalsIgnoreCase(firsttimepass)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The string is encoded again from the same pattern, giving the same value as
                    // pass.
                    editor.putString("pass", PatternLockUtils.patternToString(mPatternLockView, pattern));
                    editor.putBoolean("ispattern", true);
                    editor.apply();
                    Toast.makeText(CPatternPinActivity.this, "Pattern Sucessfully Generated!", Toast.LENGTH_SHORT).show();
                    ispassword = false;

                    startActivity(new Intent(CPatternPinActivity.this, UnlockMethodActivity.class));
                    finish();

                } else {
                    Toast.makeText(CPatternPinActivity.this, "Please enter correct pattern", Toast.LENGTH_SHORT).show();
                }
            }


            // Runs after every completed drawing, including after a save, so the grid is empty for
            // the next attempt.
            mPatternLockView.clearPattern();
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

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
        // The ads are destroyed before super.onDestroy runs.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // During confirmation, back returns to the first step in both modes, resetting both titles
        // and the PIN field; firsttimepass is left as is and is overwritten by the next first
        // entry. At the first step, back leaves for UnlockMethodActivity without saving anything.
        if (count == 1) {
            count = 0;
            passtitletext.setText("Enter your new 4 digit password");
            title.setText("Draw an unlock pattern");
            passedit.setText("");
        } else {
            startActivity(new Intent(CPatternPinActivity.this, UnlockMethodActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Digit keys append to the field and move the cursor to the end, back clears the field,
        // and delete removes the last character. The keypad sets no length limit, so a 5-digit
        // entry is only rejected when OK is pressed.
        switch (v.getId()) {
            case R.id.one:
                passedit.setText(passedit.getText().toString() + "1");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.two:
                passedit.setText(passedit.getText().toString() + "2");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.three:
                passedit.setText(passedit.getText().toString() + "3");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.four:
                passedit.setText(passedit.getText().toString() + "4");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.five:
                passedit.setText(passedit.getText().toString() + "5");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.six:
                passedit.setText(passedit.getText().toString() + "6");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.seven:
                passedit.setText(passedit.getText().toString() + "7");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.eight:
                passedit.setText(passedit.getText().toString() + "8");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.nine:
                passedit.setText(passedit.getText().toString() + "9");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.zero:
                passedit.setText(passedit.getText().toString() + "0");
                passedit.setSelection(passedit.getText().length());
                break;
            case R.id.back:
                passedit.setText("");
                break;
            case R.id.dell:
                // The text length is the end position of the last character. Example: "123" gives
                // delete(2, 3), leaving "12". The guard skips the delete when the field is empty.
                int cursorPosition = passedit.getText().length();
                if (cursorPosition > 0) {
                    passedit.getText().delete(cursorPosition - 1, cursorPosition);
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // The Home key finishes the screen and marks this app's first task as excluded from
        // recents; returning true consumes the event so it is not passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();

            // Hide this task from the recent apps list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.AppTask> tasks = am.getAppTasks();
                    if (tasks != null && tasks.size() > 0) {
                        tasks.get(0).setExcludeFromRecents(true);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
}

/*
 * Keeps one Google and one Facebook interstitial loaded in a process-wide singleton and shows
 * whichever is ready. loadInterstitial picks the first network from Inter_AD_Controller's priority
 * flag, and each failed load hands over to the other network through loadGoogleAd and loadFBAd
 * calling each other, bounded by the shared error counter. showGoogleAndFbAd first starts the
 * caller's destination, then shows the held Google ad, or else a loaded Facebook ad, and each
 * dismissal requests a replacement on its own network. The stored Paper "inapp" flag is read
 * before every load and show, and when true no ad is requested or shown.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.ADs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.alvemex.antitheft.mobiletheft.donttouch.Utils.Utils;

import io.paperdb.Paper;

public class EnvyLoadShowInter {
    private static EnvyLoadShowInter myInstance;
    private static final String TAG = "Google_Fb_ads";
    /**
     * errorCount counts consecutive load failures across both networks and is reset to 0 by any
     * successful load. Fallback continues while errorCount <= errorLimit (2), so a chain stops
     * after three failures in a row.
     */
    private int errorCount = 0, errorLimit = 2;
    /**
     * Application context taken from getInstance; a Facebook dismissal starts whereWantToGo from
     * it, and starting an activity from a non-activity context needs the intent to carry a
     * new-task flag.
     */
    private Context mContext;
    /**
     * Set by showGoogleAndFbAd and cleared right after it is started, so it is null between calls.
     */
    private Intent whereWantToGo = null;

    /**
     * ID strings from the latest loadInterstitial call; they are reused only when the Google ad is
     * reloaded after a dismissal.
     */
    String adsMob_id_globle, fb_id_globle;

    /**
     * Created once and reused for every later Facebook load, so the Facebook ID passed on the
     * first load stays in effect.
     */
    private InterstitialAd myFbInter;
    /**
     * Non-null only while a loaded Google ad has not yet been dismissed; while it is set,
     * loadGoogleAd requests nothing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd myInterstitial;


    public EnvyLoadShowInter(Context mContext) {
        this.mContext = mContext;

        Log.e(TAG, "Call TN_GoogleAds class");
    }

    /**
     * The application context of the first call is kept for the life of the process, so no
     * activity is held; contexts passed later are ignored.
     */
    public static EnvyLoadShowInter getInstance(Context context) {


        if (myInstance == null) {
            myInstance = new EnvyLoadShowInter(context.getApplicationContext());
        }
        return myInstance;
    }

    public void loadInterstitial(final Context ctx, final String google_ids, final String facebook_ids) {

        adsMob_id_globle = google_ids;
        fb_id_globle = facebook_ids;
        // Offline, nothing is requested and nothing is retried here; a later call has to start
        // loading again.
        if (Utils.isInternetAvailable_inter(ctx)) {
            // Priority only chooses the first network; moving to the other one happens in the
            // failure callbacks.
            if (Inter_AD_Controller.isGoogleonPeriorty == true) {
                loadGoogleAd(ctx, google_ids, facebook_ids);
            } else {
                loadFBAd(ctx, google_ids, facebook_ids);
            }
        }
    }

    private void loadGoogleAd(final Context ctx, final String google_ids, final String facebook_ids) {
        // With "inapp" true this returns at once, which also ends any fallback chain in progress.
        if (Paper.book().read("inapp", false)) {
            return;
        }
        // With Google disabled the request passes straight to Facebook without counting an error;
        // if Facebook is disabled too, loadFBAd stops because the Google switch is off, so the two
        // cannot call each other endlessly.
        if (Inter_AD_Controller.isgoogleSwitchEnabled == true) {
            // A held but unshown ad is kept rather than replaced, and no fallback is started.
            if (myInterstitial != null) {
                Log.e(TAG, "Google Ad Already loaded");
            } else {

                com.google.android.gms.ads.interstitial.InterstitialAd.load(ctx, google_ids, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        myInterstitial = interstitialAd;
                        errorCount = 0;
                        Log.e(TAG, "google Ad Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        myInterstitial = null;
                        Log.e(TAG, "onAdFailedToLoad: " + getReason(loadAdError.getCode()));
                        // Both networks add to this one counter, so the chain alternates: from 0,
                        // Google fails (1), Facebook is tried and fails (2), Google is tried and
                        // fails (3), and 3 > 2 ends it.
                        errorCount = errorCount + 1;
                        if (errorCount <= errorLimit) {
                            loadFBAd(ctx, google_ids, facebook_ids);
                        }
                    }
                });

            }
        } else {
            loadFBAd(ctx, google_ids, facebook_ids);
        }
    }

    public void loadFBAd(final Context ctx, final String google_ids, final String facebook_ids) {
        if (Paper.book().read("inapp", false)) {
            return;
        }
        if (Inter_AD_Controller.isFbAdSwitchEnabled == true) {
            if (myFbInter == null) {
                myFbInter = new InterstitialAd(ctx, facebook_ids);
            }
            if (myFbInter.isAdLoaded()) {
                Log.e(TAG, "myFbInter is Already loaded");
            } else {
                // A new listener is set on each load attempt; it captures this attempt's context
                // and IDs, which its fallback and reload calls pass on.
                myFbInter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(TAG, "Now FB Interstitial  displayed.");

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e(TAG, "FB Interstitial  dismissed.");
                        // Requests the next Facebook ad. The destination was already started when
                        // the ad was shown, and whereWantToGo cleared, so none is started again.
                        loadFBAd(ctx, google_ids, facebook_ids);
                        if (whereWantToGo != null) {
                            mContext.startActivity(whereWantToGo);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e(TAG, "FB Interstitial  failed to load: " + adError.getErrorMessage());
                        // A Facebook failure moves to Google, where the Google switch and the
                        // "inapp" flag are checked again.
                        errorCount = errorCount + 1;
                        if (errorCount <= errorLimit) {
                            loadGoogleAd(ctx, google_ids, facebook_ids);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        errorCount = 0;
                        Log.e(TAG, "FB Interstitial  is loaded and ready to  display!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d(TAG, "FB Interstitial clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Interstitial ad impression logged callback
                        Log.d(TAG, "FB Interstitial  impression logged!");
                    }

                });
                // Asynchronous; the outcome arrives in the listener set above.
                myFbInter.loadAd();
            }
        } else if (Inter_AD_Controller.isgoogleSwitchEnabled) {
            // With Facebook disabled, the request goes to Google, unless both are disabled.
            loadGoogleAd(ctx, google_ids, facebook_ids);
        }
    }

    /**
     * The destination is started from the given activity before any ad is shown, and only then,
     * so a dismissal has nothing left to start. With "inapp" true it stops after navigating.
     * Google is preferred; Facebook is used only if it is loaded and not invalidated.
     */
    public void showGoogleAndFbAd(Intent whereWantToGo, Activity activity_) {
        this.whereWantToGo = whereWantToGo;

        Log.e(TAG, "showMethod call");
        if (this.whereWantToGo != null) {
            activity_.startActivity(whereWantToGo);
            this.whereWantToGo = null;
        }
        if (Paper.book().read("inapp", false)) {

            return;
        }
        if (myInterstitial != null) {
            // The callback is set again on each show; on dismissal it clears the field so that
            // loadGoogleAd will request a new ad, using the remembered IDs and the activity passed
            // here.
            myInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.e(TAG, "AdClosed");
                    myInterstitial = null;
                    // If the Google switch is off at this point, loadGoogleAd passes the request
                    // to Facebook instead.
                    loadGoogleAd(activity_, adsMob_id_globle, fb_id_globle);

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "The ad was shown.");
                }
            });
            myInterstitial.show(activity_);
            Log.e(TAG, "Google Ad Show");

        } else if (myFbInter != null && myFbInter.isAdLoaded() && !myFbInter.isAdInvalidated()) {
            myFbInter.show();
            Log.e(TAG, "FB Ad Show");
        } else {
            Log.e(TAG, "Both not show");
        }


    }


    /**
     * Turns the four AdRequest error codes handled here into log labels; any other code gives an
     * empty string.
     */
    private String getReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {

            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal_error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid_request_error";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network_Problem_Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "Noting_Show";
                break;

        }
        return errorReason;
    }

}

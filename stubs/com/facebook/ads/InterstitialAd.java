// Stand-in for Facebook Audience Network's InterstitialAd (loading in PlaceholderAd). Showing
// reports the ad displayed, its impression and its dismissal, and uses the ad up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlaceholderAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Nothing here expires a loaded ad.
    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
            interstitialListener.onInterstitialDisplayed(this);
            interstitialListener.onLoggingImpression(this);
            interstitialListener.onInterstitialDismissed(this);
        }
    }
}

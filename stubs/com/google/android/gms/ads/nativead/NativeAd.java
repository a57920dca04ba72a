// Stand-in for Google Mobile Ads' native ad: a placeholder whose headline is the ad unit id it was
// loaded for; it reports one impression to its loader's AdListener when shown in a NativeAdView.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String headline;
    private AdListener adListener;
    private boolean impressionRecorded;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public NativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        adListener = null;
    }

    void recordImpression() {
        if (!impressionRecorded && adListener != null) {
            impressionRecorded = true;
            adListener.onAdImpression();
        }
    }
}

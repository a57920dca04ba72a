package com.alvemex.antitheft.mobiletheft.donttouch.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvemex.antitheft.mobiletheft.donttouch.R;

/**
 * Shared helpers: the three alarm latches, the connection check and the native-ad binders.
 */
public class Utils {
    /**
     * Alarm latches. Each service sets its own when its alarm starts, so later readings start no
     * second alarm, and clears it when the alarm ends.
     */
    public static boolean motion, charger, proximity;

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable_inter(Context context) {
        return isInternetAvailable(context);
    }

    public static void populateFullAdavanceNative_Splash(NativeAd nativeAd, NativeAdView adView) {
        populateFullAdavanceNative(nativeAd, adView);
    }

    public static void BannerUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        populateFullAdavanceNative(nativeAd, adView);
    }

    /**
     * Puts the ad's headline into the layout's ad_headline view, then hands the ad to its view.
     */
    public static void populateFullAdavanceNative(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.setNativeAd(nativeAd);
    }

    public static void fb_full_nativeadvance_for_splash(Activity activity, com.facebook.ads.NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        fb_full_nativeadvance(activity, nativeAd, nativeAdLayout);
    }

    public static void fb_inflateAd(Activity activity, com.facebook.ads.NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        fb_full_nativeadvance(activity, nativeAd, nativeAdLayout);
    }

    public static void fb_full_nativeadvance_for_lock(Activity activity, com.facebook.ads.NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        fb_full_nativeadvance(activity, nativeAd, nativeAdLayout);
    }

    /**
     * Shows the loaded ad's headline inside the given container and registers the container with
     * the ad.
     */
    public static void fb_full_nativeadvance(Activity activity, com.facebook.ads.NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getAdHeadline());
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(headline);
        nativeAd.registerViewForInteraction(nativeAdLayout);
    }
}

// Stand-in for Google Mobile Ads' FullScreenContentCallback: empty callbacks for the app to override.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}

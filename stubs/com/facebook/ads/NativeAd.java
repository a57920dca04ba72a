// Stand-in for Facebook Audience Network's NativeAd (loading in PlaceholderAd): its headline is
// the placement id; registering a view for it logs one impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends PlaceholderAd {
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdHeadline() {
        return loaded ? placementId : null;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public void registerViewForInteraction(View view) {
        if (loaded && !impressionLogged) {
            impressionLogged = true;
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        }
    }
}

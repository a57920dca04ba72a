// Part of the Audience Network stand-in: no network; a load is answered on the main thread with a
// placeholder ad for the placement id, and an empty placement id fails.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlaceholderAd implements Ad {
    final String placementId;
    AdListener listener;
    boolean loaded;

    PlaceholderAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onError(this, new AdError("Placement id is empty"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }
}

package com.alvemex.antitheft.mobiletheft.donttouch.ADs;

import android.app.Activity;
import android.content.Intent;

public class EnvyConstants {




    /**
     * Delegates to the shared loader, which starts the intent from this activity and then shows
     * any loaded interstitial.
     */
    public static void show_inter_ad(Activity act, Intent intent) {
        EnvyLoadShowInter.getInstance(act).showGoogleAndFbAd(intent, act);
    }

}

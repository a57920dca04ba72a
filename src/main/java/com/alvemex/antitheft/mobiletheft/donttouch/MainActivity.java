package com.alvemex.antitheft.mobiletheft.donttouch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyConstants;
import com.alvemex.antitheft.mobiletheft.donttouch.ADs.EnvyLoadShowInter;
import com.alvemex.antitheft.mobiletheft.donttouch.Settings.SettingActivity;

/**
 * Home screen: opens the motion, charger and proximity alarms and the settings. Every screen's way
 * back returns here with "loadads" set to "notload".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (!"notload".equalsIgnoreCase(getIntent().getStringExtra("loadads"))) {
            EnvyLoadShowInter.getInstance(this).loadInterstitial(MainActivity.this,
                    getString(R.string.InterstitialAd_id), getString(R.string.facebook_interstitial_one));
        }

        open(R.id.motion_btn, MotionActivity.class);
        open(R.id.charger_btn, ChargerActivity.class);
        open(R.id.proximity_btn, ProximityActivity.class);
        open(R.id.setting_btn, SettingActivity.class);
    }

    /**
     * The ad helper starts the screen, then shows any loaded interstitial over it.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnvyConstants.show_inter_ad(MainActivity.this, new Intent(MainActivity.this, screen));
            }
        });
    }
}

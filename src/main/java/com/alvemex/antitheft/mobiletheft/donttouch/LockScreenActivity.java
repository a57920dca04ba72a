/*
 * Chooses an unlock path from what is saved in the "prefs" preferences. With no secret stored, it
 * hands off to the setup screen. Otherwise it shows either the pattern view or the PIN pad, and
 * offers a fingerprint prompt when the finger lock is on. A matching pattern, a matching fourth
 * digit and a fingerprint success all end in unlock(). unlock() reads the launching intent's
 * "sensor" extra and the Paper book's "run_" flags to decide which alarm services to stop.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.infinum.goldfinger.Goldfinger;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.MyService;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.SensorListener;
import com.alvemex.antitheft.mobiletheft.donttouch.Service.Shaker;
import com.alvemex.antitheft.mobiletheft.donttouch.Settings.CPatternPinActivity;

import java.util.List;

import io.paperdb.Paper;

/**
 * Unlock screen, opened at launch and by each alarm service when its alarm fires (extra "sensor").
 * The secret saved by CPatternPinActivity, a PIN or a pattern, or a fingerprint when the finger
 * lock is on, stops the ringing alarm and opens MainActivity.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The listener reads this view to turn the drawn dots into a string and to clear a wrong
     * attempt, so it must be assigned before any pattern can complete.
     */
    PatternLockView mPatternLockView;
    LinearLayout pinlayout, pattenlayout;
    TextView title, hinttext, fingerprinttext;
    EditText passedit;
    SharedPreferences sharedPreferences;
    /**
     * Both the pattern string and the typed PIN are compared with this value as they are. onCreate
     * returns before any input is wired when it is null, so the handlers only ever see it set.
     */
    String pass;
    boolean ispassvibrate;
    /**
     * Stays null unless the finger lock setting is on, which is why onDestroy checks it.
     */
    Goldfinger goldfinger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // Paper must be initialised before stopAlarm reads the book, since unlock() can run from
        // callbacks registered below.
        Paper.init(this);
        sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        pass = sharedPreferences.getString("pass", null);
        // Defaults to true, so without a stored choice the setup screen is asked for a pattern.
        boolean ispattern = sharedPreferences.getBoolean("ispattern", true);

        // With no secret saved yet (a fresh install) the user creates one first.
        if (pass == null) {
            Intent intent = new Intent(LockScreenActivity.this, CPatternPinActivity.class);
            intent.putExtra("method", ispattern ? "pattern" : "pin");
            startActivity(intent);
            // finish() and return keep the lock views from being wired up with a null secret.
            finish();
            return;
        }

        title = findViewById(R.id.titletextview);
        hinttext = findViewById(R.id.hinttext);
        fingerprinttext = findViewById(R.id.fingerprinttext);
        pinlayout = findViewById(R.id.pinlay);
        pattenlayout = findViewById(R.id.patternlay);
        passedit = findViewById(R.id.editpass);
        mPatternLockView = findViewById(R.id.pattern_lock_view);

        // One read of the settings serves both the hide decision and whether Goldfinger is built
        // below.
        AppSetting appSetting = new DataManager(LockScreenActivity.this).getAppSetting();
        // With the finger lock on, the user may hide the PIN pad or pattern view and use only the
        // fingerprint.
        boolean hide = appSetting.getIsfingerlockon() && appSetting.getIshidekeyorpat();
        // Only the chosen input's layout can be visible, and with hide set neither is.
        if (ispattern) {
            title.setText("Draw your pattern to unlock");
            pinlayout.setVisibility(View.GONE);
            pattenlayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        } else {
            title.setText("Enter your PIN to unlock");
            pattenlayout.setVisibility(View.GONE);
            pinlayout.setVisibility(hide ? View.GONE : View.VISIBLE);
            // The hint is shown only in PIN mode and is empty when none was saved.
            hinttext.setText(sharedPreferences.getString("hint", ""));
        }

        // Stealth mode is the inverse of "ispatternvisi", so by default the drawn path stays
        // visible.
        mPatternLockView.setInStealthMode(!sharedPreferences.getBoolean("ispatternvisi", true));
        mPatternLockView.setTactileFeedbackEnabled(sharedPreferences.getBoolean("ispatternvibrate", true));
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        // Defaults to false, so PIN keys vibrate only when this has been switched on.
        ispassvibrate = sharedPreferences.getBoolean("ispassvibrate", false);
        // Ten digit keys plus back, which clears the field, and dell, which removes one digit, all
        // go through onClick.
        int[] keys = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine, R.id.zero, R.id.back, R.id.dell};
        for (int key : keys) {
            findViewById(key).setOnClickListener(this);
        }

        if (appSetting.getIsfingerlockon()) {
            goldfinger = new Goldfinger.Builder(LockScreenActivity.this).build();
            // When the device cannot authenticate, neither the fingerprint text nor a callback is
            // set up.
            if (goldfinger.canAuthenticate()) {
                fingerprinttext.setVisibility(View.VISIBLE);
                goldfinger.authenticate(new Goldfinger.Callback() {
                    @Override
                    public void onSuccess(String value) {
                        unlock();
                    }

                    @Override
                    public void onError(String error) {
                        // An error only shows a toast, and the screen stays open.
                        Toast.makeText(LockScreenActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // A mismatch clears the drawn dots so the next attempt starts from an empty grid.
            if (PatternLockUtils.patternToString(mPatternLockView, pattern).equals(pass)) {
                unlock();
            } else {
                Toast.makeText(LockScreenActivity.this, "Wrong pattern, try again", Toast.LENGTH_SHORT).show();
                mPatternLockView.clearPattern();
            }
        }

        @Override
        public void onCleared() {
        }
    };

    @Override
    public void onClick(View v) {
        // Each key press gives a 50 ms buzz, using VibrationEffect on API 26 and later and the
        // older long overload before that.
        if (ispassvibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        }
        // The field is read before branching so that a digit key appends to the current text.
        String entered = passedit.getText().toString();
        if (v.getId() == R.id.back) {
            passedit.setText("");
        } else if (v.getId() == R.id.dell) {
            // On an empty field dell does nothing, which avoids substring(0, -1).
            if (entered.length() > 0) {
                passedit.setText(entered.substring(0, entered.length() - 1));
            }
        } else {
            // The keys are labelled with their digit. The PIN is checked once four are entered.
            entered = entered + ((TextView) v).getText();
            passedit.setText(entered);
            // For example, with pass "1234", pressing 1, 2, 3, 4 unlocks on the fourth press. A
            // wrong four-digit entry is cleared, so the next press starts a fresh entry.
            if (entered.length() == 4) {
                if (entered.equals(pass)) {
                    unlock();
                } else {
                    Toast.makeText(LockScreenActivity.this, "Wrong PIN, try again", Toast.LENGTH_SHORT).show();
                    passedit.setText("");
                }
            }
        }
    }

    /**
     * Stops the alarm that opened this screen and any other still ringing, then goes home.
     */
    private void unlock() {
        // The extra is null when the screen is opened without one, and then only the run flags
        // decide, because name.equals(null) is false.
        String sensor = getIntent().getStringExtra("sensor");
        // Each name matches the "run_" key its service writes: "charger" for MyService, "motion"
        // for Shaker and "prox" for SensorListener.
        stopAlarm("charger", sensor, MyService.class);
        stopAlarm("motion", sensor, Shaker.class);
        stopAlarm("prox", sensor, SensorListener.class);
        startActivity(new Intent(LockScreenActivity.this, MainActivity.class));
        // finish() keeps the back button from returning to the lock screen.
        finish();
    }

    private void stopAlarm(String name, String sensor, Class<?> service) {
        // A service is stopped when it launched this screen or when its flag reads "yes" in any
        // case, with "no" as the default when the flag is absent. For example, with sensor
        // "motion" and run_charger "yes", both Shaker and MyService are stopped. The flag is
        // deleted afterwards so a later unlock does not stop the service again.
        if (name.equals(sensor) || Paper.book().read("run_" + name, "no").equalsIgnoreCase("yes")) {
            stopService(new Intent(LockScreenActivity.this, service));
            Paper.book().delete("run_" + name);
        }
    }

    @Override
    protected void onDestroy() {
        if (goldfinger != null) {
            // Cancels the fingerprint authentication started in onCreate.
            goldfinger.cancel();
        }
        super.onDestroy();
    }
}

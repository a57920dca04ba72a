/*
 * Checks the settings screen and the unlock-method screens in one class. Alarm choices are saved
 * to Paper and shown again. Unlock options are saved to the "prefs" SharedPreferences. The
 * fingerprint lock is saved through DataManager. The two-step PIN and pattern creation flows are
 * driven by clicks, touches and back presses. The helpers read toggle drawables by resource id,
 * operate dialogs, set up fingerprint hardware, and type PINs on the app's own keypad.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvemex.antitheft.mobiletheft.donttouch.AppCase;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;
import com.alvemex.antitheft.mobiletheft.donttouch.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

public class SettingsTest extends AppCase {

    private SharedPreferences prefs() {
        // Unlock options (pattern mode, visibility, vibration, hint, the saved "pass") live in
        // this private preferences file, not in Paper.
        return app.getSharedPreferences("prefs", 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(ImageView image) {
        // Toggle states are compared by the drawable resource the image was created from, such as
        // R.drawable.toggle_on.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Opens a settings dialog through its row and clicks one choice in it. */
    private static void choose(SettingActivity settings, int row, int choice) {
        click(settings, row);
        // The dialog opened by the row is taken as the latest dialog, and clicking a choice must
        // also close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private ShadowFingerprintManager fingerprintHardware() {
        // Both the system feature and hardware detection are switched on; enrolled fingerprints
        // and the permission are left to each test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprint = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        return fingerprint;
    }

    private CPatternPinActivity create(String method) {
        // The "method" extra, "pin" or "pattern", selects which creation flow the screen shows.
        return start(CPatternPinActivity.class, new Intent(app, CPatternPinActivity.class).putExtra("method", method));
    }

    private static void typePin(CPatternPinActivity create, int... keys) {
        for (int key : keys) {
            click(create, key);
        }
        // OK is pressed after the digits, so a single call enters one complete attempt.
        click(create, R.id.okbtn);
    }

    @Test
    public void settingsSaveTheAlarmChoicesAndShowThemAgain() {
        SettingActivity settings = start(SettingActivity.class);
        // The defaults on a fresh install are high sensitivity, 50% volume and flash blinking off.
        assertEquals("High", text(settings, R.id.sensitvity_value));
        assertEquals("Alarm is set to 50%", text(settings, R.id.alarm_data));
        assertEquals(R.drawable.toggle_off, shown(settings.flash_blink));

        click(settings, R.id.flash_blink);
        assertEquals("yes", Paper.book().read("checkflash"));
        assertEquals(R.drawable.toggle_on, shown(settings.flash_blink));
        click(settings, R.id.flash_blink);
        assertEquals("no", Paper.book().read("checkflash"));
        assertEquals(R.drawable.toggle_off, shown(settings.flash_blink));
        // A third click leaves flash blinking on, which is what the reopened screen must show
        // below.
        click(settings, R.id.flash_blink);

        choose(settings, R.id.sensitivity_btn, R.id.sen_low);
        assertEquals("low", Paper.book().read("sensitivity"));
        assertEquals("Low", text(settings, R.id.sensitvity_value));
        choose(settings, R.id.alarm_volume, R.id.vol_25);
        assertEquals("25", Paper.book().read("volume_data"));
        assertEquals("Alarm is set to 25%", text(settings, R.id.alarm_data));
        choose(settings, R.id.alarm_mode, R.id.alrm_only);
        // Alarm mode is stored as a code: "vib0" for alarm only here, and "vib1" for alarm with
        // vibration further down.
        assertEquals("vib0", Paper.book().read("alarm_mode"));
        assertEquals("alarm only", text(settings, R.id.alarmmode_data).toLowerCase());

        // A new instance must rebuild every label and toggle from Paper alone.
        SettingActivity again = start(SettingActivity.class);
        assertEquals("Low", text(again, R.id.sensitvity_value));
        assertEquals("Alarm is set to 25%", text(again, R.id.alarm_data));
        assertEquals("alarm only", text(again, R.id.alarmmode_data).toLowerCase());
        assertEquals(R.drawable.toggle_on, shown(again.flash_blink));

        choose(again, R.id.alarm_mode, R.id.alrm_vib);
        assertEquals("vib1", Paper.book().read("alarm_mode"));
        choose(again, R.id.sensitivity_btn, R.id.sen_med);
        assertEquals("medium", Paper.book().read("sensitivity"));

        click(again, R.id.changepin);
        // The change-PIN row hands over to the unlock-method screen instead of editing the PIN
        // here.
        assertEquals(UnlockMethodActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintLockNeedsPermissionAndAnEnrolledFingerAndTurnsOffWithTheHiddenPad() {
        ShadowFingerprintManager fingerprint = fingerprintHardware();
        DataManager dataManager = new DataManager(app);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        SettingActivity none = start(SettingActivity.class);
        // With the permission granted but no finger enrolled, the row is dimmed to 0.4 alpha and
        // the toggle stays off.
        assertEquals(0.4f, none.fingr_layout.getAlpha(), 0.001f);
        click(none, R.id.fingerlock);
        assertFalse(dataManager.getAppSetting().getIsfingerlockon());
        assertEquals(R.drawable.toggle_off, shown(none.fingerlock));

        fingerprint.setDefaultFingerprints(1);
        // With one finger enrolled but the permission denied, the row is at full alpha, and a
        // click shows a toast without turning the lock on.
        shadowOf(app).denyPermissions(Manifest.permission.USE_FINGERPRINT);
        SettingActivity settings = start(SettingActivity.class);
        assertEquals(1f, settings.fingr_layout.getAlpha(), 0.001f);
        click(settings, R.id.fingerlock);
        assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());
        assertFalse(dataManager.getAppSetting().getIsfingerlockon());

        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // The same screen, clicked again after the permission is granted, turns the lock on and
        // saves it.
        click(settings, R.id.fingerlock);
        assertTrue(dataManager.getAppSetting().getIsfingerlockon());
        assertEquals(R.drawable.toggle_on, shown(settings.fingerlock));

        AppSetting setting = dataManager.getAppSetting();
        // The hidden keypad/pattern flag is set directly, to check that turning the fingerprint
        // lock off also clears it.
        setting.setIshidekeyorpat(true);
        dataManager.storeAppSetting(setting);
        SettingActivity again = start(SettingActivity.class);
        assertEquals(R.drawable.toggle_on, shown(again.fingerlock));
        click(again, R.id.fingerlock);
        assertFalse(dataManager.getAppSetting().getIsfingerlockon());
        assertFalse(dataManager.getAppSetting().getIshidekeyorpat());
        assertEquals(R.drawable.toggle_off, shown(again.fingerlock));
    }

    @Test
    public void patternModeFlipsVisibilityAndVibrateAndOpensCreation() {
        UnlockMethodActivity method = start(UnlockMethodActivity.class);
        // A fresh install is in pattern mode: pattern options are shown, while password options
        // and the hidden-keypad row are gone.
        assertEquals(View.VISIBLE, method.findViewById(R.id.patternoptions).getVisibility());
        assertEquals(View.GONE, method.findViewById(R.id.passwordoptions).getVisibility());
        assertEquals(View.GONE, method.findViewById(R.id.hkeylay).getVisibility());

        click(method, R.id.patternvisible);
        // Each getBoolean fallback is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertFalse(prefs().getBoolean("ispatternvisi", true));
        click(method, R.id.patternvisible);
        assertTrue(prefs().getBoolean("ispatternvisi", false));
        click(method, R.id.patternvibrate);
        assertFalse(prefs().getBoolean("ispatternvibrate", true));
        assertEquals(R.drawable.toggle_off, shown(method.ptrnvibrte));

        // Choosing PIN opens creation with "pin" and finishes this screen, so back from creation
        // does not return to it.
        click(method, R.id.pinlocklay);
        Intent next = nextActivity();
        assertEquals(CPatternPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pin", next.getStringExtra("method"));
        assertTrue(method.isFinishing());
    }

    @Test
    public void pinModeSavesVibrateHintAndHiddenKeypad() {
        // Setting "ispattern" to false puts the screen in PIN mode, and with the fingerprint lock
        // on the hidden-pattern row must be visible.
        prefs().edit().putBoolean("ispattern", false).commit();
        DataManager dataManager = new DataManager(app);
        AppSetting setting = dataManager.getAppSetting();
        setting.setIsfingerlockon(true);
        dataManager.storeAppSetting(setting);

        UnlockMethodActivity method = start(UnlockMethodActivity.class);
        assertEquals(View.VISIBLE, method.findViewById(R.id.passwordoptions).getVisibility());
        assertEquals(View.GONE, method.findViewById(R.id.patternoptions).getVisibility());
        assertEquals(View.VISIBLE, method.findViewById(R.id.hpatviewlay).getVisibility());

        click(method, R.id.passwordvibrate);
        assertTrue(prefs().getBoolean("ispassvibrate", false));
        click(method, R.id.passwordvibrate);
        assertFalse(prefs().getBoolean("ispassvibrate", true));

        click(method, R.id.edithint);
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        // The hint dialog's text field is found by walking its views, since the test does not use
        // the field's id.
        EditText field = findEditText(hint.getWindow().getDecorView());
        field.setText("my birth year");
        // Only the positive button saves. The hint then appears both in prefs and on the screen.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("my birth year", prefs().getString("hint", null));
        assertEquals("my birth year", text(method, R.id.pinhintdetail));

        click(method, R.id.hidekeyboardimage);
        // Hiding the keypad sets its flag in DataManager and must leave the fingerprint lock on.
        assertTrue(dataManager.getAppSetting().getIshidekeyorpat());
        assertTrue(dataManager.getAppSetting().getIsfingerlockon());

        click(method, R.id.ptlocklay);
        assertEquals("pattern", nextActivity().getStringExtra("method"));
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pinOfOtherThanFourDigitsIsRefused() {
        CPatternPinActivity create = create("pin");
        // Three digits and OK give the snackbar message, and the screen stays on the first step.
        typePin(create, R.id.one, R.id.two, R.id.three);
        View snackbar = create.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Password must be of 4 digit", ((TextView) snackbar).getText().toString());
        assertEquals("Enter your new 4 digit password", text(create, R.id.titlestate));

        // The field takes more than four digits, giving "12345" here; OK refuses it until one
        // digit is deleted, leaving "1234".
        typePin(create, R.id.four, R.id.five);
        assertEquals("Enter your new 4 digit password", text(create, R.id.titlestate));
        assertEquals("12345", text(create, R.id.editpass));
        click(create, R.id.dell);
        click(create, R.id.okbtn);
        // Entering four digits moves to the confirm step and clears the field, but nothing is
        // saved until the PIN is confirmed.
        assertEquals("Enter your new password again to confirm", text(create, R.id.titlestate));
        assertEquals("", text(create, R.id.editpass));
        assertNull(prefs().getString("pass", null));
    }

    @Test
    public void differentConfirmingPinIsRefusedAndBackStartsOver() {
        CPatternPinActivity create = create("pin");
        typePin(create, R.id.one, R.id.two, R.id.three, R.id.four);
        // A confirmation that differs shows a toast. Typing more digits afterwards still saves
        // nothing, and the screen stays on the confirm step.
        typePin(create, R.id.five, R.id.six, R.id.seven, R.id.eight);
        assertEquals("Please Enter Correct Password", ShadowToast.getTextOfLatestToast());
        click(create, R.id.back);
        typePin(create, R.id.five, R.id.six, R.id.seven);
        assertNull(prefs().getString("pass", null));
        assertNull(nextActivity());
        assertEquals("Enter your new password again to confirm", text(create, R.id.titlestate));

        // Back from the confirm step returns to the first step with an empty field, without
        // leaving the screen.
        create.onBackPressed();
        idle();
        assertEquals("Enter your new 4 digit password", text(create, R.id.titlestate));
        assertEquals("", text(create, R.id.editpass));
        assertFalse(create.isFinishing());
        typePin(create, R.id.five, R.id.six, R.id.seven, R.id.eight);
        typePin(create, R.id.five, R.id.six, R.id.seven, R.id.eight);
        // Matching entries store the PIN as plain text under "pass".
        assertEquals("5678", prefs().getString("pass", null));
    }

    @Test
    public void differentConfirmingPatternIsRefusedAndBackLeavesOnlyFromTheFirstStep() {
        CPatternPinActivity create = create("pattern");
        View pattern = create.findViewById(R.id.pattern_lock_view);
        // Dots are numbered row by row, so 0,1,2 is the top row. The confirming 0,3,6 is the left
        // column, which differs and is refused.
        draw(pattern, 0, 1, 2);
        assertEquals("Draw pattern again to confirm", text(create, R.id.titletextview));
        draw(pattern, 0, 3, 6);
        assertEquals("Please enter correct pattern", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("pass", null));
        assertNull(nextActivity());

        // The first back press returns to the first drawing step. Only a second one finishes the
        // screen and asks for the unlock-method screen, with nothing saved.
        create.onBackPressed();
        idle();
        assertEquals("Draw an unlock pattern", text(create, R.id.titletextview));
        create.onBackPressed();
        idle();
        assertTrue(create.isFinishing());
        assertEquals(UnlockMethodActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(prefs().getString("pass", null));
    }
}

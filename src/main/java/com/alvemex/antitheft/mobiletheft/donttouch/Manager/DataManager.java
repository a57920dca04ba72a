/*
 * Saves and loads an AppSetting as one group of keys in the private "Appsetting_pref" preferences
 * file. storeAppSetting clears the file and writes all 20 keys in one commit, and getAppSetting
 * reads them back into a new AppSetting with a default for each absent key. The field names differ
 * from the key strings (e.g. patternvisible is stored as "pattrnvisi"), so both methods must use
 * exactly the same keys. Only the Context is kept between calls; the preference handles live only
 * for the length of one call.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Manager;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {
    /**
     * Both methods assign these fields and set them back to null at the end, so two overlapping
     * calls on one instance would share the same field.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor prefEditor;
    private Context mContext;


    public DataManager(Context context) {
        this.mContext = context;
    }




    public  void storeAppSetting(AppSetting appSetting){
        prefEditor = getSharedPrefEditor("Appsetting_pref");

        // clear() runs before any put when the edit is committed, so afterwards the file holds
        // exactly the keys written below and nothing from earlier saves.
        prefEditor.clear();

        // putBoolean and putLong take primitives, so a null field in the AppSetting throws
        // NullPointerException here, before commit, and the file is left as it was.
        prefEditor.putBoolean("intruder", appSetting.getIntruderselfie());
        prefEditor.putBoolean("relock", appSetting.getRelockonscreen());
        prefEditor.putBoolean("powersaving", appSetting.getPowersavingmode());
        prefEditor.putLong("briefexit", appSetting.getBriefexit());
        prefEditor.putBoolean("hideicon", appSetting.getHideicon());
        prefEditor.putBoolean("pattrnvisi", appSetting.getPatternvisible());
        prefEditor.putBoolean("vibrate", appSetting.getVibrateondraw());
        prefEditor.putBoolean("ispass", appSetting.getIspassword());
        prefEditor.putBoolean("pc", appSetting.getPc());
        prefEditor.putBoolean("isnewintruder", appSetting.getIsnewintruder());
        prefEditor.putBoolean("isprotected", appSetting.getIsadvancprotect());
        prefEditor.putBoolean("isfingerlock", appSetting.getIsfingerlockon());
        prefEditor.putBoolean("ishidekeyboard", appSetting.getIshidekeyorpat());
        prefEditor.putBoolean("isquestion", appSetting.getIssecquesionenabled());
        prefEditor.putBoolean("iconchange", appSetting.getIconchange());
        prefEditor.putBoolean("checkonetime", appSetting.getCheckone_time());
        // A null String removes its key, so the next load returns the default, e.g. a null iconno
        // reads back as "0".
        prefEditor.putString("iconno", appSetting.getIconno());
        prefEditor.putString("enablepack", appSetting.getEnabled_pack());
        prefEditor.putString("question", appSetting.getSecurityquestion());
        prefEditor.putString("answer", appSetting.getAnswer());
        // commit() writes synchronously, so a getAppSetting call made right after sees the new
        // values; the success flag it returns is not checked.
        prefEditor.commit();
        prefEditor = null;
    }
    public  AppSetting getAppSetting() {
        AppSetting appSetting = new AppSetting();
        pref = getSharedPref("Appsetting_pref");
        appSetting.setIntruderselfie(pref.getBoolean("intruder",false));
        appSetting.setRelockonscreen(pref.getBoolean("relock",false));
        appSetting.setPowersavingmode(pref.getBoolean("powersaving",false));
        appSetting.setBriefexit(pref.getLong("briefexit",0));
        appSetting.setHideicon(pref.getBoolean("hideicon",false));
        // Each key must match the one used in storeAppSetting exactly; a mismatch would make this
        // read return its default on every load.
        appSetting.setPatternvisible(pref.getBoolean("pattrnvisi",true));
        appSetting.setVibrateondraw(pref.getBoolean("vibrate",false));
        appSetting.setIspassword(pref.getBoolean("ispass",false));
        appSetting.setPc(pref.getBoolean("pc",false));
        appSetting.setIsnewintruder(pref.getBoolean("isnewintruder",false));
        appSetting.setIconno(pref.getString("iconno","0"));
        appSetting.setIsadvancprotect(pref.getBoolean("isprotected",false));
        appSetting.setIsfingerlockon(pref.getBoolean("isfingerlock",false));
        appSetting.setIshidekeyorpat(pref.getBoolean("ishidekeyboard",false));
        appSetting.setIssecquesionenabled(pref.getBoolean("isquestion",false));
        appSetting.setIconchange(pref.getBoolean("iconchange",false));
        appSetting.setCheckone_time(pref.getBoolean("checkonetime",false));
        appSetting.setSecurityquestion(pref.getString("question",""));
        appSetting.setAnswer(pref.getString("answer",""));
        appSetting.setEnabled_pack(pref.getString("enablepack","com.applock.secure.lock.hide.cover.pin.patternn.CreatPass"));
        pref =null;
        return appSetting;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private SharedPreferences getSharedPref(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    private SharedPreferences.Editor getSharedPrefEditor(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }
}

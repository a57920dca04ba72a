/*
 * Checks the settings store. A fresh install must give the expected defaults. Every field of
 * AppSetting, once changed, must survive a store and a reload through a new DataManager.
 * Reflection covers every declared field, so a newly added Boolean, Long or String field is tested
 * without editing this test.
 */
package com.alvemex.antitheft.mobiletheft.donttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvemex.antitheft.mobiletheft.donttouch.Manager.AppSetting;
import com.alvemex.antitheft.mobiletheft.donttouch.Manager.DataManager;

import org.junit.Test;

import java.lang.reflect.Field;

public class SettingStoreTest extends AppCase {

    @Test
    public void freshInstallGivesTheDefaultsAndEveryStoredFieldReloads() throws Exception {
        // Paper was emptied in freshInstall, so these values are the store's defaults and not
        // leftovers from another test.
        DataManager dataManager = new DataManager(app);
        AppSetting setting = dataManager.getAppSetting();
        assertTrue(setting.getPatternvisible());
        assertFalse(setting.getIsfingerlockon());
        assertEquals("0", setting.getIconno());
        assertEquals("com.applock.secure.lock.hide.cover.pin.patternn.CreatPass", setting.getEnabled_pack());

        // Every persisted field gets a value unlike its default, so a key that is written under one
        // name and read under another comes back as the default and fails below.
        Field[] fields = AppSetting.class.getDeclaredFields();
        // Booleans are negated, Longs are set to 42, and Strings are set to "v-" plus the field
        // name, so iconno goes from "0" to "v-iconno". A Long whose default is already 42 would
        // not change, so a key mismatch on it would go unnoticed. Fields of other types keep their
        // values.
        for (Field f : fields) {
            f.setAccessible(true);
            Object value = f.get(setting);
            if (value instanceof Boolean) {
                f.set(setting, !(Boolean) value);
            } else if (value instanceof Long) {
                f.set(setting, 42L);
            } else if (value instanceof String) {
                f.set(setting, "v-" + f.getName());
            }
        }
        dataManager.storeAppSetting(setting);
        // A second DataManager is used so that the values come back from storage and not from an
        // object held in memory.
        AppSetting reloaded = new DataManager(app).getAppSetting();
        for (Field f : fields) {
            // The field name is the assertion message, so a failure names the field whose key does
            // not round-trip.
            assertEquals(f.getName(), f.get(setting), f.get(reloaded));
        }
    }
}

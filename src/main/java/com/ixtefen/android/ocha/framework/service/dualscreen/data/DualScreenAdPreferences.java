/*
 * Stores dual-screen ad settings for the current login session: two integer bill-ad values and the
 * result of a dual-screen equipment check. There is one instance, which Companion builds on first
 * access through DualScreenAdPreferencesConstructor. Every getter and setter first calls prefs(),
 * which rebuilds the file name from the session's issue time and reopens the file when that time
 * has changed. As a result, after a new login the values read are those of the new session's file,
 * and values written under an earlier session are no longer visible.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SafeLazy;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.AppLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DualScreenAdPreferences {
    public static final Companion Companion = new Companion(null);
    /**
     * The file name joins a fixed prefix with the login session's issue time, so each login
     * session gets its own file, and values stored under one session are not read under another.
     * The name is checked on each access and follows the current login session.
     */
    private static String prefsName = Intrinsics.stringPlus("OCHA_DUAL_SCREEN_AD_CONFIG", Long.valueOf(LoginSession.getIssuedAt()));
    /**
     * Opened in the constructor and replaced by prefs() whenever the session changes; read it only
     * through prefs().
     */
    private SharedPreferences prefs;
    private final Context context;

    // Holds the single instance, created on first access from a context.
    public static final class Companion extends SafeLazy<DualScreenAdPreferences, Context> {
        private Companion() {
            super(DualScreenAdPreferencesConstructor.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DualScreenAdPreferences getInstance(Context context) {
            return get(context);
        }
    }

    public static DualScreenAdPreferences getInstance(Context context) {
        return Companion.getInstance(context);
    }

    private DualScreenAdPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file can be read only by this app.
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        this.context = context;
    }

    /**
     * Synchronized so that updating the static name and reopening the file happen together;
     * otherwise a second thread could read the new name while still using the old file.
     */
    private synchronized SharedPreferences prefs() {
        String name = Intrinsics.stringPlus("OCHA_DUAL_SCREEN_AD_CONFIG", Long.valueOf(LoginSession.getIssuedAt()));
        if (!name.equals(prefsName)) {
            prefsName = name;
            this.prefs = this.context.getSharedPreferences(name, 0);
        }
        return this.prefs;
    }

    public final int getBillUserAd() {
        // Returns -1 when no value is stored, which callers can treat as no ad set.
        return prefs().getInt("KEY_DUAL_SCREEN_BILL_USER_AD", 0 - 1);
    }

    public final void setBillUserAd(int i) {
        prefs().edit().putInt("KEY_DUAL_SCREEN_BILL_USER_AD", i).apply();
    }

    public final int getBillOchaAd() {
        return prefs().getInt("KEY_DUAL_SCREEN_BILL_OCHA_AD", 0 - 1);
    }

    public final void setBillOchaAd(int i) {
        prefs().edit().putInt("KEY_DUAL_SCREEN_BILL_OCHA_AD", i).apply();
    }

    /**
     * Writes -1 rather than removing the keys, so the getters return the same value as when
     * nothing was ever stored. The two edits are applied separately, each through prefs().
     */
    public final void clearBillAds() {
        prefs().edit().putInt("KEY_DUAL_SCREEN_BILL_USER_AD", 0 - 1).apply();
        prefs().edit().putInt("KEY_DUAL_SCREEN_BILL_OCHA_AD", 0 - 1).apply();
    }

    public final void setDualScreenEquipmentResult(boolean result) {
        AppLogger.INSTANCE.log("DualScreenAdSharedPreference", "setDualScreenEquipment()-> " + LoginSession.getIssuedAt() + " and result is " + result + '$');
        prefs().edit().putBoolean("CHECK_DUAL_SCREEN_EQUIPMENT_RESULT", result).apply();
    }

    /**
     * Returns the given default when no result is stored for this session.
     */
    public final boolean getDualScreenEquipmentResult(boolean defaultValue) {
        return prefs().getBoolean("CHECK_DUAL_SCREEN_EQUIPMENT_RESULT", defaultValue);
    }

    /**
     * Tells a stored false apart from a check that never ran, which getDualScreenEquipmentResult
     * cannot do.
     */
    public final boolean hasDualScreenEquipmentResult() {
        return prefs().contains("CHECK_DUAL_SCREEN_EQUIPMENT_RESULT");
    }

    /**
     * Entry point used by DualScreenAdPreferencesConstructor, because the one-argument constructor
     * is private.
     */
    public DualScreenAdPreferences(Context context, DefaultConstructorMarker marker) {
        this(context);
    }
}

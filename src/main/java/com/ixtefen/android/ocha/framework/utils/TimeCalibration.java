/*
 * Keeps two long offsets, a server one and a client one, in a private SharedPreferences file, and
 * each reads as 0 until it is first set. Instances come only through Companion, which hands
 * TimeCalibrationFactory to SafeLazy as the way to build one from a Context. The factory reaches
 * the private constructor through the public marker overload.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SafeLazy;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimeCalibration {
  public static final Companion Companion = new Companion(null);
  private static final String OCHA_CLIENT_DIFF_WITH_CLIENT_BOOT_TIME = "OCHA_CLIENT_DIFF_WITH_CLIENT_BOOT_TIME";
  private static final String OCHA_SERVER_DIFF_WITH_CLIENT_BOOT_TIME = "OCHA_SERVER_DIFF_WITH_CLIENT_BOOT_TIME";
  private static final String OCHA_TIME_CALIBRATION = "OCHA_TIME_CALIBRATION";
  private final SharedPreferences prefs;

  private TimeCalibration(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(OCHA_TIME_CALIBRATION, Context.MODE_PRIVATE);
    this.prefs = sharedPreferences;
  }

  public final long getServerDiff() {
    // A stored 0 and a value that was never set read the same.
    return this.prefs.getLong(OCHA_SERVER_DIFF_WITH_CLIENT_BOOT_TIME, 0);
  }

  public final void setServerDiff(long diff) {
    // apply() updates the in-memory preferences at once, so a following getServerDiff sees the new
    // value, and the disk write happens in the background.
    this.prefs.edit().putLong(OCHA_SERVER_DIFF_WITH_CLIENT_BOOT_TIME, diff).apply();
  }

  public final long getClientDiff() {
    return this.prefs.getLong(OCHA_CLIENT_DIFF_WITH_CLIENT_BOOT_TIME, 0);
  }

  public final void setClientDiff(long diff) {
    this.prefs.edit().putLong(OCHA_CLIENT_DIFF_WITH_CLIENT_BOOT_TIME, diff).apply();
  }

  // Accessible constructor used by the factory function reference
  public TimeCalibration(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  public static final class Companion extends SafeLazy<TimeCalibration, Context> {
    private Companion() {
      super(TimeCalibrationFactory.INSTANCE);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

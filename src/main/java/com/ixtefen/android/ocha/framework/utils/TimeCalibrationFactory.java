/*
 * Function that builds a TimeCalibration from a Context through its marker constructor, passing
 * null; TimeCalibration's Companion uses the single INSTANCE.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;

import kotlin.jvm.functions.Function1;

final class TimeCalibrationFactory implements Function1<Context, TimeCalibration> {
  public static final TimeCalibrationFactory INSTANCE = new TimeCalibrationFactory();

  TimeCalibrationFactory() {
  }

  @Override
  public final TimeCalibration invoke(Context context) {
    return new TimeCalibration(context, null);
  }
}

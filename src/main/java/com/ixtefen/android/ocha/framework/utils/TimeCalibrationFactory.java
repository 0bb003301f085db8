package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class TimeCalibrationFactory extends FunctionReferenceImpl implements Function1<Context, TimeCalibration> {
  public static final TimeCalibrationFactory INSTANCE = new TimeCalibrationFactory();

  TimeCalibrationFactory() {
    super(1, TimeCalibration.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
  }

  @Override
  public final TimeCalibration invoke(Context context) {
    return new TimeCalibration(context, null);
  }
}

/*
 * Reads four extras from an Intent once, at construction, and keeps them in final fields that the
 * getters return unchanged. A null Intent gives the defaults 0, null, null and false. Key names
 * come from LogInfoKeys. Equality and hash code depend only on the wrapped Intent, not on the
 * extracted values.
 */
package com.ixtefen.android.ocha.framework.monitor;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class LogInfo {
  private final Intent intent;
  private final long longExtra;
  private final String stringExtra;
  private final Boolean booleanExtra;
  private final boolean flagExtra;

  public LogInfo(Intent intent) {
    this.intent = intent;
    Intent intent2 = this.intent;
    this.longExtra = intent2 == null ? 0 : intent2.getLongExtra(LogInfoKeys.longKey(), 0);
    Intent intent3 = this.intent;
    this.stringExtra = intent3 == null ? null : intent3.getStringExtra(LogInfoKeys.stringKey());
    Intent intent4 = this.intent;
    // The Boolean is null only when there is no Intent. With an Intent, a missing key gives false,
    // so null tells "no Intent" apart from false.
    this.booleanExtra = intent4 == null ? null : Boolean.valueOf(intent4.getBooleanExtra(LogInfoKeys.booleanKey(), false));
    Intent intent5 = this.intent;
    this.flagExtra = intent5 == null ? false : intent5.getBooleanExtra(LogInfoKeys.flagKey(), false);
  }

  public final long getLongExtra() {
    return this.longExtra;
  }

  public final String getStringExtra() {
    return this.stringExtra;
  }

  public final Boolean getBooleanExtra() {
    return this.booleanExtra;
  }

  public final boolean getFlagExtra() {
    return this.flagExtra;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LogInfo)) {
      return false;
    }
    LogInfo logInfo = (LogInfo) obj;
    // areEqual handles nulls, so two instances built from null Intents compare equal; otherwise
    // the Intent's own equals decides.
    if (!Intrinsics.areEqual((Object) this.intent, (Object) logInfo.intent)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    Intent intent = this.intent;
    if (intent == null) {
      return 0;
    }
    return intent.hashCode();
  }

  @Override
  public String toString() {
    // Shows only the wrapped Intent, not the extracted fields.
    return "ALogInfo(intent=" + this.intent + ')';
  }
}

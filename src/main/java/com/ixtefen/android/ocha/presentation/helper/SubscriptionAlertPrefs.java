/*
 * Stores the last subscription alert type, restriction type and alert timestamp in a private
 * SharedPreferences file. Each key ends with LoginSession.getIssuedAt(), so each login session
 * reads and writes its own values. Instances come through Companion, a SafeLazy given
 * ConstructorReference as the builder that makes one from a Context.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SafeLazy;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.view.activity.SubscriptionAlertType;

public final class SubscriptionAlertPrefs {
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    private SubscriptionAlertPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("OCHA_EXTEND_ALERT_STATUS", Context.MODE_PRIVATE);
        this.prefs = prefs;
    }

    public final SubscriptionAlertType getAlertType() {
        // The alert type is stored as its enum ordinal. The -1 default for a missing value, and
        // any number matching none of the three types, both give null. Reordering
        // SubscriptionAlertType would change what saved values mean.
        int typeId = prefs.getInt("OCHA_LAST_ALERT_TYPE_" + LoginSession.getIssuedAt(), -1);
        return typeId == SubscriptionAlertType.BLOCKED.ordinal()
            ? SubscriptionAlertType.BLOCKED :
            (typeId == SubscriptionAlertType.WARNING.ordinal())
                ? SubscriptionAlertType.WARNING :
                (typeId == SubscriptionAlertType.REMIND.ordinal())
                    ? SubscriptionAlertType.REMIND : null;
    }

    public final void setAlertType(SubscriptionAlertType alertType) {
        // A null argument leaves the stored value as it was; apply writes asynchronously.
        if (alertType != null) {
            prefs.edit()
                .putInt("OCHA_LAST_ALERT_TYPE_" + LoginSession.getIssuedAt(), alertType.ordinal())
                .apply();
        }
    }

    public final int getRestrictionType() {
        // Defaults to 0 when no restriction type was saved for this session.
        return prefs.getInt("OCHA_LAST_RESTRICTION_TYPE_" + LoginSession.getIssuedAt(), 0);
    }

    public final void setRestrictionType(Integer restrictionType) {
        if (restrictionType != null) {
            prefs.edit()
                .putInt("OCHA_LAST_RESTRICTION_TYPE_" + LoginSession.getIssuedAt(), restrictionType.intValue())
                .apply();
        }
    }

    public final long getAlertTimestamp() {
        return prefs.getLong("OCHA_LAST_ALERT_TIMESTAMP_" + LoginSession.getIssuedAt(), 0);
    }

    public final void setAlertTimestamp(Long alertTimestamp) {
        if (alertTimestamp != null) {
            prefs.edit()
                .putLong("OCHA_LAST_ALERT_TIMESTAMP_" + LoginSession.getIssuedAt(), alertTimestamp.longValue())
                .apply();
        }
    }

    /**
     * ConstructorReference calls this public constructor with a null marker to reach the private
     * one.
     */
    public SubscriptionAlertPrefs(Context context, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context);
    }

    public static final class Companion extends SafeLazy<SubscriptionAlertPrefs, Context> {

        private Companion() {
            super(ConstructorReference.INSTANCE);
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}

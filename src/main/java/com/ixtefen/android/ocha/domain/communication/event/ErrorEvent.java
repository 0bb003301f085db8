/*
 * Carries an integer error code and a non-null text detail as a communication event. The five
 * known codes are private constants exposed through static getters. The shared Factory mirrors
 * those getters and adds builders that return ready events. Of the builders, only createCode1285
 * takes caller-supplied detail. The others pass null with mask 2, so the default-argument
 * constructor puts in an empty string instead.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent extends CommunicationEvent<Integer> {
    /**
     * Single shared Factory. Its public constructor ignores the marker argument, which is passed
     * as null here.
     */
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);
    private static final int ERROR_CODE_1282 = 1282;
    private static final int ERROR_CODE_1283 = 1283;
    private static final int ERROR_CODE_1284 = 1284;
    private static final int ERROR_CODE_1285 = 1285;
    private static final int ERROR_CODE_1286 = 1286;
    /**
     * Assigned only after the null check, so a constructed event never holds null here.
     */
    private String extraInfo;

    /**
     * extraInfo must be non-null; checkNotNullParameter checks it after super has already stored the code.
     */
    public ErrorEvent(int code, String extraInfo) {
        super(code);
        Intrinsics.checkNotNullParameter(extraInfo, "extraInfo");
        this.extraInfo = extraInfo;
    }

    // Default-argument constructor: an empty extra info is used when bit 2 of the mask is set.
    public ErrorEvent(int code, String extraInfo, int defaultsMask, DefaultConstructorMarker marker) {
        this(code, (defaultsMask & 2) != 0 ? "" : extraInfo);
    }

    public static final int getCode1282() {
        return ERROR_CODE_1282;
    }

    public static final int getCode1283() {
        return ERROR_CODE_1283;
    }

    public static final int getCode1284() {
        return ERROR_CODE_1284;
    }

    public static final int getCode1285() {
        return ERROR_CODE_1285;
    }

    public static final int getCode1286() {
        return ERROR_CODE_1286;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These instance getters delegate to the static ones, so both sets return the same values.
         */
        public final int getCode1282() {
            return ErrorEvent.getCode1282();
        }

        public final int getCode1283() {
            return ErrorEvent.getCode1283();
        }

        public final int getCode1284() {
            return ErrorEvent.getCode1284();
        }

        public final int getCode1285() {
            return ErrorEvent.getCode1285();
        }

        public final int getCode1286() {
            return ErrorEvent.getCode1286();
        }

        public final ErrorEvent createCode1282() {
            // Worked case: (2 & 2) != 0, so the null detail becomes an empty string before
            // checkNotNullParameter runs. Without mask 2, the null would throw.
            return new ErrorEvent(this.getCode1282(), (String)null, 2, (DefaultConstructorMarker)null);
        }

        public final ErrorEvent createCode1283() {
            return new ErrorEvent(this.getCode1283(), (String)null, 2, (DefaultConstructorMarker)null);
        }

        public final ErrorEvent createCode1284() {
            return new ErrorEvent(this.getCode1284(), (String)null, 2, (DefaultConstructorMarker)null);
        }

        public final ErrorEvent createCode1285(String extraInfo) {
            // Rejects a null detail up front, then uses the plain two-argument constructor rather
            // than the mask form.
            Intrinsics.checkNotNullParameter(extraInfo, "extraInfo");
            return new ErrorEvent(this.getCode1285(), extraInfo);
        }

        public final ErrorEvent createCode1286() {
            return new ErrorEvent(this.getCode1286(), (String)null, 2, (DefaultConstructorMarker)null);
        }
    }
}

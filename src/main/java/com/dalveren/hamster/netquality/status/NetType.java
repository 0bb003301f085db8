/*
 * Names the kinds of connectivity the library distinguishes, each with a lowercase label from
 * getInfo. available, isWifi and isMobile sort the constants into groups; available and isMobile
 * test membership with equalsAny.
 */
package com.dalveren.hamster.netquality.status;

import kotlin.jvm.internal.Intrinsics;

public enum NetType {
    INIT("init"),
    NONE("none"),
    WIFI("wifi"),
    M_2G("2g"),
    M_3G("3g"),
    M_4G("4g"),
    M_5G("5g"),
    UNKNOWN("unknown");

    private final String info;

    private NetType(String info){
        this.info = info;
    }

    public final String getInfo() {
        return this.info;
    }

    public final boolean available() {
        boolean result;
        // Only INIT and NONE count as unavailable; every other constant, UNKNOWN included, counts
        // as available.
        if(equalsAny(this, new NetType[]{INIT, NONE})) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public final boolean isWifi() {
        boolean result;
        if(this == WIFI) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isMobile() {
        // UNKNOWN is grouped with the cellular generations here, so it reports both available and
        // mobile.
        return equalsAny(this, new NetType[]{M_2G, M_3G, M_4G, M_5G, UNKNOWN});
    }

    /**
     * Linear scan using null-safe equality; an empty list returns false.
     */
    private final <T> boolean equalsAny(T o, T ... os) {
        for(T item : os) {
            if(Intrinsics.areEqual(item, o)) {
                return true;
            }
        }

        return false;
    }
}

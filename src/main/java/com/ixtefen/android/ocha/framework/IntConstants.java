package com.ixtefen.android.ocha.framework;

/**
 * Build constants of the framework module.
 */
public final class IntConstants {
    /**
     * Telephone country code of the build's market (84 Vietnam, 66 Thailand). Boxed Integer, so
     * comparing with == against another Integer compares identity.
     */
    public static final Integer COUNTRY_CODE = 84;
}

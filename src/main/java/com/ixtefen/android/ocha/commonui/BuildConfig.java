package com.ixtefen.android.ocha.commonui;

/**
 * Build constants of the common UI module for this (Vietnamese) build.
 */
public final class BuildConfig {
    /**
     * Telephone country code of the build's market: 84 Vietnam (66 would be Thailand).
     */
    public static final Integer COUNTRY_CODE = 84;

    private BuildConfig() {
    }
}

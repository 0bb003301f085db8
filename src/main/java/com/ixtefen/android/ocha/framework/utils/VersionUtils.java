package com.ixtefen.android.ocha.framework.utils;

import android.os.Build;

public final class VersionUtils {

    public static final Companion Companion = new Companion();

    private VersionUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isAndroid12OrAbove() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        }
    }
}

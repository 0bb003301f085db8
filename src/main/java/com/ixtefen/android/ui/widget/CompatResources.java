/*
 * Holds the dimension resource id CompatLoadingProgressBar reads for elevation.
 */
package com.ixtefen.android.ui.widget;

public final class CompatResources {

    public static final class Dimens {
        public static final int compat_progress_bar_elevation = 2131165275;
    }

}

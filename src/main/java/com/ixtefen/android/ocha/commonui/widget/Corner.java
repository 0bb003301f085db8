package com.ixtefen.android.ocha.commonui.widget;

/**
 * The corners of a view, in the order of {@link RoundedImageView}'s corner flags.
 */
enum Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}

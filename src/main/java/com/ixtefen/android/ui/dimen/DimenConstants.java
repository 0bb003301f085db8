/*
 * Pixel sizes for common dp values, computed once from the system display density through
 * DensityUtils when the interface is first initialized, and not updated afterwards.
 */
package com.ixtefen.android.ui.dimen;

public interface DimenConstants {
    /**
     * Each value is rounded to nearest: at density 2.625, dp5 is (int)(13.125 + 0.5) = 13.
     */
    final int dp1 = DensityUtils.dpToPx(1);
    final int dp2= DensityUtils.dpToPx(2);
    final int dp3= DensityUtils.dpToPx(3);
    final int dp4= DensityUtils.dpToPx(4);
    final int dp5= DensityUtils.dpToPx(5);
    final int dp8= DensityUtils.dpToPx(8);
    final int dp10= DensityUtils.dpToPx(10);
    final int dp12= DensityUtils.dpToPx(12);
    final int dp13= DensityUtils.dpToPx(13);
    final int dp15= DensityUtils.dpToPx(15);
    final int dp16= DensityUtils.dpToPx(16);
    final int dp24= DensityUtils.dpToPx(24);
    final int dp40= DensityUtils.dpToPx(40);
    final int dp45 = DensityUtils.dpToPx(45);
    final int dp50= DensityUtils.dpToPx(50);
    final int dp56 = DensityUtils.dpToPx(56);
    final int dp70 = DensityUtils.dpToPx(70);
    final int dp90 = DensityUtils.dpToPx(90);

    /**
     * Scaled by spToPx with the font scale and truncated, not rounded: at scaledDensity 3.3 it is
     * (int)52.8 = 52.
     */
    final int dp16Float = (int)DensityUtils.spToPx(16);
}

package com.ixtefen.android.ui.dimen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display density values read once from the system resources when the class is first loaded.
 */
public class DensityUtils {

    private static float density;
    private static String densityBucket;
    private static int densityRatioRounded;
    private static float scaledDensity;
    public static final int densityDpi;

    static {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // +0.5 as a cheap Math.round implementation.
        density = displayMetrics.density;
        // Dpi divided by density; for example 320 / 2.0 + 0.5 truncates to 160.
        densityRatioRounded = (int) ((float)(displayMetrics.densityDpi) / density + 0.5f);
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;
        switch (displayMetrics.densityDpi){
            case DisplayMetrics.DENSITY_MEDIUM:
                densityBucket = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_LOW:
                densityBucket = "ldpi";
                break;
            // Dpi values between the listed constants fall here: above xhigh maps to xxhdpi,
            // anything else to hdpi.
            default:
                if(displayMetrics.densityDpi > DisplayMetrics.DENSITY_XHIGH){
                    densityBucket = "xxhdpi";
                }else{
                    densityBucket = "hdpi";
                }
                break;
        }
    }

    /**
     * Convert and round a dp measurement to a px measurement.
     *
     * @param dp The dp to convert.
     * @return The converted px.
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative dp; for example
        // density 1.5 and 3dp gives 4.5 + 0.5, which is 5 px.
        return (int)(density * dp + 0.5f);
    }

    /**
     * Convert a sp measurement to a px measurement.
     * @param sp sp to convert.
     * @return px calculated
     */
    public static float spToPx(float sp) {
        // Not rounded; scaledDensity includes the user's font scale, so the result changes with
        // that setting.
        return (sp * scaledDensity);
    }
}

/*
 * Maps DetectEndType ordinals to case numbers: LOAD_SUCCESS to 1 and DETECT_CANCEL to 2, while
 * every other constant stays 0, which a switch through this table treats as matching no case.
 */
package com.renbelia.android.core.job.activity.endtype;

import com.renbelia.android.core.job.activity.monitor.DetectEndType;

// Ordinal lookup table used by switches over DetectEndType.
public final class DetectEndTypeMapping {
    public static final int[] $SwitchMap$com$renbelia$android$core$job$activity$monitor$DetectEndType = new int[DetectEndType.values().length];

    static {
        $SwitchMap$com$renbelia$android$core$job$activity$monitor$DetectEndType[DetectEndType.LOAD_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$renbelia$android$core$job$activity$monitor$DetectEndType[DetectEndType.DETECT_CANCEL.ordinal()] = 2;
    }
}

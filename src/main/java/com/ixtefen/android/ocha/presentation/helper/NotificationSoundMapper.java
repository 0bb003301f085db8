/*
 * Maps sound ids to raw audio resources for the SoundCallback interface, using a static
 * SparseArray that is filled once when the class loads.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.util.SparseArray;

import com.ixtefen.android.ocha.framework.utils.SoundCallback;
import com.ochapos.vn.R;

public class NotificationSoundMapper implements SoundCallback {

    private static final SparseArray<Integer> soundResIds = new SparseArray<>();

    static {
        soundResIds.put(0, R.raw.notification);
        soundResIds.put(104, R.raw.man_voice_1);
        soundResIds.put(105, R.raw.man_voice_2);
        soundResIds.put(4, R.raw.woman_voice_1);
        soundResIds.put(5, R.raw.woman_voice_2);
    }

    @Override
    public int getSoundResId(int soundId) {
        // Looks the id up among the five keys put in the static block.
        return soundResIds.get(soundId);
    }
}

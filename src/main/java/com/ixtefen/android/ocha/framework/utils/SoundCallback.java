package com.ixtefen.android.ocha.framework.utils;

/**
 * Maps a sound id of the shop's voice setting to the raw resource to play.
 */
public interface SoundCallback {
    int getSoundResId(int soundId);
}

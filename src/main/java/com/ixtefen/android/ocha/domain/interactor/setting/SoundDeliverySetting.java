/*
 * Plain holder of four integer sound options; toString prints them in type, delay, volume, default
 * order.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

public class SoundDeliverySetting {
    public int soundDefault;
    public int soundDelay;
    public int soundType;
    public int soundVolume;

    @Override
    public String toString() {
        return "SoundDeliverySetting{soundType=" + this.soundType + ", soundDelay=" + this.soundDelay + ", soundVolume=" + this.soundVolume + ", soundDefault=" + this.soundDefault + '}';
    }
}

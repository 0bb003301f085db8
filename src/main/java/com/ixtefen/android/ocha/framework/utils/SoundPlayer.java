package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.setting.SoundDeliverySetting;

/**
 * Plays the app's sounds: the delivery order alarms in the voice, volume and repeat delay of the
 * shop's voice setting (the voice's raw resource comes from the SoundCallback), and one-off raw
 * sounds such as the charge sound.
 */
public class SoundPlayer {

    /**
     * Sound id of the plain notification.
     */
    private static final int PLAIN_SOUND_ID = 0;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SoundCallback callback;
    private SoundDeliverySetting setting;
    private MediaPlayer alarmPlayer;
    private MediaPlayer rawPlayer;
    private int rawResId;
    private boolean alarmRunning;

    private final Runnable repeatAlarm = new Runnable() {
        @Override
        public void run() {
            if (alarmRunning) {
                playAlarmSound(voiceSoundId());
                handler.postDelayed(this, repeatDelayMillis());
            }
        }
    };

    public SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(SoundCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes the voice setting and plays its voice once.
     */
    public void play(SoundDeliverySetting setting) {
        this.setting = setting;
        playAlarmSound(voiceSoundId());
    }

    /**
     * Takes a new delay, volume or default of the same voice; a running alarm goes on with them.
     */
    public void updateSetting(SoundDeliverySetting setting) {
        this.setting = setting;
        if (alarmPlayer != null) {
            float volume = volume();
            alarmPlayer.setVolume(volume, volume);
        }
        if (alarmRunning) {
            handler.removeCallbacks(repeatAlarm);
            handler.postDelayed(repeatAlarm, repeatDelayMillis());
        }
    }

    /**
     * Rings for new orders: the voice now and again after each delay, until silenced.
     */
    public void startOrderAlarm() {
        if (alarmRunning) {
            return;
        }
        alarmRunning = true;
        handler.post(repeatAlarm);
    }

    /**
     * An auto-accepted order needs no answer, so the voice plays once.
     */
    public void startAutoAcceptAlarm() {
        playAlarmSound(voiceSoundId());
    }

    /**
     * Stops the repeating alarm; a sound that is playing ends by itself.
     */
    public void silenceAlarm() {
        alarmRunning = false;
        handler.removeCallbacks(repeatAlarm);
    }

    /**
     * A cancelled order plays the plain notification once.
     */
    public void cancelAlarm() {
        playAlarmSound(PLAIN_SOUND_ID);
    }

    public boolean isPlaying() {
        return alarmRunning || (alarmPlayer != null && alarmPlayer.isPlaying())
                || (rawPlayer != null && rawPlayer.isPlaying());
    }

    /**
     * Stops the alarm and every sound.
     */
    public void stop() {
        silenceAlarm();
        releaseAlarmPlayer();
        releaseRawPlayer();
    }

    /**
     * Plays the raw sound once.
     */
    public void play(Context context, int rawResId) {
        releaseRawPlayer();
        rawPlayer = MediaPlayer.create(context, rawResId);
        if (rawPlayer != null) {
            this.rawResId = rawResId;
            rawPlayer.start();
        }
    }

    /**
     * Stops the raw sound if it is the one playing.
     */
    public void stop(Context context, int rawResId) {
        if (rawPlayer != null && this.rawResId == rawResId) {
            releaseRawPlayer();
        }
    }

    private int voiceSoundId() {
        if (setting == null || setting.soundDefault != 0) {
            return PLAIN_SOUND_ID;
        }
        return setting.soundType;
    }

    private long repeatDelayMillis() {
        int delaySeconds = setting != null ? setting.soundDelay : 0;
        return Math.max(delaySeconds, 1) * 1000L;
    }

    /**
     * The setting's volume is a percentage; without one the sound plays at full volume.
     */
    private float volume() {
        if (setting == null || setting.soundVolume <= 0) {
            return 1f;
        }
        return Math.min(setting.soundVolume, 100) / 100f;
    }

    private void playAlarmSound(int soundId) {
        if (callback == null) {
            return;
        }
        releaseAlarmPlayer();
        alarmPlayer = MediaPlayer.create(context, callback.getSoundResId(soundId));
        if (alarmPlayer != null) {
            float volume = volume();
            alarmPlayer.setVolume(volume, volume);
            alarmPlayer.start();
        }
    }

    private void releaseAlarmPlayer() {
        if (alarmPlayer != null) {
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }

    private void releaseRawPlayer() {
        if (rawPlayer != null) {
            rawPlayer.release();
            rawPlayer = null;
            rawResId = 0;
        }
    }
}

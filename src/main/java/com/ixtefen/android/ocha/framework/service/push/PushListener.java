package com.ixtefen.android.ocha.framework.service.push;

/**
 * Hears every message the push socket receives.
 */
public interface PushListener {
    void onPushMessage(PushMessage message);
}

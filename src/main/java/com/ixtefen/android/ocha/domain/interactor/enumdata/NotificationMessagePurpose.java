package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the "push_type" of a push message: what the server sends it for. A message of any other
 * type is a notification to show.
 */
public enum NotificationMessagePurpose {
    NOTIFICATION_MESSAGE_PURPOSE_GET_LOG(2);

    public final int id;

    NotificationMessagePurpose(int id) {
        this.id = id;
    }
}

/*
 * Callbacks the presenter uses to drive the notification screen. Replace swaps the list, append
 * adds a page, and hasMore says whether another page exists.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface NotificationView extends BaseView {

    Context getContext();

    void appendNotifications(List<? extends Announcement> item, boolean hasMore);

    void setLoadingMore(boolean isLoading);

    void replaceNotifications(List<? extends Announcement> item, boolean hasMore);
}

package com.ixtefen.android.ocha.domain.interactor.announcement.repository;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;

import java.util.List;

import rx.Observable;

/**
 * The announcements of the notification centre: the pages the server sends (kept here too), the
 * ones stored here, and their unread state.
 */
public interface AnnouncementRepository {

    boolean hasUnread();

    /**
     * Whether any announcement is unread now, then again on every change of the unread state.
     */
    Observable<Boolean> observeLatestUnread();

    /**
     * A page of pageSize announcements after ref (the newest when ref is null), and whether more
     * follow; from the server, or from the stored ones when it has none.
     */
    Observable<FirstSecondPair<List<Announcement>, Boolean>> loadAnnouncements(Announcement ref, int pageSize);

    /**
     * A page of the stored announcements delivered before current (the newest when current is
     * null), and whether more follow.
     */
    Observable<FirstSecondPair<List<Announcement>, Boolean>> loadNewerAnnouncements(Announcement current, int pageSize);

    Observable<List<Announcement>> markAsRead(List<Announcement> announcements);

    Observable<Boolean> observeUnread();
}

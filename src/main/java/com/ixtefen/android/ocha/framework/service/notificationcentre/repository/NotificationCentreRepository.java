/*
 * Serves notification centre announcements by combining the remote paged API with a local greenDAO
 * table, and tracks unread state. loadAnnouncements tries the server first and, on an empty page
 * or any error, falls back to loadNewerAnnouncements, which pages the local table by descending
 * delivery time and, on the first page, prunes old rows at most once a day. markAsRead writes
 * announcements into the table, and observeUnread flips every enabled unread row to read. Unread
 * status comes from a count query followed by UnreadStatusEvent messages on the event bus.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.repository;

import android.text.format.DateUtils;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.UnreadStatusEvent;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SimpleSubscriber;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBOcNotificationDao;
import com.ixtefen.android.ocha.framework.db.model.DBOcNotification;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationCentreResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class NotificationCentreRepository extends BaseDbService implements AnnouncementRepository {

    private NotificationCentreClient client;
    /**
     * Time of the last prune in milliseconds, held in memory; zero means it has not yet been read
     * from the stored setting.
     */
    private long lastClearTime;

    public NotificationCentreRepository(DbSession dbSession, EventBus communication, NotificationCentreClient client) {
        super(dbSession, communication);
        this.client = client;
    }

    @Override
    public boolean hasUnread() {
        // Only enabled rows with isRead false count, and the query runs synchronously on the
        // calling thread.
        long count = daoSession.queryBuilder(DBOcNotification.class)
                .where(DBOcNotificationDao.Properties.enabled.eq(true), DBOcNotificationDao.Properties.isRead.eq(false))
                .count();
        return count > 0;
    }

    @Override
    public Observable<Boolean> observeLatestUnread() {
        // fromCallable defers the count until subscription, so the first value reflects the table
        // at that moment.
        Observable<Boolean> latest = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return hasUnread();
            }
        });
        // BUFFER keeps bus events that arrive faster than a slow consumer reads them.
        Observable<Boolean> unread = Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(final Emitter<Boolean> emitter) {
                final Subscription subscription = communication.subscribe(UnreadStatusEvent.class, new SimpleSubscriber(){
                    @Override
                    public void onNext(Object event) {
                        UnreadStatusEvent e = (UnreadStatusEvent) event;
                        emitter.onNext(e.unread);
                    }
                });
                // Cancelling the Rx subscription removes the bus subscription, so each bus
                // listener lives only as long as its subscriber.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communication.unsubscribe(UnreadStatusEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
        // concat emits the current count result first and subscribes to the bus only after it
        // completes, then passes on each later event.
        return Observable.concat(latest, unread);
    }

    @Override
    public Observable<FirstSecondPair<List<Announcement>, Boolean>> loadAnnouncements(final Announcement ref, final int pageSize) {
        return client.fetchNotifications(ref, pageSize)
                .flatMap(new Func1<NotificationCentreResponse, Observable<FirstSecondPair<List<Announcement>, Boolean>>>() {
                    @Override
                    public Observable<FirstSecondPair<List<Announcement>, Boolean>> call(NotificationCentreResponse response) {
                        // A non-empty remote page is copied into a fresh list and returned with
                        // the server's has_more flag.
                        if (response != null && response.notifications != null && !response.notifications.isEmpty()) {
                            final List<Announcement> announcements = new ArrayList<>(response.notifications.size());
                            for (Announcement i : response.notifications) {
                                announcements.add(i);
                            }
                            return Observable.just(new FirstSecondPair<List<Announcement>, Boolean>(announcements, response.hasMore));
                        }
                        // A null or empty response is answered from the database with the same ref
                        // and pageSize.
                        return loadNewerAnnouncements(ref, pageSize);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends FirstSecondPair<List<Announcement>, Boolean>>>() {
                    @Override
                    public Observable<? extends FirstSecondPair<List<Announcement>, Boolean>> call(Throwable throwable) {
                        // Network and parsing errors are swallowed here; callers see the local
                        // result, or an error only if the database query fails.
                        return loadNewerAnnouncements(ref, pageSize);
                    }
                });
    }

    @Override
    public Observable<FirstSecondPair<List<Announcement>, Boolean>> loadNewerAnnouncements(final Announcement current, final int pageSize) {
        // clear older notifications when the first page is loaded
        if (current == null) {
            clearExpiredNotifications();
        }

        // Newest first, capped at pageSize, enabled rows only; with pageSize 20 this yields the 20
        // most recent enabled notifications.
        QueryBuilder builder =
                daoSession
                        .queryBuilder(DBOcNotification.class)
                        .orderDesc(DBOcNotificationDao.Properties.deliveryTime)
                        .limit(pageSize)
                        .where(DBOcNotificationDao.Properties.enabled.eq(true));

        if (current != null) {
            // Strictly older than the reference, so the reference itself and any row sharing its
            // exact delivery time are skipped.
            builder.where(DBOcNotificationDao.Properties.deliveryTime.lt(current.deliveryTime));
        }

        return builder.rx()
                .list()
                .map(new Func1<List<DBOcNotification>, FirstSecondPair<List<Announcement>, Boolean>>() {
                    @Override
                    public FirstSecondPair<List<Announcement>, Boolean> call(List<DBOcNotification> printers) {
                        if (printers.isEmpty()) {
                            return new FirstSecondPair<>(new ArrayList<Announcement>(), false);
                        }
                        List<Announcement> converts = DBDataConverters.convert(printers, true, DBDataConverters.READ_CONVERTER);
                        // A full page is taken as a sign that more may exist: with pageSize 20, 20
                        // rows give true and 19 give false, and if exactly 20 remained the next
                        // call returns an empty page.
                        boolean hasMore =  converts.size() == pageSize;
                        return new FirstSecondPair<>(converts, hasMore);
                    }
                });
    }

    /**
     * Deletes rows older than about six months at most once per day, keeping the last run time in
     * a setting; errors are logged and ignored.
     */
    private void clearExpiredNotifications() {
        try {
            if (lastClearTime == 0) {
                lastClearTime = getLongSetting("DATA_VERSION_LAST_CLEAR_NOTIFICATION_DB");
            }
            // On the first run there is no earlier time to compare, so the current time is
            // recorded and nothing is deleted.
            if (lastClearTime == 0) {
                lastClearTime = TimeUtils.now();
                putLongSetting("DATA_VERSION_LAST_CLEAR_NOTIFICATION_DB", lastClearTime);
            } else if ((System.currentTimeMillis() - lastClearTime > DateUtils.DAY_IN_MILLIS)) {
                lastClearTime = TimeUtils.now();

                daoSession
                        .queryBuilder(DBOcNotification.class)
                        .where(DBOcNotificationDao.Properties.deliveryTime.lt(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 30 * 6))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                // Stored only after the delete completes; if the delete throws, the in-memory time
                // is already updated, so no new prune runs until a day later or a restart.
                putLongSetting("DATA_VERSION_LAST_CLEAR_NOTIFICATION_DB", lastClearTime);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public Observable<List<Announcement>> markAsRead(final List<Announcement> notifications) {
        return Observable.fromCallable(new Callable<List<Announcement>>() {
            @Override
            public List<Announcement> call() throws Exception {
                // The caller's list is returned as given once the converted rows are inserted.
                List<DBOcNotification> convert = DBDataConverters.convert(notifications, false, DBDataConverters.WRITE_CONVERTER);
                daoSession.insertAll(convert);
                return notifications;
            }
        });
    }

    @Override
    public Observable<Boolean> observeUnread() {
        // Marks every enabled unread row as read in one batch update and emits true once, even
        // when there were no unread rows.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<DBOcNotification> unread =
                        daoSession.queryBuilder(DBOcNotification.class)
                                .where(DBOcNotificationDao.Properties.enabled.eq(true), DBOcNotificationDao.Properties.isRead.eq(false))
                                .list();
                for (DBOcNotification item : unread) {
                    item.setIsRead(true);
                }
                daoSession.updateEntities(unread);
                return true;
            }
        });
    }

}

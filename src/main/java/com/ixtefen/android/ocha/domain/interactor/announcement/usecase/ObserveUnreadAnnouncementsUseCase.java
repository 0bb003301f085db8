package com.ixtefen.android.ocha.domain.interactor.announcement.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.UnreadStatusEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

/**
 * Clears the unread announcements of the notification centre (the list screen marks them all
 * read) and tells the screens the new unread state.
 */
public class ObserveUnreadAnnouncementsUseCase extends CommunicationTask<Boolean> {

    private final AnnouncementRepository repository;

    public ObserveUnreadAnnouncementsUseCase(AnnouncementRepository repository, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.observeUnread()
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean done) {
                        getCommunication().post(new UnreadStatusEvent(repository.hasUnread()));
                        return done;
                    }
                });
    }
}

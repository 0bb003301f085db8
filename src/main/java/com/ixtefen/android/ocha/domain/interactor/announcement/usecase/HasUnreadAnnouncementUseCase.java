package com.ixtefen.android.ocha.domain.interactor.announcement.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Whether the notification centre has unread announcements, now and on every change.
 */
public class HasUnreadAnnouncementUseCase extends BaseTask<Boolean> {

    private final AnnouncementRepository repository;

    public HasUnreadAnnouncementUseCase(AnnouncementRepository repository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.observeLatestUnread();
    }
}

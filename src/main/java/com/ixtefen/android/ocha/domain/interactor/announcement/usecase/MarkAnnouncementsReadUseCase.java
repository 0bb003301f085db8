package com.ixtefen.android.ocha.domain.interactor.announcement.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.UnreadStatusEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stores an announcement (one that came by push) in the notification centre with its read state,
 * and tells the screens the new unread state.
 */
public class MarkAnnouncementsReadUseCase extends CommunicationTask<List<Announcement>> {

    private final AnnouncementRepository repository;
    private Announcement announcement;

    public MarkAnnouncementsReadUseCase(AnnouncementRepository repository, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    public void setAnnouncement(Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    protected Observable<List<Announcement>> createObservable() {
        return repository.markAsRead(Collections.singletonList(announcement))
                .map(new Func1<List<Announcement>, List<Announcement>>() {
                    @Override
                    public List<Announcement> call(List<Announcement> stored) {
                        getCommunication().post(new UnreadStatusEvent(repository.hasUnread()));
                        return stored;
                    }
                });
    }
}

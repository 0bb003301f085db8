package com.ixtefen.android.ocha.domain.interactor.announcement.usecase;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Loads a page of announcements after the given one (the newest page without one): refreshed
 * from the server, or only from those stored here.
 */
public class LoadAnnouncementsUseCase extends BaseTask<FirstSecondPair<List<Announcement>, Boolean>> {

    private final AnnouncementRepository repository;
    private Announcement announcement;
    private int offset;
    private boolean refresh;

    public LoadAnnouncementsUseCase(AnnouncementRepository repository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    public void setAnnouncement(Announcement announcement) {
        this.announcement = announcement;
    }

    /**
     * The size of a page.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    protected Observable<FirstSecondPair<List<Announcement>, Boolean>> createObservable() {
        return refresh ? repository.loadAnnouncements(announcement, offset)
                : repository.loadNewerAnnouncements(announcement, offset);
    }
}

package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for AnnouncementRepository, built by DbModule2.provideAnnouncementRepository from the providers below.
 */
public final class ProvideAnnouncementRepositoryFactory implements Factory<AnnouncementRepository> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<NotificationCentreClient> notificationCentreClientProvider;

    public ProvideAnnouncementRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<NotificationCentreClient> notificationCentreClientProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.notificationCentreClientProvider = notificationCentreClientProvider;
    }

    @Override
    public AnnouncementRepository get() {
        return provideAnnouncementRepository(module, sessionProvider.get(), communicationProvider.get(), notificationCentreClientProvider.get());
    }

    public static ProvideAnnouncementRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<NotificationCentreClient> notificationCentreClientProvider) {
        return new ProvideAnnouncementRepositoryFactory(module, sessionProvider, communicationProvider, notificationCentreClientProvider);
    }

    public static AnnouncementRepository provideAnnouncementRepository(DbModule2 instance, DbSession session, EventBus communication, NotificationCentreClient notificationCentreClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideAnnouncementRepository(session, communication, notificationCentreClient));
    }
}

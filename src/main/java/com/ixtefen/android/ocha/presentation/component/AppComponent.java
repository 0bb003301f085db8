package com.ixtefen.android.ocha.presentation.component;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.framework.service.sync.ActivityTracker;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseInstanceIDService;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;

import retrofit2.Retrofit;

/**
 * The application-wide graph, built once in OchaApp.onCreate. It injects the screens and services
 * that live outside a login, and hands its shared objects to the logged-in graph
 * (PresentationComponent) and the chain-store graph.
 */
public interface AppComponent {

    void inject(BaseOchaActivity activity);

    void inject(MyFirebaseInstanceIDService service);

    /**
     * Registers the tracker for the activity lifecycle of the application.
     */
    void register(ActivityTracker activityTracker);

    Application application();

    /**
     * The one event bus of the process.
     */
    EventBus eventBus();

    /**
     * Background executor the tasks run on.
     */
    JobExecutor threadExecutor();

    /**
     * Scheduler the task results are delivered on.
     */
    SchedulerProvider postExecutionThread();

    UiExecutor uiExecutor();

    ThreadExecutor getGridPosition();

    Cache cache();

    Gson gson();

    ClearableCookieJar cookieJar();

    /**
     * Retrofit of the API with the app's cookie-carrying HTTP client.
     */
    Retrofit retrofit();

    /**
     * Retrofit on the same base URL with OkHttp's default client.
     */
    Retrofit secondaryRetrofit();

    StatsTracking analyticsTracker();

    /**
     * The slave side of the host connection.
     */
    SlaveRepository slaveRepository();

    SlaveSettingsRepository hostRepository();

    PushTokenStore sessionManager();

    PushTokenClient notificationHelper();
}

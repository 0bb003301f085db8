package com.ixtefen.android.ocha.presentation.di.provider;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.framework.executor.BatchExecutor;
import com.ixtefen.android.ocha.framework.executor.IoExecutor;
import com.ixtefen.android.ocha.framework.executor.UiThreadExecutor;
import com.ixtefen.android.ocha.framework.di.modules.DefaultInterceptor;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.framework.service.slave.HostStatusRepo;
import com.ixtefen.android.ocha.framework.service.slave.TcpHostRepository;
import com.ixtefen.android.ocha.framework.utils.SoundCallback;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.NotificationSoundMapper;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies application-wide objects to the graph. It wraps the single OchaApp instance that was
 * passed in at construction.
 */
public class AppModule {

	private final OchaApp app;

	public AppModule(OchaApp app) {
		this.app = app;
	}

	/**
	 * Exposes the app under the platform Application type, so dependents do not need OchaApp.
	 */
	Application provideApplication() {
		return app;
	}

	/**
	 * The context argument is not read. The tracker comes from the app's module helper.
	 */
	StatsTracking provideSessionInteractor(Application context) {
		return app.getModuleHelper();
	}

	EventBus provideCommunication() {
		// Each call returns a new bus. Whether consumers share one instance depends on
		// how the graph scopes this binding.
		return new com.ixtefen.android.ocha.framework.eventbus.EventBus();
	}

	SlaveSettingsRepository provideSlaveRepo(SlaveRepository repo, EventBus eventBus) {
		return new HostStatusRepo(repo, eventBus);
	}

	SoundCallback provideUtils() {
		return new NotificationSoundMapper();
	}

	// The bind methods expose an implementation under its domain interface.
	ThreadExecutor bindDomainD(UiThreadExecutor uiExecutor) {
		return uiExecutor;
	}

	UiExecutor bindDomainC(IoExecutor ioExecutor) {
		return ioExecutor;
	}

	/**
	 * Two types are named SchedulerProvider. The parameter is the presentation one, and it is
	 * returned as the domain one.
	 */
	SchedulerProvider bindDomainB(
			com.ixtefen.android.ocha.presentation.scheduler.SchedulerProvider schedulerProvider) {
		return schedulerProvider;
	}

	JobExecutor bindDomainA(BatchExecutor batchExecutor) {
		return batchExecutor;
	}

	/**
	 * The app's HTTP client: session cookies come from the jar, so every Retrofit built on this
	 * client sends the login cookies.
	 */
	public OkHttpClient provideHttpClient(ClearableCookieJar cookieJar) {
		return new OkHttpClient.Builder()
				.cookieJar(cookieJar)
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.addInterceptor(new DefaultInterceptor())
				.build();
	}

	/**
	 * Retrofit on the API base URL with the cookie-carrying client.
	 */
	public Retrofit provideRetrofitWithClient(OkHttpClient httpClient, Gson gson) {
		return new Retrofit.Builder().baseUrl(ServerUrls.EnvUrls.webUrl).client(httpClient)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	}

	/**
	 * Retrofit on the same base URL without an injected client (OkHttp defaults, no cookies).
	 */
	public Retrofit provideRetrofit(Gson gson) {
		return new Retrofit.Builder().baseUrl(ServerUrls.EnvUrls.webUrl)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	}

	public NotificationService provideNotificationService(Retrofit retrofit) {
		return retrofit.create(NotificationService.class);
	}

	public PushTokenClient provideNotificationHelper(NotificationService notificationService) {
		return new PushTokenClient(notificationService);
	}

	/**
	 * The slave side of the host connection, talking to the host over TCP.
	 */
	public SlaveRepository provideSlaveRepository(EventBus eventBus) {
		return new TcpHostRepository(eventBus);
	}

}

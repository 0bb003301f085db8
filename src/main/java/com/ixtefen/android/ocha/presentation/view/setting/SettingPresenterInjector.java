/*
 * Static setters that fill each package-private injected field of a SettingPresenter, one per
 * method, with no checks. SettingPresenter cancels four of these fields in unsubscribeAll and
 * clears the cookie jar at logout, so a field left unset fails there with a NullPointerException.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;

public final class SettingPresenterInjector {

	public static void setLogoutTask(SettingPresenter target, LogoutTask logoutTask) {
		target.logoutTask = logoutTask;
	}

	public static void setShopFetchTask(SettingPresenter target, ShopFetchTask shopFetchTask) {
		target.shopFetchTask = shopFetchTask;
	}
	/**
	 * The cookie jar is the only dependency here that is not a task, and unsubscribeAll never
	 * cancels it.
	 */
	public static void setCookieJar(SettingPresenter target, ClearableCookieJar cookieJar) {
		target.cookieJar = cookieJar;
	}
	public static void setSlaveSyncTask(SettingPresenter target, ShopHostInfoUseCase slaveSyncTask) {
		target.slaveSyncTask = slaveSyncTask;
	}
	
	public static void setStoreInfoTask(SettingPresenter target, LoadSettingWithNotifyTask storeInfoTask) {
		target.storeInfoTask = storeInfoTask;
	}
}

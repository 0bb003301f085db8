/*
 * Loads the list of regions for the app's current language and hands it to the view. The view's
 * in-progress flag blocks overlapping loads, and the subscriber clears it on a result or an error.
 * unsubscribeAll cancels the use case.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.RegionListView;
import com.ochapos.vn.R;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class RegionListPresenter extends BasePresenter<RegionListView> {

    @Inject
    GetRegionsUseCase regionsUseCase;

    public RegionListPresenter(RegionListView view) {
        super(view);
    }

    public void loadRegions() {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // The language is read on every call, so a change of app language takes effect on the next
        // load.
        regionsUseCase.setLanguage(OchaApp.getInstance().getLanguage());
        regionsUseCase.subscribe(new Subscriber<List<Region>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_error_load_regions_list_failed));
                view.setInProgress(false);
            }

            @Override
            public void onNext(List<Region> regions) {
                handleRegions(regions);
            }

            void handleRegions(List<Region> regions) {
                // A null list is treated as a failure and gets the same toast as an error. An
                // empty list is non-null and still goes to showRegions.
                if (regions != null) {
                    view.showRegions(regions);
                } else {
                    MessageHelper.showToast(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_error_load_regions_list_failed));
                }
                view.setInProgress(false);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels the region use case after the base cleanup.
        regionsUseCase.cancel();
    }
}

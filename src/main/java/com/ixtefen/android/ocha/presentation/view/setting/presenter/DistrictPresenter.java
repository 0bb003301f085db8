/*
 * Loads the districts under a given parent id in the app's current language and hands them to the
 * district list view, showing a toast when the load fails or yields null. A call made while the
 * view is busy is dropped, and the flag is cleared on error or when the list arrives.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.shop.usecase.LoadDistrictsTask;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.DistrictListView;
import com.ochapos.vn.R;

import java.util.List;

import rx.Subscriber;

public class DistrictPresenter extends BasePresenter<DistrictListView> {

    /**
     * Filled by DistrictPresenterInjector; unsubscribeAll cancels it without a null check.
     */
    LoadDistrictsTask getDistrictList;

    public DistrictPresenter(DistrictListView districtListView) {
        super(districtListView);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        getDistrictList.cancel();
    }

    public void loadDistricts(long parentId) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        getDistrictList.setParentId(parentId);
        // The language is read from the app on each call, so a language change applies from the
        // next load onward.
        getDistrictList.setLanguage(OchaApp.getInstance().getLanguage());
        getDistrictList.subscribe(new Subscriber<List<District>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_districts_failed));
            }

            @Override
            public void onNext(List<District> districts) {
                handleDistricts(districts);
            }

            // An empty list is still passed to the view; only null counts as a failure.
            private void handleDistricts(List<District> districts) {
                if (districts != null) {
                    view.showDistricts(districts);
                } else {
                    MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_districts_failed));
                }
                view.setInProgress(false);
            }
        });
    }
}

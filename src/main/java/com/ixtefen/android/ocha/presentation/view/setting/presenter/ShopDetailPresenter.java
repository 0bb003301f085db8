/*
 * Loads data for one item id through the injected task and asks the toggle view to refresh when a
 * response arrives. It uses the view's loading flag rather than an in-progress flag.
 * unsubscribeAll cancels the task.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ToggleView;
import com.ochapos.vn.R;

import javax.inject.Inject;

import rx.Subscriber;

public class ShopDetailPresenter extends BasePresenter<ToggleView> {

    @Inject
    LoadStatsReportTask shopUseCase;

    public ShopDetailPresenter(ToggleView view) {
        super(view);
    }

    public void loadShopDetail(long id) {
        // The loading guard runs before the network check, so no offline toast shows while a load
        // is running.
        if (view.isLoading()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);
        // The id is set on the task just before subscribing.
        shopUseCase.setItemId(id);
        shopUseCase.subscribe(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLog.logException(e);
                // The Throwable itself is passed to showError, so the message depends on the error
                // rather than a fixed string.
                MessageHelper.showError(e);
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            void handleResponse(ApiResponse apiResponse) {
                // The response is not read. Any emission clears the loading flag and calls
                // refresh.
                view.setLoading(false);
                view.refresh();
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        shopUseCase.cancel();
    }
}

/*
 * Connects the table-area edit screen to two injected tasks. saveArea checks the network, shows
 * progress and hands the area to saveAreaInteractor; loadArea fetches an area by client id through
 * loadAreaInteractor. Every result hides the progress and either reaches the view through setData
 * or onAreaSaved or becomes a toast. unsubscribeAll cancels both tasks, which
 * TableAreaEditPresenterInjector must have set before use.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaLoadTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import rx.Subscriber;

public class TableAreaEditPresenter extends BasePresenter<TableAreaEditView> {

    public TableAreaEditPresenter(TableAreaEditView view) {
        super(view);
    }

    /**
     * Assigned through TableAreaEditPresenterInjector; used by saveArea and cancelled in
     * unsubscribeAll.
     */
    TableAreaLoadTask saveAreaInteractor;

    TableAreaDataTask loadAreaInteractor;

    public void saveArea(final TableAreaData data) {
        // When offline, only a toast is shown; the loading state is never touched, so there is
        // nothing to hide.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);
        saveAreaInteractor.load(data, new Subscriber<TableAreaData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLog.logException(e);
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(TableAreaData data) {
                view.setLoading(false);
                // A null result counts as a failed update rather than a success.
                if (data != null) {
                    view.onAreaSaved(data.clientId);
                } else {
                    MessageHelper.showToast(R.string.oc_error_update_area);
                }
            }
        });
    }

    public void loadArea(String areaClientId) {
        view.setLoading(true);
        loadAreaInteractor.loadByKey(areaClientId, new Subscriber<TableAreaData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A load failure hides the progress and shows the error; the screen stays as it was,
                // with no area set.
                view.setLoading(false);
                AppLog.logException(e);
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(TableAreaData area) {
                // setData is also given a null area, which the view treats as a new area.
                view.setLoading(false);
                view.setData(area);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels both tasks after the base cleanup so no callback reaches a finished view.
        saveAreaInteractor.cancel();
        loadAreaInteractor.cancel();
    }
}

/*
 * Loads and updates a Tax object used as the service charge and shows it in a selection view. Each
 * request is skipped while the view's in-progress flag is set, and the subscriber clears the flag
 * in onNext or onError. unsubscribeAll cancels both use cases and also clears the flag itself.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.SelectionView;
import com.ochapos.vn.R;

import javax.inject.Inject;

import rx.Subscriber;

public class ServiceChargePresenter extends BasePresenter<SelectionView> {

    @Inject
    LoadTaxInteractor serviceChargeUseCase;

    @Inject
    UpdateTaxInteractor updateServiceChargeUseCase;

    public ServiceChargePresenter(SelectionView view) {
        super(view);
    }

    public void loadServiceCharge() {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        serviceChargeUseCase.subscribe(new Subscriber<Tax>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A load error reports setSuccess(false) after the toast, while any emitted value
                // reports true.
                view.setInProgress(false);
                AppLog.logException(e);
                MessageHelper.showToast(R.string.oc_error_load_service_charge_failed);
                view.setSuccess(false);
            }

            @Override
            public void onNext(Tax tax) {
                handleTax(tax);
            }

            private void handleTax(Tax tax) {
                // A null tax leaves the view unchanged but is still reported as success.
                if (tax != null) {
                    view.setTax(tax);
                }
                view.setInProgress(false);
                view.setSuccess(true);
            }
        });
    }

    public void updateServiceCharge(Tax tax) {
        // Offline shows a dialog rather than a toast, and this check runs before the in-progress
        // guard.
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // The tax is handed to the use case before subscribing. The view shows the emitted Tax,
        // not this argument.
        updateServiceChargeUseCase.setTax(tax);
        updateServiceChargeUseCase.subscribe(new Subscriber<Tax>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                MessageHelper.showToast(R.string.oc_error_update_service_charge_failed);
            }

            @Override
            public void onNext(Tax tax) {
                handleUpdate(tax);
            }

            // Unlike the load, this path never calls setSuccess. A null result is treated as a
            // failure and gets the update-failed toast.
            private void handleUpdate(Tax tax) {
                if (tax != null) {
                    view.setTax(tax);
                } else {
                    MessageHelper.showToast(R.string.oc_error_update_service_charge_failed);
                }
                view.setInProgress(false);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        updateServiceChargeUseCase.cancel();
        serviceChargeUseCase.cancel();
        // Clearing the flag here keeps a request cut off by cancel from leaving the isInProgress
        // guards returning early.
        view.setInProgress(false);
    }
}

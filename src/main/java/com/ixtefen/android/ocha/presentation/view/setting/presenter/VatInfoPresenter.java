/*
 * Handles the VAT info screen: it loads the shop's tax info for display, saves edited tax info,
 * and loads the list of taxes. A save first checks network availability and shows a dialog when
 * offline, then passes the same in-progress guard as the load. The save outcome reaches the view
 * through onVatInfoSaved on both the success and the error path. Loading the tax list runs on its
 * own, without the guard or the flag.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopInfoTask;
import com.ixtefen.android.ocha.domain.interactor.shop.usecase.UpdateVatInfoTask;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxListInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.VatInfoView;
import com.ochapos.vn.R;

import java.util.List;

import rx.Subscriber;

public class VatInfoPresenter extends BasePresenter<VatInfoView> {

    LoadShopInfoTask getVatInfo;
    UpdateVatInfoTask updateVatInfo;
    TaxListInteractor getVatList;

    public VatInfoPresenter(VatInfoView vatInfoView) {
        super(vatInfoView);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        updateVatInfo.cancel();
        getVatInfo.cancel();
        getVatList.cancel();
        // Unlike the other setting presenters, teardown also clears the in-progress flag, so the
        // view is not left marked busy once the tasks are cancelled.
        view.setInProgress(false);
    }

    public void loadVatInfo() {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        getVatInfo.subscribe(new Subscriber<TaxInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                // The message is taken from the localized context rather than from the app
                // instance directly.
                MessageHelper.showToast(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_error_load_vat_info_failed));
            }

            @Override
            public void onNext(TaxInfo taxInfo) {
                handleVatInfo(taxInfo);
            }

            private void handleVatInfo(TaxInfo taxInfo) {
                // A null result is not treated as an error: nothing is shown and only the flag is
                // cleared.
                if (taxInfo != null) {
                    view.showVatInfo(taxInfo);
                }
                view.setInProgress(false);
            }
        });
    }

    public void saveVatInfo(TaxInfo vatInfo) {
        // The network check comes before the busy check, so an offline tap shows the dialog even
        // while another operation runs, and no task is started.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        updateVatInfo.setTaxInfo(vatInfo);
        updateVatInfo.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // After the flag is cleared, the view hears of the failure through
                // onVatInfoSaved(false), the same call the false path of handleSaved makes.
                MessageHelper.showToast(R.string.oc_error_update_vat_info_failed);
                view.setInProgress(false);
                view.onVatInfoSaved(false);
            }

            @Override
            public void onNext(Boolean saved) {
                handleSaved(saved);
            }

            // The Boolean from the task is reported to the view; only TRUE counts as a
            // successful save, and anything else shows the failure toast.
            private void handleSaved(Boolean saved) {
                view.setInProgress(false);
                boolean ok = Boolean.TRUE.equals(saved);
                if (!ok) {
                    MessageHelper.showToast(R.string.oc_error_update_vat_info_failed);
                }
                view.onVatInfoSaved(ok);
            }
        });
    }

    public void loadVatList() {
        getVatList.subscribe(new Subscriber<List<Tax>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are logged, and a failed list load leaves the view as it was.
            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<Tax> taxList) {
                handleVatList(taxList);
            }

            private void handleVatList(List<Tax> taxList) {
                // The list is passed through unchecked, so a null or empty list reaches the view
                // as it is.
                view.showVatList(taxList);
            }
        });
    }
}

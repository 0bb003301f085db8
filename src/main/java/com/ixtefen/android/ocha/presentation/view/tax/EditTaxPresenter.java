/*
 * Presenter for the tax edit screen that runs a load and a save interactor and reports results to
 * EditTaxView. Both operations are skipped while the view reports a request in progress; they set
 * that flag on start and clear it on a result or an error. Failures are logged and shown as
 * toasts. Saving additionally requires a network connection, and unsubscribeAll cancels both
 * interactors.
 */
package com.ixtefen.android.ocha.presentation.view.tax;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.AddTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxByNameInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import rx.Subscriber;

public class EditTaxPresenter extends BasePresenter<EditTaxView> {

    /**
     * Both interactors are injected from outside before use; they are not created here.
     */
    TaxByNameInteractor taxLoader;

    AddTaxInteractor taxSaver;


    public EditTaxPresenter(EditTaxView view) {
        super(view);
    }

    public void loadTax(String taxId) {

        if (view.isInProgress()) {
            return;
        }

        view.setInProgress(true);

        // The tax id is passed as the lookup key through setTaxName.
        taxLoader.setTaxName(taxId);
        taxLoader.subscribe(new Subscriber<Tax>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                MessageHelper.showToast(R.string.oc_error_load_tax_failed);
            }

            @Override
            public void onNext(Tax tax) {
                // A null result is treated like a failed load and only shows a toast.
                if (tax!= null) {
                    view.showTax(tax);
                } else {
                    MessageHelper.showToast(R.string.oc_error_load_tax_failed);
                }

                view.setInProgress(false);
            }
        });
    }

    public void saveTax(Tax tax) {

        // The network check comes before the progress guard, so offline taps show the dialog even
        // while a request runs.
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showDialog(view.getViewContext(), R.string.oc_error_network);
            return;
        }

        if (view.isInProgress()) {
            return;
        }

        view.setInProgress(true);
        taxSaver.setTax(tax);

        taxSaver.subscribe(new Subscriber<Tax>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(R.string.oc_error_save_tax_failed);
                view.setInProgress(false);
            }

            @Override
            public void onNext(Tax tax) {
                // Progress is cleared before onTaxSaved, which may close the screen.
                view.setInProgress(false);

                if(tax != null) {
                    view.onTaxSaved();
                } else {
                    MessageHelper.showToast(R.string.oc_error_save_tax_failed);
                }
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        taxLoader.cancel();
        taxSaver.cancel();
    }
}

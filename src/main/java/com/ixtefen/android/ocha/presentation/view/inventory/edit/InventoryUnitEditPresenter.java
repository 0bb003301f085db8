/*
 * Drives an inventory-unit editing screen by running a stock-unit loading use case and a
 * create-or-update use case through the base class's execute, then reporting the results to the
 * view. Both use cases arrive through public fields that must be set before any call, and the
 * getters return them unchecked. A save shows the loading state, stores the list on the update
 * task, and on success or failure clears the loading state before telling the view or the user.
 * Unsubscribing also cancels both tasks.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.CreateOrUpdateStockUnits;
import com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.LoadStockUnits;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

import rx.Subscriber;

public final class InventoryUnitEditPresenter extends BasePresenter<InventoryUnitEditView> {

    public LoadStockUnits mLoadUnitTask;
    public CreateOrUpdateStockUnits mUpdateUnitTask;

    public InventoryUnitEditPresenter(InventoryUnitEditView view) {
        super(view);
    }

    public final LoadStockUnits getLoadUnitTask() {
        return mLoadUnitTask;
    }

    public final CreateOrUpdateStockUnits getUpdateUnitTask() {
        return mUpdateUnitTask;
    }

    /**
     * The flag is written onto the shared task object before execute, so each call overwrites the
     * previous setting. Every emitted list goes straight to showUnits, and completion does
     * nothing.
     */
    public final void loadUnits(boolean shouldLoadCache) {
        getLoadUnitTask().setLoadAll(shouldLoadCache);
        execute(getLoadUnitTask(), new Subscriber<List<? extends StockUnit>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only a non-null error reaches the view; a null one is dropped silently.
                if (e != null) {
                    view.showError(e);
                }
            }

            @Override
            public void onNext(List<? extends StockUnit> stockUnits) {
                view.showUnits(stockUnits);
            }
        });
    }

    // An empty list only refreshes the view; otherwise the units are saved first.
    public final void saveUnits(List<? extends StockUnit> unitList) {
        if (unitList.isEmpty()) {
            view.setLoading(false);
            view.refreshUnits();
        } else {
            view.setLoading(true);
            // The list is held on the task object and read when execute runs it, so it must be set
            // before execute.
            getUpdateUnitTask().setUnitList(unitList);
            execute(getUpdateUnitTask(), new Subscriber<List<? extends StockUnit>>() {
                @Override
                public void onNext(List<? extends StockUnit> unitList) {
                    view.setLoading(false);
                    view.refreshUnits();
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    view.setLoading(false);
                    // A NetworkException whose code is -1 gets the network message and no refresh.
                    // Any other error, including null, gets the generic message and a refresh.
                    if (throwable != null && throwable instanceof NetworkException &&
                            ((NetworkException) throwable).getCode() == -1) {
                        MessageHelper.showToast(R.string.oc_error_network);
                    } else {
                        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                        // refresh UI if in case something went wrong
                        view.refreshUnits();
                    }
                }
            });
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Both tasks are cancelled after the base cleanup, so both fields must be non-null here or
        // this throws.
        getLoadUnitTask().cancel();
        getUpdateUnitTask().cancel();
    }
}

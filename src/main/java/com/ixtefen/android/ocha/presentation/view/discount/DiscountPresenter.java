package com.ixtefen.android.ocha.presentation.view.discount;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

/**
 * Loads and saves one discount for the discount editor; a delete is a save of the disabled
 * discount. The tasks are set through DiscountPresenterInjector.
 */
public class DiscountPresenter extends BasePresenter<DiscountEditView> {

    DiscountLoader loadTask;
    DiscountListInteractor saveTask;

    public DiscountPresenter(DiscountEditView view) {
        super(view);
    }

    public void loadDiscount(String discountId) {
        view.setLoading(true);
        loadTask.executeForDiscount(discountId, new Subscriber<Discount>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                view.showError(e);
            }

            @Override
            public void onNext(Discount discount) {
                view.setLoading(false);
                if (discount != null) {
                    view.showDiscount(discount);
                }
            }
        });
    }

    /**
     * With addToGrid a new discount is also put on the first free cell of the menu grid.
     */
    public void saveDiscount(final Discount discount, boolean addToGrid) {
        view.setLoading(true);
        saveTask.selectDiscount(discount);
        saveTask.setGridEnabled(addToGrid);
        saveTask.subscribe(new Subscriber<List<Discount>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                view.showError(e);
            }

            @Override
            public void onNext(List<Discount> saved) {
                view.setLoading(false);
                Discount result = discount;
                for (Discount one : saved) {
                    if (one.clientId != null && one.clientId.equals(discount.clientId)) {
                        result = one;
                    }
                }
                view.onDiscountSaved(result);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadTask.cancel();
        saveTask.cancel();
    }
}

/*
 * Sends one stock adjustment through StockAdjustUseCase and reports the outcome to the
 * AmountEditView. saveIngredientAmount shows loading, sets the use-case parameters and subscribes.
 * An error hides loading, logs the failure and shows a message; an emitted item hides loading and
 * closes the view. ingredientInteractor must be set through PresenterInjector before either public
 * method is called.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockAdjustUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class EditAmountPresenter extends BasePresenter<AmountEditView> {
    StockAdjustUseCase ingredientInteractor;

    public EditAmountPresenter(AmountEditView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels the use case in addition to the base class's subscriptions.
        this.ingredientInteractor.cancel();
    }

    public void saveIngredientAmount(String cid, boolean add, String amount, String reason) {
        ((AmountEditView)this.view).showLoading();
        // The parameters are set before subscribe, so the run uses this call's ingredient id,
        // direction, amount and reason.
        this.ingredientInteractor.setParams(cid, add, amount, reason);
        this.ingredientInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ((AmountEditView)EditAmountPresenter.this.view).hideLoading();
                AppLog.logException(throwable);
                MessageHelper.showError(throwable);
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item must be an IngredientStock. Its contents are not read;
                // receiving it only ends loading and closes the view.
                handleResult((IngredientStock) o);
            }

            public void handleResult(IngredientStock ingredient) {
                ((AmountEditView)EditAmountPresenter.this.view).hideLoading();
                ((AmountEditView)EditAmountPresenter.this.view).close();
            }
        });
    }
}

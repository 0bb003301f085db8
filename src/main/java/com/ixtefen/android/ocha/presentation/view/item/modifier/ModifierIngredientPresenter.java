/*
 * Loads one modifier set's detail for the ingredient screen and hands it to the view.
 * loadIngredients configures the injected task, shows the loading overlay and runs the task
 * through the base presenter. A result hides the overlay and is passed to setModifier, while an
 * error only hides the overlay.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailResult;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class ModifierIngredientPresenter extends BasePresenter<ModifierView> {

    ModifierSetDetailTask interactor;

    public ModifierIngredientPresenter(ModifierView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels the detail task as well as the base subscriptions.
        interactor.cancel();
    }

    /**
     * preSet is passed to setLoadOptions. Quantity is fixed at 0 and filtering is switched on for
     * every load.
     */
    public void loadIngredients(String itemCid, boolean preSet) {
        interactor.setModSetClientId(itemCid);
        interactor.setFilterEnabled(true);
        interactor.setLoadOptions(preSet);
        interactor.setQuantity(0);
        view.setEditable(true);
        execute(interactor, new rx.Subscriber<ModifierSetDetailResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setEditable(false);
            }

            @Override
            public void onNext(ModifierSetDetailResult result) {
                handleResult(result);
            }

            public void handleResult(ModifierSetDetailResult result) {
                view.setEditable(false);
                view.setModifier(result);
            }
        });
    }
}

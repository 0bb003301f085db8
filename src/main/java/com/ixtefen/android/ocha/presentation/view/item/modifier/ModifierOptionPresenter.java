/*
 * Loads the enabled modifier sets for the option picker. loadOptions shows the progress view, asks
 * the task for enabled sets only and subscribes. A result hides the progress view and goes to
 * showOptions; an error is logged, hides the progress view and closes the page.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.EnabledModifierSetsTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class ModifierOptionPresenter extends BasePresenter<ModifierOptionView>{

    EnabledModifierSetsTask interactor;

    public ModifierOptionPresenter(ModifierOptionView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels the sets task after the base subscriptions.
        interactor.cancel();
    }

    public void loadOptions() {
        view.setLoading(true);
        interactor.setEnabledOnly(true);
        interactor.subscribeReplacing(new rx.Subscriber<List<? extends ModifierSet>>() {
            @Override
            public void onNext(List<? extends ModifierSet> result) {
                // The cast only narrows the static list type; the same list object is passed on.
                handleOptions((List<ModifierSet>) result);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                view.closePage();
            }

            @Override
            public void onCompleted() {}

            public void handleOptions(List<ModifierSet> result) {
                AppLog.logDebug("ItemModifier load all set with size: %s", result == null ? "NULL" : result.size());
                view.setLoading(false);
                view.showOptions(result);
            }
        }, true);
    }
}

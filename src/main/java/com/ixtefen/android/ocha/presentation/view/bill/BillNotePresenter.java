/*
 * Saves the bill note into the staging cart through EditStagingCartTask and drives the view's
 * loading state and closing around that save.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class BillNotePresenter extends BasePresenter<BillView> {

    EditStagingCartTask cartTask;

    public BillNotePresenter(BillView view) {
        super(view);
    }

    /**
     * On success the view's submit runs while loading stays shown as the screen closes. On error
     * the failure is logged and loading is turned off so the user can try again.
     */
    public void saveNote(String note) {
        view.setLoading(true);
        cartTask.setNote(note);
        cartTask.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {

                onSaved((StagingCart) o);
            }

            public void onSaved(StagingCart cart) {
                view.setLoading(true);
                view.submit();

            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // cartTask is cancelled without a null check, so it has to be injected before the
        // presenter is torn down.
        cartTask.cancel();
    }

}

/*
 * Sends a staff record through the UpdateUser interactor and closes the page once a result
 * arrives, using the view's loading flag to guard against repeat calls. Without a network
 * connection it shows a dialog and sends nothing.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.UpdateUser;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

public class DeleteStaffPresenter extends BasePresenter<DeleteStaffView> {

    UpdateUser interactor;

    public DeleteStaffPresenter(DeleteStaffView view) {
        super(view);
    }

    public void deleteStaff(Employee staff) {
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }
        view.setLoading(true);
        // The Employee is passed as given; this presenter changes none of its fields before
        // sending.
        interactor.executeWith(staff, new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                // Unlike the other failures here, the message comes from ErrorMessages for the
                // specific exception and is shown as a toast.
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Object result) {
                onDeleteResult((Employee) result);
            }

            // Any result, null included, ends loading and finishes the page.
            public void onDeleteResult(Employee result) {
                view.setLoading(false);
                view.finishPage();
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        interactor.cancel();
    }
}

/*
 * Sends a staff member's new password hash through the FindUser interactor and drives the view's
 * loading state, dialogs and closing. A call is dropped while the view reports loading. It is
 * refused with a network dialog when no connection is available.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.FindUser;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    FindUser interactor;

    public ChangePasswordPresenter(ChangePasswordView view) {
        super(view);
    }

    public void changePassword(long staffId, String password) {
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }

        view.setLoading(true);
        // executeWith takes the staff id and the hash; its single result is cast to Employee in
        // onNext.
        interactor.executeWith(staffId, password, new rx.Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the page stays open, the error is logged and a dialog is shown.
                AppLog.logException(e);
                view.setLoading(false);
                MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            }

            @Override
            public void onNext(Object result) {
                onChangeResult((Employee) result);
            }

            public void onChangeResult(Employee result) {
                view.setLoading(false);
                // A null result shows a not-exist toast, but the page is still finished with
                // RESULT_OK.
                if (result == null) {
                    MessageHelper.showToast(R.string.oc_error_staff_not_exist);
                }
                view.finishPage();
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // The interactor is cancelled after the base cleanup runs.
        interactor.cancel();
    }
}

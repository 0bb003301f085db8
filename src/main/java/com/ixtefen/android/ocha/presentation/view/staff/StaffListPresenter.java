/*
 * Loads the staff list into a StaffListView and sends role, name, contact and enabled changes
 * through the UpdateUser interactor. Updates and disables are skipped while the view is loading
 * and stop with a network dialog when offline. On success they reload the list, which sets loading
 * again until the new list arrives. Load failures and update failures both end loading and show
 * the same network dialog.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.GetAllUsers;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.UpdateUser;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

public class StaffListPresenter extends BasePresenter<StaffListView> {

    GetAllUsers listInteractor;
    UpdateUser toggleInteractor;

    public StaffListPresenter(StaffListView view) {
        super(view);
    }

    public void loadStaffList() {
        // Loading is set before subscribing, and the guard in updateStaff and disableStaff reads
        // it.
        view.setLoading(true);
        // A reload replaces the earlier run, which keeps listening for staff lists.
        listInteractor.subscribeReplacing(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            }

            @Override
            public void onNext(Object staffs) {
                onStaffListLoaded((List) staffs);
            }

            public void onStaffListLoaded(List<Employee> staffs) {
                view.setLoading(false);
                // The list is passed on as received, null included; the view chooses between the
                // empty and list displays.
                view.setData(staffs);
            }
        }, true);
    }

    public void updateStaff(Employee staff) {
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }
        // Disabled members are skipped after the network check, without setting loading or showing
        // any message.
        if (!staff.enabled) {
            return;
        }
        view.setLoading(true);
        // setShouldRefresh(true) is set for updates only; disableStaff does not set it.
        toggleInteractor.setShouldRefresh(true);
        toggleInteractor.executeWith(staff, new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            }

            @Override
            public void onNext(Object result) {
                onStaffUpdated((Employee) result);
            }

            public void onStaffUpdated(Employee result) {
                view.setLoading(false);
                // A null result shows a not-exist toast, and the list is still reloaded.
                if (result == null) {
                    MessageHelper.showToast(R.string.oc_error_staff_not_exist);
                }
                // The list is read again, so it shows the stored change.
                loadStaffList();
            }
        });
    }

    /**
     * The enabled flag is cleared on the shared Employee before sending and restored if the call
     * fails.
     */
    public void disableStaff(final Employee staff) {
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }
        // The previous value is kept so a failure restores it exactly; a member who was already
        // disabled stays disabled.
        final boolean wasEnabled = staff.enabled;
        // The flag is cleared before loading is set, so the Employee in the view's list changes
        // before any network result.
        staff.enabled = false;
        view.setLoading(true);

        toggleInteractor.executeWith(staff, new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                staff.enabled = wasEnabled;
                view.setLoading(false);
                MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            }

            @Override
            public void onNext(Object result) {
                onStaffDisabled((Employee) result);
            }

            public void onStaffDisabled(Employee result) {
                // Loading is cleared here and then set again by loadStaffList.
                view.setLoading(false);
                // The list is read again without the disabled staff.
                loadStaffList();
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Both interactors are cancelled after the base cleanup.
        listInteractor.cancel();
        toggleInteractor.cancel();
    }
}

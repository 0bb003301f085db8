/*
 * Records a single pay-in or pay-out against the cash drawer and closes the screen once it is
 * saved. Each call configures the shared interactor with the direction, amount and note, then
 * subscribes; the closeDrawer flag blocks a second submission until the current one completes or
 * fails. On error the loading state is cleared and a toast is shown, so the user can try again.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOut;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class DrawerPayInOutPresenter extends BasePresenter<CashDrawerSessionBaseView> {

    /**
     * Set from outside through DrawerPayInOutPresenterInjector; it must be set before payIn,
     * payOut or unsubscribeAll is called.
     */
    CashDrawerPayInOut interactor;

    /**
     * Busy flag for a submission: set before subscribing and cleared in onCompleted or onError, so
     * taps made while a save runs are ignored.
     */
    private boolean closeDrawer;

    public DrawerPayInOutPresenter(CashDrawerSessionBaseView view) {
        super(view);
    }

    /**
     * Records cash added to the drawer; the view shows loading from the start until the screen
     * closes or an error occurs.
     */
    public void payIn(BigDecimal amount, String notes) {
        if (closeDrawer) return;
        closeDrawer = true;

        view.setLoading(true);
        interactor.setPayIn();
        interactor.setAmount(amount);
        // An empty or null note is sent as an empty string.
        interactor.setNote(StringUtils.isEmpty(notes) ? "" : notes);
        interactor.subscribeReplacing(new rx.Subscriber<CashDrawerSession>() {
            @Override
            public void onNext(CashDrawerSession session) {
                onSaved(session);
            }

            @Override
            public void onCompleted() {
                closeDrawer = false;
            }

            @Override
            public void onError(Throwable e) {
                closeDrawer = false;
                view.setLoading(false);
                MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong,
                        R.drawable.oc_ele_popup_notification);
                AppLog.logException(e);
            }

            // On success the screen is closed and the loading state is left on, since the screen
            // is going away.
            void onSaved(CashDrawerSession session) {
                view.closeScreen();
            }
        }, true);
    }

    /**
     * Same flow as payIn, but the interactor is set to record cash taken out of the drawer.
     */
    public void payOut(BigDecimal amount, String notes) {
        if (closeDrawer) return;
        closeDrawer = true;

        view.setLoading(true);
        interactor.setPayOut();
        interactor.setAmount(amount);
        interactor.setNote(StringUtils.isEmpty(notes) ? "" : notes);
        interactor.subscribeReplacing(new rx.Subscriber<CashDrawerSession>() {
            @Override
            public void onNext(CashDrawerSession session) {
                onSaved(session);
            }

            @Override
            public void onCompleted() {
                closeDrawer = false;
            }

            @Override
            public void onError(Throwable e) {
                closeDrawer = false;
                view.setLoading(false);
                MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong,
                        R.drawable.oc_ele_popup_notification);
                AppLog.logException(e);
            }

            void onSaved(CashDrawerSession session) {
                view.closeScreen();
            }
        }, true);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        interactor.cancel();
    }
}

/*
 * Shared presenter logic for cash drawer session screens. It uses a CashDrawerManager and two
 * interactors that PresenterInjector assigns before use. startEndDrawer shows a starting-cash
 * dialog; on confirm, it passes the amount to the subclass hook and then to the start-session
 * interactor with the caller's subscriber. showReminderDialog warns about an open session with
 * wording that depends on the session's age. Confirming opens the end-drawer screen, and
 * dismissing schedules a later check. unsubscribeAll cancels both interactors and clears the
 * manager.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheck;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.tracking.TrackingManager;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.DialogHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Subscriber;

/**
 * Base presenter for cash drawer session screens.
 */
public abstract class DrawerSessionPresenter<V extends BaseView> extends BasePresenter<V> {

    CashDrawerManager sessionManager;

    StartCashDrawerSession payInOutInteractor;

    CashDrawerOpenCheck reminderInteractor;

    public DrawerSessionPresenter(V view) {
        super(view);
    }

    public boolean canOpenSession() {
        return sessionManager.canOpenSession();
    }

    public boolean canPayInOut() {
        return sessionManager.needsFirstReminder();
    }

    public boolean canEndSession() {
        return sessionManager.needsRepeatReminder();
    }

    /**
     * The subclass sees the amount through onAmountConfirmed before the interactor receives it and
     * starts work for the subscriber.
     */
    protected void submitAmount(BigDecimal amount, Subscriber<CashDrawerSession> subscriber) {
        onAmountConfirmed(amount);
        payInOutInteractor.setInitAmount(amount);
        payInOutInteractor.subscribe(subscriber);
    }

    protected abstract void onAmountConfirmed(BigDecimal amount);

    public boolean startEndDrawer(Context context, final Subscriber<CashDrawerSession> subscriber) {

        // Returning false means no dialog was shown and the subscriber will never be called.
        if(!canOpenSession()) {
            return false;
        }

        StartDrawerSessionListener listener = new StartDrawerSessionListener() {
            @Override
            public void onStart(BigDecimal amount) {
                submitAmount(amount, subscriber);
            }

            @Override
            public void onCancel() {
                // Cancelling completes the subscriber without emitting a session, so callers must
                // not rely on onNext arriving.
                subscriber.onCompleted();
            }
        };
        DialogHelper.showStartingCashDialog(context, sessionManager.getStartCash(), listener);
        return true;
    }

    public boolean showReminderDialog(Context context, final DrawerSessionCancelListener listener) {
        CashDrawerSession session = sessionManager.getSession();
        // With no current session, nothing is shown, false is returned and the listener is never
        // called.
        if(session == null) {
            return false;
        }

        // session age in seconds
        long offset = TimeUtils.nowSeconds() - session.startime;
        // Integer division floors the age to whole days. For example, an age of 200,000 seconds
        // shows as 2 days.
        String timeText = context.getString(R.string.oc_label_x_days, offset / 86400);
        String msg;
        ArrayList<String> textList = new ArrayList<>();
        // 604,800 seconds is seven days. Up to and including that age, the message names the
        // end-drawer steps and the close-now action; beyond it, the stronger recommendation is
        // used. For example, 700,000 seconds gives 8 days and the strong message.
        if (offset <= 604800) {
            msg = context.getString(R.string.oc_label_remind_end_cash_session, timeText,
                    context.getString(R.string.oc_label_end_drawer_steps),
                    context.getString(R.string.oc_label_close_now));
            textList.add(timeText);
            textList.add(context.getString(R.string.oc_label_end_drawer_steps));
            textList.add(context.getString(R.string.oc_label_close_now));
        } else {
            msg = context.getString(R.string.oc_label_strong_recommend_end_cash_session, timeText);
            textList.add(timeText);
        }

        // Each string in textList is bolded wherever it appears in msg, so the list must hold
        // exactly the texts substituted into the message above.
        SpannableStringBuilder spannable = CommonUtils.boldSubstrings(msg, textList);
        new ConfirmDialogBuilder(context)
                .setMessage(spannable)
                .setPositiveButton(R.string.oc_label_close_now)
                .setNegativeButton(R.string.oc_label_remind_me_later)
                .setNegativeColor(R.color.oc_red)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingManager moduleHelper = OchaApp.getInstance().getModuleHelper();
                        moduleHelper.trackEvent("click",
                                "ocha_pos_close_drawer_popup",
                                null, "close");
                        try {
                            // Totals are recomputed before expectedCashValue is read. Any
                            // exception is only printed, and the end screen still opens with
                            // whatever value the session already holds.
                            CashDrawerConverter.fillSessionTotals(sessionManager.getSession());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The end screen receives the expected cash and a true flag. If the
                        // session has become null by now, the expected amount is sent as null.
                        EndDrawerActivity_.createIntentBuilder(v.getContext())
                                .withExpectedInDrawer(sessionManager.getSession() != null ? sessionManager.getSession().expectedCashValue : null)
                                .withIgnoreRemindEndCashDrawerSession(true)
                                .start();
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's cancel callback runs first, before tracking and scheduling
                        // the next check.
                        listener.onCancel();
                        TrackingManager moduleHelper = OchaApp.getInstance().getModuleHelper();
                        moduleHelper.trackEvent("click",
                                "ocha_pos_close_drawer_popup",
                                null, "later");
                        // The interactor gets the current time in milliseconds plus twelve hours
                        // before it executes. For example, 1,000,000 becomes 44,200,000.
                        reminderInteractor.setSessionId(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS * 12);
                        reminderInteractor.execute();
                    }
                })
                .setPositiveColor(R.color.oc_new_green)
                .create().show();
        return true;
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        // After this, the manager reference is null, so no method that reads sessionManager may be
        // called on this presenter.
        payInOutInteractor.cancel();
        reminderInteractor.cancel();
        sessionManager = null;
    }
}

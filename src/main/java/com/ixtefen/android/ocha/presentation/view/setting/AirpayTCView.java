/*
 * Shows one of three Airpay terms screens inside this layout and swaps them so only one child is
 * attached at a time. The info view's request button opens the request view, the request view's
 * accept button asks the presenter to accept the terms, and the pending view appears once a
 * request exists. updateView uses airpayRequested to choose between pending and info, and retry
 * sets that flag and switches to pending. The presenter exists from the first attach that finds a
 * user component, and its subscriptions are dropped on detach.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AcceptAirpayTermPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class AirpayTCView extends RelativeLayout implements SettingRetryView {
    /**
     * True once a request exists. It makes updateView show the pending view instead of the info
     * view, and retry sets it.
     */
    private boolean airpayRequested;

    /**
     * Created and injected on the first attach that finds a user component. Until then, accept
     * clicks do nothing.
     */
    private AcceptAirpayTermPresenter presenter;

    private EWalletTermsView airpayTCRequestView;

    private AirpayTcPendingView airpayTCPendingView;

    private AirpayRequestView airpayTCInfoView;
    private boolean inProgress;
    private SettingLoader settingLoader;
    public Map<Integer, View> views = new LinkedHashMap<>();

    public AirpayTCView(Context context) {
        super(context);
    }

    public EWalletTermsView getAirpayTCRequestView() {
        return airpayTCRequestView;
    }

    public void setAirpayTCRequestView(EWalletTermsView airpayTCRequestView) {
        this.airpayTCRequestView = airpayTCRequestView;
    }

    public AirpayTcPendingView getAirpayTCPendingView() {
        return airpayTCPendingView;
    }

    public void setAirpayTCPendingView(AirpayTcPendingView airpayTCPendingView) {
        this.airpayTCPendingView = airpayTCPendingView;
    }

    public AirpayRequestView getAirpayTCInfoView() {
        return airpayTCInfoView;
    }

    public void setAirpayTCInfoView(AirpayRequestView airpayTCInfoView) {
        this.airpayTCInfoView = airpayTCInfoView;
    }

    /**
     * Routes to retry, which both sets the flag and shows the pending view, or to showInfoView.
     */
    public void updateView() {
        if (airpayRequested) {
            retry();
        } else {
            showInfoView();
        }
    }

    public void setAirpayRequested(boolean airpayRequested) {
        this.airpayRequested = airpayRequested;
        updateView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a logged-in user component no presenter is created, and a later attach tries
        // again.
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        // Kept across detach and reattach, so injection runs only once per view.
        if (presenter == null) {
            presenter = new AcceptAirpayTermPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the presenter's subscriptions, but the presenter itself is kept for reuse on the
        // next attach.
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Override
    public void setSettingLoader(SettingLoader loader) {
        // The loader is dereferenced at once, so it must not be null. Progress starts off until
        // setInProgress turns it on.
        this.settingLoader = loader;
        this.settingLoader.setInProgress(false);
    }

    @Override
    public void onSettingsLoaded() {

    }

    @Override
    public void setSettingSaveListener(BooleanCallback settingSaveListener) {

    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {

    }

    @Override
    public boolean isInProgress() {
        return this.inProgress;

    }
    /**
     * Each child view is created on first use and reused afterwards. removeAllViews first ensures
     * that only the shown screen is attached.
     */
    public void showInfoView() {
        removeAllViews();

        if (getAirpayTCInfoView() == null) {
            setAirpayTCInfoView(AirpayTcInfoView.create(getContext()));
            AirpayRequestView infoView = this.getAirpayTCInfoView();

            // Adapts the click to the Kotlin no-argument callback the info view takes: invoke runs
            // onClick and returns Unit.
            final class RequestClickAction extends Lambda<Unit> implements Function0<Unit> {


                public  final void onClick() {
                    AirpayTCView.this.showRequestView();
                }

                @Override
                public Unit invoke() {
                    this.onClick();
                    return Unit.INSTANCE;
                }



                RequestClickAction() {
                    super(0);
                }
            }

            infoView.setOnRequestButtonClicked(new RequestClickAction());
        }

        this.addView((View)this.getAirpayTCInfoView());
    }

    /**
     * Same lazy create-and-reuse pattern as showInfoView, for the request view.
     */
    public void showRequestView() {
        removeAllViews();
        if (getAirpayTCRequestView() == null) {
            setAirpayTCRequestView(AirpayTCRequestViewImpl.create(getContext()));

            EWalletTermsView requestView = this.getAirpayTCRequestView();

            final class AcceptClickAction extends Lambda<Unit> implements Function0<Unit> {
                public final  void onClick() {
                    // An accept click before the presenter exists is ignored rather than queued.
                    if (AirpayTCView.this.presenter != null) {
                        AirpayTCView.this.presenter.acceptAirpayTerm();
                    }
                }

                @Override
                public Unit invoke() {
                    this.onClick();
                    return Unit.INSTANCE;
                }



                AcceptClickAction() {
                    super(0);
                }
            }

            requestView.setOnAcceptButtonClicked(new AcceptClickAction());

        }

        this.addView((View)getAirpayTCRequestView());
    }

    @Override
    public void retry() {

        // Setting the flag here keeps later updateView calls on the pending view.
        this.airpayRequested = true;
        this.removeAllViews();
        if (this.getAirpayTCPendingView() == null) {
            this.setAirpayTCPendingView(AirpayTcPendingViewImpl.create(this.getContext()));
        }

        this.addView((View)this.getAirpayTCPendingView());
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        // The loader only gets visibility updates once setSettingLoader has supplied one; the flag
        // is stored either way.
        if (this.settingLoader != null) {
            this.settingLoader.setLoadingVisible(inProgress);
        }

    }
}

/*
 * Keeps a customer-facing second display in one of three states (standby, bill or charge) by
 * switching between a bound standby service and a bill fragment shown from the host activity. The
 * host must forward onCreate, onStart and onStop: onStart binds the service and re-shows the
 * remembered view type, and onStop removes the fragment, shows standby and unbinds. viewType,
 * dualScreenFragment and the bound flag are shared by the service callback and every show path,
 * and each change of view type is reported to the presenter through updateViewType.
 * setStandbyMode, showTimedView and showChargeView decide when showView runs, while isViewLocked
 * makes updateViewByType ignore requests once showView has taken its standby branch.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.framework.IntConstants;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill2.BaseDualScreenActivity;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.DualScreenBillFragment;
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.DualScreenStandByService;

public final class DualScreenManager {

    /**
     * Null until onServiceConnected delivers it and reset to null on unbind; each call on it is
     * reached only after a null check, either on the same line or at the top of showView.
     */
    private DualScreenStandByService standByService;

    private final BaseDualScreenActivity hostActivity;

    private final HomePresenter homePresenter;
    /**
     * Null whenever no bill or charge fragment is on screen; it is created lazily and cleared
     * after each removal, so the next show builds a fresh one.
     */
    private DualScreenBillFragment dualScreenFragment;
    /**
     * Last chosen view type, null until setViewType, setStandbyMode or a show path sets it;
     * onServiceConnected and onStart replay it.
     */
    private DualScreenViewType viewType;
    /**
     * While false, standby changes reported to setStandbyMode do not call showView; showChargeView
     * and onStop clear it, showTimedView and onStart set it.
     */
    private boolean isAutoShowEnabled = true;
    /**
     * Set as soon as bindService is requested, before the connection callback, so it can be true
     * while standByService is still null; that is why the standby paths still null-check the
     * service.
     */
    private boolean isServiceBound;
    /**
     * Together with lastStandbyState, lets setStandbyMode act on its first call and afterwards
     * only on a change of the standby flag.
     */
    private boolean isFirstUpdate = true;
    private boolean lastStandbyState = true;
    /**
     * Set by showView's standby branch and cleared by showDualScreenView; while set,
     * updateViewByType returns without doing anything.
     */
    private boolean isViewLocked;

    public DualScreenManager(
            BaseDualScreenActivity _hostActivity,
            HomePresenter _homePresenter
    ) {
        hostActivity = _hostActivity;
        homePresenter = _homePresenter;
    }


    /**
     * showView does nothing while standByService is null, so requests made before binding
     * completes are dropped; this callback replays the stored viewType once the service is
     * available.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AppLogger.INSTANCE.info("DualScreenManager", "dualScreenService is bind with home activity");
            final DualScreenStandByService.LocalBinder binder = (DualScreenStandByService.LocalBinder) iBinder;
            standByService = binder.getService();
            if (viewType != null && viewType.getId() == com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType.STANDBY.getId()) {
                if (standByService != null) {
                    standByService.refreshDisplay();
                }
            }
            isServiceBound = true;

            if (viewType != null) {
                showView(viewType.getId());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AppLogger.INSTANCE.info("DualScreenManager", "dualScreenService is unbind with home activity");
            isServiceBound = false;
        }
    };

    /**
     * 当前存在哪种类型的Dual Screen View，有三个类型，Standby（待机）, Charge（支付）, Bill（购物车）
     */
    public final DualScreenViewType getViewType() {
        return viewType;
    }

    public final void setViewType(DualScreenViewType viewType) {
        this.viewType = viewType;
    }

    public final void onCreate() {

        // COUNTRY_CODE can be null, so it is checked before unboxing; pop notifications load only
        // for the value 66.
        Integer variantCode = IntConstants.COUNTRY_CODE;
        if (variantCode != null && variantCode.intValue() == 66) {
            homePresenter.loadPopNotifications();
        }

        // When the second display is ready, the presenter stops the dual-screen cart and starts
        // touch monitoring, and ad playback on the host is stopped.
        if (DualScreenHelper.INSTANCE.isDualScreenReady()) {
            homePresenter.stopDualScreenCart();
            homePresenter.monitorDualScreenTouch();

            DualScreenHelper.INSTANCE.stopAdPlayback(hostActivity);
        }
    }

    /**
     * Acts only when the display is ready and the service is connected. Charge and bill ids go to
     * showDualScreenView, and any other id is treated as standby. The standby branch sets the lock
     * even when no fragment is shown, but changes viewType and informs the presenter only if a
     * fragment was actually added.
     */
    public final void showView(int viewType) {
        if (DualScreenHelper.INSTANCE.isDualScreenReady() && standByService != null) {
            if (viewType == DualScreenViewType.CHARGE.getId() || viewType == DualScreenViewType.BILL.getId()) {
                showDualScreenView(viewType);
            } else {
                // StandBy
                isViewLocked = true;
                if (dualScreenFragment != null && dualScreenFragment.isAdded()) {
                    if (isServiceBound) {
                        standByService.showStandByView();
                    }

                    // The fragment is removed and its reference dropped, so a later bill or charge
                    // request creates a new one on the current display.
                    hostActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(dualScreenFragment)
                            .commit();
                    this.viewType = DualScreenViewType.STANDBY;
                    dualScreenFragment = null;
                    AppLogger.INSTANCE.info("DualScreenManager", "show dual screen standby view");
                    homePresenter.updateViewType(this.viewType.getId());
                }
            }
        }
    }

    /**
     * Reuses the fragment or creates it on the available display, then selects the requested tab.
     * Only a fragment that is not yet added gets shown, hides standby and records the new type; if
     * it is already on screen, selecting the item switches its content without another presenter
     * update. refreshHome runs in both cases.
     */
    private final void showDualScreenView(int viewType) {
        isViewLocked = false;
        if (dualScreenFragment == null) {
            dualScreenFragment = DualScreenBillFragment.FACTORY.create(
                    hostActivity,
                    DualScreenHelper.INSTANCE.getAvailableDisplay()
            );
        }
        dualScreenFragment.selectItem(viewType);
        if (!dualScreenFragment.isAdded()) {

            AppLogger.INSTANCE.info("DualScreenManager", "show dual screen view, view type: %s", viewType);
            dualScreenFragment.show(hostActivity.getSupportFragmentManager(), "");
            if (isServiceBound) {
                standByService.hideStandByView();
            }
            // The caller passes only charge or bill ids, so exactly one branch matches and
            // viewType is non-null for the update below.
            if (viewType == DualScreenViewType.CHARGE.getId()) {
                this.viewType = DualScreenViewType.CHARGE;
            } else if (viewType == DualScreenViewType.BILL.getId()) {
                this.viewType = DualScreenViewType.BILL;
            }
            homePresenter.updateViewType(this.viewType.getId());
        }

        refreshHome();
    }

    /**
     * Turning auto-show off keeps later setStandbyMode changes from replacing the charge screen,
     * and any pending view messages on the host are cancelled.
     */
    public final void showChargeView() {
        isAutoShowEnabled = false;
        showView(DualScreenViewType.CHARGE.getId());
        hostActivity.cancelPendingViewMessages();
    }

    /**
     * Re-enables auto-show, shows the view, resets the host's view types and schedules a delayed
     * standby update (180000 ms).
     */
    public final void showTimedView(int viewType) {
        isAutoShowEnabled = true;
        showView(viewType);
        hostActivity.resetViewTypes();
        // 3 minutes
        hostActivity.sendStandByViewUpdateDelayMessage(180000L);
    }

    /**
     * Unlike showView, this needs only a ready display, not a connected service. Standby applies
     * only when bound and a fragment is shown. Bill and charge always create and select the
     * fragment but show it only when bound. Any id other than standby or bill is handled as
     * charge.
     */
    public final void updateViewByType(int viewType) {
        if(DualScreenHelper.INSTANCE.isDualScreenReady()){
            if(isViewLocked){
                return;
            } else if (viewType == DualScreenViewType.STANDBY.getId()) {
                AppLogger.INSTANCE.info("DualScreenManager", "show standby view");
                if (isServiceBound) {
                    if (dualScreenFragment != null && dualScreenFragment.isAdded()) {
                        if (standByService != null) {
                            standByService.showStandByView();
                        }

                        hostActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .remove(dualScreenFragment)
                                .commit();
                        dualScreenFragment = null;
                        this.viewType = DualScreenViewType.STANDBY;
                        homePresenter.updateViewType(DualScreenViewType.STANDBY.getId());
                    }
                }
            } else if (viewType == DualScreenViewType.BILL.getId()){
                if (dualScreenFragment == null) {
                    AppLogger.INSTANCE.info("DualScreenManager", "mDualScreenFragment is null");

                    dualScreenFragment = DualScreenBillFragment.FACTORY.create(
                            hostActivity,
                            DualScreenHelper.INSTANCE.getAvailableDisplay()
                    );
                }

                dualScreenFragment.selectItem(DualScreenViewType.BILL.getId());

                if (isServiceBound) {
                    if (dualScreenFragment != null && !dualScreenFragment.isAdded()) {

                        AppLogger.INSTANCE.info("DualScreenManager", "show bill view");
                        dualScreenFragment.show(hostActivity.getSupportFragmentManager(), "");

                        if (standByService != null) {
                            standByService.hideStandByView();
                        }

                        this.viewType = DualScreenViewType.BILL;
                        homePresenter.updateViewType(DualScreenViewType.BILL.getId());
                    }
                }
                // The presenter's stopDualScreenBill runs for every bill or charge request,
                // whether or not the fragment was shown.
                homePresenter.stopDualScreenBill();
            } else {
                if (dualScreenFragment == null) {
                    AppLogger.INSTANCE.info("DualScreenManager", "mDualScreenFragment is null");
                    dualScreenFragment = DualScreenBillFragment.FACTORY.create(
                            hostActivity,
                            DualScreenHelper.INSTANCE.getAvailableDisplay()
                    );
                }

                dualScreenFragment.selectItem(DualScreenViewType.CHARGE.getId());

                if (isServiceBound) {
                    if (dualScreenFragment != null && !dualScreenFragment.isAdded()) {

                        AppLogger.INSTANCE.info("DualScreenManager", "show charge view");
                        dualScreenFragment.show(hostActivity.getSupportFragmentManager(), "");

                        if (standByService != null) {
                            standByService.hideStandByView();
                        }

                        this.viewType = DualScreenViewType.CHARGE;
                        homePresenter.updateViewType(DualScreenViewType.CHARGE.getId());
                    }
                }

                homePresenter.stopDualScreenBill();
            }
        }

    }

    /**
     * Example: the first call with true sets STANDBY and shows it if auto-show is on; further true
     * calls do nothing; a later false sets BILL and shows it. viewType is updated even while
     * auto-show is off, so onStart can replay it later.
     */
    public final void setStandbyMode(boolean isStandby) {
        if (!DualScreenHelper.INSTANCE.isDualScreenReady()) {
            return;
        }

        // 初始化时，根据是否待机，设置View类型viewType
        if (this.isFirstUpdate || (this.lastStandbyState != isStandby)) {
            viewType = isStandby ? DualScreenViewType.STANDBY : DualScreenViewType.BILL;

        }


        // The first call must show a view even though lastStandbyState starts as true and would
        // otherwise hide the first standby report.
        if (this.isFirstUpdate) {
            isFirstUpdate = false;
            if (isAutoShowEnabled) {
                showView(viewType.getId());
            }
        } else if (lastStandbyState != isStandby) {
            if (isAutoShowEnabled) {
                showView(viewType.getId());
            }
        }

        lastStandbyState = isStandby;
    }

    /**
     * On a fresh bind standByService is still null, so this showView returns early and the
     * connection callback applies viewType instead; it takes effect only when the service is
     * already bound.
     */
    public final void onStart() {
        AppLogger.INSTANCE.info("DualScreenManager", "onStart");
        if (DualScreenHelper.INSTANCE.canShowDualScreen(hostActivity)) {

            isAutoShowEnabled = true;

            bindStandByService();

            AppLogger.INSTANCE.info("DualScreenManager", "onStart, dualScreeViewType id: %s", viewType);
            if (viewType != null) {
                showView(viewType.getId());
            }
        }
    }

    /**
     * Removal needs the service to be bound. The presenter is told STANDBY, but viewType is kept,
     * so the next onStart re-shows the previous bill or charge view.
     */
    public final void onStop() {
        AppLogger.INSTANCE.info("DualScreenManager", "onStop");
        if (DualScreenHelper.INSTANCE.canShowDualScreen(hostActivity)) {
            isAutoShowEnabled = false;
            if (dualScreenFragment != null && dualScreenFragment.isAdded()) {
                if (isServiceBound) {
                    if (standByService != null) {
                        standByService.showStandByView();
                    }

                    // The transaction is committed with commitAllowingStateLoss() rather than the commit() used elsewhere,
                    // since this removal happens while the activity is stopping.
                    hostActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(dualScreenFragment)
                            .commitAllowingStateLoss();
                    dualScreenFragment = null;
                    AppLogger.INSTANCE.info("DualScreenManager", "dual screen bill view is dismiss");
                    homePresenter.updateViewType(DualScreenViewType.STANDBY.getId());
                }
            }

            unbindStandByService();
        }
    }

    /**
     * The flag guards against binding twice when onStart runs repeatedly without an onStop in
     * between.
     */
    private final void bindStandByService() {
        if (!isServiceBound) {
            AppLogger.INSTANCE.info("DualScreenManager", "bindDualScreenService");
            final Intent intent = new Intent((Context) hostActivity, DualScreenStandByService.class);
            hostActivity.bindService(
                    intent,
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            );
            isServiceBound = true;
        }
    }

    /**
     * Clearing standByService makes showView a no-op until the next connection.
     */
    private final void unbindStandByService() {
        if (isServiceBound) {
            AppLogger.INSTANCE.info("DualScreenManager", "unbindDualScreenService");
            hostActivity.unbindService(serviceConnection);
            isServiceBound = false;
            standByService = null;
        }
    }

    /**
     * Only forwards to the presenter's stopDualScreenBill.
     */
    private final void refreshHome() {
        homePresenter.stopDualScreenBill();
    }
}

/*
 * Connects the dual-screen bill ad view to six background tasks. One task loads the ocha bill ads
 * once and, on success, starts a load of the dual-screen settings; the others watch ocha ad
 * updates, user ad updates, screen view type changes and the bill ad setting. Each result is
 * logged and passed to the BillView, which owns the image rotation. The presenter also keeps the
 * current screen view type so it can tell the view when the bill ad area is shown or hidden. All
 * six task fields must be set before any subscribe method or unsubscribeAll runs, because every
 * getter result is used without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.ViewTypeEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadBillAdDataTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdNameListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdSettingEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdSettingType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Subscriber;

public final class BillAdPresenter extends BasePresenter<BillView> {

    public static final Companion companion = new Companion(null);

    /**
     * class field
     */
    private DualScreenViewType viewType;
    /**
     * The six task fields start null and are assigned from outside, for example through the static
     * setters in BillAdPresenterKt.
     */
    public LoadBillAdDataTask loadOchaAdDataTask;

    public LoadDualScreenSettingTask loadSettingTask;

    public MonitorDualScreenOchaAdUpdateTask monitorOchaAdDataTask;

    public UserAdMonitorTask monitorUserAdDataTask;

    public MonitorViewTypeUpdateTask monitorViewTypeTask;

    public MonitorDualScreenSettingUpdateEventTask monitorSettingTask;

    /**
     * constructor
     */
    public BillAdPresenter(BillView view) {
        super(view);
        // STANDBY is the only state from which a BILL or CHARGE event is accepted, so the view
        // type tracking starts there.
        this.viewType = DualScreenViewType.STANDBY;
    }

    /**
     * Has no members; the public constructor only forwards to the private one and ignores its
     * marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * methods
     */
    public final LoadBillAdDataTask getLoadOchaAdDataTask() {
        return this.loadOchaAdDataTask;
    }

    public final LoadDualScreenSettingTask getLoadSettingTask() {
        return this.loadSettingTask;
    }

    public final MonitorDualScreenOchaAdUpdateTask getMonitorOchaAdDataTask() {
        return this.monitorOchaAdDataTask;
    }

    public final UserAdMonitorTask getMonitorUserAdDataTask() {
        return this.monitorUserAdDataTask;
    }

    public final MonitorViewTypeUpdateTask getMonitorViewTypeTask() {
        return this.monitorViewTypeTask;
    }

    public final MonitorDualScreenSettingUpdateEventTask getMonitorSettingTask() {
        return this.monitorSettingTask;
    }

    /**
     * The settings load starts only from this load's success path, so if the ocha list fails to
     * load, neither the user ad list nor the ocha or user choice is loaded through this chain.
     */
    public final void subscribeOchaBillAdData() {
        getLoadOchaAdDataTask().subscribeReplacing(new ViewSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleOchaBillAdData((List) obj);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger appLogger = AppLogger.INSTANCE;
                // A null throwable leaves message null, which string concatenation logs as "null".
                Object message = null;
                if (e != null) {
                    message = e.getMessage();
                }
                appLogger.error("DualScreenBillAdPresenter", "monitorOchaBillAdDataUpdate failed: " +
                message);
            }

            public void handleOchaBillAdData(List<OchaAdImageData> list) {
                AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "monitorOchaBillAdDataUpdate success");
                BillAdPresenter.this.view.setOchaBillAdList(list);
                // The settings load starts only here, so the ocha list is already on the view by
                // the time setAdLoading restores positions and schedules a refresh.
                loadDualScreenSettings();
            }

        }, true);
    }

    public final void subscribeOchaAdUpdates() {
        AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "monitorOchaBillAdDataUpdate");
        getMonitorOchaAdDataTask().subscribeReplacing(new ViewSubscriber() {

            @Override
            public void onNext(Object obj) {
                handleOchaAdUpdate((DualScreenAdListEvent) obj);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger appLogger = AppLogger.INSTANCE;
                Object message = null;
                if (e != null) {
                    message = e.getMessage();
                }
                appLogger.error("DualScreenBillAdPresenter", "monitorOchaBillAdDataUpdate failed: " +
                message);
            }

            public void handleOchaAdUpdate(DualScreenAdListEvent dualScreenOchaAdUpdateEvent) {
                // Events of any other ad type are ignored here; only OCHA_BILL_AD data reaches the
                // view.
                if (dualScreenOchaAdUpdateEvent.getAdType() == DualScreenAdType.OCHA_BILL_AD) {
                    AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "monitorOchaBillAdDataUpdate success");
                    BillAdPresenter.this.view.showOchaBillAds((List) dualScreenOchaAdUpdateEvent.data);
                }
            }

        }, true);
    }

    public final void subscribeUserAdUpdates() {
        AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "monitorUserBillAdDataUpdate");
        getMonitorUserAdDataTask().subscribeReplacing(new ViewSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleUserAdUpdate((DualScreenAdNameListEvent) obj);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger appLogger = AppLogger.INSTANCE;
                Object message = null;
                if (e != null) {
                    message = e.getMessage();
                }
                appLogger.error("DualScreenBillAdPresenter", "monitorUserBillAdDataUpdate failed: " + message);
            }

            public void handleUserAdUpdate(DualScreenAdNameListEvent dualScreenUserAdUpdateEvent) {
                // Only USER_BILL_AD events are forwarded; events of other ad types are dropped
                // without logging.
                if (dualScreenUserAdUpdateEvent.getAdType() == DualScreenAdType.USER_BILL_AD) {
                    AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "monitorUserBillAdDataUpdate success");
                    BillAdPresenter.this.view.showUserBillAds((List) dualScreenUserAdUpdateEvent.data);
                }
            }
        }, true);
    }

    public final void subscribeViewTypeUpdates() {
        AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "monitorViewTypeUpdateTask");
        getMonitorViewTypeTask().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object obj) {
                handleViewTypeUpdate((ViewTypeEvent) obj);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger appLogger = AppLogger.INSTANCE;
                Object message = null;
                if (e != null) {
                    message = e.getMessage();
                }
                appLogger.error("DualScreenBillAdPresenter", "monitorViewTypeUpdateTask failed: " + message);
            }

            // STANDBY to BILL or CHARGE turns the user ad area on, and BILL or CHARGE back to
            // STANDBY turns it off. Every other pair, such as BILL to CHARGE or a repeated id,
            // changes nothing. A null event or a null viewType is ignored.
            public void handleViewTypeUpdate(ViewTypeEvent event) {
                Integer num;
                if (!(event == null || (num = event.viewType) == null)) {
                    int intValue = num.intValue();
                    // The three checks run in order against the field as it is updated. Example:
                    // the BILL id moves STANDBY to BILL here, the CHARGE check then fails because
                    // viewType is no longer STANDBY, and the STANDBY check fails because the id is
                    // BILL's.
                    if (viewType == DualScreenViewType.STANDBY && intValue == DualScreenViewType.BILL.getId()) {
                        view.setUserAdLoading(true);
                        viewType = DualScreenViewType.BILL;
                    }
                    if (viewType == DualScreenViewType.STANDBY && intValue == DualScreenViewType.CHARGE.getId()) {
                        view.setUserAdLoading(true);
                        viewType = DualScreenViewType.CHARGE;
                    }
                    if ((viewType == DualScreenViewType.BILL || viewType == DualScreenViewType.CHARGE) && intValue == DualScreenViewType.STANDBY.getId()) {
                        view.setUserAdLoading(false);
                        viewType = DualScreenViewType.STANDBY;
                    }
                }
            }
        });
    }

    public final void subscribeSettingUpdates() {
        getMonitorSettingTask().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object obj) {
                handleSettingUpdate((DualScreenAdSettingEvent) obj);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger appLogger = AppLogger.INSTANCE;
                Object message = null;
                if (e != null) {
                    message = e.getMessage();
                }
                appLogger.error("DualScreenBillAdPresenter", "monitorUserBillAdSetting failed: " + message);
            }

            public void handleSettingUpdate(DualScreenAdSettingEvent dualScreenSettingUpdateEvent) {
                // Only the BILL_USE_OCHA setting is handled. Its data is read as a Boolean and
                // passed to setAdLoading as useOchaImage.
                if (dualScreenSettingUpdateEvent.getAdSetting() == DualScreenAdSettingType.BILL_USE_OCHA) {
                    BillView billView = BillAdPresenter.this.view;
                    Object value = dualScreenSettingUpdateEvent.data;
                    billView.setAdLoading(((Boolean) value).booleanValue());
                }
            }

        });
    }

    /**
     * Loads the dual-screen settings and applies the user bill ad paths and the ocha or user
     * choice to the view. It is called only from the success path of the ocha ad load.
     */
    private final void loadDualScreenSettings() {
        getLoadSettingTask().subscribeReplacing(new ViewSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleDualScreenSettingInfo((DualScreenSettingInfo) obj);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger appLogger = AppLogger.INSTANCE;
                Object message = null;
                if (e != null) {
                    message = e.getMessage();
                }
                appLogger.error("DualScreenBillAdPresenter", "loadDualScreenSettingInfo failed: " +
                message);
            }

            public void handleDualScreenSettingInfo(DualScreenSettingInfo dualScreenSettingInfo) {
                AppLogger.INSTANCE.debug("DualScreenBillAdPresenter", "loadDualScreenSettingInfo success");
                // A null result passes a null user list and falls back to ocha images (true)
                // below; otherwise billPathList and billPageUseOcha are applied.
                BillAdPresenter.this.view.setUserBillAdList(dualScreenSettingInfo == null ? null : dualScreenSettingInfo.billPathList);
                if (dualScreenSettingInfo != null) {
                    BillAdPresenter.this.view.setAdLoading(dualScreenSettingInfo.billPageUseOcha);
                }
                if (dualScreenSettingInfo == null) {
                    BillAdPresenter.this.view.setAdLoading(true);
                }
            }

        }, true);
    }

    @Override
    public void unsubscribeAll() {
        getLoadSettingTask().cancel();
        getLoadOchaAdDataTask().cancel();
        getMonitorOchaAdDataTask().cancel();
        getMonitorUserAdDataTask().cancel();
        getMonitorViewTypeTask().cancel();
        getMonitorSettingTask().cancel();
        super.unsubscribeAll();
    }
}

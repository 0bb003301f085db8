/*
 * A layout that shows rotating bill ads on the dual screen and serves as the BillView for
 * BillAdPresenter. initialize creates and injects the presenter and starts its subscriptions.
 * Presenter callbacks then set the ocha and user image lists, choose which list is shown, reset
 * play positions and schedule a refresh. Every refresh goes through one Handler message id: each
 * message shows the next image and queues the next one a minute later. release stops the rotation,
 * saves the current positions through DualScreenHelper so the next setAdLoading can restore them,
 * and unsubscribes the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.DualScreenHelper;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.model.BillAdPlayIndexData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class DualScreenBillImageView extends LinearLayout implements BillView {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DualScreenBillImageView(Context context) {
        super(context);
    }

    /**
     * class member
     */
    private BillAdPresenter billAdPresenter;
    /**
     * While false, presenter updates still change lists and positions but schedule no refresh;
     * setUserAdLoading sets it.
     */
    private boolean billViewVisible = true;
    /**
     * Nothing in this class sets this to false, so setAdLoading always restores saved positions.
     */
    private boolean restoreIndexes = true;
    public OcBillAdImageView billAdImageView;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the view. Any message, whatever its id, advances the rotation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppLogger.INSTANCE.debug("DualScreenBillImageView", "handle message");
            resetAndScheduleUpdate();
        }
    };

    public Map<Integer, View> viewsById = new LinkedHashMap<Integer, View>();

    public OcBillAdImageView getBillAdImageView() {
        return this.billAdImageView;
    }

    public void setBillAdImageView(OcBillAdImageView ocBillAdImageView) {
        this.billAdImageView = ocBillAdImageView;
    }

    /**
     * Does nothing when there is no user component, leaving the presenter null; release then skips
     * unsubscribeAll.
     */
    public void initialize() {
        AppLogger.INSTANCE.debug("DualScreenBillImageView", "init");
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        this.billAdPresenter = new BillAdPresenter(this);
        ApplicationInjector userComponent = OchaApp.getInstance().getUserComponent();
        userComponent.inject((BillAdPresenter) this.billAdPresenter);
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.debug("DualScreenBillImageView", String.valueOf(this.billAdPresenter));
        // The initial load is subscribed last. Its success path leads through the settings load to
        // setAdLoading, which schedules the first refresh when the area is visible.
        this.billAdPresenter.subscribeOchaAdUpdates();
        this.billAdPresenter.subscribeUserAdUpdates();
        this.billAdPresenter.subscribeViewTypeUpdates();
        this.billAdPresenter.subscribeSettingUpdates();
        this.billAdPresenter.subscribeOchaBillAdData();
    }

    @Override
    public void setOchaBillAdList(List<OchaAdImageData> list) {
        getBillAdImageView().setOchaImageSourceList(list);
    }

    @Override
    public void setUserBillAdList(List<String> list) {
        getBillAdImageView().setUserImageSourceList(list);
    }

    @Override
    public void setAdLoading(boolean useOchaImage) {
        getBillAdImageView().setIsUseOchaImage(useOchaImage);
        resetAdIndexes();
        if (this.restoreIndexes) {
            restoreAdIndexes();
        }
        if (this.billViewVisible) {
            sendViewUpdateDelayMessage(0);
        }
    }

    @Override
    public void showOchaBillAds(List<OchaAdImageData> list) {
        AppLogger appLogger = AppLogger.INSTANCE;
        Object adCount = null;
        if (list != null) {
            adCount = Integer.valueOf(list.size());
        }
        appLogger.debug("DualScreenBillImageView", "updateOchaBillAdList, ochaAdImageData size:" + adCount);
        getBillAdImageView().setOchaImageSourceList(list);
        // Only the ocha position is reset because only that list changed; the user position is
        // kept.
        resetOchaImageIndex();
        if (this.billViewVisible) {
            sendViewUpdateDelayMessage(0);
        }
    }

    @Override
    public void showUserBillAds(List<String> list) {
        AppLogger.INSTANCE.debug("DualScreenBillImageView", "updateUserBillAdList");
        getBillAdImageView().setUserImageSourceList(list);
        resetUserImageIndex();
        if (this.billViewVisible) {
            sendViewUpdateDelayMessage(0);
        }
    }

    @Override
    public void setUserAdLoading(boolean visible) {
        this.billViewVisible = visible;
        if (this.billViewVisible) {
            AppLogger.INSTANCE.debug("DualScreenBillImageView", "updateBillViewVisibleStatus, bill view is visible");
            sendViewUpdateDelayMessage(0);
            return;
        }
        cancelPendingUpdate();
    }

    private void restoreAdIndexes() {
        DualScreenHelper dualScreenHelper = DualScreenHelper.INSTANCE;
        Context context = getContext();
        BillAdPlayIndexData indexData = dualScreenHelper.createBillAdPlayIndexData(context);
        getBillAdImageView().setCurrentUserImageIndex(indexData.getUserAdPlayIndex());
        getBillAdImageView().setCurrentOchaImageIndex(indexData.getOchaAdPlayIndex());
    }

    private void saveAdIndexes() {
        // Mask 3 starts both positions at -1, and both are then overwritten with the image view's
        // current positions.
        BillAdPlayIndexData billAdPlayIndexData = new BillAdPlayIndexData(0, 0, 3, null);
        billAdPlayIndexData.setUserAdPlayIndex(getBillAdImageView().getCurrentUserImageIndex());
        billAdPlayIndexData.setOchaAdPlayIndex(getBillAdImageView().getCurrentOchaImageIndex());
        DualScreenHelper dualScreenHelper = DualScreenHelper.INSTANCE;
        Context context = getContext();
        dualScreenHelper.saveBillAdPlayIndexData(context, billAdPlayIndexData);
    }

    private void resetAdIndexes() {
        getBillAdImageView().setCurrentUserImageIndex(-1);
        getBillAdImageView().setCurrentOchaImageIndex(-1);
    }

    private void resetOchaImageIndex() {
        getBillAdImageView().setCurrentOchaImageIndex(-1);
    }

    private void resetUserImageIndex() {
        getBillAdImageView().setCurrentUserImageIndex(-1);
    }

    /**
     * Shows the next image and queues the next refresh 60000 ms (one minute) later. This
     * self-rescheduling is what keeps the rotation running.
     */
    private void resetAndScheduleUpdate() {
        getBillAdImageView().showNextImage();
        sendViewUpdateDelayMessage(60000);
    }

    public void sendViewUpdateDelayMessage(long delayMillis) {
        // Removing before sending keeps at most one message 1000 queued. Example: a call with 0
        // while a 60000 ms refresh is pending drops that refresh and refreshes now; the handler
        // then queues the next one 60000 ms later.
        this.handler.removeMessages(1000);
        this.handler.sendEmptyMessageDelayed(1000, delayMillis);
    }

    public void cancelPendingUpdate() {
        this.handler.removeMessages(1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppLogger.INSTANCE.debug("DualScreenBillImageView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    public void release() {
        // Stops the rotation and then saves the current positions for restoreAdIndexes. The
        // presenter is unsubscribed only if initialize created one.
        this.handler.removeMessages(1000);
        saveAdIndexes();
        if (this.billAdPresenter != null) {
            this.billAdPresenter.unsubscribeAll();
        }
    }
}

/*
 * Drives the delivery-order sound alarm and cart syncing from three inputs: a stream of shop
 * settings, a stream of delivery states, and push messages handed to onPushCommand. start() first
 * calls stop() and then subscribes to the settings task before the delivery-state task. Both
 * subscribers read or write the shared fields foodySetting and soundSetting, so the alarm sounds
 * only after the settings have produced a parsed sound setting. Push commands 519 and 521 trigger
 * a one-shot cart sync, and 521 also broadcasts the message's reply through a second task. stop()
 * cancels both subscriptions and stops the player.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.BroadcastAutoAcceptCartReceivedTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.SoundDeliverySetting;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.PrinterHelper;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.SoundCallback;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.google.gson.Gson;

import rx.Subscriber;

public class NowDeliveryManager {

    private final SoundPlayer soundPlayer;
    private GetDeliveryStateTask deliveryStateSource;
    private LoadSettingWithNotifyTask orderPushSource;
    private GetDeliveryCartsTask deliveryOrderService;
    private BroadcastAutoAcceptCartReceivedTask orderSyncManager;
    /**
     * Sound setting currently applied to the player. It stays null until the settings yield a
     * parsable one, and while it is null the delivery-state handler plays nothing.
     */
    private SoundDeliverySetting soundSetting;
    /**
     * Last settings seen by the settings subscriber, including null or restricted ones.
     * onPushCommand and the delivery-state subscriber read it, and new settings are compared
     * against it to detect the integration being switched on.
     */
    private ShopSettings foodySetting;
    private Gson gson;

    public NowDeliveryManager(SoundPlayer soundPlayer,
                              SoundCallback callback,
                              GetDeliveryStateTask deliveryStateSource,
                              LoadSettingWithNotifyTask orderPushSource,
                              BroadcastAutoAcceptCartReceivedTask orderSyncManager,
                              GetDeliveryCartsTask deliveryOrderService,
                              Gson gson) {
        this.soundPlayer = soundPlayer;
        // The callback is attached during construction, before any subscription can start the
        // player.
        this.soundPlayer.setCallback(callback);
        this.deliveryStateSource = deliveryStateSource;
        this.orderPushSource = orderPushSource;
        this.deliveryOrderService = deliveryOrderService;
        this.gson = gson;
        this.orderSyncManager = orderSyncManager;
    }

    private void subscribeFoodySetting() {
        orderPushSource.subscribeReplacing(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleSettings((ShopSettings) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            @SuppressWarnings("ResourceType")
            private void handleSettings(ShopSettings shopSettings) {
                // Null or restricted settings silence any playing alarm and skip the sync and
                // sound updates, but still fall through so that foodySetting records them.
                if (shopSettings == null || FoodyPermissions.isFoodyRestricted(shopSettings)) {
                    AppLogger.INSTANCE.info("[NowDelivery]", "Foody Integration Disabled");
                    if (soundPlayer.isPlaying()) {
                        soundPlayer.stop();
                    }
                } else {
                    boolean isFoodyIntegrationOn = FoodyPermissions.isFoodyIntegrationOn(shopSettings);
                    boolean onState = FoodyPermissions.isFoodyIntegrationOn(foodySetting);

                    // A sync runs only on an off-to-on transition with earlier settings present.
                    // If the previous settings were off and the new ones are on, the cart task is
                    // executed. The very first settings, when foodySetting is still null, never
                    // trigger it.
                    if (foodySetting != null && isFoodyIntegrationOn != onState && isFoodyIntegrationOn) {
                        // if just has turned on Foody integration, then sync now
                        deliveryOrderService.execute();
                    }

                    // Stop the sound when the Foody order sound setting is disabled
                    if (!FoodyPermissions.isFoodyOrderSoundOn(shopSettings)) {
                        AppLogger.INSTANCE.info("[NowDelivery]", "DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND Disabled");
                        if (soundPlayer.isPlaying()) {
                            soundPlayer.stop();
                        }
                    }

                    // Sound parameters come from the misc settings; a null result leaves the
                    // current sound setting and the player untouched.
                    SoundDeliverySetting settings = PrinterHelper.parseVoiceSettings(shopSettings.miscSettings);

                    if (settings != null) {
                        // The first parsed setting starts playback. Later settings act only when
                        // one of the four compared fields differs.
                        if (soundSetting == null) {
                            soundSetting = settings;
                            soundPlayer.play(soundSetting);
                        } else if (soundSetting.soundType != settings.soundType ||
                                soundSetting.soundDelay != settings.soundDelay ||
                                soundSetting.soundVolume != settings.soundVolume ||
                                soundSetting.soundDefault != settings.soundDefault) {

                            AppLogger.INSTANCE.info("[NowDelivery]","Sound Delivery Setting Changed [" + soundSetting + "]");
                            // This is computed before soundSetting is overwritten, because
                            // afterwards both sides would be the same object. A new sound type
                            // restarts playback with play, while changes only to delay, volume or
                            // default are pushed with updateSetting.
                            boolean hasSoundTypeChanged = soundSetting.soundType != settings.soundType;
                            soundSetting = settings;
                            if (hasSoundTypeChanged) {
                                soundPlayer.play(soundSetting);
                            } else {
                                soundPlayer.updateSetting(soundSetting);
                            }
                        }
                    }
                }

                // This is stored last so that the transition check above compares against the
                // previous settings.
                foodySetting = shopSettings;
            }

        }, true);
    }

    public void onPushCommand(PushMessage message) {

        // Pushes are dropped when the message is null or the last known settings are restricted.
        // The check uses foodySetting, so it depends on what the settings subscriber has recorded
        // so far.
        if (message == null || FoodyPermissions.isFoodyRestricted(foodySetting)) {
            return;
        }

        // A message may carry several commands. Each is handled in turn, and commands other than
        // 519 and 521 are ignored.
        for (int cmd : message.getCommands(gson)) {

            switch (cmd) {
                case 519:
                    AppLogger.INSTANCE.info("[NowDelivery]", "CMD_DELIVERY_ORDER_UPDATED");
                    // take(1) keeps only the first emission of the cart task, so each push causes
                    // one sync, and the logging observer reports the outcome.
                    deliveryOrderService.createObservable().take(1).subscribe(BaseTask.LOGGING_OBSERVER);
                    break;

                case 521:
                    AppLogger.INSTANCE.info("[NowDelivery]", "CMD_DELIVERY_ORDER_RECEIVED");
                    // Sync delivery carts
                    deliveryOrderService.createObservable().take(1).subscribe(BaseTask.LOGGING_OBSERVER);
                    // Broadcast the auto accepted cart received
                    orderSyncManager.setPayload(message.getReply());
                    // The reply is given to the task before its observable is built and
                    // subscribed, so the task holds this message's reply when it runs.
                    orderSyncManager.createObservable().take(1).subscribe(BaseTask.LOGGING_OBSERVER);
                    break;
            }
        }

    }

    private void subscribeDeliveryState() {

        deliveryStateSource.subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @SuppressWarnings("ResourceType")
            @Override
            public void onError(Throwable e) {
                // Errors are logged only when they carry a message; others are dropped without
                // logging.
                if (e != null && e.getMessage() != null) {
                    AppLogger.INSTANCE.error("[NowDelivery]", e);
                }
            }

            @Override
            public void onNext(Object result) {
                DeliveryState deliveryState = (DeliveryState) result;
                handleDeliveryState(deliveryState);
            }

            private void handleDeliveryState(DeliveryState deliveryState) {
                if (deliveryState != null) {
                    // This relies on the settings recorded by the settings subscriber. Restricted
                    // settings, or the order sound being off, stop any alarm and end handling
                    // before the state is used.
                    if (FoodyPermissions.isFoodyRestricted(foodySetting) || !FoodyPermissions.isFoodyOrderSoundOn(foodySetting)) {
                        AppLogger.INSTANCE.debug("[NowDelivery]", "Sound Disabled");
                        if (soundPlayer.isPlaying()) {
                            soundPlayer.stop();
                        }
                        return;
                    }

                    // With no parsed sound setting yet, the state is ignored entirely, including
                    // its cancelled carts.
                    if (soundSetting != null) {

                        // Auto-accept states and other states start different alarms when there
                        // are unseen orders.
                        AppLogger.INSTANCE.info("[NowDelivery]", "Receive DeliveryState = " + deliveryState);

                        // play sound for new, unseen delivery order
                        if (deliveryState.numberOfUnseenOrder > 0) {

                            // different sound for auto accept and non-auto accept
                            if (deliveryState.isAutoAccept) {
                                soundPlayer.startAutoAcceptAlarm();
                            } else {
                                soundPlayer.startOrderAlarm();
                            }

                        } else {
                            // A zero or negative unseen count silences the alarm.
                            soundPlayer.silenceAlarm();
                        }

                        // This is checked independently of the unseen count. A state with both
                        // unseen orders and cancelled carts therefore starts an alarm and then
                        // calls cancelAlarm.
                        if (deliveryState.cancelCarts != null && !deliveryState.cancelCarts.isEmpty()) {
                            soundPlayer.cancelAlarm();
                        }
                    }

                }
            }
        }, true);
    }

    public void start() {
        // Calling stop first means a repeated start begins from cancelled tasks and a stopped
        // player.
        stop();
        // Settings are subscribed before delivery state, so foodySetting and soundSetting can be
        // filled first. The two handlers do not otherwise wait for each other.
        subscribeFoodySetting();
        subscribeDeliveryState();
    }

    public void stop() {
        // Only the two subscribed tasks are cancelled here. The one-shot cart and broadcast
        // subscriptions made in onPushCommand are not tracked.
        orderPushSource.cancel();
        deliveryStateSource.cancel();
        soundPlayer.stop();
    }

}

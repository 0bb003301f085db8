/*
 * Drives the delivery-order screen: it loads cart info and shop settings, keeps a live cart list
 * in step with change events, and sends shop-status, auto-accept and receive-order changes to
 * background tasks, reporting results to the view. Change events only flow after loadSettings
 * calls refreshItemList, and they are queued in earlyEvents until the first list or its failure
 * arrives and applyEarlyEvents replays them. deliveryItems and shopSettings are shared by these
 * callbacks and the public methods.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.communication.event.CartItemsEvent;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase.FetchAccountUseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderFilterParams;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.AutoAcceptCartMonitoringTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.DeliveryCartChangeTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartInfoTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderDetailLoader;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.gridstatus.GridStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.usecase.UpdateAutoAcceptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.ArrayList;
import java.util.List;

public class NowDeliveryPresenter extends BasePresenter<NowBillMvpView> {
    /**
     * Package-private so NowDeliveryPresenterInjector, in the same package, can assign them; none
     * is null-checked, so each must be injected before unsubscribeAll, which cancels all eleven.
     */
    LoadDeliveryCartInfoTask autoAcceptInteractor;
    GridStatusUseCase shopStatusInteractor;
    DeliveryCartChangeTask itemListInteractor;
    AutoAcceptCartMonitoringTask syncInteractor;
    SaveDeliveryCartsTask deliveryItemInteractor;
    SaveDeliveryCartStateTask itemInteractor;
    OrderDetailLoader refreshInteractor;
    GetDeliveryCartsTask loadShopInteractor;
    UpdateAutoAcceptTask cacheInteractor;
    FetchAccountUseCase eventInteractor;
    UpdateShopSettingTask settingsInteractor;

    /**
     * Latest settings from loadSettings or applySettings; every auto-accept and filter check reads
     * it, and setAutoAccept compares against it without updating it.
     */
    private ShopSettings shopSettings;
    /**
     * List handed to view.showOrders; null until the first full list or single-cart event, then
     * edited in place by the change listener.
     */
    private List<OrderCart> deliveryItems;
    // Change events that come before the first list: they are applied on top of it once it is in.
    private List<CartItemsEvent> earlyEvents = new ArrayList<>();
    /**
     * Kept so applyEarlyEvents can push queued events back through the same merge logic.
     */
    private ViewSubscriber<CartItemsEvent> changeListener;

    public NowDeliveryPresenter(NowBillMvpView view) {
        super(view);
    }

    /**
     * Starts the change listener, then forces a remote reload of cart info and fills the list,
     * filter and auto-accept state; the listener keeps the list updating even on failure.
     */
    public void loadSettings() {
        view.showLoading();
        // Listening before the list is read: a cart synced while it loads is not missed.
        refreshItemList();
        autoAcceptInteractor.setForceRefresh(true);
        autoAcceptInteractor.subscribe(new ViewSubscriber<OrderFilterParams>(view) {

            @Override
            public void onNext(OrderFilterParams orderFilterParams) {
                super.onNext(orderFilterParams);
                // Initial list that refreshItemList's later events merge into.
                deliveryItems = orderFilterParams.getStatuses();
                view.showData(orderFilterParams);
                // Replayed only after the list is stored, so each queued single-cart event merges
                // into it rather than starting a one-item list.
                applyEarlyEvents();

                // Stored before the three view calls below, since each reads shopSettings through
                // FoodyPermissions.
                shopSettings = orderFilterParams.getFilter();
                view.hideLoading();
                view.showDeliveryFilter(needsReceivingSetup());
                view.showPendingRedDot(FoodyPermissions.isFoodyAutoAcceptOrderEnabled(shopSettings));
                view.setAutoAcceptSwitch(FoodyPermissions.isFoodyAutoAcceptOn(shopSettings));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AppLog.logException(e);
                // Queuing ends here even without a list; queued single-cart events then build a
                // fresh list from the first one, as the listener does when deliveryItems is null.
                applyEarlyEvents();
            }
        });
    }

    private void applyEarlyEvents() {
        // earlyEvents is cleared before the loop because the listener checks it first; left set,
        // each replayed event would be appended back onto the list being iterated.
        List<CartItemsEvent> early = earlyEvents;
        earlyEvents = null;
        // a later list (the settings sent again) finds the events applied already
        if (early != null) {
            for (CartItemsEvent event : early) {
                changeListener.onNext(event);
            }
        }
    }

    public void subscribeShopStatusEvent() {
        view.showLoading();
        eventInteractor.subscribe(new ViewSubscriber<RestaurantAccount>(view) {
            @Override
            public void onNext(RestaurantAccount account) {
                super.onNext(account);
                view.hideLoading();
                view.showStatusFilter(account);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AppLog.logException(e);
                view.hideLoading();
                view.showError(ErrorMessages.getErrorMessage(e));
            }
        });
    }

    /**
     * True unless both checks pass, so the delivery filter stays visible until auto-accept is both
     * permitted and switched on.
     */
    private boolean needsReceivingSetup() {
        return !FoodyPermissions.isFoodyAutoAcceptOrderEnabled(shopSettings) || !FoodyPermissions.isFoodyAutoAcceptOn(shopSettings);
    }

    public void updateShopStatus(final int previousStatus, final int newStatus, final long startTime, final long endTime) {
        view.showLoading();

        shopStatusInteractor.setFilterType(newStatus);
        shopStatusInteractor.setFromTime(startTime);
        shopStatusInteractor.setToTime(endTime);
        shopStatusInteractor.subscribe(new ViewSubscriber<ApiResponse>(view) {
            @Override
            public void onNext(ApiResponse response) {
                super.onNext(response);
                // Swapping between 2 and 3, or any move to 1, passes 1 first; a move from 1 to 2
                // or 3 passes newStatus twice, e.g. 1 to 2 gives updatePlanRange(2, 2, start,
                // end). Other pairs, such as 2 to 2, only log.
                if ((previousStatus == 3 && newStatus == 2) || (previousStatus == 2 && newStatus == 3) || newStatus == 1) {
                    view.updatePlanRange(1, newStatus, startTime, endTime);
                } else if (previousStatus == 1 && (newStatus == 3 || newStatus == 2)) {
                    view.updatePlanRange(newStatus, newStatus, startTime, endTime);
                }
                AppLog.logInfo("[NowDelivery] success reset shop Status: " + newStatus);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AppLog.logInfo("[NowDelivery] Failed to reset shop Status: " + newStatus);
            }
        });
    }

    private void refreshItemList() {
        // Replacing subscription, so calling this again leaves a single listener instead of
        // stacking them.
        this.itemListInteractor.subscribeReplacing(changeListener = new ViewSubscriber<CartItemsEvent>() {
            @Override
            public void onNext(CartItemsEvent cartItemsEvent) {
                // Events are only queued here, so nothing reaches showOrders until the
                // loadSettings callback replays them.
                if (earlyEvents != null) {
                    earlyEvents.add(cartItemsEvent);
                    return;
                }
                // A full list replaces the working list outright; otherwise a single cart is
                // merged by delivery address.
                if (cartItemsEvent.items != null) {
                    deliveryItems = cartItemsEvent.items;
                } else if (cartItemsEvent.item != null) {
                    if (deliveryItems != null) {
                        ArrayList removeList = new ArrayList();
                        int foundIndex = -1;
                        // Every entry with the same address takes the new status as its position;
                        // the first enabled match ends the scan, and disabled matches the view
                        // calls the same order are queued for removal.
                        for (int i = 0, len = deliveryItems.size(); i < len; i++) {
                            OrderCart item = deliveryItems.get(i);

                            if (item.getDeliveryAddress().equals(cartItemsEvent.item.getDeliveryAddress())) {
                                item.setPosition(cartItemsEvent.item.getDeliveryStatus());
                                if (item.enabled) {
                                    foundIndex = i;
                                    break;
                                } else {
                                    if (view.isSameOrder(item, cartItemsEvent.item)) {
                                        removeList.add(item);
                                    }
                                }
                            }
                        }

                        // Example, with view.canAcceptOrder accepting the old entry: old status 2,
                        // new 3 gives true, so the old entry is disabled with position 3 and the
                        // new cart appended; old 5, new 6 gives false and the new cart overwrites
                        // foundIndex.
                        if (foundIndex > -1) {
                            if (shouldReplaceItem(deliveryItems.get(foundIndex), cartItemsEvent.item)) {
                                deliveryItems.get(foundIndex).enabled = false;
                                deliveryItems.get(foundIndex).setPosition(cartItemsEvent.item.getDeliveryStatus());
                                deliveryItems.add(cartItemsEvent.item);
                            } else {
                                deliveryItems.set(foundIndex, cartItemsEvent.item);
                            }
                        } else {
                            deliveryItems.add(cartItemsEvent.item);
                        }

                        // Each extra cart removes at most one enabled entry with the same address
                        // and status; the break right after remove keeps the loop from going on
                        // over a list it just changed.
                        if (cartItemsEvent.extraItems != null && !cartItemsEvent.extraItems.isEmpty()) {
                            for (OrderCart extraOrder : cartItemsEvent.extraItems) {
                                for (OrderCart item : deliveryItems) {
                                    if (item.enabled && item.getDeliveryAddress().equals(extraOrder.getDeliveryAddress()) && item.getDeliveryStatus() == extraOrder.getDeliveryStatus()) {
                                        deliveryItems.remove(item);
                                        break;
                                    }
                                }
                            }
                        }

                        // Removed only now because the index loop above fixes its length at the
                        // start, and removing inside it would shift indexes and could run past the
                        // end.
                        for (Object toRemove : removeList) {
                            deliveryItems.remove(toRemove);
                        }
                    } else {
                        deliveryItems = new ArrayList();
                        deliveryItems.add(cartItemsEvent.item);
                    }
                }

                if (deliveryItems != null) {
                    view.showOrders(deliveryItems);
                }
            }
        }, true);
    }

    // Whether the incoming cart state is added next to the existing entry (which gets disabled) instead of replacing it
    private boolean shouldReplaceItem(OrderCart oldItem, OrderCart newItem) {
        // Same address, an old entry the view can accept and a real status change are all
        // required; otherwise the cart is overwritten in place.
        if (!oldItem.getDeliveryAddress().equals(newItem.getDeliveryAddress()) || !view.canAcceptOrder(oldItem) || newItem.getDeliveryStatus() == oldItem.getDeliveryStatus())
            return false;

        // New status 3 or 7 over old 4 or below 3, e.g. old 1 to new 7, keeps the old entry
        // disabled beside the new one.
        if ((newItem.getDeliveryStatus() == 3 || newItem.getDeliveryStatus() == 7)
                && (oldItem.getDeliveryStatus() == 4 || oldItem.getDeliveryStatus() < 3))
            return true;

        if ((newItem.getDeliveryStatus() == 5 || newItem.getDeliveryStatus() == 6) &&
                (oldItem.getDeliveryStatus() != 5 && oldItem.getDeliveryStatus() != 6))
            return true;

        // Last, 8 over any lower status also keeps both, e.g. old 6 to new 8; old 9 to new 8 gives
        // false.
        return newItem.getDeliveryStatus() == 8 && oldItem.getDeliveryStatus() < 8;
    }

    /**
     * Execute runs with no subscriber, so nothing here reports success or failure to the view.
     */
    public void saveItems(List<OrderCart> items) {
        deliveryItemInteractor.setCarts(items);
        deliveryItemInteractor.execute();
    }

    public void startDeliveryItem(OrderCart item) {
        itemInteractor.setDelivering(true);
        itemInteractor.setCart(item);
        itemInteractor.execute();
    }

    /**
     * Reads carts with remote set to false; the callback parameter shadows the field, so the
     * loaded list is neither stored nor shown here, and only the empty view or onRefresh2 reacts.
     */
    public void loadDeliveryItems(final boolean isRefresh) {
        loadShopInteractor.setRemote(false);
        loadShopInteractor.subscribe(new ViewSubscriber<List<OrderCart>>() {
            @Override
            public void onNext(List<OrderCart> deliveryItems) {
                if (isRefresh) {
                    view.hideEmptyView();
                } else {
                    view.onRefresh2();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isRefresh) {
                    view.hideEmptyView();
                } else {
                    super.onError(e);
                    view.onRefresh2();
                }
            }
        });
    }

    /**
     * Starts both loads in non-refresh mode, so their errors go through ViewSubscriber's onError;
     * the two run unordered.
     */
    public void refreshAll() {
        loadDeliveryItems(false);
        refreshOrders(false);
    }

    /**
     * With isRefresh the empty view is shown whatever the result; otherwise success is silent and
     * errors go to super.onError and the verbose log.
     */
    public void refreshOrders(final boolean isRefresh) {

        refreshInteractor.subscribe(new ViewSubscriber<ApiResponse>(view) {
            @Override
            public void onNext(ApiResponse response) {
                if (isRefresh) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isRefresh) {
                    view.showEmptyView();
                } else {
                    super.onError(e);
                    AppLog.logVerbose("[NowDelivery] failed to do the refresh action...", e);
                }
            }
        });
    }

    /**
     * Redraws the same three auto-accept indicators as loadSettings from settings passed in, plus
     * the plan range.
     */
    public void applySettings(ShopSettings settings) {
        shopSettings = settings;
        view.showPendingRedDot(FoodyPermissions.isFoodyAutoAcceptOrderEnabled(shopSettings));
        view.showDeliveryFilter(needsReceivingSetup());
        view.setAutoAcceptSwitch(FoodyPermissions.isFoodyAutoAcceptOn(shopSettings));
        // The four service settings must hold numeric text: Integer.valueOf and Long.valueOf throw
        // NumberFormatException on anything else, null included.
        view.updatePlanRange(Integer.valueOf(settings.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_STATUS)),
                Integer.valueOf(settings.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS)),
                Long.valueOf(settings.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS_START_TIME)),
                Long.valueOf(settings.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS_END_TIME)));
    }

    /**
     * Enabling while Foody integration is on only calls view.hideSearch2; every other request goes
     * to setAutoAccept.
     */
    public void requestAutoAccept(boolean value) {
        if (value && FoodyPermissions.isFoodyIntegrationOn(shopSettings)) {
            view.hideSearch2();
        } else {
            setAutoAccept(value);
        }
    }

    public void setAutoAccept(final boolean value) {
        // Does nothing when the value already matches shopSettings, which stays unchanged here
        // even on success.
        if (value != FoodyPermissions.isFoodyAutoAcceptOn(shopSettings)) {
            // The filter is toggled before the request finishes; onError restores the switch and
            // filter from the unchanged shopSettings.
            view.showDeliveryFilter(!value);
            view.showLoading();
            cacheInteractor.setAutoAccept(value);
            cacheInteractor.subscribe(new ViewSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean b) {
                    super.onNext(b);
                    if (value) {
                        view.showSearch();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.setAutoAcceptSwitch(FoodyPermissions.isFoodyAutoAcceptOn(shopSettings));
                    view.showDeliveryFilter(needsReceivingSetup());
                }
            });
        }

    }

    /**
     * Sends a settings object holding only the two receive-order entries, both "1", and asks the
     * view to reload everything on success.
     */
    public void enableFoodyReceive() {
        view.showLoading();
        ShopSettings foodySettings = new ShopSettings();
        foodySettings.miscSettings = new ArrayList<>();
        foodySettings.miscSettings.add(new ShopSettingValue(ShopSettingField.DEVICE_SETTING_RECEIVE_ORDER_FROM_FOODY, "1"));
        foodySettings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER, "1"));
        settingsInteractor.setSettings(foodySettings, true);
        settingsInteractor.subscribe(new ViewSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean b) {
                super.onNext(b);
                view.hideLoading();
                view.refreshAll();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                view.showError(ErrorMessages.getErrorMessage(e));
            }
        });
    }

    /**
     * Cancels every injected task so no callback reaches the view after teardown.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        itemListInteractor.cancel();
        autoAcceptInteractor.cancel();
        shopStatusInteractor.cancel();
        deliveryItemInteractor.cancel();
        itemInteractor.cancel();
        refreshInteractor.cancel();
        loadShopInteractor.cancel();
        syncInteractor.cancel();
        cacheInteractor.cancel();
        eventInteractor.cancel();
        settingsInteractor.cancel();
    }
}

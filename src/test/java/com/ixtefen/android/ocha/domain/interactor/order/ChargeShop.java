package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ClearCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SaveOrderAndDisableCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.model.DBOrder;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipApi;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * The selling shop (logged in, its database, the backend stand-in) with the order graph the
 * charge screen runs on: the order store over the database and /api/order/*, and the charge task
 * of a session on this device (ChargePresenter's orderAndCartTask).
 */
public final class ChargeShop {

    public final SellingShop shop;
    public final OrderServiceClient orderApi;
    public final OrderDataStore orders;

    public ChargeShop() throws Exception {
        shop = new SellingShop();
        orderApi = new OrderServiceClient(shop.retrofit.create(OrderService.class));
        orders = new OrderDataStore(shop.db, new FileCache(RuntimeEnvironment.getApplication()), shop.eventBus,
                orderApi, new Gson());
    }

    /** Rings the items up in the current sale, as tapping their tiles does. */
    public void ringUp(Item... items) {
        for (Item item : items) {
            result(shop.addItemTask().setItem(item));
        }
    }

    /** The shop's cash rounding, saved as the rounding setting page saves it. */
    public void setRounding(int mode, String interval) {
        ShopSettings settings = new ShopSettings();
        settings.miscSettings = new ArrayList<>(Arrays.asList(
                new ShopSettingValue(ShopSettingField.ROUNDING_TYPE, String.valueOf(mode)),
                new ShopSettingValue(ShopSettingField.ROUNDING_INTERVAL, interval)));
        UpdateShopSettingTask save = new UpdateShopSettingTask(shop.settings(), shop.executor, shop.scheduler);
        save.setSettings(settings, true);
        result(save);
    }

    /** The task the charge screen creates the order and closes the sale with. */
    public CreateOrderWithCartTask chargeTask() {
        CreateOrUpdateOrderTask save = new CreateOrUpdateOrderTask(orders, shop.executor, shop.scheduler);
        ClearCartTask clear = new ClearCartTask(new LoadSavedCartToStagingCartTask(shop.eventBus, shop.stagingCart,
                shop.feeTask(), shop.carts(), shop.executor, shop.scheduler), shop.feeTask(), shop.eventBus,
                shop.stagingCart, shop.executor, shop.scheduler);
        return new CreateOrderWithCartTask(
                new CreateOrderTask(shop.eventBus, shop.executor, shop.scheduler, taxes(), orders, members(), save),
                shop.cartListTask(), shop.eventBus, clear,
                new SaveOrderAndDisableCartTask(orders, shop.carts(), stock(), shop.executor, shop.scheduler), save,
                orderBuilder(), shop.executor, shop.scheduler);
    }

    /** The order of the current sale built without saving it (the wallet payments start from it). */
    public CreateOrderWithoutSaveTask orderBuilder() {
        return new CreateOrderWithoutSaveTask(shop.eventBus, shop.executor, shop.scheduler, taxes(), orders, members(),
                new CreateOrUpdateOrderTask(orders, shop.executor, shop.scheduler));
    }

    private TaxAndSettingInteractor taxes() {
        return new TaxAndSettingInteractor(shop.executor, shop.scheduler,
                new TaxRepositoryImpl(shop.db, shop.eventBus, null), shop.settings());
    }

    private MembershipRepositoryImpl members() {
        return new MembershipRepositoryImpl(shop.db, shop.eventBus,
                new MembershipApi(shop.retrofit.create(MembershipService.class)), new Gson());
    }

    /** The stock store the order tasks reload the ingredients from. */
    public InventoryRepositoryImpl stock() {
        return new InventoryRepositoryImpl(shop.db, shop.eventBus,
                new InventoryClient(shop.retrofit.create(InventoryService.class)));
    }

    /** The order as this device keeps it. */
    public Order orderRow(String clientId) {
        for (DBOrder row : shop.db.queryBuilder(DBOrder.class).list()) {
            Order order = DBDataConverters.convert(row);
            if (clientId.equals(order.clientId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * The order as the server holds it (its transaction history), once the charge screen's
     * background upload has sent it (up to ten seconds).
     */
    public OrderContent orderOnServer(String clientId) throws InterruptedException {
        OrderContent pack = orderOnServer(clientId, order -> true);
        // the upload ends by writing the order's row back clean, after the server has it: a later
        // change to the row (a tax invoice) is not overwritten by it
        for (long end = System.currentTimeMillis() + 10000; dirty(clientId) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        return pack;
    }

    private boolean dirty(String clientId) {
        for (DBOrder row : shop.db.queryBuilder(DBOrder.class).list()) {
            if (clientId.equals(row.getClientId()) && row.getDirty()) {
                return true;
            }
        }
        return false;
    }

    /** The order as the server holds it once it is as asked (up to ten seconds); the last copy seen otherwise. */
    public OrderContent orderOnServer(String clientId, java.util.function.Predicate<OrderContent> until) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        OrderContent seen = null;
        do {
            for (OrderContent pack : orderApi.getOrdersByClientTime(0).toBlocking().first().orderPacks) {
                if (clientId.equals(pack.order.clientId)) {
                    seen = pack;
                    if (until.test(pack)) {
                        return pack;
                    }
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return seen;
    }

    /** Runs the task as the app does and answers its first result. */
    public static <T> T result(BaseTask<T> task) {
        TestSubscriber<T> run = SellingShop.run(task);
        run.assertNoErrors();
        assertFalse("no result", run.getOnNextEvents().isEmpty());
        return run.getOnNextEvents().get(0);
    }

    public void stop() throws Exception {
        shop.stop();
    }
}

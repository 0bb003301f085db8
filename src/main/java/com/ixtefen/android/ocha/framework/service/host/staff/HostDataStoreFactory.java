/*
 * Builds the data stores that HostContext holds. The constructor creates one CriticalDBManager on
 * a database named after dbName with "_Master" appended. The login, cart and order stores all
 * share that single session. The staff, item and printer stores each get a new AppDbManager on the
 * plain dbName, so every call to those three methods creates a separate session.
 */
package com.ixtefen.android.ocha.framework.service.host.staff;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.host.repo.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.OrderPackDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.SlaveSessionStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.framework.db.AppDbManager;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.host.HostCartDataStore;
import com.ixtefen.android.ocha.framework.service.host.HostOrderDataStore;
import com.ixtefen.android.ocha.framework.service.item.ItemRepository;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class HostDataStoreFactory {

    private final Context context;
    private final String dbName;
    /**
     * Created once in the constructor and handed to every store built on the master database.
     */
    private DbSession dbManager;

    public HostDataStoreFactory(String dbName, Context applicationContext) {
        Intrinsics.checkNotNullParameter(dbName, "dbName");
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        this.dbName = dbName;
        this.context = applicationContext;
        // Runs after context and dbName are assigned, because createMasterDbManager reads both
        // fields.
        this.dbManager = createMasterDbManager();
    }

    public final LoginDataStore createHostLoginDataStore() {
        // Each call returns a new store, but every one of them shares the same master session.
        return new HostLoginTokenStore(dbManager);
    }

    public final CartDataStore createHostCartDataStore(CartRepository cartRequest) {
        Intrinsics.checkNotNullParameter(cartRequest, "cartRequest");
        return new HostCartDataStore(dbManager, cartRequest);
    }

    /**
     * Unlike the login, cart and order stores, this one works on the plain dbName database through
     * a session of its own.
     */
    public final SlaveSessionStore createStaffDataStore() {
        return new StaffInfoProvider(createDbManager());
    }

    public final IngredientRepository createItemDataStore() {
        // The two trailing arguments are passed as null.
        return new ItemRepository(createDbManager(), null, null);
    }

    public final PrinterDataStore createPrinterDataStore() {
        return new PrinterRepository(createDbManager(), null, null);
    }

    /**
     * All three arguments must be non-null. The store built here uses the shared master session
     * rather than a new one.
     */
    public final OrderPackDataStore createHostOrderDataStore(OrderServiceClient orderRequest, Cache gCache, Gson gson) {
        Intrinsics.checkNotNullParameter(orderRequest, "orderRequest");
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        return new HostOrderDataStore(dbManager, orderRequest, gCache, gson);
    }

    private DbSession createMasterDbManager() {
        // For example, dbName "shop" gives "shop_Master", a database separate from "shop", which
        // createDbManager uses.
        return new CriticalDBManager(context, Intrinsics.stringPlus(dbName, "_Master"));
    }

    /**
     * Returns a new manager on each call. Nothing in this class keeps or reuses it.
     */
    private DbSession createDbManager() {
        return new AppDbManager(context, dbName);
    }

}

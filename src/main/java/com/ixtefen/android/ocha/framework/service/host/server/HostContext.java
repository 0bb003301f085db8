/*
 * Holds the shared dependencies that ClientHandler passes on to each TcpSession: a cache, a Gson
 * instance, a sync manager, and stores for logins, carts, orders, staff sessions, items and
 * printers. Each one is filled in after construction through its setter. Setters reject null, and
 * each getter throws UninitializedPropertyAccessException while its field is unset. Every
 * dependency must therefore be set before any code calls its getter. The fields are public, so
 * assigning them directly skips the setter's null check.
 */
package com.ixtefen.android.ocha.framework.service.host.server;

import com.ixtefen.android.ocha.domain.interactor.host.repo.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.OrderPackDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.SlaveSessionStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncManager;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class HostContext {

    /**
     * Stays null until setGCache or a direct assignment. getGCache throws until then.
     */
    public Cache gCache;
    public Gson gson;
    /**
     * The two login stores have different types: this field is a LoginTokenStore, while
     * hostLoginDataStore is a LoginDataStore.
     */
    public LoginTokenStore staffLoginDataStore;
    public LoginDataStore hostLoginDataStore;
    public CartDataStore hostCartDataStore;
    public ServerSyncManager serverSyncManager;
    /**
     * Holds a SlaveSessionStore. HostDataStoreFactory builds one of these on its own database
     * session, separate from the master database session.
     */
    public SlaveSessionStore staffDataStore;
    public OrderPackDataStore hostOrderDataStore;
    public IngredientRepository itemDataStore;
    public PrinterDataStore printerDataStore;

    /**
     * Returns the cache once it is set. Otherwise it throws, and the exception names the property
     * "gcache".
     */
    public final Cache getGCache() {
        Cache cache = this.gCache;
        if (cache != null) {
            return cache;
        }
        // This call always throws, so the null return after it is never reached. It is there only
        // because Java requires a return value.
        Intrinsics.throwUninitializedPropertyAccessException("gcache");
        return null;
    }

    public final void setGCache(Cache value) {
        // Rejects null with an exception that names the parameter "<set-?>". Because of this, the
        // getter can throw only if the setter was never called or the public field was assigned
        // null directly.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.gCache = value;
    }

    /**
     * Follows the same non-null rule as setGCache. The Gson instance stored here is the one the
     * order store factory method also takes as an argument.
     */
    public final void setGson(Gson value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.gson = value;
    }

    /**
     * Returns the stored Gson, or throws with the message naming "gson" when it is unset.
     */
    public final Gson getGson() {
        Gson gson = this.gson;
        if (gson != null) {
            return gson;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gson");
        return null;
    }

    public final void setStaffLoginDataStore(LoginTokenStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.staffLoginDataStore = value;
    }

    /**
     * Returns the staff token store, or throws naming "staffLoginDataStore" if it is not set yet.
     */
    public final LoginTokenStore getStaffLoginDataStore() {
        LoginTokenStore loginTokenStore = this.staffLoginDataStore;
        if (loginTokenStore != null) {
            return loginTokenStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("staffLoginDataStore");
        return null;
    }

    public final void setHostLoginDataStore(LoginDataStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.hostLoginDataStore = value;
    }

    /**
     * Returns the host login store, or throws naming "hostLoginDataStore".
     * HostDataStoreFactory.createHostLoginDataStore supplies one backed by the master database.
     */
    public final LoginDataStore getHostLoginDataStore() {
        LoginDataStore loginDataStore = this.hostLoginDataStore;
        if (loginDataStore != null) {
            return loginDataStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hostLoginDataStore");
        return null;
    }

    public final void setHostCartDataStore(CartDataStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.hostCartDataStore = value;
    }

    /**
     * Returns the cart store, or throws naming "hostCartDataStore" when it is unset.
     */
    public final CartDataStore getHostCartDataStore() {
        CartDataStore cartDataStore = this.hostCartDataStore;
        if (cartDataStore != null) {
            return cartDataStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hostCartDataStore");
        return null;
    }

    public final void setServerSyncManager(ServerSyncManager value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.serverSyncManager = value;
    }

    /**
     * Returns the sync manager, or throws naming "serverSyncManager" when it is unset.
     */
    public final ServerSyncManager getServerSyncManager() {
        ServerSyncManager serverSyncManager = this.serverSyncManager;
        if (serverSyncManager != null) {
            return serverSyncManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("serverSyncManager");
        return null;
    }

    public final void setStaffDataStore(SlaveSessionStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.staffDataStore = value;
    }

    /**
     * Returns the staff session store, or throws naming "staffDataStore" when it is unset.
     */
    public final SlaveSessionStore getStaffDataStore() {
        SlaveSessionStore slaveSessionStore = this.staffDataStore;
        if (slaveSessionStore != null) {
            return slaveSessionStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("staffDataStore");
        return null;
    }

    public final void setHostOrderDataStore(OrderPackDataStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.hostOrderDataStore = value;
    }

    /**
     * Returns the order store, or throws naming "hostOrderDataStore" when it is unset.
     */
    public final OrderPackDataStore getHostOrderDataStore() {
        OrderPackDataStore orderPackDataStore = this.hostOrderDataStore;
        if (orderPackDataStore != null) {
            return orderPackDataStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hostOrderDataStore");
        return null;
    }

    public final void setItemDataStore(IngredientRepository value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.itemDataStore = value;
    }

    /**
     * Returns the item store, or throws when it is unset. The exception names the property
     * "itemDatastore".
     */
    public final IngredientRepository getItemDataStore() {
        IngredientRepository ingredientRepository = this.itemDataStore;
        if (ingredientRepository != null) {
            return ingredientRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemDatastore");
        return null;
    }

    public final void setPrinterDataStore(PrinterDataStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.printerDataStore = value;
    }

    /**
     * Returns the printer store, or throws naming "printerDataStore" when it is unset.
     */
    public final PrinterDataStore getPrinterDataStore() {
        PrinterDataStore printerDataStore = this.printerDataStore;
        if (printerDataStore != null) {
            return printerDataStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("printerDataStore");
        return null;
    }
}

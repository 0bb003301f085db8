package com.ixtefen.android.ocha.framework.service.host.callback;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;

import java.util.List;

/**
 * What the host's server sync reports to the host server.
 */
public interface SyncCallback {

    /**
     * Carts changed by the sync; they are pushed to the connected devices with the given command.
     */
    void pushCartUpdate(List<CartPayload> carts, int command);

    /**
     * True while the host logs in again to the server.
     */
    void setSyncing(boolean syncing);
}

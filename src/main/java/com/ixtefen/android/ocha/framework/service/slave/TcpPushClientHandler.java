package com.ixtefen.android.ocha.framework.service.slave;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.HostConnectionEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.model.DeviceLogoutRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksRequest;
import com.ixtefen.android.ocha.framework.service.host.protocol.Command;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCode;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.tcp.ServerResponse;
import com.ixtefen.android.ocha.framework.service.tcp.TcpClient;

import rx.Subscription;

/**
 * What the host pushes to this device once it has logged in there (SlaveConnectionTask starts
 * it): the carts the host has synced with the server (CommandCode.CART_SYNCED) take their server
 * ids, the carts it has loaded from the server (CART_UPDATED_FROM_SERVER) are stored, both in the
 * slave carts, which announce them; the host's shutdown push ends the connection, which is
 * announced as lost.
 */
public final class TcpPushClientHandler implements SlaveSyncRepository {

    private final CartInteractor cartInteractor;
    private final EventBus eventBus;
    private final Gson gson;
    private Subscription subscription;

    public TcpPushClientHandler(CartInteractor cartInteractor, OrderDataStore orderQuery, EventBus eventBus, Gson gson) {
        this.cartInteractor = cartInteractor;
        this.eventBus = eventBus;
        this.gson = gson;
    }

    @Override
    public synchronized void startSync() {
        stopSync();
        subscription = TcpClient.getInstance().observeServerPush()
                .subscribe(this::onPush, AppLog::logException);
    }

    @Override
    public synchronized void stopSync() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void onPush(ServerResponse push) {
        Packet packet = push.getPacket();
        if (packet == null || packet.getHeader() == null) {
            return;
        }
        int command = packet.getHeader().getCommandCode();
        if (command == CommandCode.CART_SYNCED || command == CommandCode.CART_UPDATED_FROM_SERVER) {
            CartPacksRequest carts = gson.fromJson(packet.getBody(), CartPacksRequest.class);
            if (carts == null || carts.cartPacks == null || !(cartInteractor instanceof SlaveCartRepository)) {
                return;
            }
            if (command == CommandCode.CART_SYNCED) {
                ((SlaveCartRepository) cartInteractor).deleteItems(carts.cartPacks);
            } else {
                ((SlaveCartRepository) cartInteractor).insertItems(carts.cartPacks);
            }
        } else if (command == Command.CommandCode.shutdown()) {
            DeviceLogoutRequest shutdown = gson.fromJson(packet.getBody(), DeviceLogoutRequest.class);
            AppLog.logInfo("[host] %s shut down (logout: %s)", shutdown == null ? null : shutdown.getDeviceName(),
                    shutdown == null ? null : shutdown.getFromLogout());
            eventBus.post(new HostConnectionEvent(HostConnectionStatus.DISCONNECTED));
        }
    }
}

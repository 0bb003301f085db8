package com.ixtefen.android.ocha.framework.service.host.server;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.host.repo.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.OrderPackDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksRequest;
import com.ixtefen.android.ocha.framework.service.host.callback.SyncCallback;
import com.ixtefen.android.ocha.framework.service.host.event.HostEvent;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncManager;
import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;
import com.ixtefen.android.ocha.framework.service.host.socket.ServerSocketFactory;
import com.ixtefen.android.ocha.framework.service.host.staff.HostDataStoreFactory;
import com.ixtefen.android.ocha.framework.service.host.tcp.TcpConnectionManager;
import com.ixtefen.android.ocha.framework.service.host.util.BitCodec;
import com.ixtefen.android.ocha.framework.service.login.LoginCredentialCache;
import com.ixtefen.android.ocha.framework.service.tcp.ProtocolConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * The LAN host HostService runs: the TCP server the devices of the shop connect to, over the
 * host's own (master) database of the shop last logged in on this device, and the sync of that
 * database with the server. The host graph injects the services it needs (HostEvent) before
 * start.
 */
public final class HostServer extends HostEvent implements SyncCallback {

    private final int port;
    private final Context context;
    private TcpServer tcpServer;
    private ServerSyncManager serverSyncManager;
    private volatile boolean syncing;

    public HostServer(int port, Context context) {
        this.port = port;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Opens the stores, starts the server sync and binds the port; tells the main process whether
     * the host is up.
     *
     * @param socketTimeout read timeout of the devices' connections in ms
     * @param daemon        whether the server threads are daemon threads
     */
    public void start(int socketTimeout, boolean daemon) throws IOException {
        Gson gson = BitCodec.Companion.createGson();
        HostDataStoreFactory factory = new HostDataStoreFactory(String.valueOf(CommonUtils.getLastShopId(context)), context);
        CartDataStore cartDataStore = factory.createHostCartDataStore(cartRepository);
        OrderPackDataStore orderDataStore = factory.createHostOrderDataStore(orderServiceClient, cache, gson);

        serverSyncManager = new ServerSyncManager(cartDataStore, orderDataStore, loginTokenTask, this);
        serverSyncManager.startSyncThread();
        serverSyncManager.startThread();

        HostContext hostContext = new HostContext();
        hostContext.setGCache(cache);
        hostContext.setGson(gson);
        hostContext.setStaffLoginDataStore(new LoginCredentialCache(cache, gson));
        hostContext.setHostLoginDataStore(factory.createHostLoginDataStore());
        hostContext.setHostCartDataStore(cartDataStore);
        hostContext.setServerSyncManager(serverSyncManager);
        hostContext.setStaffDataStore(factory.createStaffDataStore());
        hostContext.setHostOrderDataStore(orderDataStore);
        hostContext.setItemDataStore(factory.createItemDataStore());
        hostContext.setPrinterDataStore(factory.createPrinterDataStore());

        tcpServer = new TcpServer(port, new ServerSocketFactory(), new TcpConnectionManager());
        try {
            tcpServer.start(hostContext, socketTimeout, daemon);
        } catch (IOException e) {
            AppLog.logError("HostServer: port %d could not be bound: %s", port, e.getMessage());
            serverSyncManager.closeSyncManager();
            HostHelper.notifySetupFailed();
            throw e;
        }
        AppLog.logInfo("HostServer: listening on port %d", port);
        HostHelper.refresh();
    }

    public boolean isRunning() {
        return tcpServer != null && tcpServer.isRunning();
    }

    /**
     * Drops the connections of the other devices, which connect again; the host's own stays.
     */
    public void reset() {
        if (tcpServer != null) {
            tcpServer.closeClients(true, false);
        }
    }

    /**
     * Tells the devices the host shuts down, closes the server and syncs what is left with the
     * server before the sync thread ends.
     */
    public void stop() {
        if (tcpServer != null) {
            tcpServer.stop();
        }
        if (serverSyncManager != null) {
            serverSyncManager.closeSyncManager();
        }
    }

    public TcpServer getTcpServer() {
        return tcpServer;
    }

    public boolean isSyncing() {
        return syncing;
    }

    @Override
    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * Sends the changed carts to every logged-in device, each under its own session key.
     */
    @Override
    public void pushCartUpdate(List<CartPayload> carts, int command) {
        if (tcpServer == null) {
            return;
        }
        CartPacksRequest body = new CartPacksRequest();
        body.cartPacks = carts;
        for (TcpSession session : tcpServer.getTcpSessions()) {
            if (!session.isLoggedIn()) {
                continue;
            }
            session.push(session.getProtocol().buildPacket(ProtocolConstants.getSpecialCode(), 0, command, body,
                    session.getProtocol().getSessionKey()));
        }
    }
}

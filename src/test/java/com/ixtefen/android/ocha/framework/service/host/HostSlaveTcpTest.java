package com.ixtefen.android.ocha.framework.service.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StaffPasswordLogin;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.SlaveDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.model.DBStaff;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.cart.slave.SlaveCartDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.cart.slave.SlaveLoginRepo;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.slave.TcpHostRepository;
import com.ixtefen.android.ocha.framework.service.slave.TcpPushClientHandler;
import com.ixtefen.android.ocha.framework.service.staff.StaffRepository;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host service runs its TCP server; a slave connects to it over loopback, logs in as
 * a staff member of the shop and sends its carts, which arrive in the host's database; the host's
 * cart pushes reach the slave; a lost host is noticed and the slave connects again.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSlaveTcpTest {

    private static final long SHOP = StandInShop.SHOP;
    private static final String SALT = "5a17";
    private static final String PWD_HASH = "8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918";

    private StandInShop server;

    private Application app;
    private ServiceController<HostService> host;
    private DbModule shopDb;
    private EventBus bus;
    private TcpHostRepository slave;
    private long staff;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the host syncs its database with the server: the backend stand-in, where the shop's
        // owner has logged in on this device
        server = StandInShop.loggedIn(null);
        NetworkUtils.init(app);
        CommonUtils.saveLastShopId(app, SHOP);
        shopDb = new DbModule(app, String.valueOf(SHOP), String.valueOf(SHOP) + "_chain");
        // the owner among the shop's staff, as the staff sync keeps them on every device of the shop
        staff = LoginSession.getExpiresAt();
        shopDb.session.insert(new DBStaff(staff, 1L, SALT, true, "0900000001", "", PWD_HASH, "Owner", 1, "owner", 1L));

        // the host process's kitchen ticket streams (OchaApp sets the receipt builder's there);
        // no kitchen ticket is printed here
        HostService.setListDataProvider((job, printer) -> java.util.Collections.emptyList());
        HostService.setSingleDataProvider((job, printer) -> new java.io.ByteArrayInputStream(new byte[0]));
        HostService.setBatchDataProvider((job, printer) -> java.util.Collections.emptyList());
        host = Robolectric.buildService(HostService.class, new Intent("com.ochapos.host.start_foreground"))
                .create().startCommand(0, 1);
        bus = new EventBus();
        slave = new TcpHostRepository(bus);
    }

    @After
    public void tearDown() throws Exception {
        if (slave != null) {
            slave.closeConnection();
        }
        host.destroy();
        server.stop();
    }

    private SessionTokenResponse logIn() {
        StaffPasswordLogin login = new StaffPasswordLogin(new SlaveLoginRepo(new FileCache(app), new Gson()),
                new StaffRepository(shopDb.session, bus, null), slave, null, null);
        return login.buildObservable().timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    private static Cart cart(int table, String... items) {
        Cart cart = new Cart();
        cart.tableNumber = table;
        cart.enabled = true;
        cart.cartItems = new java.util.ArrayList<>();
        for (String name : items) {
            CartItem item = new CartItem();
            item.itemName = name;
            item.quantity = 1;
            item.enabled = true;
            item.cartKey = cart.clientId;
            item.cartItemPrice = new CartItemPrice();
            item.cartItemPrice.price = new BigDecimal("25000");
            item.cartItemPrice.ownerKey = item.clientId;
            cart.cartItems.add(item);
        }
        return cart;
    }

    @Test
    public void slaveCartsArriveInTheHostDatabase() {
        assertTrue(slave.connect("127.0.0.1", NetworkUtils.getDefaultHostPort(), "").toBlocking().first());
        assertTrue(slave.isConnected());
        assertEquals(0, logIn().errorCode);

        SlaveCartDataStoreImpl carts = new SlaveCartDataStoreImpl(SlaveDatabaseFactory.provideSlaveDatabase(shopDb), bus, slave);
        Cart table3 = cart(3, "Pho bo", "Iced tea");
        Cart table5 = cart(5, "Banh mi");
        List<Cart> saved = carts.calculateCartTotals(Arrays.asList(table3, table5)).timeout(20, TimeUnit.SECONDS)
                .toBlocking().first();
        assertEquals(2, saved.size());

        CriticalDBManager master = new CriticalDBManager(app, SHOP + "_Master");
        DBHostCart row = master.queryBuilder(DBHostCart.class)
                .where(DBHostCartDao.Properties.ClientId.eq(table3.clientId)).unique();
        assertNotNull("the host keeps the slave's cart", row);
        assertEquals(3, row.getTableNumber());
        assertEquals(2, master.queryBuilder(DBHostCartItem.class)
                .where(DBHostCartItemDao.Properties.cartId.eq(table3.clientId)).count());
        assertEquals(1, master.queryBuilder(DBHostCartItem.class)
                .where(DBHostCartItemDao.Properties.cartId.eq(table5.clientId)).count());
        // the host has numbered the carts, and the slave keeps the host's numbers
        assertTrue(row.getHostId() > 0);
        assertEquals(row.getHostId(), carts.loadByKey(table3.clientId).toBlocking().first().hostId);
    }

    @Test
    public void cartsTheHostTakesFromTheServerArePushedToItsSlaves() throws Exception {
        assertTrue(slave.connect("127.0.0.1", NetworkUtils.getDefaultHostPort(), "").toBlocking().first());
        assertEquals(0, logIn().errorCode);
        SlaveCartDataStoreImpl carts = new SlaveCartDataStoreImpl(SlaveDatabaseFactory.provideSlaveDatabase(shopDb), bus, slave);
        // after the login, as SlaveConnectionTask starts it
        TcpPushClientHandler pushes = new TcpPushClientHandler(carts, null, bus, new Gson());
        pushes.startSync();
        try {
            // a cart the server changed, handed to the host (as the app does on the server's push)
            Cart fromServer = cart(6, "Ca phe", "Banh flan");
            fromServer.serverId = 9001;
            fromServer.updTime = System.currentTimeMillis();
            assertTrue(slave.submitCarts(Arrays.asList(fromServer)).timeout(20, TimeUnit.SECONDS).toBlocking().first());

            long end = System.currentTimeMillis() + 20000;
            Cart kept = carts.loadByKey(fromServer.clientId).toBlocking().first();
            while (kept == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                kept = carts.loadByKey(fromServer.clientId).toBlocking().first();
            }
            assertNotNull("the host's push reached the slave's carts", kept);
            assertEquals(9001, kept.serverId);
            assertEquals(6, kept.tableNumber);
        } finally {
            pushes.stopSync();
        }
    }

    @Test
    public void slaveNoticesALostHostAndConnectsAgain() throws Exception {
        assertTrue(slave.connect("127.0.0.1", NetworkUtils.getDefaultHostPort(), "").toBlocking().first());
        assertEquals(0, logIn().errorCode);

        host.destroy();
        long end = System.currentTimeMillis() + 20000;
        while (slave.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse("the slave sees the host gone", slave.isConnected());
        // the host address is kept for the reconnection
        assertEquals("127.0.0.1", slave.getHostIp());

        host = Robolectric.buildService(HostService.class, new Intent("com.ochapos.host.start_foreground"))
                .create().startCommand(0, 2);
        assertTrue(slave.connect(slave.getHostIp(), NetworkUtils.getDefaultHostPort(), "").toBlocking().first());
        assertEquals(0, logIn().errorCode);
        Cart table8 = cart(8, "Com tam", "Tra da");
        new SlaveCartDataStoreImpl(SlaveDatabaseFactory.provideSlaveDatabase(shopDb), bus, slave)
                .calculateCartTotals(Arrays.asList(table8)).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        assertNotNull(new CriticalDBManager(app, SHOP + "_Master").queryBuilder(DBHostCart.class)
                .where(DBHostCartDao.Properties.ClientId.eq(table8.clientId)).unique());
    }

    @Test
    public void aHostServiceTheSystemRestartsServesItsSlavesAgain() throws Exception {
        host.destroy();
        // the service is sticky: Android recreates it after killing it and starts it with no intent
        host = Robolectric.buildService(HostService.class).create();
        host.get().onStartCommand(null, 0, 2);
        assertTrue(slave.connect("127.0.0.1", NetworkUtils.getDefaultHostPort(), "").toBlocking().first());
        assertEquals(0, logIn().errorCode);
    }

    @Test
    public void aWrongHostAddressFailsAndKeepsTheSlaveUnconnected() throws Exception {
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        int nobody = free.getLocalPort();
        free.close();
        try {
            slave.connect("127.0.0.1", nobody, "").toBlocking().first();
            fail("nothing listens on port " + nobody);
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof java.io.IOException);
        }
        assertFalse(slave.isConnected());
        assertEquals(null, slave.getHostIp());
        // the right address still works afterwards
        assertTrue(slave.connect("127.0.0.1", NetworkUtils.getDefaultHostPort(), "").toBlocking().first());
        assertEquals(0, logIn().errorCode);
    }
}

package com.ixtefen.android.ocha.presentation.app;

import static com.ixtefen.android.ocha.presentation.app.AppSession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.host.HostService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamsFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.CartCustomerActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.OpenBillActivity_;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/**
 * Host mode from the login screen, on a shop whose server names a LAN host: the host device's
 * loading screen starts the host service (its TCP server), connects to it and goes home in host
 * mode; another device connects to the host, and when the host goes away home's connection
 * monitor opens the reconnection screen, whose retry connects again once the host is back.
 * (The customer display stays off in this build: CommonUtils.isEnabledFlag() holds for the
 * country code 84, so the splash starts no standby service, DualScreenHelper.isDualScreenReady()
 * is false and the settings list no dual-screen tab.)
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class DevicesScreensTest {

    private static Backend backend;
    private final AppSession app = new AppSession();
    private final List<ServiceController<HostService>> hosts = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    @Before
    public void newProcess() throws Exception {
        AppSession.newProcess();
        // a new process registers its receiver of the host process's reports again
        java.lang.reflect.Field registered = HostHelper.class.getDeclaredField("receiverRegistered");
        registered.setAccessible(true);
        registered.set(null, false);
        HostHelper.clearHostState();
    }

    @After
    public void stopHosts() throws Exception {
        // the app's connections to the host and to the push server end with its process
        OchaApp.getInstance().getAppComponent().slaveRepository().closeConnection();
        OchaApp.getInstance().clearPushSession();
        // the shop without a host again, as the app's turn-off leaves it
        post("/api/shop/host/info/update/", "{\"host_info\":{\"ip\":\"\",\"port\":0,\"status\":0,\"is_host\":0}}");
        for (ServiceController<HostService> host : hosts) {
            host.destroy();
        }
        AppSession.newProcess();
    }

    @Test
    public void theShopsHostLoggingInRunsItsHostServerAndGoesHome() throws Exception {
        app.home();
        String ip = NetworkUtils.getLocalIpAddress();
        // this device is the shop's host, as it tells the server when it becomes one
        post("/api/shop/host/info/update/", "{\"host_info\":{\"ip\":\"" + ip + "\",\"port\":"
                + NetworkUtils.getDefaultHostPort() + ",\"status\":1,\"is_host\":1,\"host_name\":\"Counter\"}}");

        signOut(app.walker.current());
        app.staffLogin("owner", "123456");
        // the loading screen asks for the host service (process ":host"); Android starts it
        Intent start = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (HostService.class.getName().equals(started.getComponent().getClassName())) {
                start = started;
            }
        }
        assertTrue("host service started by the loading screen; reached " + app.walker.reached(), start != null);
        startHost(start);
        // the host server listens from its own thread, as Android's ":host" process does before home looks for it
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            try (Socket listening = new Socket(ip, NetworkUtils.getDefaultHostPort())) {
                break;
            } catch (java.io.IOException notYet) {
                // not listening yet
            }
        }
        Activity last = app.follow();

        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, last.getClass());
        assertTrue(OchaApp.getInstance().isLoggedIn());
        try (Socket slave = new Socket(ip, NetworkUtils.getDefaultHostPort())) {
            assertTrue(slave.isConnected());
        }
        // the host has told the server who the shop's host now is
        String hostInfo = post("/api/shop/host/info/get/", "{}");
        assertTrue(hostInfo, hostInfo.contains("\"host_name\":\"" + Clock.getDeviceName() + "\""));
    }

    @Test
    public void aDeviceOfAShopWithAHostConnectsToItAndReconnectsWhenItComesBack() throws Exception {
        app.home();
        String ip = "127.0.0.1";
        // another device of the shop is its host (on this machine, through the loopback address)
        startHost(new Intent(HostHelper.ACTION_START));
        post("/api/shop/host/info/update/", "{\"host_info\":{\"ip\":\"" + ip + "\",\"port\":"
                + NetworkUtils.getDefaultHostPort() + ",\"status\":1,\"is_host\":0,\"host_name\":\"Counter\"}}");

        // the server's push of the new host: home tells the user, whose OK signs in again through
        // the splash, whose loading screen connects to the host
        Activity home = app.follow();
        MaterialDialog changed = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.oc_alert_connect_setting_change), changed.getContentView().getText().toString());
        changed.getActionButton(DialogAction.POSITIVE).performClick();
        Activity last = app.follow();

        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, last.getClass());
        assertTrue(OchaApp.getInstance().isLoggedIn());
        assertEquals(ip, CommonUtils.getLastConnectedHost(last));

        // the host goes away: home's connection monitor opens the reconnection screen
        hosts.remove(0).destroy();
        last = app.follow();
        assertEquals("reached " + app.walker.reached(), ConnectHostActivity_.class, last.getClass());

        // the host is back; the retry button connects again and the screen closes
        startHost(new Intent(HostHelper.ACTION_START));
        last.findViewById(R.id.oc_btn_connect_host).performClick();
        // the connection is made on a background thread, behind the app's timers
        for (long end = System.currentTimeMillis() + 30_000; !last.isFinishing() && System.currentTimeMillis() < end; ) {
            app.followTimed();
        }
        assertTrue(last.isFinishing());
        SlaveRepository connection = OchaApp.getInstance().getAppComponent().slaveRepository();
        assertTrue(connection.isConnected());
    }

    /**
     * The shop's host runs; this device signs out and in again (ending the server session the
     * host took from it) and works as its slave. Two Iced coffee and a Lotus tea saved on the slave
     * for Table 9 and 3 customers reach the host, which lists the bill to its devices and, logged in
     * again, sends it to the server; this device stays connected to the host throughout.
     */
    @Test
    public void aBillSavedOnASlaveReachesTheHostAndTheServer() throws Exception {
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "1");
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "0");
        app.home();
        String ip = "127.0.0.1";
        startHost(new Intent(HostHelper.ACTION_START));
        post("/api/shop/host/info/update/", "{\"host_info\":{\"ip\":\"" + ip + "\",\"port\":"
                + NetworkUtils.getDefaultHostPort() + ",\"status\":1,\"is_host\":0,\"host_name\":\"Counter\"}}");
        app.follow();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        signOut(app.follow());
        Activity home = app.menu(app.staffLogin("owner", "123456"));
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        SlaveRepository connection = OchaApp.getInstance().getAppComponent().slaveRepository();
        assertTrue(connection.isSlaveDevice());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        // the owner adds a category on another device: the server tells the devices, and this one
        // asks the host to sync the carts too, while the host still holds the session the sign-out ended
        post("/api/category/update/", "{\"categories\":[{\"client_id\":\"cat-dessert\",\"enabled\":true,\"name\":\"Dessert\"}]}");

        for (String item : new String[]{"Iced coffee", "Iced coffee", "Lotus tea"}) {
            SellingScreensTest.tile(home, item).performClick();
            app.follow();
        }
        home.findViewById(R.id.oc_btn_save).performClick();
        Activity tables = app.follow();
        assertEquals("reached " + app.walker.reached(), OpenBillActivity_.class, tables.getClass());
        SellingScreensTest.byText(tables.findViewById(R.id.oc_recyclerview_table), "Table 9").performClick();
        Activity customer = app.follow();
        assertEquals("reached " + app.walker.reached(), CartCustomerActivity_.class, customer.getClass());
        ((TextView) customer.findViewById(R.id.oc_customer_input)).setText("3");
        ViewGroup bar = customer.findViewById(R.id.oc_action_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals("reached " + app.walker.reached(), home, app.follow());

        // the host sends the bill on to the server from its sync thread
        Cart bill = null;
        for (long end = System.currentTimeMillis() + 30_000; bill == null && System.currentTimeMillis() < end; app.followTimed()) {
            for (Cart cart : new CartRepository(OchaApp.getInstance().getAppComponent().retrofit().create(CartService.class))
                    .getCartId().toBlocking().first().cartList) {
                if (cart.tableNumber == 9 && cart.enabled) {
                    bill = cart;
                }
            }
        }
        assertTrue("the server holds the bill", bill != null);
        assertEquals(3, bill.customerCount);
        assertEquals(0, new BigDecimal("65000").compareTo(bill.totalPrice));

        // the open bills screen lists the bills the host holds
        home.findViewById(R.id.oc_btn_bills).performClick();
        Activity bills = app.follow();
        SellingScreensTest.byText(SellingScreensTest.laidOut((ViewGroup) bills.findViewById(R.id.oc_recyclerview_table)), "Table 9");
        assertTrue(connection.isConnected());
    }

    /** The host service as Android runs it in the ":host" process, after its Application's set-up (OchaApp). */
    private void startHost(Intent start) {
        HostService.setListDataProvider(new ReceiptStreamListFunc());
        HostService.setSingleDataProvider(new ReceiptStreamFunc());
        HostService.setBatchDataProvider(new PrintStreamsFunc());
        hosts.add(Robolectric.buildService(HostService.class, start).create().startCommand(0, hosts.size() + 1));
    }

    /** Home's settings menu, its sign-out button and the confirmation. */
    private void signOut(Activity home) throws Exception {
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals("reached " + app.walker.reached(), SettingActivity_.class, settings.getClass());
        settings.findViewById(R.id.oc_btn_sign_out).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainLoginActivity_.class, app.follow().getClass());
    }
}

package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.framework.service.host.HostService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamsFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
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

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.Backend;

/**
 * P1, P2 and P3 from the login screen, on a shop whose server names a LAN host: the host device's
 * loading screen starts the host service (its TCP server), connects to it and goes home in host
 * mode; another device connects to the host, and when the host goes away home's connection
 * monitor opens the reconnection screen, whose retry connects again once the host is back.
 * (Q1-Q3, the customer display, stay off in this build: CommonUtils.isEnabledFlag() holds for the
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

    /** A call to the server in the app's own session (its cookie). */
    private static String post(String path, String json) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(OchaApp.getInstance().getAppComponent().cookieJar()).build();
        Request request = new Request.Builder().url(backend.url() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}

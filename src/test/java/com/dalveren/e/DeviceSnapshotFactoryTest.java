package com.dalveren.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dalveren.d.Encryptor;
import com.dalveren.d.a.DataAction;
import com.dalveren.e.a.a.DeviceInfo;
import com.dalveren.e.a.a.HardwareInfo;
import com.dalveren.e.a.a.DeviceNetworkInfo;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.eventhandler.EventLogger;
import com.dalveren.shopeetracker.eventhandler.EventRepository;
import com.dalveren.shopeetracker.model.UserAction;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class DeviceSnapshotFactoryTest {

    @Test
    public void snapshotsReadTheDeviceAndDataPointsLeaveEncrypted() throws Exception {
        DeviceSnapshotFactory factory = new DeviceSnapshotFactory(RuntimeEnvironment.getApplication());
        DeviceInfo device = factory.createDeviceInfo();
        HardwareInfo hardware = factory.createHardwareInfo();
        DeviceNetworkInfo network = factory.createNetworkInfo();
        assertTrue(device.getCpuCores() > 0);
        assertTrue(hardware.getMemoryMb() >= 0);
        assertNotNull(network.getNetworkType());

        // The config switches data points on; the tracker reads it once it is initialised.
        HttpServer config = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        config.createContext("/lite_config.json", exchange -> {
            byte[] body = "{\"data_point_enable\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        config.start();
        try {
            ShopeeTracker.initialize(new ShopeeTracker.Builder(RuntimeEnvironment.getApplication())
                    .setConfigUrl("http://127.0.0.1:" + config.getAddress().getPort() + "/lite_config.json"));
            long end = System.currentTimeMillis() + 5000;
            while (!ShopeeTracker.getInstance().getConfig().isDataPointEnable() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } finally {
            config.stop(0);
        }
        EventRepository.INSTANCE.take(Integer.MAX_VALUE);

        String data = "{\"printer\":\"kitchen\",\"jobs\":2}";
        EventLogger.INSTANCE.syncLogAction(new DataAction(1L, data));
        // No data, no data point.
        EventLogger.INSTANCE.syncLogAction(new DataAction(2L, ""));

        List<UserAction> stored = EventRepository.INSTANCE.take(10);
        assertEquals(1, stored.size());
        assertEquals(4, stored.get(0).getType());
        JsonObject payload = JsonParser.parseString(stored.get(0).getActionData()).getAsJsonObject();
        byte[] encrypted = Base64.decode(payload.get("encrypted_data").getAsString(), Base64.DEFAULT);
        assertNotEquals(data, new String(encrypted, StandardCharsets.UTF_8));
        assertTrue(payload.get("encrypted_key").getAsString().length() > 0);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, Encryptor.getSecretKey(), new IvParameterSpec("0000000000000000".getBytes()));
        assertArrayEquals(data.getBytes(StandardCharsets.UTF_8), cipher.doFinal(encrypted));
    }
}

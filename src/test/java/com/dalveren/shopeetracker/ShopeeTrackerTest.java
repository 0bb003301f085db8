package com.dalveren.shopeetracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.dalveren.autotrack.AutoTrackContext;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.eventhandler.EventRepository;
import com.dalveren.shopeetracker.model.InfoV3;
import com.dalveren.shopeetracker.model.TrackingEventV3;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.model.UserActionV3;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class ShopeeTrackerTest {
    private HttpServer collector;
    private final List<String> received = new ArrayList<>();
    private final List<String> fingerPrints = new ArrayList<>();

    @Before
    public void startCollector() throws Exception {
        collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/vn/tr", exchange -> {
            InputStream body = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            synchronized (received) {
                received.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
                fingerPrints.add(exchange.getRequestHeaders().getFirst("X-SPC-DF"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
    }

    @After
    public void stopCollector() {
        collector.stop(0);
    }

    @Test
    public void loggedV3EventsReachTheCollectorAndEmptyActionsAreDropped() throws Exception {
        String url = "http://127.0.0.1:" + collector.getAddress().getPort() + "/vn/tr";
        ShopeeTracker.initialize(new ShopeeTracker.Builder(RuntimeEnvironment.getApplication())
                .addConfig("source", "android_app")
                .setTrackingUrlV2(url));
        TrackingMeta meta = new TrackingMeta();
        meta.app_version = "1.25.0";
        meta.finger_print = "fp-1";
        ShopeeTracker.getInstance().setTrackingMetaFunction(() -> meta);
        EventRepository.INSTANCE.take(Integer.MAX_VALUE);

        UserActionV3.create(new TrackingEventV3(new InfoV3("home", "grid", "item", "click", 0, null))).log();
        UserActionV3.create(new TrackingEventV3(new InfoV3("bill", "panel", "charge", "view", 0, null))).log();
        UserAction.from(System.currentTimeMillis(), 2, "").log();

        long end = System.currentTimeMillis() + 5000;
        while (EventRepository.INSTANCE.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        assertEquals(2, EventRepository.INSTANCE.size());

        ShopeeTracker.getInstance().sendPending();

        assertEquals(1, received.size());
        assertEquals("fp-1", fingerPrints.get(0));
        JsonArray events = JsonParser.parseString(received.get(0)).getAsJsonArray();
        assertEquals(2, events.size());
        JsonObject first = events.get(0).getAsJsonObject();
        assertEquals(2, first.get("type").getAsInt());
        assertEquals("android_app", first.get("source").getAsString());
        JsonObject data = first.getAsJsonObject("data");
        assertEquals("v3", data.get("type").getAsString());
        assertEquals("home", data.getAsJsonObject("info").get("page_type").getAsString());
        assertEquals("1.25.0", data.getAsJsonObject("meta").get("app_version").getAsString());
        long firstSequence = data.get("sequence_id").getAsLong();
        JsonObject secondData = events.get(1).getAsJsonObject().getAsJsonObject("data");
        assertEquals(firstSequence + 1, secondData.get("sequence_id").getAsLong());
        assertEquals(data.get("session_id").getAsString(), secondData.get("session_id").getAsString());
        // The view event records its page type for the events after it.
        assertEquals("bill", AutoTrackContext.getInstance().getCurrentPageType());
        assertEquals(0, EventRepository.INSTANCE.size());
    }

    @Test
    public void apmRecordsTravelAsBase64AndAnEmptyRecordIsNotSent() throws Exception {
        String url = "http://127.0.0.1:" + collector.getAddress().getPort() + "/vn/tr";
        ShopeeTracker.initialize(new ShopeeTracker.Builder(RuntimeEnvironment.getApplication()).setTrackingUrlV2(url));
        EventRepository.INSTANCE.take(Integer.MAX_VALUE);

        byte[] record = {0x0A, 0x02, 'v', 'm'};
        TrackerFactory.getApmsTracker().track(record);
        TrackerFactory.getApmsTracker().track(new byte[0]);

        long end = System.currentTimeMillis() + 5000;
        while (EventRepository.INSTANCE.size() < 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        ShopeeTracker.getInstance().sendPending();

        assertEquals(1, received.size());
        JsonArray events = JsonParser.parseString(received.get(0)).getAsJsonArray();
        assertEquals(1, events.size());
        JsonObject event = events.get(0).getAsJsonObject();
        assertEquals(5, event.get("type").getAsInt());
        assertArrayEquals(record, Base64.decode(event.get("data").getAsString(), Base64.NO_WRAP));
    }
}

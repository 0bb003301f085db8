/*
 * Stand-in for the app's servers, none of which can be had here: its API backend (the Retrofit
 * services under framework/service, answered by Routes), the push WebSocket (/api/push/, which
 * PushWebSocketManager opens; after a call that changes a shop's data it pushes the data-version
 * batch, cmd 514, to the shop's sockets; a delivery provider's new order is pushed as cmd 521, a
 * change to a delivery order as cmd 519),
 * the log upload of FileLoggerService (/api/log/upload/),
 * the POS mall, the tracking collector that ShopeeTracker sends to
 * (/vn/tr and its lite_config.json) and the APM upload of com.dalveren.hamster (/apm/token,
 * /apm/report). One local HTTP server on 127.0.0.1 answers them all from the Store.
 *
 * Start: Backend.start(port, dataFile) inside a JVM (port 0 picks a free one), or
 *   java -cp <test classpath> stub.backend.Backend [port] [data file]
 * The app reaches it when the system property ocha.backend holds its url() (NetworkUtils.serverUrl).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Backend extends Dispatcher {

    /** The data file the start command loads when none is named. */
    public static final String DEFAULT_DATA = "stubs/backend/backend-data.json";

    /** MockWebServer logs every request at INFO; held here so that its level stays set. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Store store;
    private final Routes routes;
    private final MockWebServer server = new MockWebServer();
    private final Set<WebSocket> sockets = ConcurrentHashMap.newKeySet();
    /** The shop each push socket logged in for (branch_shop_id of its first frame). */
    private final Map<WebSocket, Long> socketShops = new ConcurrentHashMap<>();
    /** The route of every request received, in order, for a test to count the app's calls. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private Backend(Store store) {
        this.store = store;
        this.routes = new Routes(store);
        server.setDispatcher(this);
    }

    public static Backend start(int port, Path dataFile) throws IOException {
        Backend backend = new Backend(Store.load(dataFile));
        if (port == 0) {
            // a free port, taken by its number: MockWebServer then lets its sockets reuse the
            // address, so that a later stand-in can listen on the port the app's setting fixed
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        SERVER_LOG.setLevel(Level.WARNING);
        backend.server.start(InetAddress.getByName("127.0.0.1"), port);
        return backend;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Backend backend = start(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("[backend] listening on " + backend.url() + " (-Docha.backend=" + backend.url() + ")");
    }

    /** The base URL to put in the ocha.backend setting, with its trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Sends a frame to the push sockets of a shop, as the server does with a command for the app. */
    public void push(long shopId, JsonObject frame) {
        for (Map.Entry<WebSocket, Long> socket : socketShops.entrySet()) {
            if (socket.getValue() == shopId) {
                socket.getKey().send(frame.toString());
            }
        }
    }

    public void stop() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1001, "server stopping");
        }
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        String route = query < 0 ? path : path.substring(0, query);
        received.add(route);
        try {
            if (route.equals("/api/push/")) {
                return new MockResponse().withWebSocketUpgrade(pushListener());
            }
            if (route.equals("/img/email/lite_config.json")) {
                return json(200, Store.copy(store.config.getAsJsonObject("tracking")));
            }
            if (route.equals("/vn/tr")) {
                JsonElement events = JsonParser.parseString(body(request));
                store.trackingEvents.add(events);
                return json(200, new JsonObject());
            }
            if (route.equals("/apm/token") || route.equals("/apm/report")) {
                return apm(route, request);
            }
            if (route.equals("/api/log/upload/")) {
                store.logUploads.add(multipart(request));
                return json(200, new JsonObject());
            }
            Routes.Call call = new Routes.Call(request, body(request));
            Map<Long, Map<Integer, Long>> before = dataVersions();
            JsonObject reply = routes.handle(route, call);
            pushDataVersionChanges(before);
            for (JsonObject frame : call.pushes) {
                for (Map.Entry<WebSocket, Long> socket : socketShops.entrySet()) {
                    if (socket.getValue() == call.shop.id) {
                        socket.getKey().send(frame.toString());
                    }
                }
            }
            if (reply == null) {
                return json(404, error(404, "no such route: " + route));
            }
            MockResponse response = json(200, reply);
            if (call.setCookie != null) {
                response.addHeader("Set-Cookie", call.setCookie);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return json(500, error(5, String.valueOf(e)));
        }
    }

    /**
     * The APM upload: a token for the app id (kept), then reports accepted only with a token it
     * issued; the rest get 401 as the uploader expects, so that it asks for a new one.
     */
    private MockResponse apm(String route, RecordedRequest request) throws IOException {
        JsonObject body = JsonParser.parseString(body(request)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (route.equals("/apm/token")) {
            String token = store.randomHex(16);
            store.apmTokens.put(token, System.currentTimeMillis());
            reply.addProperty("token", token);
            return json(200, reply);
        }
        String authorization = request.getHeader("Authorization");
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        if (!store.apmTokens.containsKey(token)) {
            reply.addProperty("code", 401);
            reply.addProperty("message", "unknown token");
            return json(401, reply);
        }
        store.apmReports.add(body);
        reply.addProperty("event_id", String.valueOf(store.nextId()));
        return json(200, reply);
    }

    private Map<Long, Map<Integer, Long>> dataVersions() {
        Map<Long, Map<Integer, Long>> versions = new HashMap<>();
        synchronized (store) {
            for (Store.Shop shop : store.shops.values()) {
                versions.put(shop.id, Routes.dataVersions(shop));
            }
        }
        return versions;
    }

    /**
     * Pushes to the sockets of each shop whose data versions moved during a call the batch the
     * app's PushMessage reads: cmd 514 with, in its reply, one event per changed type (the
     * DataVersionType id as command, the new version).
     */
    private void pushDataVersionChanges(Map<Long, Map<Integer, Long>> before) {
        for (Map.Entry<Long, Map<Integer, Long>> shop : dataVersions().entrySet()) {
            Map<Integer, Long> old = before.get(shop.getKey());
            JsonArray events = new JsonArray();
            for (Map.Entry<Integer, Long> version : shop.getValue().entrySet()) {
                if (old != null && version.getValue() > old.getOrDefault(version.getKey(), 0L)) {
                    JsonObject event = new JsonObject();
                    event.addProperty("command", version.getKey());
                    event.addProperty("version", version.getValue());
                    events.add(event);
                }
            }
            if (events.size() == 0) {
                continue;
            }
            JsonObject batch = new JsonObject();
            batch.add("events", events);
            JsonObject frame = new JsonObject();
            frame.addProperty("cmd", 514);
            frame.addProperty("reply", batch.toString());
            for (Map.Entry<WebSocket, Long> socket : socketShops.entrySet()) {
                if (socket.getValue().equals(shop.getKey())) {
                    socket.getKey().send(frame.toString());
                }
            }
        }
    }

    /** The form fields of a multipart upload, and its files by field name (name and text). */
    private static JsonObject multipart(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
        JsonObject upload = new JsonObject();
        JsonObject files = new JsonObject();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            // the line break before the next boundary, and the one the app's uploader adds before
            // the closing boundary
            while (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (file.find()) {
                JsonArray list = files.has(name.group(1)) ? files.getAsJsonArray(name.group(1)) : new JsonArray();
                JsonObject entry = new JsonObject();
                entry.addProperty("filename", file.group(1));
                entry.addProperty("content", text);
                list.add(entry);
                files.add(name.group(1), list);
            } else {
                upload.addProperty(name.group(1), text);
            }
        }
        upload.add("files", files);
        return upload;
    }

    /**
     * Keeps every frame the app sends on the push socket; the first one is its login, which names
     * the shop the socket gets the data-version pushes of.
     */
    private WebSocketListener pushListener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonElement frame = JsonParser.parseString(text);
                if (!frame.isJsonObject()) {
                    return;
                }
                store.pushFrames.add(frame.getAsJsonObject());
                if (frame.getAsJsonObject().has("branch_shop_id")) {
                    socketShops.put(webSocket, frame.getAsJsonObject().get("branch_shop_id").getAsLong());
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.add(webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
                sockets.remove(webSocket);
                socketShops.remove(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(webSocket);
                socketShops.remove(webSocket);
            }
        };
    }

    private static String body(RecordedRequest request) throws IOException {
        Buffer buffer = request.getBody();
        InputStream in = buffer.inputStream();
        if ("gzip".equalsIgnoreCase(request.getHeader("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        Buffer out = new Buffer();
        out.readFrom(in);
        String text = out.readString(StandardCharsets.UTF_8);
        return text.isEmpty() ? "{}" : text;
    }

    static JsonObject error(int code, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        if (text != null) {
            reply.addProperty("display_text", text);
        }
        return reply;
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Store.GSON.toJson(body));
    }
}

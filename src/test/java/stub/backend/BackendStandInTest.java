package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The backend stand-in over HTTP, called as the app's Retrofit services call it: JSON bodies posted
 * on a client that keeps the login cookie, answers read by error_code and the model fields.
 */
public class BackendStandInTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void ownerLogsInAndAWrongPasswordOrUnknownAccountIsRefused() throws Exception {
        Device device = new Device();
        JsonObject refused = device.login("0900000001", "owner", "654321");
        assertEquals(110, refused.get("error_code").getAsInt());
        assertFalse("the app shows its own message for 110", refused.has("display_text"));
        assertEquals(101, device.post("/api/auth/login/prepare/", prepare("0900000001", "nobody")).get("error_code").getAsInt());

        JsonObject login = device.login("0900000001", "owner", "123456");
        assertEquals(0, login.get("error_code").getAsInt());
        assertEquals(1001, login.get("shop_id").getAsLong());
        assertEquals(1, login.get("user_role").getAsInt());
        assertTrue(login.getAsJsonObject("token").get("login_token").getAsString().length() > 0);
    }

    @Test
    public void dataRoutesNeedALoggedInSession() throws Exception {
        JsonObject reply = new Device().post("/api/item/get/", version("item_version", 0));
        assertEquals(4, reply.get("error_code").getAsInt());
    }

    @Test
    public void anItemSavedOnOneDeviceComesBackOnTheNextSyncOfAnother() throws Exception {
        Device till = new Device();
        till.login("0900000001", "owner", "123456");
        long version = till.post("/api/item/get/", version("item_version", 0)).get("item_version").getAsLong();

        JsonObject pack = JsonParser.parseString("{\"item\":{\"client_id\":\"new-item\",\"enabled\":true,\"name\":\"Mango smoothie\","
                + "\"category_cid\":\"cat-drinks\"},\"item_prices\":[{\"client_id\":\"new-price\",\"enabled\":true,"
                + "\"price\":\"35000.000000\",\"price_type\":1,\"item_cid\":\"new-item\"}]}").getAsJsonObject();
        JsonObject request = new JsonObject();
        request.add("item_packs", new com.google.gson.JsonArray());
        request.getAsJsonArray("item_packs").add(pack);
        JsonObject saved = till.post("/api/item/update/", request);
        assertEquals(0, saved.get("error_code").getAsInt());
        long serverId = saved.getAsJsonArray("item_packs").get(0).getAsJsonObject()
                .getAsJsonObject("item").get("server_id").getAsLong();
        assertNotEquals(0, serverId);

        Device other = new Device();
        other.login("0900000001", "cashier", "1111");
        JsonObject sync = other.post("/api/item/get/", version("item_version", version));
        assertEquals(1, sync.getAsJsonArray("item_packs").size());
        JsonObject item = sync.getAsJsonArray("item_packs").get(0).getAsJsonObject();
        assertEquals("Mango smoothie", item.getAsJsonObject("item").get("name").getAsString());
        assertEquals(serverId, item.getAsJsonObject("item").get("server_id").getAsLong());
        assertEquals(0, other.post("/api/item/get/", version("item_version", sync.get("item_version").getAsLong()))
                .getAsJsonArray("item_packs").size());
    }

    @Test
    public void subscriptionStaysUnpaidAndAPurchaseIsRefused() throws Exception {
        Device device = new Device();
        device.login("0900000001", "owner", "123456");
        JsonObject subscription = device.post("/api/subscription/v2/get/", new JsonObject()).getAsJsonObject("subscription");
        assertTrue(subscription.get("subscription_required").getAsBoolean());
        assertTrue(subscription.get("expiry").getAsLong() <= System.currentTimeMillis());

        String tgs = device.post("/api/tgs/token/get/", new JsonObject()).get("token").getAsString();
        Request purchase = new Request.Builder().url(backend.url() + "order/in-app-purchase/google/subscription/client/")
                .header("Authorization", "tgs " + tgs)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"in_app_product_id\":\"software_12_months\"}"))
                .build();
        try (Response response = device.client.newCall(purchase).execute()) {
            assertNotEquals(0, JsonParser.parseString(response.body().string()).getAsJsonObject().get("error_code").getAsInt());
        }
        assertNotEquals(0, device.post("/api/premium/subscription/usage/update/", new JsonObject()).get("error_code").getAsInt());
        assertTrue(device.post("/api/subscription/v2/get/", new JsonObject()).getAsJsonObject("subscription")
                .get("expiry").getAsLong() <= System.currentTimeMillis());
    }

    private static JsonObject prepare(String mobile, String account) {
        JsonObject body = new JsonObject();
        body.addProperty("shop_mobile_no", mobile);
        body.addProperty("account", account);
        return body;
    }

    private static JsonObject version(String key, long version) {
        JsonObject body = new JsonObject();
        body.addProperty(key, version);
        return body;
    }

    /** One device of the shop: an OkHttp client with its own cookie jar, as the app's. */
    private final class Device {
        final List<Cookie> cookies = new ArrayList<>();
        final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> received) {
                cookies.addAll(received);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();

        JsonObject post(String path, JsonElement body) throws Exception {
            Request request = new Request.Builder().url(backend.url() + path.substring(1))
                    .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), body.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                return JsonParser.parseString(response.body().string()).getAsJsonObject();
            }
        }

        /** LoginRepository.loginWithPassword: password_hash is the hex of the password's md5 hex. */
        JsonObject login(String mobile, String account, String password) throws Exception {
            post("/api/auth/login/prepare/", prepare(mobile, account));
            String md5 = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
            JsonObject body = new JsonObject();
            body.addProperty("login_mode", 0);
            body.addProperty("password_hash", String.format("%x", new BigInteger(1, md5.getBytes(StandardCharsets.UTF_8))));
            JsonObject device = new JsonObject();
            device.addProperty("key", "device-" + System.identityHashCode(this));
            body.add("device_data", device);
            return post("/api/auth/login/", body);
        }
    }
}

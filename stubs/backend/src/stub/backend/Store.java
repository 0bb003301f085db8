/*
 * Stand-in for the data the app's backend holds: accounts, shops and their settings, staff, the
 * synced catalogue (items, categories, grid pages, modifiers, discounts, extra fees, printers),
 * carts, orders, cash drawer sessions, members, print logs, OTPs, login sessions and tokens, and what
 * the push socket and the collectors (tracking, APM) receive. It starts from the data file
 * (backend-data.json) and keeps in memory, for the server's lifetime, everything the app uploads.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * How the rows of each synced list are told apart: the client id of the pack's entity, or a
     * pair of fields where the list has no client id of its own.
     */
    static final Map<String, String> KEYS = new HashMap<>();

    static {
        for (String list : new String[]{"categories", "pages", "discounts", "category_discounts", "extra_fees",
                "printers", "printer_setting_v2", "staff_list", "members", "printing_logs"}) {
            KEYS.put(list, "client_id");
        }
        for (String list : new String[]{"taxes", "stock_units", "stocks", "stock_logs"}) {
            KEYS.put(list, "client_id");
        }
        KEYS.put("ingredient_packs", "ingredient.client_id");
        KEYS.put("item_packs", "item.client_id");
        KEYS.put("mod_packs", "mod_set.client_id");
        KEYS.put("device_printers", "printer_cid+device_key");
        KEYS.put("item_printers", "item_cid");
        KEYS.put("drawer_packs", "session.client_id");
        KEYS.put("cart_packs", "cart.client_id");
        KEYS.put("areas", "area.client_id");
        KEYS.put("order_packs", "order.client_id");
        KEYS.put("unpaid_packs", "order.client_id");
        KEYS.put("delivery_packs", "cart.client_id");
    }

    /** A synced row and the area version it was last written at. */
    static final class Row {
        final JsonObject json;
        final long ver;

        Row(JsonObject json, long ver) {
            this.json = json;
            this.ver = ver;
        }
    }

    /** One synced area of a shop (items, carts, ...): its version and its lists, each keyed. */
    static final class Area {
        long version;
        final Map<String, LinkedHashMap<String, Row>> lists = new LinkedHashMap<>();
    }

    static final class Shop {
        long id;
        long chainId;
        int shopType;
        JsonObject setting;
        long settingVersion = 1;
        JsonObject subscription;
        JsonObject extra = new JsonObject();
        final Map<String, Area> areas = new HashMap<>();
        /** md5 hex of each account's password, by uid. */
        final Map<Long, String> passwords = new HashMap<>();
        long invoiceCount;
        /** The devices registered with the shop: the device_data of their logins (and the seed's), by device key. */
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
    }

    static final class Session {
        final String sid;
        final long id;
        long uid;
        long shopId;
        long chainId;
        int role;
        long deviceId;
        String deviceKey;
        String tgsToken;
        /** What a prepare step left for the login step that follows it. */
        JsonObject pending;

        Session(String sid, long id) {
            this.sid = sid;
            this.id = id;
        }

        boolean loggedIn() {
            return uid != 0;
        }
    }

    final JsonObject config;
    final Map<Long, Shop> shops = new LinkedHashMap<>();
    final Map<Long, JsonObject> chains = new LinkedHashMap<>();
    /**
     * Login sessions outlive the stand-in's restarts in a JVM, as a server's do its restarts: an app that
     * logged in on an earlier stand-in is still known to the next (only endSessions ends them).
     */
    static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Issued login tokens by token id: uid, shop id, login_token, expiry_time. */
    final Map<Long, JsonObject> tokens = new HashMap<>();
    final Map<String, Long> devices = new HashMap<>();
    /** Last OTP sent per purpose and mobile number: code and send time. */
    final Map<String, JsonObject> otps = new HashMap<>();
    public final List<JsonObject> outbox = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> pushFrames = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonElement> trackingEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonElement> apmReports = Collections.synchronizedList(new ArrayList<>());
    /** The debug logs the app uploaded: their form fields, and their files under "files". */
    public final List<JsonObject> logUploads = Collections.synchronizedList(new ArrayList<>());
    final Map<String, JsonObject> pushTokens = new HashMap<>();
    final Map<String, Long> apmTokens = new HashMap<>();
    private long nextId = 100000;
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject data) {
        config = data.getAsJsonObject("config");
        for (JsonElement e : data.getAsJsonArray("chains")) {
            JsonObject chain = e.getAsJsonObject();
            chains.put(chain.get("chain_id").getAsLong(), chain);
        }
        for (JsonElement e : data.getAsJsonArray("shops")) {
            loadShop(e.getAsJsonObject());
        }
        for (JsonObject chain : chains.values()) {
            JsonObject owner = chain.getAsJsonObject("owner");
            owner.addProperty("password_md5", md5(owner.remove("password").getAsString()));
            for (JsonElement id : chain.getAsJsonArray("shop_ids")) {
                shops.get(id.getAsLong()).chainId = chain.get("chain_id").getAsLong();
            }
        }
    }

    public static Store load(Path dataFile) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    private void loadShop(JsonObject seed) {
        Shop shop = new Shop();
        shop.id = seed.get("shop_id").getAsLong();
        shop.shopType = seed.has("shop_type") ? seed.get("shop_type").getAsInt() : 1;
        shop.setting = seed.getAsJsonObject("setting");
        shop.subscription = seed.getAsJsonObject("subscription");
        if (seed.has("extra")) {
            shop.extra = seed.getAsJsonObject("extra");
        }
        shops.put(shop.id, shop);
        if (seed.has("devices")) {
            for (JsonElement d : seed.getAsJsonArray("devices")) {
                shop.devices.put(d.getAsJsonObject().get("key").getAsString(), d.getAsJsonObject());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("staff")) {
            JsonObject staff = e.getAsJsonObject();
            setPassword(shop, staff, md5(staff.remove("password").getAsString()));
            put(shop, "staff", "staff_list", staff);
        }
        JsonObject data = seed.getAsJsonObject("data");
        for (Map.Entry<String, JsonElement> area : data.entrySet()) {
            for (Map.Entry<String, JsonElement> list : area.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement row : list.getValue().getAsJsonArray()) {
                    put(shop, area.getKey(), list.getKey(), row.getAsJsonObject());
                }
            }
        }
    }

    // ---- ids, hashes, codes

    synchronized long nextId() {
        return ++nextId;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return hex(digest("MD5", text));
    }

    static String sha256Hex(String text) {
        return hex(digest("SHA-256", text));
    }

    /** The staff row's salt and final_pwd_hash (hex of SHA-256 of the password's md5 and the salt). */
    void setPassword(Shop shop, JsonObject staff, String pwdMd5) {
        String salt = randomHex(8);
        staff.addProperty("salt", salt);
        staff.addProperty("final_pwd_hash", sha256Hex(pwdMd5 + salt));
        staff.remove("pwd_md5");
        if (!staff.has("server_id") || staff.get("server_id").getAsLong() == 0) {
            staff.addProperty("server_id", nextId());
        }
        shop.passwords.put(staff.get("server_id").getAsLong(), pwdMd5);
    }

    synchronized String sendOtp(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject otp = new JsonObject();
        otp.addProperty("code", code);
        otp.addProperty("time", System.currentTimeMillis());
        JsonObject old = otps.get(purpose + "|" + mobile);
        otp.addProperty("count", old == null ? 1 : old.get("count").getAsInt() + 1);
        otps.put(purpose + "|" + mobile, otp);
        // the stand-in's SMS gateway: the code goes to the console and the outbox
        JsonObject sms = new JsonObject();
        sms.addProperty("to", mobile);
        sms.addProperty("purpose", purpose);
        sms.addProperty("otp", code);
        outbox.add(sms);
        System.out.println("[backend] OTP for " + purpose + " to " + mobile + ": " + code);
        return code;
    }

    /** The last OTP sent to the number for the purpose, or null; it is good for ten minutes. */
    public synchronized String lastOtp(String purpose, String mobile) {
        JsonObject otp = otps.get(purpose + "|" + mobile);
        if (otp == null || System.currentTimeMillis() - otp.get("time").getAsLong() > 10 * 60 * 1000L) {
            return null;
        }
        return otp.get("code").getAsString();
    }

    synchronized long deviceId(String deviceKey) {
        String key = deviceKey == null ? "" : deviceKey;
        Long id = devices.get(key);
        if (id == null) {
            id = nextId();
            devices.put(key, id);
        }
        return id;
    }

    // ---- sessions

    Session session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    synchronized Session newSession() {
        Session session = new Session(randomHex(16), nextId());
        sessions.put(session.sid, session);
        return session;
    }

    /** Ends the login sessions of the shop, as the server does when it drops a login: their calls answer 4. */
    public synchronized void endSessions(long shopId) {
        sessions.values().removeIf(session -> session.shopId == shopId);
    }

    /** Test-only: the shop's subscription record as the server keeps it, for a test to change. */
    public synchronized JsonObject subscription(long shopId) {
        return shops.get(shopId).subscription;
    }

    /** Test-only: the shop's settings as the server keeps them, for a test to read back. */
    public synchronized JsonObject setting(long shopId) {
        return shops.get(shopId).setting;
    }

    /** The lowest client version the server supports: older clients are told to update (support status 3). */
    /** A file the shop uploaded (a customer display advert) as the app sent it, by the path it was given. */
    public synchronized JsonElement upload(long shopId, String path) {
        return shops.get(shopId).extra.get(path);
    }

    public synchronized void setMinSupportedVersion(long version) {
        config.addProperty("min_supported_version", version);
    }

    /** Test-only: a value added to one of the enums (such as a take-away provider), in a newer enum config version. */
    public synchronized void addEnumValue(String name, JsonObject value) {
        for (JsonElement e : config.getAsJsonArray("enums")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                e.getAsJsonObject().getAsJsonArray("values").add(value);
            }
        }
        config.addProperty("enum_config_version", config.get("enum_config_version").getAsLong() + 1);
    }

    // ---- accounts

    /** The shop whose owner has this mobile number. */
    Shop shopByOwnerMobile(String mobile) {
        for (Shop shop : shops.values()) {
            if (mobile != null && national(mobile).equals(national(ownerMobile(shop)))) {
                return shop;
            }
        }
        return null;
    }

    static String ownerMobile(Shop shop) {
        JsonElement mobile = at(shop.setting, "shop_profile.owner.owner_mobile_number");
        return mobile == null || mobile.isJsonNull() ? null : mobile.getAsString();
    }

    JsonObject chainByOwnerMobile(String mobile) {
        for (JsonObject chain : chains.values()) {
            if (mobile != null && national(chain.getAsJsonObject("owner").get("mobile").getAsString()).equals(national(mobile))) {
                return chain;
            }
        }
        return null;
    }

    /**
     * A mobile number in its national form: the login screen sends it with the country code in
     * place of the leading 0 (PhoneNumberUtils.normalizePhoneNumber), the data holds it as typed.
     */
    static String national(String mobile) {
        String m = mobile == null ? "" : mobile.startsWith("+") ? mobile.substring(1) : mobile;
        for (String country : new String[]{"84", "66", "65"}) {
            if (m.startsWith(country) && m.length() >= 10) {
                return "0" + m.substring(country.length());
            }
        }
        return m;
    }

    JsonObject chainByOwnerUid(long uid) {
        for (JsonObject chain : chains.values()) {
            if (chain.getAsJsonObject("owner").get("uid").getAsLong() == uid) {
                return chain;
            }
        }
        return null;
    }

    List<JsonObject> staff(Shop shop) {
        List<JsonObject> out = new ArrayList<>();
        for (Row row : rows(shop, "staff", "staff_list")) {
            out.add(row.json);
        }
        return out;
    }

    JsonObject staffByUid(Shop shop, long uid) {
        for (JsonObject staff : staff(shop)) {
            if (staff.get("server_id").getAsLong() == uid) {
                return staff;
            }
        }
        return null;
    }

    /** The shop an account (staff or owner) belongs to. */
    Shop shopOfUser(long uid) {
        for (Shop shop : shops.values()) {
            if (staffByUid(shop, uid) != null) {
                return shop;
            }
        }
        return null;
    }

    // ---- synced areas

    synchronized Area area(Shop shop, String name) {
        Area area = shop.areas.get(name);
        if (area == null) {
            area = new Area();
            shop.areas.put(name, area);
        }
        return area;
    }

    static String keyOf(String list, JsonObject pack) {
        StringBuilder key = new StringBuilder();
        for (String path : KEYS.get(list).split("\\+")) {
            JsonElement part = at(pack, path);
            key.append(part == null || part.isJsonNull() ? "" : part.getAsString()).append('/');
        }
        return key.toString();
    }

    /**
     * Writes the pack under its key at a new area version: its entities keep the server ids they
     * had, new ones get fresh ids, and add and update times are filled where the app left them 0.
     */
    synchronized JsonObject put(Shop shop, String areaName, String list, JsonObject pack) {
        Area area = area(shop, areaName);
        LinkedHashMap<String, Row> rows = area.lists.get(list);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            area.lists.put(list, rows);
        }
        String key = keyOf(list, pack);
        Row old = rows.remove(key);
        Map<String, JsonObject> known = new HashMap<>();
        if (old != null) {
            collect(old.json, known);
        }
        assignIds(pack, known, System.currentTimeMillis());
        area.version++;
        rows.put(key, new Row(pack, area.version));
        return pack;
    }

    private static void collect(JsonElement e, Map<String, JsonObject> out) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("client_id") && o.get("client_id").isJsonPrimitive()) {
                out.put(o.get("client_id").getAsString(), o);
            }
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                collect(field.getValue(), out);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item, out);
            }
        }
    }

    private void assignIds(JsonElement e, Map<String, JsonObject> known, long now) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("client_id") && o.get("client_id").isJsonPrimitive()) {
                JsonObject before = known.get(o.get("client_id").getAsString());
                if (num(o, "server_id") == 0) {
                    o.addProperty("server_id", before != null && num(before, "server_id") != 0
                            ? num(before, "server_id") : nextId());
                }
                if (num(o, "add_time") == 0) {
                    o.addProperty("add_time", before != null && num(before, "add_time") != 0 ? num(before, "add_time") : now);
                }
                if (num(o, "upd_time") == 0) {
                    o.addProperty("upd_time", now);
                }
            }
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                assignIds(field.getValue(), known, now);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                assignIds(item, known, now);
            }
        }
    }

    synchronized List<Row> rows(Shop shop, String areaName, String list) {
        LinkedHashMap<String, Row> rows = area(shop, areaName).lists.get(list);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows.values());
    }

    /** The rows written after the given version, oldest first. */
    synchronized List<Row> since(Shop shop, String areaName, String list, long version) {
        List<Row> out = new ArrayList<>();
        for (Row row : rows(shop, areaName, list)) {
            if (row.ver > version) {
                out.add(row);
            }
        }
        return out;
    }

    /** The delivery order (cart pack) the shop holds under its cart's client id, or null. */
    public synchronized JsonObject deliveryOrder(long shopId, String cartClientId) {
        Row row = find(shops.get(shopId), "delivery_cart", "delivery_packs", cartClientId + "/");
        return row == null ? null : copy(row.json);
    }

    /** Sets one field of the shop's misc_settings or feature_settings, as the operator's console does. */
    public synchronized void setShopSetting(long shopId, String list, int field, String value) {
        Shop shop = shops.get(shopId);
        JsonArray values = shop.setting.has(list) ? shop.setting.getAsJsonArray(list) : new JsonArray();
        for (JsonElement e : values) {
            if (e.getAsJsonObject().get("field").getAsInt() == field) {
                e.getAsJsonObject().addProperty("value", value);
                shop.settingVersion++;
                return;
            }
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("field", field);
        setting.addProperty("value", value);
        values.add(setting);
        shop.setting.add(list, values);
        shop.settingVersion++;
    }

    /** The order packs (order, items and payments) the shop holds, oldest first. */
    public synchronized List<JsonObject> orderPacks(long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (Row row : rows(shops.get(shopId), "order", "order_packs")) {
            out.add(copy(row.json));
        }
        return out;
    }

    /** The rows of one list of a shop's synced area (e.g. "unpaid", "unpaid_packs"), oldest first. */
    public synchronized List<JsonObject> packs(long shopId, String areaName, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (Row row : rows(shops.get(shopId), areaName, list)) {
            out.add(copy(row.json));
        }
        return out;
    }

    synchronized Row find(Shop shop, String areaName, String list, String key) {
        LinkedHashMap<String, Row> rows = area(shop, areaName).lists.get(list);
        return rows == null ? null : rows.get(key);
    }

    // ---- JSON helpers

    /** The element at a dotted path, or null. */
    static JsonElement at(JsonObject o, String path) {
        JsonElement e = o;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(part);
        }
        return e;
    }

    static long num(JsonObject o, String path) {
        JsonElement e = o == null ? null : at(o, path);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsBigDecimal().longValue();
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    static String str(JsonObject o, String path) {
        JsonElement e = o == null ? null : at(o, path);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }
}

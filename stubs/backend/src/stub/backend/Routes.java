/*
 * Stand-in for the app's API backend: the routes of the Retrofit services under
 * framework/service (LoginService, ItemService, CartService, OrderService, ...) that the app
 * calls, grouped by area. Each answer is computed from the request, the caller's session (the
 * cookie set at login) and what the Store holds, in the JSON the app's response models read:
 * error_code / display_text of ApiResponse, and the fields named by their @SerializedName.
 * Subscription, rental and purchase answers stay unpaid and not entitled.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static stub.backend.Store.array;
import static stub.backend.Store.copy;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Routes {

    /** The app's error codes (ApiResponse.error_code) this stand-in answers with. */
    static final int UNKNOWN = 1, SESSION = 4, PERMISSION = 6, ACCOUNT_NOT_FOUND = 101, WRONG_PASSWORD = 110,
            OTP_EXPIRED = 115, INVALID_OTP = 116, MOBILE_REGISTERED = 4610;

    private static final String SID = "ocha_sid";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** One request: its JSON body, the caller's session and shop, and the cookie to set. */
    static final class Call {
        final RecordedRequest request;
        final JsonObject body;
        Store.Session session;
        Store.Shop shop;
        String setCookie;
        /** Frames the call leaves for the push sockets of its shop. */
        final List<JsonObject> pushes = new ArrayList<>();

        Call(RecordedRequest request, String body) {
            this.request = request;
            JsonElement json = JsonParser.parseString(body);
            this.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String cookie(String name) {
            String header = request.getHeader("Cookie");
            if (header != null) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name)) {
                        return pair[1];
                    }
                }
            }
            return null;
        }
    }

    interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    private final Store store;
    /** Routes open before login. */
    private final Map<String, Handler> open = new HashMap<>();
    /** Routes of a logged-in session with a shop. */
    private final Map<String, Handler> shopRoutes = new HashMap<>();
    /** POS mall routes, authorised by the tgs token. */
    private final Map<String, Handler> mall = new HashMap<>();

    Routes(Store store) {
        this.store = store;
        auth();
        config();
        catalogue();
        inventory();
        setting();
        staff();
        carts();
        tables();
        orders();
        cashDrawer();
        members();
        reports();
        subscription();
        chain();
        misc();
    }

    JsonObject handle(String route, Call c) throws Exception {
        synchronized (store) {
            return dispatch(route, c);
        }
    }

    private JsonObject dispatch(String route, Call c) throws Exception {
        c.session = store.session(c.cookie(SID));
        Handler handler = open.get(route);
        if (handler != null) {
            return handler.handle(c);
        }
        handler = mall.get(route);
        if (handler != null) {
            Store.Session session = mallSession(c.request.getHeader("Authorization"));
            if (session == null) {
                return Backend.error(SESSION, null);
            }
            c.session = session;
            c.shop = store.shops.get(session.shopId);
            return handler.handle(c);
        }
        handler = shopRoutes.get(route);
        if (handler == null) {
            return null;
        }
        if (c.session == null || !c.session.loggedIn()) {
            return Backend.error(SESSION, null);
        }
        if (store.shops.get(c.session.shopId) == null) {
            // a chain owner's session between branches: known, with no shop to act on
            return Backend.error(PERMISSION, null);
        }
        c.shop = store.shops.get(c.session.shopId);
        return handler.handle(c);
    }

    private Store.Session mallSession(String authorization) {
        if (authorization == null || !authorization.startsWith("tgs ")) {
            return null;
        }
        for (Store.Session session : store.sessions.values()) {
            if (authorization.substring(4).equals(session.tgsToken) && session.loggedIn()) {
                return session;
            }
        }
        return null;
    }

    /**
     * The shop's data versions by the app's DataVersionType id: the synced areas (every grid
     * layout counts for the grid), the settings and the member rules. Each comes from the counter
     * whose version the app stores for that type: member points (17) and the member list (18,
     * VER_STAFF, checked against the member list's member_version) from the member counter.
     */
    static Map<Integer, Long> dataVersions(Store.Shop shop) {
        Map<Integer, Long> versions = new java.util.TreeMap<>();
        String[][] types = {{"category", "1"}, {"item", "2"}, {"discount", "3"}, {"extra_fee", "4"}, {"tax", "6"},
                {"printer", "8"}, {"order", "9"}, {"cart", "10"}, {"modifier", "11"}, {"ingredient", "12"},
                {"stock", "13"}, {"table", "14"}, {"printing_log", "15"}, {"member", "17"}, {"member", "18"},
                {"stock_unit", "19"}};
        for (String[] type : types) {
            Store.Area area = shop.areas.get(type[0]);
            versions.put(Integer.valueOf(type[1]), area == null ? 0 : area.version);
        }
        long grid = 0;
        for (Map.Entry<String, Store.Area> area : shop.areas.entrySet()) {
            if (area.getKey().startsWith("grid")) {
                grid += area.getValue().version;
            }
        }
        versions.put(5, grid);
        versions.put(7, shop.settingVersion);
        versions.put(16, num(shop.extra, "member_rule_version"));
        return versions;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        return reply;
    }

    private static JsonArray rowsJson(List<Store.Row> rows) {
        JsonArray out = new JsonArray();
        for (Store.Row row : rows) {
            out.add(row.json);
        }
        return out;
    }

    private Store.Session sessionOf(Call c) {
        if (c.session == null) {
            c.session = store.newSession();
            // a lasting cookie: the app's cookie jars store only cookies that expire, and the host
            // process (its own jar) finds the session there
            c.setCookie = SID + "=" + c.session.sid + "; Path=/; Max-Age=" + 30 * 24 * 60 * 60 + "; HttpOnly";
        }
        return c.session;
    }

    // ---- auth: /api/auth/…, /api/ping/, /api/tgs/token/get/, sign-up

    private void auth() {
        // password login: the prepare step finds the account of the shop's mobile number, the
        // login step (same session) checks the password against it
        open.put("/api/auth/login/prepare/", c -> {
            String mobile = str(c.body, "shop_mobile_no");
            String account = str(c.body, "account");
            JsonObject pending = new JsonObject();
            JsonObject chain = store.chainByOwnerMobile(mobile);
            String salt = null;
            if (chain != null && (isEmpty(account) || account.equalsIgnoreCase(str(chain, "owner.user_name"))
                    || account.equals(mobile))) {
                pending.addProperty("uid", num(chain, "owner.uid"));
            } else {
                Store.Shop shop = store.shopByOwnerMobile(mobile);
                JsonObject user = shop == null ? null : account(shop, account, mobile);
                if (user == null) {
                    return Backend.error(ACCOUNT_NOT_FOUND, null);
                }
                pending.addProperty("uid", num(user, "server_id"));
                salt = str(user, "salt");
            }
            pending.addProperty("kind", "password");
            pending.addProperty("mobile", mobile);
            return prepared(c, pending, salt);
        });
        open.put("/api/auth/login/", c -> {
            JsonObject pending = c.session == null ? null : c.session.pending;
            if (pending == null || !"password".equals(str(pending, "kind"))) {
                return Backend.error(SESSION, null);
            }
            long uid = num(pending, "uid");
            String given = fromHex(str(c.body, "password_hash"));
            JsonObject chain = store.chainByOwnerUid(uid);
            Store.Shop shop = store.shopOfUser(uid);
            String expected = chain != null ? str(chain, "owner.password_md5") : shop == null ? null : shop.passwords.get(uid);
            if (expected == null || !expected.equalsIgnoreCase(given)) {
                return Backend.error(WRONG_PASSWORD, null);
            }
            return login(c, uid, num(c.body, "branch_shop_id"));
        });
        // token login: a token issued at an earlier login, proved with the verify code of the
        // prepare step (password_hash = hex of SHA-256 of token and code)
        open.put("/api/auth/login/prepare/token/", c -> {
            JsonObject token = store.tokens.get(num(c.body, "token_id"));
            if (token == null || !String.valueOf(num(token, "uid")).equals(str(c.body, "account"))
                    || num(token, "expiry_time") < System.currentTimeMillis()) {
                return Backend.error(SESSION, null);
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("kind", "token");
            pending.addProperty("uid", num(token, "uid"));
            pending.addProperty("token_id", num(c.body, "token_id"));
            return prepared(c, pending, null);
        });
        open.put("/api/auth/login/token/", c -> {
            JsonObject pending = c.session == null ? null : c.session.pending;
            if (pending == null || !"token".equals(str(pending, "kind"))) {
                return Backend.error(SESSION, null);
            }
            JsonObject token = store.tokens.get(num(pending, "token_id"));
            String proof = Store.hex(Store.digest("SHA-256", str(token, "login_token") + str(pending, "verify_code")));
            if (!proof.equalsIgnoreCase(str(c.body, "password_hash"))) {
                return Backend.error(SESSION, null);
            }
            return login(c, num(pending, "uid"), num(c.body, "branch_shop_id"));
        });
        // OTP login: the code goes to the owner's mobile; otp_hash = hex of SHA-256 of the code and
        // the verify code of the prepare step (the app hashes what it types with that verify code)
        open.put("/api/auth/login/prepare/mobile/", c -> {
            String mobile = str(c.body, "mobile_no");
            JsonObject chain = store.chainByOwnerMobile(mobile);
            Store.Shop shop = store.shopByOwnerMobile(mobile);
            if (chain == null && shop == null) {
                return Backend.error(ACCOUNT_NOT_FOUND, null);
            }
            store.sendOtp("login", mobile);
            JsonObject pending = new JsonObject();
            pending.addProperty("kind", "otp");
            pending.addProperty("mobile", mobile);
            pending.addProperty("uid", chain != null ? num(chain, "owner.uid") : num(owner(shop), "server_id"));
            JsonObject reply = prepared(c, pending, null);
            reply.addProperty("otp_remaining_limit", otpRemaining("login", mobile));
            return reply;
        });
        open.put("/api/auth/login/mobile/", c -> {
            JsonObject pending = c.session == null ? null : c.session.pending;
            if (pending == null || !"otp".equals(str(pending, "kind"))) {
                return Backend.error(SESSION, null);
            }
            String code = store.lastOtp("login", str(pending, "mobile"));
            if (code == null) {
                return Backend.error(OTP_EXPIRED, null);
            }
            if (!Store.sha256Hex(code + str(pending, "verify_code")).equalsIgnoreCase(str(c.body, "otp_hash"))) {
                return Backend.error(INVALID_OTP, null);
            }
            return login(c, num(pending, "uid"), 0);
        });
        open.put("/api/auth/logout/", c -> {
            if (c.session != null) {
                store.sessions.remove(c.session.sid);
                c.setCookie = SID + "=; Path=/; Max-Age=0";
            }
            return ok();
        });
        open.put("/api/ping/", c -> {
            JsonObject reply = ok();
            reply.addProperty("timestamp", System.currentTimeMillis());
            return reply;
        });
        shopRoutes.put("/api/tgs/token/get/", c -> {
            c.session.tgsToken = store.randomHex(16);
            JsonObject reply = ok();
            reply.addProperty("token", c.session.tgsToken);
            return reply;
        });
        // sign-up: a new shop with its owner, for a mobile number not yet registered
        open.put("/api/auth/signup/prepare/", c -> {
            String mobile = str(c.body, "mobile_number");
            if (store.shopByOwnerMobile(mobile) != null || store.chainByOwnerMobile(mobile) != null) {
                return Backend.error(MOBILE_REGISTERED, null);
            }
            store.sendOtp("signup", mobile);
            JsonObject pending = new JsonObject();
            pending.addProperty("kind", "signup");
            pending.addProperty("mobile", mobile);
            JsonObject reply = prepared(c, pending, null);
            reply.addProperty("otp_send_time", System.currentTimeMillis());
            reply.addProperty("otp_remaining_limit", otpRemaining("signup", mobile));
            return reply;
        });
        open.put("/api/auth/signup/", c -> {
            JsonObject pending = c.session == null ? null : c.session.pending;
            String mobile = str(c.body, "mobile_number");
            if (pending == null || !"signup".equals(str(pending, "kind")) || !mobile.equals(str(pending, "mobile"))) {
                return Backend.error(SESSION, null);
            }
            String code = store.lastOtp("signup", mobile);
            if (code == null) {
                return Backend.error(OTP_EXPIRED, null);
            }
            if (!Store.sha256Hex(code + str(pending, "verify_code")).equalsIgnoreCase(str(c.body, "otp_hash"))) {
                return Backend.error(INVALID_OTP, null);
            }
            Store.Shop shop = newShop(mobile, mobile, null, 0);
            JsonObject login = login(c, num(owner(shop), "server_id"), 0);
            JsonObject reply = ok();
            reply.add("token", login.get("token"));
            reply.addProperty("uid", num(login, "uid"));
            reply.addProperty("shop_id", shop.id);
            return reply;
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return "";
        }
        byte[] out = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    private int otpRemaining(String purpose, String mobile) {
        JsonObject otp = store.otps.get(purpose + "|" + mobile);
        return Math.max(0, 5 - (otp == null ? 0 : otp.get("count").getAsInt()));
    }

    /** An enabled account of the shop by user name; the owner also by the shop's mobile number. */
    private JsonObject account(Store.Shop shop, String account, String mobile) {
        for (JsonObject user : store.staff(shop)) {
            boolean owner = num(user, "staff_role") == 1;
            if (!user.has("enabled") || user.get("enabled").getAsBoolean()) {
                if ((account != null && account.equalsIgnoreCase(str(user, "user_name")))
                        || (owner && (isEmpty(account) || account.equals(mobile)))) {
                    return user;
                }
            }
        }
        return null;
    }

    private JsonObject owner(Store.Shop shop) {
        for (JsonObject user : store.staff(shop)) {
            if (num(user, "staff_role") == 1) {
                return user;
            }
        }
        return null;
    }

    private JsonObject prepared(Call c, JsonObject pending, String salt) {
        String verifyCode = store.randomHex(8);
        pending.addProperty("verify_code", verifyCode);
        sessionOf(c).pending = pending;
        JsonObject reply = ok();
        reply.addProperty("verify_code", verifyCode);
        reply.addProperty("salt", salt);
        reply.add("messages", new JsonArray());
        return reply;
    }

    /** Logs the session in as the account and answers as GetLoginTokenResponseModel. */
    private JsonObject login(Call c, long uid, long branchShopId) {
        Store.Session session = sessionOf(c);
        JsonObject chain = store.chainByOwnerUid(uid);
        JsonObject device = c.body.getAsJsonObject("device_data");
        // the shop's number as this device sent it at the prepare step (the login screen sends it
        // with the country code); the device keys its stored staff logins by it
        String sentMobile = str(session.pending, "mobile");
        session.pending = null;
        session.uid = uid;
        session.deviceKey = str(device, "key");
        session.deviceId = store.deviceId(session.deviceKey);
        JsonObject reply = ok();
        Store.Shop shop;
        String fullName;
        if (chain != null) {
            session.role = 8;
            session.chainId = num(chain, "chain_id");
            shop = branchShopId != 0 && inChain(chain, branchShopId) ? store.shops.get(branchShopId) : null;
            session.shopId = shop == null ? 0 : shop.id;
            fullName = str(chain, "owner.full_name");
            reply.addProperty("owner_mobile_number", str(chain, "owner.mobile"));
            reply.add("store_chain", chainInfo(chain));
            reply.addProperty("shop_id", shop != null ? shop.id : array(chain, "shop_ids").get(0).getAsLong());
        } else {
            shop = store.shopOfUser(uid);
            JsonObject user = store.staffByUid(shop, uid);
            session.role = (int) num(user, "staff_role");
            session.shopId = shop.id;
            session.chainId = shop.chainId;
            fullName = str(user, "full_name");
            reply.addProperty("owner_mobile_number", sentMobile != null ? sentMobile : Store.ownerMobile(shop));
            reply.addProperty("shop_id", shop.id);
            if (shop.chainId != 0) {
                reply.add("store_chain", chainInfo(store.chains.get(shop.chainId)));
            }
        }
        if (shop != null && device != null) {
            shop.devices.put(session.deviceKey, device);
        }
        JsonObject token = new JsonObject();
        token.addProperty("token_id", store.nextId());
        token.addProperty("expiry_time", System.currentTimeMillis() + 30 * DAY);
        token.addProperty("token_type", 1);
        token.addProperty("uid", uid);
        token.addProperty("login_token", store.randomHex(16));
        store.tokens.put(num(token, "token_id"), token);
        reply.addProperty("session_id", session.id);
        reply.addProperty("uid", uid);
        reply.addProperty("user_role", session.role);
        reply.addProperty("login_time_ms", System.currentTimeMillis());
        reply.add("token", token);
        reply.addProperty("full_name", fullName);
        reply.addProperty("device_id", session.deviceId);
        reply.addProperty("shop_device_id", session.shopId * 1000 + session.deviceId % 1000);
        return reply;
    }

    private static boolean inChain(JsonObject chain, long shopId) {
        for (JsonElement id : array(chain, "shop_ids")) {
            if (id.getAsLong() == shopId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject chainInfo(JsonObject chain) {
        JsonObject info = new JsonObject();
        info.addProperty("chain_id", num(chain, "chain_id"));
        info.addProperty("chain_owner_uid", num(chain, "owner.uid"));
        info.addProperty("chain_owner_mobile_number", str(chain, "owner.mobile"));
        info.addProperty("branch_list_info_version", num(chain, "branch_list_info_version"));
        return info;
    }

    /**
     * A new shop with its owner account; its settings start from the first shop's, with its own
     * name, address and owner, no e-mail addresses and no LAN host.
     */
    private Store.Shop newShop(String mobile, String shopName, JsonObject address, long chainId) {
        Store.Shop shop = new Store.Shop();
        shop.id = store.nextId();
        shop.chainId = chainId;
        shop.shopType = chainId == 0 ? 1 : 2;
        shop.setting = copy(store.shops.values().iterator().next().setting);
        JsonObject email = new JsonObject();
        email.add("emails", new JsonArray());
        shop.setting.add("email", email);
        shop.setting.add("shop_host_info", com.google.gson.JsonNull.INSTANCE);
        JsonObject profile = shop.setting.getAsJsonObject("shop_profile");
        profile.addProperty("shop_name", shopName);
        if (address != null) {
            profile.add("address", address);
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("owner_mobile_number", mobile);
        owner.addProperty("owner_name", shopName);
        profile.add("owner", owner);
        shop.subscription = copy(store.shops.values().iterator().next().subscription);
        JsonObject user = new JsonObject();
        user.addProperty("client_id", "owner-" + shop.id);
        user.addProperty("enabled", true);
        user.addProperty("user_name", mobile);
        user.addProperty("full_name", shopName);
        user.addProperty("contact_number", mobile);
        user.addProperty("staff_role", 1);
        store.setPassword(shop, user, store.randomHex(16));
        owner.addProperty("owner_uid", num(user, "server_id"));
        store.put(shop, "staff", "staff_list", user);
        store.shops.put(shop.id, shop);
        return shop;
    }

    // ---- config: /api/config/, /api/enum/config/get, /api/version/client/

    private void config() {
        open.put("/api/config/", c -> {
            JsonObject cfg = store.config;
            JsonObject reply = ok();
            String self = "http://" + c.request.getHeader("Host") + "/";
            for (String uri : new String[]{"gfs_uri", "report_uri", "device_rental_uri", "foody_integration_endpoint"}) {
                if (c.body.has(uri) && c.body.get(uri).getAsBoolean()) {
                    reply.addProperty(uri, self);
                }
            }
            if (c.body.has("time_zone") && c.body.get("time_zone").getAsBoolean()) {
                reply.add("time_zone", cfg.get("time_zone"));
            }
            if (c.body.has("member_preset") && c.body.get("member_preset").getAsBoolean()) {
                reply.add("member_preset", cfg.get("member_preset"));
            }
            if (c.body.has("performance_monitor") && c.body.get("performance_monitor").getAsBoolean()) {
                reply.add("performance_monitor", cfg.get("performance_monitor"));
            }
            // versioned lists go out when the app's copy is older
            for (String[] part : new String[][]{{"shop_category", "shop_category_version"},
                    {"product_category", "product_category_version"}, {"location_list", "location_list_version"},
                    {"location_v2", "location_v2_version"}}) {
                JsonObject data = cfg.getAsJsonObject(part[0]);
                if (c.body.has(part[1]) && num(c.body, part[1]) < num(data, "version")) {
                    reply.add(part[0], data);
                }
            }
            if (c.body.has("client_release")) {
                reply.add("client_release", versionCheck(c.body.getAsJsonObject("client_release")));
            }
            // free_trial: no trial is offered by this stand-in, so the part stays out
            return reply;
        });
        open.put("/api/enum/config/get", c -> {
            JsonObject reply = ok();
            long version = num(store.config, "enum_config_version");
            reply.addProperty("enum_config_version", version);
            reply.add("enums", num(c.body, "enum_config_version") < version ? store.config.get("enums") : new JsonArray());
            return reply;
        });
        open.put("/api/version/client/", c -> versionCheck(c.body));
    }

    /**
     * The releases newer than the client's version; support_status 3 (update required) below the
     * lowest supported version, else 1 when newer releases exist, else 0.
     */
    private JsonObject versionCheck(JsonObject client) {
        long version = num(client, "client_version");
        JsonArray newer = new JsonArray();
        for (JsonElement release : array(store.config, "releases")) {
            if (num(release.getAsJsonObject(), "version_number") > version) {
                newer.add(release);
            }
        }
        JsonObject reply = ok();
        reply.addProperty("support_status", version < num(store.config, "min_supported_version") ? 3 : newer.size() > 0 ? 1 : 0);
        reply.addProperty("last_support_day", 0);
        reply.add("newer_releases", newer);
        return reply;
    }

    // ---- catalogue: items, categories, grid, modifiers, discounts, extra fees, printers, print logs

    private void catalogue() {
        sync("/api/item/get/", "/api/item/update/", "item", "item_version", "item_packs");
        sync("/api/category/get/", "/api/category/update/", "category", "category_version", "categories");
        sync("/api/modifier/get/", "/api/modifier/update/", "modifier", "modifier_version", "mod_packs");
        sync("/api/discount/get/", "/api/discount/update/", "discount", "discount_version", "discounts", "category_discounts");
        sync("/api/extra_fee/get/", "/api/extra_fee/update/", "extra_fee", "extra_fee_version", "extra_fees");
        sync("/api/printer/get/", "/api/printer/update/", "printer", "printer_version",
                "printers", "device_printers", "item_printers", "printer_setting_v2");
        // grid pages are kept per cid type
        shopRoutes.put("/api/grid/get/", c -> {
            String area = "grid" + num(c.body, "cid_type");
            JsonObject reply = ok();
            reply.addProperty("grid_version", store.area(c.shop, area).version);
            reply.add("pages", rowsJson(store.since(c.shop, area, "pages", num(c.body, "grid_version"))));
            return reply;
        });
        shopRoutes.put("/api/grid/update/", c -> {
            String area = "grid" + num(c.body, "cid_type");
            JsonArray pages = new JsonArray();
            for (JsonElement page : array(c.body, "pages")) {
                // the app sends a page with its changed cells only: the cells it leaves out stay
                Store.Row old = store.find(c.shop, area, "pages", Store.keyOf("pages", page.getAsJsonObject()));
                if (old != null) {
                    Map<String, JsonElement> cells = new LinkedHashMap<>();
                    for (JsonElement cell : array(old.json, "cells")) {
                        cells.put(str(cell.getAsJsonObject(), "client_id"), cell.deepCopy());
                    }
                    for (JsonElement cell : array(page.getAsJsonObject(), "cells")) {
                        cells.put(str(cell.getAsJsonObject(), "client_id"), cell);
                    }
                    JsonArray merged = new JsonArray();
                    cells.values().forEach(merged::add);
                    page.getAsJsonObject().add("cells", merged);
                }
                pages.add(store.put(c.shop, area, "pages", page.getAsJsonObject()));
            }
            JsonObject reply = ok();
            reply.add("pages", pages);
            return reply;
        });
        shopRoutes.put("/api/printing/log/add/", c -> {
            for (JsonElement log : array(c.body, "printing_logs")) {
                store.put(c.shop, "printing_log", "printing_logs", log.getAsJsonObject());
            }
            return ok();
        });
        shopRoutes.put("/api/printing/log/get/", c -> {
            List<String> cids = strings(array(c.body, "object_cids"));
            JsonArray logs = new JsonArray();
            for (Store.Row row : store.since(c.shop, "printing_log", "printing_logs", num(c.body, "printing_log_version"))) {
                if ((cids.isEmpty() || cids.contains(str(row.json, "object_cid")))
                        && (num(c.body, "object_type") == 0 || num(row.json, "object_type") == num(c.body, "object_type"))) {
                    logs.add(row.json);
                }
            }
            JsonObject reply = ok();
            reply.addProperty("printing_log_version", store.area(c.shop, "printing_log").version);
            reply.add("printing_logs", logs);
            return reply;
        });
    }

    /**
     * A synced area: "get" answers the rows written after the app's version with the area's
     * version; "update" stores the uploaded rows and answers them with their server ids.
     */
    private void sync(String get, String update, String area, String versionKey, String... lists) {
        shopRoutes.put(get, c -> {
            JsonObject reply = ok();
            reply.addProperty(versionKey, store.area(c.shop, area).version);
            for (String list : lists) {
                reply.add(list, rowsJson(store.since(c.shop, area, list, num(c.body, versionKey))));
            }
            return reply;
        });
        shopRoutes.put(update, c -> {
            JsonObject reply = ok();
            for (String list : lists) {
                JsonArray saved = new JsonArray();
                for (JsonElement row : array(c.body, list)) {
                    saved.add(store.put(c.shop, area, list, row.getAsJsonObject()));
                }
                reply.add(list, saved);
            }
            reply.addProperty(versionKey, store.area(c.shop, area).version);
            return reply;
        });
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    // ---- taxes, stock units, ingredients and their stock (catalogue/inventory helper)

    private void inventory() {
        sync("/api/tax/get/", "/api/tax/update/", "tax", "tax_version", "taxes");
        sync("/api/stock_unit/get/", "/api/stock_unit/update/", "stock_unit", "stock_unit_version", "stock_units");
        // an ingredient pack carries its stock; the stock is also kept on its own for the stock routes
        shopRoutes.put("/api/ingredient/get/", c -> {
            JsonObject reply = ok();
            reply.addProperty("ingredient_version", store.area(c.shop, "ingredient").version);
            JsonArray packs = new JsonArray();
            for (Store.Row row : store.since(c.shop, "ingredient", "ingredient_packs", num(c.body, "ingredient_version"))) {
                // a pack carries its stock as it stands now, not as it was when the pack was saved
                JsonObject pack = Store.copy(row.json);
                JsonElement stock = pack.get("stock");
                Store.Row known = stock != null && stock.isJsonObject()
                        ? store.find(c.shop, "stock", "stocks", Store.keyOf("stocks", stock.getAsJsonObject())) : null;
                if (known != null) {
                    pack.add("stock", Store.copy(known.json));
                }
                packs.add(pack);
            }
            reply.add("ingredient_packs", packs);
            return reply;
        });
        shopRoutes.put("/api/ingredient/update/", c -> {
            JsonArray saved = new JsonArray();
            for (JsonElement pack : array(c.body, "ingredient_packs")) {
                JsonObject stored = store.put(c.shop, "ingredient", "ingredient_packs", pack.getAsJsonObject());
                JsonElement stock = stored.get("stock");
                if (stock != null && stock.isJsonObject()) {
                    Store.Row known = store.find(c.shop, "stock", "stocks",
                            Store.keyOf("stocks", stock.getAsJsonObject()));
                    // a stock the server already counts keeps its count: only sales and changes move it
                    if (known != null) {
                        stock.getAsJsonObject().add("stock_remain", known.json.get("stock_remain"));
                    }
                    store.put(c.shop, "stock", "stocks", Store.copy(stock.getAsJsonObject()));
                }
                saved.add(stored);
            }
            JsonObject reply = ok();
            reply.add("ingredient_packs", saved);
            reply.addProperty("ingredient_version", store.area(c.shop, "ingredient").version);
            return reply;
        });
        shopRoutes.put("/api/ingredient/stock/get/", c -> {
            JsonObject reply = ok();
            reply.addProperty("stock_version", store.area(c.shop, "stock").version);
            reply.add("stocks", rowsJson(store.since(c.shop, "stock", "stocks", num(c.body, "stock_version"))));
            return reply;
        });
        // each change moves a stock by its signed change_amount and is logged
        shopRoutes.put("/api/ingredient/stock/update/", c -> {
            JsonArray stocks = new JsonArray();
            for (JsonElement e : array(c.body, "stock_changes")) {
                JsonObject change = e.getAsJsonObject();
                Store.Row row = store.find(c.shop, "stock", "stocks", str(change, "ingredient_stock_cid") + "/");
                if (row == null) {
                    continue;
                }
                JsonObject stock = Store.copy(row.json);
                java.math.BigDecimal before = dec(stock, "stock_remain");
                java.math.BigDecimal amount = dec(change, "change_amount");
                java.math.BigDecimal after = before.add(amount);
                stock.addProperty("stock_remain", after.toPlainString());
                stock.addProperty("upd_time", 0);
                stocks.add(store.put(c.shop, "stock", "stocks", stock));
                JsonObject log = new JsonObject();
                String logCid = str(change, "client_id");
                log.addProperty("client_id", logCid != null ? logCid : "stock-log-" + System.nanoTime());
                log.addProperty("ingredient_cid", str(stock, "ingredient_cid"));
                log.addProperty("ingredient_stock_cid", str(stock, "client_id"));
                log.addProperty("stock_before", before.toPlainString());
                log.addProperty("stock_increase", amount.signum() > 0 ? amount.toPlainString() : "0");
                log.addProperty("stock_decrease", amount.signum() < 0 ? amount.negate().toPlainString() : "0");
                log.addProperty("stock_after", after.toPlainString());
                log.addProperty("amount_change_in_unit", amount.toPlainString());
                log.addProperty("note", str(change, "note"));
                log.addProperty("uid", num(change, "uid"));
                // the app sends the change with no time: the row carries the time the server takes
                // it, in seconds as the stock history reads it
                log.addProperty("client_time", System.currentTimeMillis() / 1000);
                store.put(c.shop, "stock_log", "stock_logs", log);
            }
            JsonObject reply = ok();
            reply.add("stocks", stocks);
            reply.addProperty("stock_version", store.area(c.shop, "stock").version);
            return reply;
        });
        // newest first, a page of max_count below last_server_id (0 = from the newest)
        shopRoutes.put("/api/ingredient/stock/log/ids/", c -> {
            List<Store.Row> rows = store.since(c.shop, "stock_log", "stock_logs", num(c.body, "log_version"));
            java.util.Collections.reverse(rows);
            long last = num(c.body, "last_server_id");
            long max = num(c.body, "max_count") > 0 ? num(c.body, "max_count") : 50;
            JsonArray logs = new JsonArray();
            for (Store.Row row : rows) {
                if ((last == 0 || num(row.json, "server_id") < last) && logs.size() < max) {
                    logs.add(namedLog(c.shop, row.json));
                }
            }
            JsonObject reply = ok();
            reply.add("stock_logs", logs);
            return reply;
        });
        shopRoutes.put("/api/ingredient/stock/log/get/", c -> {
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : array(c.body, "stock_log_ids")) {
                ids.add(id.getAsLong());
            }
            // newest first, as the page of ids lists them: the app's next page starts below the last row
            List<Store.Row> rows = store.rows(c.shop, "stock_log", "stock_logs");
            java.util.Collections.reverse(rows);
            JsonArray logs = new JsonArray();
            for (Store.Row row : rows) {
                if (ids.contains(num(row.json, "server_id"))) {
                    logs.add(namedLog(c.shop, row.json));
                }
            }
            JsonObject reply = ok();
            reply.add("stock_logs", logs);
            return reply;
        });
    }

    /**
     * A stock log row with its ingredient's name and stock unit name (ingredient_name,
     * ingredient_unit_name), as the app's stock history lists it.
     */
    private JsonObject namedLog(Store.Shop shop, JsonObject log) {
        JsonObject named = copy(log);
        Store.Row ingredient = store.find(shop, "ingredient", "ingredient_packs", str(log, "ingredient_cid") + "/");
        if (ingredient != null) {
            Store.Row unit = store.find(shop, "stock_unit", "stock_units", str(ingredient.json, "ingredient.stock_unit_cid") + "/");
            named.addProperty("ingredient_name", str(ingredient.json, "ingredient.name"));
            named.addProperty("ingredient_unit_name", unit == null ? "NONE" : str(unit.json, "name"));
        }
        return named;
    }

    // ---- shop settings: compact setting, host info, e-mail, OTP, owner number, constants

    private void setting() {
        shopRoutes.put("/api/setting/compact/get/", c -> settingReply(c.shop));
        shopRoutes.put("/api/setting/compact/update/", c -> {
            JsonObject update = c.body.getAsJsonObject("compact_setting");
            if (update != null) {
                for (Map.Entry<String, JsonElement> part : update.entrySet()) {
                    if (part.getValue().isJsonNull()) {
                        continue;
                    }
                    if (part.getKey().equals("misc_settings") || part.getKey().equals("feature_settings")) {
                        mergeFields(c.shop.setting, part.getKey(), part.getValue().getAsJsonArray());
                    } else if (part.getValue().isJsonObject() && c.shop.setting.has(part.getKey())
                            && c.shop.setting.get(part.getKey()).isJsonObject()) {
                        for (Map.Entry<String, JsonElement> field : part.getValue().getAsJsonObject().entrySet()) {
                            c.shop.setting.getAsJsonObject(part.getKey()).add(field.getKey(), field.getValue());
                        }
                    } else {
                        c.shop.setting.add(part.getKey(), part.getValue());
                    }
                }
                c.shop.settingVersion++;
            }
            return settingReply(c.shop);
        });
        shopRoutes.put("/api/shop/host/info/get/", c -> {
            JsonObject reply = ok();
            reply.add("host_info", c.shop.setting.get("shop_host_info"));
            return reply;
        });
        shopRoutes.put("/api/shop/host/info/update/", c -> {
            JsonObject host = c.body.getAsJsonObject("host_info");
            if (host != null) {
                c.shop.setting.add("shop_host_info", host);
                c.shop.settingVersion++;
            }
            return ok();
        });
        // the verification mail is sent (to the outbox) and the address kept unverified
        shopRoutes.put("/api/email/verify/", c -> {
            String address = str(c.body, "email");
            JsonObject email = c.shop.setting.getAsJsonObject("email");
            if (email == null) {
                email = new JsonObject();
                email.add("emails", new JsonArray());
                c.shop.setting.add("email", email);
            }
            JsonObject entry = null;
            for (JsonElement e : array(email, "emails")) {
                if (address.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("email", address);
                email.getAsJsonArray("emails").add(entry);
            }
            entry.addProperty("verified", false);
            entry.addProperty("verification_send_time", System.currentTimeMillis());
            mail(address, "verify");
            c.shop.settingVersion++;
            JsonObject reply = ok();
            reply.addProperty("version", c.shop.settingVersion);
            return reply;
        });
        shopRoutes.put("/api/otp/send/", c -> {
            String mobile = str(c.body, "mobile");
            store.sendOtp("purpose" + num(c.body, "purpose"), mobile);
            JsonObject pending = new JsonObject();
            pending.addProperty("kind", "otp" + num(c.body, "purpose"));
            pending.addProperty("mobile", mobile);
            c.session.pending = pending;
            return ok();
        });
        shopRoutes.put("/api/otp/verify/", c -> {
            JsonObject pending = c.session.pending;
            if (pending == null || !("otp" + num(c.body, "purpose")).equals(str(pending, "kind"))) {
                return Backend.error(OTP_EXPIRED, null);
            }
            return checkOtp("purpose" + num(c.body, "purpose"), str(pending, "mobile"), str(c.body, "otp"));
        });
        shopRoutes.put("/api/staff/change_owner_number/", c -> {
            String mobile = str(c.body, "new_mobile");
            JsonObject pending = c.session.pending;
            if (pending == null || !mobile.equals(str(pending, "mobile"))) {
                return Backend.error(OTP_EXPIRED, null);
            }
            JsonObject check = checkOtp(str(pending, "kind").replace("otp", "purpose"), mobile, str(c.body, "otp"));
            if (num(check, "error_code") != 0) {
                return check;
            }
            if (store.shopByOwnerMobile(mobile) != null) {
                return Backend.error(MOBILE_REGISTERED, null);
            }
            c.shop.setting.getAsJsonObject("shop_profile").getAsJsonObject("owner").addProperty("owner_mobile_number", mobile);
            JsonObject owner = copy(owner(c.shop));
            owner.addProperty("contact_number", mobile);
            owner.addProperty("upd_time", 0);
            store.put(c.shop, "staff", "staff_list", owner);
            c.shop.settingVersion++;
            c.session.pending = null;
            return ok();
        });
        shopRoutes.put("/api/setting/const/shop/", c -> {
            JsonObject reply = ok();
            reply.add("categories", at(store.config, "shop_category.data"));
            return reply;
        });
        shopRoutes.put("/api/setting/const/product/", c -> {
            JsonObject reply = ok();
            reply.add("categories", at(store.config, "product_category.data"));
            return reply;
        });
        // the country's regions and districts are the same for every caller; a chain owner who has
        // not entered a branch picks branch addresses from them too
        open.put("/api/setting/const/location/", c -> {
            if (c.session == null || !c.session.loggedIn()) {
                return Backend.error(SESSION, null);
            }
            JsonObject reply = ok();
            reply.add("country", at(store.config, "location_list.data"));
            return reply;
        });
    }

    private static JsonElement at(JsonObject o, String path) {
        JsonElement e = Store.at(o, path);
        return e == null ? new JsonArray() : e;
    }

    private JsonObject checkOtp(String purpose, String mobile, String otp) {
        String code = store.lastOtp(purpose, mobile);
        if (code == null) {
            return Backend.error(OTP_EXPIRED, null);
        }
        return code.equals(otp) ? ok() : Backend.error(INVALID_OTP, null);
    }

    private void mail(String to, String what) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("mail", what);
        store.outbox.add(mail);
    }

    private static JsonObject settingReply(Store.Shop shop) {
        JsonObject reply = ok();
        reply.addProperty("setting_version", shop.settingVersion);
        reply.add("compact_setting", shop.setting);
        return reply;
    }

    /** misc_settings / feature_settings: one value per field. */
    private static void mergeFields(JsonObject setting, String key, JsonArray values) {
        Map<Long, JsonObject> byField = new LinkedHashMap<>();
        for (JsonElement e : array(setting, key)) {
            byField.put(num(e.getAsJsonObject(), "field"), e.getAsJsonObject());
        }
        for (JsonElement e : values) {
            byField.put(num(e.getAsJsonObject(), "field"), e.getAsJsonObject());
        }
        JsonArray merged = new JsonArray();
        for (JsonObject value : byField.values()) {
            merged.add(value);
        }
        setting.add(key, merged);
    }

    // ---- staff and permissions

    private void staff() {
        shopRoutes.put("/api/staff/get/", c -> {
            JsonObject reply = ok();
            reply.addProperty("staff_version", store.area(c.shop, "staff").version);
            reply.add("staff_list", rowsJson(store.since(c.shop, "staff", "staff_list", num(c.body, "staff_version"))));
            return reply;
        });
        shopRoutes.put("/api/staff/update/", c -> {
            if (c.session.role != 1 && c.session.role != 4 && c.session.role != 8) {
                return Backend.error(PERMISSION, null);
            }
            JsonObject staff = c.body.getAsJsonObject("staff");
            String name = str(staff, "user_name");
            for (JsonObject other : store.staff(c.shop)) {
                if (name != null && name.equalsIgnoreCase(str(other, "user_name"))
                        && !str(other, "client_id").equals(str(staff, "client_id"))) {
                    return Backend.error(UNKNOWN, "user name " + name + " is taken");
                }
            }
            Store.Row old = store.find(c.shop, "staff", "staff_list", Store.keyOf("staff_list", staff));
            String pwdMd5 = str(staff, "pwd_md5");
            if (!isEmpty(pwdMd5)) {
                if (old != null) {
                    staff.addProperty("server_id", num(old.json, "server_id"));
                }
                store.setPassword(c.shop, staff, pwdMd5);
            } else if (old != null) {
                staff.add("salt", old.json.get("salt"));
                staff.add("final_pwd_hash", old.json.get("final_pwd_hash"));
            }
            JsonObject reply = ok();
            reply.add("staff", store.put(c.shop, "staff", "staff_list", staff));
            return reply;
        });
        shopRoutes.put("/api/staff/chpass/", c -> {
            JsonObject staff = store.staffByUid(c.shop, num(c.body, "staff_uid"));
            if (staff == null) {
                return Backend.error(ACCOUNT_NOT_FOUND, null);
            }
            if (c.session.role != 1 && c.session.role != 4 && c.session.uid != num(staff, "server_id")) {
                return Backend.error(PERMISSION, null);
            }
            staff = copy(staff);
            store.setPassword(c.shop, staff, str(c.body, "pwd_md5_new"));
            staff.addProperty("upd_time", 0);
            store.put(c.shop, "staff", "staff_list", staff);
            JsonObject reply = ok();
            reply.addProperty("staff_uid", num(staff, "server_id"));
            reply.addProperty("final_pwd_hash", str(staff, "final_pwd_hash"));
            return reply;
        });
        shopRoutes.put("/api/permission/get_v2/", c -> {
            JsonObject reply = ok();
            JsonElement permissions = store.config.getAsJsonObject("permissions").get(String.valueOf(c.session.role));
            reply.add("permissions", permissions == null ? new JsonArray() : permissions);
            return reply;
        });
    }

    private JsonArray users(Store.Shop shop) {
        JsonArray users = new JsonArray();
        for (JsonObject staff : store.staff(shop)) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", num(staff, "server_id"));
            user.add("full_name", staff.get("full_name"));
            user.add("enabled", staff.get("enabled"));
            user.add("contact_number", staff.get("contact_number"));
            user.addProperty("user_role", num(staff, "staff_role"));
            user.add("add_time", staff.get("add_time"));
            user.add("upd_time", staff.get("upd_time"));
            users.add(user);
        }
        return users;
    }

    // ---- carts: headers by version, details by server id, uploads

    private void carts() {
        shopRoutes.put("/api/cart/get/", c -> {
            JsonArray carts = new JsonArray();
            for (Store.Row row : store.rows(c.shop, "cart", "cart_packs")) {
                JsonObject cart = row.json.getAsJsonObject("cart");
                if (cart.has("enabled") && cart.get("enabled").getAsBoolean()) {
                    carts.add(cart);
                }
            }
            JsonObject reply = ok();
            reply.addProperty("cart_version", store.area(c.shop, "cart").version);
            reply.addProperty("has_more", false);
            reply.add("cart_list", carts);
            return reply;
        });
        shopRoutes.put("/api/cart/get/asc/", c -> {
            List<Store.Row> rows = store.since(c.shop, "cart", "cart_packs", num(c.body, "cart_version"));
            int page = 50;
            JsonArray carts = new JsonArray();
            for (Store.Row row : rows.subList(0, Math.min(page, rows.size()))) {
                carts.add(row.json.getAsJsonObject("cart"));
            }
            JsonObject reply = ok();
            reply.addProperty("cart_version", rows.size() > page ? rows.get(page - 1).ver : store.area(c.shop, "cart").version);
            reply.addProperty("has_more", rows.size() > page);
            reply.add("cart_list", carts);
            return reply;
        });
        shopRoutes.put("/api/cart/details/", c -> {
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : array(c.body, "cart_ids")) {
                ids.add(id.getAsLong());
            }
            JsonArray packs = new JsonArray();
            for (Store.Row row : store.rows(c.shop, "cart", "cart_packs")) {
                if (ids.contains(num(row.json, "cart.server_id"))) {
                    packs.add(row.json);
                }
            }
            JsonObject reply = ok();
            reply.add("cart_packs", packs);
            return reply;
        });
        shopRoutes.put("/api/cart/update/", c -> {
            JsonArray packs = new JsonArray();
            for (JsonElement pack : array(c.body, "cart_packs")) {
                packs.add(store.put(c.shop, "cart", "cart_packs", pack.getAsJsonObject()));
            }
            JsonObject reply = ok();
            reply.add("cart_packs", packs);
            return reply;
        });
    }

    // ---- tables: floor-plan areas, each stored with its tables

    private void tables() {
        shopRoutes.put("/api/table/get/", c -> {
            JsonObject reply = ok();
            reply.addProperty("table_version", store.area(c.shop, "table").version);
            reply.add("areas", rowsJson(store.since(c.shop, "table", "areas", num(c.body, "table_version"))));
            return reply;
        });
        // an uploaded area keeps the stored tables its upload leaves out
        shopRoutes.put("/api/table/update/", c -> {
            JsonArray saved = new JsonArray();
            for (JsonElement element : array(c.body, "areas")) {
                JsonObject pack = element.getAsJsonObject();
                JsonArray tables = array(pack, "tables");
                Store.Row old = store.find(c.shop, "table", "areas", Store.keyOf("areas", pack));
                if (old != null) {
                    List<String> sent = new ArrayList<>();
                    for (JsonElement table : tables) {
                        sent.add(str(table.getAsJsonObject(), "client_id"));
                    }
                    for (JsonElement table : array(old.json, "tables")) {
                        if (!sent.contains(str(table.getAsJsonObject(), "client_id"))) {
                            tables.add(copy(table.getAsJsonObject()));
                        }
                    }
                }
                pack.add("tables", tables);
                saved.add(store.put(c.shop, "table", "areas", pack));
            }
            JsonObject reply = ok();
            reply.addProperty("table_version", store.area(c.shop, "table").version);
            reply.add("mod_set", saved);
            return reply;
        });
    }

    /** A paid or deleted bill's cart leaves the open carts: it is stored again disabled. */
    private void closeCart(Store.Shop shop, String cartCid) {
        Store.Row row = store.find(shop, "cart", "cart_packs", cartCid + "/");
        if (row != null) {
            JsonObject pack = copy(row.json);
            pack.getAsJsonObject("cart").addProperty("enabled", false);
            pack.getAsJsonObject("cart").addProperty("upd_time", 0);
            store.put(shop, "cart", "cart_packs", pack);
        }
    }

    // ---- orders: upload, history, search, unpaid orders, tax invoices, delivery

    private void orders() {
        shopRoutes.put("/api/order/update/", c -> {
            JsonArray packs = new JsonArray();
            for (JsonElement pack : array(c.body, "order_packs")) {
                packs.add(saveOrder(c.shop, pack.getAsJsonObject(),
                        c.body.has("to_delete_cart") && c.body.get("to_delete_cart").getAsBoolean()));
            }
            JsonObject reply = ok();
            reply.add("order_packs", packs);
            reply.add("receipt_count", c.body.get("receipt_count"));
            return reply;
        });
        shopRoutes.put("/api/transaction/history/", c -> {
            JsonObject filter = c.body.has("filter") ? c.body.getAsJsonObject("filter") : c.body;
            List<JsonObject> orders = orders(c.shop, filter, c.body.getAsJsonObject("column_filter"));
            JsonObject reply = ok();
            JsonArray page = page(orders, "order.client_time", "order.server_id", c.body.getAsJsonObject("pagination"),
                    Integer.MAX_VALUE, reply);
            reply.add("order_packs", page);
            reply.add("orders", page);
            reply.add("users", users(c.shop));
            return reply;
        });
        // by receipt number, order id or bill name
        shopRoutes.put("/api/transaction/history/search/", c -> {
            String value = str(c.body, "search_data.value");
            JsonArray found = new JsonArray();
            for (JsonObject order : orders(c.shop, new JsonObject(), null)) {
                if (value != null && !value.isEmpty() && matches(order, value)) {
                    found.add(order);
                }
            }
            JsonObject reply = ok();
            reply.add("orders", found);
            return reply;
        });
        shopRoutes.put("/api/unpaid_order/update/", c -> {
            JsonArray packs = new JsonArray();
            for (JsonElement update : array(c.body, "order_updates")) {
                JsonObject pack = update.getAsJsonObject().getAsJsonObject("order_pack");
                awaitWalletCodes(pack);
                boolean toDelete = update.getAsJsonObject().has("to_delete_cart")
                        && update.getAsJsonObject().get("to_delete_cart").getAsBoolean();
                packs.add(store.put(c.shop, "unpaid", "unpaid_packs", pack));
                if (toDelete) {
                    closeCart(c.shop, str(pack, "order.cart_cid"));
                }
            }
            JsonObject reply = ok();
            reply.add("order_packs", packs);
            reply.add("receipt_count", c.body.get("receipt_count"));
            return reply;
        });
        shopRoutes.put("/api/unpaid_order/details/", c -> {
            long device = num(c.body, "filter.device_id");
            List<String> carts = strings(array(c.body.getAsJsonObject("filter"), "cart_cids"));
            long after = num(c.body, "page.client_time");
            int size = num(c.body, "page.page_size") == 0 ? 100 : (int) num(c.body, "page.page_size");
            List<JsonObject> matched = new ArrayList<>();
            for (Store.Row row : store.rows(c.shop, "unpaid", "unpaid_packs")) {
                JsonObject order = row.json;
                if ((device == 0 || num(order, "order.device_id") == device)
                        && (carts.isEmpty() || carts.contains(str(order, "order.cart_cid")))
                        && num(order, "order.client_time") > after) {
                    matched.add(order);
                }
            }
            matched.sort(Comparator.comparingLong(o -> num(o, "order.client_time")));
            JsonArray page = new JsonArray();
            for (JsonObject order : matched.subList(0, Math.min(size, matched.size()))) {
                page.add(order);
            }
            JsonObject result = new JsonObject();
            result.addProperty("has_more", matched.size() > size);
            result.addProperty("client_time", page.size() == 0 ? after
                    : num(page.get(page.size() - 1).getAsJsonObject(), "order.client_time"));
            JsonObject reply = ok();
            reply.add("page", result);
            reply.add("order_packs", page);
            return reply;
        });
        // a tax invoice gets the shop's next number on its first issue
        shopRoutes.put("/api/order/invoice/update/", c -> {
            JsonObject invoice = c.body.getAsJsonObject("invoice");
            Store.Row order = store.find(c.shop, "order", "order_packs", str(invoice, "order_cid") + "/");
            if (order == null) {
                return Backend.error(UNKNOWN, "no such order");
            }
            JsonObject pack = copy(order.json);
            JsonObject payment = null;
            for (JsonElement e : array(pack, "payments")) {
                if (str(invoice, "order_payment_cid") == null
                        || str(invoice, "order_payment_cid").equals(str(e.getAsJsonObject(), "client_id"))) {
                    payment = e.getAsJsonObject();
                    break;
                }
            }
            boolean first = payment == null || !payment.has("invoice") || payment.get("invoice").isJsonNull();
            if (first || isEmpty(str(invoice, "tax_invoice_no"))) {
                String number = first ? String.format("INV%06d", ++c.shop.invoiceCount)
                        : str(payment, "invoice.tax_invoice_no");
                invoice.addProperty("tax_invoice_no", number);
            }
            if (payment != null) {
                payment.add("invoice", invoice);
            }
            store.put(c.shop, "order", "order_packs", pack);
            JsonObject reply = ok();
            reply.addProperty("order_version", store.area(c.shop, "order").version);
            reply.add("invoice", invoice);
            reply.addProperty("first_copy", first);
            return reply;
        });
        // delivery orders come from the shop's delivery provider: it places them (the stand-in
        // call /stub/delivery/order/place/ below), the app pages through the changed cart packs
        // by version and accepts, rejects or updates them; each change is a new version of the pack
        shopRoutes.put("/api/delivery/order/get/important/pagination/", c -> {
            JsonObject reply = ok();
            for (String part : new String[]{"cart", "order"}) {
                JsonObject params = c.body.getAsJsonObject(part + "_page");
                List<Store.Row> rows = store.since(c.shop, "delivery_" + part, "delivery_packs",
                        num(params, "delivery_order_version"));
                int size = num(params, "page_size") == 0 ? 50 : (int) num(params, "page_size");
                JsonArray packs = new JsonArray();
                for (Store.Row row : rows.subList(0, Math.min(size, rows.size()))) {
                    packs.add(row.json);
                }
                JsonObject result = new JsonObject();
                result.addProperty("has_more", rows.size() > size);
                result.addProperty("delivery_order_version", rows.size() > size ? rows.get(size - 1).ver
                        : store.area(c.shop, "delivery_" + part).version);
                reply.add(part + "_packs", packs);
                reply.add(part + "_page_result", result);
            }
            return reply;
        });
        for (String action : new String[]{"confirm", "update", "cancel"}) {
            shopRoutes.put("/api/delivery/" + action + "/", c -> deliveryAction(c, action));
        }
        shopRoutes.put("/api/delivery/order/refresh/", c -> ok());
        shopRoutes.put("/api/delivery/order/single/refresh/", c -> {
            JsonObject cart = deliveryByReference(c.shop, "delivery_cart", null, str(c.body, "provider_reference_2"));
            if (cart == null) {
                return Backend.error(UNKNOWN, "no such delivery order");
            }
            JsonObject reply = ok();
            reply.add("cart_pack", cart);
            reply.add("order_pack", deliveryByReference(c.shop, "delivery_order", null, str(c.body, "provider_reference_2")));
            return reply;
        });
        shopRoutes.put("/api/delivery/order/get/reference/", c -> {
            JsonObject order = deliveryByReference(c.shop, "delivery_order", str(c.body, "provider_reference"),
                    str(c.body, "provider_reference_2"));
            if (order == null) {
                return Backend.error(UNKNOWN, "no such delivery order");
            }
            JsonObject reply = ok();
            reply.add("order_pack", order);
            return reply;
        });
        // the provider account linked to the shop (status 1), or none (status 0)
        shopRoutes.put("/api/foody/account/get/", c -> {
            JsonObject reply = ok();
            JsonObject account = c.shop.extra.getAsJsonObject("delivery_account");
            if (account != null) {
                for (Map.Entry<String, JsonElement> field : account.entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
            }
            reply.addProperty("status", num(account, "status"));
            return reply;
        });
        // open (1), busy (2) or closed (3) at the provider: 1 at once, 2 and 3 for a time range
        // (seconds), in effect at once when it has begun; kept in the shop's Foody settings
        shopRoutes.put("/api/foody/restaurant/status/update/", c -> {
            int status = (int) num(c.body, "status");
            long start = num(c.body, "start_time");
            long end = num(c.body, "end_time");
            if (status < 1 || status > 3) {
                return Backend.error(UNKNOWN, "unknown restaurant status");
            }
            if (status != 1 && end <= start) {
                return Backend.error(UNKNOWN, "the end of the time range must follow its start");
            }
            if (num(c.shop.extra, "delivery_account.status") != 1) {
                return Backend.error(UNKNOWN, "the shop has no delivery provider linked");
            }
            boolean now = status == 1 || start <= System.currentTimeMillis() / 1000;
            JsonArray values = new JsonArray();
            values.add(fieldValue(30, String.valueOf(now ? status : setting(c.shop, 30, "1"))));
            values.add(fieldValue(31, String.valueOf(status)));
            values.add(fieldValue(32, String.valueOf(status == 1 ? 0 : start)));
            values.add(fieldValue(33, String.valueOf(status == 1 ? 0 : end)));
            mergeFields(c.shop.setting, "misc_settings", values);
            c.shop.settingVersion++;
            c.shop.extra.add("foody_restaurant_status", c.body);
            return ok();
        });
        // the delivery provider's side: a customer's order for the shop's own items at their
        // prices; it waits for the shop to accept it within five minutes, or is accepted at once
        // when the shop has auto-accept on, and the app hears of it on the push socket (cmd 521,
        // whose reply lists the carts accepted on the shop's behalf)
        open.put("/stub/delivery/order/place/", c -> {
            c.shop = store.shops.get(num(c.body, "shop_id"));
            if (c.shop == null) {
                return Backend.error(UNKNOWN, "no such shop");
            }
            if (num(c.shop.extra, "delivery_account.status") != 1) {
                return Backend.error(UNKNOWN, "the shop has no delivery provider linked");
            }
            JsonArray items = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : array(c.body, "items")) {
                JsonObject line = e.getAsJsonObject();
                Store.Row item = store.find(c.shop, "item", "item_packs", str(line, "item_cid") + "/");
                int quantity = line.has("quantity") ? (int) num(line, "quantity") : 1;
                if (item == null || !item.json.getAsJsonObject("item").get("enabled").getAsBoolean()) {
                    return Backend.error(UNKNOWN, "no such item: " + str(line, "item_cid"));
                }
                if (quantity < 1) {
                    return Backend.error(UNKNOWN, "the quantity must be at least 1");
                }
                JsonObject price = array(item.json, "item_prices").get(0).getAsJsonObject();
                JsonObject cartPrice = new JsonObject();
                cartPrice.addProperty("item_price_cid", str(price, "client_id"));
                cartPrice.addProperty("price_name", str(price, "name"));
                cartPrice.addProperty("unit_price", str(price, "price"));
                JsonObject cartItem = new JsonObject();
                cartItem.addProperty("client_id", "dlv-item-" + store.nextId());
                cartItem.addProperty("enabled", true);
                cartItem.addProperty("item_cid", str(line, "item_cid"));
                cartItem.addProperty("item_name", str(item.json, "item.name"));
                cartItem.addProperty("category_cid", str(item.json, "item.category_cid"));
                cartItem.addProperty("sequence", items.size());
                cartItem.addProperty("quantity", quantity);
                cartItem.addProperty("note", str(line, "note"));
                cartItem.add("item_price", cartPrice);
                cartItem.add("mod_opts", new JsonArray());
                items.add(cartItem);
                total = total.add(new BigDecimal(str(price, "price")).multiply(BigDecimal.valueOf(quantity)));
            }
            if (items.size() == 0) {
                return Backend.error(UNKNOWN, "an order needs at least one item");
            }
            long now = System.currentTimeMillis();
            long number = num(c.shop.extra, "delivery_order_count") + 1;
            c.shop.extra.addProperty("delivery_order_count", number);
            boolean autoAccept = "1".equals(setting(c.shop, 35, "0"));
            long deliverIn = c.body.has("minutes") ? num(c.body, "minutes") : 30;
            JsonObject cart = new JsonObject();
            cart.addProperty("client_id", "dlv-" + c.shop.id + "-" + number);
            cart.addProperty("enabled", true);
            cart.addProperty("name", str(c.body, "customer_name"));
            cart.addProperty("dine_type", 2);
            cart.addProperty("take_away_provider", 1);
            cart.addProperty("total_price", total.toPlainString());
            cart.addProperty("client_time", now);
            cart.addProperty("order_time", now / 1000);
            JsonObject delivery = new JsonObject();
            delivery.addProperty("client_id", "dlv-info-" + c.shop.id + "-" + number);
            delivery.addProperty("enabled", true);
            delivery.addProperty("provider", 1);
            delivery.addProperty("customer_name", str(c.body, "customer_name"));
            delivery.addProperty("customer_address", str(c.body, "customer_address"));
            delivery.addProperty("customer_phone", str(c.body, "customer_phone"));
            delivery.addProperty("customer_note", str(c.body, "customer_note"));
            delivery.addProperty("customer_distance", c.body.has("distance") ? str(c.body, "distance") : "1.5km");
            delivery.addProperty("provider_reference", String.valueOf(number));
            delivery.addProperty("provider_reference_2", String.format("F%06d", c.shop.id * 1000 + number));
            delivery.addProperty("delivery_status", autoAccept ? DELIVERY_CONFIRMED : DELIVERY_PENDING);
            delivery.addProperty("confirmation_deadline", now / 1000 + 5 * 60);
            delivery.addProperty("delivery_time", now / 1000 + deliverIn * 60);
            delivery.addProperty("pickup_time", now / 1000 + Math.max(deliverIn - 15, 5) * 60);
            delivery.addProperty("allow_cancel", true);
            JsonObject payment = new JsonObject();
            payment.addProperty("client_id", "dlv-pay-" + c.shop.id + "-" + number);
            payment.addProperty("enabled", true);
            // 14: settled by the provider (paid), 1: cash to collect on delivery
            int paymentType = c.body.has("payment_type") ? (int) num(c.body, "payment_type") : 14;
            payment.addProperty("type", paymentType);
            payment.addProperty("state", paymentType == 14 ? 1 : 0);
            payment.addProperty("money_to_pay", total.toPlainString());
            JsonArray payments = new JsonArray();
            payments.add(payment);
            JsonObject foody = new JsonObject();
            foody.addProperty("fd_order_id", number);
            foody.addProperty("fd_serial", String.valueOf(number));
            foody.addProperty("fd_vat_status", c.body.has("vat") && c.body.get("vat").getAsBoolean() ? 1 : 0);
            JsonObject pack = new JsonObject();
            pack.add("cart", cart);
            pack.add("items", items);
            pack.add("payments", payments);
            pack.add("discounts", new JsonArray());
            pack.add("delivery", delivery);
            pack.add("extra_fees", new JsonArray());
            pack.add("extra_foody", foody);
            store.put(c.shop, "delivery_cart", "delivery_packs", pack);
            JsonObject accepted = new JsonObject();
            JsonArray carts = new JsonArray();
            if (autoAccept) {
                carts.add(cart);
            }
            accepted.add("carts", carts);
            JsonObject frame = new JsonObject();
            frame.addProperty("cmd", 521);
            frame.addProperty("reply", accepted.toString());
            c.pushes.add(frame);
            JsonObject reply = ok();
            reply.add("cart_pack", pack);
            return reply;
        });
        // e-wallet payments: the shop has no activated wallet, so nothing is ever paid
        shopRoutes.put("/api/airpay/accept_term_and_condition/", c -> {
            c.shop.extra.addProperty("airpay_terms_accepted", System.currentTimeMillis());
            return ok();
        });
        shopRoutes.put("/api/airpay/bsc/pay/", c -> unpaid());
        shopRoutes.put("/api/airpay/order_payment/check/", c -> unpaid());
        shopRoutes.put("/api/airpay/csb/pay/", c -> Backend.error(UNKNOWN, "e-wallet is not activated for this shop"));
    }

    /** Delivery statuses of a delivery order (the app's delivery.delivery_status). */
    static final int DELIVERY_PENDING = 1, DELIVERY_CONFIRMED = 3, DELIVERY_TIMEOUT = 4, DELIVERY_REJECTED = 5,
            DELIVERY_READY = 7, DELIVERY_COMPLETED = 8;
    /** The error the app answers by reloading the order: it changed on the provider's side. */
    static final int DELIVERY_ORDER_CHANGED = 501;

    /**
     * The shop's answer to a pending delivery order or a change to an accepted one, by the client
     * id of the cart in the request's cart pack. Accepting (confirm) takes the pickup time and the
     * merchant note; rejecting (cancel) needs a reason and is open to pending orders and to
     * accepted ones the provider allows to cancel; update moves an accepted order on to ready (7)
     * and a ready one to completed (8). An order past its confirmation deadline has timed out.
     * The shop's devices hear of a change on the push socket (cmd 519), and sync the order.
     */
    private JsonObject deliveryAction(Call c, String action) {
        Store.Row row = store.find(c.shop, "delivery_cart", "delivery_packs", str(c.body, "cart_pack.cart.client_id") + "/");
        if (row == null) {
            return Backend.error(UNKNOWN, "no such delivery order");
        }
        JsonObject pack = copy(row.json);
        JsonObject delivery = pack.getAsJsonObject("delivery");
        int status = (int) num(delivery, "delivery_status");
        long now = System.currentTimeMillis() / 1000;
        if (status == DELIVERY_PENDING && num(delivery, "confirmation_deadline") < now) {
            delivery.addProperty("delivery_status", DELIVERY_TIMEOUT);
            pack.getAsJsonObject("cart").addProperty("upd_time", 0);
            store.put(c.shop, "delivery_cart", "delivery_packs", pack);
            return Backend.error(DELIVERY_ORDER_CHANGED, "the delivery order has timed out");
        }
        if (action.equals("confirm")) {
            if (status != DELIVERY_PENDING) {
                return Backend.error(DELIVERY_ORDER_CHANGED, "the delivery order is no longer pending");
            }
            delivery.addProperty("delivery_status", DELIVERY_CONFIRMED);
            if (num(c.body, "pickup_time") > 0) {
                delivery.addProperty("pickup_time", num(c.body, "pickup_time"));
            }
            if (str(c.body, "merchant_note") != null) {
                delivery.addProperty("note", str(c.body, "merchant_note"));
            }
        } else if (action.equals("cancel")) {
            boolean cancellable = status == DELIVERY_PENDING || ((status == DELIVERY_CONFIRMED || status == DELIVERY_READY)
                    && delivery.has("allow_cancel") && delivery.get("allow_cancel").getAsBoolean());
            if (!cancellable) {
                return Backend.error(DELIVERY_ORDER_CHANGED, "the delivery order can no longer be rejected");
            }
            if (array(c.body.getAsJsonObject("cancel_reason"), "reject_reasons").size() == 0) {
                return Backend.error(UNKNOWN, "a reject reason is needed");
            }
            delivery.addProperty("delivery_status", DELIVERY_REJECTED);
            delivery.addProperty("cancellation_time", now);
            pack.add("cancel_reason", c.body.get("cancel_reason"));
        } else {
            int wanted = (int) num(c.body, "cart_pack.delivery.delivery_status");
            if (!((status == DELIVERY_CONFIRMED && wanted == DELIVERY_READY) || (status == DELIVERY_READY && wanted == DELIVERY_COMPLETED))) {
                return Backend.error(DELIVERY_ORDER_CHANGED, "the delivery order cannot move to status " + wanted);
            }
            delivery.addProperty("delivery_status", wanted);
        }
        pack.getAsJsonObject("cart").addProperty("upd_time", 0);
        JsonObject reply = ok();
        reply.add("cart_pack", store.put(c.shop, "delivery_cart", "delivery_packs", pack));
        JsonObject updated = new JsonObject();
        updated.addProperty("cmd", 519);
        c.pushes.add(updated);
        return reply;
    }

    /** The shop's misc setting of the field, or the fallback. */
    private static String setting(Store.Shop shop, int field, String fallback) {
        for (JsonElement e : array(shop.setting, "misc_settings")) {
            if (num(e.getAsJsonObject(), "field") == field) {
                return str(e.getAsJsonObject(), "value");
            }
        }
        return fallback;
    }

    private static JsonObject fieldValue(int field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("field", field);
        o.addProperty("value", value);
        return o;
    }

    private JsonObject deliveryByReference(Store.Shop shop, String area, String reference, String reference2) {
        for (Store.Row row : store.rows(shop, area, "delivery_packs")) {
            if ((reference != null && reference.equals(str(row.json, "delivery.provider_reference")))
                    || (reference2 != null && reference2.equals(str(row.json, "delivery.provider_reference_2")))) {
                return row.json;
            }
        }
        return null;
    }

    /** Wallet payment types (the app's OrderPaymentType): code shown by the buyer, static and dynamic QR. */
    static final int[] WALLET_TYPES = {15, 17, 18};

    /** A wallet method of an unpaid order not yet started waits for its code (payment status 1). */
    private static void awaitWalletCodes(JsonObject pack) {
        for (JsonElement payment : array(pack, "payments")) {
            for (JsonElement method : array(payment.getAsJsonObject(), "order_payment_methods")) {
                JsonObject m = method.getAsJsonObject();
                if (Arrays.stream(WALLET_TYPES).anyMatch(t -> t == num(m, "payment_type")) && num(m, "payment_status") == 0) {
                    m.addProperty("payment_status", 1);
                }
            }
        }
    }

    private static JsonObject unpaid() {
        JsonObject reply = ok();
        reply.addProperty("payment_status", 4);
        reply.addProperty("payment_message", "e-wallet is not activated for this shop");
        return reply;
    }

    private JsonObject saveOrder(Store.Shop shop, JsonObject pack, boolean deleteCart) {
        boolean sold = store.find(shop, "order", "order_packs", Store.keyOf("order_packs", pack)) == null;
        JsonObject saved = store.put(shop, "order", "order_packs", pack);
        if (sold) {
            takeRecipeStock(shop, saved);
            takeMemberPoints(shop, saved);
        }
        if (deleteCart && str(pack, "order.cart_cid") != null) {
            closeCart(shop, str(pack, "order.cart_cid"));
        }
        return saved;
    }

    /**
     * A new order of a member (order_member) takes off the points its points payments (type 7)
     * redeemed and adds the reward it earned: the shop's active pay reward rule, its points for
     * each of its amounts in the money to reward of the order's payment methods (the app sends
     * pay_reward 0, the server works it out), kept in the member's point history.
     */
    private void takeMemberPoints(Store.Shop shop, JsonObject order) {
        JsonObject member = order.has("order_member") ? memberById(shop, num(order, "order_member.member_id")) : null;
        if (member == null) {
            return;
        }
        JsonElement rule = shop.extra.get("member_rule_pay_reward");
        boolean rewarding = rule != null && rule.isJsonObject() && num(rule.getAsJsonObject(), "amount") > 0
                && "true".equals(str(rule.getAsJsonObject(), "is_active"));
        BigDecimal toReward = BigDecimal.ZERO;
        long change = 0;
        for (JsonElement payment : array(order, "payments")) {
            for (JsonElement method : array(payment.getAsJsonObject(), "order_payment_methods")) {
                toReward = toReward.add(dec(method.getAsJsonObject(), "money_to_reward"));
                if (num(method.getAsJsonObject(), "payment_type") == 7) {
                    change -= num(JsonParser.parseString(str(method.getAsJsonObject(), "body")).getAsJsonObject(), "points");
                }
            }
        }
        if (rewarding) {
            change += toReward.longValue() / num(rule.getAsJsonObject(), "amount") * num(rule.getAsJsonObject(), "points");
        }
        member = copy(member);
        long before = num(member, "total_point");
        member.addProperty("total_point", before + change);
        member.addProperty("upd_time", 0);
        store.put(shop, "member", "members", member);
        JsonObject history = new JsonObject();
        history.addProperty("client_id", "points-" + store.nextId());
        history.addProperty("member_id", num(member, "server_id"));
        history.addProperty("points", change);
        history.addProperty("reason", str(order, "order.client_id"));
        history.addProperty("branch_name", str(shop.setting, "shop_profile.shop_name"));
        history.addProperty("timestamp", num(order, "order.client_time"));
        history.addProperty("previous_balance", before);
        history.addProperty("balance", before + change);
        store.put(shop, "member_point", "members", history);
    }

    /**
     * A new order takes off the stock its items' recipes use: each enabled recipe line's
     * amount_consume times the quantity sold, logged under the item's name.
     */
    private void takeRecipeStock(Store.Shop shop, JsonObject order) {
        for (JsonElement e : array(order, "items")) {
            JsonObject sold = e.getAsJsonObject();
            Store.Row recipe = store.find(shop, "item", "item_packs", str(sold, "item_cid") + "/");
            for (JsonElement line : recipe == null ? new JsonArray() : array(recipe.json, "item_ingredients")) {
                JsonObject use = line.getAsJsonObject();
                if (use.has("enabled") && !use.get("enabled").getAsBoolean()) {
                    continue;
                }
                BigDecimal amount = dec(use, "amount_consume").multiply(BigDecimal.valueOf(num(sold, "quantity")));
                for (Store.Row row : store.rows(shop, "stock", "stocks")) {
                    if (!String.valueOf(str(use, "ingredient_cid")).equals(str(row.json, "ingredient_cid"))) {
                        continue;
                    }
                    JsonObject stock = copy(row.json);
                    BigDecimal before = dec(stock, "stock_remain");
                    stock.addProperty("stock_remain", before.subtract(amount).toPlainString());
                    stock.addProperty("upd_time", 0);
                    store.put(shop, "stock", "stocks", stock);
                    JsonObject log = new JsonObject();
                    log.addProperty("client_id", "stock-log-" + System.nanoTime());
                    log.addProperty("ingredient_cid", str(stock, "ingredient_cid"));
                    log.addProperty("ingredient_stock_cid", str(stock, "client_id"));
                    log.addProperty("stock_before", before.toPlainString());
                    log.addProperty("stock_increase", "0");
                    log.addProperty("stock_decrease", amount.toPlainString());
                    log.addProperty("stock_after", before.subtract(amount).toPlainString());
                    log.addProperty("amount_change_in_unit", amount.negate().toPlainString());
                    log.addProperty("order_item_name", str(sold, "item_name"));
                    log.addProperty("client_time", num(order, "order.client_time"));
                    store.put(shop, "stock_log", "stock_logs", log);
                }
            }
        }
    }

    /** The shop's orders in the filter's time range and columns, newest first. */
    private List<JsonObject> orders(Store.Shop shop, JsonObject filter, JsonObject columns) {
        long start = num(filter, "start_time");
        long end = num(filter, "end_time");
        List<JsonObject> out = new ArrayList<>();
        for (Store.Row row : store.rows(shop, "order", "order_packs")) {
            JsonObject order = row.json;
            long time = num(order, "order.client_time");
            if ((start != 0 && time < start) || (end != 0 && time > end)
                    || !in(columns, "uid_list", num(order, "order.uid"))
                    || !in(columns, "status_list", num(order, "order.status"))
                    || !in(columns, "dine_type_list", num(order, "detail.dine_type"))
                    || !in(columns, "order_id_list", num(order, "order.server_id"))
                    || (num(filter, "uid") != 0 && num(filter, "uid") != num(order, "order.uid"))
                    || (num(filter, "device_id") != 0 && num(filter, "device_id") != num(order, "order.device_id"))) {
                continue;
            }
            out.add(order);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "order.client_time"))
                .thenComparingLong(o -> num(o, "order.server_id")).reversed());
        return out;
    }

    /**
     * The page of rows (newest first) the request's pagination asks for, from its page_begin on:
     * a page starts at its first row (the same time and a server id not above the start's, or any
     * when the start has none). Puts in the reply the page starts the app reads from
     * pagination.page_begins: entry 0 the requested page's start, entry 1 the next page's, and so
     * on, up to pagination_result_count entries (all when it is 0).
     */
    private static JsonArray page(List<JsonObject> rows, String timeKey, String idKey, JsonObject paging,
                                  int defaultSize, JsonObject reply) {
        long time = num(paging, "page_begin.client_time");
        long id = num(paging, "page_begin.server_id");
        int size = num(paging, "page_size") == 0 ? defaultSize : (int) num(paging, "page_size");
        long count = num(paging, "pagination_result_count");
        int from = 0;
        while (time != 0 && from < rows.size() && (num(rows.get(from), timeKey) > time
                || (num(rows.get(from), timeKey) == time && id != 0 && num(rows.get(from), idKey) > id))) {
            from++;
        }
        JsonArray begins = new JsonArray();
        for (long i = from; i < rows.size() && (count == 0 || begins.size() < count); i += size) {
            JsonObject begin = new JsonObject();
            begin.addProperty("client_time", num(rows.get((int) i), timeKey));
            begin.addProperty("server_id", num(rows.get((int) i), idKey));
            begins.add(begin);
        }
        JsonObject pagination = new JsonObject();
        pagination.add("page_begins", begins);
        reply.add("pagination", pagination);
        JsonArray page = new JsonArray();
        rows.subList(from, (int) Math.min(rows.size(), (long) from + size)).forEach(page::add);
        return page;
    }

    private static boolean in(JsonObject columns, String key, long value) {
        JsonArray allowed = array(columns, key);
        if (allowed.size() == 0) {
            return true;
        }
        for (JsonElement e : allowed) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject order, String value) {
        if (value.equals(str(order, "order.client_id")) || value.equals(String.valueOf(num(order, "order.server_id")))
                || (str(order, "detail.name") != null && str(order, "detail.name").contains(value))) {
            return true;
        }
        for (JsonElement e : array(order, "payments")) {
            JsonObject payment = e.getAsJsonObject();
            for (String key : new String[]{"receipt_number", "receipt_number_v2"}) {
                if (str(payment, key) != null && str(payment, key).contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- cash drawer sessions

    private void cashDrawer() {
        shopRoutes.put("/api/cashdrawer/get/", c -> {
            List<Store.Row> rows = store.since(c.shop, "cashdrawer", "drawer_packs", num(c.body, "last_version"));
            int page = 20;
            JsonArray packs = new JsonArray();
            for (Store.Row row : rows.subList(0, Math.min(page, rows.size()))) {
                packs.add(row.json);
            }
            long state = 0;
            for (Store.Row row : store.rows(c.shop, "cashdrawer", "drawer_packs")) {
                state = num(row.json, "session.cash_drawer_state");
            }
            JsonObject reply = ok();
            reply.addProperty("session_version", rows.size() > page ? rows.get(page - 1).ver : store.area(c.shop, "cashdrawer").version);
            reply.addProperty("session_state", state);
            reply.addProperty("has_more", rows.size() > page);
            reply.add("drawer_packs", packs);
            return reply;
        });
        shopRoutes.put("/api/cashdrawer/update/", c -> {
            JsonArray packs = new JsonArray();
            for (JsonElement pack : array(c.body, "drawer_packs")) {
                packs.add(store.put(c.shop, "cashdrawer", "drawer_packs", pack.getAsJsonObject()));
            }
            JsonObject reply = ok();
            reply.add("drawer_packs", packs);
            return reply;
        });
    }

    // ---- members and points

    private void members() {
        shopRoutes.put("/api/member/list/", c -> {
            List<Store.Row> rows = store.since(c.shop, "member", "members", num(c.body, "member_version"));
            int page = 200;
            JsonArray members = new JsonArray();
            for (Store.Row row : rows.subList(0, Math.min(page, rows.size()))) {
                members.add(row.json);
            }
            JsonObject reply = ok();
            reply.add("members", members);
            reply.addProperty("member_version", rows.size() > page ? rows.get(page - 1).ver : store.area(c.shop, "member").version);
            reply.addProperty("has_more", rows.size() > page);
            return reply;
        });
        // a member's mobile number is unique in the shop (code 210, as the app expects)
        shopRoutes.put("/api/member/info/update/", c -> {
            JsonArray saved = new JsonArray();
            for (JsonElement e : array(c.body, "members")) {
                JsonObject member = e.getAsJsonObject();
                for (Store.Row row : store.rows(c.shop, "member", "members")) {
                    String mobile = str(member, "mobile_number");
                    if (mobile != null && mobile.equals(str(row.json, "mobile_number"))
                            && !str(row.json, "client_id").equals(str(member, "client_id"))) {
                        return Backend.error(210, null);
                    }
                }
                Store.Row old = store.find(c.shop, "member", "members", Store.keyOf("members", member));
                member.addProperty("shop_id", c.shop.id);
                member.addProperty("chain_id", c.shop.chainId);
                member.addProperty("total_point", old == null ? 0 : num(old.json, "total_point"));
                if (isEmpty(str(member, "account_number"))) {
                    member.addProperty("account_number", old != null ? str(old.json, "account_number")
                            : String.format("M%08d", store.nextId()));
                }
                saved.add(store.put(c.shop, "member", "members", member));
            }
            JsonObject reply = ok();
            reply.add("members", saved);
            return reply;
        });
        shopRoutes.put("/api/member/get/id/", c -> {
            JsonObject member = memberById(c.shop, num(c.body, "member_id"));
            if (member == null) {
                return Backend.error(UNKNOWN, "no such member");
            }
            JsonObject reply = ok();
            reply.add("member", member);
            return reply;
        });
        // points: the member's total as the app set it, with the note, kept in its history
        shopRoutes.put("/api/member/point/update/", c -> {
            JsonObject given = c.body.getAsJsonObject("member");
            JsonObject member = memberById(c.shop, num(given, "server_id"));
            if (member == null) {
                return Backend.error(UNKNOWN, "no such member");
            }
            member = copy(member);
            long before = num(member, "total_point");
            member.addProperty("total_point", num(given, "total_point"));
            member.addProperty("upd_time", 0);
            JsonObject history = new JsonObject();
            history.addProperty("client_id", "points-" + store.nextId());
            history.addProperty("member_id", num(member, "server_id"));
            history.addProperty("points", num(given, "total_point") - before);
            history.addProperty("note", str(c.body, "note"));
            history.addProperty("uid", c.session.uid);
            // the entry as the app's point history lists it (PointHistoryItem)
            history.addProperty("reason", str(c.body, "note"));
            history.addProperty("branch_name", str(c.shop.setting, "shop_profile.shop_name"));
            history.addProperty("timestamp", System.currentTimeMillis() / 1000);
            history.addProperty("previous_balance", before);
            history.addProperty("balance", num(given, "total_point"));
            store.put(c.shop, "member_point", "members", history);
            JsonObject reply = ok();
            reply.add("member", store.put(c.shop, "member", "members", member));
            return reply;
        });
        // point rules: the parts sent replace the shop's, item rules replace the rule of the same
        // object; every update moves the shop's member rule version on
        shopRoutes.put("/api/member/rule/update/", c -> {
            for (String part : new String[]{"pay_reward", "redeem_for_money", "signup_reward"}) {
                if (c.body.has(part) && !c.body.get(part).isJsonNull()) {
                    c.shop.extra.add("member_rule_" + part, c.body.get(part));
                }
            }
            if (c.body.has("object_rules") && c.body.get("object_rules").isJsonArray()) {
                Map<String, JsonElement> byObject = new LinkedHashMap<>();
                for (JsonElement rule : array(c.shop.extra, "member_rule_object_rules")) {
                    byObject.put(str(rule.getAsJsonObject(), "object_type") + "/" + str(rule.getAsJsonObject(), "object_cid"), rule);
                }
                for (JsonElement rule : array(c.body, "object_rules")) {
                    byObject.put(str(rule.getAsJsonObject(), "object_type") + "/" + str(rule.getAsJsonObject(), "object_cid"), rule);
                }
                JsonArray rules = new JsonArray();
                byObject.values().forEach(rules::add);
                c.shop.extra.add("member_rule_object_rules", rules);
            }
            c.shop.extra.addProperty("member_rule_version", num(c.shop.extra, "member_rule_version") + 1);
            return memberRules(c.shop);
        });
        shopRoutes.put("/api/member/rule/get/", c -> memberRules(c.shop));
        // current point balances of the members asked for
        shopRoutes.put("/api/member/point/get/id/", c -> {
            JsonArray points = new JsonArray();
            for (JsonElement id : array(c.body, "member_ids")) {
                JsonObject member = memberById(c.shop, id.getAsLong());
                if (member != null) {
                    points.add(memberPoint(member));
                }
            }
            JsonObject reply = ok();
            reply.add("member_points", points);
            return reply;
        });
        // balances of the members written after the version the app holds
        shopRoutes.put("/api/member/point/get/version/", c -> {
            JsonArray points = new JsonArray();
            for (Store.Row row : store.since(c.shop, "member", "members", num(c.body, "version"))) {
                points.add(memberPoint(row.json));
            }
            JsonObject reply = ok();
            reply.add("member_points", points);
            reply.addProperty("version", store.area(c.shop, "member").version);
            return reply;
        });
        // a member's point history, newest first: a page of ids from the cursor, then the entries
        shopRoutes.put("/api/member/point/history/id/sync/", c -> {
            long memberId = num(c.body, "member_id");
            long start = num(c.body, "time_range.start_time");
            long end = num(c.body, "time_range.end_time");
            List<JsonObject> entries = new ArrayList<>();
            for (Store.Row row : store.rows(c.shop, "member_point", "members")) {
                long time = num(row.json, "timestamp") * 1000;
                if (num(row.json, "member_id") == memberId && (start == 0 || time >= start) && (end == 0 || time <= end)) {
                    entries.add(row.json);
                }
            }
            java.util.Collections.reverse(entries);
            int from = (int) Math.min(num(c.body, "cursor"), entries.size());
            int count = num(c.body, "count") == 0 ? 20 : (int) num(c.body, "count");
            int to = Math.min(from + count, entries.size());
            JsonArray ids = new JsonArray();
            for (JsonObject entry : entries.subList(from, to)) {
                ids.add(num(entry, "server_id"));
            }
            JsonObject reply = ok();
            reply.add("history_ids", ids);
            reply.addProperty("version", store.area(c.shop, "member_point").version);
            reply.addProperty("next_cursor", to);
            reply.addProperty("has_more", to < entries.size());
            return reply;
        });
        shopRoutes.put("/api/member/point/history/sync/", c -> {
            Map<Long, JsonObject> byId = new HashMap<>();
            for (Store.Row row : store.rows(c.shop, "member_point", "members")) {
                if (num(row.json, "member_id") == num(c.body, "member_id")) {
                    byId.put(num(row.json, "server_id"), row.json);
                }
            }
            JsonArray histories = new JsonArray();
            for (JsonElement id : array(c.body, "history_ids")) {
                if (byId.containsKey(id.getAsLong())) {
                    histories.add(byId.get(id.getAsLong()));
                }
            }
            JsonObject reply = ok();
            reply.add("histories", histories);
            return reply;
        });
    }

    private JsonObject memberRules(Store.Shop shop) {
        JsonObject reply = ok();
        reply.addProperty("member_data_version", num(shop.extra, "member_rule_version"));
        for (String part : new String[]{"pay_reward", "redeem_for_money", "signup_reward", "object_rules"}) {
            reply.add(part, shop.extra.get("member_rule_" + part));
        }
        return reply;
    }

    private static JsonObject memberPoint(JsonObject member) {
        JsonObject point = new JsonObject();
        point.addProperty("member_id", num(member, "server_id"));
        point.addProperty("total_point", num(member, "total_point"));
        return point;
    }

    private JsonObject memberById(Store.Shop shop, long id) {
        for (Store.Row row : store.rows(shop, "member", "members")) {
            if (num(row.json, "server_id") == id) {
                return row.json;
            }
        }
        return null;
    }

    // ---- reports, computed from the orders and carts the shop uploaded

    private void reports() {
        shopRoutes.put("/api/report/v2/", c -> {
            JsonObject filter = c.body.getAsJsonObject("filter");
            List<JsonObject> orders = orders(c.shop, filter == null ? new JsonObject() : filter, null);
            List<JsonObject> valid = new ArrayList<>();
            List<JsonObject> dineIn = new ArrayList<>();
            List<JsonObject> takeAway = new ArrayList<>();
            for (JsonObject order : orders) {
                if ((num(order, "order.status") & 2) != 0) {
                    continue; // voided
                }
                valid.add(order);
                (num(order, "detail.dine_type") == 2 ? takeAway : dineIn).add(order);
            }
            JsonObject reply = ok();
            reply.add("summary", summary(valid));
            reply.add("dine_in_summary", summary(dineIn));
            reply.add("take_away_summary", summary(takeAway));
            JsonObject itemReport = new JsonObject();
            itemReport.add("items", group(valid, "items", "item_cid",
                    new String[]{"item_cid", "item_name", "category_cid", "category_name", "item_type"}));
            reply.add("item_report", itemReport);
            JsonObject categoryReport = new JsonObject();
            categoryReport.add("categories", group(valid, "items", "category_cid", new String[]{"category_cid", "category_name"}));
            // the item rows behind the categories, linked by category_cid
            categoryReport.add("items", itemReport.get("items"));
            reply.add("category_report", categoryReport);
            JsonObject payments = new JsonObject();
            JsonArray methods = new JsonArray();
            Map<Long, JsonObject> byType = new LinkedHashMap<>();
            // by the method each payment was made with (cash, card ...)
            for (JsonObject order : valid) {
                for (JsonElement p : array(order, "payments")) {
                    for (JsonElement e : array(p.getAsJsonObject(), "order_payment_methods")) {
                        JsonObject row = byType.computeIfAbsent(num(e.getAsJsonObject(), "payment_type"), t -> {
                            JsonObject r = new JsonObject();
                            r.addProperty("payment_type", t);
                            r.addProperty("count", 0);
                            r.addProperty("amount", BigDecimal.ZERO);
                            return r;
                        });
                        row.addProperty("count", row.get("count").getAsInt() + 1);
                        row.addProperty("amount", row.get("amount").getAsBigDecimal().add(dec(e.getAsJsonObject(), "money_to_pay")));
                    }
                }
            }
            byType.values().forEach(methods::add);
            payments.add("payment_methods", methods);
            reply.add("payment_method_report", payments);
            JsonObject byUser = new JsonObject();
            Map<Long, List<JsonObject>> users = new LinkedHashMap<>();
            for (JsonObject order : valid) {
                users.computeIfAbsent(num(order, "order.uid"), u -> new ArrayList<>()).add(order);
            }
            JsonArray userRows = new JsonArray();
            for (Map.Entry<Long, List<JsonObject>> user : users.entrySet()) {
                JsonObject row = summary(user.getValue());
                row.addProperty("uid", user.getKey());
                userRows.add(row);
            }
            byUser.add("users", userRows);
            byUser.add("user_info", users(c.shop));
            reply.add("sales_by_user_report", byUser);
            return reply;
        });
        shopRoutes.put("/api/report/member/sales/get/", c -> {
            Map<Long, List<JsonObject>> byMember = new LinkedHashMap<>();
            for (JsonObject order : orders(c.shop, c.body, null)) {
                if (num(order, "order_member.member_id") != 0) {
                    byMember.computeIfAbsent(num(order, "order_member.member_id"), m -> new ArrayList<>()).add(order);
                }
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<Long, List<JsonObject>> member : byMember.entrySet()) {
                JsonObject row = new JsonObject();
                row.add("member", memberById(c.shop, member.getKey()));
                row.add("sales", summary(member.getValue()).get("sales"));
                row.addProperty("transactions", member.getValue().size());
                rows.add(row);
            }
            JsonObject reply = ok();
            reply.add("sales_by_members", rows);
            return reply;
        });
        // the shop report in table form: one sales row per order, one detail row per order line;
        // the stand-in keeps no stock movements, so the inventory table has no rows
        shopRoutes.put("/api/report/shop/", c -> {
            List<JsonObject> valid = new ArrayList<>();
            for (JsonObject order : orders(c.shop, c.body, null)) {
                if ((num(order, "order.status") & 2) == 0) {
                    valid.add(order);
                }
            }
            JsonArray salesRows = new JsonArray();
            JsonArray detailRows = new JsonArray();
            BigDecimal bareTotal = BigDecimal.ZERO, serviceTotal = BigDecimal.ZERO, taxTotal = BigDecimal.ZERO,
                    discountTotal = BigDecimal.ZERO, tipsTotal = BigDecimal.ZERO, roundingTotal = BigDecimal.ZERO,
                    refundTotal = BigDecimal.ZERO, netTotal = BigDecimal.ZERO;
            long customers = 0;
            for (JsonObject order : valid) {
                BigDecimal discount = sum(order, "discounts", "discounted_value");
                BigDecimal bare = sum(order, "items", "money_nominal").subtract(discount);
                BigDecimal[] taxes = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                for (JsonElement e : array(order, "taxes")) {
                    JsonObject tax = e.getAsJsonObject();
                    int slot = (num(tax, "tax_type") == 1 ? 0 : 2) + (num(tax, "price_type") == 1 ? 0 : 1);
                    taxes[slot] = taxes[slot].add(dec(tax, "taxed_value"));
                }
                BigDecimal fees = sum(order, "extra_fees", "value");
                BigDecimal rounding = sum(order, "payments", "money_rounding");
                BigDecimal refunds = sum(order, "refunds", "refunded_value");
                BigDecimal net = sum(order, "payments", "money_to_pay").subtract(refunds);
                JsonArray row = new JsonArray();
                row.add(str(order, "order.client_id"));
                row.add(bare);
                row.add(taxes[0]);
                row.add(taxes[1]);
                row.add(fees);
                row.add(taxes[2]);
                row.add(taxes[3]);
                row.add(rounding);
                row.add(refunds);
                row.add(net);
                salesRows.add(row);
                bareTotal = bareTotal.add(bare);
                serviceTotal = serviceTotal.add(taxes[0]).add(taxes[1]);
                taxTotal = taxTotal.add(taxes[2]).add(taxes[3]);
                discountTotal = discountTotal.add(discount);
                tipsTotal = tipsTotal.add(sum(order, "payments", "money_tips"));
                roundingTotal = roundingTotal.add(rounding);
                refundTotal = refundTotal.add(refunds);
                netTotal = netTotal.add(net);
                customers += num(order, "detail.customer_count");
                for (JsonElement e : array(order, "items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonArray detail = new JsonArray();
                    detail.add(str(item, "category_name"));
                    detail.add(str(item, "item_name"));
                    detail.add(str(item, "item_price.price_name"));
                    detail.add(dec(item.getAsJsonObject("item_price"), "unit_price"));
                    detail.add(num(item, "quantity"));
                    detail.add(dec(item, "weight"));
                    detail.add(str(item, "stock_unit_name"));
                    detail.add(num(item, "item_type"));
                    detailRows.add(detail);
                }
            }
            JsonObject reply = ok();
            reply.addProperty("start_time", num(c.body, "start_time"));
            reply.addProperty("end_time", num(c.body, "end_time"));
            reply.add("sales", table(new String[]{"order_cid", "bare_price", "service_charge_included",
                    "service_charge_excluded", "extra_fee", "tax_included", "tax_excluded", "rounding", "refunds",
                    "net_total"}, salesRows));
            reply.add("sales_details", table(new String[]{"category_name", "item_name", "price_name", "price_value",
                    "quantity", "weight", "stock_unit_name", "item_type"}, detailRows));
            reply.add("inventory", table(new String[]{"name", "unit", "object_type", "begin_quantity", "sold", "add",
                    "reduce", "extra_add_reduce", "ending_quantity"}, new JsonArray()));
            JsonObject summary = new JsonObject();
            summary.addProperty("gross_sales", bareTotal.add(discountTotal).toPlainString());
            summary.addProperty("discounts", discountTotal.toPlainString());
            summary.addProperty("service_charge", serviceTotal.toPlainString());
            summary.addProperty("tax", taxTotal.toPlainString());
            summary.addProperty("tips", tipsTotal.toPlainString());
            summary.addProperty("cash_rounding", roundingTotal.toPlainString());
            summary.addProperty("full_refunds", refundTotal.toPlainString());
            summary.addProperty("net_sales", netTotal.toPlainString());
            summary.addProperty("amount_collected", netTotal.add(tipsTotal).toPlainString());
            summary.addProperty("receipt_count", String.valueOf(valid.size()));
            summary.addProperty("n_order", String.valueOf(valid.size()));
            summary.addProperty("customer_count", String.valueOf(customers));
            reply.add("summary", summary);
            return reply;
        });
        // the sales summary a printer prints for a time range, from the orders of the range
        shopRoutes.put("/api/salesreport/get/", c -> {
            // the range comes in ms (the print page's clock); order times are in seconds
            JsonObject range = new JsonObject();
            range.addProperty("start_time", num(c.body, "start_time") / 1000);
            range.addProperty("end_time", num(c.body, "end_time") / 1000);
            List<JsonObject> all = orders(c.shop, range, null);
            List<JsonObject> valid = new ArrayList<>();
            for (JsonObject order : all) {
                if ((num(order, "order.status") & 2) == 0) {
                    valid.add(order);
                }
            }
            JsonObject totals = summary(valid);
            // delivery orders (those of a take-away provider) are counted apart from the shop's receipts
            List<JsonObject> deliveries = new ArrayList<>();
            for (JsonObject order : valid) {
                if (num(order, "order.take_away_provider") != 0) {
                    deliveries.add(order);
                }
            }
            JsonObject deliveryTotals = summary(deliveries);
            BigDecimal deliveryCollected = deliveryTotals.get("amount_collected").getAsBigDecimal();
            BigDecimal collected = totals.get("amount_collected").getAsBigDecimal().subtract(deliveryCollected);
            int receipts = valid.size() - deliveries.size();
            long customers = num(totals, "customer_count");
            JsonObject report = new JsonObject();
            JsonObject meta = new JsonObject();
            meta.addProperty("chain_id", c.shop.chainId);
            meta.addProperty("shop_id", c.shop.id);
            meta.addProperty("uid", c.session.uid);
            meta.addProperty("shop_name", str(c.shop.setting, "shop_profile.shop_name"));
            JsonObject user = store.staffByUid(c.shop, c.session.uid);
            meta.addProperty("user_full_name", user == null ? null : str(user, "full_name"));
            meta.addProperty("server_time", System.currentTimeMillis());
            meta.addProperty("start_time", num(c.body, "start_time"));
            meta.addProperty("end_time", num(c.body, "end_time"));
            report.add("meta", meta);
            BigDecimal dineIn = BigDecimal.ZERO, takeAway = BigDecimal.ZERO;
            for (JsonObject order : valid) {
                BigDecimal paid = sum(order, "payments", "money_to_pay");
                if (num(order, "detail.dine_type") == 2) {
                    takeAway = takeAway.add(paid);
                } else {
                    dineIn = dineIn.add(paid);
                }
            }
            JsonObject receipt = new JsonObject();
            receipt.addProperty("receipt_count", receipts);
            receipt.addProperty("total_receipt_count", all.size());
            receipt.addProperty("customer_count", customers);
            receipt.addProperty("void_count", all.size() - receipts);
            receipt.addProperty("sales_per_receipt", perUnit(totals.get("sales").getAsBigDecimal(), receipts));
            // all the transactions, the shop's and the delivery orders', per transaction the summary counts
            receipt.addProperty("total_sales_per_receipt", perUnit(totals.get("sales").getAsBigDecimal(), all.size()));
            receipt.addProperty("total_amount_collected_per_receipt", perUnit(collected.add(deliveryCollected), all.size()));
            receipt.addProperty("sales_per_customer", perUnit(totals.get("sales").getAsBigDecimal(), customers));
            receipt.addProperty("amount_collected_per_receipt", perUnit(collected, receipts));
            receipt.addProperty("amount_collected_per_customer", perUnit(collected, customers));
            receipt.addProperty("delivery_order_count", deliveries.size());
            receipt.addProperty("sales_per_delivery_order", perUnit(deliveryTotals.get("sales").getAsBigDecimal(), deliveries.size()));
            receipt.addProperty("amount_collected_per_delivery_order", perUnit(deliveryCollected, deliveries.size()));
            receipt.addProperty("dine_in_amount_collected", dineIn);
            receipt.addProperty("user_take_away_amount_collected", takeAway);
            report.add("receipt", receipt);
            BigDecimal tax = BigDecimal.ZERO, service = BigDecimal.ZERO;
            for (JsonObject order : valid) {
                for (JsonElement e : array(order, "taxes")) {
                    JsonObject line = e.getAsJsonObject();
                    if (num(line, "tax_type") == 1) {
                        service = service.add(dec(line, "taxed_value"));
                    } else {
                        tax = tax.add(dec(line, "taxed_value"));
                    }
                }
            }
            JsonObject sales = new JsonObject();
            sales.add("gross_sales", totals.get("gross_sales"));
            sales.addProperty("tax", tax);
            sales.addProperty("service_charge", service);
            sales.add("extra_fee", totals.get("extra_fee_amount"));
            sales.add("discount", totals.get("discount_amount"));
            sales.add("rounding", totals.get("rounding_amount"));
            sales.add("tips", totals.get("tip_amount"));
            sales.add("refund_full", totals.get("refund_amount"));
            report.add("sales", sales);
            JsonObject payment = new JsonObject();
            JsonArray payments = new JsonArray();
            Map<Long, JsonObject> byType = new LinkedHashMap<>();
            int paymentCount = 0;
            BigDecimal paymentAmount = BigDecimal.ZERO;
            for (JsonObject order : valid) {
                for (JsonElement e : array(order, "payments")) {
                    JsonObject row = byType.computeIfAbsent(num(e.getAsJsonObject(), "type"), t -> {
                        JsonObject r = new JsonObject();
                        r.addProperty("payment_type", t);
                        r.addProperty("count", 0);
                        r.addProperty("amount", BigDecimal.ZERO);
                        return r;
                    });
                    BigDecimal paid = dec(e.getAsJsonObject(), "money_to_pay");
                    row.addProperty("count", row.get("count").getAsInt() + 1);
                    row.addProperty("amount", row.get("amount").getAsBigDecimal().add(paid));
                    paymentCount++;
                    paymentAmount = paymentAmount.add(paid);
                }
            }
            byType.values().forEach(payments::add);
            payment.addProperty("count", paymentCount);
            payment.addProperty("amount", paymentAmount);
            payment.add("payments", payments);
            report.add("payment", payment);
            report.add("category", namedTotals(group(valid, "items", "category_cid", new String[]{"category_name"}), "category_name", "categories"));
            // the surcharges (extra_fees) and the modifiers (items' mod_opts) of the range, by name
            Map<String, JsonObject> fees = new LinkedHashMap<>(), mods = new LinkedHashMap<>();
            for (JsonObject order : valid) {
                for (JsonElement e : array(order, "extra_fees")) {
                    countIn(fees, str(e.getAsJsonObject(), "text"), 1, dec(e.getAsJsonObject(), "value"));
                }
                for (JsonElement item : array(order, "items")) {
                    long quantity = num(item.getAsJsonObject(), "quantity");
                    for (JsonElement e : array(item.getAsJsonObject(), "mod_opts")) {
                        long times = quantity * Math.max(1, num(e.getAsJsonObject(), "mod_quantity"));
                        countIn(mods, str(e.getAsJsonObject(), "mod_opt_name"), times, dec(e.getAsJsonObject(), "unit_price").multiply(BigDecimal.valueOf(times)));
                    }
                }
            }
            report.add("extra_fee", countedTotals(fees, "extra_fees"));
            report.add("modifier", countedTotals(mods, "modifiers"));
            JsonObject discount = new JsonObject();
            discount.addProperty("count", 0);
            discount.addProperty("amount", totals.get("discount_amount").getAsBigDecimal());
            discount.add("discounts", new JsonArray());
            report.add("discount", discount);
            JsonObject reply = ok();
            reply.add("report", report);
            return reply;
        });
        // bills deleted with a reason (a cart editing that deletes the cart) in the time range
        shopRoutes.put("/api/transaction/history/cancelled/get/", c -> {
            long start = num(c.body, "filter.start_time");
            long end = num(c.body, "filter.end_time");
            JsonArray cancelled = new JsonArray();
            JsonArray packs = new JsonArray();
            for (Store.Row row : store.rows(c.shop, "cart", "cart_packs")) {
                for (JsonElement e : array(row.json, "editings")) {
                    JsonObject editing = e.getAsJsonObject();
                    long time = num(editing, "client_time");
                    // the filter is in seconds, as the report screen sends it; editing times are in ms
                    if (num(editing, "object_action") != 2 || (start != 0 && time / 1000 < start) || (end != 0 && time / 1000 > end)) {
                        continue;
                    }
                    JsonObject cart = row.json.getAsJsonObject("cart");
                    JsonObject entry = new JsonObject();
                    entry.addProperty("uid", num(editing, "uid"));
                    entry.addProperty("device_id", num(editing, "device_id"));
                    entry.addProperty("order_type", 1);
                    entry.addProperty("deleted_time", time / 1000);
                    entry.add("reason", editing.get("reason"));
                    entry.add("reference", cart.get("name"));
                    entry.addProperty("amount", dec(cart, "total_price"));
                    entry.addProperty("cart_cid", str(cart, "client_id"));
                    cancelled.add(entry);
                    packs.add(row.json);
                    break;
                }
            }
            JsonObject reply = ok();
            reply.add("cancelled_transactions", cancelled);
            reply.add("cart_packs", packs);
            reply.add("users", users(c.shop));
            return reply;
        });
        // cart edits (removed items, deleted bills) in the time range, newest first, by page
        shopRoutes.put("/api/report/cart/editing/load/", c -> {
            long start = num(c.body, "filter.start_time");
            long end = num(c.body, "filter.end_time");
            List<JsonObject> packs = new ArrayList<>();
            for (Store.Row row : store.rows(c.shop, "cart", "cart_packs")) {
                long time = 0;
                for (JsonElement e : array(row.json, "editings")) {
                    long t = num(e.getAsJsonObject(), "client_time");
                    if ((start == 0 || t / 1000 >= start) && (end == 0 || t / 1000 <= end)) {
                        time = Math.max(time, t);
                    }
                }
                if (time != 0) {
                    JsonObject pack = copy(row.json);
                    pack.addProperty("_time", time);
                    packs.add(pack);
                }
            }
            packs.sort(Comparator.comparingLong((JsonObject p) -> num(p, "_time"))
                    .thenComparingLong(p -> num(p, "cart.server_id")).reversed());
            JsonObject reply = ok();
            JsonArray page = page(packs, "_time", "cart.server_id", c.body.getAsJsonObject("pagination"), 50, reply);
            page.forEach(pack -> pack.getAsJsonObject().remove("_time"));
            reply.add("cart_packs", page);
            reply.add("users", users(c.shop));
            return reply;
        });
        // the day's report goes to the shop's verified e-mail addresses that have the daily report purpose (1)
        shopRoutes.put("/api/email/dailyreport/", c -> {
            int sent = 0;
            for (JsonElement e : array(c.shop.setting.getAsJsonObject("email"), "emails")) {
                if (e.getAsJsonObject().has("verified") && e.getAsJsonObject().get("verified").getAsBoolean()
                        && (num(e.getAsJsonObject(), "purposes") & 1) != 0) {
                    mail(str(e.getAsJsonObject(), "email"), "daily report " + num(c.body, "date_ms"));
                    sent++;
                }
            }
            return sent > 0 ? ok() : Backend.error(NO_VERIFIED_EMAIL, "no verified e-mail address");
        });
    }

    /**
     * The refusal of a report e-mail with no verified address: a code the app keeps no text of its
     * own for (ErrorMessages), so it shows the reply's display_text (for UNKNOWN it shows its own
     * "Error: unknown").
     */
    static final int NO_VERIFIED_EMAIL = 4620;

    private static void countIn(Map<String, JsonObject> rows, String name, long count, BigDecimal amount) {
        JsonObject row = rows.computeIfAbsent(String.valueOf(name), k -> {
            JsonObject r = new JsonObject();
            r.addProperty("name", name);
            r.addProperty("count", 0);
            r.addProperty("amount", BigDecimal.ZERO);
            return r;
        });
        row.addProperty("count", num(row, "count") + count);
        row.addProperty("amount", dec(row, "amount").add(amount));
    }

    /** The rows counted by countIn under listKey, with their total count and amount. */
    private static JsonObject countedTotals(Map<String, JsonObject> rows, String listKey) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        long count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject row : rows.values()) {
            list.add(row);
            count += num(row, "count");
            amount = amount.add(dec(row, "amount"));
        }
        out.addProperty("count", count);
        out.addProperty("amount", amount);
        out.add(listKey, list);
        return out;
    }

    private static BigDecimal perUnit(BigDecimal amount, long units) {
        return units == 0 ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(units), 2, java.math.RoundingMode.HALF_UP);
    }

    /** Rows grouped by group() as name, count and amount, with their totals. */
    private static JsonObject namedTotals(JsonArray grouped, String nameKey, String listKey) {
        JsonObject out = new JsonObject();
        JsonArray rows = new JsonArray();
        long count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : grouped) {
            JsonObject line = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("name", line.get(nameKey));
            row.addProperty("count", num(line, "quantity"));
            row.add("amount", line.get("money_nominal"));
            rows.add(row);
            count += num(line, "quantity");
            amount = amount.add(dec(line, "money_nominal"));
        }
        out.addProperty("count", count);
        out.addProperty("amount", amount);
        out.add(listKey, rows);
        return out;
    }

    /** A report table: its column names and rows. */
    private static JsonObject table(String[] columns, JsonArray rows) {
        JsonObject table = new JsonObject();
        JsonArray names = new JsonArray();
        for (String column : columns) {
            names.add(column);
        }
        table.add("column_name", names);
        table.add("rows", rows);
        return table;
    }

    private static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
        } catch (NumberFormatException notNumber) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal sum(JsonObject order, String list, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : array(order, list)) {
            total = total.add(dec(e.getAsJsonObject(), key));
        }
        return total;
    }

    private static JsonObject summary(List<JsonObject> orders) {
        BigDecimal gross = BigDecimal.ZERO, discount = BigDecimal.ZERO, refund = BigDecimal.ZERO, tips = BigDecimal.ZERO,
                rounding = BigDecimal.ZERO, sales = BigDecimal.ZERO, fees = BigDecimal.ZERO;
        long customers = 0;
        for (JsonObject order : orders) {
            gross = gross.add(sum(order, "items", "money_nominal"));
            discount = discount.add(sum(order, "discounts", "discounted_value"));
            refund = refund.add(sum(order, "refunds", "refunded_value"));
            tips = tips.add(sum(order, "payments", "money_tips"));
            rounding = rounding.add(sum(order, "payments", "money_rounding"));
            sales = sales.add(sum(order, "payments", "money_to_pay"));
            fees = fees.add(sum(order, "extra_fees", "value"));
            customers += num(order, "detail.customer_count");
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("transaction_count", orders.size());
        summary.addProperty("gross_sales", gross);
        summary.addProperty("discount_amount", discount);
        summary.addProperty("refund_amount", refund);
        summary.addProperty("tip_amount", tips);
        summary.addProperty("rounding_amount", rounding);
        summary.addProperty("extra_fee_amount", fees);
        summary.addProperty("sales", sales);
        summary.addProperty("amount_collected", sales.add(tips).subtract(refund));
        summary.addProperty("customer_count", customers);
        return summary;
    }

    /** The order lines of all orders summed by a key: quantity and money_nominal. */
    private static JsonArray group(List<JsonObject> orders, String list, String key, String[] fields) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            for (JsonElement e : array(order, list)) {
                JsonObject line = e.getAsJsonObject();
                JsonObject row = rows.computeIfAbsent(String.valueOf(str(line, key)), k -> {
                    JsonObject r = new JsonObject();
                    for (String field : fields) {
                        r.add(field, line.get(field));
                    }
                    r.addProperty("quantity", 0);
                    r.addProperty("money_nominal", BigDecimal.ZERO);
                    return r;
                });
                row.addProperty("quantity", num(row, "quantity") + num(line, "quantity"));
                row.addProperty("money_nominal", dec(row, "money_nominal").add(dec(line, "money_nominal")));
            }
        }
        JsonArray out = new JsonArray();
        rows.values().forEach(out::add);
        return out;
    }

    // ---- subscription, rental, premium and the POS mall: unpaid, not entitled

    private void subscription() {
        shopRoutes.put("/api/subscription/v2/get/", c -> {
            JsonObject reply = ok();
            reply.add("subscription", subscriptionOf(c.shop));
            return reply;
        });
        shopRoutes.put("/api/hardware/rental/get/", c -> {
            JsonObject reply = ok();
            reply.add("rental_hardware", noRental(c.session));
            return reply;
        });
        shopRoutes.put("/api/subscription/v2/log/get/", c -> {
            JsonObject reply = ok();
            reply.add("subscription_logs", array(c.shop.extra, "subscription_logs"));
            return reply;
        });
        shopRoutes.put("/api/validate/shop/info/get/", c -> {
            JsonObject reply = ok();
            reply.add("subscription", subscriptionOf(c.shop));
            reply.add("rental_hardware", noRental(c.session));
            JsonObject trial = new JsonObject();
            trial.addProperty("expiry", 0);
            trial.addProperty("ver_num", 0);
            reply.add("free_trial", trial);
            return reply;
        });
        shopRoutes.put("/api/premium/subscription/info/", c -> {
            JsonObject reply = ok();
            reply.addProperty("subscription_version", 1);
            reply.add("subscription_info", subscriptionInfo(c.shop));
            reply.add("subscription_usages", new JsonArray());
            return reply;
        });
        // no paid subscription exists to be put to use on a shop
        shopRoutes.put("/api/premium/subscription/usage/update/", c ->
                Backend.error(PERMISSION, "the chain has no paid subscription to assign"));
        mall.put("/product/subscription/iap/", c -> {
            JsonObject reply = ok();
            reply.add("products", store.config.get("mall_products"));
            return reply;
        });
        mall.put("/product/printer/paper/", c -> {
            JsonObject reply = ok();
            reply.add("products", store.config.get("paper_products"));
            return reply;
        });
        // a store purchase cannot be verified here, so it is refused and nothing is extended
        mall.put("/order/in-app-purchase/google/subscription/client/", c ->
                Backend.error(UNKNOWN, "the purchase could not be verified"));
        // the shop's registered devices, none of them rented or paid for (no expiry, no payment)
        mall.put("/ocha-client/rental/status/", c -> {
            JsonObject reply = subscriptionInfo(c.shop);
            for (JsonObject device : c.shop.devices.values()) {
                JsonObject rented = new JsonObject();
                rented.add("serial_number", device.get("sn"));
                rented.add("name", device.get("name"));
                rented.addProperty("expiry", 0);
                reply.getAsJsonObject("hardware").getAsJsonArray("devices").add(rented);
            }
            reply.addProperty("error_code", 0);
            return reply;
        });
        mall.put("/ocha-client/rental/payment/history/", c -> {
            JsonObject reply = ok();
            reply.add("records", array(c.shop.extra, "rental_records"));
            return reply;
        });
    }

    private static JsonObject subscriptionOf(Store.Shop shop) {
        JsonObject subscription = copy(shop.subscription);
        subscription.addProperty("shop_id", shop.id);
        subscription.add("shop_name", Store.at(shop.setting, "shop_profile.shop_name"));
        subscription.addProperty("subscription_required", true);
        // the grace period runs after a lapse: before the expiry, it ends with the expiry (the app
        // reads a grace end past the expiry as expired)
        long expiry = subscription.get("expiry").getAsLong();
        if (expiry > System.currentTimeMillis() / 1000) {
            subscription.addProperty("grace_period_end", expiry);
        }
        return subscription;
    }

    private static JsonObject noRental(Store.Session session) {
        JsonObject rental = new JsonObject();
        rental.addProperty("status", 0);
        rental.addProperty("expiry", 0);
        rental.addProperty("device_id", session.deviceId);
        rental.addProperty("is_success", true);
        return rental;
    }

    private static JsonObject subscriptionInfo(Store.Shop shop) {
        JsonObject info = new JsonObject();
        JsonObject software = new JsonObject();
        software.add("expiry", shop.subscription.get("expiry"));
        software.addProperty("status", 0);
        software.add("grace_period_end", shop.subscription.get("grace_period_end"));
        info.add("software", software);
        JsonObject hardware = new JsonObject();
        hardware.add("devices", new JsonArray());
        info.add("hardware", hardware);
        return info;
    }

    // ---- chain store: branch login/logout, branch creation and profile

    private void chain() {
        shopRoutes.put("/api/auth/branch/logout/", c -> {
            JsonObject chain = store.chains.get(c.session.chainId);
            if (chain == null || c.session.role != 8) {
                return Backend.error(PERMISSION, null);
            }
            c.session.shopId = 0;
            JsonObject reply = ok();
            reply.addProperty("session_id", c.session.id);
            reply.addProperty("shop_id", 0);
            reply.add("store_chain", chainInfo(chain));
            reply.addProperty("owner_mobile_number", str(chain, "owner.mobile"));
            return reply;
        });
        open.put("/api/auth/branch/", c -> {
            Store.Session session = c.session;
            JsonObject chain = session == null ? null : store.chains.get(session.chainId);
            if (chain == null || session.role != 8) {
                return Backend.error(SESSION, null);
            }
            long branch = num(c.body, "branch_shop_id");
            if (!inChain(chain, branch)) {
                return Backend.error(PERMISSION, null);
            }
            session.shopId = branch;
            JsonObject reply = ok();
            reply.addProperty("session_id", session.id);
            reply.addProperty("shop_device_id", branch * 1000 + session.deviceId % 1000);
            return reply;
        });
        // the chain's shops with their profiles, and the version of that list
        open.put("/api/shop/branch/get/", c -> {
            JsonObject chain = chainOf(c);
            if (chain == null) {
                return Backend.error(SESSION, null);
            }
            JsonArray shops = new JsonArray();
            for (JsonElement id : array(chain, "shop_ids")) {
                Store.Shop shop = store.shops.get(id.getAsLong());
                JsonObject item = new JsonObject();
                item.addProperty("shop_id", shop.id);
                item.add("owner_uid", Store.at(shop.setting, "shop_profile.owner.owner_uid"));
                item.add("profile", shop.setting.get("shop_profile"));
                item.addProperty("shop_type", shop.shopType);
                shops.add(item);
            }
            JsonObject reply = ok();
            reply.addProperty("branch_list_info_version", num(chain, "branch_list_info_version"));
            reply.add("shops", shops);
            return reply;
        });
        open.put("/api/shop/branch/create/prepare/", c -> chainOtp(c, str(c.body, "mobile_number")));
        open.put("/api/shop/branch/update/prepare/", c -> chainOtp(c, str(c.body, "mobile_number")));
        open.put("/api/shop/branch/create/", c -> {
            JsonObject chain = chainOf(c);
            if (chain == null) {
                return Backend.error(SESSION, null);
            }
            // a branch manager's phone comes with the code sent to it; a branch without a manager needs none
            String mobile = str(c.body, "branch_owner.owner_mobile_number");
            if (mobile != null) {
                JsonObject check = checkOtp("branch", mobile, str(c.body, "mobile_otp"));
                if (num(check, "error_code") != 0) {
                    return check;
                }
            }
            Store.Shop shop = newShop(mobile, str(c.body, "shop_name"), c.body.getAsJsonObject("address"), num(chain, "chain_id"));
            String manager = str(c.body, "branch_owner.owner_name");
            if (manager != null && !manager.isEmpty()) {
                shop.setting.getAsJsonObject("shop_profile").getAsJsonObject("owner").addProperty("owner_name", manager);
            }
            array(chain, "shop_ids").add(shop.id);
            chain.addProperty("branch_list_info_version", num(chain, "branch_list_info_version") + 1);
            JsonObject reply = versions(chain, shop);
            reply.addProperty("shop_id", shop.id);
            reply.addProperty("shop_type", shop.shopType);
            return reply;
        });
        open.put("/api/shop/branch/update/", c -> {
            JsonObject chain = chainOf(c);
            if (chain == null || !inChain(chain, num(c.body, "shop_id"))) {
                return Backend.error(chain == null ? SESSION : PERMISSION, null);
            }
            Store.Shop shop = store.shops.get(num(c.body, "shop_id"));
            String mobile = str(c.body, "branch_owner.owner_mobile_number");
            if (mobile != null && !mobile.equals(Store.ownerMobile(shop))) {
                JsonObject check = checkOtp("branch", mobile, str(c.body, "mobile_otp"));
                if (num(check, "error_code") != 0) {
                    return check;
                }
            }
            JsonObject profile = shop.setting.getAsJsonObject("shop_profile");
            for (String key : new String[]{"shop_name", "address"}) {
                if (c.body.has(key) && !c.body.get(key).isJsonNull()) {
                    profile.add(key, c.body.get(key));
                }
            }
            if (c.body.has("branch_owner") && c.body.get("branch_owner").isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : c.body.getAsJsonObject("branch_owner").entrySet()) {
                    profile.getAsJsonObject("owner").add(field.getKey(), field.getValue());
                }
            }
            shop.settingVersion++;
            chain.addProperty("branch_list_info_version", num(chain, "branch_list_info_version") + 1);
            return versions(chain, shop);
        });
    }

    private JsonObject chainOf(Call c) {
        return c.session == null || c.session.role != 8 ? null : store.chains.get(c.session.chainId);
    }

    private JsonObject chainOtp(Call c, String mobile) {
        if (chainOf(c) == null) {
            return Backend.error(SESSION, null);
        }
        store.sendOtp("branch", mobile);
        JsonObject reply = ok();
        reply.addProperty("otp_send_time", System.currentTimeMillis());
        return reply;
    }

    private JsonObject versions(JsonObject chain, Store.Shop shop) {
        JsonObject reply = ok();
        reply.addProperty("branch_list_info_version", num(chain, "branch_list_info_version"));
        reply.addProperty("account_version", store.area(shop, "staff").version);
        reply.addProperty("setting_version", shop.settingVersion);
        return reply;
    }

    // ---- notifications, pop-ups, push token, advertising, dual screen

    private void misc() {
        // the current version of each kind of the shop's data, which the app's sync compares
        shopRoutes.put("/api/data_version/get/", c -> {
            JsonObject reply = ok();
            JsonArray versions = new JsonArray();
            for (Map.Entry<Integer, Long> version : dataVersions(c.shop).entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("ver_type", version.getKey());
                entry.addProperty("ver_num", version.getValue());
                versions.add(entry);
            }
            reply.add("versions", versions);
            return reply;
        });
        // kept with the shop when the caller has a session (the app sends it on a client without
        // cookies, so it may come unattached)
        open.put("/api/mobile/push/token/update/", c -> {
            JsonObject token = copy(c.body);
            token.addProperty("shop_id", c.session == null ? 0 : c.session.shopId);
            store.pushTokens.put(str(c.body, "token"), token);
            return ok();
        });
        shopRoutes.put("/api/notification/get/", c -> {
            long before = num(c.body, "page_begin.delivery_time");
            int size = num(c.body, "page_size") == 0 ? 20 : (int) num(c.body, "page_size");
            JsonArray page = new JsonArray();
            boolean more = false;
            for (JsonElement e : array(store.config, "announcements")) {
                if (before == 0 || num(e.getAsJsonObject(), "delivery_time") < before) {
                    if (page.size() == size) {
                        more = true;
                        break;
                    }
                    page.add(e);
                }
            }
            JsonObject reply = ok();
            reply.addProperty("has_more", more);
            reply.add("notifications", page);
            return reply;
        });
        shopRoutes.put("/api/popup_notification/check/", c -> {
            JsonArray pending = new JsonArray();
            JsonArray acked = array(c.shop.extra, "popups_acked");
            for (JsonElement popup : array(store.config, "popup_notifications")) {
                if (!acked.contains(popup.getAsJsonObject().get("id"))) {
                    pending.add(popup);
                }
            }
            JsonObject reply = ok();
            reply.add("popup_notifications", pending);
            return reply;
        });
        shopRoutes.put("/api/popup_notification/ack/", c -> {
            if (!c.shop.extra.has("popups_acked")) {
                c.shop.extra.add("popups_acked", new JsonArray());
            }
            c.shop.extra.getAsJsonArray("popups_acked").add(c.body.get("popup_notification_id"));
            return ok();
        });
        shopRoutes.put("/api/advertising/get/", c -> {
            JsonObject reply = ok();
            reply.add("advertising_types", store.config.get("advertising_types"));
            return reply;
        });
        // the stand-in's SMS gateway: the message is kept in the outbox
        shopRoutes.put("/api/advertising/sms/send/", c -> {
            JsonObject sms = copy(c.body);
            sms.addProperty("shop_id", c.shop.id);
            store.outbox.add(sms);
            return ok();
        });
        shopRoutes.put("/api/dual_screen/shop/check/", c -> {
            JsonObject reply = ok();
            reply.addProperty("result", c.shop.extra.has("dual_screen") && c.shop.extra.get("dual_screen").getAsBoolean());
            return reply;
        });
        shopRoutes.put("/api/dual_screen/ad/upload/", c -> {
            String path = "dual_screen/" + c.shop.id + "/" + store.nextId() + "-" + str(c.body, "image_name");
            c.shop.extra.add(path, c.body.get("image_content"));
            JsonObject reply = ok();
            reply.addProperty("image_path", path);
            return reply;
        });
    }
}

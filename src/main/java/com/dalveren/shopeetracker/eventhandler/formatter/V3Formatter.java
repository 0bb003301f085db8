/*
 * Rewrites a user action's JSON payload before it is sent. It parses the action data, stamps the
 * current session and sequence ids, and fills civ_id and last_civ_id from AutoTrackContext when
 * they are absent or empty. It also adds the A/B test signature when a config provides one. For an
 * info object whose operation is "view", it records the page type and merges affiliate parameters
 * into info.data.view_common; for "auto_view" it merges them into info.data.auto_pv_common.
 * info.usage_id defaults to 0, and the result is a new UserAction with the original id and type.
 */
package com.dalveren.shopeetracker.eventhandler.formatter;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.affiliate.AffiliateContext;
import com.dalveren.autotrack.AutoTrackContext;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.manager.SessionManager;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.GsonUtils;
import com.dalveren.shopeetracker.utils.Logger;

import java.util.Map;

/**
 * Builds v3 data: adds session id and sequence id, updates civ_id info
 */
public final class V3Formatter {
    /**
     * JSON keys that are filled from AutoTrackContext only when the payload leaves them missing or
     * empty.
     */
    private static final String LAST_CIV_ID = "last_civ_id";
    private static final String CIV_ID = "civ_id";
    private static final String TAG = "V3Formatter";
    public static final V3Formatter INSTANCE = new V3Formatter();

    private V3Formatter() {
    }


    /**
     * Values already present in the payload are kept, except session_id and sequence_id, which are
     * always overwritten. The affiliate helpers edit infoObject in place, so they must run before
     * the final toString.
     */
    public final UserAction handle(UserAction userAction) {
        JsonObject jsonObject = GsonUtils.fromString(userAction.getActionData());
        String sessionId = SessionManager.INSTANCE.getSessionId();
        long sequenceId = SessionManager.INSTANCE.getSequenceId();
        Logger.debug(TAG, "sequenceId = " + sequenceId + "sessionId =" + sessionId);
        jsonObject.addProperty("session_id", sessionId);
        jsonObject.addProperty("sequence_id", sequenceId);

        // update civ ids
        JsonElement lastCivId = jsonObject.get(CIV_ID);
        // An empty string counts as missing. For example, "civ_id": "" is replaced by the
        // context's civ id, while "civ_id": "abc" stays.
        if (lastCivId == null || TextUtils.isEmpty(lastCivId.getAsString())) {
            /* setting value if value not exist during formatter  */
            AutoTrackContext autoTrackContext = AutoTrackContext.getInstance();
            jsonObject.addProperty(CIV_ID, autoTrackContext.getCivId());
        }
        lastCivId = jsonObject.get(LAST_CIV_ID);
        if (lastCivId == null || TextUtils.isEmpty(lastCivId.getAsString())) {
            AutoTrackContext autoTrackContext = AutoTrackContext.getInstance();
            jsonObject.addProperty(LAST_CIV_ID, autoTrackContext.getLastCivId());
        }

        ShopeeTracker tracker = ShopeeTracker.getInstance();
        // Without a config, ab_test is simply left out. An empty signature is also not written.
        if (tracker.getConfigInstance() != null) {
            ShopeeTracker shopeeTrackerInstance = ShopeeTracker.getInstance();
            ShopeeTrackerConfigInterface shopeeTrackerConfigInterface = shopeeTrackerInstance.getConfigInstance();
            String abtestSignature = shopeeTrackerConfigInterface.getAbtestSignature();
            if (!TextUtils.isEmpty(abtestSignature)) {
                jsonObject.addProperty("ab_test", abtestSignature);
            }
        }

        JsonObject infoObject = jsonObject.getAsJsonObject("info");
        if (infoObject != null) {
            JsonElement jsOperation = infoObject.get("operation");
            // Only "view" events update the current page type and can receive view_common
            // affiliate data. "auto_view" events use the separate auto_pv_common path. Any other
            // operation gets neither.
            if (jsOperation != null && TextUtils.equals(jsOperation.getAsString(), "view")) {
                JsonElement jsPageType = infoObject.get("page_type");
                String pageType = jsPageType.getAsString();
                AutoTrackContext autoTrackContext = AutoTrackContext.getInstance();
                autoTrackContext.setCurrentPageType(pageType);

                addAffiliateIfNeeded(infoObject);
            } else if (jsOperation != null && TextUtils
                    .equals(jsOperation.getAsString(), "auto_view")) {
                /* Try to add affiliate info to auto_pv_common  */
                addAutoViewAffiliateIfNeeded(infoObject);
            }

            /* Add usage_id if it doesn't exist  */
            JsonElement jsUsageId = infoObject.get("usage_id");
            // Only an absent key gets the default 0. An existing usage_id of any value is left as
            // it is.
            if (jsUsageId == null) {
                infoObject.addProperty("usage_id", Integer.valueOf(0));
            }
        }
        // Builds a fresh UserAction from the serialized, modified JSON instead of returning the
        // parsed payload.
        return UserAction.from(userAction.getId(), userAction.getType(), jsonObject.toString());
    }

    /**
     * Copies the listed affiliate parameters into info.data.auto_pv_common, overwriting keys of
     * the same name. If data or auto_pv_common is missing, the lookup throws, and the catch turns
     * that into a logged no-op.
     */
    private final void addAutoViewAffiliateIfNeeded(JsonObject infoObject) {
        try {
            // This path queries the affiliate context with false, whereas the "view" path passes
            // true.
            if (!AffiliateContext.getInstance().hasAffiliate(false)) {
                return;
            }
            Map<String, String> affiliateMap = AffiliateContext.getInstance().getAffiliateMap(false);
            JsonElement jsAutoPvCommon = infoObject.getAsJsonObject("data").get("auto_pv_common");
            JsonObject autoPvCommonObject = jsAutoPvCommon.getAsJsonObject();
            // Only names in AFFILIATE_PARAMS that the map actually holds are copied. Extra map
            // entries are ignored.
            for (String param : AffiliateContext.AFFILIATE_PARAMS) {
                if (affiliateMap.containsKey(param)) {
                    autoPvCommonObject.addProperty(param, affiliateMap.get(param));
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    /**
     * Merges affiliate parameters into info.data.view_common, creating data and view_common as
     * needed. The first home-page view is held back through the pending flag. Any exception is
     * logged and leaves the payload partly or wholly unchanged.
     */
    private final void addAffiliateIfNeeded(JsonObject infoObject) {
        try {
            if (!AffiliateContext.getInstance().hasAffiliate(true)) {
                return;
            }

            // Once pending is set, every later view receives the parameters, home included, with
            // no page_type check. For example, a home view marks pending and gets nothing, and the
            // next product view gets the parameters.
            if (!AffiliateContext.getInstance().isPending()) {
                // When not pending, a view without page_type receives no affiliate data.
                if (infoObject.get("page_type") == null) {
                    return;
                }
                if (TextUtils.equals(infoObject.get("page_type").getAsString(), "home")) {
                    // skip the home page pv and mark pending, so the next pv gets the affiliate info
                    AffiliateContext.getInstance().setPending(true);
                    Logger.debug("addAffiliateIfNeeded", "Affiliate skip home success");
                    return;
                }
            }

            Map<String, String> affiliateMap = AffiliateContext.getInstance().getAffiliateMap(true);

            /* Add affiliate info for all pages  */
            JsonObject dataObject = infoObject.getAsJsonObject("data");
            // With no data object, a new data holding only view_common is attached.
            if (dataObject == null) {
                dataObject = new JsonObject();
                JsonObject commonObject = new JsonObject();
                for (String param : AffiliateContext.AFFILIATE_PARAMS) {
                    if (affiliateMap.containsKey(param)) {
                        commonObject.addProperty(param, affiliateMap.get(param));
                    }
                }
                dataObject.add("view_common", commonObject);
                infoObject.add("data", dataObject);
                return;
            }

            JsonElement jsViewCommon = dataObject.get("view_common");
            // data exists but has no view_common, so a new object is added beside the existing
            // data fields.
            if (jsViewCommon == null) {
                jsViewCommon = new JsonObject();
                JsonObject viewCommonObject = (JsonObject) jsViewCommon;
                for (String param : AffiliateContext.AFFILIATE_PARAMS) {
                    if (affiliateMap.containsKey(param)) {
                        viewCommonObject.addProperty(param, affiliateMap.get(param));
                    }
                }
                dataObject.add("view_common", viewCommonObject);
                return;
            } else {
                // An existing view_common is merged into, and same-named keys take the affiliate
                // values.
                jsViewCommon = dataObject.get("view_common");
                JsonObject viewCommonObject = jsViewCommon.getAsJsonObject();
                for (String param : AffiliateContext.AFFILIATE_PARAMS) {
                    if (affiliateMap.containsKey(param)) {
                        viewCommonObject.addProperty(param, affiliateMap.get(param));
                    }
                }
                return;
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }

    }

}

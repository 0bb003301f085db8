/*
 * Keeps affiliate and campaign query parameters from an incoming Uri in one shared instance and
 * hands them to one page-tracking read and one non-page read. parseUri picks which Uri to read,
 * and parseQueryParams replaces affiliateMap and resets both read flags. hasAffiliate and
 * getAffiliateMap then share that map and those flags, with the page read expected first.
 */
package com.dalveren.affiliate;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dalveren.shopeetracker.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class AffiliateContext {

    private static AffiliateContext instance;
    public static final String[] AFFILIATE_PARAMS = new String[]{
            "affiliate_trackid", "utm_source", "utm_medium",
            "utm_campaign", "utm_term", "utm_content"};

    private Map<String, String> affiliateMap;

    private boolean pageTracked = false;

    /**
     * True at start and after a failed parse, false after a successful one; reads do not change
     * it.
     */
    private boolean pending = true;

    private boolean nonPageTracked = false;

    public static AffiliateContext getInstance() {
        if (instance == null) {
            instance = new AffiliateContext();
        }
        return instance;
    }


    private AffiliateContext() {

    }

    public void parseUri(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            String scheme = uri.getScheme();
            // A null scheme throws here and ends in the catch below. For this prefix only a valid
            // navigate_url parameter is read; otherwise state is left as it was.
            if (scheme.startsWith("shopee")) {
                String host = uri.getHost();
                String checkQueryParam = uri.getQueryParameter("navigate_url");
                if (URLUtil.isValidUrl(checkQueryParam)) {
                    Uri checkUri = Uri.parse(checkQueryParam);
                    parseQueryParams(checkUri);
                }
            } else {
                parseQueryParams(uri);
            }
        } catch (Exception e) {
            // Any failure empties the map and sets both flags, so hasAffiliate is false for both
            // kinds until the next successful parse.
            affiliateMap = new HashMap<>();
            pageTracked = true;
            nonPageTracked = true;
            pending = true;
        }
    }

    private void parseQueryParams(Uri uri) {
        Map<String, String> attachParams = new HashMap<>();
        pageTracked = false;
        nonPageTracked = false;
        if (uri != null) {
            for (String param : AFFILIATE_PARAMS) {
                String value = uri.getQueryParameter(param);
                if (!TextUtils.isEmpty(value)) {
                    attachParams.put(param, value);
                }
            }
            // The map is replaced even when no parameter was found, and an empty map makes
            // hasAffiliate false.
            pending = false;
            affiliateMap = attachParams;
        }
    }

    public boolean hasAffiliate(boolean isPageTrack) {
        // Example: after a parse, hasAffiliate(true) is true; after getAffiliateMap(true) it turns
        // false and hasAffiliate(false) turns true.
        return affiliateMap != null && !affiliateMap.isEmpty() && (isPageTrack ? !pageTracked : (pageTracked && !nonPageTracked));
    }

    public Map<String, String> getAffiliateMap(boolean isPageTrack) {
        Logger.debug("AffiliateContext", "getAffiliateMap getcalled isPageTrack" + isPageTrack);
        if (isPageTrack) {
            pageTracked = true;
        } else {
            nonPageTracked = true;
        }
        // Once both kinds have read, the map is returned one last time and set to null, so later
        // calls return null until parseUri runs again.
        if (pageTracked && nonPageTracked) {
            Map<String, String> affiliateMapAttach = affiliateMap;
            affiliateMap = null;
            return affiliateMapAttach;
        } else {
            return affiliateMap;
        }
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

/*
 * Supplies tracker settings; V3Formatter reads the A/B test signature from here.
 */
package com.dalveren.shopeetracker.interfaces;

public interface ShopeeTrackerConfigInterface {
    String getRNVersion();

    String getAbtestSignature();

    Long getUserId();
}

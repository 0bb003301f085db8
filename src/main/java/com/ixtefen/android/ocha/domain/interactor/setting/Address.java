/*
 * Gson-mapped shop address that formats itself into one comma-separated line, built either from
 * its own district and region names or from an attached list of localized location nodes.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.util.SerializationIgnore;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Address implements Serializable {
    @SerializedName("street_address")
    public String streetAddress;

    @SerializedName("postal_code")
    public String postalCode;

    @SerializationIgnore
    @SerializedName("_district_name")
    public String districtName;

    @SerializationIgnore
    @SerializedName("_region_name")
    public String regionName;

    @SerializedName("district_id")
    public long districtId;

    @SerializedName("region_id")
    public long regionId;

    @SerializedName("country_id")
    public Long countryId;

    @SerializedName("location_id")
    public String locationId;

    /**
     * Transient, so Gson and Java serialization skip it; formatLocalizedAddress reads it only when
     * it is non-null and non-empty.
     */
    public transient ArrayList<LocationNode> localizedParts;

    /**
     * Joins street, district, region and postal code in that order, skipping any part that
     * StringUtils.isEmpty reports. For street "12 Main St", an empty district, region "North" and
     * postal code "10110" the result is "12 Main St, North, 10110".
     */
    public String formatAddress() {
        ArrayList<String> parts = new ArrayList<>();

        if (!StringUtils.isEmpty(streetAddress))
            parts.add(streetAddress);

        if (!StringUtils.isEmpty(districtName))
            parts.add(districtName);
        if (!StringUtils.isEmpty(regionName))
            parts.add(regionName);
        if (!StringUtils.isEmpty(postalCode))
            parts.add(postalCode);

        return StringUtils.join(parts, ", ");
    }

    /**
     * Puts the street first and the postal code last, with node names between them in list order.
     * Level 2 nodes are dropped unless includeHighLevel is true, and each node adds its
     * internalName when offline is true and its localName otherwise.
     */
    public String formatLocalizedAddress(boolean offline, boolean includeHighLevel) {
        ArrayList<String> parts = new ArrayList<>();

        if (!StringUtils.isEmpty(streetAddress))
            parts.add(streetAddress);

        if (localizedParts != null && !localizedParts.isEmpty()) {
            for (LocationNode node : localizedParts) {
                if (node.level == 2 && !includeHighLevel)
                    continue;
                parts.add(offline ? node.internalName : node.localName);
            }
        }

        if (!StringUtils.isEmpty(postalCode))
            parts.add(postalCode);

        return StringUtils.join(parts, ", ");
    }
}

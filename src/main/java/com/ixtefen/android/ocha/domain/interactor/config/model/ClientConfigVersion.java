/*
 * Holds the same keys as ClientConfigResponse, with a boolean for each string or flagged section
 * and a long for each versioned section, such as shop_category_version.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.login.model.ClientInfoModel;
import com.google.gson.annotations.SerializedName;

public class ClientConfigVersion {

    @SerializedName("client_release")
    public ClientInfoModel clientRelease;

    @SerializedName("gfs_uri")
    public boolean gfsUri = true;

    @SerializedName("report_uri")
    public boolean reportUri = true;

    @SerializedName("device_rental_uri")
    public  boolean deviceRentalUri = true;

    @SerializedName("foody_integration_endpoint")
    public boolean foodyIntegrationEndpoint = true;

    @SerializedName("shop_category_version")
    public long shopCategoryVersion;

    @SerializedName("product_category_version")
    public long productCategoryVersion;

    @SerializedName("location_list_version")
    public long locationListVersion;

    @SerializedName("location_v2_version")
    public long  locationV2Version;

    /**
     * The other flags start true, but time_zone starts false. Gson keeps these initial values when
     * a key is absent because the class has a no-arg constructor.
     */
    @SerializedName("time_zone")
    public boolean timeZone = false;

    @SerializedName("member_preset")
    public boolean memberPreset = true;
}

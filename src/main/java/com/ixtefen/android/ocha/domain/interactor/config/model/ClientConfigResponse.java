/*
 * Gson model of the client configuration payload, extending ApiResponse with one field per JSON
 * key named in its SerializedName annotation. Sections such as categories, locations and members
 * arrive as nested objects. Endpoints and the time zone arrive as plain strings. A key missing
 * from the JSON leaves its field null.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;
import com.google.gson.annotations.SerializedName;

public class ClientConfigResponse extends ApiResponse {

    @SerializedName("client_release")
    public VersionUpdateModel clientRelease;

    @SerializedName("shop_category")
    public ShopCategoryResponse shopCategory;

    @SerializedName("product_category")
    public ProductCategoryResponse productCategory;

    @SerializedName("location_list")
    public LocationListResponse locationList;

    @SerializedName("time_zone")
    public String timeZone;

    @SerializedName("location_v2")
    public LocationV2Response locationV2;

    @SerializedName("report_uri")
    public String reportUri;

    @SerializedName("gfs_uri")
    public String gfsUri;

    @SerializedName("device_rental_uri")
    public  String deviceRentalUri;

    /**
     * Kept as a raw string, and nothing here parses or checks it as an address.
     */
    @SerializedName("foody_integration_endpoint")
    public String foodyIntegrationEndpoint;

    @SerializedName("member_preset")
    public MemberPresetData memberPreset;

    @SerializedName("free_trial")
    public FreeTrialConfig freeTrial;

    @SerializedName("performance_monitor")
    public HamsterConfig performanceMonitor;
}

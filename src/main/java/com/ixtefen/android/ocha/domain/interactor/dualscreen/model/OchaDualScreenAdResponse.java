package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of /api/ocha_dual_screen/ad/get/: the app's adverts for the standby screen and for the
 * bill page.
 */
public class OchaDualScreenAdResponse extends ApiResponse {

    @SerializedName("ad_list")
    private List<OchaAdImageData> ochaAdDataList;

    @SerializedName("bill_ad_list")
    private List<OchaAdImageData> ochaBillAdDataList;

    /**
     * Not serialized; set for every object built from a reply (Gson runs the initializer through
     * the no-argument constructor).
     */
    private transient boolean fromNetwork = true;

    public OchaDualScreenAdResponse() {
    }

    public final List<OchaAdImageData> getAdList() {
        return ochaAdDataList;
    }

    public final List<OchaAdImageData> getBillAdList() {
        return ochaBillAdDataList;
    }

    public final boolean isFromNetwork() {
        return fromNetwork;
    }

    @Override
    public String toString() {
        return "OchaDualScreenAdResponse{adList=" + ochaAdDataList + ", billAdList=" + ochaBillAdDataList
                + ", errorCode=" + errorCode + '}';
    }
}

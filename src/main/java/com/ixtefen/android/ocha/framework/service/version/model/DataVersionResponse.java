package com.ixtefen.android.ocha.framework.service.version.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.commondata.model.CommonDataVersion;

import java.util.List;

/**
 * Reply of the data versions: one entry per kind of the shop's data (DataVersionType).
 */
public class DataVersionResponse extends ApiResponse {

    @SerializedName("versions")
    public List<CommonDataVersion> versions;
}

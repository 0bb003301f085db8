/*
 * API response whose device_packs array Gson maps to a list of DevicePack entries.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostListResponse extends ApiResponse {
   @SerializedName("device_packs")
   public List<DevicePack> devicePacks;
}

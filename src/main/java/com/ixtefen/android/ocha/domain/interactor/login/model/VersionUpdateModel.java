/*
 * API response giving a support status, a last support day and a list of newer releases as
 * VersionInfo entries, each read by Gson from its snake_case key.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VersionUpdateModel extends ApiResponse implements Serializable {

  @SerializedName("support_status")
  public int supportStatus;
  @SerializedName("last_support_day")
  public long lastSupportDay;
  @SerializedName("newer_releases")
  public List<VersionInfo> versionArray;
}

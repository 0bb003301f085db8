/*
 * Describes one release by its number, date and changelog, and decides whether the app must
 * update.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.util.TimeUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable {

  public int supportStatus;
  public long lastSupportDay;

  @SerializedName("version_number")
  public int versionNumber;
  @SerializedName("release_date")
  public long releaseDate;
  @SerializedName("changelog")
  public String changeLog = "";
  @SerializedName("changelog_language")
  public String language;

  /**
   * Status 3 always requires an update, and status 2 requires one only once TimeUtils.now() is
   * past lastSupportDay; any other status never does. For example, status 2 with lastSupportDay
   * already passed returns true.
   */
  public boolean needsUpdate() {
    int status = supportStatus;
    if (status == 3) {
      return true;
    }
    if (status != 2) {
      return false;
    }
    long nowTime = TimeUtils.now();
    return nowTime > lastSupportDay;
  }
}

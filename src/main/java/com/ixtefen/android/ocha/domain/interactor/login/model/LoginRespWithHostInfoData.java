/*
 * Groups a login response, version-update info, the shop's host configuration and login messages
 * into a value object. Its equals, hashCode and toString cover all four fields. Only updateInfo
 * can be replaced after construction, through setUpdateInfo, and doing so changes equality and the
 * hash code. Any field may be null; nulls compare equal to each other and hash to 0.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRespWithHostInfoData {

  private final GetLoginTokenResponseModel loginResp;
  private VersionInfo updateInfo;
  private final HostConfig shopHostInfo;
  private final List<LoginMessage> messages;

  public LoginRespWithHostInfoData(GetLoginTokenResponseModel loginResp,
                                   VersionInfo updateInfo,
                                   HostConfig shopHostInfo, List<? extends LoginMessage> messages) {
    this.loginResp = loginResp;
    this.updateInfo = updateInfo;
    this.shopHostInfo = shopHostInfo;
    // The unchecked cast keeps the caller's list instance itself, so later changes to that list
    // show through getMessages and affect equals and hashCode.
    this.messages = (List<LoginMessage>) messages;
  }

  public LoginRespWithHostInfoData(GetLoginTokenResponseModel loginResp,
                                   VersionInfo updateInfo,
                                   HostConfig shopHostInfo, List messages, int i,
                                   kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Bit 8 of the mask marks messages as omitted and replaces them with null. For example, a mask
    // of 8 drops the passed list, while 0 keeps it; the marker argument is not read.
    this(loginResp, updateInfo, shopHostInfo, (i & 8) != 0 ? null : messages);
  }

  public final GetLoginTokenResponseModel getLoginResp() {
    return loginResp;
  }

  public final void setUpdateInfo(VersionInfo versionInfo) {
    this.updateInfo = versionInfo;
  }

  public final VersionInfo getUpdateInfo() {
    return updateInfo;
  }

  public final HostConfig getShopHostInfo() {
    return shopHostInfo;
  }

  public final List<LoginMessage> getMessages() {
    return messages;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LoginRespWithHostInfoData)) {
      return false;
    }
    LoginRespWithHostInfoData loginRespWithHostInfoData = (LoginRespWithHostInfoData) obj;

    // Intrinsics.areEqual is null-safe, so two null fields count as equal and a null field never
    // has equals called on it.
    return Intrinsics.areEqual(loginResp, loginRespWithHostInfoData.loginResp)
        && Intrinsics.areEqual(updateInfo, loginRespWithHostInfoData.updateInfo)
        && Intrinsics.areEqual(shopHostInfo, loginRespWithHostInfoData.shopHostInfo)
        && Intrinsics.areEqual(messages, loginRespWithHostInfoData.messages);
  }

  @Override
  public int hashCode() {
    int hashCode = loginResp == null ? 0 : loginResp.hashCode();
    int hashCode2 = updateInfo == null ? 0 : updateInfo.hashCode();
    int hashCode3 = shopHostInfo == null ? 0 : shopHostInfo.hashCode();
    int hashCode4 = messages == null ? 0 : messages.hashCode();
    // Combines the four hashes with multiplier 31. For example, hashes 1, 0, 0, 0 give 1*31*31*31
    // = 29791, so the order of fields matters.
    return ((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4);
  }

  @Override
  public String toString() {
    return "LoginRespWithHostInfoData(loginResp=" + loginResp + ", updateInfo=" + updateInfo
        + ", shopHostInfo=" + shopHostInfo + ", messages=" + messages + ')';
  }
}

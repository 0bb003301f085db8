/*
 * Carries a login-token response as read by Gson: session, user, shop, device and chain fields,
 * plus a login state kept as an int. The transient subscription, hardware rental and free-trial
 * fields are left out by Gson and must be filled in by other code. The helper methods read
 * userRole, storeChain and loginState together. A chain owner with a chain and loginState 0 is
 * still pending a branch, and until that state changes the effective shop id is 0.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainInfo;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;

import com.google.gson.annotations.SerializedName;

public class GetLoginTokenResponseModel extends ApiResponse {
  @SerializedName("session_id")
  public long sessionId;
  @SerializedName("_user_name")
  public String userName;
  @SerializedName("shop_id")
  public long shopId;
  @SerializedName("uid")
  public long uid;
  @SerializedName("user_role")
  public int userRole;
  @SerializedName("owner_mobile_number")
  public String ownerMobileNumber;
  @SerializedName("login_time_ms")
  public long loginTimeMs;

  @SerializedName("store_chain")
  public ChainInfo storeChain;
  @SerializedName("token")
  public LoginToken token;
  @SerializedName("full_name")
  public String fullName;
  @SerializedName("device_id")
  public long deviceId;
  @SerializedName("shop_device_id")
  public long shopDeviceId;
  @SerializedName("_login_state")
  private int loginState = LoginState.WITHOUT_SELECTED_BRANCH.id;

  public transient SubscriptionV2Data subscription;
  public transient ImsDeviceData hardwareRental;
  public transient FreeTrialData freeTrial;

  public boolean isChainOwnerPendingBranch() {
    return userRole == UserRoleType.CHAIN_OWNER.id && storeChain != null
        && loginState == LoginState.WITHOUT_SELECTED_BRANCH.id;
  }

  public boolean isChainOwner() {
    return userRole == UserRoleType.CHAIN_OWNER.id && storeChain != null;
  }

  public boolean hasStoreChain() {
    return storeChain != null;
  }

  public void setLoginState(LoginState state) {
    this.loginState = state.id;
  }

  /**
   * Stores the raw value unchecked, so any int other than 0 is treated as a selected branch by
   * getEffectiveShopId.
   */
  public void setLoginState(int loginState) {
    this.loginState = loginState;
  }

  public int getLoginState() {
    return loginState;
  }

  public long getEffectiveShopId() {
    // 待选分店状态下返回0
    return loginState == LoginState.WITHOUT_SELECTED_BRANCH.id ? 0 : shopId;
  }

  /**
   * With chainId 42 this yields "42"; with storeChain null or chainId 0 and shopId 7 it yields
   * "chain_7".
   */
  public String getChainKey() {
    // 无总店信息或chainId为0时，用chain_[shopId]替代
    return storeChain != null && storeChain.chainId != 0 ?
        String.valueOf(storeChain.chainId) :
        "chain_" + shopId;
  }

  public enum LoginState {
    // 主店待选分店
    WITHOUT_SELECTED_BRANCH(0),
    // 总店已选分店
    WITH_SELECTED_BRANCH(1);

    /**
     * The int that loginState stores and that the _login_state JSON key carries.
     */
    final int id;

    LoginState(int id) {
      this.id = id;
    }
  }
}

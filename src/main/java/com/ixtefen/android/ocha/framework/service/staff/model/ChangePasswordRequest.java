/*
 * Gson body for a password change: the staff's server id and the new password hash, under
 * snake_case keys.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

  @SerializedName("staff_uid") public long staffUid;
  @SerializedName("pwd_md5_new") public String pwdMd5New;

}

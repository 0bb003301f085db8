/*
 * Gson result of a password change, carrying the staff id, update time and final password hash
 * that StaffRepository copies onto the local Employee.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse extends SyncChangesResponse {

  @SerializedName("staff_uid") public long staffUid;
  @SerializedName("upd_time") public long updTime;
  @SerializedName("final_pwd_hash") public String finalPwdHash;

}

/*
 * Gson body that sends the caller's stored staff version for a list sync.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.google.gson.annotations.SerializedName;

public class GetStaffListRequest {

  @SerializedName("staff_version") public long staffVersion;

}

/*
 * Gson result of a staff list sync: the server's staff version and a list of entries that may be
 * null. StaffRepository applies them only when that version exceeds the stored one.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStaffListResponse extends ApiResponse {

  @SerializedName("staff_version") public long staffVersion;
  @SerializedName("staff_list") public List<Employee> staffList;
}

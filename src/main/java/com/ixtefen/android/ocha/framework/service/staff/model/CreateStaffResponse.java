/*
 * Gson result of a create or update; StaffRepository copies server-assigned fields from the
 * returned staff object.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.google.gson.annotations.SerializedName;

public class CreateStaffResponse extends SyncChangesResponse {

  @SerializedName("staff") public Employee staff;
}

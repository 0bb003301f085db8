/*
 * Gson body that wraps a single Employee under the "staff" key for create or update.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.google.gson.annotations.SerializedName;

public class CreateStaffRequest {

  @SerializedName("staff") public Employee staff;
}

/*
 * Declares the three Retrofit POST endpoints for staff. Each takes a JSON body and returns an
 * RxJava Observable of the parsed response; StaffApi builds the bodies and wraps every call.
 */
package com.ixtefen.android.ocha.framework.service.staff;

import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.CreateStaffRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.CreateStaffResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.GetStaffListRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.GetStaffListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StaffService {

  /**
   * The body carries the caller's stored staff version.
   */
  @POST("/api/staff/get/")
  Observable<GetStaffListResponse> getStaffList(@Body GetStaffListRequest body);

  @POST("/api/staff/update/")
  Observable<CreateStaffResponse> createOrUpdateStaff(@Body CreateStaffRequest body);

  @POST("/api/staff/chpass/")
  Observable<ChangePasswordResponse> changeStaffPassword(@Body ChangePasswordRequest body);
}

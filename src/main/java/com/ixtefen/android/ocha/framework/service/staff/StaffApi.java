/*
 * Wraps the Retrofit StaffService in three request builders. Each one fills a request model from
 * its arguments and passes the service's Observable through NetworkUtils.handleResponse. The
 * create-or-update and password calls first check NetworkUtils.isConnected. When offline they
 * return an Observable that fails at once with a NetworkException, and no request is built.
 */
package com.ixtefen.android.ocha.framework.service.staff;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.CreateStaffRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.CreateStaffResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.GetStaffListRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.GetStaffListResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class StaffApi {

  private StaffService service;

  public StaffApi(StaffService service) {
    this.service = service;
  }

  /**
   * StaffRepository passes its stored STAFF_VERSION setting here. Unlike the other two calls, this
   * one makes no connectivity check, so a request is built whether or not the device is online.
   */
  public Observable<GetStaffListResponse> fetchStaffList(long version) {
    GetStaffListRequest request = new GetStaffListRequest();
    request.staffVersion = version;
    return NetworkUtils.handleResponse(service.getStaffList(request));
  }

  public Observable<CreateStaffResponse> createOrUpdateStaff(Employee staff) {
    if (!NetworkUtils.isConnected()) {
      // Subscribers get this error through onError straight away, and service.createOrUpdateStaff
      // is never called.
      return Observable.error(new NetworkException(-1));
    } else {
      CreateStaffRequest request = new CreateStaffRequest();
      request.staff = staff;
      return NetworkUtils.handleResponse(service.createOrUpdateStaff(request));
    }
  }

  public Observable<ChangePasswordResponse> changeStaffPassword(long serverId, String pwdMd5New) {
    if (!NetworkUtils.isConnected()) {
      return Observable.error(new NetworkException(-1));
    } else {
      ChangePasswordRequest request = new ChangePasswordRequest();
      request.staffUid = serverId;
      request.pwdMd5New = pwdMd5New;
      return NetworkUtils.handleResponse(service.changeStaffPassword(request));
    }
  }
}

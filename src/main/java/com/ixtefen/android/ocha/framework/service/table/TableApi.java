/*
 * Builds table request bodies and sends them through the Retrofit TableService, passing each
 * Observable through NetworkUtils.handleResponse. fetchTables sends a stored table version, and
 * updateTables uploads a list of areas. Neither call checks connectivity before building its
 * request.
 */
package com.ixtefen.android.ocha.framework.service.table;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaResponse;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncRequest;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncResponse;
import com.ixtefen.android.ocha.framework.service.table.model.TableUploadRequest;
import com.ixtefen.android.ocha.framework.service.table.model.TableUploadResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class TableApi {

  private TableService service;

  public TableApi(TableService service) {
    this.service = service;
  }

  /**
   * The version is the caller's last stored table version.
   */
  public Observable<TableSyncResponse> fetchTables(long version) {
    TableSyncRequest request = new TableSyncRequest();
    request.tableVersion = version;
    return NetworkUtils.handleResponse(service.getTables(request));
  }

  public  Observable<TableUploadResponse> updateTables(List<TableAreaResponse> areas) {
    TableUploadRequest request = new TableUploadRequest();
    request.areas = areas;
    return NetworkUtils.handleResponse(service.updateTables(request));
  }
}

/*
 * Declares the two Retrofit POST endpoints for tables. Each sends a JSON body and returns an
 * RxJava Observable of the parsed response; TableApi builds the bodies and wraps both calls.
 */
package com.ixtefen.android.ocha.framework.service.table;

import com.ixtefen.android.ocha.framework.service.table.model.TableSyncRequest;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncResponse;
import com.ixtefen.android.ocha.framework.service.table.model.TableUploadRequest;
import com.ixtefen.android.ocha.framework.service.table.model.TableUploadResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TableService {

  @POST("/api/table/get/")
  Observable<TableSyncResponse> getTables(@Body TableSyncRequest body);

  @POST("/api/table/update/")
  Observable<TableUploadResponse> updateTables(@Body TableUploadRequest body);
}

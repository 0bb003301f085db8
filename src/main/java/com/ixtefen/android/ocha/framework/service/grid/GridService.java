/*
 * Retrofit interface for the grid API. Both calls POST a request body and return an RxJava
 * Observable: one fetches pages for a given grid version and the other uploads pages.
 */
package com.ixtefen.android.ocha.framework.service.grid;

import com.ixtefen.android.ocha.framework.service.grid.sync.GridPages;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridPagesRequest;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridVersion;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridVersionPages;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface GridService {

    @POST("/api/grid/get/")
    Observable<GridVersionPages> getGridPages(@Body GridVersion body);

    @POST("/api/grid/update/")
    Observable<GridPages> updateGridPages(@Body GridPagesRequest body);
}

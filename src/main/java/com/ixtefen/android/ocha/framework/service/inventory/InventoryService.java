package com.ixtefen.android.ocha.framework.service.inventory;

import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientPackListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientPackUpdateRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientSyncResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientVersionRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogIdsRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogPageRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogPageResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockSyncResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockUpdateRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockVersionRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface for the ingredient, stock and stock log endpoints; all are POST calls with
 * JSON bodies.
 */
public interface InventoryService {

    @POST("/api/ingredient/get/")
    Observable<IngredientSyncResponse> getIngredients(@Body IngredientVersionRequest request);

    @POST("/api/ingredient/update/")
    Observable<IngredientPackListResponse> createOrUpdateIngredient(@Body IngredientPackUpdateRequest request);

    @POST("/api/ingredient/stock/get/")
    Observable<StockSyncResponse> getIngredientStocks(@Body StockVersionRequest request);

    @POST("/api/ingredient/stock/update/")
    Observable<StockListResponse> createOrUpdateStock(@Body StockUpdateRequest request);

    @POST("/api/ingredient/stock/log/ids/")
    Observable<StockLogPageResponse> getStockLogIDs(@Body StockLogPageRequest request);

    @POST("/api/ingredient/stock/log/get/")
    Observable<StockLogListResponse> getStockLogs(@Body StockLogIdsRequest request);
}

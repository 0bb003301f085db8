/*
 * Builds the request bodies for the inventory endpoints and passes each InventoryService call to
 * NetworkUtils.wrapRequest, returning the wrapped Observable. Ingredient packs and their stock are
 * each fetched by a version number and updated with a list of changes. Stock logs are read two
 * ways: a paged request (log version, page size, optional last server id) and a request naming
 * explicit log ids. The client holds no state except the service given to the constructor.
 */
package com.ixtefen.android.ocha.framework.service.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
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
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class InventoryClient {

    private InventoryService service;

    public InventoryClient(InventoryService inventoryService) {
        this.service = inventoryService;
    }

    /**
     * The whole request body is this one long, sent as ingredient_version.
     */
    public Observable<IngredientSyncResponse> getIngredients(long ingredientVersion) {
        IngredientVersionRequest req = new IngredientVersionRequest();
        req.ingredientVersion = ingredientVersion;
        return NetworkUtils.wrapRequest(this.service.getIngredients(req));
    }

    /**
     * The list goes into the request as given, with no check for null or empty.
     */
    public Observable<IngredientPackListResponse> createOrUpdateIngredients(List<IngredientDetail> ingredientPackList) {
        IngredientPackUpdateRequest req = new IngredientPackUpdateRequest();
        req.ingredientPacks = ingredientPackList;
        return NetworkUtils.wrapRequest(this.service.createOrUpdateIngredient(req));
    }

    /**
     * Same pattern as getIngredients, with the version sent as stock_version and the reply typed
     * as StockSyncResponse.
     */
    public Observable<StockSyncResponse> getIngredientStocks(long stockVersion) {
        StockVersionRequest req = new StockVersionRequest();
        req.stockVersion = stockVersion;
        return NetworkUtils.wrapRequest(this.service.getIngredientStocks(req));
    }

    public Observable<StockListResponse> createOrUpdateStocks(List<IngredientStockChange> stockChangeList) {
        StockUpdateRequest req = new StockUpdateRequest();
        req.stockChanges = stockChangeList;
        return NetworkUtils.wrapRequest(this.service.createOrUpdateStock(req));
    }

    /**
     * The page size is fixed at 20 and serverId acts as a cursor only when positive:
     * getStockLogIds(5, 0) sends log_version 5 and max_count 20 with no cursor value, while
     * getStockLogIds(5, 812) also sets last_server_id to 812.
     */
    public Observable<StockLogPageResponse> getStockLogIds(long logVersion, long serverId) {
        StockLogPageRequest req = new StockLogPageRequest();
        req.logVersion = logVersion;
        req.maxCount = 20;
        // lastServerId stays null unless a positive id is given
        if (serverId > 0) {
            req.lastServerId = serverId;
        }
        return NetworkUtils.wrapRequest(this.service.getStockLogIDs(req));
    }

    /**
     * Sends the ids as stock_log_ids exactly as passed, without a check for null, empty or
     * duplicate entries.
     */
    public Observable<StockLogListResponse> getStockLogs(List<Long> idList) {
        StockLogIdsRequest req = new StockLogIdsRequest();
        req.stockLogIds = idList;
        return NetworkUtils.wrapRequest(this.service.getStockLogs(req));
    }
}

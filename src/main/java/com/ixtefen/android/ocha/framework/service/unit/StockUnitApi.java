package com.ixtefen.android.ocha.framework.service.unit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitVersion;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitVersionResult;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitsResponse;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitsResult;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Wraps the stock unit endpoints with NetworkUtils.wrapRequest, like the other catalogue APIs.
 */
public class StockUnitApi {

    /**
     * Retrofit interface of the stock unit endpoints.
     */
    public interface Service {
        @POST("/api/stock_unit/get/")
        Observable<StockUnitVersionResult> getStockUnits(@Body StockUnitVersion request);

        @POST("/api/stock_unit/update/")
        Observable<StockUnitsResult> createOrUpdate(@Body StockUnitsResponse request);
    }

    private final Service service;

    public StockUnitApi(Service service) {
        this.service = service;
    }

    /**
     * Fetches the units changed since the given stock unit version.
     */
    public Observable<StockUnitVersionResult> getStockUnits(long version) {
        StockUnitVersion request = new StockUnitVersion();
        request.stockUnitVersion = version;
        return NetworkUtils.wrapRequest(service.getStockUnits(request));
    }

    public Observable<StockUnitsResult> createOrUpdate(List<StockUnit> stockUnits) {
        StockUnitsResponse request = new StockUnitsResponse();
        request.stockUnits = stockUnits;
        return NetworkUtils.wrapRequest(service.createOrUpdate(request));
    }
}

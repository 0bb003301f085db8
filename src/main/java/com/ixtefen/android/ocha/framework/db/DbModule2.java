package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService2;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

/**
 * Module of the repositories that work on the shop database of the logged-in user: built at
 * login for that user with the login mode (0 for a plain login, 1 for a switched user).
 */
public class DbModule2 {

    private final String userId;
    private final int loginMode;

    public DbModule2(String userId, int loginMode) {
        this.userId = userId;
        this.loginMode = loginMode;
    }

    CategoryRepository categoryRepository(DbSession dbSession, EventBus communication, CategoryApi categoryApi) {
        return new CategoryRepositoryImpl(dbSession, communication, categoryApi);
    }

    // Called by the Provide*Factory classes of the logged-in graph (PresentationComponent).

    CashDrawerRepository provideContactRepository(DbSession session, Cache cache, EventBus communication,
            CashDrawerClient cashDrawerClient, JobExecutor jobExecutor) {
        return new CashDrawerService2(session, cache, communication, cashDrawerClient, jobExecutor);
    }

    GridRepository provideGridRepository(DbSession session, EventBus communication, GridApiClient gridApiClient) {
        return new GridRepositoryImpl(session, communication, gridApiClient);
    }

    DiscountRepository provideDiscountRepository(DbSession session, EventBus communication, DiscountApi discountApi) {
        return new com.ixtefen.android.ocha.framework.service.discount.DiscountRepository(session, communication, discountApi);
    }

    ExtraFeeRepository provideExtraFeeRepository(DbSession session, EventBus communication, ExtraFeeApi extraFeeApi) {
        return new ExtraFeeRepositoryImpl(session, communication, extraFeeApi);
    }

    PrinterDataStore providePrinterDataStore(Cache cache, Gson gson, EventBus communication) {
        return new PrintSettingRepository(cache, gson, communication);
    }

    ChainStoreInteractor provideChainStoreInteractor(Cache cache, Gson gson, ChainStoreApi chainStoreApi) {
        return new ChainStoreRepository(cache, gson, chainStoreApi);
    }
}

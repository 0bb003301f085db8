package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;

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
}

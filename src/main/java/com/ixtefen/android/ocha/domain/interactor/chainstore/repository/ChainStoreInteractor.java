package com.ixtefen.android.ocha.domain.interactor.chainstore.repository;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ShopSession;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;

import java.util.List;

import rx.Observable;

/**
 * The branches of a chain store: listing, creating and updating them, and logging in to and out of
 * one.
 */
public interface ChainStoreInteractor {
    Observable<ChainShop> getShopById(Long shopId);

    Observable<List<ChainShop>> loadAll();

    Observable<List<ChainShop>> saveBranchList(List<ChainShop> shopList);

    Observable<Long> createBranch(String shopName, Address address, Long fromShopId, OwnerInfo branchOwner, String mobileOtp);

    Observable<Long> prepareCreateBranch(String shopName, String mobileNumber);

    Observable<ChainShop> updateProfile(ChainShop chainShop, String mobileOtp);

    Observable<Long> prepareUpdateProfile(Long shopId, String mobileNumber);

    Observable<ShopSession> loginBranch(Long branchShopId);

    Observable<ApiResponse> logoutBranch();
}

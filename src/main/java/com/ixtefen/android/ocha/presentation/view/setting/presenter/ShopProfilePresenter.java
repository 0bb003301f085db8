/*
 * Loads and saves the shop profile for a category-select view, and loads the shop and product
 * category lists into it. unsubscribeAll cancels all six injected use cases, then clears the
 * view's in-progress flag. loadShopProfile and saveShopProfile skip their work when that flag is
 * set. The two category loads set the flag without checking it, so their completion can clear a
 * flag that another request still holds. categoryType is shared state: loadShopProfile resets it
 * to 0 and passes its value at result time to the view.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoriesUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoryTreeUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemListTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.CategorySelectView;
import com.ochapos.vn.R;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class ShopProfilePresenter extends BasePresenter<CategorySelectView> {

    /**
     * Fetches ShopSettings. loadShopProfile applies setIncludeNotify to it before each
     * subscription.
     */
    @Inject
    LoadShopDetailsTask shopProfileUseCase;

    @Inject
    UpdateShopSettingTask updateShopSettingUseCase;

    @Inject
    LoadItemListTask shopCategoriesUseCase;

    @Inject
    LoadItemTask categoryTreeUseCase;

    @Inject
    GetProductCategoriesUseCase productCategoriesUseCase;

    @Inject
    GetProductCategoryTreeUseCase productCategoryTreeUseCase;

    /**
     * Passed to showShopCategory. It is reset to 0 at each loadShopProfile call, so
     * setCategoryType only affects the result if called after that reset and before the settings
     * arrive.
     */
    private int categoryType;

    public ShopProfilePresenter(CategorySelectView view) {
        super(view);
    }

    public void loadShopProfile(boolean includeNotify) {
        // The reset happens before the guard, so even a call that is skipped sets categoryType
        // back to 0.
        categoryType = 0;
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        shopProfileUseCase.setIncludeNotify(includeNotify);
        shopProfileUseCase.subscribe(new Subscriber<ShopSettings>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_load_shop_profile_failed);
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                handleShopProfile(shopSettings);
            }

            void handleShopProfile(ShopSettings shopSettings) {
                if (shopSettings != null) {
                    // categoryType is read when the result arrives, not when the load started.
                    view.showShopCategory(shopSettings, categoryType);
                }
                // Cleared on both branches. A null result only skips the view update.
                view.setInProgress(false);
            }
        });
    }

    /**
     * Sends a ShopSettings that carries only the profile. Success is reported only when the emitted
     * Boolean is true.
     */
    public void saveShopProfile(ShopProfile shopProfile) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        ShopSettings shopSettings = new ShopSettings();
        shopSettings.shopProfile = shopProfile;
        updateShopSettingUseCase.setSettings(shopSettings, true);
        updateShopSettingUseCase.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_update_shop_profile_failed);
                AppLog.logException(e);
                // setSuccess(false) follows the toast, matching the false-result branch in
                // handleSaveResult.
                view.setSuccess(false);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleSaveResult(aBoolean);
            }

            void handleSaveResult(Boolean aBoolean) {
                view.setInProgress(false);
                // Boolean.TRUE.equals maps a null emission to false, so null takes the failure
                // branch instead of throwing on unboxing.
                boolean saved = Boolean.TRUE.equals(aBoolean);
                view.setSuccess(saved);
                if (!saved) {
                    MessageHelper.showToast(R.string.oc_error_update_shop_profile_failed);
                }
            }
        });
    }

    public void loadShopCategories() {
        // There is no in-progress guard, so this can overlap loadShopProfile or saveShopProfile.
        // Whichever callback finishes first clears the shared flag.
        view.setInProgress(true);
        shopCategoriesUseCase.subscribe(new Subscriber<List<OrderedLocalizedText>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged. The view gets no message and setShopCategories is not
                // called.
                AppLog.logException(e);
                view.setInProgress(false);
            }

            @Override
            public void onNext(List<OrderedLocalizedText> orderedLocalizedTexts) {
                handleShopCategories(orderedLocalizedTexts);
            }

            void handleShopCategories(List<OrderedLocalizedText> shopCategories) {
                // The list goes to the view as emitted, including null, and only then is the flag
                // cleared.
                view.setShopCategories(shopCategories);
                view.setInProgress(false);
            }
        });
    }

    public void loadProductCategories() {
        // Follows the same unguarded pattern as loadShopCategories, using the product-category use
        // case.
        view.setInProgress(true);
        productCategoriesUseCase.subscribe(new Subscriber<List<LocalizedText>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
            }

            @Override
            public void onNext(List<LocalizedText> localizedTexts) {
                handleProductCategories(localizedTexts);
            }

            void handleProductCategories(List<LocalizedText> categories) {
                // The list is passed to the view unchecked, including when it is null or empty.
                view.setProductCategories(categories);
                view.setInProgress(false);
            }
        });
    }

    /**
     * Stored for the next showShopCategory call; loadShopProfile resets it to 0 at its start.
     */
    public void setCategoryType(int presentationCategoryType) {
        this.categoryType = presentationCategoryType;
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        shopProfileUseCase.cancel();
        updateShopSettingUseCase.cancel();
        shopCategoriesUseCase.cancel();
        categoryTreeUseCase.cancel();
        productCategoriesUseCase.cancel();
        productCategoryTreeUseCase.cancel();
        // Clearing the flag after cancelling keeps a cut-off request from leaving the guards in
        // loadShopProfile and saveShopProfile returning early.
        view.setInProgress(false);
    }
}

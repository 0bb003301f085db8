package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.item.model.DeliveryUnavailableRecord;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

/**
 * Loads one item and saves its delivery availability, for the delivery availability screen.
 * The tasks are set through ItemEditPresenterBinder.
 */
public class ItemEditPresenter extends BasePresenter<ItemListView> {

    GetItemUseCase loadTask;
    SaveItemUseCase saveTask;
    private Item item;

    public ItemEditPresenter(ItemListView view) {
        super(view);
    }

    public void loadItem(String itemClientId) {
        view.showLoading();
        loadTask.setObserveChanges(false);
        loadTask.load(itemClientId, new Subscriber<Item>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.hideLoading();
                view.showError(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Item loaded) {
                view.hideLoading();
                if (loaded == null) {
                    view.showError(null);
                    return;
                }
                item = loaded;
                view.showData(loaded);
            }
        });
    }

    /**
     * Saves the item with the record as its delivery availability; on success the view closes
     * with the item.
     */
    public void updateAvailability(DeliveryUnavailableRecord record) {
        if (item == null || record == null) {
            return;
        }
        // linked to the item for delivery as DeliveryItemView.applyAvailability links it; a window
        // with no start picked starts now
        record.objectType = 1;
        record.objectCid = item.clientId;
        record.deliveryType = 2;
        if (record.unavailableStartTime == 0) {
            record.unavailableStartTime = TimeUtils.nowSeconds();
        }
        item.deliveryUnavailable = record;
        view.showLoading();
        saveTask.setRunInBackground(false);
        saveTask.save(item, new Subscriber<Item>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.hideLoading();
                view.showError(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Item saved) {
                view.hideLoading();
                view.setRefreshing(true);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadTask.cancel();
        saveTask.cancel();
    }
}

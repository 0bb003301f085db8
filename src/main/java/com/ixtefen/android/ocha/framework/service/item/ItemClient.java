/*
 * Wraps the item endpoints of ItemService: getItems sends a version request and
 * createOrUpdateItems sends item packs after a network check. Both pass the service call to
 * NetworkUtils.wrapRequest.
 */
package com.ixtefen.android.ocha.framework.service.item;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemDetail;
import com.ixtefen.android.ocha.framework.service.item.model.ItemSyncResponse;
import com.ixtefen.android.ocha.framework.service.item.model.ItemUpdateRequest;
import com.ixtefen.android.ocha.framework.service.item.model.ItemUpdateResponse;
import com.ixtefen.android.ocha.framework.service.item.model.ItemVersionRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class ItemClient {
    private ItemService service;

    public ItemClient(ItemService service) {
        this.service = service;
    }

    public Observable<ItemSyncResponse> getItems(long version) {
        ItemVersionRequest request = new ItemVersionRequest();
        request.itemVersion = version;
        return NetworkUtils.wrapRequest(service.getItems(request));
    }

    /**
     * With no network reported, returns a failed Observable holding NetworkException(-1) at once,
     * so no request body is built and the service is not called; getItems has no such check.
     */
    public Observable<ItemUpdateResponse> createOrUpdateItems(List<ItemDetail> itemDetails) {

        if (!NetworkUtils.isNetworkAvailable()) {
            return Observable.error(new NetworkException(-1));
        }

        ItemUpdateRequest request = new ItemUpdateRequest();
        request.itemPacks = itemDetails;
        return NetworkUtils.wrapRequest(service.createOrUpdateItems(request));
    }
}

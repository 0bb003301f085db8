/*
 * Retrofit interface for modifier sync: loadFromNetwork posts a version request to the get path
 * and updateItemModifier posts packs to the update path, each as a JSON body.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier;

import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierSyncResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdateRequest;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdateResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierVersionRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemModifierService {
    @POST("/api/modifier/get/")
    Observable<ItemModifierSyncResponse> loadFromNetwork(
            @Body ItemModifierVersionRequest request);

    /**
     * The reply type holds a mod_packs array on top of the SyncChangesResponse fields.
     */
    @POST("/api/modifier/update/")
    Observable<ItemModifierUpdateResponse> updateItemModifier(
            @Body ItemModifierUpdateRequest request);
}

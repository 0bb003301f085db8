/*
 * Retrofit interface for the item endpoints: two POST calls with serialized request objects as
 * bodies, and one multipart upload.
 */
package com.ixtefen.android.ocha.framework.service.item;

import com.ixtefen.android.ocha.framework.service.item.model.ItemSyncResponse;
import com.ixtefen.android.ocha.framework.service.item.model.ItemUpdateRequest;
import com.ixtefen.android.ocha.framework.service.item.model.ItemUpdateResponse;
import com.ixtefen.android.ocha.framework.service.item.model.ItemVersionRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ItemService {

    /**
     * The leading slash makes Retrofit resolve each path from the host root of the base URL,
     * dropping any path the base URL has.
     */
    @POST("/api/item/get/")
    Observable<ItemSyncResponse> getItems(
            @Body ItemVersionRequest request);

    @POST("/api/item/update/")
    Observable<ItemUpdateResponse> createOrUpdateItems(
            @Body ItemUpdateRequest request);

    /**
     * Sends text parts named uid, client_id and verify_code plus one file part; the reply is typed
     * as Object, so no model is bound to it.
     */
    @Multipart
    @POST("/api/v1/avatar/upload/")
    Observable<Object> uploadItemImage(@Part("uid") RequestBody uid,
                                        @Part("client_id") RequestBody clientId,
                                        @Part("verify_code") RequestBody verifyCode,
                                        @Part MultipartBody.Part image);
}

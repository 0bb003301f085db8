/*
 * Holds one page of order packs together with the sync data inherited from SyncChangesResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.order.response;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBeginResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPacksResponse extends SyncChangesResponse {
  /**
   * Gson accepts either the order_packs or the orders key for this list, so both response shapes
   * fill the same field.
   */
  @SerializedName(value = "order_packs", alternate = "orders")
  public List<OrderPack> orderPacks;

  @SerializedName("pagination")
  public PageBeginResponse pagination;
}

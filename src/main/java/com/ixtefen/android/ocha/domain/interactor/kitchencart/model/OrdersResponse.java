/*
 * Wraps the JSON orders array as untyped Objects, which Gson fills with generic maps, lists or
 * primitives.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersResponse {
    @SerializedName("orders")
    public List<Object> orders;
}

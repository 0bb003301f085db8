package com.ixtefen.android.ocha.framework.service.cart.model;

// Empty request body without any fields.
public class CartEmptyPayload {
}

package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Category of a mall product (MallProduct.category), read by Gson from the constant's name; a
 * category this app does not know reads as null.
 */
public enum PosMallProductType {
}

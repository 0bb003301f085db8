/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

public class CartPlaceholder {
}

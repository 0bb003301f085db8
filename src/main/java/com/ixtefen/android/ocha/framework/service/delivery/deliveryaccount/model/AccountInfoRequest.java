/*
 * Empty request body for the account-info endpoint; there is nothing to set.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model;

public class AccountInfoRequest {
}

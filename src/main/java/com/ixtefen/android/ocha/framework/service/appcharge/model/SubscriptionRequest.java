/*
 * Has no fields, so Gson sends it as an empty JSON object.
 */
package com.ixtefen.android.ocha.framework.service.appcharge.model;

public final class SubscriptionRequest {

}

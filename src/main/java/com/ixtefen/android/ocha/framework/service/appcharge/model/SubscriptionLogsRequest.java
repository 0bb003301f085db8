package com.ixtefen.android.ocha.framework.service.appcharge.model;

/**
 * Request body class for API '/api/subscription/v2/log/get/'
 */
public final class SubscriptionLogsRequest {

}

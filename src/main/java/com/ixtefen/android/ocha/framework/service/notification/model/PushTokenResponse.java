/*
 * Empty response type for the push token upload; its fields all come from ApiResponse.
 */
package com.ixtefen.android.ocha.framework.service.notification.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

public class PushTokenResponse extends ApiResponse {

}

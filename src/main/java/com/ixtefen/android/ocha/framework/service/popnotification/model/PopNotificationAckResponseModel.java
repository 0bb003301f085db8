/*
 * Has no fields and only an empty constructor, so an instance carries no data.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

public final class PopNotificationAckResponseModel {
	public PopNotificationAckResponseModel() {
	}

}

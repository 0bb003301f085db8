/*
 * Holds the three numbers sent to acknowledge a pop-up notification, with each field bound by Gson
 * to the snake_case JSON key in its SerializedName annotation. All fields are final and set only
 * through the primary constructor, so an instance never changes after it is built. equals and
 * hashCode both use all three fields.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PopNotificationAckRequestModel {
	@SerializedName(value ="perform_at")
	private final int performAt;
	@SerializedName(value ="popup_notification_id")
	private final int popUpNotificationId;
	@SerializedName(value ="shop_id")
	private final long shopId;

	public PopNotificationAckRequestModel(int performAt, int popUpNotificationId, long shopId) {
		this.performAt = performAt;
		this.popUpNotificationId = popUpNotificationId;
		this.shopId = shopId;
	}

	// Each set bit of mask replaces the matching argument with its default value.
	public PopNotificationAckRequestModel(int performAt, int popUpNotificationId, long shopId, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? 0 : performAt, (mask & 2) != 0 ? 0 : popUpNotificationId, (mask & 4) != 0 ? 0L : shopId);
	}

	public PopNotificationAckRequestModel() {
		// Mask 7 is binary 111, so bits 1, 2 and 4 are all set and every argument is replaced: the
		// result has performAt 0, popUpNotificationId 0 and shopId 0L, whatever values are passed.
		this(0, 0, 0, 7, null);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof PopNotificationAckRequestModel)) return false;
		PopNotificationAckRequestModel other = (PopNotificationAckRequestModel)object;
		if (this.performAt != other.performAt) return false;
		if (this.popUpNotificationId != other.popUpNotificationId) return false;
		if (this.shopId != other.shopId) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the fields in declaration order with multiplier 31; for example (1, 2, 3L) gives
		// (31*1+2)*31+3 = 1026.
		int result = Integer.hashCode(this.performAt);
		result = 31 * result + Integer.hashCode(this.popUpNotificationId);
		result = 31 * result + Long.hashCode(this.shopId);
		return result;
	}

	@Override
	public String toString() {
		return "PopNotificationAckRequestModel(platformType=" + performAt + ", popUpNotificationId=" + popUpNotificationId + ", shopId=" + shopId + ")";

	}

}

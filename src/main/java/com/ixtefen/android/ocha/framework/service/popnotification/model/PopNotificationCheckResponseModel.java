/*
 * Wraps the list of pop-up notifications read from the JSON key popup_notifications, alongside
 * whatever ApiResponse supplies. The list is the only state declared here and may be null. equals,
 * hashCode and toString look only at this list, so inherited fields never affect equality here.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PopNotificationCheckResponseModel extends ApiResponse {
	@SerializedName(value = "popup_notifications")
	private List<PopNotificationModel> popNotificationList;

	// Each set bit of mask replaces the matching argument with its default value.
	public PopNotificationCheckResponseModel(List popNotificationList, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : popNotificationList);
	}

	public List<PopNotificationModel> getPopNotificationList() {
		return this.popNotificationList;
	}

	public PopNotificationCheckResponseModel(List<PopNotificationModel> popNotificationList) {
		this.popNotificationList = popNotificationList;
	}

	public PopNotificationCheckResponseModel() {
		// Mask 1 sets the only default bit, so the list becomes null; a bare instance returns null
		// from getPopNotificationList until the field is filled, for example by Gson while
		// parsing.
		this((List)null, 1, (DefaultConstructorMarker)null);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof PopNotificationCheckResponseModel)) return false;
		PopNotificationCheckResponseModel other = (PopNotificationCheckResponseModel)object;
		// Intrinsics.areEqual is null-aware, so two instances whose lists are both null compare
		// equal.
		if (!Intrinsics.areEqual(this.popNotificationList, other.popNotificationList)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		List list = this.popNotificationList;
		// A null list hashes to 0, which keeps hashCode consistent with equals treating two null
		// lists as equal.
		return list != null ? list.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "PopNotificationCheckResponseModel(popNotificationList=" + popNotificationList + ")";
	}

}

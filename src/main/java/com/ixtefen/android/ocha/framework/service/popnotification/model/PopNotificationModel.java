/*
 * Describes one pop-up notification as sent by the server: a numeric id and type, then a title,
 * body and link label in two text sets (en_ and local_), plus one link value. Gson binds each
 * field to its JSON key. The primary constructor stores everything as given. The masked
 * constructor and the no-argument constructor fill in defaults of 0 and null. equals and hashCode
 * cover all nine fields, and toString prints them in declaration order.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PopNotificationModel {
	/**
	 * The only final field, so no code in this class changes it after construction; it is read
	 * back through getServerId.
	 */
	@SerializedName(value ="id")
	private final int serverId;
	@SerializedName(value ="notification_type")
	private int notificationType;
	/**
	 * The en_ and local_ fields form two parallel sets of title, body and link label, while the
	 * single hyperLink field below is not duplicated per set.
	 */
	@SerializedName(value ="en_title")
	private String enTitle;
	@SerializedName(value ="en_body")
	private String enBody;
	@SerializedName(value ="en_hyperlink_name")
	private String enHyperLinkName;
	@SerializedName(value ="local_title")
	private String localTitle;
	@SerializedName(value ="local_body")
	private String localBody;
	@SerializedName(value ="local_hyperlink_name")
	private String localHyperLinkName;
	@SerializedName(value ="hyperlink_link")
	private String hyperLink;

	public int getServerId() {
		return this.serverId;
	}

	public String getEnTitle() {
		return this.enTitle;
	}

	public String getEnBody() {
		return this.enBody;
	}

	public String getEnHyperLinkName() {
		return this.enHyperLinkName;
	}

	public String getLocalTitle() {
		return this.localTitle;
	}

	public String getLocalBody() {
		return this.localBody;
	}

	public String getLocalHyperLinkName() {
		return this.localHyperLinkName;
	}

	public String getHyperLink() {
		return this.hyperLink;
	}

	/**
	 * Stores every argument as is, without null checks, so any of the seven String fields may end
	 * up null.
	 */
	public PopNotificationModel(int serverId, int notificationType, String enTitle, String enBody, String enHyperLinkName, String localTitle, String localBody, String localHyperLinkName, String hyperLink) {
		this.serverId = serverId;
		this.notificationType = notificationType;
		this.enTitle = enTitle;
		this.enBody = enBody;
		this.enHyperLinkName = enHyperLinkName;
		this.localTitle = localTitle;
		this.localBody = localBody;
		this.localHyperLinkName = localHyperLinkName;
		this.hyperLink = hyperLink;
	}

	// Each set bit of mask replaces the matching argument with its default value.
	public PopNotificationModel(int serverId, int notificationType, String enTitle, String enBody, String enHyperLinkName, String localTitle, String localBody, String localHyperLinkName, String hyperLink, int mask, DefaultConstructorMarker marker) {
		// Bit n, counting from 0, selects parameter n+1: 0x1 serverId, 0x2 notificationType, 0x4
		// enTitle, up to 0x100 hyperLink. For example, mask 0x6 sets notificationType to 0 and
		// enTitle to null and keeps the rest.
		this((mask & 1) != 0 ? 0 : serverId, (mask & 2) != 0 ? 0 : notificationType, (mask & 4) != 0 ? null : enTitle, (mask & 8) != 0 ? null : enBody,
				(mask & 0x10) != 0 ? null : enHyperLinkName, (mask & 0x20) != 0 ? null : localTitle, (mask & 0x40) != 0 ? null : localBody,
				(mask & 0x80) != 0 ? null : localHyperLinkName, (mask & 0x100) != 0 ? null : hyperLink);
	}

	public PopNotificationModel() {
		// 511 is 0x1FF, all nine low bits set, so every field takes its default: both ints become
		// 0 and all seven Strings become null.
		this(0, 0, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 511, (DefaultConstructorMarker)null);
	}

	public boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof PopNotificationModel)) return false;
		PopNotificationModel other = (PopNotificationModel)object;
		// The two ints are compared first. The strings then go through null-aware
		// Intrinsics.areEqual, so two null values count as equal, and a null and a non-null value
		// do not.
		if (this.serverId != other.serverId) return false;
		if (this.notificationType != other.notificationType) return false;
		if (!Intrinsics.areEqual(this.enTitle, other.enTitle)) return false;
		if (!Intrinsics.areEqual(this.enBody, other.enBody)) return false;
		if (!Intrinsics.areEqual(this.enHyperLinkName, other.enHyperLinkName)) return false;
		if (!Intrinsics.areEqual(this.localTitle, other.localTitle)) return false;
		if (!Intrinsics.areEqual(this.localBody, other.localBody)) return false;
		if (!Intrinsics.areEqual(this.localHyperLinkName, other.localHyperLinkName)) return false;
		if (!Intrinsics.areEqual(this.hyperLink, other.hyperLink)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Same 31-multiplier fold as equals' field order, with a null String contributing 0 so
		// that equal objects with null fields still hash alike.
		int result = Integer.hashCode(this.serverId);
		result = 31 * result + Integer.hashCode(this.notificationType);
		result = 31 * result + ((this.enTitle == null ? 0 : this.enTitle.hashCode()));
		result = 31 * result + ((this.enBody == null ? 0 : this.enBody.hashCode()));
		result = 31 * result + ((this.enHyperLinkName == null ? 0 : this.enHyperLinkName.hashCode()));
		result = 31 * result + ((this.localTitle == null ? 0 : this.localTitle.hashCode()));
		result = 31 * result + ((this.localBody == null ? 0 : this.localBody.hashCode()));
		result = 31 * result + ((this.localHyperLinkName == null ? 0 : this.localHyperLinkName.hashCode()));
		result = 31 * result + ((this.hyperLink == null ? 0 : this.hyperLink.hashCode()));
		return result;
	}

	public String toString() {
		// Prints all nine fields, including notificationType, which has no getter; null Strings
		// appear as "null".
		return "PopNotificationModel(serverId=" + serverId + ", notificationType=" + notificationType + ", enTitle=" + enTitle + ", enBody=" + enBody + ", enHyperLinkName=" + enHyperLinkName + ", localTitle=" + localTitle + ", localBody=" + localBody + ", localHyperLinkName=" + localHyperLinkName + ", hyperLink=" + hyperLink + ")";
	}

}

/*
 * Holds one membership account as a Gson-mapped record. Each field is bound to a snake_case JSON
 * key through @SerializedName, and the class extends SyncEntity so it can be carried in sync
 * payloads. Values come in through the full constructor, through the mask constructor that
 * substitutes defaults, or through the no-argument constructor that defaults every field. copy
 * builds a fresh instance from fifteen values, and copyFields chooses, bit by bit, between an
 * existing member's value and a supplied one before delegating to copy. equals, hashCode and
 * toString all cover the same fifteen fields in the same order.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberAccountInfo extends SyncEntity {

	/**
	 * shopId, chainId and accountNumber are final and have no setters, so changing any of them
	 * means building a new instance through copy or copyFields.
	 */
	@SerializedName("shop_id")
	private final Long shopId;

	@SerializedName("chain_id")
	private final Long chainId;

	@SerializedName("name")
	private String name;

	@SerializedName("mobile_number")
	private String phoneNumber;

	@SerializedName("total_point")
	private Long totalPoint;

	@SerializedName("account_number")
	private final String accountNumber;

	@SerializedName("gender")
	private Integer gender;

	@SerializedName("birthday")
	private String birthday;

	/**
	 * photo has a getter but no setter, so it can only be set through a constructor, copy or
	 * copyFields.
	 */
	@SerializedName("photo")
	private SyncOperation photo;

	@SerializedName("address")
	private Address address;

	@SerializedName("customer_tax_id")
	private String customerTaxId;

	@SerializedName("customer_branch")
	private String customerBranch;

	@SerializedName("customer_tax_address")
	private String customerTaxAddress;

	/**
	 * The mask constructor defaults isActive to true, while the other wrapper fields default to
	 * zero, an empty string or null.
	 */
	@SerializedName("is_active")
	private Boolean isActive;

	@SerializedName("note")
	private String note;

	/**
	 * Stores every argument exactly as given, nulls included; no checks or defaults are applied
	 * here.
	 */
	public MemberAccountInfo(Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncOperation photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note) {
		this.shopId = shopId;
		this.chainId = chainId;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.totalPoint = totalPoint;
		this.accountNumber = accountNumber;
		this.gender = gender;
		this.birthday = birthday;
		this.photo = photo;
		this.address = address;
		this.customerTaxId = customerTaxId;
		this.customerBranch = customerBranch;
		this.customerTaxAddress = customerTaxAddress;
		this.isActive = isActive;
		this.note = note;
	}

	// Fills in the defaults for every argument whose bit is set in the mask
	public MemberAccountInfo(Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncOperation photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note, int mask, DefaultConstructorMarker marker) {
		// Bit 0x1 maps to shopId, 0x2 to chainId, and so on, doubling in parameter order up to
		// 0x4000 for note. For example, mask 0x2004 replaces only name with "" and isActive with
		// true, and the other thirteen arguments pass through unchanged, nulls included.
		this((mask & 0x1) != 0 ? Long.valueOf(0L) : shopId, (mask & 0x2) != 0 ? Long.valueOf(0L) : chainId, (mask & 0x4) != 0 ? "" : name, (mask & 0x8) != 0 ? "" : phoneNumber, (mask & 0x10) != 0 ? Long.valueOf(0L) : totalPoint, (mask & 0x20) != 0 ? "" : accountNumber, (mask & 0x40) != 0 ? Integer.valueOf(0) : gender, (mask & 0x80) != 0 ? "" : birthday, (mask & 0x100) != 0 ? null : photo, (mask & 0x200) != 0 ? null : address, (mask & 0x400) != 0 ? "" : customerTaxId, (mask & 0x800) != 0 ? "" : customerBranch, (mask & 0x1000) != 0 ? "" : customerTaxAddress, (mask & 0x2000) != 0 ? Boolean.valueOf(true) : isActive, (mask & 0x4000) != 0 ? "" : note);
	}


	public final Long getShopId() {
		return shopId;
	}

	public final Long getChainId() {
		return chainId;
	}


	public final void setName(String name) {
		this.name = name;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final String getName() {
		return name;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setTotalPoint(Long totalPoint) {
		this.totalPoint = totalPoint;
	}

	public final Long getTotalPoint() {
		return totalPoint;
	}


	public final String getAccountNumber() {
		return accountNumber;
	}

	public final void setGender(Integer gender) {
		this.gender = gender;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final Integer getGender() {
		return gender;
	}

	public final String getBirthday() {
		return birthday;
	}


	public final void setAddress(Address address) {
		this.address = address;
	}

	public final SyncOperation getPhoto() {
		return photo;
	}

	public final Address getAddress() {
		return address;
	}

	public final void setCustomerTaxId(String customerTaxId) {
		this.customerTaxId = customerTaxId;
	}

	public final String getCustomerTaxId() {
		return customerTaxId;
	}


	public final String getCustomerBranch() {
		return customerBranch;
	}

	public final void setCustomerTaxAddress(String customerTaxAddress) {
		this.customerTaxAddress = customerTaxAddress;
	}

	public final String getCustomerTaxAddress() {
		return customerTaxAddress;
	}


	/**
	 * The setter is named setActive while the getter is getIsActive; both act on the same isActive
	 * field.
	 */
	public final void setActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final Boolean getIsActive() {
		return isActive;
	}

	public final String getNote() {
		return note;
	}

	/**
	 * Reads serverId, a field not declared in this class and therefore inherited; it is not one of
	 * the fifteen JSON-mapped fields listed here.
	 */
	public final long getServerId() {
		return serverId;
	}

	/**
	 * 32767 is 0x7FFF, which sets all fifteen low mask bits, so every field takes its default.
	 * That gives 0 for shopId, chainId, totalPoint and gender, empty strings for the text fields,
	 * null for photo and address, and true for isActive.
	 */
	public MemberAccountInfo() {
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
	}

	/**
	 * Each set mask bit keeps member's current value at that position, and each clear bit takes
	 * the supplied argument. For example, 0x7FFB (all bits except 0x4) copies everything from
	 * member except name. member is read directly, so it must be non-null. The result always comes
	 * from copy and is therefore a new object.
	 */
	public static MemberAccountInfo copyFields(MemberAccountInfo member, Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncOperation photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note, int mask, Object marker) {
		return member.copy(((mask & 0x1) != 0) ? member.shopId : shopId, ((mask & 0x2) != 0) ? member.chainId : chainId, ((mask & 0x4) != 0) ? member.name : name, ((mask & 0x8) != 0) ? member.phoneNumber : phoneNumber, ((mask & 0x10) != 0) ? member.totalPoint : totalPoint, ((mask & 0x20) != 0) ? member.accountNumber : accountNumber, ((mask & 0x40) != 0) ? member.gender : gender, ((mask & 0x80) != 0) ? member.birthday : birthday, ((mask & 0x100) != 0) ? member.photo : photo, ((mask & 0x200) != 0) ? member.address : address, ((mask & 0x400) != 0) ? member.customerTaxId : customerTaxId, ((mask & 0x800) != 0) ? member.customerBranch : customerBranch, ((mask & 0x1000) != 0) ? member.customerTaxAddress : customerTaxAddress, ((mask & 0x2000) != 0) ? member.isActive : isActive, ((mask & 0x4000) != 0) ? member.note : note);
	}

	/**
	 * Goes through the primary constructor, so no defaults are applied; the Address and
	 * SyncOperation references are passed on as they are, not duplicated.
	 */
	public final MemberAccountInfo copy(Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncOperation photo, Address address, String taxId, String customerBranch, String taxAddress, Boolean isActive, String note) {
		return new MemberAccountInfo(shopId, chainId, name, phoneNumber, totalPoint, accountNumber, gender, birthday, photo, address, taxId, customerBranch, taxAddress, isActive, note);
	}

	/**
	 * Inherited SyncEntity state, serverId included, plays no part in equality; two accounts match
	 * when all fifteen fields here match.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof MemberAccountInfo)) {
			return false;
		}
		MemberAccountInfo memberAccountInfo = (MemberAccountInfo) other;
		// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
		// value. Fields are checked in declaration order, and the first mismatch returns false.
		if (!Intrinsics.areEqual(shopId, memberAccountInfo.shopId)) {
			return false;
		}
		if (!Intrinsics.areEqual(chainId, memberAccountInfo.chainId)) {
			return false;
		}
		if (!Intrinsics.areEqual(name, memberAccountInfo.name)) {
			return false;
		}
		if (!Intrinsics.areEqual(phoneNumber, memberAccountInfo.phoneNumber)) {
			return false;
		}
		if (!Intrinsics.areEqual(totalPoint, memberAccountInfo.totalPoint)) {
			return false;
		}
		if (!Intrinsics.areEqual(accountNumber, memberAccountInfo.accountNumber)) {
			return false;
		}
		if (!Intrinsics.areEqual(gender, memberAccountInfo.gender)) {
			return false;
		}
		if (!Intrinsics.areEqual(birthday, memberAccountInfo.birthday)) {
			return false;
		}
		if (!Intrinsics.areEqual(photo, memberAccountInfo.photo)) {
			return false;
		}
		if (!Intrinsics.areEqual(address, memberAccountInfo.address)) {
			return false;
		}
		if (!Intrinsics.areEqual(customerTaxId, memberAccountInfo.customerTaxId)) {
			return false;
		}
		if (!Intrinsics.areEqual(customerBranch, memberAccountInfo.customerBranch)) {
			return false;
		}
		if (!Intrinsics.areEqual(customerTaxAddress, memberAccountInfo.customerTaxAddress)) {
			return false;
		}
		if (!Intrinsics.areEqual(isActive, memberAccountInfo.isActive)) {
			return false;
		}
		return Intrinsics.areEqual(note, memberAccountInfo.note);
	}

	@Override
	public int hashCode() {
		// Folds the fields in the same order as equals with multiplier 31, counting null as 0, so
		// equal instances hash equally; int overflow simply wraps around.
		int result = shopId != null ? shopId.hashCode() : 0;
		result = result * 31 + (chainId != null ? chainId.hashCode() : 0);
		result = result * 31 + (name != null ? name.hashCode() : 0);
		result = result * 31 + (phoneNumber != null ? phoneNumber.hashCode() : 0);
		result = result * 31 + (totalPoint != null ? totalPoint.hashCode() : 0);
		result = result * 31 + (accountNumber != null ? accountNumber.hashCode() : 0);
		result = result * 31 + (gender != null ? gender.hashCode() : 0);
		result = result * 31 + (birthday != null ? birthday.hashCode() : 0);
		result = result * 31 + (photo != null ? photo.hashCode() : 0);
		result = result * 31 + (address != null ? address.hashCode() : 0);
		result = result * 31 + (customerTaxId != null ? customerTaxId.hashCode() : 0);
		result = result * 31 + (customerBranch != null ? customerBranch.hashCode() : 0);
		result = result * 31 + (customerTaxAddress != null ? customerTaxAddress.hashCode() : 0);
		result = result * 31 + (isActive != null ? isActive.hashCode() : 0);
		return result * 31 + (note != null ? note.hashCode() : 0);
	}

	@Override
	public String toString() {
		// Lists every field by name, so a logged instance shows phone number, birthday, tax id and
		// address in full.
		return "MemberAccountInfo(shopId=" + shopId + ", chainId=" + chainId + ", name=" + name + ", phoneNumber=" + phoneNumber + ", totalPoint=" + totalPoint + ", accountNumber=" + accountNumber + ", gender=" + gender + ", birthday=" + birthday + ", photo=" + photo + ", address=" + address + ", customerTaxId=" + customerTaxId + ", customerBranch=" + customerBranch + ", customerTaxAddress=" + customerTaxAddress + ", isActive=" + isActive + ", note=" + note + ")";
	}
}

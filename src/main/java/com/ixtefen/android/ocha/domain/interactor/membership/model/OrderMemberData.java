/*
 * Links an order, identified by orderCid, to a member and records the reward paid, as a
 * SyncHostEntity subclass. Six fields are mapped to JSON. amount, version, remark, reference and
 * tempValue are transient, so Gson leaves them out, and equals, hashCode and toString ignore them
 * as well. copy duplicates all eleven fields into a new object, while copyFrom merges through the
 * base class and then overwrites payReward.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import kotlin.jvm.internal.Intrinsics;

public final class OrderMemberData extends SyncHostEntity {

	/**
	 * uid, memberId and status are final with no setters; among the JSON fields, only clientTime,
	 * payReward and orderCid can change after construction.
	 */
	@SerializedName("uid")
	private final Long uid;

	@SerializedName("member_id")
	private final Long memberId;

	@SerializedName("client_time")
	private Long clientTime;

	@SerializedName("pay_reward")
	private Long payReward;

	@SerializedName("order_cid")
	private String orderCid;

	@SerializedName("status")
	private final Integer status;

	/**
	 * The constructor sets these to BigDecimal.ZERO, empty strings and 0L (version starts at 0),
	 * so their getters return non-null values until a setter stores null.
	 */
	private transient BigDecimal amount;
	private transient long version;
	private transient String remark;
	private transient String reference;
	private transient Long tempValue;

	public OrderMemberData(Long uid, Long memberId, Long clientTime, Long payReward, String orderCid, Integer status) {
		// Throws if orderCid is null, and setOrderCid applies the same check; hashCode relies on
		// this when it calls orderCid.hashCode() without a guard.
		Intrinsics.checkNotNullParameter(orderCid, "orderCid");
		this.uid = uid;
		this.memberId = memberId;
		this.clientTime = clientTime;
		this.payReward = payReward;
		this.orderCid = orderCid;
		this.status = status;
		amount = BigDecimal.ZERO;
		remark = "";
		reference = "";
		tempValue = 0L;
	}

	public final Long getMemberId() {
		return memberId;
	}

	public final void setClientTime(Long clientTime) {
		this.clientTime = clientTime;
	}

	public final Long getPayReward() {
		return payReward;
	}

	public final void setPayReward(Long payReward) {
		this.payReward = payReward;
	}

	public final void setOrderCid(String orderCid) {
		Intrinsics.checkNotNullParameter(orderCid, "<set-?>");
		this.orderCid = orderCid;
	}

	/**
	 * There is no null check here, unlike setOrderCid, so amount can be null after this call.
	 */
	public final void setAmount(BigDecimal paidAmount) {

		amount = paidAmount;
	}

	public final BigDecimal getAmount() {
		return amount;
	}

	public final void setVersion(long version) {
		this.version = version;
	}

	public final long getVersion() {
		return version;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setReference(String reference) {
		this.reference = reference;
	}

	public final String getReference() {
		return reference;
	}

	public final void setTempValue(Long tempValue) {
		this.tempValue = tempValue;
	}

	public final Long getTempValue() {
		return tempValue;
	}

	public final void copyFrom(OrderMemberData orderMemberData) {
		// The argument must be non-null. The base-class mergeByUpdTime runs first, and then
		// payReward is always taken from the argument; this method copies no other field declared
		// in this class, transient ones included.
		Intrinsics.checkNotNullParameter(orderMemberData, "dataModel");
		super.mergeByUpdTime(orderMemberData);
		payReward = orderMemberData.payReward;
	}

	public final OrderMemberData copy() {
		// The constructor resets the transient fields to their defaults, so they are copied over
		// afterwards. BigDecimal and String are immutable, so sharing the references does not link
		// the two objects. Inherited sync state is not copied here.
		OrderMemberData orderMemberData = new OrderMemberData(uid, memberId, clientTime, payReward, orderCid, status);
		orderMemberData.amount = amount;
		orderMemberData.version = version;
		orderMemberData.remark = remark;
		orderMemberData.reference = reference;
		orderMemberData.tempValue = tempValue;
		return orderMemberData;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof OrderMemberData)) {
			return false;
		}
		OrderMemberData orderMemberData = (OrderMemberData) other;
		// Only the six JSON fields are compared, so two records that differ only in amount, remark
		// or another transient field are equal.
		if (!Intrinsics.areEqual(uid, orderMemberData.uid)) {
			return false;
		}
		if (!Intrinsics.areEqual(memberId, orderMemberData.memberId)) {
			return false;
		}
		if (!Intrinsics.areEqual(clientTime, orderMemberData.clientTime)) {
			return false;
		}
		if (!Intrinsics.areEqual(payReward, orderMemberData.payReward)) {
			return false;
		}
		if (!Intrinsics.areEqual(orderCid, orderMemberData.orderCid)) {
			return false;
		}
		return Intrinsics.areEqual(status, orderMemberData.status);
	}

	@Override
	public int hashCode() {
		int statusHash = 0;
		// orderCid is hashed without a null check because the constructor and setter keep it
		// non-null; status is added after the chain, counting 0 when it is null.
		int hashCode = ((((((((((uid != null ? uid.hashCode() : 0) * 31) + (memberId != null ? memberId.hashCode() : 0)) * 31) + (clientTime != null ? clientTime.hashCode() : 0)) * 31) + (payReward != null ? payReward.hashCode() : 0)) * 31) + orderCid.hashCode()) * 31);
		if (status != null) {
			statusHash = status.hashCode();
		}
		return hashCode + statusHash;
	}

	@Override
	public String toString() {
		return "OrderMemberData(uid=" + uid + ", memberId=" + memberId + ", clientTime=" + clientTime + ", payReward=" + payReward + ", orderCid=" + orderCid + ", status=" + status + ")";
	}
}

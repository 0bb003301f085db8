/*
 * Value holder bundling a cash drawer session, an optional shop profile and a flag for printing.
 * All three fields are final, and equals, hashCode and toString are based on them.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;

import kotlin.jvm.internal.Intrinsics;

public final class CashDrawerSessionPrintingData {
	private final CashDrawerSession cashDrawerSession;
	private final ShopProfile shopProfile;
	/**
	 * PrintCashDrawerSessionInteractor fills this from FoodyPermissions.isFoodyOrderingReady, not
	 * from its own showRecordDelivery field.
	 */
	private final boolean showRecordDelivery;
	public CashDrawerSessionPrintingData(CashDrawerSession cashDrawerSession, ShopProfile shopProfile, boolean showRecordDelivery) {
		// The session must be non-null, or checkNotNullParameter throws. shopProfile may be null.
		Intrinsics.checkNotNullParameter(cashDrawerSession, "cashDrawerSession");
		
		this.cashDrawerSession = cashDrawerSession;
		this.shopProfile = shopProfile;
		this.showRecordDelivery = showRecordDelivery;
	}
	
	public final CashDrawerSession getCashDrawerSession() {
		return cashDrawerSession;
	}
	
	public final ShopProfile getShopProfile() {
		return shopProfile;
	}
	
	public final boolean getShowRecordDelivery() {
		return showRecordDelivery;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof CashDrawerSessionPrintingData))
			return false;
		CashDrawerSessionPrintingData data = (CashDrawerSessionPrintingData) other;
		// Intrinsics.areEqual treats two nulls as equal, which matters for the nullable
		// shopProfile.
		if (!Intrinsics.areEqual(cashDrawerSession, data.cashDrawerSession))
			return false;
		if (!Intrinsics.areEqual(shopProfile, data.shopProfile))
			return false;
		if (showRecordDelivery != data.showRecordDelivery) return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		// The session is hashed directly because it is known to be non-null. A null profile adds 0
		// and the flag adds 1 or 0; for example, a session hash h, a null profile and true give
		// (31*h)*31+1.
		int result = cashDrawerSession.hashCode();
		result = 31 * result + (shopProfile == null ? 0 : shopProfile.hashCode());
		result = 31 * result + (showRecordDelivery ? 1 : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return "CashDrawerSessionPrintingData(cashDrawerSession=" + cashDrawerSession + ", shopProfile=" + shopProfile + ", showRecordDelivery=" + showRecordDelivery + ")";
	}
}

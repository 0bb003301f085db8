/*
 * Serializable holder for the state of a dual-screen bill. It has a charge-info object, a
 * split-charge object and three show/split flags. The charge objects are created with the bill and
 * have no setters here, so callers change them in place through the getters. Each flag starts
 * false and is read and written only through its accessor pair.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;

import java.io.Serializable;
import java.math.BigDecimal;

public final class DualScreenBillData implements Serializable {
    private boolean isSplitAmount;
    /**
     * Created eagerly, so getChargeInfoData never returns null and every caller shares this one
     * instance.
     */
    private DualScreenChargeInfoData chargeInfoData = new DualScreenChargeInfoData();
    /**
     * Also created eagerly, so getSplitChargeInfoData never returns null.
     */
    private SplitChargeInfoData splitChargeInfoData = new SplitChargeInfoData();
    private MemberAccountInfo memberInfo;
    private OrderMemberData memberData;
    /**
     * Starts at zero rather than null.
     */
    private BigDecimal moneyCollected = BigDecimal.ZERO;
    private boolean isShowChargeResultView;
    private boolean isShowSplitAmountView;

    public final DualScreenChargeInfoData getChargeInfoData() {
        return this.chargeInfoData;
    }

    public final SplitChargeInfoData getSplitChargeInfoData() {
        return this.splitChargeInfoData;
    }

    public final void setSplitAmount(boolean isSplitAmount) {
        this.isSplitAmount = isSplitAmount;
    }

    public final boolean isSplitAmount() {
        return this.isSplitAmount;
    }

    public final void setShowChargeResultView(boolean isShowChargeResultView) {
        this.isShowChargeResultView = isShowChargeResultView;
    }

    public final boolean isShowChargeResultView() {
        return this.isShowChargeResultView;
    }

    public final void setShowSplitAmountView(boolean isShowSplitAmountView) {
        this.isShowSplitAmountView = isShowSplitAmountView;
    }

    public final boolean isShowSplitAmountView() {
        return this.isShowSplitAmountView;
    }
}

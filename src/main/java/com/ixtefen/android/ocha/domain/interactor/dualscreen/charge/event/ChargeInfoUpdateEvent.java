/*
 * Event whose payload is a DualScreenBillData, posted by ChargeInfoUpdateTask to carry updated
 * charge details.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeInfoUpdateEvent extends CommunicationEvent<DualScreenBillData> {

    public ChargeInfoUpdateEvent(DualScreenBillData dualScreenChargeInfoData) {
        super(dualScreenChargeInfoData);
        // Rejects a null bill, but only after super has already received it.
        Intrinsics.checkNotNullParameter(dualScreenChargeInfoData, "dualScreenChargeInfoData");
    }

}

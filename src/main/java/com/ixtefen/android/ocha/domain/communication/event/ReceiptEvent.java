/*
 * Carries ImsDeviceData as the event payload. The value goes to the base class with no check here.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;

public class ReceiptEvent extends CommunicationEvent<ImsDeviceData> {

    public ReceiptEvent(ImsDeviceData imsDeviceData) {
        super(imsDeviceData);
    }
}

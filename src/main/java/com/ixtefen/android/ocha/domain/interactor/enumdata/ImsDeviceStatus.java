package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Status of a rented (IMS) hardware device as the server sends it in ImsDeviceData.status;
 * IMS_STATUS_NA (0) means no rental is known.
 */
public enum ImsDeviceStatus {
    IMS_STATUS_NA(0),
    IMS_STATUS_LEASING(1);

    public final int id;

    ImsDeviceStatus(int id) {
        this.id = id;
    }
}

/*
 * Named group of devices from a subscription response. Its helpers scan the device list for the
 * earliest expiry and for the latest last payment time.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class DeviceGroup implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("devices")
    private List<DeviceInfo> deviceList;

    public DeviceGroup(String name, List<DeviceInfo> deviceList) {
        this.name = name;
        this.deviceList = deviceList;
    }

    public DeviceGroup() {
        this("", null);
    }

    public final String getName() {
        return name;
    }

    public final List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Returns the smallest expiry, or null when the list is null or empty. Example: expiries 300,
     * 100, 200 yield 100; the first element is harmlessly compared with itself.
     */
    public final Long getEarliestExpiry() {
        List<DeviceInfo> dList = this.deviceList;
        if (dList != null) {
            if (dList.size() > 1) {
                long temp = dList.get(0).getExpiry();
                Iterator<DeviceInfo> iterator = dList.iterator();
                while (iterator.hasNext()) {
                    DeviceInfo info = iterator.next();
                    if (info.getExpiry() < temp) {
                        temp = info.getExpiry();
                    }
                }
                return temp;
            } else if (dList.size() == 1) {
                return dList.get(0).getExpiry();
            }
        }
        return null;
    }

    public final Long getLatestLastPayDate() {
        List<DeviceInfo> dList = this.deviceList;
        if (dList != null) {
            if (dList.size() > 1) {
                // A null first date counts as 0, so with two or more devices the result is never
                // null: dates null, 50, 20 give 50, and all nulls give 0.
                Long temp = dList.get(0).getLastPayDate();
                if (temp == null) {
                    temp = 0L;
                }
                Iterator<DeviceInfo> iterator = dList.iterator();
                while (iterator.hasNext()) {

                    Long lastPayDate = iterator.next().getLastPayDate();
                    if (lastPayDate != null && lastPayDate > temp) {
                        temp = lastPayDate;
                    }
                }
                return temp;
            } else if (dList.size() == 1) {
                // A single device's date is returned as it is, so null can come back here even
                // though the multi-device path never returns null.
                return dList.get(0).getLastPayDate();
            }
        }
        return null;
    }
}

/*
 * Gson-mapped email entry with enable, verification and purpose fields. It can be copied field by
 * field and is ordered by add time.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

public class Email implements Comparable {
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("upd_time")
    public long updateTime;
    @SerializedName("enabled")
    public boolean enabled = true;
    @SerializedName("email")
    public String address;
    @SerializedName("verified")
    public boolean verified = false;
    @SerializedName("verification_send_time")
    public long verificationSendTime = 0;
    @SerializedName("purposes")
    public long purposes = 0;

    public Email() {
    }

    /**
     * Copies all seven fields from the given entry, which must be non-null.
     */
    public Email(Email email) {
        enabled = email.enabled;
        address = email.address;
        verified = email.verified;
        verificationSendTime = email.verificationSendTime;
        purposes = email.purposes;
        addTime = email.addTime;
        updateTime = email.updateTime;
    }

    /**
     * Compares the other entry's addTime against this one's. With this entry at 5 and the other at
     * 9 the result is positive, so this entry sorts after the other.
     */
    public int compareByAddTime(Email email) {
        // The times are compared as longs, so very large gaps still sort newest first.
        return Long.compare(email.addTime, addTime);
    }

    /**
     * Casts the raw argument, so comparing against a non-Email throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByAddTime((Email) o);
    }
}

/*
 * Serializable profile with a full name, mobile number and avatar text. The JSON key full_name
 * fills name, and the no-argument constructor makes every missing field an empty string.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserProfile implements Serializable {

    @SerializedName("full_name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("avatar")
    private String avatar;

    public UserProfile(String name, String mobile, String avatar) {
        this.name = name;
        this.mobile = mobile;
        this.avatar = avatar;
    }

    public UserProfile() {
        this("", "", "");
    }

    public final String getName() {
        return name;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getAvatar() {
        return avatar;
    }

}

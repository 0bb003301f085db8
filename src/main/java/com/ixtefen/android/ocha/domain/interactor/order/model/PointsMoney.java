/*
 * Immutable pair of a member point count and a money amount held as text, read and written by Gson
 * under the keys points and money.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

public final class PointsMoney {

    @SerializedName("points")
    private final long points;

    @SerializedName("money")
    private final String money;

    public PointsMoney(long points, String money) {
        this.points = points;
        this.money = money;
    }

    public final long getPoints() {
        return this.points;
    }

    public final String getMoney() {
        return this.money;
    }
}

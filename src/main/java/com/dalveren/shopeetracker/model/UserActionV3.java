package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.utils.GsonUtils;

/**
 * A v3 event: its data is the JSON of a TrackingEventV3.
 */
public class UserActionV3 extends UserAction {
    private final String data;

    protected UserActionV3(long id, String data) {
        super(id);
        this.data = data;
    }

    public static UserActionV3 create(TrackingEventV3 event) {
        return new UserActionV3(System.currentTimeMillis(), GsonUtils.toJson(event, false));
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getActionData() {
        return data;
    }
}

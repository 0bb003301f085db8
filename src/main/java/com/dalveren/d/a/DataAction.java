package com.dalveren.d.a;

import com.dalveren.shopeetracker.model.UserAction;

public class DataAction extends UserAction {
    private String data;

    public DataAction(long timestamp, String data) {
        super(timestamp);
        this.data = data;
    }

    @Override
    public String getActionData() {
        return data;
    }

    @Override
    public int getType() {
        return 4;
    }
}

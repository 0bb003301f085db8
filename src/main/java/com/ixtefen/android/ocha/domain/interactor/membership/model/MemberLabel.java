package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;

/**
 * A point rule attached to one object (an item): its rule type is a MemberPointRuleType bit mask
 * telling whether the object earns points on payment and whether it can be paid with points.
 */
public final class MemberLabel extends SyncEntity {
    @SerializedName("rule_type")
    private int ruleType;
    @SerializedName("object_type")
    private Integer objectType;
    @SerializedName("object_cid")
    private String objectId;
    @SerializedName("is_active")
    private boolean isActive = true;

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * The object of an item rule is the item's client id.
     */
    public String getItemId() {
        return objectId;
    }
}

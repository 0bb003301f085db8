/*
 * One sync operation read by Gson as an int action, a path and a content string.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyncOperation implements Serializable {

    @SerializedName("action")
    public int action;

    @SerializedName("path")
    public String path;

    @SerializedName("content")
    public String content;

    /**
     * Copies all three fields; a null op changes nothing.
     */
    public void copyFrom(SyncOperation op) {
        if (op == null) {
            return;
        }

        this.action = op.action;
        this.path = op.path;
        this.content = op.content;
    }
}

/*
 * Records a page name and its creation time as a value object that Gson serializes under the keys
 * page and createTime. equals, hashCode and toString all use both fields.
 */
package com.dalveren.hamster.base.apm.api.startup;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SplashPageInfo {

    @SerializedName("page")
    private String page;

    @SerializedName("createTime")
    private long createTime;

    public SplashPageInfo(String page, long createTime) {
        // page must be non-null, while createTime accepts any long.
        Intrinsics.checkNotNullParameter(page, "page");
        this.page = page;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SplashPageInfo) {
                SplashPageInfo other = (SplashPageInfo)obj;
                if (Intrinsics.areEqual(this.page, other.page) && this.createTime == other.createTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String page = this.page;
        // Example: page "a" (hash 97) with createTime 5 gives 97*31 + 5 = 3012.
        int result = ((page != null ? page.hashCode() : 0) * 31 + Long.hashCode(this.createTime));
        return result;
    }

    @Override
    public String toString() {
        return "SplashPageInfo(page=" + this.page + ", createTime=" + this.createTime + ")";
    }
}

/*
 * Gson-mapped receipt customization that holds watermark texts, footer and logo details along with
 * an update time and a dirty flag; it carries data only and has no logic.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.google.gson.annotations.SerializedName;

public class ReceiptSettings {
    @SerializedName("watermark")
    public LocalizedTexts watermark;
    @SerializedName("footer")
    public String footer;
    @SerializedName("upd_time")
    public long updateTime;
    @SerializedName("logo_data")
    public SyncOperation logoData;
    @SerializedName("logo_version")
    public long logoVersion;
    @SerializedName("image_purpose")
    public int imagePurpose;
    @SerializedName("dirty")
    public boolean dirty;
}

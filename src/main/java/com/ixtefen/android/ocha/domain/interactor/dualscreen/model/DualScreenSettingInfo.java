/*
 * Serializable dual-screen display setting, mapped by Gson. For each page (standby and bill) it
 * chooses between Ocha ads and imported files, and it lists the file paths for each page. copy()
 * returns an independent snapshot that callers can edit freely.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DualScreenSettingInfo implements Serializable {

  @SerializedName("standby_ad_use_ocha")
  public boolean standbyUseOcha;  // 待机页面 ad type 使用文件导入还是ocha

  @SerializedName("bill_page_ad_use_ocha")
  public boolean billPageUseOcha;    // 账单页面 ad type 使用文件导入还是ocha

  @SerializedName("standby_ad_path_list")
  public List<String> standbyPathList; // 待机页面文件路径的集合

  @SerializedName("bill_page_ad_path_list")
  public List<String> billPathList;  // 账单页面文件路径的集合

  @Override
  public String toString() {
    return "DualScreenSettingInfo{" +
        "standbyUseOcha=" + standbyUseOcha +
        ", billPageUseOcha=" + billPageUseOcha +
        ", standbyPathList=" + standbyPathList +
        ", billPathList=" + billPathList +
        '}';
  }

  public DualScreenSettingInfo() {
  }

  /**
   * The boxed arguments are unboxed into primitive fields, so passing null throws
   * NullPointerException; both path lists stay null.
   */
  public DualScreenSettingInfo(Boolean standbyUseOcha, Boolean billPageUseOcha) {
    this.standbyUseOcha = standbyUseOcha;
    this.billPageUseOcha = billPageUseOcha;
  }

  public DualScreenSettingInfo copy(){
    DualScreenSettingInfo copy = new DualScreenSettingInfo(this.standbyUseOcha, this.billPageUseOcha);
    // The copy always gets new ArrayLists, and a null source list becomes an empty one. So the
    // copy never has null lists, and editing its paths leaves this object unchanged; the String
    // elements are shared.
    copy.standbyPathList = new ArrayList<>();
    copy.billPathList = new ArrayList<>();
    if(this.standbyPathList != null) {
      copy.standbyPathList.addAll(this.standbyPathList);
    }

    if(this.billPathList != null) {
      copy.billPathList.addAll(this.billPathList);
    }

    return copy;
  }
}

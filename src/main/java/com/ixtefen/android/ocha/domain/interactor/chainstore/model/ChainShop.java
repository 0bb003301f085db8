/*
 * A serializable, Gson-mapped shop in a chain, with its id, owner uid, profile and integer type.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChainShop implements Serializable{

  @SerializedName("shop_id")
  public long id;
  @SerializedName("owner_uid")
  public long ownerUID;
  @SerializedName("profile")
  public ShopProfile profile;
  @SerializedName("shop_type")
  public int type;

  /**
   * Pairs NA, PRIMARY and BRANCH with the ids 0, 1 and 2, the values the int type field is
   * expected to hold.
   */
  public static enum ShopType{
    NA(0),PRIMARY(1),BRANCH(2);
    public int id;
    ShopType(int id){
      this.id = id;
    }
  }
}

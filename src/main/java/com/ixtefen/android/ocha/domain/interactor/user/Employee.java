/*
 * Staff account record synced with a server, its fields mapped to JSON keys through Gson's
 * SerializedName. Employees sort by full name.
 */
package com.ixtefen.android.ocha.domain.interactor.user;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class Employee extends SyncEntity implements Comparable {

  @SerializedName(value = "user_name")
  public String userName;

  @SerializedName(value = "full_name")
  public String fullName;

  @SerializedName(value = "contact_number")
  public String contactNumber;

  @SerializedName(value = "salt")
  public String salt;

  @SerializedName(value = "pwd_md5")
  public String pwdMd5;

  @SerializedName(value = "final_pwd_hash")
  public String finalPwdHash;

  @SerializedName(value = "staff_role")
  public int staffRole;

  @Override
  public int compareTo(Object another) {
    // Comparing with a non-Employee throws ClassCastException. The comparison itself happens in
    // copyFrom, which throws NullPointerException when either full name is null.
    Employee employee = (Employee) another;
    return copyFrom(employee);
  }

  // Orders employees by full name
  public int copyFrom(Employee another) {
    return fullName.compareTo(another.fullName);
  }
}

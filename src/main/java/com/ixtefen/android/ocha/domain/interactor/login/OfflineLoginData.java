/*
 * Holds the owner mobile, user name and password for one offline login attempt, with value
 * equality over all three fields. Only ownerMobile can change after construction, through
 * setOwnerMobile.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineLoginData
{
  private String ownerMobile;
  private final String password;
  private final String userName;
  
  public OfflineLoginData(String ownerMobile, String userName, String password)
  {
    this.ownerMobile = ownerMobile;
    this.userName = userName;
    this.password = password;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof OfflineLoginData)) {
      return false;
    }
    OfflineLoginData data = (OfflineLoginData)other;
    // Intrinsics.areEqual treats two nulls as equal, so null fields compare without throwing.
    if (!Intrinsics.areEqual(ownerMobile, data.ownerMobile)) {
      return false;
    }
    if (!Intrinsics.areEqual(userName, data.userName)) {
      return false;
    }
    if (!Intrinsics.areEqual(password, data.password)) {
      return false;
    }
    return true;
  }
  
  public final String getOwnerMobile()
  {
    return ownerMobile;
  }
  
  public final String getPassword()
  {
    return password;
  }
  
  public final String getUserName()
  {
    return userName;
  }
  
  @Override
  public int hashCode()
  {
    // The three field hashes are combined with multiplier 31, and a null password adds 0. For
    // example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
    int result = (ownerMobile.hashCode() * 31 + userName.hashCode()) * 31;
    return result + (password == null ? 0 : password.hashCode());
  }
  
  /**
   * Changing ownerMobile changes equals and hashCode, so an instance used as a key in a hash
   * collection must not be changed.
   */
  public final void setOwnerMobile(String ownerMobile)
  {
    this.ownerMobile = ownerMobile;
  }
  
  @Override
  public String toString()
  {
    return "OfflineLoginData(ownerMobile=" + ownerMobile + ", userName=" + userName + ", password=" + password + ")";
  }
}

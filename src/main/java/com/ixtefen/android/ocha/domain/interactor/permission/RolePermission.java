/*
 * Holds one role's allow or deny flag for each UserAction, keyed by the action's integer id. A new
 * instance grants every action. grant and revoke overwrite single entries, and the last call for
 * an id wins.
 */
package com.ixtefen.android.ocha.domain.interactor.permission;

import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RolePermission {

  @SerializedName("role")
  public UserRoleType role;

  @SerializedName("permissions")
  public Map<Integer, Boolean> permissions = new HashMap<Integer, Boolean>();

  public RolePermission() {
    for (UserAction action : UserAction.values()) {
      this.grant(action);
    }
  }

  public void grant(UserAction action) {
    permissions.put(action.id, true);
  }

  public void revoke(UserAction action) {
    permissions.put(action.id, false);
  }

  /**
   * The constructor puts every enum value into the map, so any action finds an entry here.
   */
  public boolean isAllowed(UserAction action) {
    return permissions.get(action.id);
  }

}

/*
 * Lists the actions that permission checks ask about, each with a fixed integer id that
 * RolePermission uses as its map key.
 */
package com.ixtefen.android.ocha.domain.interactor.permission;

public enum UserAction {
  NONE(0),

  EDIT_MENU(1), 
  VIEW_REPORT(2),
  VOID_TRANSACTION(3),
  CASHDRAWER_SETTING(4),
  STAFF_MANAGEMENT(5),
  TAX_SETTING(6),
  OPEN_BILL_SETTING(7),
  SHOP_PROFILE_SETTING(8),
  UPDATE_ROLE_TYPE(9),
  CHANGE_STAFF_PASSWORD(10),
  DELETE_STAFF_ACCOUNT(11),
  CHANGE_MANAGER_PASSWORD(12),
  DELETE_MANAGER_ACCOUNT(13),
  UPDATE_STAFF_INFO(14),
  UPDATE_MANAGER_INFO(15),
  ACTION_CASH_DRAWER_SETTING_READ(17),
  ACTION_CASH_DRAWER_SETTING_EDIT(18),
  INVENTORY_TURN_ON_OFF(19),
  INVENTORY_EDIT_INGREDIENT(20),
  ORDER_PAPER(21),
  CHARGE(22),
  VIEW_INVENTORY(23),
  VIEW_ACTIVITY(24),
  PRINTER_SETTING(25),
  CHANGE_HOST_SETTING(26),
  E_PAYMENTS(27),
  PRINTER_BY_ITEM_SETTING(28),

  // --- Member actions ---
  ACTION_MEMBER_FEATURE_USE(71),
  // --- Member detail ---
  ACTION_MEMBER_CORE_DETAIL_VIEW(72),
  ACTION_MEMBER_CORE_DETAIL_EDIT(73),
  // --- Member settings ---
  ACTION_MEMBER_SETTING_VIEW(74),
  ACTION_MEMBER_SETTING_EDIT(75),

  ACTION_MEMBER_EDIT_NOW_ITEM(1001),

  // --- Transaction actions --
  REFUND_EPAYMENT_TRANSACTION(2001),

  // ---- Setting actions ----
  CHECK_SETTING_DUAL_SCREEN_PERMISSION(3001);
  
  /**
   * Ids are not contiguous: 16 is skipped, member actions use 71 to 75, and later groups start at
   * 1001, 2001 and 3001. Changing an id changes the key under which the grant and revoke calls
   * store that action.
   */
  public final int id;
  
  private UserAction(int id) {
    this.id = id;
  }
  
  /**
   * Scans the values in declaration order and returns the first action with a matching id. An id
   * with no action, such as 16, returns NONE instead of null.
   */
  public UserAction getById(int id) {
    for (UserAction action : UserAction.values()) {
      if (action.id == id) {
        return action;
      }
    }
    return NONE;
  }
}

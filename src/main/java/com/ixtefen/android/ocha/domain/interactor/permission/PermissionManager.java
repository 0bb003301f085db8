/*
 * Decides whether the logged-in user's role may perform a UserAction. A lazily built singleton
 * holds one RolePermission per listed role. Each entry starts with every action granted, and
 * initRoles then revokes the actions that role may not use. hasPermission finds the entry whose
 * role equals LoginSession.getRoleType() and asks it. A role with no entry, including a null role
 * type, gets false. The role list is private and only initRoles writes it, so after publication
 * callers only read it.
 */
package com.ixtefen.android.ocha.domain.interactor.permission;

import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /**
     * One entry per role: shop owner, chain owner, shop manager, shop staff and shop waiter. The
     * list is searched in this order, and the first match wins.
     */
    private List<RolePermission> roles;
    /**
     * volatile is what makes the double-checked locking in getInstance work, because a thread that
     * reads a non-null instance also sees the roles list built before it was assigned.
     */
    private static volatile PermissionManager instance;

    // access singleton instance
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    // double check
                    PermissionManager manager = new PermissionManager();
                    // Roles are filled before the instance is published, so other threads' first
                    // null check never sees an empty list.
                    manager.initRoles();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Builds the table by subtraction: each new RolePermission already grants every UserAction, so
     * each role only lists what it loses. A newly added UserAction is therefore allowed for every
     * role until it is revoked here.
     */
    private void initRoles() {
        roles = new ArrayList<>();
        RolePermission permissions;

        // The shop owner loses only member setting editing.
        permissions = new RolePermission();
        permissions.role = UserRoleType.SHOP_OWNER;
        permissions.revoke(UserAction.ACTION_MEMBER_SETTING_EDIT);
        roles.add(permissions);

        // The chain owner revokes nothing, so hasPermission returns true for every action when
        // this role is logged in.
        permissions = new RolePermission();
        permissions.role = UserRoleType.CHAIN_OWNER;
        roles.add(permissions);

        permissions = new RolePermission();
        // The shop manager may do what the owner can, except manage or change other managers'
        // accounts and edit member settings.
        permissions.role = UserRoleType.SHOP_MANAGER;
        permissions.revoke(UserAction.DELETE_MANAGER_ACCOUNT);
        permissions.revoke(UserAction.CHANGE_MANAGER_PASSWORD);
        permissions.revoke(UserAction.UPDATE_MANAGER_INFO);
        permissions.revoke(UserAction.ACTION_MEMBER_SETTING_EDIT);

        roles.add(permissions);

        permissions = new RolePermission();
        // Staff keep charging, viewing reports, inventory and activity, the printer setting and
        // the member view and use actions, but lose menu, staff, tax, profile, inventory-editing
        // and the other settings listed below.
        permissions.role = UserRoleType.SHOP_STAFF;
        permissions.revoke(UserAction.EDIT_MENU);
        permissions.revoke(UserAction.VOID_TRANSACTION);
        permissions.revoke(UserAction.STAFF_MANAGEMENT);
        permissions.revoke(UserAction.TAX_SETTING);
        permissions.revoke(UserAction.OPEN_BILL_SETTING);
        permissions.revoke(UserAction.SHOP_PROFILE_SETTING);
        permissions.revoke(UserAction.UPDATE_ROLE_TYPE);
        permissions.revoke(UserAction.DELETE_STAFF_ACCOUNT);
        permissions.revoke(UserAction.DELETE_MANAGER_ACCOUNT);
        permissions.revoke(UserAction.CHANGE_STAFF_PASSWORD);
        permissions.revoke(UserAction.CHANGE_MANAGER_PASSWORD);
        permissions.revoke(UserAction.UPDATE_STAFF_INFO);
        permissions.revoke(UserAction.UPDATE_MANAGER_INFO);
        permissions.revoke(UserAction.ACTION_CASH_DRAWER_SETTING_EDIT);
        permissions.revoke(UserAction.INVENTORY_TURN_ON_OFF);
        permissions.revoke(UserAction.INVENTORY_EDIT_INGREDIENT);
        permissions.revoke(UserAction.ORDER_PAPER);
        permissions.revoke(UserAction.E_PAYMENTS);
        permissions.revoke(UserAction.PRINTER_BY_ITEM_SETTING);
        permissions.revoke(UserAction.ACTION_MEMBER_CORE_DETAIL_EDIT);
        permissions.revoke(UserAction.ACTION_MEMBER_SETTING_EDIT);

        permissions.revoke(UserAction.ACTION_MEMBER_EDIT_NOW_ITEM);
        permissions.revoke(UserAction.REFUND_EPAYMENT_TRANSACTION);
        permissions.revoke(UserAction.CHECK_SETTING_DUAL_SCREEN_PERMISSION);

        roles.add(permissions);

        permissions = new RolePermission();
        // The waiter gets the staff list plus the cash drawer read and general setting, charging,
        // inventory and activity viewing and host setting changes. Of the actions listed in
        // UserAction, this leaves VIEW_REPORT, PRINTER_SETTING, NONE and the member feature,
        // detail-view and setting-view actions.
        permissions.role = UserRoleType.SHOP_WAITER;
        permissions.revoke(UserAction.EDIT_MENU);
        permissions.revoke(UserAction.VOID_TRANSACTION);
        permissions.revoke(UserAction.CASHDRAWER_SETTING);
        permissions.revoke(UserAction.STAFF_MANAGEMENT);
        permissions.revoke(UserAction.TAX_SETTING);
        permissions.revoke(UserAction.OPEN_BILL_SETTING);
        permissions.revoke(UserAction.SHOP_PROFILE_SETTING);
        permissions.revoke(UserAction.UPDATE_ROLE_TYPE);
        permissions.revoke(UserAction.DELETE_STAFF_ACCOUNT);
        permissions.revoke(UserAction.DELETE_MANAGER_ACCOUNT);
        permissions.revoke(UserAction.CHANGE_STAFF_PASSWORD);
        permissions.revoke(UserAction.CHANGE_MANAGER_PASSWORD);
        permissions.revoke(UserAction.UPDATE_STAFF_INFO);
        permissions.revoke(UserAction.UPDATE_MANAGER_INFO);
        permissions.revoke(UserAction.ACTION_CASH_DRAWER_SETTING_READ);
        permissions.revoke(UserAction.ACTION_CASH_DRAWER_SETTING_EDIT);
        permissions.revoke(UserAction.INVENTORY_TURN_ON_OFF);
        permissions.revoke(UserAction.INVENTORY_EDIT_INGREDIENT);
        permissions.revoke(UserAction.ORDER_PAPER);
        permissions.revoke(UserAction.CHARGE);
        permissions.revoke(UserAction.VIEW_INVENTORY);
        permissions.revoke(UserAction.VIEW_ACTIVITY);
        permissions.revoke(UserAction.CHANGE_HOST_SETTING);
        permissions.revoke(UserAction.E_PAYMENTS);
        permissions.revoke(UserAction.PRINTER_BY_ITEM_SETTING);
        permissions.revoke(UserAction.ACTION_MEMBER_CORE_DETAIL_EDIT);
        permissions.revoke(UserAction.ACTION_MEMBER_SETTING_EDIT);

        permissions.revoke(UserAction.ACTION_MEMBER_EDIT_NOW_ITEM);
        permissions.revoke(UserAction.REFUND_EPAYMENT_TRANSACTION);
        permissions.revoke(UserAction.CHECK_SETTING_DUAL_SCREEN_PERMISSION);

        roles.add(permissions);
    }

    /**
     * Linear scan over the five roles per call. For example, with SHOP_STAFF logged in, EDIT_MENU
     * finds the staff entry, whose map holds false, so the method returns false. With CHAIN_OWNER
     * it returns true.
     */
    public static boolean hasPermission(UserAction action) {
        PermissionManager.getInstance();
        RolePermission permissions = null;
        for (RolePermission rolePermission : PermissionManager.getInstance().roles) {
            // Enum identity comparison, so a null role type from the session matches no entry and
            // leaves permissions null.
            if (rolePermission.role == LoginSession.getRoleType()) {
                permissions = rolePermission;
                break;
            }
        }
        // The null check turns an unlisted role into a denial instead of a lookup on a missing
        // entry.
        return permissions != null && permissions.isAllowed(action);
    }
}

/*
 * User roles with id 0 for none and powers of two from 1 to 16, plus checks of which roles may do
 * what.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

public enum UserRoleType {
    ROLE_NA(0),
    SHOP_OWNER(1),
    SHOP_STAFF(2),
    SHOP_MANAGER(4),
    CHAIN_OWNER(8),
    SHOP_WAITER(16);

    public final int id;

    UserRoleType(int id) {
        this.id = id;
    }

    /**
     * Matches one id exactly, so an unknown or combined value such as 5 returns null.
     */
    public static UserRoleType getById(int id) {
        for (UserRoleType type : UserRoleType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public boolean isOwner() {
        return id == SHOP_OWNER.id || id == CHAIN_OWNER.id;
    }

    /**
     * only shop owner, chain owner and shop manager can request AirPay TC
     */
    public boolean canRequestAirPayTC() {
        return id == SHOP_OWNER.id || id == CHAIN_OWNER.id || id == SHOP_MANAGER.id;
    }

    /**
     * Allows the same three roles as canRequestAirPayTC; staff and waiters get false.
     */
    public boolean canSeeNotificationOnPos() {
        return id == SHOP_OWNER.id || id == CHAIN_OWNER.id || id == SHOP_MANAGER.id;
    }

    /**
     * owners and shop manager can extend subscription.
     */
    public boolean canExtendSubscription() {
        // Gives the same result as canSeeNotificationOnPos, written through isOwner.
        return isOwner() || id == SHOP_MANAGER.id;
    }
}

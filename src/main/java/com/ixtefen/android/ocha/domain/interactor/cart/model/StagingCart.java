/*
 * Holds a cart being edited before its changes are saved, layering pending items, a target table,
 * customer count, note, member and extra fees over the committed fields inherited from Cart. The
 * setters for these pending values raise the dirty flag, and queries such as counts, quantities,
 * checkout eligibility and membership combine committed and staged data, with staged values
 * winning where both exist. copyFromCartAndGrid merges an incoming Cart into this one, remaps
 * replaced discount ids in staged items and re-applies or removes discounts from the previous
 * usages, using modifier data from a GridState. buildSignature reduces the combined state to a
 * string and also stores a shorter prefix of it in revertableSignature.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DO NOT ADD NEW FIELDS HERE!
 * Use {@link Cart} instead.
 */
public class StagingCart extends Cart {
    public List<CartItem> stagingItems;//Items not yet merged into cartItems
    public boolean dirty = false;//Indicate that the cart has unsaved staging changes
    public boolean revertable = false;
    public TableAreaOrderRecord stagingTable;//table to move to; added to tableInfos by applyStagingTable
    /**
     * Kept as text; isCustomerCountChanged parses it with Integer.parseInt only when it is
     * non-empty.
     */
    public String newCustomerCount;
    /**
     * Null means no pending note; setNewNote turns null into an empty string, so an empty value
     * still counts as a change against a non-empty committed note.
     */
    public String newNote;
    /**
     * When non-null this overrides membership in getMembershipId, hasMembership and
     * buildSignature, and a disabled entry here marks the member as removed.
     */
    public CartMemberData stagingMember;
    /**
     * When present, entries here hide committed cartModifiers with the same extraFeeId in
     * getActiveExtraFees, and a non-empty list replaces cartModifiers entirely in buildSignature.
     */
    public List<CartExtraFee> stagingExtraFees;

    /**
     * Stamps a new cart with the current session values; the copy constructor and copyFromCart do
     * this only for fields still at zero.
     */
    public StagingCart() {
        this.deviceId = LoginSession.getValidUntil();
        this.uid = LoginSession.getExpiresAt();
        this.appType = LoginSession.getApplicationType().id;
    }

    /**
     * Items and extra fees are deep-copied through copyItems and the CartExtraFee copy
     * constructor, while stagingTable and stagingMember are shared by reference with the source.
     */
    public StagingCart(StagingCart another) {
        super(another);

        // Session values fill only the ids the copied cart left at zero, so non-zero ids from the
        // source are kept.
        if (deviceId == 0) {
            deviceId = LoginSession.getValidUntil();
        }
        if (uid == 0) {
            uid = LoginSession.getExpiresAt();
        }
        if (appType == 0) {
            appType = LoginSession.getApplicationType().id;
        }
        stagingItems = copyItems(another.stagingItems);
        dirty = another.dirty;
        stagingTable = another.stagingTable;
        newCustomerCount = another.newCustomerCount;
        newNote = another.newNote;
        stagingMember = another.stagingMember;

        // Built fresh even when the source list is null, so the copy always ends with a non-null,
        // possibly empty list.
        stagingExtraFees = new ArrayList<>();
        if (another.stagingExtraFees != null && !another.stagingExtraFees.isEmpty()) {
            for (CartExtraFee cartExtraFee : another.stagingExtraFees) {
                CartExtraFee cartExtraFea = new CartExtraFee(cartExtraFee);
                stagingExtraFees.add(cartExtraFea);
            }
        }
    }

    /**
     * Check whether current cart can be placed as a new order.
     */
    public boolean canCheckout() {
        // An empty cart cannot check out even if its total is zero. Only enabled staged items
        // count.
        if (!hasEnabledItems(cartItems) && !hasEnabledItems(stagingItems)) {
            return false;
        }
        // Without a displayed total the cart cannot check out; below, a negative total also fails
        // while exactly zero passes.
        if (totalDisplay == null) {
            return false;
        }
        // Example: total 0 with one enabled unweighed item passes; total 0 with an enabled
        // weighted item of weight 0 fails through hasZeroWeightItem.
        return totalDisplay.compareTo(BigDecimal.ZERO) >= 0 && !hasZeroWeightItem();
    }

    @Override
    public boolean hasZeroWeightItem() {
        if (super.hasZeroWeightItem()) {
            return true;
        }
        // Extends the committed-item check to staged items, skipping disabled ones; compareTo is
        // used instead of equals so that 0 and 0.000 both match regardless of scale.
        if (hasStagingItems()) {
            for (CartItem cartItem : this.stagingItems) {
                if (!cartItem.enabled) {
                    continue;
                }
                if (cartItem.isWeighted() && cartItem.weight.abs().compareTo(BigDecimal.ZERO) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first enabled item; a null or empty list gives false.
     */
    private static boolean hasEnabledItems(List<CartItem> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (CartItem cartItem : items) {
            if (cartItem.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long countEnabledItems() {
        long countItems = super.countEnabledItems();
        // Only enabled staged items are counted here, like the enabled-only count from the
        // superclass.
        if (stagingItems != null) {
            for (CartItem cartItem : stagingItems) {
                if (cartItem.enabled) {
                    countItems++;
                }
            }
        }
        return countItems;
    }

    public boolean isDineInOrder() {
        return dineType == DineType.DINE_IN.id;
    }

    public boolean hasStagingTable() {
        return stagingTable != null;
    }

    public boolean hasStagingItems() {
        return stagingItems != null && !stagingItems.isEmpty();
    }

    /**
     * The dirty flag alone, for example from setNewNote on an otherwise empty cart, makes the cart
     * not pristine.
     */
    public boolean isPristine() {
        return !dirty && (stagingItems == null || stagingItems.isEmpty()) && (cartItems == null || cartItems.isEmpty());
    }

    /**
     * Returns cart discounts, not items: the list comes from
     * CartDiscountUtils.getAppliedCartDiscounts for this cart.
     */
    public List<CartDiscount> getCartItemList() {
        return CartDiscountUtils.getAppliedCartDiscounts(this);
    }

    /**
     * Returns only the active extra fee
     **/
    public List<CartExtraFee> getActiveExtraFees() {
        // Staged fees take precedence over committed modifiers with the same extraFeeId, even when
        // the staged one is disabled. Example: staged A disabled, committed A and B enabled gives
        // a result holding only B.
        List<CartExtraFee> xtraList = new ArrayList<>();
        Map<String, CartExtraFee> stagingXtraMap = new HashMap<>();
        if (stagingExtraFees != null && !stagingExtraFees.isEmpty()) {
            for (CartExtraFee xtraFee : stagingExtraFees) {
                if (xtraFee.enabled) {
                    xtraList.add(xtraFee);
                }
                // Disabled staged fees are still keyed here so that they hide the committed fee of
                // the same id.
                stagingXtraMap.put(xtraFee.extraFeeId, xtraFee);
            }
        }
        if (cartModifiers != null && !cartModifiers.isEmpty()) {
            for (CartExtraFee cartModifier : cartModifiers) {
                CartExtraFee stagingXtraFee = stagingXtraMap.get(cartModifier.extraFeeId);
                if (cartModifier.enabled && stagingXtraFee == null) {
                    xtraList.add(cartModifier);
                }
            }
        }
        return xtraList;
    }

    /**
     * Copies through copyFrom, then refills only the ids that arrived as zero from the session,
     * whereas copyFromCartAndGrid overwrites them unconditionally.
     */
    public synchronized void copyFromCart(Cart cart) {
        copyFrom(cart);
        if (deviceId == 0) {
            deviceId = LoginSession.getValidUntil();
        }
        if (uid == 0) {
            uid = LoginSession.getExpiresAt();
        }
        if (appType == 0) {
            appType = LoginSession.getApplicationType().id;
        }
    }

    public synchronized void copyFromCartAndGrid(Cart cart, GridState gridState) {
        // The cast binds the call to the copyFrom accepting SyncHostEntity; cart fields are then
        // assigned one by one below, with items deep-copied and tableInfos, membership and
        // modifiers shared by reference.
        copyFrom((SyncHostEntity) cart);
        this.uid = LoginSession.getExpiresAt();
        this.deviceId = LoginSession.getValidUntil();
        this.appType = LoginSession.getApplicationType().id;
        // With a null cart only the copyFrom call and the session ids take effect.
        if (cart != null) {
            tableInfos = cart.tableInfos;
            customerCount = cart.customerCount;
            name = cart.name;
            note = cart.note;
            tableNumber = cart.tableNumber;
            totalPrice = cart.totalPrice;
            dineType = cart.dineType;
            clientTime = cart.clientTime;
            cartItems = copyItems(cart.cartItems);
            membership = cart.membership;
            setQueueNumber(cart.getQueueNumber());

            extraData = new ExtraData(cart.extraData);

            //don't want to do unnecessary null check everywhere
            if (percentDiscountUsageList == null) {
                percentDiscountUsageList = new ArrayList<>();
            }
            if (priceDiscountUsageList == null) {
                priceDiscountUsageList = new ArrayList<>();
            }
            if (cartCharges == null) {
                cartCharges = new ArrayList<>();
            }

            //update modifiers
            this.cartModifiers = cart.cartModifiers;

            //previous
            List<DiscountUsage> prevPercentUsageList = percentDiscountUsageList;
            // Snapshots of the local usages and charges taken before the incoming ones replace
            // them; they drive the re-apply and remove loops at the end.
            List<DiscountUsage> prevPriceUsageList = priceDiscountUsageList;
            List<CartDiscount> prevCharges = cartCharges;

            //update new usage list
            percentDiscountUsageList = cart.percentDiscountUsageList;
            priceDiscountUsageList = cart.priceDiscountUsageList;

            // Ids of the incoming price usages; an active local price usage whose id appears here
            // is not applied a second time below.
            Set<String> newPriceUsageId = new HashSet<>();
            if (cart.priceDiscountUsageList != null) {
                for (DiscountUsage discountUsage : cart.priceDiscountUsageList) {
                    newPriceUsageId.add(discountUsage.cartDiscountId);
                }
            }
            //merge the local cart charges with the given cart's charges
            FirstSecondPair<List<CartDiscount>, HashMap<String, String>> result = CartDiscountUtils.mergeCartDiscounts(cartCharges, cart.cartCharges);
            //update cart data
            cartCharges = result.first;
            if (result.second != null && !result.second.isEmpty()) { //cart discounts were replaced with new ones, replace usages
                if (stagingItems != null && !stagingItems.isEmpty()) {
                    // Each replaced id (key) is rewritten to its new id (value) across staged
                    // items, so items keep referring to a discount present after the merge.
                    HashMap<String, String> newIdMap = result.second;
                    Set<String> oldUsageIds = newIdMap.keySet();
                    for (String oldId : oldUsageIds) {
                        String newId = newIdMap.get(oldId);
                        CartDiscountUtils.replaceDiscountUsageId(stagingItems, oldId, newId);
                    }
                }
            }

            /** Re-calc discounts from the given cart
             * percentDiscountUsage are applied only when there is any staged item in the cart
             **/

            //first, map given cart discounts with clientId
            Map<String, CartDiscount> serverDiscountMap = new HashMap<>();
            // Indexed by clientId, which is the value DiscountUsage.cartDiscountId holds.
            for (CartDiscount serverCartDisc : cart.cartCharges) {
                serverDiscountMap.put(serverCartDisc.clientId, serverCartDisc);
            }
            //apply percentDiscountUsageList
            if (cart.percentDiscountUsageList != null && !cart.percentDiscountUsageList.isEmpty()) {
                // Incoming percent usages affect only staged items and only when active; the
                // modifier entry is looked up in gridState by the discount's discountId.
                if (stagingItems != null && !stagingItems.isEmpty()) {
                    for (DiscountUsage percentUsage : cart.percentDiscountUsageList) {
                        if (percentUsage.isActive) {
                            CartDiscount cartDiscMeta = serverDiscountMap.get(percentUsage.cartDiscountId);
                            CartDiscountUtils.applyUsageToItems(percentUsage.cartDiscountId,
                                    gridState.modifierMap.get(cartDiscMeta.discountId), stagingItems);
                        }
                    }
                }
            }

            //then, map prev cart discount
            Map<String, CartDiscount> clientDiscountMap = new HashMap<>();
            // Built from the pre-merge local charges, so local usages resolve to the discount
            // objects they were recorded against.
            for (CartDiscount clientCartDisc : prevCharges) {
                clientDiscountMap.put(clientCartDisc.clientId, clientCartDisc);
            }

            //re-apply active previous cart discounts, remove inactive ones
            //update %-discounts
            for (DiscountUsage clientUsage : prevPercentUsageList) {
                // Active local percent usages are re-applied to this cart and inactive ones
                // removed; unlike price usages, this happens even if the incoming cart carries the
                // same id.
                CartDiscount clientCartDiscount = clientDiscountMap.get(clientUsage.cartDiscountId);
                if (clientUsage.isActive) {
                    CartDiscountUtils.applyDiscountEntry(this, clientCartDiscount,
                            gridState.modifierMap.get(clientCartDiscount.discountId));
                } else {
                    CartDiscountUtils.removeCartDiscount(this, clientCartDiscount);
                }
            }
            //update $-discounts
            for (DiscountUsage clientUsage : prevPriceUsageList) {
                CartDiscount clientCartDiscount = clientDiscountMap.get(clientUsage.cartDiscountId);
                if (clientUsage.isActive) {
                    if (!newPriceUsageId.contains(clientUsage.cartDiscountId)) {  //only apply usages not already in the given cart
                        CartDiscountUtils.applyDiscountEntry(this, clientCartDiscount,
                                gridState.modifierMap.get(clientCartDiscount.discountId));
                    }
                } else {
                    // Inactive price usages are removed whether or not the incoming cart has them.
                    CartDiscountUtils.removeCartDiscount(this, clientCartDiscount);
                }
            }
        }
    }

    /**
     * Returns the cart to defaults by copying a blank Cart while keeping dineType, then clears all
     * staged data, zeroes displayed totals, status and hostId, and reloads the session ids.
     */
    public synchronized void reset() {
        //backup dineType
        int tmpDineType = dineType;

        //reset cart to default
        copyFromCart(new Cart());

        //restore dineType
        this.dineType = tmpDineType;

        // Set to null rather than emptied; hasStagingItems and getActiveExtraFees treat both the
        // same as having none.
        stagingItems = null;
        stagingExtraFees = null;
        //totals
        totalDisplay = BigDecimal.ZERO;
        includedTaxDisplay = BigDecimal.ZERO;
        addedTaxDisplay = BigDecimal.ZERO;
        addedServiceChargeDisplay = BigDecimal.ZERO;
        discountsDisplay = BigDecimal.ZERO;
        dirty = false;

        stagingTable = null;
        newCustomerCount = null;
        newNote = null;
        stagingMember = null;

        setStatus(0);
        hostId = 0;
        deviceId = LoginSession.getValidUntil();
        uid = LoginSession.getExpiresAt();
        appType = LoginSession.getApplicationType().id;
    }

    public synchronized void clearStagingItems() {
        stagingItems = null;
    }

    /**
     * Any unsaved staging change makes this false; otherwise at least one enabled committed item
     * with a non-empty itemId is required, and staged items are not considered.
     */
    public boolean hasValidItems() {
        if (dirty) {
            return false;
        }
        if (cartItems != null && !cartItems.isEmpty()) {
            for (CartItem cartItem : cartItems) {
                if (!StringUtils.isEmpty(cartItem.itemId) && cartItem.enabled) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasMultipleItems() {
        // A cart with a member id above zero reports no multiple items regardless of quantity.
        if (getMembershipId() > 0) {
            return false;
        }
        // Sums enabled quantities over staged then committed items and stops once the sum exceeds
        // 1. Example: staged qty 1 plus committed qty 1 gives 2 and returns true; one enabled item
        // of qty 2 also returns true.
        int totalQty = 0;
        if (stagingItems != null && !stagingItems.isEmpty()) {
            for (CartItem cartItem : stagingItems) {
                if (cartItem.enabled) {
                    totalQty += cartItem.quantity;
                }
                if (totalQty > 1) {
                    return true;
                }
            }
        }
        if (cartItems != null && cartItems.size() > 0) {
            for (CartItem cartItem : cartItems) {
                if (cartItem.enabled) {
                    totalQty += cartItem.quantity;
                }
                if (totalQty > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or disabled staged table does nothing. Otherwise records with another clientId are
     * disabled but kept, records with the staged table's clientId are removed, and the staged
     * record is appended, leaving one entry for that table.
     */
    public synchronized void applyStagingTable() {
        if (stagingTable == null || !stagingTable.enabled) {
            return;
        }
        // A non-zero tableNumber is forced to 0 and logged before the move.
        if (tableNumber != 0) {
            tableNumber = 0;
            AppLog.logVerbose("Found something critical wrong , table number should be 0 while move table for Cart:  %s", clientId);
        }
        if (tableInfos == null) {
            tableInfos = new ArrayList<>();
        }
        //Disable original tables
        Iterator<TableAreaOrderRecord> iterator = tableInfos.iterator();
        // Iterator.remove drops matching records during the loop without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            TableAreaOrderRecord tableAreaOrderRecord = iterator.next();
            if (!tableAreaOrderRecord.clientId.equals(stagingTable.clientId)) {
                tableAreaOrderRecord.enabled = false;
            } else {
                iterator.remove();
            }
        }
        tableInfos.add(stagingTable);
        stagingTable = null;
        dirty = true;
    }

    /**
     * Marks the cart dirty even when the count equals the committed customerCount.
     */
    public void setNewCustomerCount(int count) {
        newCustomerCount = String.valueOf(count);
        dirty = true;
    }

    public void setNewNote(String note) {
        newNote = note == null ? "" : note;
        dirty = true;
    }

    public void setStagingMember(CartMemberData cartMemberData) {
        stagingMember = cartMemberData;
        dirty = true;
    }

    /**
     * True whenever newNote is non-null and not equal to note, so an empty newNote against a
     * non-empty note counts as a change; a null newNote is never a change.
     */
    private boolean isNoteChanged() {
        return (!StringUtils.isEmpty(newNote) && !newNote.equals(note)) || (newNote != null && !newNote.equals(note));
    }

    /**
     * Throws NumberFormatException if newCustomerCount is non-empty but not an integer;
     * setNewCustomerCount only writes values from String.valueOf(int).
     */
    private boolean isCustomerCountChanged() {
        return !StringUtils.isEmpty(newCustomerCount) && customerCount != Integer.parseInt(newCustomerCount);
    }

    /** Returns if cart has a staging member and not deleted (removed) **/
    public boolean hasStagingMember() {
        return stagingMember != null && stagingMember.enabled;
    }

    /**
     * Sections joined by underscores: item keys, percent then price discount signatures, the table
     * (staged table id, else the active table info id for a table without number, else
     * tableNumber), member id plus enabled flag with the staged member preferred, extra fee keys,
     * then note and customer count.
     */
    @Override
    public String buildSignature() {
        StringBuilder sb = new StringBuilder();
        List<CartItem> allItems = OrderGenerator.mergeStagingItems(this);
        if (allItems != null) {
            for (CartItem cartItem : allItems) {
                sb.append(cartItem.getComparisonKey());
            }
        }
        sb.append('_');
        sb.append(OrderGenerator.discountSignature(percentDiscountUsageList));
        sb.append(OrderGenerator.discountSignature(priceDiscountUsageList));
        sb.append('_');
        if (hasStagingTable()) {
            sb.append(stagingTable.getTableClientId());
        } else if (hasTableInfoWithoutNumber()) {
            sb.append(getActiveTableInfo().getTableClientId());
        } else {
            sb.append(this.tableNumber);
        }
        sb.append('_');
        String stagingMembership = stagingMember != null ? stagingMember.getMemberId() + String.valueOf(stagingMember.enabled) : (membership == null ? "" : membership.getMemberId() + String.valueOf(membership.enabled));
        sb.append(stagingMembership);
        sb.append('_');
        if (stagingExtraFees != null && !stagingExtraFees.isEmpty()) {
            for (CartExtraFee cartExtraFee : stagingExtraFees) {
                sb.append(cartExtraFee.getKey());
            }
        } else if (cartModifiers != null && !cartModifiers.isEmpty()) {
            for (CartExtraFee cartModifier : cartModifiers) {
                sb.append(cartModifier.getKey());
            }
        }
        // revertableSignature holds everything up to the fee section, so a change to only the note
        // or customer count alters the full signature but not this one.
        revertableSignature = sb.toString();
        sb.append('_');
        // The pending note or count is used only when it differs from the committed value; a null
        // or empty committed note becomes empty text.
        sb.append(isNoteChanged() ? newNote : (StringUtils.isEmpty(note) ? "" : note));
        sb.append(isCustomerCountChanged() ? newCustomerCount : customerCount);
        return sb.toString();
    }

    /** Get the total quantity of all the item **/
    public int getTotalQuantity() {
        // Unlike hasMultipleItems, sums every enabled quantity without stopping early and without
        // checking membership.
        int totalQty = 0;
        if (cartItems != null) {
            for (CartItem cartItem : cartItems) {
                //only active items are counted
                if (cartItem.enabled) {
                    totalQty += cartItem.quantity;
                }
            }
        }
        if (stagingItems != null) {
            for (CartItem cartItem : stagingItems) {
                //only active items are counted
                if (cartItem.enabled) {
                    totalQty += cartItem.quantity;
                }
            }
        }
        return totalQty;
    }

    /**
     * Staged items are dropped first, so hasStagingItems is then false and the check depends only
     * on isPersisted; only a cart not yet persisted has its usage lists and charges emptied so
     * that discounts can be computed again.
     */
    public void resetDiscountUsage() {
        clearStagingItems();
        if (!isPersisted() && !hasStagingItems()) {
            //clear all locally to recalculate
            if (percentDiscountUsageList != null) {
                percentDiscountUsageList.clear();
            }
            if (priceDiscountUsageList != null) {
                priceDiscountUsageList.clear();
            }
            if (cartCharges != null) {
                cartCharges.clear();
            }
        }
    }

    /** Clears the newNote **/
    public void clearNewNote() {
        newNote = null;
    }

    /** Returns if there is a membership and not deleted (removed) **/
    public boolean hasMembership() {
        // A disabled staged member marks removal and overrides an enabled committed membership.
        // Example: membership enabled with stagingMember disabled gives false; stagingMember null
        // with membership enabled gives true.
        if (stagingMember != null && !stagingMember.enabled) {
            return false;
        }
        return (membership != null && membership.enabled) || hasStagingMember();
    }

    @Override
    public long getMembershipId() {
        // Any non-null staged member decides: its id when enabled, otherwise 0, which also lets
        // hasMultipleItems skip its member shortcut.
        if (stagingMember != null) {
            return stagingMember.enabled ? stagingMember.getMemberId() : 0;
        }
        return super.getMembershipId();
    }

    /** The member the charge screen attaches to the order (chargeData, as cartKey's long id). */
    public long getChargeData() {
        // Same value as getMembershipId, so 0 when there is no enabled member.
        return getMembershipId();
    }
}

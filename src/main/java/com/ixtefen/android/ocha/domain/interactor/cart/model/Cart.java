/*
 * Models a sales order (cart) that is serialized with Gson, copied, merged with another device's
 * copy of the same cart, and summarized into signatures and flags. Scalar order data and discount
 * usages are JSON fields, while items, charges, extra fees, editing records, table records and
 * membership are transient lists held alongside and filled elsewhere. Copies come from the copy
 * constructor via copyFrom, or from cloneForNewOrder, which builds a fresh order from selected
 * items and re-links their item discounts to cloned charges. The update, refresh and merge methods
 * reconcile entries by matching ids and never add or remove entries. The queue number and first
 * bill time live in ExtraData, which is written as a nested JSON string.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Cart extends SyncHostEntity implements Comparable {

    /**
     * Holds a DineType id; the no-arg constructor starts it at the dine-in id, and compareByTime
     * checks it for the take-away id.
     */
    @SerializedName(value = "dine_type")
    public int dineType;

    /**
     * Holds a DeliveryProvider id, set to the not-applicable id by the no-arg constructor.
     */
    @SerializedName(value = "take_away_provider")
    public int provider;

    @SerializedName("name")
    public String name;

    @SerializedName("table_number")
    public int tableNumber;

    /**
     * On reading, Gson accepts either the "total_price" or the "money_payable" key; it always
     * writes "total_price".
     */
    @SerializedName(value = "total_price", alternate = "money_payable")
    public BigDecimal totalPrice = BigDecimal.ZERO;

    @SerializedName(value = "customer_count")
    public int customerCount;

    @SerializedName(value = "note")
    public String note;

    @SerializedName(value = "client_time")
    public long clientTime;

    @SerializedName(value = "price_discount_usages")
    public List<DiscountUsage> priceDiscountUsageList;

    @SerializedName(value = "percent_discount_usages")
    public List<DiscountUsage> percentDiscountUsageList;

    @SerializedName(value = "uid")
    public long uid;

    @SerializedName(value = "device_id")
    public long deviceId;

    @SerializedName(value = "app_type")
    public int appType;

    /**
     * The adapter below makes the extra object travel as one JSON string value, not as a nested
     * object.
     */
    @JsonAdapter(value = ExtraRawJsonTypeAdapter.class)
    @SerializedName(value = "extra")
    public ExtraData extraData;
    /**
     * Has no serialized name and is not transient, so Gson uses its field-naming policy; copyFrom
     * shares this list rather than copying it.
     */
    public List<ExtraFeeAmount> extraFeeAppliedList;

    // Stores the extra data as a raw JSON string
    @SuppressWarnings("unused")
    private static class ExtraRawJsonTypeAdapter extends TypeAdapter<ExtraData> {
        /**
         * Gson calls this for the annotated extra field; it delegates so that both directions stay
         * in one pair of helpers.
         */
        @Override
        public void write(JsonWriter out, ExtraData value) throws IOException {
            writeExtra(out, value);
        }

        @Override
        public ExtraData read(JsonReader in) throws IOException {
            return readExtra(in);
        }

        public void writeExtra(JsonWriter jsonReader, ExtraData extraData) throws IOException {
            // Serializes the object with a fresh default Gson, then writes that text as a string
            // value, so the JSON holds escaped JSON inside a string.
            Gson gson = new Gson();
            jsonReader.value(gson.toJson(extraData));
        }

        public ExtraData readExtra(JsonReader reader) throws IOException {
            try {
                // Expects the token to be a string; a blank string is read as no extra data rather
                // than as an empty object.
                String string = reader.nextString();
                if (StringUtils.isBlank(string)) return null;
                Gson gson = new Gson();
                return gson.fromJson(string, ExtraData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Serializable so that it can travel with Java serialization as well; both fields are boxed so
     * that absent values stay null in JSON.
     */
    public static class ExtraData implements Serializable {

        @SerializedName(value = "queue_number")
        public Integer queueNumber;

        @SerializedName(value = "first_issue_bill_time")
        // First time issuing bill
        public Long firstIssueBillTime;

        public ExtraData () {
        }

        /**
         * A null source leaves both fields null, which lets copyFrom always build a non-null extra
         * object.
         */
        public ExtraData(ExtraData copy) {
            if (copy != null) {
                queueNumber = copy.queueNumber;
                firstIssueBillTime = copy.firstIssueBillTime;
            }
        }
    }

    /**
     * The transient lists and membership are skipped by Gson and Java serialization, so they must
     * be loaded and attached separately.
     */
    public transient List<CartItem> cartItems; // Cart Items
    public transient List<CartDiscount> cartCharges; // Discounts
    public transient List<CartExtraFee> cartModifiers; // Extra Fees
    public transient List<CartEditing> cartAdditions;
    public transient List<TableAreaOrderRecord> tableInfos;

    public transient CartMemberData membership;

    /**
     * These display totals are not transient and have no serialized names, so Gson writes them
     * under its default field naming; copyFrom shares their references.
     */
    public BigDecimal totalDisplay = BigDecimal.ZERO;
    public BigDecimal includedTaxDisplay;
    public BigDecimal addedTaxDisplay;
    public BigDecimal addedServiceChargeDisplay;
    public BigDecimal discountsDisplay;
    public BigDecimal extraFeeDisplay;
    public BigDecimal roundingDisplay;
    public HashMap<String, BigDecimal> itemAmountForRedeemMap;

    @SerializedName(value = "printing_count")
    public int printingCount;
    /**
     * Set by buildSignature to the signature prefix that excludes the note and customer count.
     */
    public String revertableSignature;

    /**
     * Transient, so it is lost on serialization; isPersisted treats 1 as saved, alongside positive
     * server or host ids.
     */
    private transient int status = 0;

    /**
     * Any object that is not a Cart fails the cast with a ClassCastException; ordering comes from
     * compareByTime.
     */
    @Override
    public int compareTo(Object another) {
        return compareByTime((Cart) another);
    }

    public Cart() {
        this.status = 0;
        dineType = DineType.DINE_IN.id;
        provider = DeliveryProvider.DELIVERY_PROVIDER_NA.id;
        customerCount = 1;
    }

    /**
     * Copies everything through copyFrom, then fills uid, device id and app type from LoginSession
     * only where the source left them at 0.
     */
    public Cart(Cart another) {
        super(another);
        copyFrom(another);

        if (uid == 0) uid = LoginSession.getExpiresAt();
        if (deviceId == 0) deviceId = LoginSession.getValidUntil();
        if (appType == 0) appType = LoginSession.getApplicationType().id;
    }

    /**
     * True when the local status is 1, or when either a server id or a host id has been assigned.
     */
    public boolean isPersisted(){
        return status == 1 || serverId > 0 || hostId > 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The base-class fields are copied first; a null source then returns and leaves this cart's
     * own fields untouched.
     */
    protected void copyFrom(Cart another) {
        copyFrom((SyncHostEntity)another);
        if (another == null) return;

        status = another.status;
        customerCount = another.customerCount;
        name = another.name;
        // Goes through the accessors so that a queue number of 0 does not create an extra object
        // needlessly.
        setQueueNumber(another.getQueueNumber());
        note = another.note;
        tableNumber = another.tableNumber;
        totalPrice = another.totalPrice;
        dineType = another.dineType;
        provider = another.provider;
        clientTime = another.clientTime;

        uid = another.uid;
        deviceId = another.deviceId;
        appType = another.appType;
        // The new lists are independent, but they hold the same DiscountUsage objects as the
        // source, so editing a usage affects both carts.
        percentDiscountUsageList = new ArrayList<>();
        List<DiscountUsage> anotherPercentList = another.percentDiscountUsageList;
        if (anotherPercentList != null) percentDiscountUsageList.addAll(anotherPercentList);
        priceDiscountUsageList = new ArrayList<>();
        List<DiscountUsage> anotherPriceList = another.priceDiscountUsageList;
        if (anotherPriceList != null) priceDiscountUsageList.addAll(anotherPriceList);

        // Items, charges, extra fees and table records are copied element by element with their
        // copy constructors, while additions, membership, the redeem map and the applied-fee list
        // stay shared.
        cartItems = copyItems(another.cartItems);
        cartCharges = new ArrayList<>();
        List<CartDiscount> anotherCharges = another.cartCharges;
        if (anotherCharges != null) {
            for (CartDiscount discount : anotherCharges) {
                CartDiscount copy = new CartDiscount(discount);
                cartCharges.add(copy);
            }
        }

        cartModifiers = new ArrayList<>();
        List<CartExtraFee> anotherModifiers = another.cartModifiers;
        if (anotherModifiers != null) {
            for (CartExtraFee extraFee : anotherModifiers) {
                CartExtraFee copy = new CartExtraFee(extraFee);
                cartModifiers.add(copy);
            }
        }

        cartAdditions = another.cartAdditions; // TODO Should copy?
        // Unlike the other lists, a null source leaves tableInfos null here, because copyCharges
        // returns null rather than an empty list.
        tableInfos = copyCharges(another.tableInfos);
        membership = another.membership; // QQQ Should copy?

        totalDisplay = another.totalDisplay;
        includedTaxDisplay = another.includedTaxDisplay;
        addedTaxDisplay = another.addedTaxDisplay;
        addedServiceChargeDisplay = another.addedServiceChargeDisplay;
        discountsDisplay = another.discountsDisplay;
        extraFeeDisplay = another.extraFeeDisplay;
        roundingDisplay = another.roundingDisplay;
        extraFeeAppliedList = another.extraFeeAppliedList;
        itemAmountForRedeemMap = another.itemAmountForRedeemMap;
        printingCount = another.printingCount;
        extraData = new ExtraData(another.extraData);
    }

    /**
     * Always returns a new list, which is empty when the input is null, so callers never get null.
     */
    protected ArrayList<CartItem> copyItems(List<CartItem> items) {
        ArrayList<CartItem> copy = new ArrayList<>();
        if (items != null) {
            for (CartItem item : items) {
                copy.add(new CartItem(item));
            }
        }
        return copy;
    }

    /**
     * Returns null for null input; the name notwithstanding, it copies table records with their
     * copy constructor.
     */
    protected ArrayList<TableAreaOrderRecord> copyCharges(List<TableAreaOrderRecord> items) {
        ArrayList<TableAreaOrderRecord> copy = null;
        if (items != null) {
            copy = new ArrayList<>();
            for (TableAreaOrderRecord item : items) {
                copy.add(new TableAreaOrderRecord(item));
            }
        }
        return copy;
    }

    /**
     * The copy gets a new client id from the no-arg constructor, and uid, device id and app type
     * come from the current LoginSession rather than from the source cart.
     */
    public static Cart cloneForNewOrder(Cart cart, List<CartItem> items) {
        Cart copy = new Cart();
        // No need to copy serverIds and hostIds
        // Differ clientId

        copy.customerCount = cart.customerCount;
        copy.name = cart.name;
        copy.setQueueNumber(cart.getQueueNumber());
        copy.note = cart.note;
        copy.tableNumber = cart.tableNumber;
        copy.totalPrice = cart.totalPrice;
        copy.dineType = cart.dineType;
        copy.provider = cart.provider;
        copy.clientTime = cart.clientTime;
        copy.uid = LoginSession.getExpiresAt();
        copy.deviceId = LoginSession.getValidUntil();
        copy.appType = LoginSession.getApplicationType().id;

        // Gathers the cart-level discount ids; these discounts are not carried over, and the
        // copy's usage lists stay empty.
        ArrayList<String> ids = new ArrayList<>();

        copy.percentDiscountUsageList = new ArrayList<>();
        List<DiscountUsage> anotherPercentList = cart.percentDiscountUsageList;
        if (anotherPercentList != null) {
            for (DiscountUsage discountUsage : anotherPercentList)  {
                ids.add(discountUsage.cartDiscountId);
                // QQQ Should update deviceId and uid?
            }
        }

        copy.priceDiscountUsageList = new ArrayList<>();
        List<DiscountUsage> anotherPriceList = cart.priceDiscountUsageList;
        if (anotherPriceList != null) {
            for (DiscountUsage discountUsage : anotherPriceList)  {
                ids.add(discountUsage.cartDiscountId);
                // QQQ Should update deviceId and uid?
            }
        }

        // Maps each old item-discount id to its new id; the value stays "" until a matching charge
        // is cloned below.
        HashMap<String, String> itemDiscountIdMap = new HashMap<>();
        // cartDiscUsageList/item-disc-usage[cartDiscId] -> New/ClonedCartDisc
        if (items != null && !items.isEmpty()) {
            // The caller's item objects are changed in place: their cartKey points to the copy,
            // and any usage that refers to a cart-level discount is removed through the iterator.
            for (CartItem item : items) {
                item.cartKey = copy.clientId;
                if (item.percentageDiscountUsages != null) {
                    Iterator<DiscountUsage> iter = item.percentageDiscountUsages.iterator();
                    while (iter.hasNext()) {
                        DiscountUsage discountUsage = iter.next();
                        if (ids.contains(discountUsage.cartDiscountId)) {
                            iter.remove();
                            continue;
                        }
                        itemDiscountIdMap.put(discountUsage.cartDiscountId, "");
                        // QQQ Should update deviceId and uid?
                    }
                }
            }
        }

        // Clone only item-discount between cart and copy
        copy.cartCharges = new ArrayList<>();
        List<CartDiscount> anotherCharges = cart.cartCharges;
        if (anotherCharges != null) {
            for (CartDiscount discount : anotherCharges) {
                // Only charges that some kept item usage refers to are cloned; every other charge
                // is dropped.
                if (!itemDiscountIdMap.containsKey(discount.clientId)) continue;
                CartDiscount discClone = CartDiscount.cloneWithCartDiscountId(discount, copy.clientId);
                itemDiscountIdMap.put(discount.clientId, discClone.clientId);
                copy.cartCharges.add(discClone);
            }
        }
        // Replace item-discount-id
        // itemDiscountIdMap.old-discount-id -> discClone.discount-id
        if (!itemDiscountIdMap.isEmpty() && items != null && !items.isEmpty()) {
            for (CartItem item : items) {
                if (item.percentageDiscountUsages != null) {
                    for (DiscountUsage discUsage : item.percentageDiscountUsages) {
                        String cartDiscId = itemDiscountIdMap.get(discUsage.cartDiscountId);
                        if (cartDiscId == null || StringUtils.isBlank(cartDiscId)) continue;
                        discUsage.cartDiscountId = cartDiscId;
                    }
                }
            }
        }

        // The copy takes the caller's list itself, not a copy of it.
        copy.cartItems = items;

        if (cart.tableInfos != null) {
            copy.tableInfos = new ArrayList<>();
            for (TableAreaOrderRecord tableInfo : cart.tableInfos) {
                // Disabled table records are skipped; each kept record is copied with the new
                // cart's client id.
                if (!tableInfo.enabled) continue;
                copy.tableInfos.add(TableAreaOrderRecord.copyWithCartClientId(tableInfo, copy.clientId)); // todo clone items?
            }
        }
        // Ignore tips, membership, cartAdditions, cartModifiers, and all payables
        copy.cartModifiers = new ArrayList<>();
        return copy;
    }

    /**
     * Merges base fields by update time, then copies timestamps onto this cart's usages whose cart
     * discount id matches one in the other cart.
     */
    public void mergeDiscountUsages(Cart cart) {
        super.mergeByUpdTime(cart);
        HashMap<String, DiscountUsage> discUsageMap = new HashMap<>();
        List<DiscountUsage> anotherPercentList = cart.percentDiscountUsageList;
        if (anotherPercentList != null) {
            for (DiscountUsage discountUsage : anotherPercentList)  {
                discUsageMap.put(discountUsage.cartDiscountId, discountUsage);
            }
            // Runs only when the other cart's list is non-null, and walks this cart's list, which
            // must then be non-null.
            for (DiscountUsage discountUsage : percentDiscountUsageList)  {
                DiscountUsage source = discUsageMap.get(discountUsage.cartDiscountId);
                if (source != null) discountUsage.copyTimestamps(source);
            }
        }
        List<DiscountUsage> anotherPriceList = cart.priceDiscountUsageList;
        if (anotherPriceList != null) {
            // The map still holds the percent entries here, so a price usage whose id matches only
            // a percent usage also takes that usage's timestamps.
            for (DiscountUsage discountUsage : anotherPriceList)  {
                discUsageMap.put(discountUsage.cartDiscountId, discountUsage);
            }
            for (DiscountUsage discountUsage : priceDiscountUsageList)  {
                DiscountUsage source = discUsageMap.get(discountUsage.cartDiscountId);
                if (source != null) discountUsage.copyTimestamps(source);
            }
        }
    }

    /**
     * Same timestamp copying as mergeDiscountUsages, but base fields are merged by
     * mergeDisablement, and this cart's host id survives the merge.
     */
    public void syncFrom(Cart masterCart) {
        // To keep hostId
        long clientId = this.hostId;
        super.mergeDisablement(masterCart);
        HashMap<String, DiscountUsage> discUsageMap = new HashMap<>();
        List<DiscountUsage> anotherPercentList = masterCart.percentDiscountUsageList;
        if (anotherPercentList != null) {
            for (DiscountUsage discountUsage : anotherPercentList)  {
                discUsageMap.put(discountUsage.cartDiscountId, discountUsage);
            }
            for (DiscountUsage discountUsage : percentDiscountUsageList)  {
                DiscountUsage source = discUsageMap.get(discountUsage.cartDiscountId);
                if (source != null) discountUsage.copyTimestamps(source);
            }
        }
        List<DiscountUsage> anotherPriceList = masterCart.priceDiscountUsageList;
        if (anotherPriceList != null) {
            for (DiscountUsage discountUsage : anotherPriceList)  {
                discUsageMap.put(discountUsage.cartDiscountId, discountUsage);
            }
            for (DiscountUsage discountUsage : priceDiscountUsageList)  {
                DiscountUsage source = discUsageMap.get(discountUsage.cartDiscountId);
                if (source != null) discountUsage.copyTimestamps(source);
            }
        }
        // Restores the host id saved at the start, in case mergeDisablement changed it.
        this.hostId = clientId;
    }

    /**
     * Only this cart's records whose client id matches an incoming record are updated, through
     * updateFrom; records are never added or removed, and an empty list on either side does
     * nothing.
     */
    public void updateTableInfos(List<TableAreaOrderRecord> slaveTableInfos) {
        if (slaveTableInfos == null || slaveTableInfos.isEmpty()) return;
        if (tableInfos == null || tableInfos.isEmpty()) return;

        // Despite its name, this map holds this cart's own records, keyed by client id.
        HashMap<String, TableAreaOrderRecord> slaveMap = new HashMap<>();
        for (TableAreaOrderRecord child : tableInfos) {
            slaveMap.put(child.clientId, child);
        }

        for (TableAreaOrderRecord child : slaveTableInfos) {
            TableAreaOrderRecord slave = slaveMap.get(child.clientId);
            if (slave == null) continue;
            slave.updateFrom(child);
        }
    }

    /**
     * Matches records the same way as updateTableInfos but uses mergeByUpdTime, so a change is
     * applied only where the update time decides it.
     */
    public void refreshTableInfos(List<TableAreaOrderRecord> slaveTableInfos) {
        if (slaveTableInfos == null || slaveTableInfos.isEmpty()) return;
        if (tableInfos == null || tableInfos.isEmpty()) return;

        HashMap<String, TableAreaOrderRecord> slaveMap = new HashMap<>();
        for (TableAreaOrderRecord child : tableInfos) {
            slaveMap.put(child.clientId, child);
        }

        for (TableAreaOrderRecord child : slaveTableInfos) {
            TableAreaOrderRecord slave = slaveMap.get(child.clientId);
            if (slave == null) continue;
            slave.mergeByUpdTime(child);
        }
    }

    /**
     * Does nothing unless membership is already set here; it never attaches a new membership.
     */
    public void applyMembership(CartMemberData membership) {
        if (this.membership != null && membership != null) {
            this.membership.mergeByUpdTime(membership);
        }
    }

    /**
     * Each local charge merges, by update time, with the incoming charge that has the same client
     * id; charges with no match stay unchanged.
     */
    public void updateCartCharges(List<CartDiscount> charges) {
        if (charges == null || charges.isEmpty()) return;
        if (cartCharges == null || cartCharges.isEmpty()) return;

        HashMap<String, CartDiscount> masterMap = new HashMap<>();
        for (CartDiscount discount : charges) {
            masterMap.put(discount.clientId, discount);
        }

        for (CartDiscount discount : cartCharges) {
            CartDiscount masterDiscount = masterMap.get(discount.clientId);
            if (masterDiscount == null) continue;
            discount.mergeByUpdTime(masterDiscount);
        }
    }

    /**
     * Matches extra fees by client id and merges by update time, as updateCartCharges does for
     * charges.
     */
    public void updateCartModifiers(List<CartExtraFee> modifiers) {
        if (modifiers == null || modifiers.isEmpty()) return;
        if (cartModifiers == null || cartModifiers.isEmpty()) return;

        HashMap<String, CartExtraFee> slaveMap = new HashMap<>();
        for (CartExtraFee extraFee : modifiers) {
            slaveMap.put(extraFee.clientId, extraFee);
        }

        for (CartExtraFee extraFee : cartModifiers) {
            CartExtraFee matchingExtraFee = slaveMap.get(extraFee.clientId);
            if (matchingExtraFee == null) continue;
            extraFee.mergeByUpdTime(matchingExtraFee);
        }
    }

    /**
     * Each local item merges from the incoming item with the same client id, and the price fields
     * are copied only when both sides have a price object.
     */
    public void updateCartItems(List<CartItem> items) {
        if (items == null || items.isEmpty()) return;
        if (cartItems == null || cartItems.isEmpty()) return;

        HashMap<String, CartItem> masterMap = new HashMap<>();
        for (CartItem item : items) {
            masterMap.put(item.clientId, item);
        }

        for (CartItem item : cartItems) {
            CartItem master = masterMap.get(item.clientId);
            if (master == null) continue;
            item.mergeFrom(master);
            // cartItemPrice
            if (item.cartItemPrice != null && master.cartItemPrice != null) {
                item.cartItemPrice.copyFieldsFrom(master.cartItemPrice);
                // The copied fields may have carried the other item's owner key, so it is pointed
                // back at this item.
                item.cartItemPrice.ownerKey = item.clientId;
            }
        }
    }

    /**
     * Take-away carts sort ahead of every other dine type, then come earlier client times, then
     * earlier add times; a null argument sorts first.
     */
    public int compareByTime(Cart another) {
        if (another == null) {
            return (int)1;
        }

        // Example: a take-away cart and a dine-in cart return -1 whatever their times are; when
        // neither is take-away, a difference in dine type is ignored.
        if (dineType != another.dineType) {
            if (dineType == DineType.TAKE_AWAY.id) {
                return (int)-1;
            } else if (another.dineType == DineType.TAKE_AWAY.id) {
                return (int)1;
            }
        }

        if (clientTime != another.clientTime) {
            return Long.compare(clientTime, another.clientTime);
        }

        return Long.compare(this.addTime, another.addTime);
    }

    public void addAddition(CartEditing editing) {
        addAddition(editing, true);
    }

    /**
     * When the flag is set, the editing record is stamped with the session's uid and device id
     * before it is appended; a null record is ignored, and the list is created on first use.
     */
    public void addAddition(CartEditing editing, boolean updateLoginSession) {
        if (editing == null) return;
        if (updateLoginSession) {
            editing.uid = LoginSession.getExpiresAt();
            editing.deviceId = LoginSession.getValidUntil();
        }
        if (cartAdditions == null) cartAdditions = new ArrayList<>();
        cartAdditions.add(editing);
    }

    /**
     * An item counts when it has a non-blank item id and is enabled, or when refund is true, in
     * which case disabled items count too.
     */
    public boolean hasValidItem(boolean refund) {
        if (cartItems == null || cartItems.isEmpty()) return false;
        for (CartItem item : cartItems) {
            if (!StringUtils.isBlank(item.itemId) && (item.enabled || refund)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds up the quantities of enabled items and stops once the sum passes 1, so a single line
     * with quantity 2 returns true.
     */
    public boolean hasMultipleItems() {
        if (cartItems == null || cartItems.isEmpty()) return false;
        int count = 0;
        for (CartItem item : cartItems) {
            if (item.enabled) count += item.quantity;
            if (count > 1) return true;
        }
        return false;
    }

    /**
     * compareTo is used instead of equals so that zeros of any scale, such as 0.000, count as zero
     * weight.
     */
    public boolean hasZeroWeightItem() {
        if (cartItems == null || cartItems.isEmpty()) return false;
        for (CartItem item : cartItems) {
            if (item.enabled && item.isWeighted() && item.weight != null &&
                    item.weight.compareTo(BigDecimal.ZERO) == 0) return true;
        }
        return false;
    }

    /**
     * Returns the first enabled record with a table client id; any exception during the scan
     * yields null.
     */
    public TableAreaOrderRecord getActiveTableInfo() {
        if (tableInfos == null || tableInfos.isEmpty()) return null;
        try {
            for (TableAreaOrderRecord info : tableInfos) {
                if (info != null && info.enabled && info.tableClientId != null) return info;
            }
        } catch (Exception ignore) {
            // No procedure for now
        }
        return null;
    }

    /**
     * True only when no table number is set but an active table record exists; buildSignature
     * relies on this to read a non-null record.
     */
    public boolean hasTableInfoWithoutNumber() {
        if (tableNumber == 0) {
            TableAreaOrderRecord activeTableInfo = getActiveTableInfo();
            return activeTableInfo != null;
        }
        return false;
    }

    /**
     * A usage counts only when it is both active and enabled; cart-level price and percent usages
     * are checked before the item-level percentage usages.
     */
    public boolean hasActiveDiscount() {
        if (priceDiscountUsageList != null && !priceDiscountUsageList.isEmpty()) {
            for (DiscountUsage discountUsage : priceDiscountUsageList) {
                if (discountUsage == null) continue;
                if (discountUsage.isActive && discountUsage.enabled) return true;
            }
        }
        if (percentDiscountUsageList != null && !percentDiscountUsageList.isEmpty()) {
            for (DiscountUsage discountUsage : percentDiscountUsageList) {
                if (discountUsage == null) continue;
                if (discountUsage.isActive && discountUsage.enabled) return true;
            }
        }
        if (cartItems != null && !cartItems.isEmpty()) {
            for (CartItem item : cartItems) {
                if (item.percentageDiscountUsages == null) continue;
                for (DiscountUsage discountUsage : item.percentageDiscountUsages) {
                    if (discountUsage == null) continue;
                    if (discountUsage.isActive && discountUsage.enabled) return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an underscore-separated key from the enabled merged items, the discount signatures,
     * the table, the membership and the extra fees, then adds the note and customer count.
     */
    public String buildSignature() {
        StringBuilder builder = new StringBuilder();
        List<CartItem> mergedItems = OrderGenerator.mergeCartItems(this);
        if (mergedItems != null) {
            for (CartItem item : mergedItems) {
                if (item.enabled) builder.append(item.getComparisonKey());
            }
        }
        builder.append('_');
        builder.append(OrderGenerator.discountSignature(percentDiscountUsageList));
        builder.append(OrderGenerator.discountSignature(priceDiscountUsageList));
        builder.append('_');
        // When the table is identified only by a table record, its table client id stands in for
        // the zero table number.
        if (hasTableInfoWithoutNumber()) {
            TableAreaOrderRecord activeTableInfo = getActiveTableInfo();
            builder.append(activeTableInfo.getTableClientId());
        } else {
            builder.append(tableNumber);
        }
        builder.append('_');
        builder.append(membership == null ? "" : membership.getMemberId() + String.valueOf(membership.enabled));
        builder.append('_');
        if (cartModifiers != null && !cartModifiers.isEmpty()) {
            for (CartExtraFee modifier : cartModifiers) {
                builder.append(modifier.getKey());
            }
        }
        // Saved before the note and customer count are added, so this prefix stays the same when
        // only those two fields change.
        revertableSignature = builder.toString();
        builder.append('_');
        builder.append(StringUtils.isBlank(note) ? "" : note);
        builder.append(customerCount);
        return builder.toString();
    }

    /**
     * Returns 0 when there is no membership or when it is disabled.
     */
    public long getMembershipId() {
        return membership != null && membership.enabled ? membership.getMemberId() : 0;
    }

    /**
     * Counts enabled lines rather than quantities, unlike hasMultipleItems.
     */
    public long countEnabledItems() {
        long count = 0;
        if (cartItems != null && !cartItems.isEmpty()) {
            for (CartItem item : cartItems) {
                if (item.enabled) count++;
            }
        }
        return count;
    }

    public boolean isOutdated() {
        boolean isOutDated = false;
        // The limit is 90 days in milliseconds, 7,776,000,000; the final 1000L makes the product a
        // long because the value exceeds the int range, and an update time of 0 is never outdated.
        isOutDated = Cart.this.updTime > 0 && (TimeUtils.now() - Cart.this.updTime >= 90 * 24 * 3600 * 1000L);
        if (isOutDated) {
            AppLog.logInfo("Cart updTime " + Cart.this.updTime + " CurTime " + TimeUtils.now()
                    + " clientId " + Cart.this.clientId);
            AppLog.logInfo("Cart clientId " + Cart.this.clientId + " isOutDated " + isOutDated);
        }
        return isOutDated;
    }

    /**
     * A queue number of 0 means none and is stored as null; no extra object is created just to
     * hold 0.
     */
    public void setQueueNumber(int queueNumber) {
        if (extraData == null && queueNumber == 0) {
            return;
        }

        if (extraData == null) {
            extraData = new ExtraData();
        }

        if (queueNumber == 0) {
            extraData.queueNumber = null;
        } else {
            extraData.queueNumber = queueNumber;
        }
    }

    /**
     * Maps a missing extra object or a null queue number back to 0, which mirrors setQueueNumber.
     */
    public int getQueueNumber() {
        return (extraData == null || extraData.queueNumber == null) ? 0 : extraData.queueNumber;
    }

    /**
     * Returns 0 when no first bill time has been recorded.
     */
    public long getFirstIssueBillTime() {
        return (extraData == null || extraData.firstIssueBillTime == null) ? 0 : extraData.firstIssueBillTime;
    }

}

package com.ixtefen.android.ocha.domain.interactor.modifier.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups multiple modifiers with common properties
 *
 */
public class ModifierSet extends SyncEntity {

    @SerializedName("name")
    public String name;

    @SerializedName("allow_multiple_quantity")
    public boolean allowMultipleQuantity = false;

    @SerializedName("max_quantity")
    public int maxQuantity;

    @SerializedName("min_quantity")
    public int minQuantity;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("stock_type")
    public int stockType;

    /**
     * Transient and not in toString; only copyFrom carries it across.
     */
    public transient String oldClientId;

    /**
     * List of modifiers for this modifier set
     * May be empty if not requested on a query
     */
    public transient List<ModifierOption> options = null;

    /**
     * List of items who are associated with this modifier set
     */
    public transient List<ModifierSetItem> items = null;

    @SuppressWarnings("unused")
    public ModifierSet() { }

    /**
     * Only the SyncEntity base fields are taken from src; name and quantity settings keep their
     * defaults.
     */
    public ModifierSet(SyncEntity src) {
        super(src);
    }

    public ModifierSet(String name) {
        this.name = name;
    }

    /**
     * Merge records that share the same clientId.
     *
     * @param src data to be merged into this object
     * @return success
     */
    @SuppressWarnings("Duplicates")
    public boolean merge(ModifierSet src) {
        // The merge runs only when both sides share a non-null clientId; otherwise nothing changes
        // and false is returned.
        if (src == null || src.clientId == null || !src.clientId.equals(this.clientId)) {
            AppLog.logDebug(" No need to merge ModifierSet with different ClientId. ");
            return false;
        }
        // Update the base entity fields from src
        updateFrom(src);

        // Merge modifier options if present
        if (src.options != null && !src.options.isEmpty()) {
            mergeOptions(src.options);
        }

        // Merge modifier items if present
        if (src.items != null && !src.items.isEmpty()) {
            // The same clientId-keyed merge as for options, but matching items are updated with
            // updateFrom rather than merged deeply.
            if (this.items != null && !this.items.isEmpty()) {
                // we create the mapped list and apply the updates
                Map<String, ModifierSetItem> oldMap = new LinkedHashMap<>();
                for (ModifierSetItem oldItem : this.items) {
                    oldMap.put(oldItem.clientId, oldItem);
                }
                // update the previous clientIDs / add record if does not exists
                for (ModifierSetItem newItem : src.items) {
                    ModifierSetItem oldItem = oldMap.get(newItem.clientId);
                    if (oldItem == null) {
                        oldMap.put(newItem.clientId, newItem);
                        continue;
                    }
                    // Update the existing record
                    oldItem.updateFrom(newItem);
                }
                List<ModifierSetItem> newList = new ArrayList<>();
                newList.addAll(oldMap.values());
                this.items = newList;
            } else {
                // The src items list is adopted by reference when this set has no items of its
                // own.
                this.items = src.items;
            }

        }

        // clientData always takes the src value, even when src's value is null.
        this.clientData = src.clientData;
        return true;
    }

    /**
     * Options are matched by clientId. Matches are merged in place and unknown ones are appended,
     * keeping the original order. Options missing from updatedOptions are kept, never removed.
     */
    public void mergeOptions(List<ModifierOption> updatedOptions) {
        if (this.options != null && !this.options.isEmpty()) {
            // we create the mapped list and apply the updates
            Map<String, ModifierOption> oldMap = new LinkedHashMap<>();
            for (ModifierOption oldOption : this.options) {
                oldMap.put(oldOption.clientId, oldOption);
            }
            // update the previous clientIDs / add record if does not exists
            for (ModifierOption newOption : updatedOptions) {
                ModifierOption oldOption = oldMap.get(newOption.clientId);
                if (oldOption == null) {
                    oldMap.put(newOption.clientId, newOption);
                    continue;
                }
                // Merge into the existing option
                oldOption.merge(newOption);
            }
            List<ModifierOption> newList = new ArrayList<>();
            newList.addAll(oldMap.values());

            this.options = newList;
        } else {
            // With no current options, the incoming list is taken by reference. If updatedOptions
            // is null, options becomes null.
            this.options = updatedOptions;
        }
    }

    /**
     * Copies the fields of the target object
     * Options and items are copied into new lists
     *
     * @param src object to be copied, ignored if null
     */
    @SuppressWarnings("Duplicates")
    public void copyFrom(ModifierSet src) {
        // The lists are rebuilt element by element so that edits to the copy do not reach src's
        // options or items.
        if (src == null) return;
        super.copyFrom(src);
        this.name = src.name;
        this.allowMultipleQuantity = src.allowMultipleQuantity;
        this.maxQuantity = src.maxQuantity;
        this.minQuantity = src.minQuantity;
        this.sequence = src.sequence;
        this.stockType = src.stockType;
        this.oldClientId = src.oldClientId;
        if (src.options != null) {

            this.options = new ArrayList<>();
            for (ModifierOption modifierOption : src.options) {
                ModifierOption copy = new ModifierOption();
                copy.copyFrom(modifierOption);
                this.options.add(copy);
            }
        }
        if (src.items != null) {
            this.items = new ArrayList<>();
            for (ModifierSetItem modifierSetItem : src.items) {
                ModifierSetItem copy = new ModifierSetItem();
                copy.copyFrom(modifierSetItem);
                this.items.add(copy);
            }
        }
    }

    /**
     * Validate if a proposed quantity is be valid by the max quantity settings
     *
     * @return true if valid
     */
    public boolean isWithinMaxQuantity(int quantityRequested) {
        // Proposed quantity cannot be beyond the maximum allow for this modifier set
        return this.maxQuantity == 0 || quantityRequested <= this.maxQuantity;
    }

    /**
     * @return whether this is a single select modifier set
     */
    public boolean isSingleSelect() {
        // A set counts as single-select only when max is exactly 1 and min is 0 or 1. With min 1
        // and max 1 exactly one option is required.
        return minQuantity <= 1 && this.maxQuantity == 1;
    }

    /**
     * Checks the proposed quantity against the max and min quantity settings
     *
     * @param proposedQuantity quantity to check
     * @return true if the products quantity is valid here
     */
    public boolean isValidQuantity(int proposedQuantity) {
        // A minQuantity of 0 means no lower bound. For example, with min 2 and max 0, a quantity
        // of 1 fails and a quantity of 5 passes.
        return isWithinMaxQuantity(proposedQuantity) && (
          this.minQuantity == 0 || proposedQuantity >= this.minQuantity);
    }

    /**
     * For validation for positive quantities > 0.
     *
     * @param quantityRequested returns false if quantity requested is less than 1
     * @return true if quantity is > 0
     */
    @SuppressWarnings("unused")
    public boolean isPositiveQuantity(int quantityRequested) {
        return quantityRequested >= 1;
    }




    /**
     * Count the modifier options that are not disabled
     * @return 0 if no enabled option
     */
    public int countEnabledOptions() {
        int count = 0;
        if (this.options != null && !this.options.isEmpty()) {
            for (ModifierOption option : this.options) {
                // Only the enabled flag is checked; option entries must be non-null, or this
                // throws.
                if (option.enabled) {
                    ++count;
                }
            }
        }
        return count;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ModifierSet{");
        sb.append(", clientId='").append(clientId).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append("serverId=").append(serverId);
        sb.append(", enabled=").append(enabled);
        sb.append(", updTime=").append(updTime);
        sb.append(", addTime=").append(addTime);
        sb.append(", allowMultipleQuantity=").append(allowMultipleQuantity);
        sb.append(", maxQuantity=").append(maxQuantity);
        sb.append(", minQuantity=").append(minQuantity);
        sb.append(", sequence=").append(sequence);
        sb.append(", stockType=").append(stockType);
        sb.append(", mOptionList=").append(options == null ? "NULL" : options.size());
        sb.append('}');
        return sb.toString();
    }
}

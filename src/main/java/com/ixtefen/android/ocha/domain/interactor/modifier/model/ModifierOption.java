package com.ixtefen.android.ocha.domain.interactor.modifier.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This represents one of modifier options
 *
 */

public class ModifierOption extends SyncEntity {

  @SerializedName("mod_set_cid")
  public String modSetClientId;

  @SerializedName("name")
  public String name;

  @SerializedName("price")
  public BigDecimal price;

  @SerializedName("sequence")
  public int sequence;

  public transient String itemClientId = null;

  /**
   * Detail of application of this modifier option to the ingredients (supply)
   */
  public transient List<IngredientConsumption> ingredients = null;

  /**
   * Pointer to associated item
   */
  public transient IngredientItem ingredient = null;

  @SuppressWarnings("unused")
  public ModifierOption() { }

  public ModifierOption(String modifierOptionName) {
    this.name = modifierOptionName;
  }

  /**
   * Merge records that share the same clientId.
   */
  @SuppressWarnings("Duplicates")
  public boolean merge(ModifierOption src) {
    // A null or missing src clientId never merges, so records without a clientId cannot be
    // combined.
    if (src == null || src.clientId == null || !src.clientId.equals(this.clientId)) {
      AppLog.logDebug(" No need to merge ModifierOptions with different ClientId. " );
      return false;
    }
    // Update the base entity fields from src
    updateFrom(src);

    // Merge ingredient consumptions if present
    if (src.ingredients != null && !src.ingredients.isEmpty()) {
      // A LinkedHashMap keyed by clientId keeps the existing order and puts new consumptions at
      // the end. Existing entries sharing a clientId collapse to the last one.
      if (this.ingredients != null && !this.ingredients.isEmpty()) {
        // we create the mapped list and apply the updates
        Map<String, IngredientConsumption> oldMap = new LinkedHashMap<>();
        for (IngredientConsumption oldConsumption : this.ingredients) {
          oldMap.put(oldConsumption.clientId, oldConsumption);
        }
        // update the previous clientIDs / add record if does not exists
        for (IngredientConsumption newConsumption : src.ingredients) {
          // A consumption with a null clientId matches any existing entry whose clientId is also
          // null.
          IngredientConsumption oldConsumption = oldMap.get(newConsumption.clientId);
          if (oldConsumption == null) {
            oldMap.put(newConsumption.clientId, newConsumption);
            continue;
          }
          // Update the existing record
          oldConsumption.updateFrom(newConsumption);
        }
        List<IngredientConsumption> newList = new ArrayList<>();
        newList.addAll(oldMap.values());
        this.ingredients = newList;
      } else {
        // The src list is shared by reference here, not copied, so later changes to either object
        // show in both.
        this.ingredients = src.ingredients;
      }

    }

    return true;
  }

  /**
   * Shallow copy (except the ingredients list) from the target object
   * Ingredient list will be duplicated
   * @param src object to be copied, ignored if null
   */
  public void copyFrom(ModifierOption src) {
    if (src == null) return;
    super.copyFrom(src);
    this.modSetClientId = src.modSetClientId;
    this.name = src.name;
    this.price = src.price;
    this.sequence = src.sequence;
    this.itemClientId = src.itemClientId;
    if (src.ingredients != null) {
      this.ingredients = new ArrayList<>();
      for (IngredientConsumption ingredientConsumption : src.ingredients) {
        // amountConsume is passed to the constructor and copyFrom then fills the other fields, so
        // each consumption is a separate instance.
        IngredientConsumption copy = new IngredientConsumption(ingredientConsumption.amountConsume);
        copy.copyFrom(ingredientConsumption);
        this.ingredients.add(copy);
      }
    }
    // Shared pointer: both objects refer to the same IngredientItem.
    this.ingredient = src.ingredient;
  }
}

/*
 * Declares the reactive reads and writes for modifier sets, the links between sets and items, and
 * the ingredient consumptions of a set's options. Every operation returns an rx.Observable, and
 * the list queries take a forceSync flag that is passed through to the implementation.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.repository;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;

import java.util.List;

import rx.Observable;

/**
 * All Data operations related to Modifiers Module
 * 
 */
public interface ModifierDataStore {
  
  // queries
  Observable<List<ModifierSet>> getModifierSets(boolean forceSync);
  Observable<List<ModifierSet>> getEnabledModifierSets(boolean forceSync);
  /**
   * ItemModifierLoadTask passes an item client id here as forServerId, with forceSync false.
   */
  Observable<List<ModifierSetItem>> getModifierSetItems(String forServerId, boolean forceSync);
  /**
   * The upload tasks group these consumptions by objectCid and can filter or disable them.
   */
  Observable<List<IngredientConsumption>> getIngredients(String modSetCid);
  Observable<ModifierSet> getModifierSetByClientId(String modSetClientId);

  // commands
  Observable<ModifierSet> loadModifierSet(String clientId, boolean enabledOnly);
  Observable<List<ModifierSet>> saveModifierSets(List<ModifierSet> modSet);
  Observable<Boolean> setModifierSetEnabled(ModifierSet modifierSet, boolean enabled);

  Observable<ModifierSet> getModifierSet();

  Observable<ModifierSet> saveModifierSet(ModifierSet data);
}

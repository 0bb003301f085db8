package com.ixtefen.android.ocha.domain.interactor.item.repository;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

import java.util.List;

import rx.Observable;

/**
 * The menu items of the shop.
 */
public interface IngredientRepository {
    Observable<List<Item>> getAll();

    /**
     * The enabled items, then the list of every later item change.
     */
    Observable<List<Item>> getMenuItems();

    Observable<Item> getById(String clientId);

    Observable<List<Item>> findItemsByName(String name);

    Observable<List<Item>> loadItems(List<String> clientIds);

    /**
     * Fetches the items from the server into the local store; a limit of -1 takes them all.
     */
    Observable<List<Item>> getItems(String keyword, int limit);

    /**
     * Sends the item with its prices, tile, printer, stock and modifier links to the server and
     * stores what the server answers; emits the stored item.
     */
    Observable<Item> saveItem(Item item);
}

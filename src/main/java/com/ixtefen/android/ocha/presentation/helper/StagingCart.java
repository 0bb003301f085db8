/*
 * Turns an Item into an ItemDetail request, encoding a locally stored tile image as base64 along
 * the way. It also keeps a process-wide map where objects are staged under a key until takeStaged
 * removes them.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.exception.ImageFailedException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemDetail;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.framework.utils.ImageUtils;
import com.ixtefen.android.ocha.framework.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds item detail requests and holds staged objects by key until they are taken back.
 */
public class StagingCart {
    /**
     * Static, so every caller shares one map; entries stay until they are taken.
     */
    private static HashMap<String, Object> staged = new HashMap<>();

    /**
     * Mutates the given item. If a tile image is being updated from a local file, its path is
     * replaced by clientId + ".jpg" and its base64 goes into content; e.g. path /sdcard/a.png with
     * clientId c1 becomes c1.jpg. Empty paths and paths starting with http are left unchanged.
     * item.prices must not be null.
     */
    public static ItemDetail prepareCartRequest(Item item) {
        if (item.tile != null && item.tile.imageData != null
            && item.tile.imageData.action == ImageDataAction.UPDATE.id) {
            String filePath = item.tile.imageData.path;
            if (!TextUtils.isEmpty(filePath) && !filePath.startsWith("http")) {
                String imageData = ImageUtils.toBase64(filePath);
                if (TextUtils.isEmpty(imageData)) {
                    // An empty encoding aborts the whole request rather than sending an image
                    // without content.
                    throw new ImageFailedException(String.format("Image %s failed to generate base64", filePath));
                }
                item.tile.imageData.path = item.clientId + ".jpg";
                item.tile.imageData.content = imageData;
            }
        }
        ItemDetail itemDetail = new ItemDetail();
        itemDetail.item = item;
        itemDetail.itemTile = item.tile;
        itemDetail.itemPrices = new ArrayList<>();
        itemDetail.variableItemPrices = new ArrayList<>();
        for (ItemPrice itemPrice : item.prices) {
            // Variable prices get their own list. Every other type goes to itemPrices, and
            // delivery-now prices are also flagged as pending a delivery price change.
            if (itemPrice.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                itemDetail.variableItemPrices.add(itemPrice);
            } else {
                if (itemPrice.priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id) {
                    itemPrice.pendingDeliveryPriceChange = true;
                }
                itemDetail.itemPrices.add(itemPrice);
            }
        }
        // Optional parts are copied only when present; otherwise ItemDetail keeps its own default.
        if (item.ingredients != null) {
            itemDetail.itemIngredients = item.ingredients;
        }
        if (item.ingredientPacks != null) {
            itemDetail.ingredientPacks = toIngredientRequests(item.ingredientPacks);
        }
        if (item.printerConfig != null) {
            itemDetail.itemPrinter = item.printerConfig;
        }
        if (item.modSets != null) {
            itemDetail.itemModSets = item.modSets;
        }
        if (item.deliveryUnavailable != null) {
            itemDetail.deliveryUnavailableRecord = item.deliveryUnavailable;
        }
        return itemDetail;
    }

    private static List<IngredientDetail> toIngredientRequests(List<IngredientItem> ingredients) {
        List<IngredientDetail> requestIngredients = new ArrayList<>();
        for (IngredientItem ingredient : ingredients) {
            requestIngredients.add(ingredient.toDetail());
        }
        return requestIngredients;
    }

    /**
     * Removes the entry, so each staged object can be taken only once. A missing key logs a
     * staging_cart_event and returns null. The cast is unchecked, so a wrong T fails with
     * ClassCastException where the caller uses the result.
     */
    public static <T> T takeStaged(String key) {
        Object staged = StagingCart.staged.remove(key);
        if (staged == null) {
            LogUtils.logEvent("staging_cart_event", "null");
        }
        return (T) staged;
    }

    /**
     * Replaces any object already staged under the same key.
     */
    public static void stage(String key, Object cart) {
        staged.put(key, cart);
    }
}

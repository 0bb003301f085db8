/*
 * Wraps ItemModifierService: getItemModifiers sends a modifier version and updateItemModifiers
 * sends an array of modifier packs, each through NetworkUtils.wrapRequest. Unlike ItemClient,
 * neither method checks the network first.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier;

import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierPack;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierSyncResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdateRequest;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdateResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierVersionRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class ItemModifierClient {

    private ItemModifierService service;

    public ItemModifierClient(ItemModifierService service) {
        this.service = service;
    }

    /**
     * The version goes out as modifier_version; the reply carries a modifierVersion field and the
     * packs as an array.
     */
    public Observable<ItemModifierSyncResponse> getItemModifiers(long version) {
        ItemModifierVersionRequest request = new ItemModifierVersionRequest();
        request.modifierVersion = version;
        return NetworkUtils.wrapRequest(service.loadFromNetwork(request));
    }

    /**
     * The array is sent as mod_packs without filtering, so any null entry, such as fromModSet
     * returns for a set with no clientId, stays in it.
     */
    public Observable<ItemModifierUpdateResponse> updateItemModifiers(ItemModifierPack[] modPacks) {
        ItemModifierUpdateRequest request = new ItemModifierUpdateRequest();
        request.modPacks = modPacks;
        return NetworkUtils.wrapRequest(service.updateItemModifier(request));
    }
}

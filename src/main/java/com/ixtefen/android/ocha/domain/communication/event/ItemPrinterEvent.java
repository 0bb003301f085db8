package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import java.util.List;

/**
 * Items changed (their printers, stock or units).
 */
public class ItemPrinterEvent {
    public final List<Item> items;

    public ItemPrinterEvent(List<Item> items) {
        this.items = items;
    }
}

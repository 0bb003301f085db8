package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import java.util.List;

/**
 * Item modifier sets to upload.
 */
public class ModItemSetEvent extends CommunicationEvent<List<ModifierSet>> {
    public ModItemSetEvent(List<ModifierSet> data) {
        super(data);
    }
}

package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;

/**
 * A modifier set changed; shouldSync tells whether the change still has to go to the server.
 */
public class ModSetEvent extends CommunicationEvent<ModifierSet> {
    private final boolean shouldSync;

    public ModSetEvent(ModifierSet data, boolean shouldSync) {
        super(data);
        this.shouldSync = shouldSync;
    }

    public boolean shouldSync() {
        return shouldSync;
    }
}

package com.ixtefen.android.ocha.framework.di.modules;

/**
 * Module of the chain-store graph, made at login for the chain owner with the owner's user id.
 */
public class ChainStoreModule {

    private final long uid;

    public ChainStoreModule(long uid) {
        this.uid = uid;
    }
}

package com.dalveren.hamster.base.spear;

/**
 * Anchor of the service lookups the modules make through SpearServiceLoader.
 */
public final class SpearHelper {
    public static final SpearHelper INSTANCE = new SpearHelper();

    private SpearHelper() {
    }
}

package com.ixtefen.android.ocha.framework;

/**
 * Holder for a shared integer constant; the value has no stated meaning here.
 */
public final class IntConstants {
    /**
     * Boxed Integer, so comparing with == against another Integer compares identity.
     */
    public static final Integer MAGIC_VALUE = 84;
}

package com.ixtefen.android.ocha.framework.utils.gcache.entry;

/**
 * An entry stored with the version of its content.
 */
public class VersionedEntry extends Entry {
    public int version;
}

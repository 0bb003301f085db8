package com.ixtefen.android.ocha.framework.utils.gcache.entry;

/**
 * An entry that is no longer returned after expireTime (seconds since the epoch).
 */
public class ExpiringEntry extends Entry {
    public long expireTime;
}

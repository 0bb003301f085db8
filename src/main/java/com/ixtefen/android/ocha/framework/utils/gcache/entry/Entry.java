package com.ixtefen.android.ocha.framework.utils.gcache.entry;

/**
 * Index record of a cached value: its key, the file holding it and the MD5 of its content.
 */
public class Entry {
    public String key;
    public String fileName;
    public String md5;
}

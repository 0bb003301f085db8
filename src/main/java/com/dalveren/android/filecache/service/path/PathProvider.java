package com.dalveren.android.filecache.service.path;

/**
 * Maps a cache key to the directory that holds its files.
 */
public interface PathProvider {
    /**
     * external picks the app's external cache area over the internal one; the path ends in a
     * separator, and an empty key gives the root every cache lives under.
     */
    String getPath(String key, boolean external);
}

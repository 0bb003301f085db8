/*
 * A cache as callers see it: its directory and its string key.
 */
package com.dalveren.android.filecache.service;

import java.io.File;

public interface FileCache {
    File getCacheDir();

    String getKey();
}

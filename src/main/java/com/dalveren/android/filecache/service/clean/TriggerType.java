package com.dalveren.android.filecache.service.clean;

/**
 * When a cache runs its trigger's routine trim: FETCH trims each time the cache is fetched.
 */
public enum TriggerType {
    FETCH
}

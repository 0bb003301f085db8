package com.ixtefen.android.ocha.framework.utils.gcache;

import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;

import java.io.IOException;

/**
 * Cache interface
 */
public abstract class Cache {

    /**
     * Get cache by indicated key.
     *
     * @param key the cache key.
     *
     * @return the cached content, or null if there is none.
     *
     * @throws DiskIoOnMainThreadException  is thrown if executing disk i/o on
     *          the main thread.
     */
    public abstract byte[] get(String key) throws DiskIoOnMainThreadException;


    /**
     * Put a cache, or override the previous one with the same id.
     *
     * @param key the cache key.
     * @param value the item to be stored.
     *
     * @throws DiskIoOnMainThreadException  is thrown if executing disk i/o on
     *          the main thread.
     * @throws IOException if the operation fail.
     * @throws InvalidKeyException if the specified key is null or invalid.
     * @throws FileLockedException if the destination already has a lock.
     */
    public abstract void put(String key, byte[] value)
            throws DiskIoOnMainThreadException, IOException,
                   FileLockedException, InvalidKeyException;

    /**
     * Removes an item from the cache.
     * @param key the cache key.
     *
     * @throws DiskIoOnMainThreadException  is thrown if executing disk i/o on
     *          the main thread.
     * @throws IOException if the operation fail.
     * @throws InvalidKeyException if the specified key is null or invalid.
     */
    public abstract void remove(String key) throws DiskIoOnMainThreadException,
            IOException, InvalidKeyException;
}

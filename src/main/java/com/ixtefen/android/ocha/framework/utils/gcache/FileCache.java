/*
 * Stores byte arrays on disk by string key, with an in-memory LRU copy in front. Each value lives
 * in a file named by the MD5 of its key, and a text index file records, per key, the file name,
 * the content's MD5 and an entry type with an expire time or version. get loads the index once,
 * tries memory and then disk with an MD5 check, and reloads the index once when the entry or its
 * content is missing. put records a plain entry in the index and in memory, then saves the index
 * and writes the content while holding an exclusive lock on a lock file.
 */
package com.ixtefen.android.ocha.framework.utils.gcache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;

import com.ixtefen.android.ocha.framework.utils.gcache.entry.Entry;
import com.ixtefen.android.ocha.framework.utils.gcache.entry.ExpiringEntry;
import com.ixtefen.android.ocha.framework.utils.gcache.entry.VersionedEntry;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.HashMap;

/**
 * A FileCache class
 */
public class FileCache extends Cache {
    /**
     * Used when no cache name is given; the name is the subfolder for the index, the value files
     * and the lock file.
     */
    private static final String DEFAULT_CACHE_NAME = "default_cache";
    private static final String DEFAULT_FILE_LOCK = "default_file_lock";
    private static final String INDEX_FILE_NAME = "gcache_index";
    /**
     * 500 * 1024 = 512,000; sizeOf counts bytes, so this is a byte budget for memoryCache.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = 500 * 1024;
    private String cacheName;
    private Context context;

    // key->Entry pair
    private HashMap<String, Entry> index;
    /**
     * Holds values read or put by this instance, keyed by cache key; it is checked before any disk
     * read.
     */
    private LruCache<String,byte[]> memoryCache;


    /**
     * Passes null and 0, so the default name and the default memory size always apply; it also
     * creates the lock file on the calling thread, without the main-thread check.
     */
    public FileCache(Context context) {
        initialize(context, null, 0);
    }


    private void initialize(Context context, String cacheName, int maxMemorySize) {
        this.context = context;
        if (cacheName == null || TextUtils.isEmpty(cacheName.trim())) {
            this.cacheName = DEFAULT_CACHE_NAME;
        } else {
            this.cacheName = cacheName;
        }

        if (maxMemorySize <= 0) maxMemorySize = MAX_MEMORY_CACHE_SIZE;
        memoryCache = new LruCache<String,byte[]>(maxMemorySize) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                if ( value == null ) return 0;
                return value.length;
            }
        };
        createLockFile();
    }

    /**
     * Compares threads, so get, put and remove must be called from a background thread.
     */
    private void checkNotMainThread() throws DiskIoOnMainThreadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new DiskIoOnMainThreadException();
        }
    }


    /**
     * Reads the index file only on first use; a missing file leaves an empty map. Changes written
     * elsewhere are picked up only through reloadIndex.
     */
    private void loadIndex() {
        if (index != null) return;
        synchronized (this) {
            if (index == null) {
                index = new HashMap<String,Entry>();
                byte[] indexContent = readFile(INDEX_FILE_NAME);
                if (indexContent != null) parseIndex(indexContent);
            }
        }
    }


    /**
     * Replaces the map with what the file holds now, dropping any entry known only in memory.
     */
    private void reloadIndex() {
        synchronized (this) {
            index = new HashMap<String,Entry>();
            byte[] indexContent = readFile(INDEX_FILE_NAME);
            if (indexContent != null) parseIndex(indexContent);
        }
    }


    private void parseIndex(byte[] indexContent) {
        if (index == null) return;
        String stringIndex = new String(indexContent);
        String lineSeparator = System.getProperty("line.separator");
        String[] lines = stringIndex.split(lineSeparator);
        for(String line: lines) {
            // Fields are split on whitespace, and Base64 keys contain none. A blank line gives too
            // few fields and is skipped.
            Entry entry = parseEntry(line.split("\\s+"));
            if (entry != null) {
                index.put(entry.key, entry);
            }
        }
    }

    /**
     * Line format: Base64 key, file name, MD5, type (1 plain, 2 expiring, 3 versioned), then the
     * expire time or version for types 2 and 3. An unknown type, a missing fifth field or an
     * expired time gives null, so the line is dropped. A non-numeric type or fifth field throws
     * NumberFormatException.
     */
    private Entry parseEntry(String[] data) {
        if (data.length < 4) return null;
        Entry entry = null;
        // Example: "a2V5 f m 1" yields a plain Entry with key "key", fileName "f" and md5 "m".
        String key = new String(Base64.decode(data[0], Base64.NO_WRAP));
        String fileName = data[1];
        String md5 = data[2];
        int entryType = Integer.valueOf(data[3]);
        if (entryType == 1) {
            entry = new Entry();
        } else if (entryType == 2 && data.length == 5) {
            long expireTime = Long.valueOf(data[4]);
            // You can not get an expired Entry
            if (!CacheUtil.isExpired(expireTime)) {
                ExpiringEntry e = new ExpiringEntry();
                e.expireTime = expireTime;
                entry = e;
            }
        } else if (entryType == 3 && data.length == 5) {
            VersionedEntry e = new VersionedEntry();
            e.version = Integer.valueOf(data[4]);
            entry = e;
        }

        if (entry != null) {
            entry.key = key;
            entry.fileName = fileName;
            entry.md5 = md5;
        }

        return entry;
    }


    private void saveIndex() throws IOException {
        byte[] index = serializeIndex();
        if (index != null) {
            writeFile(INDEX_FILE_NAME, index, true);
        }
        else {
            deleteFile(INDEX_FILE_NAME);
        }
    }


    private File getLockFile() {
        String lockFilePath = context.getCacheDir().getAbsolutePath()
                + File.separator
                + cacheName
                + File.separator
                + DEFAULT_FILE_LOCK;
        return new File(lockFilePath);
    }

    /**
     * Makes any missing parent folders first. Returns true when the file already exists or was
     * created, and false when mkdirs or creation fails.
     */
    private boolean createLockFile() {
        File lock = getLockFile();
        if (!lock.exists()) {
            try {
                if (lock.getParentFile().exists()) {
                    return lock.createNewFile();
                } else if (lock.getParentFile().mkdirs()) {
                    return lock.createNewFile();
                }
            } catch (IOException e) {
                Log.e("FileCache", "lock file creation exception");
                return false;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * FileChannel.lock blocks until the exclusive lock is free, so null means an I/O error, not
     * contention. On success the stream stays open, and the caller closes it through
     * lock.channel().
     */
    private FileLock acquireLock() {
        FileLock lock;
        File lockFile = getLockFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(lockFile);
            lock = out.getChannel().lock();
        } catch (IOException e) {
            Log.e("FileCache", e.getLocalizedMessage());
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
            return null;
        }
        return lock;
    }


    /**
     * An empty index gives null, which saveIndex turns into deleting the file. Lines end with
     * "\n".
     */
    private byte[] serializeIndex(){
        if (index == null || index.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for(String key: index.keySet()) {
            String entryLine = serializeEntry(index.get(key));
            sb.append(entryLine);
            sb.append("\n");
        }
        return sb.toString().getBytes();
    }


    private String serializeEntry(Entry entry) {
        StringBuilder stringBuilder = new StringBuilder();
        if (entry == null) return "";
        // String key
        stringBuilder.append(Base64.encodeToString(entry.key.getBytes(), Base64.NO_WRAP));
        stringBuilder.append(" ");
        // String fileName
        stringBuilder.append(entry.fileName);
        stringBuilder.append(" ");
        // String md5
        stringBuilder.append(entry.md5);
        stringBuilder.append(" ");
        // int type, then expire time or version
        if (entry instanceof VersionedEntry) {
            stringBuilder.append(3);
            stringBuilder.append(" ");
            stringBuilder.append(((VersionedEntry) entry).version);
        } else if (entry instanceof ExpiringEntry) {
            stringBuilder.append(2);
            stringBuilder.append(" ");
            stringBuilder.append(((ExpiringEntry) entry).expireTime);
        } else {
            stringBuilder.append(1);
        }
        return stringBuilder.toString();
    }


    /**
     * Memory is checked without the lock. A disk copy is returned and kept in memory only when its
     * MD5 matches the index, so stale or partial files give null.
     */
    private byte[] readCached(String key, String fileName, String md5) {
        if (TextUtils.isEmpty(key)) return null;
        if (TextUtils.isEmpty(fileName)) return null;
        if (TextUtils.isEmpty(md5)) return null;

        byte[] cached = memoryCache.get(key);
        if (cached != null) return cached;

        synchronized (this) {
            byte[] content = readFile(fileName);
            if (content == null) return null;
            if (CacheUtil.matchesMd5(content, md5)) {
                memoryCache.put(key, content);
                return content;
            }
        }
        return null;
    }

    /**
     * Delegates to com.ixtefen.android.util.FileCache with a path under the cacheName folder.
     */
    private byte[] readFile(String fileName) {
        return com.ixtefen.android.util.FileCache.getInstance(context).readFromCache(
                cacheName + File.separator + fileName);
    }


    private boolean writeFile(String fileName, byte[] content, boolean override) {
        return com.ixtefen.android.util.FileCache.getInstance(context).writeToCache(
                cacheName + File.separator + fileName, content, override);
    }

    /**
     * Deletes under the lock, building the path from the cache directory; a missing file counts as
     * success. Returns false when no lock is obtained.
     */
    private boolean deleteFile(String fileName) throws IOException {
        // check file lock
        FileLock lock = acquireLock();
        if (lock != null) {
            boolean result = false;
            String filePath = context.getCacheDir().getAbsolutePath()
                    + File.separator
                    + cacheName
                    + File.separator
                    + fileName;
            File f = new File(filePath);
            if (!f.exists() || f.delete()) {
                result = true;
            }
            lock.release();
            // Closing the channel also closes the stream that acquireLock opened.
            lock.channel().close();
            return result;
        }
        return false;
    }

    @Override
    public synchronized byte[] get(String key) throws DiskIoOnMainThreadException {
        checkNotMainThread();
        loadIndex();
        Entry entry = index.get(key);
        if (entry == null || readCached(entry.key, entry.fileName, entry.md5) == null) {
            // another process (the app's, beside the host's) may have written since this one read
            // the index
            reloadIndex();
            entry = index.get(key);
        }
        if (entry == null) return null;
        // Entries already expired at load were dropped; this catches ones that expired since. An
        // expired entry stays in the index.
        if ( entry instanceof ExpiringEntry ) {
            if ( CacheUtil.isEntryExpired((ExpiringEntry) entry) ) {
                return null;
            }
        }
        // A disk hit in the first readCached filled memoryCache, so this is usually served from
        // memory.
        return readCached(entry.key, entry.fileName, entry.md5);
    }

    @Override
    public void put(String key, byte[] value)
            throws DiskIoOnMainThreadException, IOException, FileLockedException, InvalidKeyException {
        checkNotMainThread();
        loadIndex();
        if (!isValidKey(key)) {
            throw new InvalidKeyException();
        }
        // Null or empty values are ignored, which leaves any previous entry in place.
        if (value == null || value.length <= 0) return;
        synchronized (this) {
            // update index
            Entry entry = new Entry();
            entry.key = key;
            // The file name depends only on the key, so putting the same key again overwrites the
            // same file.
            entry.fileName = CacheUtil.md5String(key);
            entry.md5 = CacheUtil.md5Hex(value);
            index.put(key, entry);
            // Index and memory change before the disk write, so if writeWithLock throws they still
            // hold the new value.
            memoryCache.put(key, value);
            writeWithLock(entry.fileName, value);
        }
    }

    private boolean isValidKey(String key) {
        return key != null && !TextUtils.isEmpty(key.trim());
    }


    @Override
    public synchronized void remove(String key) throws DiskIoOnMainThreadException, IOException, InvalidKeyException {
        checkNotMainThread();
        loadIndex();
        if (!isValidKey(key)) { throw new InvalidKeyException(); }
        Entry entry = index.get(key);
        // The entry is removed from the index and the index is saved whatever deleteFile returns.
        if ( entry != null ) {
            deleteFile(entry.fileName);
            index.remove(key);
            saveIndex();
        }
    }

    /**
     * Holds the lock while it saves the index and writes the content. If no lock is obtained and
     * the lock file was missing, it creates the file and tries once more; the second try finds the
     * file present, so it cannot loop. Otherwise it throws FileLockedException.
     */
    private void writeWithLock(String fileName, byte[] content)
            throws FileLockedException, IOException {
        try {
            FileLock lock = acquireLock();
            if (lock != null) {
                try {
                    // The index goes first; if the content write then fails, the index holds the
                    // new MD5, so a disk read rejects the old file instead of returning the wrong
                    // data.
                    saveIndex();
                    if (!writeFile(fileName, content, true)) {
                        throw new IOException("cache file write failed: " + fileName);
                    }
                } finally {
                    // Runs in finally so the lock is released even when the write throws.
                    lock.release();
                    lock.channel().close();
                }
            } else if (!getLockFile().exists() && createLockFile()) {
                writeWithLock(fileName, content);
            } else {
                throw new FileLockedException();
            }
        } catch (IOException e) {
            Log.e("FileCache", e.getLocalizedMessage());
            throw e;
        }
    }
}

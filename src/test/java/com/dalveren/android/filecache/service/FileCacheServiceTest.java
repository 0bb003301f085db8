package com.dalveren.android.filecache.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.android.filecache.service.clean.CacheCleaner;
import com.dalveren.android.filecache.service.clean.TriggerType;
import com.dalveren.android.filecache.service.file.CacheFilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kotlinx.coroutines.ExecutorsKt;

@RunWith(RobolectricTestRunner.class)
public class FileCacheServiceTest {

    private static Set<String> names(File dir) {
        Set<String> names = new HashSet<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        return names;
    }

    @Test
    public void fetchTrimsTheCacheToItsNewestFiles() throws Exception {
        FileCacheService service = FileCacheService.INSTANCE;
        service.init(RuntimeEnvironment.getApplication(), ExecutorsKt.from(Runnable::run), false);

        String key = "logs-" + System.nanoTime();
        FileCache cache = FileCacheService.getCache$default(service, key, false, null,
                CacheCleaner.createTriggerByCount$default(CacheCleaner.INSTANCE, TriggerType.FETCH, 2, false, 4, null),
                4, null);
        File dir = cache.getCacheDir();
        // The service keeps the context of its first init, which another test may have made.
        assertTrue(cache.getKey().startsWith(service.getAppContext().getCacheDir().getAbsolutePath()));
        assertTrue(cache.getKey().endsWith(key + File.separator));

        File today = CacheFilesKt.obtainTodayFile(cache, "net", "log");
        assertTrue(today.isFile());
        assertEquals(dir.getAbsolutePath(), today.getParentFile().getAbsolutePath());
        assertTrue(today.getName().matches("net_\\d{4}-\\d{2}-\\d{2}\\.log"));

        long now = System.currentTimeMillis();
        today.setLastModified(now - 60_000L);
        for (int i = 1; i <= 3; i++) {
            File old = new File(dir, "old" + i + ".log");
            assertTrue(old.createNewFile());
            old.setLastModified(now - (i + 1) * 60_000L);
        }
        assertEquals(4, names(dir).size());

        // Fetching the same key again hands back the same cache and trims it to its two newest files.
        assertSame(cache, FileCacheService.getCache$default(service, key, true, null, null, 12, null));
        long end = System.currentTimeMillis() + 5000;
        while (names(dir).size() > 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(new HashSet<>(Arrays.asList(today.getName(), "old1.log")), names(dir));
    }
}

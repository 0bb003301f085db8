package com.ixtefen.android.ocha.framework.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import stub.backend.Backend;

/**
 * The app's file log (FileLogger, written by FileLoggerService) and its upload to the server
 * when asked for it, with the shop and device it comes from.
 */
@RunWith(AppStartRunner.class)
public class FileLoggerTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = StandInShop.loggedOut(null).backend;
        app = RuntimeEnvironment.getApplication();
        FileLogger.Companion.setApplication(app);
    }

    @After
    public void tearDown() throws Exception {
        FileLogger.Companion.setServiceEnabled(true);
        FileLogger.Companion.setApplication(null);
        backend.stop();
    }

    @Test
    public void loggedLinesAreUploadedWithTheShopAndDeviceTheyComeFrom() throws Exception {
        FileLogger.Companion.log("HomeActivity: onCreate");
        new FileLogger().log("--> POST /api/cart/update/");

        FileLogger.Companion.sendLogSimple(System.currentTimeMillis(), false, "token-1", 3012, 7, null);

        JsonObject upload = awaitUpload();
        assertEquals("token-1", upload.get("token").getAsString());
        assertEquals("3012", upload.get("shop_id").getAsString());
        assertEquals("7", upload.get("device_id").getAsString());
        assertEquals("false", upload.get("is_cmd").getAsString());
        JsonArray logs = upload.getAsJsonObject("files").getAsJsonArray("log_file");
        assertEquals(1, logs.size());
        String log = logs.get(0).getAsJsonObject().get("content").getAsString();
        assertTrue(log, log.contains("[main] HomeActivity: onCreate\n"));
        assertTrue(log, log.contains("[main] --> POST /api/cart/update/\n"));
        assertTrue(log.indexOf("onCreate") < log.indexOf("POST"));
    }

    @Test
    public void theDaysAskedForAreSentWithTheDatabasesThatExistAndAMissingOneIsLeftOut() throws Exception {
        File dir = new File(app.getFilesDir(), "log");
        assertTrue(dir.mkdirs());
        write(new File(dir, "log_" + day(System.currentTimeMillis() - 3 * DAY) + ".txt"), "three days ago\n");
        write(new File(dir, "log_" + day(System.currentTimeMillis() - DAY) + ".txt"), "yesterday\n");
        File cartDb = app.getDatabasePath("dbcart");
        cartDb.getParentFile().mkdirs();
        write(cartDb, "cart rows");

        FileLogger.Companion.sendLog(System.currentTimeMillis() - 2 * DAY, System.currentTimeMillis() - DAY, true,
                "token", 3012, 7, new ArrayList<>(Arrays.asList("dbcart", "dborder")));

        JsonObject files = awaitUpload().getAsJsonObject("files");
        JsonArray logs = files.getAsJsonArray("log_file");
        assertEquals(1, logs.size());
        assertEquals("yesterday\n", logs.get(0).getAsJsonObject().get("content").getAsString());
        JsonArray databases = files.getAsJsonArray("db_file");
        assertEquals(1, databases.size());
        assertEquals("dbcart", databases.get(0).getAsJsonObject().get("filename").getAsString());
        assertEquals("cart rows", databases.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aSwitchedOffLogKeepsNoLineButTheSwitchAndNothingIsSentWhenThereIsNothing() throws Exception {
        FileLogger.Companion.setServiceEnabled(false);
        FileLogger.Companion.log("not kept");
        FileLogger.Companion.sendLogSimple(System.currentTimeMillis() - 2 * DAY, false, "token", 3012, 7, null);
        final File today = new File(new File(app.getFilesDir(), "log"), "log_" + day(System.currentTimeMillis()) + ".txt");

        await(() -> today.isFile() && read(today).contains("no log or database to upload"));

        String log = read(today);
        assertTrue(log, log.contains("file log switched off"));
        assertFalse(log, log.contains("not kept"));
        assertTrue(backend.store().logUploads.isEmpty());
    }

    @Test
    public void theDailyProcessingDropsTheDaysPastAWeek() throws Exception {
        File dir = new File(app.getFilesDir(), "log");
        assertTrue(dir.mkdirs());
        long now = System.currentTimeMillis();
        File old = new File(dir, "log_" + day(now - 8 * DAY) + ".txt");
        File lastKept = new File(dir, "log_" + day(now - 7 * DAY) + ".txt");
        File yesterday = new File(dir, "log_" + day(now - DAY) + ".txt");
        for (File file : new File[]{old, lastKept, yesterday}) {
            write(file, "line\n");
        }

        // what FileLogger's daily worker runs
        FileLoggerService.Companion.processPreviousLog(app);

        await(() -> !old.exists());
        assertTrue(lastKept.exists());
        assertTrue(yesterday.exists());
    }

    private JsonObject awaitUpload() throws Exception {
        await(() -> !backend.store().logUploads.isEmpty());
        return backend.store().logUploads.get(0);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

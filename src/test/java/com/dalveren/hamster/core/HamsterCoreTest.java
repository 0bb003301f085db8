package com.dalveren.hamster.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dalveren.android.filecache.service.FileCacheService;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.activity.ActivityRecord;
import com.dalveren.hamster.base.apm.api.config.StorageConfig;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.network.NetworkHook;
import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;
import com.dalveren.hamster.base.apm.api.storage.StorageInfo;
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.hamster.base.reporter.ReportData;
import com.dalveren.hamster.core.workflow.ModuleDeployer;
import com.dalveren.hamster.report.DemReporter;
import com.dalveren.hamster.report.dem.config.DemConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the APM once for the whole class, reporting to a list and to a local APM route. The APM
 * starts once a process and keeps its application and modules in statics, and the app's tests start
 * it (OchaApp) in the default sandbox: this test has a sandbox of its own (another instrumentation
 * configuration), where the APM starts as in a new process whichever test classes ran before it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dalveren.hamster.core.workflow.ModuleDeployer")
public class HamsterCoreTest {
    private static final List<com.dalveren.hamster.base.apm.api.task.TaskRecord> REPORTS = new CopyOnWriteArrayList<>();
    private static final List<String> APM_UPLOADS = new CopyOnWriteArrayList<>();
    private static final List<Activity> LEAKED = new ArrayList<>();
    private static HttpServer backend;
    private static boolean started;

    @Before
    public void startApm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has its own application; the activity callbacks follow it.
        ActivityLifecycleRegistry.INSTANCE.init(app);
        if (started) {
            return;
        }
        started = true;
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            APM_UPLOADS.add(exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody(),
                    "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))));
            byte[] body = "{\"event_id\":\"e-1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.createContext("/fail", exchange -> {
            byte[] body = "{\"code\":7}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.createContext("/ok", exchange -> {
            byte[] body = "{\"code\":0,\"data\":[1,2]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();
        DemConfig.INSTANCE.setBaseUrl("http://127.0.0.1:" + backend.getAddress().getPort() + "/");

        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "big.bin"))) {
            out.write(new byte[64 * 1024]);
        }
        HamsterApm.getConfig().setStorageConfig(new StorageConfig(1000, 1000, 100, 0, 3_600_000, true, 1, 3, 4L));

        HamsterCore.INSTANCE.createConfigBuilder(app)
                .setParams(new ReportData())
                .setEnabled(true)
                .setReporterBuilder(() -> REPORTS::add)
                .setReporterBuilder(DemReporter::new)
                .setLogState(HamsterLogState.INFO)
                .finish();
        HamsterCore.INSTANCE.deployModules();
        HamsterCore.INSTANCE.startMonitoring();
        // The storage scan reads this test's application, so it has to finish while it lives.
        await(r -> "storage".equals(r.getTaskName()));
    }

    @Test
    public void everyModuleIsInstalledAndItsRecordsCarryTheDevice() throws Exception {
        // Activity, file, memory ceiling, memory leak, storage, VM and OkHttp are full modules; the
        // others stand in with factories and add no task.
        assertEquals(7, ModuleDeployer.INSTANCE.getInstalledCount());
        com.dalveren.hamster.base.apm.api.task.TaskRecord vm = await(r -> "vm".equals(r.getTaskName()));
        assertNotNull(vm.getCommon());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), vm.getCommon().getApplicationId());
    }

    @Test
    public void storageScanReportsTheLargestFiles() throws Exception {
        StorageInfo info = (StorageInfo) await(r -> "storage".equals(r.getTaskName())).getData();
        assertTrue(info.getTotalSize() >= 64 * 1024);
        boolean found = false;
        for (StorageInfo.Entry entry : info.getFiles()) {
            found |= entry.getPath().endsWith("big.bin") && entry.getSize() == 64 * 1024;
        }
        assertTrue(found);
    }

    @Test
    public void okHttpCallsAreMeasuredAndFailedOnesLogged() throws Exception {
        NetworkHook hook = HamsterCore.INSTANCE.getOkHttpMonitor().create(null, null);
        OkHttpClient client = new OkHttpClient.Builder()
                .eventListenerFactory(hook.getEventListenerFactory())
                .addInterceptor(hook.getInterceptor())
                .build();
        String base = "http://127.0.0.1:" + backend.getAddress().getPort();
        for (String path : new String[]{"/ok", "/ok", "/fail"}) {
            try (Response response = client.newCall(new Request.Builder().url(base + path).build()).execute()) {
                response.body().string();
            }
        }
        RequestMetrics failed = (RequestMetrics) await(r -> r.getData() instanceof RequestMetrics
                && ((RequestMetrics) r.getData()).getStatusCode() == 500).getData();
        assertEquals(Integer.valueOf(7), failed.getReturnCode());
        assertTrue(failed.getUrl().endsWith("/fail"));
        long ok = REPORTS.stream().filter(r -> r.getData() instanceof RequestMetrics
                && ((RequestMetrics) r.getData()).getStatusCode() == 200
                && Integer.valueOf(0).equals(((RequestMetrics) r.getData()).getReturnCode())).count();
        assertEquals(2, ok);

        // Only the failed call is written to the request log.
        File root = FileCacheService.INSTANCE.getAppContext().getExternalCacheDir();
        StringBuilder log = new StringBuilder();
        File[] files = new File(root, "HamsterNet/okhttp").listFiles();
        assertNotNull(files);
        for (File file : files) {
            log.append(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        assertEquals(1, log.toString().split("#EndRequest#", -1).length - 1);
        assertTrue(log.toString().contains("/fail"));
    }

    @Test
    public void pageLoadsAreTimedAndALeftPageCountsAsCancelled() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityRecord loaded = (ActivityRecord) await(r -> r.getData() instanceof ActivityRecord
                && ((ActivityRecord) r.getData()).getEndType() == 0).getData();
        assertEquals("Activity", loaded.getPageName());
        assertTrue(loaded.getTotalLoadTime() >= 0);

        // Left before the main thread became idle.
        Robolectric.buildActivity(Activity.class).create().start().resume().pause();
        await(r -> r.getData() instanceof ActivityRecord && ((ActivityRecord) r.getData()).getEndType() == 1);
        controller.pause().stop().destroy();
    }

    @Test
    public void aDestroyedActivityStillReachableIsUploadedAsALeak() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LEAKED.add(controller.get());
        controller.pause().stop().destroy();
        await(r -> "memory_leak".equals(r.getTaskName()), 20_000);
        long end = System.currentTimeMillis() + 10_000;
        String upload = null;
        while (upload == null && System.currentTimeMillis() < end) {
            for (String line : APM_UPLOADS) {
                if (line.startsWith("/apm/report ")) {
                    upload = line.substring("/apm/report ".length());
                }
            }
            Thread.sleep(20);
        }
        assertNotNull(upload);
        JsonObject report = JsonParser.parseString(upload).getAsJsonObject();
        assertEquals("memory_leak", report.get("event_type").getAsString());
        assertEquals("android.app.Activity", report.getAsJsonObject("payload").get("leak_object").getAsString());
    }

    private static com.dalveren.hamster.base.apm.api.task.TaskRecord await(
            Predicate<com.dalveren.hamster.base.apm.api.task.TaskRecord> test) throws InterruptedException {
        return await(test, 10_000);
    }

    private static com.dalveren.hamster.base.apm.api.task.TaskRecord await(
            Predicate<com.dalveren.hamster.base.apm.api.task.TaskRecord> test, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            for (com.dalveren.hamster.base.apm.api.task.TaskRecord record : REPORTS) {
                if (test.test(record)) {
                    return record;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no such report among " + REPORTS.size());
    }

    private static String read(InputStream in, boolean gzip) throws java.io.IOException {
        if (gzip) {
            in = new java.util.zip.GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

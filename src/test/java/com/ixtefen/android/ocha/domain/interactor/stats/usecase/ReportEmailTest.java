package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.report.CachedReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * A past day's report asked for by e-mail (the shop details page's task) goes to the shop's
 * verified address; with none verified the server refuses and the task reports the error.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportEmailTest {

    private StandInShop shop;

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void pastReportGoesToTheVerifiedAddress() throws Exception {
        shop = StandInShop.loggedIn(null);
        long day = System.currentTimeMillis() - 24 * 3600 * 1000L;

        TestSubscriber<?> sent = StandInShop.run(emailTask(day));

        sent.assertNoErrors();
        List<JsonObject> outbox = shop.backend.store().outbox;
        JsonObject mail = outbox.get(outbox.size() - 1);
        assertEquals("owner@example.com", mail.get("to").getAsString());
        assertEquals("daily report " + day, mail.get("mail").getAsString());
    }

    @Test
    public void withoutAVerifiedAddressTheRequestFails() throws Exception {
        shop = StandInShop.loggedIn(data -> {
            for (JsonElement s : data.getAsJsonArray("shops")) {
                s.getAsJsonObject().getAsJsonObject("setting").getAsJsonObject("email")
                        .getAsJsonArray("emails").forEach(e -> e.getAsJsonObject().addProperty("verified", false));
            }
        });

        TestSubscriber<?> refused = StandInShop.run(emailTask(System.currentTimeMillis()));

        assertEquals(1, refused.getOnErrorEvents().size());
        for (JsonObject message : shop.backend.store().outbox) {
            assertTrue(message.toString(), !message.has("mail") || !message.get("mail").getAsString().startsWith("daily report"));
        }
    }

    private LoadStatsReportTask emailTask(long dayMs) {
        ReportDataStore reports = new CachedReportRepository(new ReportRepository(shop.retrofit.create(ReportService.class)),
                new FileCache(RuntimeEnvironment.getApplication()), new Gson());
        LoadStatsReportTask task = new LoadStatsReportTask(reports, shop.executor, shop.scheduler);
        task.setItemId(dayMs);
        return task;
    }
}

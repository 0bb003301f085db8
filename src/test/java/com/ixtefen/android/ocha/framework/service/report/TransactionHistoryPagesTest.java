package com.ixtefen.android.ocha.framework.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.framework.service.StandInShop;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The transaction history of the reports, paged as ReportTabPresenter pages it: 20 orders a page, the
 * next page from entry 1 of the reply's page starts, until there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryPagesTest {

    private StandInShop shop;

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    @Test
    public void everyOrderComesOnceOverThePages() throws Exception {
        long now = System.currentTimeMillis();
        shop = StandInShop.loggedIn(data -> {
            JsonArray packs = new JsonArray();
            for (int i = 0; i < 45; i++) {
                JsonObject order = new JsonObject();
                order.addProperty("client_id", "order-" + i);
                // pairs of orders rung up in the same second
                order.addProperty("client_time", now - (i / 2) * 1000L);
                JsonObject pack = new JsonObject();
                pack.add("order", order);
                packs.add(pack);
            }
            JsonObject orders = new JsonObject();
            orders.add("order_packs", packs);
            data.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonObject("data").add("order", orders);
        });
        ReportRepository reports = new ReportRepository(shop.retrofit.create(ReportService.class));

        Set<String> seen = new HashSet<>();
        PageBegin next = null;
        int pages = 0;
        do {
            OrdersResponse page = StandInShop.onMainLooper(reports.getTransactionHistory(0, 0, 0, 0, 0, next));
            pages++;
            for (OrderContent content : page.orders) {
                assertTrue(content.order.clientId + " twice", seen.add(content.order.clientId));
            }
            assertEquals(pages < 3 ? 20 : 5, page.orders.size());
            next = page.pagination.pageBegins.size() > 1 ? page.pagination.pageBegins.get(1) : null;
        } while (next != null && pages < 5);

        assertEquals(3, pages);
        assertEquals(45, seen.size());
    }
}

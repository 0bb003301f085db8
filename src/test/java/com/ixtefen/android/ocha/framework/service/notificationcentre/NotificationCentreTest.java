package com.ixtefen.android.ocha.framework.service.notificationcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.HasUnreadAnnouncementUseCase;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.LoadAnnouncementsUseCase;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.MarkAnnouncementsReadUseCase;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.ObserveUnreadAnnouncementsUseCase;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.notificationcentre.repository.NotificationCentreRepository;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The notification centre's announcements, page by page from the server, and the unread
 * state of those that came by push, which the list screen clears.
 */
@RunWith(AppStartRunner.class)
public class NotificationCentreTest {

    private StandInShop shop;
    private final EventBus eventBus = new EventBus();
    private NotificationCentreRepository repository;

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theServersAnnouncementsComePageByPage() throws Exception {
        start(true);

        FirstSecondPair<List<Announcement>, Boolean> first = page(null);
        assertEquals("Tet holiday, Printer paper", titles(first.first));
        assertTrue("more follow", first.second);

        FirstSecondPair<List<Announcement>, Boolean> next = page(first.first.get(1));
        assertEquals("Welcome", titles(next.first));
        assertFalse(next.second);
    }

    @Test
    public void anAnnouncementByPushIsUnreadUntilTheListIsOpenedAndStaysListed() throws Exception {
        start(true);
        final List<Boolean> unread = new ArrayList<>();
        Subscription badge = new HasUnreadAnnouncementUseCase(repository, shop.executor, shop.scheduler)
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        unread.add(value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        StandInShop.awaitListening(eventBus);

        MarkAnnouncementsReadUseCase store = new MarkAnnouncementsReadUseCase(repository, eventBus, shop.executor, shop.scheduler);
        store.setAnnouncement(pushed(501, "Update ready", 1700000500000L));
        StandInShop.run(store).assertNoErrors();
        StandInShop.run(new ObserveUnreadAnnouncementsUseCase(repository, eventBus, shop.executor, shop.scheduler)).assertNoErrors();
        badge.unsubscribe();

        assertEquals("nothing unread, the push, then the list opened", "[false, true, false]", unread.toString());
        List<Announcement> kept = repository.loadNewerAnnouncements(null, 10).toBlocking().first().first;
        assertEquals(1, kept.size());
        assertEquals("Update ready", kept.get(0).title);
        assertTrue(kept.get(0).isRead);
    }

    @Test
    public void whenTheServerRefusesTheAnnouncementsKeptHereAreListed() throws Exception {
        start(false);
        MarkAnnouncementsReadUseCase store = new MarkAnnouncementsReadUseCase(repository, eventBus, shop.executor, shop.scheduler);
        store.setAnnouncement(pushed(501, "Update ready", 1700000500000L));
        StandInShop.run(store).assertNoErrors();

        FirstSecondPair<List<Announcement>, Boolean> first = page(null);

        assertEquals("Update ready", titles(first.first));
        assertFalse(first.second);
    }

    private void start(boolean loggedIn) throws Exception {
        shop = loggedIn ? StandInShop.loggedIn(NotificationCentreTest::threeAnnouncements)
                : StandInShop.loggedOut(NotificationCentreTest::threeAnnouncements);
        repository = new NotificationCentreRepository(
                new DbModule(RuntimeEnvironment.getApplication(), "1001", "chain-1001").session, eventBus,
                new NotificationCentreClient(shop.retrofit.create(NotificationCentreService.class)));
    }

    /** A page of two, as the list screen loads it (refreshed from the server). */
    private FirstSecondPair<List<Announcement>, Boolean> page(Announcement after) {
        LoadAnnouncementsUseCase load = new LoadAnnouncementsUseCase(repository, shop.executor, shop.scheduler);
        load.setAnnouncement(after);
        load.setOffset(2);
        load.setRefresh(true);
        return StandInShop.run(load).getOnNextEvents().get(0);
    }

    private static Announcement pushed(long serverId, String title, long time) {
        Announcement announcement = new Announcement();
        announcement.serverId = serverId;
        announcement.title = title;
        announcement.body = "Version 1.26 is out";
        announcement.deliveryTime = time;
        return announcement;
    }

    private static String titles(List<Announcement> announcements) {
        StringBuilder titles = new StringBuilder();
        for (Announcement announcement : announcements) {
            titles.append(titles.length() == 0 ? "" : ", ").append(announcement.title);
        }
        return titles.toString();
    }

    private static void threeAnnouncements(JsonObject data) {
        JsonArray list = new JsonArray();
        list.add(announcement(303, "Tet holiday", 1700000300000L));
        list.add(announcement(302, "Printer paper", 1700000200000L));
        list.add(announcement(301, "Welcome", 1700000100000L));
        data.getAsJsonObject("config").add("announcements", list);
    }

    private static JsonObject announcement(long id, String title, long time) {
        JsonObject json = new JsonObject();
        json.addProperty("server_id", id);
        json.addProperty("title", title);
        json.addProperty("body", title);
        json.addProperty("delivery_time", time);
        json.addProperty("enabled", true);
        return json;
    }
}

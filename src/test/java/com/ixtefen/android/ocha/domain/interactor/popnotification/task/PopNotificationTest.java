package com.ixtefen.android.ocha.domain.interactor.popnotification.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import rx.observers.TestSubscriber;

/**
 * The pop-up notifications the server has for the shop, as the home screen loads them, and
 * the dismissal of one, which the server then keeps from the shop.
 */
@RunWith(AppStartRunner.class)
public class PopNotificationTest {

    private StandInShop shop;

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theShopSeesItsPopUpsAndADismissedOneComesNoMore() throws Exception {
        shop = StandInShop.loggedIn(PopNotificationTest::twoPopUps);
        PopNotificationRepository repository = repository();

        List<? extends PopNotificationModel> shown = list(repository);
        assertEquals(2, shown.size());
        assertEquals(11, shown.get(0).getServerId());
        assertEquals("New opening hours", shown.get(0).getEnTitle());
        assertEquals("https://pos.example/hours", shown.get(0).getHyperLink());
        assertEquals(12, shown.get(1).getServerId());

        PopNotificationByIdInteractor dismiss = new PopNotificationByIdInteractor(repository, shop.executor, shop.scheduler);
        dismiss.setPopNotificationId(11);
        StandInShop.run(dismiss).assertNoErrors();

        List<? extends PopNotificationModel> left = list(repository);
        assertEquals(1, left.size());
        assertEquals(12, left.get(0).getServerId());
    }

    @Test
    public void withoutASessionTheCheckFailsWithTheServerError() throws Exception {
        shop = StandInShop.loggedOut(PopNotificationTest::twoPopUps);

        TestSubscriber<List<? extends PopNotificationModel>> check =
                StandInShop.run(new PopNotificationListInteractor(repository(), shop.executor, shop.scheduler));

        check.assertNoValues();
        assertEquals(1, check.getOnErrorEvents().size());
        assertTrue(check.getOnErrorEvents().get(0) instanceof NetworkException);
    }

    private PopNotificationRepository repository() {
        return new PopNotificationRepository(
                new PopNotificationRemoteDataSource(shop.retrofit.create(PopNotificationService.class)));
    }

    private List<? extends PopNotificationModel> list(PopNotificationRepository repository) {
        TestSubscriber<List<? extends PopNotificationModel>> check =
                StandInShop.run(new PopNotificationListInteractor(repository, shop.executor, shop.scheduler));
        check.assertNoErrors();
        return check.getOnNextEvents().get(0);
    }

    private static void twoPopUps(JsonObject data) {
        JsonArray popups = new JsonArray();
        popups.add(popUp(11, "New opening hours", "https://pos.example/hours"));
        popups.add(popUp(12, "Printer paper on sale", "https://pos.example/paper"));
        data.getAsJsonObject("config").add("popup_notifications", popups);
    }

    private static JsonObject popUp(int id, String title, String link) {
        JsonObject popup = new JsonObject();
        popup.addProperty("id", id);
        popup.addProperty("notification_type", 1);
        popup.addProperty("en_title", title);
        popup.addProperty("en_body", title + ", see the link");
        popup.addProperty("local_title", title);
        popup.addProperty("local_body", title);
        popup.addProperty("hyperlink_link", link);
        return popup;
    }
}

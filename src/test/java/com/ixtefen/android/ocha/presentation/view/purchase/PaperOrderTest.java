package com.ixtefen.android.ocha.presentation.view.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PosMallItems;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.posmall.repository.PosMallRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The paper tab's presenter lists the printer papers the mall offers, and when the mall cannot
 * be reached it ends the load with a message and keeps the list it showed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperOrderTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private StandInShop shop;

    @After
    public void stop() throws Exception {
        worker.shutdownNow();
        shop.stop();
    }

    @Test
    public void thePapersListAndAnUnreachableMallEndsTheLoadWithAMessage() throws Exception {
        shop = StandInShop.loggedIn(data -> {
            JsonObject roll = new JsonObject();
            roll.addProperty("id", 2);
            roll.addProperty("sequence", 2);
            roll.addProperty("category", 1);
            roll.addProperty("price", "30000");
            roll.addProperty("price_display", "30,000 ₫");
            roll.addProperty("name", "Thermal paper 58 mm");
            data.getAsJsonObject("config").getAsJsonArray("paper_products").add(roll);
        });
        PosMallRepository mall = new PosMallRepository(new FileCache(RuntimeEnvironment.getApplication()), new Gson(),
                new com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository(shop.retrofit.create(PosMallService.class)),
                new LoginRepository(shop.retrofit.create(LoginService.class)));
        Tab tab = new Tab();
        PaperListPresenter presenter = new PaperListPresenter(tab);
        PaperListPresenterInjector.setLoadPapersUseCase(presenter,
                new PosMallItems(mall, worker::execute, AndroidSchedulers::mainThread));

        presenter.loadPapers();
        waitFor(tab, 1);
        assertFalse(tab.inProgress);
        assertEquals(1, tab.lists.size());
        assertEquals(2, tab.lists.get(0).size());
        assertEquals("Thermal paper 58 mm", tab.lists.get(0).get(1).getName());

        shop.backend.stop();
        presenter.loadPapers();
        waitFor(tab, 2);
        assertFalse("the spinner stops", tab.inProgress);
        assertNotNull(tab.messages.get(0));
        assertEquals("the list shown stays", 1, tab.lists.size());
        presenter.unsubscribeAll();
    }

    private static void waitFor(Tab tab, int ends) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (tab.lists.size() + tab.messages.size() < ends && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What the paper tab shows. */
    private static final class Tab implements PaperListView {
        final List<List<ProductDetail>> lists = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        boolean inProgress;

        @Override
        public void setOrderPapers(List<ProductDetail> detail) {
            lists.add(detail);
        }

        @Override
        public void showMessage(String msg) {
            messages.add(msg);
        }

        @Override
        public void setPurchaseLoader(ProgressListener progressListener) {
        }

        @Override
        public boolean isInProgress() {
            return inProgress;
        }

        @Override
        public void setInProgress(boolean inProgress) {
            this.inProgress = inProgress;
        }
    }
}

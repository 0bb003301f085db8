package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.commonui.billing.BillingManager;
import com.ixtefen.android.ocha.commonui.util.FreeTrialStatus;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallListInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord;
import com.ixtefen.android.ocha.domain.interactor.premium.interactor.LoadSubscriptionInfoInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.interactor.UpdateSubscriptionUsageInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionResult;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.appcharge.repository.SubscriptionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.posmall.repository.PosMallRepository;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.android.schedulers.AndroidSchedulers;
import rx.observers.TestSubscriber;

/**
 * Subscriptions on the shop 1001 of the backend stand-in, whose subscription is required and unpaid: the
 * alert check finds it blocked, online and from what it stored when the backend is gone, the plans and papers list, a purchase ends unpaid (the store
 * cannot be reached, the mall refuses an unverified purchase), the logs and rental records list,
 * the rental status stays readable offline, and a premium usage without a paid subscription is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    private StandInShop shop;
    private final Gson gson = new Gson();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** The cache refuses the main thread: tasks run on a worker, as the app's executor does. */
    private final JobExecutor executor = worker::execute;
    private FileCache cache;
    private EventBus eventBus;
    private SubscriptionRepositoryImpl subscriptions;
    private PosMallRepository mall;

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(data -> {
            JsonObject extra = data.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonObject("extra");
            JsonArray logs = new JsonArray();
            logs.add(log(1, 0, 1700000000L));
            logs.add(log(2, 1700000000L, 1702592000L));
            extra.add("subscription_logs", logs);
            JsonArray records = new JsonArray();
            records.add(record("R-1", "Sunmi V2", 1700000000L));
            records.add(record("R-2", "Cash drawer", 1702592000L));
            extra.add("rental_records", records);
        });
        cache = new FileCache(RuntimeEnvironment.getApplication());
        eventBus = new EventBus();
        subscriptions = new SubscriptionRepositoryImpl(cache, gson, eventBus,
                new SubscriptionClient(shop.retrofit.create(SubscriptionService.class)));
        mall = new PosMallRepository(cache, gson,
                new com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository(shop.retrofit.create(PosMallService.class)),
                new LoginRepository(shop.retrofit.create(LoginService.class)));
    }

    @After
    public void stop() throws Exception {
        worker.shutdownNow();
        shop.stop();
    }

    @Test
    public void theUnpaidShopIsBlockedAndAPlanCannotBeBoughtPastTheStore() throws Exception {
        // the shop's subscription as the home screen's check reads it
        StandInShop.onMainLooper(subscriptions.getSubscriptionBundle());
        SubscriptionV2Data software = LoginSession.getLoginModel().subscription;
        assertNotNull(software);
        assertTrue(software.isSubscriptionRequired());
        ImsDeviceData rental = LoginSession.getLoginModel().hardwareRental;
        FreeTrialData trial = LoginSession.getLoginModel().freeTrial;
        FreeTrialStatus status = new FreeTrialStatus(RuntimeEnvironment.getApplication(), software,
                rental == null ? ImsDeviceData.Companion.getDefault() : rental,
                trial == null ? FreeTrialData.Companion.getEmpty() : trial);
        assertTrue(status.isSoftwareEnabled());
        assertTrue("no free trial left", status.isFreeTrialExpired());
        assertTrue("past the grace period: blocked", status.isInPhaseThree());

        // the plans list
        TestSubscriber<List<MallProduct>> plans = StandInShop.run(
                GetPosMallListInteractorFactory.newInstance(mall, executor, AndroidSchedulers::mainThread));
        plans.assertNoErrors();
        assertEquals("software_12_months", plans.getOnNextEvents().get(0).get(0).inAppProductId);

        // the store is not there: the purchase flow ends before any purchase
        List<String> outcome = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(activity, new Outcome(outcome));
        billing.initiatePurchaseFlow("software_12_months", BillingClient.SkuType.SUBS);
        StandInShop.onMainLooper(rx.Observable.just(0));
        assertFalse("no purchase came back", outcome.contains("purchased"));
        assertFalse("the store was not reached", outcome.isEmpty());

        // a purchase token the store did not issue is refused and the expiry stays
        ActivatePosMallInteractor activate = ActivatePosMallInteractorFactory.newInstance(mall, subscriptions,
                eventBus, executor, AndroidSchedulers::mainThread);
        activate.setPurchaseData("made-up-token", "GPA.0000-0000", "software_12_months");
        TestSubscriber<SubscriptionV2Data> bought = StandInShop.run(activate);
        assertEquals(1, bought.getOnErrorEvents().size());
        assertEquals(0, LoginSession.getLoginModel().subscription.getExpiry());
    }

    @Test
    public void offlineTheStoredSubscriptionStillBlocks() throws Exception {
        // at a start without the backend: the subscription stored at the last online check
        SubscriptionRetryInteractor online = new SubscriptionRetryInteractor(subscriptions, executor,
                AndroidSchedulers::mainThread, eventBus);
        assertTrue(first(online).getFirst().isSubscriptionRequired());

        LoginSession.getLoginModel().subscription = null;
        shop.backend.stop();
        SubscriptionRetryInteractor offline = new SubscriptionRetryInteractor(subscriptions, executor,
                AndroidSchedulers::mainThread, eventBus);
        SubscriptionV2Data stored = first(offline).getFirst();
        assertNotNull("the stored subscription is used", stored);
        assertTrue(stored.isSubscriptionRequired());
        assertTrue(new FreeTrialStatus(RuntimeEnvironment.getApplication(), stored, ImsDeviceData.Companion.getDefault(),
                FreeTrialData.Companion.getEmpty()).isInPhaseThree());
        assertSame(stored, LoginSession.getLoginModel().subscription);
    }

    @Test
    public void logsRentalRecordsAndPapersAreListed() throws Exception {
        // the subscription logs
        TestSubscriber<List<SubscriptionV2ChangeData>> logs = StandInShop.run(
                new SubscriptionListInteractor(subscriptions, executor, AndroidSchedulers::mainThread));
        logs.assertNoErrors();
        assertEquals(2, logs.getOnNextEvents().get(0).size());
        assertEquals(1702592000L, logs.getOnNextEvents().get(0).get(1).getExpiryAfter());

        // the rental payment history
        GetPosMallItemsInteractor history = new GetPosMallItemsInteractor(mall, executor, AndroidSchedulers::mainThread);
        history.setToken("en");
        TestSubscriber<List<? extends SubscriptionRecord>> records = StandInShop.run(history);
        records.assertNoErrors();
        assertEquals(2, records.getOnNextEvents().get(0).size());

        // the printer papers
        List<ProductDetail> papers = onWorker(mall.getAllEntries());
        assertEquals(1, papers.size());
    }

    @Test
    public void theRentalStatusIsKeptForWhenTheDeviceIsOffline() throws Exception {
        // the rental status page
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        GetPosMallDetailInteractor status = new GetPosMallDetailInteractor(mall, executor, AndroidSchedulers::mainThread);
        status.setItemKey("en");
        try {
            NetworkUtils.setEnabled(false);
            assertNull("nothing kept yet", StandInShop.run(status).getOnNextEvents().get(0));
            NetworkUtils.setEnabled(true);
            SubscriptionInfo online = StandInShop.run(status).getOnNextEvents().get(0);
            assertNotNull(online.getSoftware());
            NetworkUtils.setEnabled(false);
            SubscriptionInfo offline = StandInShop.run(status).getOnNextEvents().get(0);
            assertNotNull("the last status is shown offline", offline.getSoftware());
            assertEquals(online.getSoftware().getExpiry(), offline.getSoftware().getExpiry());
        } finally {
            NetworkUtils.setEnabled(true);
        }
    }

    @Test
    public void premiumInfoLoadsAndAUsageWithoutAPaidPlanIsRefused() throws Exception {
        PremiumRepositoryImpl premium = new PremiumRepositoryImpl(cache, gson,
                new PremiumRepository(shop.retrofit.create(PremiumService.class)));
        TestSubscriber<SubscriptionResult> info = StandInShop.run(
                new LoadSubscriptionInfoInteractor(premium, executor, AndroidSchedulers::mainThread));
        info.assertNoErrors();
        assertNotNull(info.getOnNextEvents().get(0));

        UpdateSubscriptionUsageInteractor use = new UpdateSubscriptionUsageInteractor(premium, executor,
                AndroidSchedulers::mainThread);
        SubscriptionUsage usage = new SubscriptionUsage();
        usage.shopId = StandInShop.SHOP;
        usage.status = 1;
        use.setSubscriptionUsage(usage);
        TestSubscriber<SubscriptionUsage> used = StandInShop.run(use);
        assertEquals(1, used.getOnErrorEvents().size());
    }

    /** The task's first result (the retry task goes on listening for changes). */
    private static <T> T first(com.ixtefen.android.ocha.domain.interactor.BaseTask<T> task) throws Exception {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        task.subscribe(subscriber);
        long until = System.currentTimeMillis() + 10000;
        while (subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < until) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        subscriber.assertNoErrors();
        subscriber.unsubscribe();
        return subscriber.getOnNextEvents().get(0);
    }

    private <T> T onWorker(rx.Observable<T> call) throws Exception {
        return StandInShop.onMainLooper(call.subscribeOn(rx.schedulers.Schedulers.from(worker)));
    }

    private static JsonObject log(long id, long before, long after) {
        JsonObject log = new JsonObject();
        log.addProperty("server_id", id);
        log.addProperty("change_type", 1);
        log.addProperty("expiry_before", before);
        log.addProperty("expiry_after", after);
        log.addProperty("add_time", after);
        return log;
    }

    private static JsonObject record(String reference, String name, long time) {
        JsonObject record = new JsonObject();
        record.addProperty("reference", reference);
        record.addProperty("name", name);
        record.addProperty("time", time);
        record.addProperty("price", "100000");
        return record;
    }

    private static final class Outcome implements BillingManager.BillingListener {
        private final List<String> outcome;

        Outcome(List<String> outcome) {
            this.outcome = outcome;
        }

        @Override
        public void onPurchasesResult(int responseCode, List<Purchase> purchases) {
            outcome.add(responseCode == 0 && purchases != null && !purchases.isEmpty() ? "purchased" : "none");
        }

        @Override
        public void onConsumeResult(String purchaseToken, int responseCode) {
            outcome.add("consumed");
        }

        @Override
        public void onPurchasesQueried(List<Purchase> purchases) {
            outcome.add("queried");
        }

        @Override
        public void onServiceUnavailable() {
            outcome.add("service unavailable");
        }

        @Override
        public void onBillingUnavailable() {
            outcome.add("billing unavailable");
        }

        @Override
        public void onError(String message) {
            outcome.add("error");
        }
    }
}

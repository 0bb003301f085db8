package com.ixtefen.android.ocha.presentation.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointObjectType;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointRuleType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.PointHistoryItem;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.membership.MembershipApi;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListMvpView;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberNoteView;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointView;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The membership jobs through the presenters and tasks their screens run, on the member store of
 * this device and the backend stand-in, logged in as the owner of shop 1001: members listed and
 * searched, a member added and edited, points adjusted with their history, the point rules
 * set.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {

    private StandInShop shop;
    private EventBus bus;
    private MembershipRepositoryImpl members;

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(null);
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        bus = new EventBus();
        members = store("1001");
    }

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    /** Members added on this device are listed in name order, searched by phone, counted. */
    @Test
    public void membersAreListedAndSearched() {
        add("Binh Tran", "0987654321");
        add("An Nguyen", "0912345678");
        ListView view = new ListView();
        MemberListPresenter presenter = listPresenter(view);

        presenter.loadFirstPage();
        assertEquals(Arrays.asList("An Nguyen", "Binh Tran"), names(view.shown));
        assertEquals(2, view.total);

        // the leading 0 of a phone number is dropped before the search
        presenter.search("0912");
        assertEquals(Collections.singletonList("An Nguyen"), names(view.shown));

        // a blank keyword starts no search, the list stays
        presenter.search("   ");
        assertEquals(Collections.singletonList("An Nguyen"), names(view.shown));
    }

    /** Another device of the shop gets the members through the member list sync. */
    @Test
    public void anotherDeviceGetsTheMembersFromTheServer() {
        add("An Nguyen", "0912345678");
        add("Binh Tran", "0987654321");
        MembershipRepositoryImpl otherDevice = store("1001-second");

        assertTrue(otherDevice.existsMember(0).toBlocking().first());

        assertEquals(2L, (long) StandInShop.run(new GetMemberCountTask(otherDevice, shop.executor, shop.scheduler))
                .getOnNextEvents().get(0));
    }

    /** A member is saved with an address and edited; a number already taken is refused. */
    @Test
    public void aMemberIsAddedAndEdited() {
        NoteView view = new NoteView();
        MemberPresenter presenter = new MemberPresenter(view);
        MemberPresenterInjector.injectUpdateMemberInfoTask(presenter, new MemberCreateUseCase(members, shop.executor, shop.scheduler));
        MemberAccountInfo member = member("Chi Le", "0901112233");
        Address address = new Address();
        address.streetAddress = "5 Hai Ba Trung";
        member.setAddress(address);

        presenter.updateMember(member);
        await(() -> view.member != null);
        MemberAccountInfo saved = view.member;
        assertNotNull(saved);
        assertTrue(saved.getServerId() > 0);

        saved.setNote("likes green tea");
        view.member = null;
        presenter.updateMember(saved);
        await(() -> view.member != null);

        GetMemberTask load = new GetMemberTask(members, shop.executor, shop.scheduler);
        load.setMemberId(saved.getServerId());
        MemberAccountInfo loaded = StandInShop.run(load).getOnNextEvents().get(0);
        assertEquals("likes green tea", loaded.getNote());
        assertEquals("5 Hai Ba Trung", loaded.getAddress().streetAddress);

        presenter.updateMember(member("Chi Twin", "0901112233"));
        await(() -> view.error != null);
        assertTrue(view.error instanceof NetworkException);
        assertEquals(210, ((NetworkException) view.error).getErrorCode());
    }

    /** Points set by hand come back as the member's total and in its history, newest first. */
    @Test
    public void pointsAreAdjustedAndListedInTheHistory() {
        MemberAccountInfo member = add("An Nguyen", "0912345678");
        PointView view = new PointView();
        MemberPointPresenter presenter = new MemberPointPresenter(view);
        MemberPointPresenterInjector.setUpdateMemberPointTask(presenter, new MemberLookupUseCase(members, shop.executor, shop.scheduler));

        member.setTotalPoint(150L);
        presenter.updateMemberPoint(member, "Welcome gift");
        await(() -> view.points == 150L);
        member.setTotalPoint(120L);
        presenter.updateMemberPoint(member, "Manual adjustment");
        await(() -> view.points == 120L);

        GetMemberTask load = new GetMemberTask(members, shop.executor, shop.scheduler);
        load.setMemberId(member.getServerId());
        assertEquals(120L, (long) StandInShop.run(load).getOnNextEvents().get(0).getTotalPoint());

        GetMemberPointsTask history = new GetMemberPointsTask(members, shop.executor, shop.scheduler);
        history.setStartTime(member.getServerId());
        MemberBatchResult page = StandInShop.run(history).getOnNextEvents().get(0);
        List<PointHistoryItem> items = page.getItems();
        assertEquals(2, items.size());
        assertEquals("Manual adjustment", items.get(0).getReason());
        assertEquals(150L, (long) items.get(0).getPreviousBalance());
        assertEquals(120L, (long) items.get(0).getBalance());
        assertEquals(0L, (long) items.get(1).getPreviousBalance());
    }

    /**
     * The pay reward rule and item rules are saved on the server, kept on this device and
     * synced to another one; saving one item's rule keeps the rules of the other items.
     */
    @Test
    public void pointRulesAreSavedAndSynced() {
        MemberUpdateUseCase update = new MemberUpdateUseCase(members, shop.executor, shop.scheduler);
        update.buildObservable();
        update.setHeader(new MemberHeader(new BigDecimal("10000"), 1L, true));
        StandInShop.run(update);
        update.buildObservable();
        update.setRedeemItems(Collections.singletonList(label("item-latte", MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue())));
        StandInShop.run(update);
        update.buildObservable();
        update.setRedeemItems(Collections.singletonList(label("item-tea", 0)));
        StandInShop.run(update);

        MemberHeader rule = members.getMemberSetting().toBlocking().first();
        assertEquals(0, new BigDecimal("10000").compareTo(rule.getAmount()));
        assertEquals(1L, (long) rule.getPoints());

        MembershipRepositoryImpl otherDevice = store("1001-second");
        MemberPointRuleInfoResponse synced = otherDevice.getMemberStatus().toBlocking().first();
        assertEquals(2, synced.getObjectRules().size());
        List<MemberLabel> latte = otherDevice.getMemberLabels(Collections.singletonList("item-latte"),
                MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue()).toBlocking().first();
        assertEquals(1, latte.size());
        assertEquals(MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue(), latte.get(0).getRuleType());
        assertTrue(synced.getPointRule().getIsEnabled());
    }

    /** An item earning points only, unselected, is saved with no rule: it does not gain redeem for money. */
    @Test
    public void anItemUnselectedLosesItsRulesWithoutGainingRedeemForMoney() {
        SettingView view = new SettingView();
        MemberPointSettingPresenter presenter = new MemberPointSettingPresenter(view);
        presenter.mUpdateMemberPointRuleTask = new MemberUpdateUseCase(members, shop.executor, shop.scheduler);
        Item latte = new Item();
        latte.clientId = "item-latte";
        presenter.setItems(Collections.singletonList(latte));
        presenter.getItemRules().put("item-latte", label("item-latte", MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue()));

        presenter.saveItemSelection(Collections.emptyList());
        await(() -> view.refreshed);

        List<MemberLabel> saved = members.getMemberLabels(Collections.singletonList("item-latte"),
                MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue()).toBlocking().first();
        assertEquals(0, saved.get(0).getRuleType());
    }

    // ---- helpers

    /** Waits for the answer the presenter delivers from the network thread. */
    private static void await(java.util.function.BooleanSupplier done) {
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("no answer");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private MembershipRepositoryImpl store(String database) {
        return new MembershipRepositoryImpl(new DbModule(RuntimeEnvironment.getApplication(), database, "chain-" + database).session,
                bus, new MembershipApi(shop.retrofit.create(MembershipService.class)), new Gson());
    }

    private MemberAccountInfo add(String name, String phone) {
        MemberCreateUseCase create = new MemberCreateUseCase(members, shop.executor, shop.scheduler);
        create.setSelectedMember(member(name, phone));
        return StandInShop.run(create).getOnNextEvents().get(0);
    }

    private static MemberAccountInfo member(String name, String phone) {
        MemberAccountInfo member = new MemberAccountInfo();
        member.setName(name);
        member.setPhoneNumber(phone);
        return member;
    }

    private static MemberLabel label(String itemId, int ruleType) {
        MemberLabel label = new MemberLabel();
        label.setObjectType(MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue());
        label.setObjectId(itemId);
        label.setRuleType(ruleType);
        return label;
    }

    private MemberListPresenter listPresenter(ListView view) {
        MemberListPresenter presenter = new MemberListPresenter(view);
        MemberListPresenterInjector.setLoadMemberListTask(presenter, new GetMembersByTypeTask(members, shop.executor, shop.scheduler));
        MemberListPresenterInjector.setSearchMemberTask(presenter, new MemberHistoryQuery(members, shop.executor, shop.scheduler));
        MemberListPresenterInjector.setLoadFirstPageOrMonitorTask(presenter, new ObserveMembersTask(members, bus, shop.executor, shop.scheduler));
        MemberListPresenterInjector.setSyncMemberListTask(presenter, new MemberSyncThrottle(members, bus, shop.executor, shop.scheduler));
        MemberListPresenterInjector.setGetTotalMemberCountTask(presenter, new GetMemberCountTask(members, shop.executor, shop.scheduler));
        return presenter;
    }

    private static List<String> names(List<MemberAccountInfo> list) {
        List<String> names = new ArrayList<>();
        for (MemberAccountInfo member : list) {
            names.add(member.getName());
        }
        return names;
    }

    private static final class ListView implements MemberListMvpView {
        List<MemberAccountInfo> shown = new ArrayList<>();
        long total;

        @Override
        public void showError(Throwable th) {
            throw new AssertionError(th);
        }

        @Override
        public void showMembers(List<MemberAccountInfo> list) {
            shown = new ArrayList<>(list);
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void setEmptyState(boolean empty, boolean search) {
        }

        @Override
        public void appendMembers(List<MemberAccountInfo> list) {
            shown.addAll(list);
        }

        @Override
        public void setTotalMember(long total) {
            this.total = total;
        }
    }

    private static final class NoteView implements MemberNoteView {
        volatile MemberAccountInfo member;
        volatile Throwable error;

        @Override
        public void showLoading(boolean loading) {
        }

        @Override
        public void showMember(MemberAccountInfo member) {
            this.member = member;
        }

        @Override
        public void showError(Throwable e) {
            error = e;
        }
    }

    private static final class SettingView implements MemberPointSettingView {
        volatile boolean refreshed;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void setLoading(boolean isLoading) {
        }

        @Override
        public void showError(Throwable throwable) {
            throw new AssertionError(throwable);
        }

        @Override
        public void setRewardRates(MemberPresetData presetData) {
        }

        @Override
        public void showShopSettings(ShopSettings shopSettings) {
        }

        @Override
        public void refreshViews() {
            refreshed = true;
        }
    }

    private static final class PointView implements MemberPointView {
        volatile long points = -1;

        @Override
        public void showError(Throwable error) {
            throw new AssertionError(error);
        }

        @Override
        public void showLoading(boolean loading) {
        }

        @Override
        public void showPoints(long points) {
            this.points = points;
        }
    }
}

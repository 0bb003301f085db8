/*
 * Holds the state of a member point settings screen and moves it between the view and background
 * tasks. Load methods fetch the shop settings, the presets, and the point rules with their items,
 * keep the results in fields and ask the view to refresh. Save methods skip unchanged values,
 * require a network connection, send only the change and then take the server's reply as the new
 * local rule. Item rules are kept in a map keyed by item client id, from which the visible item
 * list and the all-selected flag are derived.
 */
package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointObjectType;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointRuleType;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberAndItemsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberSummaryTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 *
 * Presenter of the membership point system settings: the shop settings,
 * the point rules and the item selection.
 *
 */
public final class MemberPointSettingPresenter extends BasePresenter<MemberPointSettingView> {

    /**
     * Public task fields filled in by MemberPointSettingInjector; the constructor sets none of
     * them, and the methods below call them without null checks.
     */
    public LoadSettingWithNotifyTask mLoadSettingTask;
    public UpdateShopSettingTask mUpdateSettingTask;

    public GetMemberAndItemsTask mLoadMemberPointRuleTask;
    public MemberUpdateUseCase mUpdateMemberPointRuleTask;

    public GetMemberSummaryTask mLoadMemberPresetTask;

    // setting for shop
    private ShopSettings shopSetting;

    // point system rule
    private MemberHeader pointRule;

    // redeem for purchase rule
    private MemberPointRedeemRuleParam redeemRule;

    // member reward rule
    private MemberPointRuleSignupReward memberPreset;
    /**
     * Items from the last point rule load; while null, no item is visible and allSelected is
     * false.
     */
    private List<? extends Item> items;
    /**
     * Item labels keyed by item client id. updateVisibleItems adds or replaces entries but never
     * removes any, and saveItemSelection edits the stored labels in place.
     */
    private HashMap<String, MemberLabel> itemRules = new HashMap<>();
    /**
     * Items whose label has the pay reward bit, or which have no item label at all; the getter
     * hands out this same list, so callers see each rebuild.
     */
    private ArrayList<Item> visibleItems = new ArrayList<>();

    /**
     * True before any load; after a load it is true only when items exist and none of them is
     * excluded.
     */
    private boolean allSelected = true;

    public MemberPointSettingPresenter(MemberPointSettingView view) {
        super(view);
    }

    public void setPointRule(MemberHeader pointRule) {
        this.pointRule = pointRule;
    }

    public MemberHeader getPointRule() {
        return pointRule;
    }

    public void setRedeemRule(MemberPointRedeemRuleParam redeemRule) {
        this.redeemRule = redeemRule;
    }

    public MemberPointRedeemRuleParam getRedeemRule() {
        return redeemRule;
    }

    public void setMemberPreset(MemberPointRuleSignupReward memberPreset) {
        this.memberPreset = memberPreset;
    }

    public MemberPointRuleSignupReward getMemberPreset() {
        return memberPreset;
    }

    /**
     * Returns the live map itself, so changes made through it reach later saves.
     */
    public HashMap<String, MemberLabel> getItemRules() {
        return itemRules;
    }

    public ArrayList<Item> getVisibleItems() {
        return visibleItems;
    }

    public void setItems(List<? extends Item> items) {
        this.items = items;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    // load member preset
    public void loadSettings() {
        // The loaded presets go straight to the view and are not stored; the memberPreset used by
        // savePresetId comes from loadPointRule instead.
        mLoadMemberPresetTask.subscribeReplacing(
                new ViewSubscriber<MemberPresetData>() {

                    @Override
                    public void onNext(MemberPresetData presetData) {
                        view.setRewardRates(presetData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        AppLog.logException(e);
                    }
                },
                true);

    }

    public void loadShopSetting() {
        view.setLoading(true);
        mLoadSettingTask.subscribeReplacing(new ViewSubscriber<ShopSettings>() {

                    @Override
                    public void onNext(ShopSettings settings) {
                        view.setLoading(false);
                        view.showShopSettings(settings);
                        // Stored only on success; until then setPointSystemEnabled and
                        // setPointExpiry do nothing, because both need a non-null shopSetting.
                        shopSetting = settings;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.setLoading(false);
                        AppLog.logException(e);
                    }
                },
                true);
    }

    public void loadPointRule() {
        view.setLoading(true);
        mLoadMemberPointRuleTask.subscribeReplacing(
                new ViewSubscriber<Pair<MemberPointRuleInfoResponse, List<Item>>>() {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Pair<MemberPointRuleInfoResponse, List<Item>> info) {
                        view.setLoading(false);
                        MemberPointRuleInfoResponse response = info.getFirst();

                        // A null response clears all three rules, and updateVisibleItems then gets
                        // null, so every loaded item becomes visible.
                        MemberPointSettingPresenter.this.pointRule = response == null ? null : response.getPointRule();
                        MemberPointSettingPresenter.this.redeemRule = response == null ? null : response.getRedeemRule();
                        MemberPointSettingPresenter.this.memberPreset = response == null ? null : response.getSignupReward();
                        // Unchecked cast of the pair's item list; the list is kept as it is and
                        // drives visibility and selection.
                        MemberPointSettingPresenter.this.items = (List<? extends Item>) info.getSecond();
                        // Must run after items is assigned, because the visible list is filtered
                        // from the new items.
                        MemberPointSettingPresenter.this.updateVisibleItems(response == null ? null : response.getObjectRules());

                            view.refreshViews();

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.setLoading(false);
                        AppLog.logException(e);
                    }
                },
                true);
    }

    // keeps the items that are not excluded by an item rule without pay reward
    private void updateVisibleItems(List<MemberLabel> labelList) {
        HashSet<String> excludeIds = new HashSet<>();
        if (labelList != null) {
            for (MemberLabel label : labelList) {
                // Only labels whose object type equals the item type and that carry a non-empty
                // object id are stored; labels for other object types are ignored.
                boolean isItemRule = label.getObjectType() != null
                        && label.getObjectType().equals(MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue());
                if (isItemRule && !StringUtils.isEmpty(label.getObjectId())) {
                    itemRules.put(label.getObjectId(), label);
                    // A rule type without the pay reward bit hides the item. For example, a label
                    // with only the redeem for money bit is still stored in itemRules, but its
                    // item is left out of visibleItems.
                    if ((label.getRuleType() & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue()) <= 0) {
                        excludeIds.add(label.getObjectId());
                    }
                }
            }
        }

        // Rebuilt in place from items in their original order; items with no label stay visible.
        visibleItems.clear();
        if (items != null) {
            for (Item item : items) {
                if (!excludeIds.contains(item.clientId)) {
                    getVisibleItems().add(item);
                }
            }
        }

        // Example: six items with two excluded leave four visible, so allSelected is false; with
        // no exclusions it is true.
        allSelected = (items != null) && (visibleItems.size() == items.size());

    }

    /**
     * The unary not binds to Objects.equals first, so a request is sent only when the stored value
     * is not "1" and enabled is true, or it is "1" and enabled is false; with no loaded shop
     * setting nothing happens.
     */
    public void setPointSystemEnabled(boolean enabled) {
        // check the server setting if it's same with the enable
        if (shopSetting != null && !Objects.equals(shopSetting.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED), "1") == enabled) {
            // check the network connection
            if (!NetworkUtils.isConnected()) {
                MessageHelper.showToast(R.string.oc_error_network);
                return;
            }
            // change to Saving status
            view.setLoading(true);
            // change value in server
            ShopSettings memberPointSetting = new ShopSettings();
            // The update carries only this one field, so no other shop setting is part of the
            // request.
            memberPointSetting.miscSettings = new ArrayList<>();
            memberPointSetting.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED, enabled));
            mUpdateSettingTask.setSettings(memberPointSetting, true);

            mUpdateSettingTask.subscribeReplacing(new ViewSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    view.setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    // No local state was changed before the request, so on failure the view only
                    // shows the error.
                    view.showError(e);
                    view.setLoading(false);
                }
            }, true);
        }
    }

    /**
     * The stored expiry string is parsed as an int and compared; a missing stored value counts as
     * a change. Example: stored "30" with expiry 30 returns without a request, while expiry 90
     * sends "90".
     */
    public void setPointExpiry(int expiry) {
        // check the server setting if it's same with the expiry
        String currentExpiry = shopSetting == null ? null
                : shopSetting.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_EXPIRY);
        if (shopSetting != null && !(currentExpiry != null && Integer.parseInt(currentExpiry) == expiry)) {
            // check the network connection
            if (!NetworkUtils.isConnected()) {
                MessageHelper.showToast(R.string.oc_error_network);
                return;
            }
            // change to Saving status
            view.setLoading(true);
            // change value in server
            ShopSettings memberPointSetting = new ShopSettings();
            memberPointSetting.miscSettings = new ArrayList<>();
            // Sent as a decimal string, the same form that is parsed back for the comparison
            // above.
            memberPointSetting.miscSettings.add(
                    new ShopSettingValue(
                            ShopSettingField.SETTING_MEMBERSHIP_POINT_EXPIRY, String.valueOf(expiry)));
            mUpdateSettingTask.setSettings(memberPointSetting, true);

            mUpdateSettingTask.subscribeReplacing(new ViewSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    view.setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    view.showError(e);
                    view.setLoading(false);
                }
            }, true);
        }
    }

    /**
     * Skips only when the points id, the amount and the enabled flag all match the current rule.
     * Amounts compare with compareTo, so 1.5 and 1.50 count as equal; a missing rule or a null
     * amount never matches, so the save goes ahead.
     */
    public void savePointRule(BigDecimal pointPerUnit, Long pointId, boolean active) {
        // skip when the rule is unchanged
        if (Objects.equals(pointRule == null ? null : pointRule.getPoints(), pointId) && (pointRule != null && pointRule.getAmount() != null && pointRule.getAmount().compareTo
                (pointPerUnit) == 0) && (pointRule == null ? null : pointRule.getIsEnabled()) == active) {
            return;
        }
        // check the network connection
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }
        // change to Saving status
        view.setLoading(true);
        // The local variable shadows the field; the field keeps the old rule until onNext replaces
        // it with the server's reply.
        MemberHeader pointRule = this.pointRule == null ? new MemberHeader() : this.pointRule.copy();
        pointRule.setPoints(pointId);
        pointRule.setAmount(pointPerUnit);
        pointRule.setIsEnabled(active);

        // change value in server
        mUpdateMemberPointRuleTask.buildObservable();
        // The header is set after buildObservable and before subscribeReplacing. The same update
        // task serves all four save methods, each setting its own part: header, options, filter or
        // redeem items.
        mUpdateMemberPointRuleTask.setHeader(pointRule);

        mUpdateMemberPointRuleTask.subscribeReplacing(new ViewSubscriber<MemberPointRuleUpdateReply>() {
            @Override
            public void onNext(MemberPointRuleUpdateReply memberPointRuleUpdateReply) {
                    // The pay reward rule from the reply becomes pointRule, and a null reply
                    // clears it; the view refreshes before loading ends.
                    setPointRule(memberPointRuleUpdateReply == null ? null : memberPointRuleUpdateReply.getPayReward());
                    view.refreshViews();
                view.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.setLoading(false);
            }

        }, true);
    }

    public void savePresetId(Long presetId) {
        // Skips when the preset points already equal presetId, including when both are null.
        if (Objects.equals(memberPreset == null ? null : memberPreset.getPoints(), presetId)) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);
        // update the setting
        MemberPointRuleSignupReward item = memberPreset == null ? new MemberPointRuleSignupReward() : MemberPointRuleSignupReward.copyFields$default(memberPreset, null, null, null, null, null, 31, null);
        item.setPoints(presetId);
        // The signup reward is always sent as active, whatever its earlier state.
        item.setActive(true);

        mUpdateMemberPointRuleTask.buildObservable();
        mUpdateMemberPointRuleTask.setOptions(item);

        mUpdateMemberPointRuleTask.subscribeReplacing(new ViewSubscriber<MemberPointRuleUpdateReply>() {
            @Override
            public void onNext(MemberPointRuleUpdateReply reply) {
                    // A null reply or a missing signup reward clears memberPreset.
                    memberPreset = reply == null ? null : reply.getSignupReward();
                    view.refreshViews();
                view.setLoading(false);
            }

            @Override
            public void onError(Throwable throwable) {
                view.showError(throwable);
                view.setLoading(false);
            }
        }, true);

    }

    /**
     * Same skip rule and flow as savePointRule, applied to the redeem rule: it is sent through
     * setFilter and replaced by the reply's redeem for money rule.
     */
    public void saveRedeemRule(BigDecimal pointPerUnit, Long pointId, boolean active) {
        // skip when the rule is unchanged
        if (Objects
                .equals(redeemRule == null ? null : redeemRule.getPoints(), pointId) && (redeemRule
                != null && redeemRule.getAmount() != null && redeemRule.getAmount()
                .compareTo(pointPerUnit) == 0) && (redeemRule == null ? null : redeemRule.getIsEnabled()) == active) {
            return;
        }

        // check the network connection
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);
        // copy the current rule with the new values
        MemberPointRedeemRuleParam redeemRule = this.redeemRule == null ? new MemberPointRedeemRuleParam() : this.redeemRule.copy();
        redeemRule.setPoints(pointId);
        redeemRule.setAmount(pointPerUnit);
        redeemRule.setIsEnabled(active);

        // update to server
        mUpdateMemberPointRuleTask.buildObservable();
        mUpdateMemberPointRuleTask.setFilter(redeemRule);

        mUpdateMemberPointRuleTask.subscribeReplacing(
                new ViewSubscriber<MemberPointRuleUpdateReply>() {
                    @Override
                    public void onNext(MemberPointRuleUpdateReply response) {
                        setRedeemRule(response == null ? null : response.getRedeemForMoney());
                            view.refreshViews();
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.setLoading(false);
                    }
                },
                true);
    }

    /**
     * Builds only the changed labels: selected items that lack the pay reward bit gain it, and
     * unselected items that have it lose it. The redeem for money bit is set or cleared with it.
     * Unselected items with no rule at all get a new item label.
     */
    public void saveItemSelection(List<String> itemSelectedList) {
        // Unlike the other saves, nothing skips an unchanged selection, so a request is sent even
        // when labels ends up empty.
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }

        List<MemberLabel> labels = new ArrayList<>();
        // Records each edited label with its rule type from before the edit, so onError can put it
        // back.
        final List<Pair<MemberLabel, Integer>> previousRuleTypes = new ArrayList<>();

        HashSet<String> itemSelectedSet = new HashSet<>();
        // check rule for selected items
        for (String clientId : itemSelectedList) {
            // A selected id with no stored label adds nothing to the request, since such an item
            // is already visible.
            itemSelectedSet.add(clientId);
            MemberLabel label = itemRules.get(clientId);
            Integer itemRules = label == null ? null : label.getRuleType();
            if (itemRules != null) {
                // if it is not pay reward rule, add to list and then update
                if ((label.getRuleType() & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue())
                        <= 0) {
                    // A duplicate id is handled once: after the first pass the label has the pay
                    // reward bit, so the check above fails and it is not added again.
                    previousRuleTypes.add(new Pair<>(label, label.getRuleType()));
                    label.setRuleType(label.getRuleType() | MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue());
                    label.setRuleType(label.getRuleType() | MemberPointRuleType.MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY.getValue());
                    // The labels are the same objects stored in itemRules, so these edits apply
                    // locally before the server replies and are undone if the save fails.
                    labels.add(label);
                }
            }
        }

        // Unselected items: a label with the pay reward bit loses it along with the redeem for
        // money bit, a label already lacking the bit is left out, and an item with no label gets a
        // new one.
        if (items != null) {
            for (Item item : items) {
                if (!itemSelectedSet.contains(item.clientId)) {
                    MemberLabel label = itemRules.get(item.clientId);
                    Integer rule = label == null ? null : label.getRuleType();
                    if (rule != null && ((label.getRuleType() & MemberPointRuleType
                            .MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue())
                            > 0)) {
                        // unselect the item
                        previousRuleTypes.add(new Pair<>(label, label.getRuleType()));
                        // XOR clears the bit here only because the check above proved it is set;
                        // the AND with the complement clears redeem for money whether or not it
                        // was set.
                        label.setRuleType(label.getRuleType() ^ MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue());
                        label.setRuleType(label.getRuleType() & ~MemberPointRuleType.MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY.getValue());
                        labels.add(label);
                    } else if (label == null) {
                        // an item without a rule gets a new item rule
                        MemberLabel memberLabel = new MemberLabel();
                        // The new label gets no rule type, is not put into itemRules and is not
                        // recorded for rollback; the map only learns of it from the reply.
                        memberLabel.setObjectType(MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue());
                        memberLabel.setObjectId(item.clientId);

                        labels.add(memberLabel);
                    }
                }
            }
        }

        view.setLoading(true);

        mUpdateMemberPointRuleTask.buildObservable();
        mUpdateMemberPointRuleTask.setRedeemItems(labels);

        mUpdateMemberPointRuleTask.subscribeReplacing(new ViewSubscriber<MemberPointRuleUpdateReply>() {
            @Override
            public void onNext(MemberPointRuleUpdateReply response) {
                    // Visibility and allSelected are rebuilt from the reply's object rules; with a
                    // null reply every item becomes visible.
                    updateVisibleItems(response == null ? null : response.getObjectRules());
                    view.refreshViews();
                view.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                // Restores each recorded rule type; labels created for unselected items need no
                // undo because they were never stored.
                for (Pair<MemberLabel, Integer> previous : previousRuleTypes) {
                    previous.getFirst().setRuleType(previous.getSecond());
                }
                view.showError(e);
                view.setLoading(false);
            }
        }, true);
    }

    @Override
    public void unsubscribeAll() {
        // Cancels each injected task after the base class unsubscribes, so all five fields must be
        // set before this runs.
        super.unsubscribeAll();
        mLoadMemberPresetTask.cancel();

        mLoadSettingTask.cancel();
        mUpdateSettingTask.cancel();
        mLoadMemberPointRuleTask.cancel();
        mUpdateMemberPointRuleTask.cancel();
        mLoadMemberPresetTask.cancel();
    }

}

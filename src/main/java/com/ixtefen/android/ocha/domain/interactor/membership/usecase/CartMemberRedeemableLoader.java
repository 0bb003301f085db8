/*
 * Computes how much of the current staging cart one member may pay with points as money, and
 * returns it in a MemberRedeemData. createObservable builds a Cart from the staging cart to get
 * the item ids. It then joins three data-store streams (the member, the point rule info and the
 * item labels) with combineLatest, and buildRedeemResult merges their latest values. Call
 * setMemberId before the task runs, or memberId stays 0. The redeemable sum comes from the staging
 * cart's per-item amount map, which is read each time a combination is built, not when the
 * observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CartFeeCalculator;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointObjectType;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointRuleType;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import rx.Observable;

public final class CartMemberRedeemableLoader extends BaseTask<MemberRedeemData> {

    private final StagingCart stagingCart;
    private final MembershipDataStore membershipDataStore;
    /**
     * Read when createObservable runs, so a later setMemberId only affects the next run.
     */
    private long memberId;

    public CartMemberRedeemableLoader(StagingCart stagingCart,
                                      MembershipDataStore membershipDataStore,
                                      JobExecutor batchExecutor,
                                      SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.stagingCart = stagingCart;
        this.membershipDataStore = membershipDataStore;
    }

    public final void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    @Override
    protected Observable<MemberRedeemData> createObservable() {
        // Only the cart item ids are taken from the built cart; the amounts summed later come from
        // stagingCart directly.
        Cart cart = CartFeeCalculator.buildCart(stagingCart);

        List<String> productIds = new ArrayList<>();
        for (CartItem cartItem : cart.cartItems) {
            productIds.add(cartItem.itemId);
        }

        // combineLatest emits nothing until each of the three sources has emitted once, then
        // re-emits a recomputed result whenever any of them emits again.
        return Observable.combineLatest(
                membershipDataStore.loadMembersByIds(kotlin.collections.CollectionsKt.listOf(Long.valueOf(memberId))),
                membershipDataStore.getMemberStats(),
                membershipDataStore.getMemberLabels(productIds, MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue()),
                (members, pointRuleInfo, labels) -> buildRedeemResult(this, members, pointRuleInfo, labels));
    }

    /**
     * Returns null when the member lookup gave no members; otherwise the first member is used and
     * any others are ignored.
     */
    private static final MemberRedeemData buildRedeemResult(
            CartMemberRedeemableLoader loader,
            List<? extends MemberAccountInfo> members,
            MemberPointRuleInfoResponse pointRuleResponse,
            List<? extends MemberLabel> memberLabels) {

        if (members != null && !members.isEmpty()) {
            MemberRedeemData memberRedeemData = new MemberRedeemData(null, null, null, 7, null);
            memberRedeemData.setMemberAccountInfo(members.get(0));
            // A null rule response leaves the redeem rule null rather than failing.
            memberRedeemData.setRedeemRule(pointRuleResponse != null ? pointRuleResponse.getRedeemRule() : null);
            // Starts at zero, so an empty amount map yields a redeemable amount of zero.
            memberRedeemData.setMoneyRedeemable(BigDecimal.ZERO);

            // Labels with a null or empty object id are dropped; if two labels share an id, the
            // later one in the list replaces the earlier.
            HashMap<String, MemberLabel> labelsByObjectId = new HashMap<>();
            if (memberLabels != null) {
                for (MemberLabel memberLabel : memberLabels) {
                    if (!StringUtils.isEmpty(memberLabel.getObjectId())) {
                        String objectId = memberLabel.getObjectId();
                        labelsByObjectId.put(objectId, memberLabel);
                    }
                }
            }
            HashMap<String, BigDecimal> itemAmounts = loader.stagingCart.itemAmountForRedeemMap;
            // Items without a label, or whose label allows redeeming for money, add to the redeemable amount
            for (Map.Entry<String, BigDecimal> entry : itemAmounts.entrySet()) {
                // Example: amounts A=100, B=50, C=20, where only B has a label and its rule type
                // lacks the redeem-for-money bit; B is skipped, so the total is 100 + 20 = 120.
                if (labelsByObjectId.get(entry.getKey()) != null) {
                    MemberLabel label = labelsByObjectId.get(entry.getKey());
                    // The test is a bitwise AND on the rule type, so any label whose flags include
                    // the redeem-for-money bit passes, whatever other bits it carries.
                    if ((label.getRuleType() & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY.getValue()) <= 0) {
                        continue;
                    }
                }
                BigDecimal moneyRedeemable = memberRedeemData.getMoneyRedeemable();
                BigDecimal value = entry.getValue();
                BigDecimal add = moneyRedeemable.add(value);
                memberRedeemData.setMoneyRedeemable(add);
            }
            return memberRedeemData;
        }
        return null;
    }
}

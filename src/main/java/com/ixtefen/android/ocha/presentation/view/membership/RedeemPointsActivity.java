/*
 * Lets a member redeem loyalty points against a cart balance by choosing skip, redeem all, or a
 * custom amount typed either as points or as money. setupViews wires the three choice buttons and
 * two text watchers. The points watcher and the price watcher each convert their field into the
 * other's unit through the redeem rule, clamp against the limits from showPoints, and ask the
 * presenter to recalculate the fee. Each watcher detaches the opposite watcher while writing into
 * the other field, so the two never trigger each other. On confirm the chosen points, money, cart
 * id, remaining price and member id are returned to the caller as result extras.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

/**
 * Implements MembershipView, so the presenter drives the member label, the point limits and the
 * remaining balance through showMemberDetail, showPoints and showPointBalance.
 */
public class RedeemPointsActivity extends KeyboardDismissActivity implements MembershipView {
    /**
     * Amount payable before any redemption; it is shown whenever the selection resets and is the
     * starting value of priceAfterRedemption.
     */
    protected BigDecimal balance;
    /**
     * When true, leaving with back asks the presenter to create a staging cart before the activity
     * closes.
     */
    protected boolean confirmOnBack;
    protected String cartCid;
    protected String cartName;
    /**
     * Must be non-null once the user types a custom amount, because both watchers dereference it
     * through checkNotNull to cap the money at getMoneyRedeemable().
     */
    protected MemberRedeemData redeemData;
    /**
     * Money ceiling set in showPoints; typed prices above it turn the fields red and disable
     * confirm.
     */
    private BigDecimal maxRedeemMoney;
    private MembershipPresenter presenter;
    /**
     * Returned as EXTRA_PRICE_AFTER_REDEMPTION; it starts as balance and is replaced by the
     * clamped value from showPointBalance.
     */
    private BigDecimal priceAfterRedemption;
    private BigDecimal redeemMoney;
    private TextWatcher priceWatcher;
    protected long memberId;
    /**
     * Point count of the redeem rule, paired with ruleMoney; it is the divisor when points become
     * money and the multiplier when money becomes points.
     */
    private long totalPoints;
    /**
     * Money that the rule's totalPoints are worth; zero until showPoints runs, which makes the
     * price watcher produce zero points.
     */
    private BigDecimal ruleMoney;
    /**
     * Largest number of points the user may redeem, from showPoints; typed points above it are
     * shown in red and block confirm.
     */
    private long maxPoints;
    private TextWatcher pointsWatcher;
    /**
     * Points sent back as EXTRA_REDEEM_POINTS; it is reset to zero by skip and by custom
     * selection.
     */
    private long redeemedPoints;

    /**
     * These static helpers give the anonymous watchers access to private state; they read and
     * write the fields directly, with no checks.
     */
    public static final void selectCustom(RedeemPointsActivity redeemPointsActivity) {
        redeemPointsActivity.applyCustomSelection();
    }

    public static final void setRedeemedPoints(RedeemPointsActivity redeemPointsActivity, long points) {
        redeemPointsActivity.redeemedPoints = points;
    }

    public static final void setRedeemMoney(RedeemPointsActivity redeemPointsActivity, BigDecimal money) {
        redeemPointsActivity.redeemMoney = money;
    }

    public static final long getTotalPoints(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.totalPoints;
    }

    public static final BigDecimal getRuleMoney(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.ruleMoney;
    }

    public static final long getMaxPoints(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.maxPoints;
    }

    public static final BigDecimal getMaxRedeemMoney(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.maxRedeemMoney;
    }

    public static final BigDecimal getRedeemMoney(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.redeemMoney;
    }

    public static final TextWatcher getPriceWatcher(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.priceWatcher;
    }

    public static final MembershipPresenter getPresenter(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.presenter;
    }

    public static final TextWatcher getPointsWatcher(RedeemPointsActivity redeemPointsActivity) {
        return redeemPointsActivity.pointsWatcher;
    }

    /**
     * Builds all interaction for the screen. Order matters: pointsWatcher is attached to its field
     * before priceWatcher exists, and the rule values come from showPoints near the end, so
     * conversions use zero rules until then.
     */
    public void setupViews() {
        RedeemPointsActivity redeemPointsActivity = this;
        // The presenter is created first and injected only if a user component exists; later calls
        // to it are all null-guarded.
        presenter = new MembershipPresenter(redeemPointsActivity);
        ApplicationInjector userComponent = OchaApp.getInstance().getUserComponent();
        if (userComponent != null) {
            userComponent.inject(presenter);
        }
        ((OcTextView) null == null ? (OcActionBar) findCachedView(R.id.oc_action_bar) : null).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                // Routes the action-bar back arrow through onBackPressed, so confirmOnBack is
                // honoured there too.
                RedeemPointsActivity.this.onBackPressed();
            }
        });
        ((OcTextView) findCachedView(R.id.oc_select_skip)).setSelected(true);
        ((OcTextView) findCachedView(R.id.oc_select_skip)).setOnClickListener(view -> {
            ((OcTextView) findCachedView(R.id.oc_select_skip)).setSelected(true);
            ((OcTextView) findCachedView(R.id.oc_select_redeem_all)).setSelected(false);
            ((OcTextView) findCachedView(R.id.oc_select_custom)).setSelected(false);
            ((OcTextView) findCachedView(R.id.oc_btn_confirm)).setEnabled(true);
            ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).removeTextChangedListener(pointsWatcher);
            ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).setText("");
            ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).addTextChangedListener(pointsWatcher);
            ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).removeTextChangedListener(priceWatcher);
            ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).setText("");
            ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).addTextChangedListener(priceWatcher);
            // Skip redeems nothing, so the payable amount stays the full balance and confirm is
            // enabled straight away.
            redeemMoney = BigDecimal.ZERO;
            redeemedPoints = 0;
            priceAfterRedemption = balance;
            ((OcTextView) findCachedView(R.id.oc_text_balance)).setText(CurrencyFormatter.formatGroupedAmount(balance));
        });
        ((OcTextView) findCachedView(R.id.oc_select_redeem_all)).setOnClickListener(view -> {
            ((OcTextView) findCachedView(R.id.oc_select_skip)).setSelected(false);
            ((OcTextView) findCachedView(R.id.oc_select_redeem_all)).setSelected(true);
            ((OcTextView) findCachedView(R.id.oc_select_custom)).setSelected(false);
            ((OcTextView) findCachedView(R.id.oc_btn_confirm)).setEnabled(true);
            ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).removeTextChangedListener(pointsWatcher);
            ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).setText("");
            ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).addTextChangedListener(pointsWatcher);
            ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).removeTextChangedListener(priceWatcher);
            ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).setText("");
            ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).addTextChangedListener(priceWatcher);
            // Redeem all takes the limits worked out in showPoints, for example 180 points worth
            // 18.00, and asks the presenter to recalculate the fee for that money.
            redeemMoney = maxRedeemMoney;
            redeemedPoints = maxPoints;
            MembershipPresenter membershipPresenter = presenter;
            if (membershipPresenter != null) {
                BigDecimal bigDecimal = redeemMoney;
                Intrinsics.checkNotNullExpressionValue(bigDecimal, "mRedeemMoney");
                membershipPresenter.calculateFee(bigDecimal);
            }
        });
        ((OcTextView) findCachedView(R.id.oc_select_custom)).setOnClickListener(view -> {
            // Tapping custom again does nothing, so the values already typed are not wiped by a
            // second reset.
            if (view.isSelected()) {
                return;
            }
            applyCustomSelection();
        });
        // Typed points are reformatted with separators and converted to money through the redeem rule.
        pointsWatcher = new TextWatcher() {
            // Points field handler: it normalises the text, converts it to money and keeps the
            // money field and the confirm button in step.
            @Override
            public void afterTextChanged(Editable editable) {
                Long parsedPoints;
                Intrinsics.checkNotNullParameter(editable, "s");
                // Typing while skip or redeem all is selected switches to custom; that resets
                // redeemMoney and redeemedPoints to zero and disables confirm until the checks
                // below run.
                if (!((OcTextView) RedeemPointsActivity.this.findCachedView(R.id.oc_select_custom)).isSelected()) {
                    RedeemPointsActivity.this.applyCustomSelection();
                }
                // Rewrites the text with thousands separators while detached, so setText does not
                // re-enter this handler, then moves the cursor back to the end.
                if (!StringUtils.isEmptyText(editable.toString())) {
                    ((OcEditText) RedeemPointsActivity.this.findCachedView(R.id.oc_edit_redeem_points)).removeTextChangedListener(this);
                    long parseLong = Long.parseLong(StringsKt.replace(editable.toString(), ",", "", false));
                    ((OcEditText) RedeemPointsActivity.this.findCachedView(R.id.oc_edit_redeem_points)).setText(CommonUtils.formatWithCommas(parseLong));
                    OcEditText oc_edit_redeem_points = (OcEditText) RedeemPointsActivity.this.findCachedView(R.id.oc_edit_redeem_points);
                    Editable text = ((OcEditText) RedeemPointsActivity.this.findCachedView(R.id.oc_edit_redeem_points)).getText();
                    Intrinsics.checkNotNull(text);
                    oc_edit_redeem_points.setSelection(text.length());
                    ((OcEditText) RedeemPointsActivity.this.findCachedView(R.id.oc_edit_redeem_points)).addTextChangedListener(this);
                }
                // Commas and whitespace are stripped again; anything that still will not parse,
                // such as an emptied field, counts as zero points.
                String digits = StringsKt.trim((CharSequence) StringsKt.replace(editable.toString(), ",", "", false)).toString();
                Long points = StringsKt.toLongOrNull(digits);
                if (points == null) {
                    parsedPoints = 0L;
                } else {
                    parsedPoints = points;
                }
                long longValue = parsedPoints.longValue();
                RedeemPointsActivity activity = RedeemPointsActivity.this;
                BigDecimal bigDecimal = BigDecimal.ZERO;
                if (RedeemPointsActivity.getTotalPoints(activity) > 0) {
                    // Money equals points times ruleMoney divided by the rule's point count, to 2
                    // places with HALF_DOWN: with 100 points worth 10.00, typing 250 gives 250 ×
                    // 10 / 100 = 25.00. A zero rule point count leaves the value at zero.
                    bigDecimal = new BigDecimal(longValue).multiply(RedeemPointsActivity.getRuleMoney(activity)).divide(new BigDecimal(RedeemPointsActivity.getTotalPoints(activity)), 2, RoundingMode.HALF_DOWN);
                    Intrinsics.checkNotNullExpressionValue(bigDecimal, "this.multiply(other)");
                }
                BigDecimal redeemedValue = bigDecimal;
                // Over the limit, both fields turn red and redeemMoney is pinned to
                // maxRedeemMoney; redeemedPoints keeps its previous value.
                if (longValue > RedeemPointsActivity.getMaxPoints(activity)) {
                    ((OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points)).setTextColor(ContextCompat.getColor(activity, R.color.oc_common_text_red));
                    ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).setTextColor(ContextCompat.getColor(activity, R.color.oc_common_text_red));
                    RedeemPointsActivity.setRedeemMoney(activity, RedeemPointsActivity.getMaxRedeemMoney(activity));
                } else {
                    ((OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points)).setTextColor(ContextCompat.getColor(activity, R.color.oc_text_dark));
                    ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).setTextColor(ContextCompat.getColor(activity, R.color.oc_text_dark));
                    // Within the limit, the typed points and converted money are stored together.
                    RedeemPointsActivity.setRedeemedPoints(activity, longValue);
                    RedeemPointsActivity.setRedeemMoney(activity, redeemedValue);
                    BigDecimal redeemMoney = RedeemPointsActivity.getRedeemMoney(activity);
                    MemberRedeemData memberRedeemData = activity.redeemData;
                    Intrinsics.checkNotNull(memberRedeemData);
                    // The money is also capped at the redeemable amount: if 25.00 is computed but
                    // only 20.00 is redeemable, the stored and displayed value both become 20.00.
                    if (redeemMoney.compareTo(memberRedeemData.getMoneyRedeemable()) > 0) {
                        MemberRedeemData cappedData = activity.redeemData;
                        Intrinsics.checkNotNull(cappedData);
                        RedeemPointsActivity.setRedeemMoney(activity, cappedData.getMoneyRedeemable());
                        MemberRedeemData cappedValueData = activity.redeemData;
                        Intrinsics.checkNotNull(cappedValueData);
                        redeemedValue = cappedValueData.getMoneyRedeemable();
                    }
                }
                ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).removeTextChangedListener(RedeemPointsActivity.getPriceWatcher(activity));
                ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).setPrice(redeemedValue);
                ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).addTextChangedListener(RedeemPointsActivity.getPriceWatcher(activity));
                ((OcTextView) activity.findCachedView(R.id.oc_btn_confirm)).setEnabled(longValue <= RedeemPointsActivity.getMaxPoints(activity));
                // Without a presenter the fields still update, but no fee is recalculated.
                MembershipPresenter membershipPresenter = RedeemPointsActivity.getPresenter(activity);
                if (membershipPresenter == null) {
                    return;
                }
                BigDecimal currentRedeemMoney = RedeemPointsActivity.getRedeemMoney(activity);
                Intrinsics.checkNotNullExpressionValue(currentRedeemMoney, "mRedeemMoney");
                // Recalculates with the possibly capped money; the result comes back through
                // showPointBalance.
                membershipPresenter.calculateFee(currentRedeemMoney);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).setMaxInputLength(13);
        ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).addTextChangedListener(pointsWatcher);
        ((OcEditText) findCachedView(R.id.oc_edit_redeem_points)).requestFocus();
        // Typed money is converted back to the points it costs, rounded up.
        priceWatcher = new TextWatcher() {
            // Money field handler, the reverse of the points handler: it converts typed money into
            // the points it costs.
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
                if (!((OcTextView) RedeemPointsActivity.this.findCachedView(R.id.oc_select_custom)).isSelected()) {
                    RedeemPointsActivity.this.applyCustomSelection();
                }
                // An unparsable price returns before any state or UI change, so the points field
                // keeps its last value.
                BigDecimal price = ((OcPriceEditText) RedeemPointsActivity.this.findCachedView(R.id.oc_edit_redeemed_value)).getPrice();
                if (price == null) {
                    return;
                }
                RedeemPointsActivity activity = RedeemPointsActivity.this;
                long points = 0;
                // Points equal money times the rule's point count divided by ruleMoney, rounded up
                // to a whole point: with 100 points worth 10.00, 12.34 gives 123.4, which becomes
                // 124. A zero ruleMoney yields zero points.
                if (RedeemPointsActivity.getRuleMoney(activity).signum() != 0) {
                    points = price.multiply(new BigDecimal(RedeemPointsActivity.getTotalPoints(activity))).divide(RedeemPointsActivity.getRuleMoney(activity), 0, RoundingMode.UP).longValue();
                }
                // Above maxRedeemMoney the fields turn red and redeemedPoints is pinned to
                // maxPoints, while redeemMoney keeps its previous value.
                if (price.compareTo(RedeemPointsActivity.getMaxRedeemMoney(activity)) > 0) {
                    ((OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points)).setTextColor(ContextCompat.getColor(activity, R.color.oc_common_text_red));
                    ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).setTextColor(ContextCompat.getColor(activity, R.color.oc_common_text_red));
                    RedeemPointsActivity.setRedeemedPoints(activity, RedeemPointsActivity.getMaxPoints(activity));
                } else {
                    ((OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points)).setTextColor(ContextCompat.getColor(activity, R.color.oc_text_dark));
                    ((OcPriceEditText) activity.findCachedView(R.id.oc_edit_redeemed_value)).setTextColor(ContextCompat.getColor(activity, R.color.oc_text_dark));
                    // Within the limit, the computed points and the typed price are stored, then
                    // the money is capped at getMoneyRedeemable() as in the points handler.
                    RedeemPointsActivity.setRedeemedPoints(activity, points);
                    RedeemPointsActivity.setRedeemMoney(activity, price);
                    BigDecimal redeemMoney = RedeemPointsActivity.getRedeemMoney(activity);
                    MemberRedeemData memberRedeemData = activity.redeemData;
                    Intrinsics.checkNotNull(memberRedeemData);
                    if (redeemMoney.compareTo(memberRedeemData.getMoneyRedeemable()) > 0) {
                        MemberRedeemData cappedData = activity.redeemData;
                        Intrinsics.checkNotNull(cappedData);
                        RedeemPointsActivity.setRedeemMoney(activity, cappedData.getMoneyRedeemable());
                    }
                }
                ((OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points)).removeTextChangedListener(RedeemPointsActivity.getPointsWatcher(activity));
                // Writes the converted points with pointsWatcher detached, so this write is not
                // parsed back into money.
                OcEditText oc_edit_redeem_points = (OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points);
                oc_edit_redeem_points.setText(CommonUtils.formatWithCommas(points));
                ((OcEditText) activity.findCachedView(R.id.oc_edit_redeem_points)).addTextChangedListener(RedeemPointsActivity.getPointsWatcher(activity));
                ((OcTextView) activity.findCachedView(R.id.oc_btn_confirm)).setEnabled(price.compareTo(RedeemPointsActivity.getMaxRedeemMoney(activity)) <= 0);
                MembershipPresenter membershipPresenter = RedeemPointsActivity.getPresenter(activity);
                if (membershipPresenter == null) {
                    return;
                }
                BigDecimal currentRedeemMoney = RedeemPointsActivity.getRedeemMoney(activity);
                Intrinsics.checkNotNullExpressionValue(currentRedeemMoney, "mRedeemMoney");
                // The fee is recalculated for the stored money, which can be below the typed price
                // once capped.
                membershipPresenter.calculateFee(currentRedeemMoney);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        ((OcPriceEditText) findCachedView(R.id.oc_edit_redeemed_value)).addTextChangedListener(priceWatcher);
        ((OcTextView) findCachedView(R.id.oc_btn_confirm)).setOnClickListener(view -> {
            // Cart monitoring is stopped before the result is delivered, so no further cart
            // updates reach this closing screen.
            MembershipPresenter membershipPresenter = presenter;
            if (membershipPresenter != null) {
                membershipPresenter.stopCartMonitoring();
            }
            Intent intent = new Intent();
            // Points are sent as a long; money and remaining price are sent as Serializable
            // BigDecimal values.
            intent.putExtra("EXTRA_REDEEM_POINTS", redeemedPoints);
            intent.putExtra("EXTRA_REDEEM_MONEY", (Serializable) redeemMoney);
            intent.putExtra("EXTRA_CART_CID", cartCid);
            intent.putExtra("EXTRA_PRICE_AFTER_REDEMPTION", (Serializable) priceAfterRedemption);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            // The caller reads the points, money, cart id, remaining
            // balance and member id from these extras.
            setResult(RESULT_OK, intent);
            // Closes with RESULT_OK; leaving by back sets no result from this class.
            finish();
        });
        ((OcTextView) findCachedView(R.id.oc_text_balance)).setText(CurrencyFormatter.formatGroupedAmount(balance));
        // Until the presenter reports a balance, the amount after redemption equals the full
        // balance.
        priceAfterRedemption = balance;
        MemberRedeemData memberRedeemData = redeemData;
        // Without redeemData no rule is applied, so ruleMoney, totalPoints and both limits stay at
        // their zero defaults and every conversion yields zero.
        if (memberRedeemData != null) {
            MemberPointRedeemRuleParam pointsRule = memberRedeemData.getRedeemRule();
            Intrinsics.checkNotNull(pointsRule);
            Long rulePoints = pointsRule.getPoints();
            // A missing rule point count or rule amount becomes zero, which sends showPoints to
            // its zero-points branch.
            long points = rulePoints == null ? 0L : rulePoints.longValue();
            MemberPointRedeemRuleParam moneyRule = memberRedeemData.getRedeemRule();
            Intrinsics.checkNotNull(moneyRule);
            BigDecimal bigDecimal = moneyRule.getAmount();
            if (bigDecimal == null) {
                bigDecimal = BigDecimal.ZERO;
            }
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "redeemRule!!.money\n     \u2026       ?: BigDecimal.ZERO");
            MemberAccountInfo memberAccountInfo = memberRedeemData.getMemberAccountInfo();
            Intrinsics.checkNotNull(memberAccountInfo);
            Long accountPoints = memberAccountInfo.getTotalPoint();
            // Passes the rule's points, the rule's money and the member's own point total to set
            // the limits and labels.
            showPoints(points, bigDecimal, accountPoints == null ? 0L : accountPoints.longValue());
        }
        MembershipPresenter memberPresenter = presenter;
        if (memberPresenter != null) {
            // Asks the presenter for the member's details, cart updates and rule updates; each
            // call is skipped when no presenter exists.
            memberPresenter.loadMemberInfo(memberId);
        }
        MembershipPresenter cartPresenter = presenter;
        if (cartPresenter != null) {
            cartPresenter.monitorCart(cartName);
        }
        MembershipPresenter ruleUpdatePresenter = presenter;
        if (ruleUpdatePresenter != null) {
            ruleUpdatePresenter.monitorPointRuleUpdate();
        }
        // Stores a keyboard helper in the inherited lifecycleHelper field.
        lifecycleHelper = new KeyboardHelper(redeemPointsActivity);
        // Both input fields get the same keyboard-correction binding.
        MessageHelper.bindKeyboardCorrection(findCachedView(R.id.oc_edit_redeem_points));
        MessageHelper.bindKeyboardCorrection(findCachedView(R.id.oc_edit_redeemed_value));
    }

    @Override
    public void onBackPressed() {
        // With confirmOnBack set, a staging cart is requested before the default back handling
        // closes the screen.
        if (confirmOnBack) {
            MembershipPresenter membershipPresenter = presenter;
            if (membershipPresenter != null) {
                membershipPresenter.createStagingCart();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void showMemberDetail(MemberAccountInfo memberAccountInfo) {
        Long points;
        ((OcTextView) findCachedView(R.id.oc_member_info)).setVisibility((memberAccountInfo == null || !memberAccountInfo.enabled || memberAccountInfo.getTotalPoint() == null) ? View.GONE : View.VISIBLE);
        // The label is hidden for a null member, a disabled member or unknown points, but text is
        // still set for a disabled member who has points.
        if (memberAccountInfo == null || memberAccountInfo.getTotalPoint() == null) {
            return;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String string = getString(R.string.oc_label_member_points);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.oc_label_member_points)");
        Object[] args = new Object[1];
        if (memberAccountInfo == null) {
            points = null;
        } else {
            points = memberAccountInfo.getTotalPoint();
        }
        Intrinsics.checkNotNull(points);
        args[0] = CommonUtils.formatWithCommas(points.longValue());
        // Fills the points label resource with the comma-formatted point total.
        String pointsText = String.format(string, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(pointsText, "format(format, *args)");
        OcTextView ocTextView = (OcTextView) findCachedView(R.id.oc_member_info);
        StringCompanionObject infoCompanion = StringCompanionObject.INSTANCE;
        Object[] infoArgs = {memberAccountInfo.getName(), CommonUtils.normalizePhoneNumber(memberAccountInfo.getPhoneNumber()), pointsText};
        // Builds "name(phone): points", with the phone number passed through normalizePhoneNumber.
        String memberInfo = String.format("%s(%s): %s", Arrays.copyOf(infoArgs, infoArgs.length));
        Intrinsics.checkNotNullExpressionValue(memberInfo, "format(format, *args)");
        ocTextView.setText(memberInfo);
    }

    // Works out how many of the member's points can be redeemed against the payable amount.
    public void showPoints(long totalPoints, BigDecimal money, long availablePoints) {
        // The label is first filled with the member's available points and may be overwritten with
        // maxPoints below.
        Intrinsics.checkNotNullParameter(money, "money");
        OcTextView ocTextView = (OcTextView) findCachedView(R.id.oc_text_total_points);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // A slash is prefixed to the points label, so the field reads as "/" followed by the
        // formatted count.
        String pointsFormat = Intrinsics.stringPlus("/", getString(R.string.oc_label_member_points));

        Object[] pointsArgs = {CommonUtils.formatWithCommas(availablePoints)};
        String pointsText = String.format(pointsFormat, Arrays.copyOf(pointsArgs, pointsArgs.length));
        Intrinsics.checkNotNullExpressionValue(pointsText, "format(format, *args)");
        ocTextView.setText(pointsText);
        // The rule values are stored before the guard, so the watchers see them even when no limit
        // is computed.
        ruleMoney = money;
        this.totalPoints = totalPoints;
        // A zero rule point count or zero rule money skips the limit calculation; maxPoints and
        // maxRedeemMoney keep their previous values, zero on first use, and the label falls
        // through to zero points.
        if (!(totalPoints == 0) && money.signum() != 0) {
            BigDecimal totalDecimal = new BigDecimal(totalPoints);
            MemberRedeemData payableData = this.redeemData;
            Intrinsics.checkNotNull(payableData);
            // Points needed to cover the full redeemable amount, rounded up: with 100 points worth
            // 10.00 and 25.05 redeemable, 100 × 25.05 / 10 = 250.5, which becomes 251.
            BigDecimal multiply = totalDecimal.multiply(payableData.getMoneyRedeemable());
            Intrinsics.checkNotNullExpressionValue(multiply, "this.multiply(other)");
            BigDecimal divide = multiply.divide(money, 0, RoundingMode.UP);
            // If the member holds fewer points than needed, the limit is their whole balance: 180
            // points × 10.00 / 100 = 18.00, to 2 places with HALF_DOWN.
            if (new BigDecimal(availablePoints).compareTo(divide) < 0) {
                BigDecimal availableMoney = new BigDecimal(availablePoints).multiply(money);
                Intrinsics.checkNotNullExpressionValue(availableMoney, "this.multiply(other)");
                BigDecimal redeemableMoney = availableMoney.divide(new BigDecimal(totalPoints), 2, RoundingMode.HALF_DOWN);
                this.maxPoints = availablePoints;
                maxRedeemMoney = redeemableMoney;
                ((OcTextView) findCachedView(R.id.oc_select_redeem_all)).setText(getString(R.string.oc_label_redeem_all_x_points, CommonUtils.formatWithCommas(this.maxPoints), CurrencyFormatter.formatGroupedAmount(redeemableMoney)));
            } else {
                // The scale-0 quotient has no fraction, so longValueExact only throws when the
                // count exceeds the long range.
                long longValueExact = divide.longValueExact();
                OcTextView redeemAllView = (OcTextView) findCachedView(R.id.oc_select_redeem_all);
                Object[] redeemArgs = new Object[2];
                redeemArgs[0] = CommonUtils.formatWithCommas(longValueExact);
                MemberRedeemData labelData = this.redeemData;
                Intrinsics.checkNotNull(labelData);
                redeemArgs[1] = CurrencyFormatter.formatGroupedAmount(labelData.getMoneyRedeemable());
                redeemAllView.setText(getString(R.string.oc_label_redeem_all_x_points, redeemArgs));
                // Here the limit is the redeemable money itself, reached with the rounded-up point
                // count.
                this.maxPoints = longValueExact;
                MemberRedeemData limitData = this.redeemData;
                Intrinsics.checkNotNull(limitData);
                this.maxRedeemMoney = limitData.getMoneyRedeemable();
            }
            // Replaces the available-points text set above with the computed maxPoints, in the
            // same slash format.
            OcTextView totalPointsView = (OcTextView) findCachedView(R.id.oc_text_total_points);
            StringCompanionObject totalCompanion = StringCompanionObject.INSTANCE;

            String maxPointsFormat = Intrinsics.stringPlus("/", getString(R.string.oc_label_member_points));


            Object[] maxPointsArgs = {CommonUtils.formatWithCommas(this.maxPoints)};
            String maxPointsText = String.format(maxPointsFormat, Arrays.copyOf(maxPointsArgs, maxPointsArgs.length));
            Intrinsics.checkNotNullExpressionValue(maxPointsText, "format(format, *args)");
            totalPointsView.setText(maxPointsText);
            return;
        }
        ((OcTextView) findCachedView(R.id.oc_select_redeem_all)).setText(getString(R.string.oc_label_redeem_all_x_points, "0", CurrencyFormatter.formatGroupedAmount(money)));
    }

    @Override
    public void showPointBalance(BigDecimal bigDecimal) {
        // A negative balance from the presenter is shown and stored as zero, so the remaining
        // price is never negative.
        Intrinsics.checkNotNullParameter(bigDecimal, "price");
        ((OcTextView) findCachedView(R.id.oc_text_balance)).setText(CurrencyFormatter.formatGroupedAmount(bigDecimal.compareTo(BigDecimal.ZERO) >= 0 ? bigDecimal : BigDecimal.ZERO));
        priceAfterRedemption = bigDecimal.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : bigDecimal;
    }

    @Override
    public void selectTab(int i) {
        // Shows the given message resource as a toast and closes without setting a result.
        MessageHelper.showToast(i);
        finish();
    }

    @Override
    public void showMemberList() {
        // Closes without setting a result.
        finish();
    }

    @Override
    protected BasePresenter<?> getBasePresenter() {
        // Exposes the same presenter to the base activity.
        return (BasePresenter) presenter;
    }

    /**
     * Marks custom as the only selected choice, disables confirm and clears the amounts; the
     * watchers re-enable confirm once a value within the limits is entered.
     */
    private void applyCustomSelection() {
        ((OcTextView) findCachedView(R.id.oc_select_skip)).setSelected(false);
        ((OcTextView) findCachedView(R.id.oc_select_redeem_all)).setSelected(false);
        ((OcTextView) findCachedView(R.id.oc_select_custom)).setSelected(true);
        ((OcTextView) findCachedView(R.id.oc_btn_confirm)).setEnabled(false);
        // Cleared so that a stale skip or redeem-all amount cannot be confirmed under custom.
        redeemMoney = BigDecimal.ZERO;
        redeemedPoints = 0;
        ((OcTextView) findCachedView(R.id.oc_text_balance)).setText(CurrencyFormatter.formatGroupedAmount(balance));
    }

    /**
     * Starts every money field at zero and the cart strings empty, so reads made before showPoints
     * or before any selection never hit null.
     */
    public RedeemPointsActivity() {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "ZERO");
        this.balance = bigDecimal;
        this.cartCid = "";
        this.cartName = "";
        this.redeemMoney = BigDecimal.ZERO;
        this.maxRedeemMoney = BigDecimal.ZERO;
        this.ruleMoney = BigDecimal.ZERO;
        this.priceAfterRedemption = BigDecimal.ZERO;
    }

    /**
     * Cache of views keyed by id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view or looks it up once; a failed lookup returns null and is not cached,
     * so it is retried on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }
}

/*
 * Hosts the membership points settings screen: it shows whether points are on, the earning and
 * redemption rates, the sign-up reward, the point expiry and which items earn points. Edits are
 * sent to a MemberPointSettingPresenter, which calls back through the MemberPointSettingView
 * methods to push shop settings, preset rates and refreshed values into the rows. The picker rows
 * open picker activities with request codes 1 to 4, and the onXxxPicked methods turn a chosen
 * index back into presenter calls. applyPermissions fills canEdit and the expiry labels, so it has
 * to run before attach and before showShopSettings. Row views are looked up once and cached by
 * findRowView.
 */
package com.ixtefen.android.ocha.presentation.view.membership.pointsetting

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.ocha.commonui.util.ClickGuard
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.util.EditTextDebouncer
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointPayRewardRate
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemForMoneyRate
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings
import com.ixtefen.android.ocha.domain.util.LoginSession
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ochapos.vn.R.id.oc_enable_point_system_switch_row
import com.ochapos.vn.R.id.oc_item_included_row
import com.ochapos.vn.R.id.oc_loading_spinner
import com.ochapos.vn.R.id.oc_member_pay_reward_rule_row
import com.ochapos.vn.R.id.oc_member_point_setting_container
import com.ochapos.vn.R.id.oc_member_redeem_for_money_rule_row
import com.ochapos.vn.R.id.oc_point_expiry_row
import com.ochapos.vn.R.id.oc_signup_reward_rule_edit_row
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ochapos.vn.R
import java.math.BigDecimal
import rx.Subscription

/**
 * The presenter is created on the first attach that finds a user component, and it is kept across
 * later detach and attach cycles.
 */
open class MemberPointSettingLayout(context: Context) : LinearLayout(context), MemberPointSettingView {
    /**
     * Stays null until onAttachedToWindow finds a user component, so every presenter call goes
     * through the safe-call operator.
     */
    private var presenter: MemberPointSettingPresenter? = null
    /**
     * Holds a month count (stored days divided by 30) that is matched against expiryMonthOptions,
     * not a list position.
     */
    private var expiryIndex = 0
    /**
     * The debounced sign-up reward subscription. It is replaced on each attach and unsubscribed on
     * detach.
     */
    private var eventSubscription: Subscription? = null
    /**
     * Kept so onDetachedFromWindow can remove the same watcher instance that was added, which
     * stops watchers from piling up across re-attaches.
     */
    private var signupRewardWatcher: TextWatcher? = null

    /**
     * Everyone can see the page. Only users allowed to edit member settings can change it.
     * */
    // access right for changing data
    private var canEdit = false
    /**
     * Sets canEdit, then builds the expiry labels and the item row click handler. Because && binds
     * tighter than ||, access is granted by the edit permission alone, or by an owner who is not
     * in an offline login.
     */
    fun applyPermissions() {
        canEdit = PermissionManager.hasPermission(UserAction.ACTION_MEMBER_SETTING_EDIT)
                || !LoginSession.isOfflineLogin() && LoginSession.getRoleType().isOwner
        // Only the point-system switch gets a listener here. The rate rows get their click
        // handlers later, in the refresh methods, which also check canEdit.
        if (canEdit) {
            //turn on/off member point system
            (findRowView(oc_enable_point_system_switch_row) as OcTitleSwitchRowView)
                .setSwitchListener { _, isChecked ->
                    presenter?.setPointSystemEnabled(isChecked)
                }
        } else {
            //disable editing
            (findRowView(oc_enable_point_system_switch_row) as OcTitleSwitchRowView)
                .setSwitchInteractive(false)
            (findRowView(oc_enable_point_system_switch_row) as OcTitleSwitchRowView)
                .setEnabled(false)
            (findRowView(oc_member_pay_reward_rule_row) as OcTitleContentRowView).setEnabled(false)
            (findRowView(oc_member_redeem_for_money_rule_row) as OcTitleContentRowView)
                .setEnabled(false)
            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView).setEnabled(false)
            (findRowView(oc_point_expiry_row) as OcTitleContentRowView).setEnabled(false)
        }
        // expiryLabels is filled only here, and showShopSettings indexes into it, so this has to
        // run before shop settings arrive.
        refreshExpiryLabels()
        bindItemIncludedRow()
    }

    /**
     * Called on each attach. It reads canEdit, so it wires editing only if applyPermissions has
     * already granted access. Otherwise the field is made non-typeable through TYPE_NULL.
     */
    private fun bindSignupRewardInput() {
        if (canEdit) {
            //text change listener for view model so it can refresh-back to edittext
            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                .setMaxInputLength(6)
            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView).addTextWatcher(
                object : TextWatcher {
                    // Nothing is done before the change; all of the reformatting happens in
                    // onTextChanged.
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // Removes itself before calling setContent so that rewriting the text does not
                    // call back into this watcher. It then puts the cursor at the end and adds
                    // itself again. Commas are stripped before parsing, so text that is already
                    // formatted parses back to the same number.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        //add thousand separators
                        if (!StringUtils.isEmpty(s.toString())) {
                            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                                .removeTextWatcher(
                                    this
                                )

                            // get int value, then add thousand separator and call setContent method again
                            val value = s.toString().replace(",", "").toLong()
                            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                                .setContent(CommonUtils.formatWithCommas(value))
                            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                                .moveCursorToEnd()
                            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                                .addTextWatcher(
                                    this
                                )
                        }
                        //disable the refresh-back callback from presenter
                        ignoreTextChange = true
                    }

                    // Nothing is done after the change; the formatted text is already set in
                    // onTextChanged.
                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { signupRewardWatcher = it })
            // Debounced text is where the value is saved. Clearing ignoreTextChange here lets
            // refreshViews rewrite the field again once typing has settled.
            eventSubscription = EditTextDebouncer.observeTextChanges(
                (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                    .contentView
            ).subscribe { s ->
                //enable the refresh-back callback from presenter
                ignoreTextChange = false
                // Empty text is neither saved nor reset, so clearing the field leaves the last
                // saved value in the presenter.
                if (!StringUtils.isEmpty(s)) {
                    // Thousand separators are removed before parsing. For example, "5,000" parses
                    // to 5000.
                    val parseLong = s.replace(",", "").toLong()
                    // 10000 is the upper limit. A larger value is not saved; the field is set back
                    // to "10000" instead.
                    if (parseLong <= 10000) {
                        // The parsed sign-up reward points are passed to savePresetId.
                        presenter?.savePresetId(parseLong)
                    } else {
                        (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                            .setContent("10000")
                    }
                }
            }
        } else {
            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                .setInputType(InputType.TYPE_NULL)
        }
    }

    /**
     * Preset earning rates. After refreshPayRewardLabels runs, the last entry is the added zero
     * rate that stands for "disabled", and its index equals that of the last label.
     */
    private var payRewardRates: ArrayList<MemberPointPayRewardRate> = ArrayList()
    /**
     * Labels are index-aligned with payRewardRates, so a picker index selects both a label and a
     * rate.
     */
    private val payRewardLabels: ArrayList<String> = ArrayList()
    /**
     * A custom earning rate is always stated as amount per this many points. The value is 1.
     */
    private val pointsPerPay = 1L

    /**
     * Appends the zero "disabled" rate and then builds one label per rate. Callers clear
     * payRewardLabels first, which setRewardRates does.
     */
    private fun refreshPayRewardLabels() {
        // The zero entry is appended to the list itself, so the last index of payRewardRates is
        // the "disabled" choice that onPayRewardPicked and indexOfPayRule check for.
        payRewardRates.add(
            MemberPointPayRewardRate(
                BigDecimal.ZERO,
                0L
            )
        ) // the trailing zero rate is the "disabled" option
        // Each entry is destructured into its amount and its points count.
        for ((amount, points) in payRewardRates) {
            // An entry missing its amount or its points still gets a label, the disabled one, so
            // the labels stay index-aligned with the rates.
            if (points == null || amount == null) {
                payRewardLabels.add(
                    context.getString(R.string.oc_label_disabled_set_duration_limit)
                )
                // Moves on to the next rate once the disabled label has been added.
                continue
            }
            // Only a positive amount gets a rate label. Zero, including the added entry, shows the
            // disabled text.
            if (amount > BigDecimal.ZERO) {
                // Shows the formatted amount spent and the points it earns.
                payRewardLabels.add(
                    context.getString(
                        R.string.oc_label_x_spent_to_y_point,
                        CurrencyFormatter.formatGroupedAmount(amount),
                        points
                    )
                )
            } else {
                // Used for a zero or negative amount, which covers the added zero entry.
                payRewardLabels.add(
                    context.getString(R.string.oc_label_disabled_set_duration_limit)
                )
            }
        }
        // Only editors get a click handler. Read-only users get the content drawables cleared
        // instead.
        if (canEdit) {
            (findRowView(oc_member_pay_reward_rule_row) as OcTitleContentRowView)
                .setOnClickListener {
                    // The shared clickGuard stops repeated taps from opening more than one picker.
                    if (clickGuard.isBlocked) return@setOnClickListener
                    // -1 means the current rule matches none of the presets.
                    val selectedIndex = indexOfPayRule(presenter?.pointRule)
                    // Stays null unless the current rule is custom.
                    var hintAmount: BigDecimal? = null
                    // The hint amount is passed only for a custom rule, so the picker can show its
                    // amount per point.
                    if (selectedIndex == -1) {
                        // For example, a rule of 100 spent per 2 points gives 50.
                        hintAmount = computePayPoints(presenter?.pointRule)
                    }
                    // Request code 1 identifies the earning-rate picker. hasNone(true) is set on
                    // this picker.
                    MembershipPickerActivity_
                        .intent(context)
                        .title(context.getString(R.string.oc_label_set_award_rate))
                        .hasNone(true)
                        .subtitle(context.getString(R.string.oc_label_receive_x_point, pointsPerPay))
                        .options(payRewardLabels)
                        .selectedIndex(selectedIndex)
                        .selectedAmount(hintAmount)
                        .startForResult(1)
                }
        } else {
            (findRowView(oc_member_pay_reward_rule_row) as OcTitleContentRowView)
                .setContentDrawables(0, 0, 0, 0)
        }
    }

    /**
     * Preset redemption rates. After refreshRedeemLabels runs, the last entry is the zero
     * "disabled" rate.
     */
    private var redeemRates: ArrayList<MemberPointRedeemForMoneyRate> = ArrayList()
    /**
     * Labels are index-aligned with redeemRates.
     */
    private val redeemLabels: ArrayList<String> = ArrayList()
    /**
     * A custom redemption rate is always stated as money per this many points. The value is 1.
     */
    private val pointsPerRedeem = 1L

    /**
     * Works like refreshPayRewardLabels, but a rate counts as disabled when its points are zero
     * rather than when its value is zero.
     */
    private fun refreshRedeemLabels() {
        // the trailing zero rate is the "disabled" option
        redeemRates.add(
            MemberPointRedeemForMoneyRate(
                BigDecimal.ZERO,
                0L
            )
        )
        // Each entry is destructured into its money value and its points count.
        for ((value, points) in redeemRates) {
            // A zero points count gets the disabled label, so the added entry maps to "disabled".
            // A rate with a zero value but non-zero points still gets a normal label.
            if (points == null || value == null || points == 0L) {
                redeemLabels.add(
                    context.getString(R.string.oc_label_disabled_set_duration_limit)
                )
                // Moves on to the next rate once the disabled label has been added.
                continue
            }
            // Shows the points spent and the formatted discount they buy.
            redeemLabels.add(
                context.getString(
                    R.string.oc_label_x_points_to_y_discount,
                    points,
                    CurrencyFormatter.formatGroupedAmount(value)
                )
            )
        }
        // Only editors get a click handler. Read-only users get the content drawables cleared
        // instead.
        if (canEdit) {
            (findRowView(oc_member_redeem_for_money_rule_row) as OcTitleContentRowView)
                .setOnClickListener {
                    // Shares clickGuard with the other picker rows.
                    if (clickGuard.isBlocked) return@setOnClickListener
                    // -1 means a custom redemption rule.
                    val selectedIndex = indexOfRedeemRule(presenter?.redeemRule)
                    // Stays null unless the current rule is custom.
                    var hintAmount: BigDecimal? = null
                    // The hint is computed only when the current rule matches no preset.
                    if (selectedIndex == -1) {
                        // For example, 1000 per 10 points gives 100 per point.
                        hintAmount = computeRedeemAmount(presenter?.redeemRule)
                    }
                    // Request code 2 identifies the redemption-rate picker.
                    MembershipPickerActivity_
                        .intent(context)
                        .title(context.getString(R.string.oc_label_set_discount_redemption_rate))
                        .hasNone(true)
                        .subtitle(context.getString(R.string.oc_label_spend_x_point, pointsPerRedeem))
                        .options(redeemLabels)
                        .selectedIndex(selectedIndex)
                        .selectedAmount(hintAmount)
                        .startForResult(2)
                }
        } else {
            (findRowView(oc_member_redeem_for_money_rule_row) as OcTitleContentRowView)
                .setContentDrawables(0, 0, 0, 0)
        }
    }

    /**
     * Months of validity. 0 means no expiry and is shown with the disabled label. onExpiryPicked
     * turns a month count into days at 30 days per month.
     */
    private val expiryMonthOptions = arrayListOf(1, 6, 12, 24, 0)
    /**
     * Labels are index-aligned with expiryMonthOptions.
     */
    private val expiryLabels: ArrayList<String> = ArrayList()

    /**
     * One guard shared by all four picker rows.
     */
    private val clickGuard = ClickGuard()
    /**
     * Builds one label per month option and then wires the row click if the user can edit.
     */
    private fun refreshExpiryLabels() {
        // Each month value picks its label text below.
        for (month in expiryMonthOptions) {
            // 0 months shows the disabled label.
            if (0 == month) {
                expiryLabels.add(
                    context.getString(R.string.oc_label_disabled_set_duration_limit)
                )
            } else if (1 == month) {
                // One month uses the singular text.
                expiryLabels.add(
                    context.getString(
                        R.string.oc_label_expire_x_month_after_the_points_are_earned,
                        1
                    )
                )
            } else {
                // Any other month count uses the plural text.
                expiryLabels.add(
                    context.getString(
                        R.string.oc_label_expire_x_months_after_the_points_are_earned,
                        month
                    )
                )
            }
        }
        // Only editors get a click handler. Read-only users get the content drawables cleared
        // instead.
        if (canEdit) {
            (findRowView(oc_point_expiry_row) as OcTitleContentRowView)
                .setOnClickListener {
                    // A blocked tap is ignored.
                    if (clickGuard.isBlocked) return@setOnClickListener
                    // Request code 3. The current month count is mapped to a list position before
                    // it is passed as the selected index.
                    MembershipPickerActivity_
                        .intent(context)
                        .title(context.getString(R.string.oc_label_point_expiry_setting))
                        .options(expiryLabels)
                        .selectedIndex(indexOfExpiryOption(expiryIndex))
                        .startForResult(3)
                }
        } else {
            (findRowView(oc_point_expiry_row) as OcTitleContentRowView)
                .setContentDrawables(0, 0, 0, 0)
        }
    }

    /**
     * Set up for every user, including read-only ones. The owner flag is passed to the item
     * picker, which is opened with request code 4.
     */
    private fun bindItemIncludedRow() {
        (findRowView(oc_item_included_row) as OcTitleContentRowView)
            .setOnClickListener {
                // A blocked tap is ignored.
                if (clickGuard.isBlocked) return@setOnClickListener
                // The presenter's current visible items are passed as the starting selection.
                PointRewardItemActivity_
                    .intent(context)
                    .selectedItems(presenter?.visibleItems)
                    .isOwner(LoginSession.getRoleType().isOwner)
                    .startForResult(4)
            }
    }

    /**
     * Turns an earning-rate picker result into a savePointRule call. The last index saves the zero
     * rate with the rule disabled.
     */
    fun onPayRewardPicked(index: Int, amount: BigDecimal?) {
        if (index == payRewardRates.size - 1) {
            // last option turns the rule off
            presenter?.savePointRule(payRewardRates[index].amount, payRewardRates[index].points, false)
        } else if (index == -1) {
            // -1 is a custom rate: the picked amount is saved per pointsPerPay points, with the
            // rule enabled.
            presenter?.savePointRule(amount, pointsPerPay, true)
        } else {
            // Any other index saves that preset's amount and points, with the rule enabled.
            presenter?.savePointRule(payRewardRates[index].amount, payRewardRates[index].points, true)
        }
    }

    /**
     * Same mapping as onPayRewardPicked, for redemption rates.
     */
    fun onRedeemPicked(index: Int, amount: BigDecimal?) {
        if (index == redeemRates.size - 1) {
            // last option turns the rule off
            presenter?.saveRedeemRule(redeemRates[index].amount, redeemRates[index].points, false)
        } else if (index == -1) {
            // -1 saves the custom amount per pointsPerRedeem points.
            presenter?.saveRedeemRule(amount, pointsPerRedeem, true)
        } else {
            // Any other index saves that preset, with the rule enabled.
            presenter?.saveRedeemRule(redeemRates[index].amount, redeemRates[index].points, true)
        }
    }

    /**
     * An out-of-range index is ignored.
     */
    fun onExpiryPicked(index: Int) {
        // For example, index 2 is 12 months and is saved as 360 days. Index 4 is 0 months and is
        // saved as 0.
        if (index in expiryMonthOptions.indices) {
            //month to day
            presenter?.setPointExpiry(expiryMonthOptions[index] * 30)
        }
    }

    /**
     * The list of selected item identifiers is passed to the presenter unchanged.
     */
    fun onItemsPicked(itemList: List<String>) {
        // Passes the picked items straight to saveItemSelection.
        presenter?.saveItemSelection(itemList)
    }

    /**
     * Replaces the rate lists only when both are present. The labels are always cleared and
     * rebuilt, because refreshPayRewardLabels and refreshRedeemLabels only append.
     */
    override fun setRewardRates(presetData: MemberPresetData?) {
        // Null when presetData itself is null.
        val tempPayRewardRates = presetData?.payRewardRates
        // Null when presetData itself is null.
        val tempRedeemForMoneyRates = presetData?.redeemForMoneyRates
        // If either list is missing, both keep their earlier values.
        if (tempPayRewardRates != null && tempRedeemForMoneyRates != null) {
            // Replaces the earning rates.
            payRewardRates = tempPayRewardRates
            // Replaces the redemption rates.
            redeemRates = tempRedeemForMoneyRates
        }
        // Cleared first because the refresh methods only append.
        payRewardLabels.clear()
        // Cleared first because the refresh methods only append.
        redeemLabels.clear()
        // Appends the disabled entry, rebuilds the labels and rewires the click handler.
        refreshPayRewardLabels()
        // Same for the redemption rates.
        refreshRedeemLabels()
    }

    /**
     * A null value is ignored and nothing changes.
     */
    override fun showShopSettings(shopSettings: ShopSettings?) {
        // Returns early on null settings.
        if (null == shopSettings) return
        // The point system counts as on only when the stored value is exactly "1". Any other
        // value, including a missing one, turns it off.
        val pointEnabled = "1" == shopSettings.getSettingValue(
            ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED
        )
        (findRowView(oc_enable_point_system_switch_row) as OcTitleSwitchRowView)
            .setChecked(pointEnabled)
        // The settings container is shown only while the switch is checked.
        val rootLayout = findRowView(oc_member_point_setting_container) as LinearLayout
        // The visibility is read back from the switch that was just set, so it follows
        // pointEnabled.
        rootLayout.visibility = if ((findRowView(oc_enable_point_system_switch_row) as OcTitleSwitchRowView)
                .isChecked()
        ) VISIBLE else GONE
        // Stored as a number of days.
        val expiry = shopSettings.getSettingValue(
            ShopSettingField.SETTING_MEMBERSHIP_POINT_EXPIRY
        )
        // Days become months. For example, "180" gives 6, which is option index 1. An empty value
        // gives 0, which maps to the disabled label.
        expiryIndex = if (!StringUtils.isEmpty(expiry)) expiry.toInt() / 30 else 0
        (findRowView(oc_point_expiry_row) as OcTitleContentRowView).setContent(
            expiryLabels[indexOfExpiryOption(
                expiryIndex
            )]
        )
    }

    /**
     * Returns the position of a month count in expiryMonthOptions. A value not in the list falls
     * back to the last position, the no-expiry option. For example, 3 months gives index 4.
     */
    private fun indexOfExpiryOption(month: Int): Int {
        // Position counter for the scan.
        var index = 0
        // The list is scanned in order.
        for (option in expiryMonthOptions) {
            // The first match wins.
            if (option == month) {
                // Returns the position of the match.
                return index
            }
            // Moves to the next position.
            ++index
        }
        // The fallback is the no-expiry option.
        return expiryMonthOptions.size - 1
    }

    /**
     * Maps the current earning rule to a label index. A null or disabled rule gives the last
     * index, which is the disabled option. A rule matching no preset gives -1.
     */
    private fun indexOfPayRule(pointRule: MemberHeader?): Int {
        //if disabled, return last index which is also "disabled"
        if (pointRule == null || !pointRule.isEnabled!!) {
            // The last index is the disabled option.
            return payRewardRates.size - 1
        }
        // Position counter for the scan.
        var i = 0
        // Each preset is compared with the rule.
        for ((amount, points) in payRewardRates) {
            // Incomplete presets are skipped, but they still move the index, which keeps it
            // aligned with the labels.
            if (amount == null || points == null) {
                // Advances past the skipped entry.
                ++i
                // Moves on to the next preset.
                continue
            }
            // compareTo ignores scale, so 100 and 100.00 count as equal. Points have to match
            // exactly as well.
            if (amount.compareTo(pointRule.amount) == 0 && points == pointRule.points) {
                // Returns the position of the matching preset.
                return i
            }
            // Moves to the next position.
            ++i
        }
        //not one of the preset rates, so it is a custom rate
        return -1
    }

    /**
     * Gives the money amount per pointsPerPay points. A missing amount or missing points gives
     * zero. For example, 200 spent per 4 points gives 50.
     */
    private fun computePayPoints(pointRule: MemberHeader?): BigDecimal {
        // Null when the rule is null.
        val amount = pointRule?.amount
        // Null when the rule is null.
        val points = pointRule?.points
        // Either value missing gives zero.
        if (amount == null || points == null) {
            // Zero is returned in that case.
            return BigDecimal.ZERO
        }
        // The amount is divided by the rule's points count.
        val currentRate = amount.divide(BigDecimal(points))
        // Multiplying by 1 keeps the per-point value.
        return currentRate.multiply(BigDecimal(pointsPerPay))
    }

    /**
     * Same as indexOfPayRule, for redemption rules. Entries with a missing value or missing points
     * never match, but they still advance the index.
     */
    private fun indexOfRedeemRule(redeemRule: MemberPointRedeemRuleParam?): Int {
        //if disabled, return last index which is also "disabled"
        if (redeemRule == null || !redeemRule.isEnabled!!) {
            // The last index is the disabled option.
            return redeemRates.size - 1
        }
        // Position counter for the scan.
        var i = 0
        // Each preset is compared with the rule.
        for ((value, points) in redeemRates) {
            // The points are checked first, then the value.
            if (value != null && points != null && points == redeemRule.points) {
                // compareTo compares the value while ignoring scale.
                if (value.compareTo(redeemRule.amount) == 0) {
                    // Returns the position of the matching preset.
                    return i
                }
            }
            // Advances on every entry, matched or not.
            ++i
        }
        // No preset matched, so the rule is custom.
        return -1
    }

    /**
     * Gives the money amount per pointsPerRedeem points. A missing amount or missing points gives
     * zero.
     */
    private fun computeRedeemAmount(redeemRule: MemberPointRedeemRuleParam?): BigDecimal {
        // Null when the rule is null.
        val amount = redeemRule?.amount
        // Null when the rule is null.
        val points = redeemRule?.points
        // Either value missing gives zero.
        if (amount == null || points == null) {
            // Zero is returned in that case.
            return BigDecimal.ZERO
        }
        // The amount is divided by the rule's points count.
        val currentRate = amount.divide(BigDecimal(points))
        // Multiplying by 1 keeps the per-point value.
        return currentRate.multiply(BigDecimal(pointsPerRedeem))
    }

    //text change listener for view model so it can refresh-back to edittext
    private var ignoreTextChange = false

    /**
     * Writes the presenter's current state into the rows. A custom rate (-1) gets a label built
     * from its per-point amount instead of a preset label.
     */
    override fun refreshViews() {
        // Reuses the same index lookup as the picker.
        var index = indexOfPayRule(presenter?.pointRule)
        // A preset index reads straight from payRewardLabels.
        if (index != -1) {
            (findRowView(oc_member_pay_reward_rule_row) as OcTitleContentRowView)
                .setContent(payRewardLabels[index])
        } else {
            (findRowView(oc_member_pay_reward_rule_row) as OcTitleContentRowView).setContent(
                context.getString(
                    R.string.oc_label_x_spent_to_y_point,
                    CurrencyFormatter.formatGroupedAmount(
                        computePayPoints(
                            presenter?.pointRule
                        )
                    ),
                    pointsPerPay
                )
            )
        }

        // The same lookup is repeated for redemption.
        index = indexOfRedeemRule(presenter?.redeemRule)
        // A preset index reads straight from redeemLabels.
        if (index != -1) {
            (findRowView(oc_member_redeem_for_money_rule_row) as OcTitleContentRowView)
                .setContent(redeemLabels[index])
        } else {
            (findRowView(oc_member_redeem_for_money_rule_row) as OcTitleContentRowView).setContent(
                context.getString(
                    R.string.oc_label_x_points_to_y_discount,
                    pointsPerRedeem,
                    CurrencyFormatter.formatGroupedAmount(
                        computeRedeemAmount(
                            presenter?.redeemRule
                        )
                    )
                )
            )
        }

        // Skipped while the user is typing, so the presenter does not overwrite text that has not
        // been debounced yet.
        if (!ignoreTextChange) {
            //text change callback from presenter
            if (null != presenter?.memberPreset) {
                // An inactive preset shows "0" rather than its stored points.
                if (presenter?.memberPreset?.isActive == false) {
                    (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                        .setContent("0")
                } else {
                    (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView).setContent(
                        presenter?.memberPreset!!.points.toString()
                    )
                }
            } else {
                (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView)
                    .setContent("0")
            }

            //move the cursor to the last position
            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView).let {
                // Puts the cursor after the text that was just set.
                it.contentView.setSelection(it.content.length)
            }
        }

        // Shows "All" when everything is selected. Otherwise it shows the number of visible items.
        if (presenter?.isAllSelected == true) {
            (findRowView(oc_item_included_row) as OcTitleContentRowView)
                .setContent(context.getString(R.string.oc_label_all))
        } else {
            (findRowView(oc_item_included_row) as OcTitleContentRowView).setContent(
                String.format(
                    context.getString(R.string.oc_label_x_selected),
                    CommonUtils.formatWithCommas(
                        presenter?.visibleItems!!.size.toLong()
                    )
                )
            )
        }
    }

    /**
     * Each attach reloads the data and rebinds the sign-up input.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a user component, nothing is loaded or bound.
        if (OchaApp.getInstance().userComponent == null) return
        // The presenter is created and injected only once.
        if (presenter == null) {
            // The view is passed so the presenter can call back into it.
            presenter = MemberPointSettingPresenter(this)
            // Dependencies are injected before the first load.
            OchaApp.getInstance().userComponent.inject(presenter)
        }
        // The loads run in this order on every attach.
        presenter?.loadSettings()
        // Loads the shop settings.
        presenter?.loadShopSetting()
        // Loads the point rule.
        presenter?.loadPointRule()
        // Runs after the loads start. Its watcher is removed again on detach.
        bindSignupRewardInput()
    }

    /**
     * Releases everything that attach set up.
     */
    override fun onDetachedFromWindow() {
        // The parent class is called first.
        super.onDetachedFromWindow()
        // Stops the presenter's subscriptions.
        presenter?.unsubscribeAll()
        // Stops the debounced text stream.
        eventSubscription?.unsubscribe()
        // Removes the exact watcher that was added.
        signupRewardWatcher?.let {
            (findRowView(oc_signup_reward_rule_edit_row) as OcTitleEditRowView).removeTextWatcher(it)
        }
        // Cleared so a later detach does not remove it twice.
        signupRewardWatcher = null
    }

    /**
     * Error code 8 shows a network toast and reloads the point rule. Any other error goes to
     * showError.
     */
    override fun showError(throwable: Throwable) {
        // Only a BaseRuntimeException with code 8 is treated as a network failure.
        if (throwable is BaseRuntimeException && throwable.errorCode == 8) {
            // Shows the network error toast.
            MessageHelper.showToast(R.string.oc_error_network)
            // update ui
            presenter?.loadPointRule()
        } else {
            // All other errors are shown as they are.
            MessageHelper.showError(throwable)
        }
    }

    /**
     * The spinner is shown while loading and hidden otherwise.
     */
    override fun setLoading(isLoading: Boolean) {
        (findRowView(oc_loading_spinner) as FrameLayout).visibility = if (isLoading) VISIBLE else GONE
    }

    // A cache for the results of findViewById(int)
    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Caches the result of `findViewById(int)` for repeated calls; returns `null`
     * when no view is found for that id.
     */
    fun findRowView(resId: Int): View? {
        // A cached view is used if present.
        var result = viewCache[resId]
        // A cache miss falls through to findViewById.
        if (result == null) {
            // Looked up under this layout.
            result = findViewById<View>(resId)
            // A missing view is not cached, so a later call looks it up again.
            if (result == null) {
                // Returns null for a missing view.
                return null
            } else {
                // Only non-null results are stored.
                viewCache[resId] = result
            }
        }
        // Returns the cached or newly found view.
        return result
    }
}

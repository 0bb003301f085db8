/*
 * Shows and edits one member's account in two tabs: a basic-info form and a paged point-history
 * list. initialize reads the edit permission, wires every row to match it, and then asks
 * MemberInfoPresenter to load the member and the settings. The presenter answers through the
 * MemberInfoView callbacks implemented here. Form edits live in the row views and in the
 * birthdayMillis and address fields until a save; a save sends an edited copy of member. Picker
 * screens, started with request codes 18, 19 and 20, report back through the on…Picked methods,
 * and each of them re-evaluates whether the action button is enabled.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode
import com.ixtefen.android.ocha.domain.interactor.enumdata.GenderType
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult
import com.ixtefen.android.ocha.domain.interactor.membership.model.PointHistoryItem
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction
import com.ixtefen.android.ocha.domain.interactor.setting.Address
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar
import com.ochapos.vn.R
import java.io.Serializable
import java.util.Calendar
import java.util.Date

open class MemberDetailActivity : KeyboardDismissActivity(), MemberInfoView {

    /**
     * The member being shown. It must hold a serverId before initialize runs, because initialize
     * dereferences it with !!. showMember and showUpdatedMember replace it. Saves, suspends and
     * deletes work on copies of it, so it keeps the server's last state until the presenter
     * returns the updated member.
     */
    @JvmField
    protected var member: MemberAccountInfo? = null

    /**
     * Local date value is in milliseconds
     */
    private var birthdayMillis: Long = 0
    /**
     * The address currently chosen in the form, kept apart from member.address. onAddressPicked
     * changes it, and saveMember writes it into the saved copy. hasUnsavedChanges compares the row
     * text rather than this object.
     */
    private var address: Address? = null
    // not named presenter: that name is BaseOchaActivity's navigator field
    private var infoPresenter: MemberInfoPresenter? = null
    /**
     * Last point-history page from showMemberInfo. Its flag, count and total decide whether
     * scrolling requests another page.
     */
    private var memberPoints: MemberBatchResult? = null
    /**
     * Built only when canEdit is true, so it stays null in read-only mode.
     */
    private var genderPopup: PopupWindow? = null
    /**
     * Mirrors showLoading. It keeps the scroll listener from asking for another page while a load
     * is running.
     */
    private var isLoading: Boolean = false
    private var pointHistoryAdapter: PointHistoryAdapter? = null
    /**
     * Set once in initialize. Every setup method branches on it, so it must be set before
     * setupInputs runs.
     */
    private var canEdit: Boolean = false

    /**
     * A page is requested once the item count is no more than this many past the last visible
     * position.
     */
    private val loadMoreThreshold = 5
    /**
     * Holds the layout manager's total item count and is refreshed on every scroll callback.
     */
    private var firstVisibleItem: Int = 0
    private var lastVisibleItem: Int = 0


    /**
     * The order matters here. canEdit must be known before the rows are wired, finishPage selects
     * the basic-info tab, and only then is the member requested.
     */
    open fun initialize() {
        val injector = activityComponent ?: return
        // Returns early when there is no activity component, so the presenter stays null and every
        // infoPresenter?. call later does nothing.
        infoPresenter = MemberInfoPresenter(this).also { injector.inject(it) }
        // This one permission controls the edit button, the editable rows, the pickers and the
        // suspend and delete buttons.
        canEdit = PermissionManager.hasPermission(UserAction.ACTION_MEMBER_CORE_DETAIL_EDIT)

        val editBtn = findViewById<OcTextView>(R.id.oc_btn_action_right)
        editBtn.visibility = if (canEdit) View.VISIBLE else View.GONE
        // setupInputs also runs the point, gender, birthday and address row setup, all of which
        // read canEdit.
        setupInputs()
        setupPointHistoryList()
        lifecycleHelper = KeyboardHelper(this)
        MessageHelper.bindKeyboardCorrection(findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).contentView)
        // Puts the screen on the basic-info tab and hides the point-history container and its
        // empty label.
        finishPage()

        // Throws if no member with a serverId was supplied before initialize.
        val memberId = member!!.serverId!!
        infoPresenter?.loadMemberInfo(memberId)
        infoPresenter?.loadSettings()
    }

    /**
     * Configures the form for edit or read-only mode and applies length limits that hold in both
     * modes.
     */
    private fun setupInputs() {
        setupPointBalanceRow()
        setupGenderPicker()
        setupBirthdayRow()
        setupAddressRow()

        // One watcher is shared by every editable row. After each change it re-runs
        // hasUnsavedChanges, so the action button is enabled only while the form differs from
        // member and the required fields are filled.
        val inputWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<OcTextView>(R.id.oc_btn_action_right).setEnabled(hasUnsavedChanges())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

        // In edit mode, name and mobile number get the required mark. The watcher goes on name,
        // mobile, tax id, tax address and note.
        if (canEdit) {
            findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).setTitle(CommonUtils.appendRequiredMark(getString(R.string.oc_label_name)))
            findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).addTextWatcher(inputWatcher)
            findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).setTitle(CommonUtils.appendRequiredMark(getString(R.string.oc_label_mobile_number)))
            findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).addTextWatcher(inputWatcher)
            // Only the characters 0 to 9 can be typed, so a leading "+" or spaces cannot be
            // entered here.
            findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).also { titleEditRowView ->
                titleEditRowView.addTextWatcher(inputWatcher)
            }
            findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).also { titleEditRowView ->
                titleEditRowView.addTextWatcher(inputWatcher)
            }
            findViewById<OcTitleEditRowView>(R.id.oc_note_edit_row).also { titleEditRowView ->
                titleEditRowView.addTextWatcher(inputWatcher)
            }
        } else {
            // In read-only mode a null key listener blocks typing, and no watcher is attached, so
            // typing can never enable the action button.
            findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).setKeyListener(null)
            findViewById<OcTitleEditRowView>(R.id.oc_note_edit_row).setKeyListener(null)
        }
        // Both limits apply in either mode. The 180 here matches the tax-address check in
        // saveMember.
        findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).setMaxInputLength(100)
        findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).setMaxInputLength(180)

        // Suspend and delete are shown only with the edit permission.
        findViewById<OcTextView>(R.id.oc_suspend_member_btn).visibility = if (canEdit) View.VISIBLE else View.GONE
        findViewById<OcTextView>(R.id.oc_delete_member_btn).visibility = if (canEdit) View.VISIBLE else View.GONE
    }

    /**
     * Sets up a vertical list with dividers and an adapter that grows page by page as the user
     * scrolls toward the end.
     */
    private fun setupPointHistoryList() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.oc_point_history_rv).layoutManager = linearLayoutManager
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider)!!)
        findViewById<RecyclerView>(R.id.oc_point_history_rv).addItemDecoration(divider)
        pointHistoryAdapter = PointHistoryAdapter()
        findViewById<RecyclerView>(R.id.oc_point_history_rv).adapter = pointHistoryAdapter
        findViewById<RecyclerView>(R.id.oc_point_history_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // After a scroll, the item count is compared with the last visible position to
                // decide whether another page is needed.
                firstVisibleItem = linearLayoutManager.getItemCount()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // Example: 20 items with position 15 last visible gives 20 <= 15 + 5, so a page is
                // requested if none is loading. With position 14 visible, 20 <= 19 is false.
                if (!isLoading && firstVisibleItem <= lastVisibleItem + loadMoreThreshold) {
                    // load the next page of point history
                    try {
                        // A request goes out only when the last page result has flag == true. Its
                        // count and total are passed as paging values. Any exception here,
                        // including one from the !! dereferences, is logged instead of breaking
                        // scrolling.
                        memberPoints?.apply {
                            flag?.apply {
                                if (flag == true) {
                                    infoPresenter?.loadMemberPointHistory(member!!.serverId!!, count!!, total!!)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        AppLog.logException(ex)
                    }
                }
            }
        })
    }

    /**
     * With edit permission the row shows an arrow and opens EditPointActivity for the current
     * member under request code 20.
     */
    private fun setupPointBalanceRow() {
        findViewById<OcTitleContentRowView>(R.id.oc_point_balance_edit_row).setShowArrow(canEdit)
        if (canEdit) {
            findViewById<OcTitleContentRowView>(R.id.oc_point_balance_edit_row).setOnClickListener {
                val intent = EditPointActivity_.intent(this).member(member)
                intent.startForResult(20)
            }
        }
    }

    /**
     * Builds the gender dropdown once. It has two options, male and female, and the row's arrow
     * icon flips between down and up while the popup is open.
     */
    private fun setupGenderPicker() {
        findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContentDrawables(0, 0, if (canEdit) R.drawable.icon_list_down else 0, 0)

        if (canEdit) {
            val popupContentView = LayoutInflater.from(this).inflate(R.layout.oc_view_gender_selection, null) as ViewGroup
            val parent = popupContentView.findViewById<LinearLayout>(R.id.container)

            // Each option writes its label string into the row. hasUnsavedChanges and saveMember
            // both match gender by that label text, not by an id.
            val male1 = LayoutInflater.from(this).inflate(R.layout.view_gender_select_item, parent, false) as OcTextView
            male1.text = getString(R.string.oc_label_male)
            male1.setOnClickListener {
                findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContent(R.string.oc_label_male)
                findViewById<OcTextView>(R.id.oc_btn_action_right).setEnabled(hasUnsavedChanges())
                genderPopup?.dismiss()
            }
            parent.addView(male1)

            val female = LayoutInflater.from(this).inflate(R.layout.view_gender_select_item, parent, false) as OcTextView
            female.text = getString(R.string.oc_label_female)
            female.setOnClickListener {
                findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContent(R.string.oc_label_female)
                findViewById<OcTextView>(R.id.oc_btn_action_right).setEnabled(hasUnsavedChanges())
                genderPopup?.dismiss()
            }
            parent.addView(female)

            // 118 dp converted to pixels. At density 2.0 the popup is 236 px wide.
            val popupWidth = (resources.displayMetrics.density * 118).toInt()
            genderPopup = PopupWindow(popupContentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            genderPopup?.isFocusable = true
            genderPopup?.isOutsideTouchable = true
            genderPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            MessageHelper.enterImmersiveMode(genderPopup?.contentView)

            // Restores the down arrow however the popup closes, whether by an option or by an
            // outside touch.
            genderPopup?.setOnDismissListener { findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContentDrawables(0, 0, R.drawable.icon_list_down, 0) }
            findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setOnClickListener {
                val rowView = findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row)
                val rowBounds = CommonUtils.getViewRect(rowView.contentView)
                // Places the popup 40 dp below the top of the row's content and shifts it by 33 dp
                // from that content's right edge. At density 2.0, y = top + 80 and x = right − 236
                // + 66.
                val y = rowBounds.top + (resources.displayMetrics.density * 40).toInt()
                val x = rowBounds.right - genderPopup!!.width + (resources.displayMetrics.density * 33).toInt()
                genderPopup?.showAtLocation(rowView.contentView, Gravity.NO_GRAVITY, x, y)
                rowView.setContentDrawables(0, 0, R.drawable.icon_list_up, 0)
            }
        }
    }

    /**
     * With edit permission, tapping the row opens YearMonthPickerActivity under request code 19,
     * pre-filled from birthdayMillis.
     */
    private fun setupBirthdayRow() {
        findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setContentDrawables(0, 0, if (canEdit) R.drawable.icon_list_down else 0, 0)
        if (canEdit) {
            findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setOnClickListener {
                var defaultDay = 0
                var defaultMonth = 0
                var defaultYear = 0

                // A birthdayMillis of 0 means no birthday, and the picker then receives zero for
                // day, month and year.
                if (birthdayMillis != 0L) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = birthdayMillis
                    defaultDay = calendar.get(Calendar.DATE)
                    defaultMonth = calendar.get(Calendar.MONTH) + 1 // starts at 0
                    defaultYear = calendar.get(Calendar.YEAR)
                }

                // The picker takes a 1-based month, so a stored June (Calendar.MONTH 5) is passed
                // as 6.
                YearMonthPickerActivity_.intentBuilder(this)
                        .setYear(defaultYear)
                        .setMonth(defaultMonth)
                        .setDayOfMonth(defaultDay)
                        .startForResult(19)
            }
        }
    }

    /**
     * With edit permission, tapping the row opens MemberAddressActivity under request code 18,
     * passing the current address and its localized location parts.
     */
    private fun setupAddressRow() {
        val addressRow = findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row)
        addressRow.setShowArrow(canEdit)
        if (canEdit) {
            findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row).setOnClickListener {
                MemberAddressActivity_.intentBuilder(this)
                        .setAddress(address)
                        .setLocationNodes(address?.localizedParts)
                        .startForResult(18)
            }
        }
    }

    /**
     * A null member is ignored. Otherwise every row is filled from the new member, the action
     * button is re-evaluated, and the suspend button's label, background and text color follow
     * isActive.
     */
    override fun showMember(memberToShow: MemberAccountInfo?) {
        if (memberToShow == null) return
        member = memberToShow

        findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).setContent(member?.name)
        findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).setContent(CommonUtils.normalizePhoneNumber(member?.phoneNumber))
        findViewById<OcTitleContentRowView>(R.id.oc_member_id_edit_row).setContent(member?.accountNumber)

        // totalPoint and addTime are dereferenced with !!, so a member missing either one throws
        // here.
        findViewById<OcTitleContentRowView>(R.id.oc_point_balance_edit_row).setContent(CommonUtils.formatWithCommas(member?.totalPoint!!))
        findViewById<OcTitleContentRowView>(R.id.oc_joined_since_edit_row).setContent(DateTimeUtils.formatDate(MessageHelper.dateDashed, member?.addTime!!))

        // A gender id other than male or female leaves the gender row's current text unchanged.
        val genderId = when (member?.gender) {
            GenderType.MALE.id -> R.string.oc_label_male
            GenderType.FEMALE.id -> R.string.oc_label_female
            else -> 0
        }
        if (genderId != 0) {
            findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContent(genderId)
        }

        // The birthday is parsed with compactDate only when it is non-empty. An empty birthday
        // leaves birthdayMillis at its previous value.
        if (!StringUtils.isEmpty(member?.birthday)) {
            birthdayMillis = MessageHelper.compactDate.parse(member?.birthday).time
            findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setContent(DateTimeUtils.formatDate(MessageHelper.dateDashed, birthdayMillis))
        }

        // address is taken from member, and the row shows it formatted with the same language and
        // flag arguments that hasUnsavedChanges uses.
        address = member?.address
        findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row).setContent(member?.address?.formatLocalizedAddress(MessageHelper.isEnglish(), !CommonUtils.isEnabledFlag()))

        findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).setContent(member?.customerTaxId)
        findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).setContent(member?.customerTaxAddress)
        findViewById<OcTitleEditRowView>(R.id.oc_note_edit_row).setContent(member?.note)
        // Runs after every row is filled, so the comparison sees the complete new state.
        findViewById<OcTextView>(R.id.oc_btn_action_right).setEnabled(hasUnsavedChanges())

        // Throws if isActive is null. true gives the suspend label with red styling, and false
        // gives the unsuspend label with green styling.
        val isActive = member!!.isActive!!
        findViewById<OcTextView>(R.id.oc_suspend_member_btn).text = getString(if (isActive) R.string.oc_label_suspend_member else R.string.oc_label_unsuspend_member)
        findViewById<OcTextView>(R.id.oc_suspend_member_btn).background = if (isActive) ContextCompat.getDrawable(this, R.drawable.oc_bg_btn_red_2)
        else ContextCompat.getDrawable(this, R.drawable.oc_bg_btn_green_member)
        if (isActive) {
            findViewById<OcTextView>(R.id.oc_suspend_member_btn).setTextColor(ContextCompat.getColorStateList(this, R.color.oc_common_text_red_2))
        } else {
            findViewById<OcTextView>(R.id.oc_suspend_member_btn).setTextColor(ContextCompat.getColorStateList(this, R.color.oc_common_btn_green_member))
        }

    }

    /**
     * Returns false when a required field is missing or member is null. Otherwise it returns true
     * at the first difference it finds in name, phone, gender label, birthday millis, formatted
     * address, tax id, tax address or note. Example: the stored gender is MALE and the row shows
     * the female label, so the result is true.
     */
    private fun hasUnsavedChanges(): Boolean {
        val currentGender = when (member?.gender) {
            GenderType.MALE.id -> getString(R.string.oc_label_male)
            // Any other gender id compares against an empty string, the same as a row that has
            // never been set.
            GenderType.FEMALE.id -> getString(R.string.oc_label_female)

            // GENDER_NA is not visible in the gender menu, so treat as empty gender field
            else -> ""
        }

        // The stored birthday is re-parsed on every call, so that it can be compared in
        // milliseconds against birthdayMillis.
        val currentDateMillis = if (!StringUtils.isEmpty(member?.birthday)) {
            MessageHelper.compactDate.parse(member?.birthday).time
        } else {
            0L
        }

        // Even with real changes, the button stays disabled while the name is empty or the mobile
        // number fails CommonUtils.isValidText.
        if (!isRequiredInputFilled() || member == null) {
            return false
        }

        if (findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).content != member?.name) return true
        if (findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).content != member?.phoneNumber) return true

        if (findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).content != currentGender) return true
        // A picked date counts as unchanged only if its millisecond value equals the parsed stored
        // birthday exactly.
        if (birthdayMillis != currentDateMillis) return true

        // The address is compared as formatted text, so a new Address object that formats the same
        // way counts as unchanged.
        val currentAddressStr = member?.address?.formatLocalizedAddress(MessageHelper.isEnglish(), !CommonUtils.isEnabledFlag())
        if (findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row).content != currentAddressStr) return true

        if (findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).content != member?.customerTaxId) return true
        if (findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).content != member?.customerTaxAddress) return true
        if (findViewById<OcTitleEditRowView>(R.id.oc_note_edit_row).content != member?.note) return true

        return false
    }

    /**
     * Validates the tax fields and then sends an edited copy of member to the presenter. A
     * validation failure shows a toast and sends nothing.
     */
    open fun saveMember() {
        var customerTaxId = findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).getContent()
        // An empty tax id passes. A non-empty one must be 10 or 13 characters long. Example: a
        // 12-character id is rejected.
        if (!StringUtils.isEmpty(customerTaxId) && customerTaxId.length != 10 && customerTaxId.length != 13) {
            MessageHelper.showCustomToast(R.string.oc_tax_invoice_invalid_tax_id, R.drawable.oc_ele_popup_notification)
            return
        }

        var customerTaxAddress = findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).getContent()
        // Input is already capped at 180 by setMaxInputLength. This check also formats 180 into
        // the toast message.
        if (customerTaxAddress.length > 180) {
            var message = String.format(getString(R.string.oc_tax_invoice_long_address), 180)
            MessageHelper.showCustomToast(message, R.drawable.oc_ele_popup_notification)
            return
        }

        // An empty row maps to GENDER_NA, and the male label maps to MALE. Any other non-empty
        // text maps to FEMALE.
        val gender = findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).getContent()
        var genderType = GenderType.GENDER_NA.id
        if (!StringUtils.isEmpty(gender)) {
            genderType = if (gender == getString(R.string.oc_label_male)) GenderType.MALE.id else GenderType.FEMALE.id
        }

        // No birthday (0) is saved as an empty string. Otherwise the birthday is formatted back
        // into compactDate form.
        val date = if (birthdayMillis != 0L) MessageHelper.compactDate.format(Date(birthdayMillis)) else ""

        // The edits go into a copy, so member itself changes only when showUpdatedMember delivers
        // the server's result.
        val memberToSave = copyMemberForIntermediateUpdates()
        memberToSave?.name = findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).getContent()
        memberToSave?.phoneNumber = PhoneNumberUtils.normalizePhoneNumber(findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).getContent())
        memberToSave?.gender = genderType
        memberToSave?.birthday = date
        memberToSave?.address = address
        memberToSave?.customerTaxId = findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).content
        memberToSave?.customerTaxAddress = findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).content
        memberToSave?.note = findViewById<OcTitleEditRowView>(R.id.oc_note_edit_row).content

        // The copy is null only when member is null, and in that case nothing is sent.
        if (memberToSave == null) return
        infoPresenter?.updateMemberInfo(memberToSave)
    }

    /**
     * Returns null when there is no member. Otherwise it returns a copy that also carries the
     * identity and bookkeeping fields set below, so that the update targets the same record.
     */
    private fun copyMemberForIntermediateUpdates(): MemberAccountInfo? {
        val source = member ?: return null
        // mask 0x7FFF keeps every field of the source, as a plain copy()
        return MemberAccountInfo.copyFields(source, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, 0x7FFF, null).also { copiedMember ->
            copiedMember.serverId = source.serverId
            copiedMember.clientId = source.clientId
            copiedMember.enabled = source.enabled
            copiedMember.updTime = source.updTime
            copiedMember.addTime = source.addTime
            copiedMember.clientData = source.clientData
        }
    }

    /**
     * Switches the tab styling to point history, hides the basic-info form and reloads the history
     * from paging values 0, 0. Showing the history container or its empty label is left to
     * showMemberInfo.
     */
    open fun showPointHistoryTab() {
        findViewById<OcTextView>(R.id.oc_basic_info).isSelected = false
        findViewById<OcTextView>(R.id.oc_point_history).isSelected = true
        findViewById<OcTextView>(R.id.oc_point_history).setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark))
        findViewById<OcTextView>(R.id.oc_basic_info).typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
        findViewById<OcTextView>(R.id.oc_point_history).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular), Typeface.BOLD)
        findViewById<NestedScrollView>(R.id.oc_basic_info_container).visibility = View.GONE

        // This clear is required because setItems appends. Without it, a reload would add the
        // first page again after the old rows.
        pointHistoryAdapter?.clear()
        infoPresenter?.loadMemberPointHistory(member!!.serverId!!, 0, 0)
    }

    /**
     * Asks for confirmation. Confirming sends a copy of member with enabled set to false through
     * updateMemberInfo, and cancelling does nothing.
     */
    open fun showDeleteConfirmDialog() {
        val title = getString(R.string.oc_label_are_you_sure_to_delete_this_member)
        val content = getString(R.string.oc_label_the_delete_member_content_dialog)
        MessageHelper.showCustomConfirmDialog(
            this,
            0,
            title,
            0,
            content,
            null,
            R.string.oc_button_delete,
            R.color.oc_color_orange,
            R.font.roboto_medium,
            R.string.oc_button_cancel,
            R.color.oc_text_dark_70,
            0,
            { _: View ->
                val memberToSave = copyMemberForIntermediateUpdates()?.apply {
                    // Deletion is sent as an update that disables the member, not as a separate
                    // delete call.
                    enabled = false
                }
                memberToSave?.let {
                    infoPresenter?.updateMemberInfo(memberToSave)
                }
            }, null
        )
    }

    /**
     * Sends a copy with isActive flipped. It throws if isActive is null, and does nothing if
     * member is null.
     */
    open fun toggleSuspendState() {
        val memberToEdit = copyMemberForIntermediateUpdates() ?: return
        val isActive = memberToEdit.isActive!!
        memberToEdit.setActive(!isActive)
        infoPresenter?.updateMemberInfo(memberToEdit)
    }

    open fun onBackClicked() {
        onBackPressed()
    }

    /**
     * With edit permission and a member, the current member is returned as RESULT_OK under
     * "MEMBER_ACCOUNT_INFO". Otherwise no result is set before the activity closes.
     */
    override fun onBackPressed() {
        if (canEdit && member != null) {
            val intent = Intent()
            intent.putExtra("MEMBER_ACCOUNT_INFO", member as Serializable)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * Selects the basic-info tab styling, shows the form and hides both point-history views. It
     * does not close the activity.
     */
    open fun finishPage() {
        findViewById<OcTextView>(R.id.oc_basic_info).isSelected = true
        findViewById<OcTextView>(R.id.oc_point_history).isSelected = false
        findViewById<OcTextView>(R.id.oc_basic_info).setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark))
        findViewById<OcTextView>(R.id.oc_basic_info).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular), Typeface.BOLD)
        findViewById<OcTextView>(R.id.oc_point_history).typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
        findViewById<NestedScrollView>(R.id.oc_basic_info_container).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.oc_point_history_container).visibility = View.GONE
        findViewById<OcTextView>(R.id.oc_point_history_empty).visibility = View.GONE
    }

    /**
     * Appends the page to the adapter and stores it for paging. If the adapter has no rows at all,
     * the empty label replaces the list.
     */
    override fun showMemberInfo(result: MemberBatchResult?) {
        memberPoints = result
        pointHistoryAdapter?.setItems(result?.items)
        if (pointHistoryAdapter?.itemCount == 0) {
            findViewById<OcTextView>(R.id.oc_point_history_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.oc_point_history_container).visibility = View.GONE
        } else {
            findViewById<OcTextView>(R.id.oc_point_history_empty).visibility = View.GONE
            findViewById<LinearLayout>(R.id.oc_point_history_container).visibility = View.VISIBLE
        }
    }

    /**
     * A disabled point system hides the history tab and the balance row. If history content was on
     * screen, the screen falls back to the basic-info tab.
     */
    override fun showPointSystemEnabled(enabled: Boolean) {
        findViewById<OcTextView>(R.id.oc_basic_info).background = if (enabled) ContextCompat.getDrawable(this, R.drawable.oc_bg_bill_tab) else null
        findViewById<OcTextView>(R.id.oc_point_history).visibility = if (enabled) View.VISIBLE else View.GONE
        findViewById<OcTitleContentRowView>(R.id.oc_point_balance_edit_row).visibility = if (enabled) View.VISIBLE else View.GONE
        if (!enabled && (findViewById<LinearLayout>(R.id.oc_point_history_container).visibility == View.VISIBLE
                || findViewById<OcTextView>(R.id.oc_point_history_empty).visibility == View.VISIBLE)) {
            finishPage()
        }
    }

    /**
     * The flag and the spinner always change together, so paging stays blocked exactly while the
     * spinner is visible.
     */
    override fun showLoading(show: Boolean) {
        isLoading = show
        findViewById<CompatLoadingProgressBar>(R.id.oc_loading_spinner).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The returned member replaces the current one, then the activity closes. A null result still
     * closes it, but in that case no result is set.
     */
    override fun showUpdatedMember(result: MemberAccountInfo?) {
        member = result
        onBackPressed()
    }

    /**
     * BaseRuntimeException with error code 2 gets the invalid-number toast. Every other error goes
     * to MessageHelper.showError.
     */
    override fun showError(e: Throwable) {
        if (e is BaseRuntimeException && e.errorCode == 2) {
            MessageHelper.showCustomToast(R.string.oc_label_please_input_a_valid_number, R.drawable.oc_ele_popup_notification)
        } else {
            MessageHelper.showError(e)
        }
    }

    /**
     * Requires a mobile number accepted by CommonUtils.isValidText and a non-empty name. These are
     * the two fields marked required in setupInputs.
     */
    private fun isRequiredInputFilled(): Boolean {
        val mobileNumber = findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).getContent()
        val name = findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).getContent()
        return CommonUtils.isValidText(mobileNumber) && !StringUtils.isEmpty(name)
    }

    /**
     * Address selected from [MemberAddressActivity].
     */
    open fun onAddressPicked(resultCode: Int, address: Address?, locationNodes: ArrayList<LocationNode>?) {
        // Only a successful pick with an address is applied. The returned location nodes are
        // attached to the chosen address so that it formats in the current language.
        if (resultCode == RESULT_OK && address != null) {
            this.address = address
            this.address?.localizedParts = locationNodes

            findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row).setContent(address.formatLocalizedAddress(MessageHelper.isEnglish(), !CommonUtils.isEnabledFlag()))
            findViewById<OcTextView>(R.id.oc_btn_action_right).setEnabled(hasUnsavedChanges())
        }
    }

    /**
     * Birthday selected from [YearMonthPickerActivity]
     */
    open fun onBirthdayPicked(resultCode: Int, date: Long) {
        // Only a successful pick is applied. The row shows the date as dateDashed, and
        // birthdayMillis holds the raw value that saveMember formats.
        if (resultCode == RESULT_OK) {
            birthdayMillis = date
            findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setContent(DateTimeUtils.formatDate(MessageHelper.dateDashed, date))
            findViewById<OcTextView>(R.id.oc_btn_action_right).setEnabled(hasUnsavedChanges())
        }
    }

    /**
     * Points balance edited from [EditPointActivity]
     */
    open fun onPointBalancePicked(resultCode: Int, points: Long) {
        // This writes member.totalPoint directly instead of a copy. The new balance is returned by
        // onBackPressed and carried into later saved copies.
        if (resultCode == RESULT_OK) {
            member?.totalPoint = points
            findViewById<OcTitleContentRowView>(R.id.oc_point_balance_edit_row).setContent(CommonUtils.formatWithCommas(points))
        }
    }

    /**
     * Holds point-history rows across pages. Rows accumulate until clear is called.
     */
    private inner class PointHistoryAdapter : RecyclerView.Adapter<PointHistoryViewHolder>() {

        private val items = ArrayList<PointHistoryItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHistoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.ocha_item_point_history, parent, false)
            return PointHistoryViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PointHistoryViewHolder, position: Int) {
            // The view's tag is set to its adapter position on every bind.
            holder.itemView.tag = position
            val item = items[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Appends rather than replaces. A null collection adds nothing, but the list is still
         * refreshed.
         */
        fun setItems(newItems: Collection<PointHistoryItem>?) {
            if (newItems != null) {
                items.addAll(newItems)
            }
            notifyDataSetChanged()
        }

        fun clear() {
            items.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up each text view once per row view and fills them from one PointHistoryItem in bind.
     */
    private class PointHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var reasonText: TextView = itemView.findViewById(R.id.oc_text_reason) as TextView
        private var branchNameText: TextView = itemView.findViewById(R.id.oc_text_branch_name) as TextView
        private var dateText: TextView = itemView.findViewById(R.id.oc_text_date) as TextView
        private var billAmountText: TextView = itemView.findViewById(R.id.oc_text_bill_amount) as TextView
        private var changeText: TextView = itemView.findViewById(R.id.oc_text_change) as TextView
        private var balanceText: TextView = itemView.findViewById(R.id.oc_text_balance) as TextView
        private var receiptNumberText: TextView = itemView.findViewById(R.id.oc_text_receipt_number) as TextView

        fun bind(data: PointHistoryItem) {
            // A non-empty reason text is used as is. Otherwise reasonCode is mapped to a label,
            // and that path throws if reasonCode is null.
            val reason = if (!StringUtils.isEmpty(data.reason)) {
                data.reason!!
            } else {
                val context = reasonText.context
                CommonUtils.getPointChangeLabel(context, data.reasonCode!!)
            }
            reasonText.text = reason
            branchNameText.text = data.branchName
            // The timestamp is multiplied by 1000 to turn seconds into the milliseconds that
            // formatDate expects.
            dateText.text = DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, data.timestamp!! * 1000)
            if (data.receiptNumber != null) {
                receiptNumberText.text = data.receiptNumber
            } else {
                receiptNumberText.text = "-" // No receipt number
            }

            if (data.billAmount != null) {
                billAmountText.text = CurrencyFormatter.formatGroupedAmount(data.billAmount)
            } else {
                billAmountText.text = "-"
            }

            // change = balance − previousBalance. Example: 150 − 100 shows "+50" in green. Zero or
            // a drop shows no plus sign and is colored red. If either value is null, the change
            // text is not updated.
            if (data.balance != null && data.previousBalance != null) {
                val point = data.balance!! - data.previousBalance!!
                if (point > 0) {
                    changeText.text = "+" + CommonUtils.formatWithCommas(point)
                    changeText.setTextColor(ContextCompat.getColor(changeText.context, R.color.oc_new_green))
                } else {
                    changeText.text = CommonUtils.formatWithCommas(point)
                    changeText.setTextColor(ContextCompat.getColor(changeText.context, R.color.oc_red))
                }
            }

            // Dereferences balance with !!, so a row without a balance throws here even when the
            // change text above was skipped.
            balanceText.text = String.format(balanceText.context.getString(R.string.oc_balance_x), CommonUtils.formatWithCommas(data.balance!!))
        }
    }

}

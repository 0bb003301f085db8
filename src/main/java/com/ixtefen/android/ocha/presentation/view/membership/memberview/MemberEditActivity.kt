/*
 * Collects a new member's name, mobile number, gender, birthday, address, tax ID, tax address and
 * note, and hands them to a MemberPresenter for saving. setupViews wires every row once the views
 * are bound. The birthday and address come back from separate picker screens as activity results
 * and are kept in birthdayMillis and addressInfo until submit reads them. submit checks the tax
 * fields, builds a MemberAccountInfo and calls updateMember. The presenter answers through
 * showLoading, showMember and showError, and showMember returns the saved member to the calling
 * screen.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode
import com.ixtefen.android.ocha.domain.interactor.enumdata.GenderType
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo
import com.ixtefen.android.ocha.domain.interactor.setting.Address
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar
import com.ochapos.vn.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.OnActivityResult
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Add member
 */
@EActivity
open class MemberEditActivity : KeyboardDismissActivity(), MemberNoteView {

    /**
     * Built once in setupGenderSelector and reused every time the gender row is tapped.
     */
    private var genderPopup: PopupWindow? = null
    /**
     * Stays null until the address picker returns OK with a non-null address; it also holds the
     * picker's localizedParts so they can be passed back when the picker is reopened.
     */
    private var addressInfo: Address? = null
    /**
     * Zero means no birthday has been picked; both the picker prefill and submit test for 0L.
     */
    private var birthdayMillis: Long = 0L

    // not named presenter: that name is BaseOchaActivity's navigator field
    private var memberPresenter: MemberPresenter? = null

    /**
     * Runs after the views are bound. If activityComponent is null it returns before anything is
     * wired, so no presenter exists and no listener is attached.
     */
    @AfterViews
    fun setupViews() {
        if (activityComponent == null) return
        val presenter = MemberPresenter(this)
        this.memberPresenter = presenter
        activityComponent?.inject(this.memberPresenter)

        findViewById<OcActionBar>(R.id.oc_action_bar).setActionListener(object : OcActionBar.ActionListener {
            override fun onActionClick() {
                submit()
            }

            override fun onBackClick() {
                finish()
            }
        })
        // Stays disabled until the text watcher finds a valid name and phone.
        findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(false)
        findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).setTitle(CommonUtils.appendRequiredMark(getString(R.string.oc_label_name)))
        findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).setTitle(CommonUtils.appendRequiredMark(getString(R.string.oc_label_mobile_number)))

        // One watcher is shared by the name and mobile rows, so an edit to either re-evaluates
        // isInputValid and toggles the action button.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(isInputValid)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
        findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).addTextWatcher(watcher)
        findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).setMaxInputLength(100)
        findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).addTextWatcher(watcher)
        // Only digits can be typed into the mobile number.
        findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        // Matches the 180-character limit that submit checks again.
        findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).setMaxInputLength(180)

        findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).requestFocus()
        CommonUtils.showKeyboard(findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row))

        setupGenderSelector()
        setupBirthdayPicker()
        // Despite its name, finishPage only wires the address row.
        finishPage()

        lifecycleHelper = KeyboardHelper(this)
    }

    /**
     * Fills the popup with two items, male and female. Each item writes its label string into the
     * gender row and closes the popup, so submit later compares that text against the male label.
     */
    private fun setupGenderSelector() {
        findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContentDrawables(0, 0, R.drawable.icon_list_down, 0)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.oc_view_gender_selection, null) as ViewGroup
        val container = view.findViewById<LinearLayout>(R.id.container)

        LayoutInflater.from(this).inflate(R.layout.view_gender_select_item, container, false).let {
            (it as OcTextView).text = getString(R.string.oc_label_male)
            it.setOnClickListener {
                findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContent(R.string.oc_label_male)
                genderPopup?.dismiss()
            }
            container.addView(it)
        }

        LayoutInflater.from(this).inflate(R.layout.view_gender_select_item, container, false).let {
            (it as OcTextView).text = getString(R.string.oc_label_female)
            it.setOnClickListener {
                findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContent(R.string.oc_label_female)
                genderPopup?.dismiss()
            }
            container.addView(it)
        }

        // The popup is 118 dp wide; at density 2.0 that is 236 px.
        val width = (resources.displayMetrics.density * 118).toInt()
        genderPopup = PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT).also {

            // Focusable and outside-touchable with a background set, so a tap outside closes the
            // popup.
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            MessageHelper.enterImmersiveMode(it.contentView)

            // Puts the down arrow back on any dismiss, whether from an item click or an outside
            // tap.
            it.setOnDismissListener {
                findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContentDrawables(0, 0, R.drawable.icon_list_down, 0)
            }

        }
        findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setOnClickListener {
            val anchorRect = CommonUtils.getViewRect(findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).contentView)
            // Places the popup 40 dp below the top of the content view, with its right edge 33 dp
            // past the content's right edge. For example, at density 2 with anchor right = 600 and
            // width 236: x = 600 - 236 + 66 = 430.
            val y = anchorRect.top + (resources.displayMetrics.density * 40).toInt()
            val x = anchorRect.right - genderPopup!!.width + (resources.displayMetrics.density * 33).toInt()
            genderPopup?.showAtLocation(findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).contentView, Gravity.NO_GRAVITY, x, y)
            // Shows the up arrow while the popup is open.
            findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).setContentDrawables(0, 0, R.drawable.icon_list_up, 0)
        }
    }

    private fun setupBirthdayPicker() {
        findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setContentDrawables(0, 0, R.drawable.icon_list_down, 0)
        findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setOnClickListener {
            // Zeros are sent when no birthday is stored. Otherwise Calendar's zero-based month is
            // made one-based, so January (0) is sent as 1.
            var day = 0
            var month = 0
            var year = 0
            if (birthdayMillis != 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = birthdayMillis
                day = calendar[Calendar.DAY_OF_MONTH]
                month = calendar[Calendar.MONTH] + 1
                year = calendar[Calendar.YEAR]
            }
            YearMonthPickerActivity_.intentBuilder(this).setYear(year).setMonth(month).setDayOfMonth(day).startForResult(REQUEST_PICK_BIRTHDAY)
        }
    }

    /**
     * A cancelled result leaves the earlier birthday and its displayed text unchanged.
     */
    @OnActivityResult(REQUEST_PICK_BIRTHDAY)
    fun onBirthdaySelected(resultCode: Int, @OnActivityResult.Extra(YearMonthPickerActivity.DATE_MILLIS) birthday: Long) {
        if (resultCode == Activity.RESULT_OK) {
            birthdayMillis = birthday
            findViewById<OcTitleContentRowView>(R.id.oc_birthday_edit_row).setContent(
                DateTimeUtils.formatDate(MessageHelper.dateDashed, birthday))
        }
    }

    /**
     * Opens the address screen prefilled with the current address and its localizedParts, both
     * null on the first open.
     */
    private fun finishPage() {
        findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row).setOnClickListener {
            MemberAddressActivity_.intentBuilder(this)
                .setAddress(addressInfo)
                .setLocationNodes(addressInfo?.localizedParts)
                .startForResult(REQUEST_PICK_ADDRESS)
        }
    }

    /**
     * True only when the phone passes isValidText and the name is non-empty; the gender, birthday,
     * address and tax fields do not affect it.
     */
    private val isInputValid: Boolean
        get() {
            val phone = findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).content
            val name = findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).content
            return !(!CommonUtils.isValidText(phone) || StringUtils.isEmpty(name))
        }

    private fun submit() {
        val customerTaxId = findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_id_edit_row).content

        // The tax ID is optional. If it is filled in, it must be exactly 10 or 13 characters; a
        // 12-character ID shows a toast and returns before anything is sent.
        if (!StringUtils.isEmpty(customerTaxId) && customerTaxId.length != 10 && customerTaxId.length != 13) {
            MessageHelper.showCustomToast(R.string.oc_tax_invoice_invalid_tax_id, R.drawable.oc_ele_popup_notification)
            return
        }

        val address = findViewById<OcTitleEditRowView>(R.id.oc_customer_tax_address_edit_row).content
        // Checks the 180-character limit again at submit time, apart from the input length cap.
        if (address.length > 180) {
            val warningMessage = String.format(getString(R.string.oc_tax_invoice_long_address), 180)
            MessageHelper.showCustomToast(warningMessage, R.drawable.oc_ele_popup_notification)
            return
        }

        // An empty gender row maps to GENDER_NA, the male label maps to MALE, and any other
        // non-empty text maps to FEMALE.
        var genderType = GenderType.GENDER_NA.id
        val selectedGender = findViewById<OcTitleContentRowView>(R.id.oc_gender_edit_row).content
        if (!StringUtils.isEmpty(selectedGender)) {
            if (selectedGender.equals(getString(R.string.oc_label_male))) {
                genderType = GenderType.MALE.id
            } else {
                genderType = GenderType.FEMALE.id
            }
        }

        // The birthday is formatted with compactDate, or sent as an empty string when none was
        // picked.
        val memberBirthday = if (birthdayMillis != 0L) MessageHelper.compactDate.format(Date(birthdayMillis)) else ""

        val memberAccountInfo = MemberAccountInfo()

        memberAccountInfo.name = findViewById<OcTitleEditRowView>(R.id.oc_name_edit_row).content
        // The phone number is normalized before it is stored; the name is stored as typed.
        memberAccountInfo.phoneNumber = PhoneNumberUtils.normalizePhoneNumber(findViewById<OcTitleEditRowView>(R.id.oc_mobile_number_edit_row).content)
        memberAccountInfo.gender = genderType
        memberAccountInfo.birthday = memberBirthday
        memberAccountInfo.address = addressInfo
        memberAccountInfo.customerTaxId = customerTaxId
        memberAccountInfo.customerTaxAddress = address
        memberAccountInfo.note = findViewById<OcTitleEditRowView>(R.id.oc_note_edit_row).content

        // Does nothing if the presenter was never created in setupViews.
        memberPresenter?.updateMember(memberAccountInfo)
    }

    override fun showLoading(show: Boolean) {
        findViewById<CompatLoadingProgressBar>(R.id.oc_loading_spinner).visibility = if (show) View.VISIBLE else View.GONE

    }

    /**
     * On a null result the screen closes without calling setResult. Otherwise the member is
     * returned as a Serializable extra under MEMBER_ACCOUNT_INFO with RESULT_OK.
     */
    override fun showMember(memberAccountInfo: MemberAccountInfo?) {
        if (memberAccountInfo == null) {
            finish()
        } else {
            val intent = Intent()
            intent.putExtra(MEMBER_ACCOUNT_INFO, memberAccountInfo as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun showError(e: Throwable) {
        MessageHelper.showError(e)
    }

    @OnActivityResult(REQUEST_PICK_ADDRESS)
    fun onAddressSelected(resultCode: Int, @OnActivityResult.Extra(AddressEditActivity.ADDRESS_INFO) address: Address?, @OnActivityResult.Extra(AddressEditActivity.LOCALIZED_PARTS) parts: ArrayList<LocationNode>?) {
        // A cancelled result or a null address keeps the previous address. The parts arrive as a
        // separate extra and are attached to the address so they go back to the picker on the next
        // open.
        if (resultCode == Activity.RESULT_OK && address != null) {
            addressInfo = address
            addressInfo?.localizedParts = parts

            // The zip code is shown only when CommonUtils.isEnabledFlag() returns false.
            val displayZip = !CommonUtils.isEnabledFlag()
            findViewById<OcTitleContentRowView>(R.id.oc_address_edit_row).setContent(address.formatLocalizedAddress(
                MessageHelper.isEnglish(), displayZip))
        }
    }

    companion object {

        const val REQUEST_PICK_BIRTHDAY = 19
        const val REQUEST_PICK_ADDRESS = 18
        const val MEMBER_ACCOUNT_INFO = "MEMBER_ACCOUNT_INFO"
    }
}

/*
 * Shows a rental status screen with two tabs, one for current hardware and software plans and one
 * for payment history. When the view is attached, it creates and injects a RentalPresenter once
 * and asks it for the rental status. The presenter's results come back through setRentalStatus and
 * setPaymentHistory, which run on the UI thread. Tab clicks swap the two containers and record
 * when each tab became visible. trackPageView logs a view event for the tab being left, stamped
 * with that time. Detaching the view cancels the presenter's work and logs the last visible tab.
 */
package com.ixtefen.android.ocha.presentation.view.purchase

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils
import com.ixtefen.android.ocha.domain.interactor.posmall.model.PlanKinds
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage
import com.ixtefen.android.ocha.domain.util.LoginSession
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.domain.util.TimeUtils
import com.ixtefen.android.ocha.framework.service.ServerUrls.EnvUrls
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationUriMatcher
import com.ixtefen.android.ocha.framework.service.notificationcentre.UriType
import com.ixtefen.android.ocha.framework.utils.Clock
import com.ixtefen.android.ocha.framework.utils.NetworkUtils
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_
import com.ixtefen.android.ui.dimen.DensityUtils
import com.ochapos.vn.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

/**
 * The class is open so that annotation processing can generate a subclass, which wires the click
 * handlers and calls initViews once the children exist.
 */
@EViewGroup
open class RentalStatusView(context: Context) : ConstraintLayout(context), RentalView {
    /**
     * Each of these properties calls findViewById again on every access, so nothing is cached. A
     * lookup only finds views that are in this view's hierarchy at the moment of the call.
     */
    private val oc_text_rental_status: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_rental_status)
    private val oc_text_rental_history: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_rental_history)
    private val oc_rental_container: LinearLayout get() = findViewById(R.id.oc_rental_container)
    private val oc_error_container: LinearLayout get() = findViewById(R.id.oc_error_container)
    private val oc_empty_container: LinearLayout get() = findViewById(R.id.oc_empty_container)
    private val oc_status_container: LinearLayout get() = findViewById(R.id.oc_status_container)
    private val oc_extend_plan: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_extend_plan)
    private val oc_buy_device: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_buy_device)
    private val oc_button_view_detail: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_button_view_detail)
    private val oc_section_bd: com.ixtefen.android.ocha.commonui.widget.OcSectionView get() = findViewById(R.id.oc_section_bd)
    private val oc_bd_container: LinearLayout get() = findViewById(R.id.oc_bd_container)
    private val oc_image_avatar: android.widget.ImageView get() = findViewById(R.id.oc_image_avatar)
    private val oc_text_bd_name: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_bd_name)
    private val oc_text_contact_number: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_contact_number)
    private val oc_text_email: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_email)
    private val oc_bd_hint: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_bd_hint)
    private val oc_layout_company_contact: LinearLayout get() = findViewById(R.id.oc_layout_company_contact)
    private val oc_text_hotline: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_hotline)
    private val oc_history_container: LinearLayout get() = findViewById(R.id.oc_history_container)
    private val oc_text_history_hint: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_history_hint)
    private val oc_records: RecyclerView get() = findViewById(R.id.oc_records)
    private val oc_text_software_name: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_software_name)
    private val oc_text_software_expiry_date: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_software_expiry_date)
    private val oc_text_software_payment: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_software_payment)
    private val oc_text_how: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_how)
    private val oc_text_view_all: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_view_all)
    private val oc_text_hardware_name: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_hardware_name)
    private val oc_text_hardware_expiry_date: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_hardware_expiry_date)
    private val oc_text_hardware_payment: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_hardware_payment)
    private val oc_label_how_to_pay: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_label_how_to_pay)


    /**
     * True while the presenter reports a load in flight. It is read back through isInProgress.
     */
    private var inProgress: Boolean = false

    override fun isInProgress(): Boolean = inProgress

    /**
     * Forwards the progress state to the optional loader. When loading ends, it moves
     * lastTrackedTime to the current time.
     */
    override fun setInProgress(value: Boolean) {
        inProgress = value
        purchaseLoader?.onProgressChanged(value)
        if (!value) {
            lastTrackedTime = System.currentTimeMillis()
        }
    }
    private var presenter: RentalPresenter? = null

    private var purchaseLoader: ProgressListener? = null

    override fun setPurchaseLoader(purchaseLoader: ProgressListener?) {
        this.purchaseLoader = purchaseLoader
    }

    /**
     * When the current tab became visible, in milliseconds. It stays 0 until the first successful
     * attach or tab click, and trackPageView does nothing while it is 0.
     */
    private var lastTabSwitchTime = 0L
    private var lastTrackedTime = 0L

    /**
     * Logs one view event for whichever container is visible at call time. Callers invoke it
     * before changing visibility, so the event describes the tab being left and carries the time
     * that tab was entered.
     */
    private fun trackPageView() {
        if (lastTabSwitchTime == 0L) {
            return
        }
        if (lastTrackedTime < lastTabSwitchTime) {
            lastTrackedTime = lastTabSwitchTime
        }
        // The history container decides the page. If it is hidden, the status page is reported.
        val target = if (oc_history_container.isVisible) {
            TrackingPage("ocha_pos_payment_history", null, null)
        } else {
            TrackingPage("ocha_pos_payment_status", null, null)
        }
        val event = TrackingEvent("view", target, lastTabSwitchTime)
        OchaApp.getInstance().getModuleHelper().logEvent(event)
    }

    private val adapter = RentalRecordAdapter()

    /**
     * Runs after the children are available. It sets up the history list and both tab listeners,
     * marks the status tab as selected, and sets the two purchase buttons according to the mode
     * flags.
     */
    @AfterViews
    open fun initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.oc_membership_bg))
        oc_records.layoutManager = LinearLayoutManager(context)
        // A vertical divider between history rows, using the app's divider drawable. The !! fails
        // fast if that drawable is missing.
        oc_records.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(context, R.drawable.oc_line_divider)!!)
        })
        oc_records.adapter = adapter

        // Tracking runs first so the tab being left is logged before the containers swap. The
        // switch time is then reset so the next event measures from this tab.
        oc_text_rental_status.setOnClickListener {
            trackPageView()

            oc_history_container.isGone = true
            oc_rental_container.isGone = false

            oc_text_rental_status.isSelected = true
            oc_text_rental_history.isSelected = false
            // The selected tab uses the medium font and the other uses the regular font. This
            // mirrors the isSelected states set above.
            oc_text_rental_history.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            oc_text_rental_status.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            lastTabSwitchTime = System.currentTimeMillis()
        }
        // Each click on the history tab reloads the history when online. When offline, it only
        // shows the error container and leaves the current list as it is.
        oc_text_rental_history.setOnClickListener {
            trackPageView()

            oc_history_container.isGone = false
            oc_rental_container.isGone = true

            oc_text_rental_status.isSelected = false
            oc_text_rental_history.isSelected = true
            oc_text_rental_status.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            oc_text_rental_history.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)

            // The hint string is a format resource. The help address fills its placeholder.
            oc_text_history_hint.text = context.getString(R.string.oc_label_hint_rental_payment_history, "https://help.merchant-support.example/portal/category/530?source=103")

            lastTabSwitchTime = System.currentTimeMillis()
            if (!NetworkUtils.isConnected()) {
                oc_error_container.isVisible = true
            } else {
                oc_error_container.isVisible = false
                presenter?.loadPaymentHistory()
            }
        }
        // Only the selected state is set here. The container visibility and fonts at start come
        // from the layout.
        oc_text_rental_status.isSelected = true
        // The extend-plan button needs only local service mode. The buy-device button below also
        // requires the enabled flag, so with the flag off it stays hidden even in local service
        // mode.
        if (CommonUtils.isLocalServiceMode()) {
            oc_extend_plan.isVisible = true
        } else {
            oc_extend_plan.isVisible = false
        }
        if (CommonUtils.isEnabledFlag() && CommonUtils.isLocalServiceMode()) {
            oc_buy_device.isVisible = true
        } else {
            oc_buy_device.isVisible = false
        }
    }

    /**
     * Without a user component, no presenter is created and nothing loads. Later calls then reach
     * presenter?.… and do nothing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (OchaApp.getInstance().userComponent == null) {
            return
        }
        // The presenter is created and injected only once, so re-attaching reuses it. Injection
        // must happen before any load call.
        if (presenter == null) {
            presenter = RentalPresenter(this)
            OchaApp.getInstance().userComponent!!.inject(presenter)
        }

        // When offline, the load, the switch timestamp and the deep link are all skipped. If this
        // is the first attach, lastTabSwitchTime stays 0 and the tracking on detach is a no-op.
        if (!NetworkUtils.isConnected()) {
            oc_error_container.isVisible = true
            return
        } else {
            oc_error_container.isVisible = false
            presenter?.loadRentalStatus()
            lastTabSwitchTime = System.currentTimeMillis()
            // Runs after the status load has started, so a deep link to history switches tabs on
            // top of the loaded status screen.
            handleDeepLink()
        }
    }

    /**
     * Pending presenter work is cancelled first. Then the tab still visible gets its view event,
     * since no tab click will log it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unsubscribeAll()
        trackPageView()
    }

    @UiThread
    override fun setPaymentHistory(history: List<SubscriptionRecord>) {
        adapter.setItems(history)
    }

    @Click
    fun oc_button_access_extend_plan() {
        AirpayWebviewActivity_.intent(context)
            .setTitle(context.getString(R.string.oc_label_extend_plan))
            .setUrl("${EnvUrls.airpayBaseUrl}?from=ocha&shop_id=${LoginSession.getIssuedAt()}")
            .startForResult(32)
    }

    /**
     * This is the same flow as extend plan, with the buy-device title and an extra
     * action_type=buy_device query parameter.
     */
    @Click
    fun oc_button_access_buy_device() {
        AirpayWebviewActivity_.intent(context)
            .setTitle(context.getString(R.string.oc_label_buy_device))
            .setUrl("${EnvUrls.airpayBaseUrl}?from=ocha&action_type=buy_device&shop_id=${LoginSession.getIssuedAt()}")
            .startForResult(32)
    }

    /**
     * Inflates up to two cards, hardware then software, into the status container and then fills
     * them. The field getters find the card's text views only after addView, so every card's texts
     * are set after it is added.
     */
    @UiThread
    override fun setRentalStatus(rentalData: SubscriptionInfo) {
        // Device names containing this substring get a horizontal row of cards. All other devices
        // stack the cards vertically.
        val isSunmiOrBlueSunmi = Clock.getDeviceName().contains("SUNMI")
        if (isSunmiOrBlueSunmi) oc_status_container.orientation = LinearLayout.HORIZONTAL
        else oc_status_container.orientation = LinearLayout.VERTICAL

        // Counts the cards actually added. The count chooses between the empty state, a spacer or
        // nothing at the end.
        var cardCount = 0
        if (rentalData.hardware != null) {
            cardCount++
            val hardwareCardView = LayoutInflater.from(context)
                .inflate(R.layout.ocha_view_rental_card, oc_status_container, false) as ConstraintLayout

            val params: LinearLayout.LayoutParams
            val constraints = ConstraintSet()
            // Copies the card's constraints and moves the bottom anchor of the view-all link, then
            // writes them back. Without applyTo the connect would have no effect.
            constraints.clone(hardwareCardView)

            if (isSunmiOrBlueSunmi) {
                // Width 0 with weight 1 gives each card an equal share of the horizontal row. In
                // the vertical branch, the card is full width, 200dp tall, and separated from the
                // next card by a bottom margin.
                params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                hardwareCardView.setPadding(DensityUtils.dpToPx(20), DensityUtils.dpToPx(15), DensityUtils.dpToPx(20), DensityUtils.dpToPx(15))
                params.marginEnd = DensityUtils.dpToPx(15)
                constraints.connect(R.id.oc_text_view_all, ConstraintSet.BOTTOM, R.id.oc_hardware_card, ConstraintSet.BOTTOM)
            } else {
                params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(200))
                hardwareCardView.setPadding(DensityUtils.dpToPx(20), DensityUtils.dpToPx(15), DensityUtils.dpToPx(20), 0)
                params.bottomMargin = DensityUtils.dpToPx(15)
                constraints.connect(R.id.oc_text_view_all, ConstraintSet.BOTTOM, R.id.oc_label_hardware_payment, ConstraintSet.BOTTOM)
            }
            constraints.applyTo(hardwareCardView)
            params.weight = 1f
            hardwareCardView.layoutParams = params
            oc_status_container.addView(hardwareCardView)

            // View-all appears only for two or more devices. One device, no devices or a null list
            // all hide it.
            rentalData.hardware?.deviceList?.let { devices ->
                if (devices.size > 1) {
                    oc_text_view_all.isVisible = true
                    oc_text_view_all.setOnClickListener {
                        DeviceListActivity_.intent(context).setHardwareData(rentalData.hardware).start()
                    }
                } else {
                    oc_text_view_all.isVisible = false
                }
            } ?: let {
                oc_text_view_all.isVisible = false
            }
            oc_text_hardware_name.text = rentalData.hardware?.name
            if (rentalData.hardware?.earliestExpiry != null) {
                // The expiry is in seconds and the current time is divided by 1000 to compare in
                // the same unit. For example, an expiry of 1,700,000,000 against now
                // 1,700,000,500,000 ms gives 1,700,000,500 s, so the date turns red.
                if (rentalData.hardware?.earliestExpiry!! < TimeUtils.now()/1000) {
                    oc_text_hardware_expiry_date.setTextColor(ContextCompat.getColor(context, R.color.oc_common_text_red))
                }
                oc_text_hardware_expiry_date.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed, rentalData.hardware?.earliestExpiry!! * 1000)
            }
            // A dash stays when the last pay date is null or not positive.
            oc_text_hardware_payment.text = "-"
            if (rentalData.hardware?.latestLastPayDate != null) {
                if (rentalData.hardware?.latestLastPayDate!! > 0) {
                    oc_text_hardware_payment.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed, rentalData.hardware?.latestLastPayDate!! * 1000)
                }
            }
            oc_label_how_to_pay.setOnClickListener { openHowToPayPage() }

        }

        // Skips the software card when there is no software or its status is
        // PlanKinds.accessor.firstKind.
        if (rentalData.software != null && rentalData.software?.status != PlanKinds.accessor.firstKind) {
            cardCount++
            val softwareView = LayoutInflater.from(context).inflate(R.layout.ocha_view_software_card, oc_status_container, false)
            val params: LinearLayout.LayoutParams
            if (isSunmiOrBlueSunmi) {
                params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            } else {
                params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(200))
            }
            params.weight = 1f
            softwareView.layoutParams = params
            oc_status_container.addView(softwareView)

            oc_text_software_name.text = rentalData.software?.subscriptionName
            oc_text_software_payment.text = "-"
            if (rentalData.software?.lastPaymentTime != null) {
                oc_text_software_payment.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed, rentalData.software?.lastPaymentTime!! * 1000)
            }
            // A status of thirdKind shows the lifetime label instead of a date. In every other
            // case, expiry must be non-null or the !! throws.
            if (rentalData.software?.status == PlanKinds.accessor.thirdKind) {
                oc_text_software_expiry_date.text = context.getString(R.string.oc_label_lifetime_subscription)
            } else {
                oc_text_software_expiry_date.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed, rentalData.software?.expiry!! * 1000)
                if (rentalData.software?.expiry!! < TimeUtils.now()/1000) {
                    oc_text_software_expiry_date.setTextColor(ContextCompat.getColor(context, R.color.oc_common_text_red))
                }
            }
            oc_text_how.setOnClickListener { openHowToPayWebPage() }
        }

        // With no cards, the empty container is shown. With one card in the horizontal layout, a
        // blank weight-1 spacer makes that card take half the row instead of all of it.
        if (cardCount == 0) {
            oc_empty_container.isVisible = true
        } else if (cardCount == 1 && isSunmiOrBlueSunmi) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            view.layoutParams = params
            oc_status_container.addView(view)
        }

        // With the disabled flag and bdInfo present, the section shows that contact with its
        // avatar and a detail link. Otherwise, the enabled flag alone switches it to the static
        // company contact. If neither holds, the section keeps its layout state.
        if (CommonUtils.isDisabledFlag() && rentalData.bdInfo != null) {
            oc_section_bd.isVisible = true
            oc_layout_company_contact.isVisible = false
            oc_bd_container.isVisible = true
            oc_bd_hint.isVisible = true
            oc_section_bd.setTitle(R.string.oc_label_bd_info)
            rentalData.bdInfo?.apply {
                oc_text_bd_name.setText(name)
                oc_text_contact_number.setText(mobile)
                oc_bd_hint.setText(context.getString(R.string.oc_label_hint_contact_bd))
                // Glide loads the avatar and shows the placeholder until it is ready.
                // dontTransform keeps the image unscaled.
                Glide.with(context)
                    .load(avatar)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.oc_ic_bd_avatar)
                    .dontTransform()
                    .into(oc_image_avatar)
            }
            oc_button_view_detail.setOnClickListener { BDDetailActivity_.intent(context).setBdInfoData(rentalData.bdInfo).start() }

        } else if (CommonUtils.isEnabledFlag()) {
            oc_section_bd.isVisible = true
            //show info contact us
            oc_layout_company_contact.isVisible = true
            oc_bd_container.isVisible = false
            oc_bd_hint.isVisible = true
            oc_section_bd.setTitle(R.string.oc_contact_us)
            oc_text_hotline.setText("https://help.merchant-support.example/portal/category/530?source=103")
            oc_text_email.setText("support@merchant-support.example")
            oc_bd_hint.setText(context.getString(R.string.oc_label_hint_contact_us))
        }
    }

    private fun openHowToPayPage() {
        WebviewActivity_.createIntent(context).title(context.getString(R.string.oc_title_how_to_pay)).url(EnvUrls.howToPayHardwareUrl).start()
    }

    private fun openHowToPayWebPage() {
        WebviewActivity_.createIntent(context).title(context.getString(R.string.oc_title_how_to_pay)).url(EnvUrls.howToPaySoftwareUrl).start()
    }

    /**
     * Backs the history list with its own copy of the records. A null or empty list clears the
     * rows.
     */
    private inner class RentalRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<SubscriptionRecord>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ocha_item_rental_record, parent, false)
            return RentalRecordViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder as RentalRecordViewHolder
            // Record times are in seconds and are multiplied to milliseconds for formatting.
            holder.dateText.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed, item.time * 1000)
            holder.orderNoText.text = item.reference
            holder.productText.text = item.name
            holder.priceText.text = item.price
            // Remarks, when present, go on a new line under the expiry. An expiry of 0 or less
            // shows the "none" label. For example, expiry 0 with remarks "x" displays the none
            // label, then x on the next line.
            val remarks = if (!StringUtils.isEmpty(item.remarks)) "\n${item.remarks}" else ""
            holder.expiryText.text = (if (item.expiry > 0) DateTimeUtils.formatDate(MessageHelper.dateSlashed, item.expiry * 1000) else context.getString(R.string.oc_label_none)) + remarks
            holder.planText.text = item.plan
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Always ends with a full refresh, because the old rows are cleared even when the new list
         * is null.
         */
        fun setItems(list: List<SubscriptionRecord>?) {
            items.clear()
            list?.let {
                if (list.isNotEmpty()) {
                    items.addAll(list)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up each row's text views once, when the holder is created, instead of on every bind.
     */
    private inner class RentalRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.oc_rental_date)
        val orderNoText: TextView = itemView.findViewById(R.id.oc_rental_order_no)
        val productText: TextView = itemView.findViewById(R.id.oc_rental_product)
        val planText: TextView = itemView.findViewById(R.id.oc_rental_plan)
        val priceText: TextView = itemView.findViewById(R.id.oc_rental_price)
        val expiryText: TextView = itemView.findViewById(R.id.oc_rental_expiry)
    }

    /**
     * Acts only when the context is an Activity whose intent has a data URI that the notification
     * matcher recognises, since -1 means no match. A URI containing the payment-history key is
     * handled by clicking the history tab, which runs the same switch, tracking and load as a tap.
     */
    private fun handleDeepLink() {
        val intent = (context as? Activity)?.intent
        val uri = intent?.data ?: return
        if (NotificationUriMatcher.instance.matcher.match(uri) == -1) return

        val uriMessage = uri.toString()
        if (uriMessage.contains(UriType.PAYMENT_HISTORY.key)) {
            //open screen payment history
            oc_text_rental_history.performClick()
        }
    }
}

/*
 * Lets the user pick one order-reject reason from a fixed list and hands it back to the caller as
 * an OrderSyncResponse in the "EXTRA_REJECT_REASON" extra with RESULT_OK. The inner adapter tracks
 * the single selected row and turns on the action bar's confirm button once any row is tapped. On
 * confirm, "shop is closed" finishes at once, while the other reasons open a follow-up screen.
 * Those reasons only finish when that screen comes back with RESULT_OK, through the handlers bound
 * to request codes 23, 24 and 25. If a follow-up screen is cancelled, this screen stays open with
 * the same selection.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration
import com.ixtefen.android.ocha.domain.interactor.enumdata.FoodyCommissionValueType
import com.ixtefen.android.ocha.domain.interactor.enumdata.FoodyOrderRejectReasonType
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.BusyInfo
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.CommissionInfo
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity
import com.ixtefen.android.ocha.presentation.view.now.bill.SetTimeRangeActivity_
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OnActivityResult
import java.io.Serializable
import java.math.BigDecimal

@EActivity
open class RejectReasonActivity : KeyboardDismissActivity() {

    /**
     * The list order is the display order. submitSelection maps the selected position back through
     * this list and branches on the string id, not the index. An entry added here without a
     * matching branch does nothing on confirm.
     */
    private val reasonOptions = arrayListOf(R.string.oc_label_out_of_stock, R.string.oc_label_wrong_item_price, R.string.oc_label_shop_is_closed, R.string.oc_label_shop_is_busy, R.string.oc_label_wrong_commission)

    private var reasonAdapter: ReasonAdapter? = null

    /**
     * Comes from the launching intent. When it or its items are null, the price and out-of-stock
     * choices return quietly without opening anything, and the commission value falls back to
     * zero.
     */
    @Extra
    @JvmField
    protected var orderInfo: OrderData? = null

    /**
     * Confirm starts disabled, so submitSelection is normally reached only after a row has been
     * tapped. It still checks for the -1 "no selection" value.
     */
    @AfterViews
    fun initViews() {
        (findViewById<View>(R.id.oc_action_bar) as OcActionBar).setActionListener(object : OcActionBar.ActionListener {
            override fun onActionClick() {
                submitSelection()
            }

            override fun onBackClick() {
                finish()
            }
        })

        (findViewById<View>(R.id.oc_recyclerview_reason_list) as RecyclerView).setLayoutManager(LinearLayoutManager(this))
        (findViewById<View>(R.id.oc_recyclerview_reason_list) as RecyclerView).setNestedScrollingEnabled(false)
        (findViewById<View>(R.id.oc_recyclerview_reason_list) as RecyclerView).setHasFixedSize(true)

        val dividerItemDecoration = DividerItemDecoration(this, 1, false)
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider)!!)
        (findViewById<View>(R.id.oc_recyclerview_reason_list) as RecyclerView).addItemDecoration(dividerItemDecoration)

        reasonAdapter = ReasonAdapter()
        (findViewById<View>(R.id.oc_recyclerview_reason_list) as RecyclerView).setAdapter(reasonAdapter)

        (findViewById<View>(R.id.oc_action_bar) as OcActionBar).setConfirmEnabled(false)
    }

    private fun submitSelection() {
        val adapter = reasonAdapter ?: return
        val position = adapter.selectedPosition
        if (position == -1) {
            return
        }
        // The wrong-price and out-of-stock choices share request code 25 because both follow-up
        // screens return a finished OrderSyncResponse that returnRejectResult passes on unchanged.
        when (reasonOptions[position]) {
            R.string.oc_label_wrong_item_price -> {
                val orderData = orderInfo ?: return
                val items = orderData.items ?: return
                // A new ArrayList copy of the order items is passed as cartItems.
                val builder = UpdateItemPriceActivity_.intent(this)
                builder.cartItems(ArrayList(items)).startForResult(25)
            }
            R.string.oc_label_shop_is_busy -> {
                val builder = SetTimeRangeActivity_.intent(this)
                // The chosen time range comes back to returnBusyResult through request code 23.
                builder.statusType(2).startForResult(23)
            }
            R.string.oc_label_out_of_stock -> {
                val orderData = orderInfo ?: return
                val items = orderData.items ?: return
                val builder = OutOfStockActivity_.intent(this)
                builder.cartItems(ArrayList(items)).startForResult(25)
            }
            R.string.oc_label_shop_is_closed -> {
                // No follow-up screen is needed here, so the response is built right away with
                // only the restaurant-closed reason id.
                val orderSync = OrderSyncResponse()
                orderSync.rejectReasons = ArrayList()
                orderSync.rejectReasons.add(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_RESTAURANT_CLOSED.id)
                val data = Intent()
                data.putExtra("EXTRA_REJECT_REASON", orderSync as Serializable)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            R.string.oc_label_wrong_commission -> {
                val builder = WrongCommissionActivity_.intent(this)
                builder.commission(getCommissionValue()).startForResult(24)
            }
        }
    }

    // Value of the first extra fee of type 2, or zero.
    private fun getCommissionValue(): BigDecimal {
        val extraList = orderInfo?.extraFees
        var defaultValue: BigDecimal
        if (extraList != null) {
            // The return inside forEach exits getCommissionValue itself, so the first matching fee
            // ends the search. For example, fees of types 1, 2, 2 with values 5, 10, 15 give 10.
            // With no match or no fee list, the result is zero.
            extraList
                    .filter { it.objectType == 2 }
                    .forEach { return it.value }
        }
        defaultValue = BigDecimal.ZERO
        return defaultValue
    }

    /**
     * A result other than RESULT_OK, such as backing out, leaves this screen open. The three
     * extras are copied into a new BusyInfo next to the busy reason id.
     */
    @OnActivityResult(23)
    fun returnBusyResult(resultCode: Int, @OnActivityResult.Extra starTime: Long, @OnActivityResult.Extra endTime: Long, @OnActivityResult.Extra totalMinute: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val orderSync = OrderSyncResponse()
            orderSync.rejectReasons = ArrayList()
            orderSync.rejectReasons.add(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_RESTAURANT_BUSY.id)
            orderSync.busyInfo = BusyInfo()
            orderSync.busyInfo.starTime = starTime
            orderSync.busyInfo.endTime = endTime
            orderSync.busyInfo.totalMinute = totalMinute
            val data = Intent()
            data.putExtra("EXTRA_REJECT_REASON", orderSync as Serializable)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * A missing extra is treated the same as a cancelled result: nothing is returned and the
     * screen stays open.
     */
    @OnActivityResult(25)
    fun returnRejectResult(resultCode: Int, @OnActivityResult.Extra extraData: OrderSyncResponse?) {
        if (resultCode == Activity.RESULT_OK && extraData != null) {
            val data = Intent()
            data.putExtra("EXTRA_REJECT_REASON", extraData as Serializable)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * The returned value is always tagged with the percent commission type, whatever value
     * WrongCommissionActivity hands back.
     */
    @OnActivityResult(24)
    fun returnCommissionResult(resultCode: Int, @OnActivityResult.Extra value: BigDecimal?) {
        if (resultCode == Activity.RESULT_OK && value != null) {
            val orderSync = OrderSyncResponse()
            orderSync.rejectReasons = ArrayList()
            orderSync.rejectReasons.add(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_WRONG_COMMISSION.id)
            orderSync.commissionInfo = CommissionInfo()
            orderSync.commissionInfo.type = FoodyCommissionValueType.COMMISSION_VALUE_TYPE_PERCENT.id
            orderSync.commissionInfo.value = value
            val data = Intent()
            data.putExtra("EXTRA_REJECT_REASON", orderSync as Serializable)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Holds only the title view, which shows both the reason text and the radio icon as a left
     * compound drawable.
     */
    private class ReasonViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<View>(R.id.oc_text_item_title) as TextView
    }

    private inner class ReasonAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<ReasonViewHolder>() {
        /**
         * -1 means no row is chosen. The setter is private, so only a row click can change it.
         */
        var selectedPosition = -1
            private set

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
            return createItemHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
            bindReasonItem(holder, position)
        }

        fun createItemHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ocha_item_picker, parent, false)
            // The click listener is attached once, when the view is created. It reads the position
            // from the view tag set in bindReasonItem, so a recycled view still reports the row it
            // currently shows.
            view.setOnClickListener { v ->
                this@ReasonAdapter.selectedPosition = v.tag as Int
                (findViewById<View>(R.id.oc_action_bar) as OcActionBar).setConfirmEnabled(true)
                // A full refresh rebinds every row, which clears the radio icon on the row
                // selected before and sets it on the new one.
                this@ReasonAdapter.notifyDataSetChanged()
            }
            return ReasonViewHolder(view)
        }

        fun bindReasonItem(holder: ReasonViewHolder, position: Int) {
            // The string id at this position is turned into text using the view's own context.
            holder.titleView.text = holder.titleView.context.getString(reasonOptions[position])
            if (selectedPosition == position) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_selected, 0, 0, 0)
                holder.titleView.setSelected(true)
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_default, 0, 0, 0)
                holder.titleView.setSelected(false)
            }
            // The tag has to be set again on every bind because reused views would otherwise keep
            // an older row's position.
            holder.itemView.tag = position
        }

        /**
         * The count always matches reasonOptions, so positions passed to bindReasonItem stay in
         * range of that list.
         */
        override fun getItemCount(): Int {
            return reasonOptions.size
        }
    }
}

/*
 * Shows a device list from rentalData in a RecyclerView whose first row is a header and whose
 * other rows each show one DeviceInfo. setupViews wires the action bar's back button to finish,
 * sets up the list's layout manager, divider and adapter, and then adds rentalData's deviceList
 * once. The adapter maps position 0 to the header and each later position to the item one place
 * before it. Views are found through findCachedView, which keeps only successful lookups in
 * viewCache.
 */
package com.ixtefen.android.ocha.presentation.view.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.interactor.posmall.model.DeviceGroup
import com.ixtefen.android.ocha.domain.interactor.posmall.model.DeviceInfo
import com.ixtefen.android.ocha.domain.util.TimeUtils
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R
import java.util.ArrayList

open class PurchaseDeviceActivity : BaseOchaActivity() {
    /**
     * Maps a view id to the view found for it. Only non-null lookups are stored.
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View?>()

    private var adapter: DeviceAdapter? = null

    @JvmField
    protected var rentalData: DeviceGroup? = null

    /**
     * Needs the content view already set. Each lookup is cast to a non-null type, so a missing id
     * makes the cast fail.
     */
    open fun setupViews() {

        (findCachedView(R.id.oc_action_bar) as OcActionBar).setActionListener(object : OcActionBar.ActionListener {
            override fun onBackClick() {
                finish()
            }

            override fun onActionClick() {
            }
        })

        val mLayoutManager = LinearLayoutManager(this)
        (findCachedView(R.id.oc_device_list) as RecyclerView).layoutManager = mLayoutManager
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.oc_line_divider)
        // Throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(divider!!)
        (findCachedView(R.id.oc_device_list) as RecyclerView).addItemDecoration(dividerItemDecoration)
        val adapter = DeviceAdapter()
        this.adapter = adapter
        (findCachedView(R.id.oc_device_list) as RecyclerView).adapter = adapter
        if (rentalData == null) {
            return
        }
        val items = rentalData?.deviceList
        if (items == null) {
            return
        }
        // An empty deviceList leaves only the header row, because addItems returns early.
        adapter.addItems(items.toList())
    }


    /**
     * Holds the four text fields of one device row, found once per inflated row.
     */
    private inner class RentalViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val snText: OcTextView
        val productText: OcTextView
        val dateText: OcTextView
        val expiryText: OcTextView

        init {
            snText = itemView.findViewById(R.id.oc_rental_sn)
            productText = itemView.findViewById(R.id.oc_rental_product)
            dateText = itemView.findViewById(R.id.oc_rental_date)
            expiryText = itemView.findViewById(R.id.oc_rental_expiry)
        }
    }

    private inner class HeaderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<DeviceInfo?>()
        /**
         * Any view type other than 1 gets the header layout. This matches getItemViewType, which
         * gives 0 only for position 0.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val layout = LayoutInflater.from(viewGroup.context).inflate(R.layout.ocha_item_device, viewGroup, false)
                return RentalViewHolder(layout)
            }
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.ocha_view_hardware_list_header, viewGroup, false)
            return HeaderViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // The header row has nothing to bind.
            if (position <= 0) {
                return
            }
            // Shifts past the header: position 3 shows items[2].
            val rental = items[position - 1]

            viewHolder as RentalViewHolder
            // A null entry in the list throws here.
            viewHolder.snText.text = rental!!.serialNumber
            viewHolder.productText.text = rental.name
            // Rows are recycled, so the date is reset to "-" every time. Without this, a device
            // with no lastPayDate would show the previous row's date.
            viewHolder.dateText.text = "-"
            val lastPayDate = rental.lastPayDate

            if(lastPayDate != null)
            {
                // Stored times are in seconds and the formatter takes milliseconds, so 1,000 s
                // becomes 1,000,000 ms.
                viewHolder.dateText.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed,
                        lastPayDate * 1000)
            }
            // Only an expiry strictly earlier than now counts as overdue, so an expiry equal to
            // now shows as current. An overdue row adds the overdue label on a second line and
            // turns red.
            if (rental.expiry < TimeUtils.nowSeconds()) {
                viewHolder.expiryText.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed,
                        rental.expiry * 1000) + "\n(" + getString(R.string.oc_label_overdue) + ")"
                viewHolder.expiryText.setTextColor(ContextCompat.getColor(this@PurchaseDeviceActivity, R.color.oc_common_text_red))
            } else {
                viewHolder.expiryText.text = DateTimeUtils.formatDate(MessageHelper.dateSlashed,
                        rental.expiry * 1000)
                // The colour is set in both branches because a recycled row could otherwise stay
                // red.
                viewHolder.expiryText.setTextColor(ContextCompat.getColor(this@PurchaseDeviceActivity, R.color.oc_text_dark))
            }
        }

        // One extra row for the header at position 0.
        override fun getItemCount(): Int {
            return items.size + 1
        }

        fun addItems(items: List<DeviceInfo?>?) {
            if (items == null || items.isEmpty()) {
                return
            }
            // New items are appended after the existing ones, so the notify range starts at the
            // old size plus one for the header; an empty or null list returns before any notify.
            val startIndex = this.items.size + 1
            this.items.addAll(items)
            notifyItemRangeInserted(startIndex, items.size)
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else 1
        }

    }

    /**
     * A failed lookup is not cached, so the same id is searched again on the next call.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            view?.let {
                viewCache[viewId] = view
            }
        }
        return view
    }

}

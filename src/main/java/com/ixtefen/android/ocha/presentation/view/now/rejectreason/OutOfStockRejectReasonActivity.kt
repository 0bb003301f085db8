/*
 * Lets the user mark enabled cart items and their enabled modifiers as out of stock for a chosen
 * period, then returns the result as a reject reason. setupActionBar builds one panel for each
 * enabled cart item. Each panel has a row for the item and one row for each modifier, and each
 * row's tag holds a TimedCartItem or an OutOfStockModOpt whose times start at zero. Turning a
 * row's switch on stores the row in pendingTimeRow and opens SetTimeOutOfStockActivity_ for a
 * result. onOutOfStockTimeSet then writes the picked times into that row's tag, or turns the
 * switch off again. The action button is re-evaluated with isAnyOutOfStockTimeSet, and pressing it
 * returns every row with both times set inside an OrderSyncResponse.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem
import com.ixtefen.android.ocha.domain.interactor.enumdata.FoodyOrderRejectReasonType
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.TimedCartItem
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OutOfStockModOpt
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R
import org.androidannotations.annotations.Extra

import java.io.Serializable
import java.util.ArrayList
import kotlin.math.min

open class OutOfStockRejectReasonActivity : BaseOchaActivity() {

    // Cart items passed to this screen.
    @Extra
    @JvmField
    protected var cartItems: ArrayList<CartItem>? = null

    /**
     * Row whose switch was last turned on and is waiting for a picked period. It is set back to
     * null only when no valid period comes back; after a valid period it still points at that row.
     */
    private var pendingTimeRow: View? = null
    /**
     * Every created row, items and modifiers together, in build order. Both the action click and
     * isAnyOutOfStockTimeSet read the rows' tags from this list.
     */
    private val itemViews = arrayListOf<View>()

    /**
     * Wires the action bar and builds the rows from cartItems, so cartItems must be set before
     * this runs. When cartItems is null or empty, only the action bar is set up.
     */
    fun setupActionBar() {
        findViewById<OcActionBar>(R.id.oc_action_bar).setActionListener(object : OcActionBar.ActionListener {
            override fun onActionClick() {
                val selectedItems = arrayListOf<TimedCartItem>()
                val selectedModifiers = arrayListOf<OutOfStockModOpt>()
                itemViews.forEach {
                    // Rows without a tag are skipped.
                    if (it.tag == null) {
                        return@forEach
                    }

                    if (it.tag is TimedCartItem) {
                        val tile = it.tag as TimedCartItem

                        tile.apply {
                            // A row counts only when both times are positive. For example, a row
                            // that was switched on but whose picker was cancelled still has 0 and
                            // is left out.
                            if (startTime > 0 && endTime > 0) {
                                selectedItems.add(this)
                            }
                        }
                    }
                    if (it.tag is OutOfStockModOpt) {
                        val mod = it.tag as OutOfStockModOpt
                        if (mod.startTime > 0 && mod.endTime > 0) {
                            selectedModifiers.add(mod)
                        }
                    }
                }

                // When no row has a period, nothing is returned and the screen stays open.
                if (selectedItems.isNotEmpty() || selectedModifiers.isNotEmpty()) {
                    val response = OrderSyncResponse().apply {
                        rejectReasons = ArrayList()
                        // The result always carries one reject reason, the
                        // REJECT_REASON_TYPE_WRONG_MENU id, together with the selected items and
                        // modifiers.
                        rejectReasons.add(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_WRONG_MENU.id)
                        outOfStockItems = selectedItems
                        outOfStockModOpts = selectedModifiers
                    }
                    val data = Intent()
                    // The cast to Serializable throws ClassCastException at runtime if
                    // OrderSyncResponse does not implement it.
                    data.putExtra("EXTRA_REJECT_REASON", response as Serializable)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }

            override fun onBackClick() {
                finish()
            }

        })
        // The button starts disabled until some row gets a valid period.
        findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(false)

        if (cartItems != null && cartItems!!.isNotEmpty()) {
            cartItems?.forEach { d ->
                if (!d.enabled) {
                    return@forEach
                }

                // One rounded panel per cart item, with a divider drawn only between its rows.
                val row = LinearLayout(this)
                row.orientation = LinearLayout.VERTICAL
                row.setBackgroundResource(R.drawable.oc_bg_white_round_corner_panel)
                row.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                row.dividerDrawable =
                    ContextCompat.getDrawable(this, R.drawable.oc_line_divider)

                // Each build wraps the cart item in a new TimedCartItem. It becomes the item row's
                // tag and is what the result returns.
                val timedCartItem = TimedCartItem().apply {
                    cartItem = d
                }
                createRow(timedCartItem, null)?.apply {
                    row.addView(this)
                    itemViews.add(this)
                }

                // Sorts the item's modifier list in place before building its rows.
                d.getEnabledModifiers()?.sortWith(
                    compareBy(
                        { it.modSetName },
                        { it.modOptionName })
                )
                // The sorted modifiers are read again here, so modifier rows appear ordered by set
                // name, then option name.
                d.getEnabledModifiers()?.forEach { mod ->
                    val modOpt = OutOfStockModOpt().apply {
                        cartItemModifierOption = mod
                        // The key joins set and option names, for example "Size" and "Large" give
                        // "Size - Large". It serves as the row title, the label initials and the
                        // picker name.
                        cacheKey = mod.modSetName + " - " + mod.modOptionName
                    }
                    createRow(null, modOpt)?.apply {
                        row.addView(this)
                        itemViews.add(this)
                    }
                }

                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Converts a 10dp top margin to pixels, for example density 2.0 gives 20px.
                lp.topMargin = (resources.displayMetrics.density * 10).toInt()
                findViewById<LinearLayout>(R.id.oc_items_container).addView(row, lp)
            }
        }
    }

    /**
     * Returns null only when both arguments are null. If both are given, the item wins for the
     * title, price, picker name and tag.
     */
    private fun createRow(timedCartItem: TimedCartItem?, outOfStockModOpt: OutOfStockModOpt?): View? {
        if (timedCartItem == null && outOfStockModOpt == null) {
            return null
        }
        // The container is passed only so layout params resolve; the row is not attached here, and
        // the caller adds it to its panel.
        val row = layoutInflater.inflate(
            R.layout.ocha_now_view_out_of_stock,
            findViewById<LinearLayout>(R.id.oc_items_container), false
        )

        val title = row.findViewById<OcTextView>(R.id.oc_text_row_title)
        title.text = if (timedCartItem != null) timedCartItem.cartItem.itemName else outOfStockModOpt!!.cacheKey

        val price = row.findViewById<OcTextView>(R.id.oc_text_row_price)
        price.text = "(" + CurrencyFormatter.formatGroupedAmount(
            if (timedCartItem != null) timedCartItem.cartItem.cartItemPrice.price
            else outOfStockModOpt!!.cartItemModifierOption.unitPrice
        ) + ")"

        var icon = row.findViewById<ImageView>(R.id.oc_row_icon)
        var label = row.findViewById<OcTextView>(R.id.oc_row_label)
        // An image is shown only for item rows whose tile has a non-empty image path. Other rows
        // show a text label instead.
        if (outOfStockModOpt == null && !StringUtils.isNullOrEmpty(timedCartItem?.cartItem?.itemSource?.tile?.imageData?.path)) {
            icon.visibility = View.VISIBLE
            val path = timedCartItem?.cartItem?.itemSource?.tile?.imageData?.path!!
            // A path starting with "http" or "/" is used as it is; any other path gets
            // ImageUrlProvider's base URL in front.
            val imagePath = if (path.startsWith("http") || path.startsWith("/")) {
                path
            } else {
                ImageUrlProvider.getBaseUrl() + path
            }
            Glide.with(this)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform()
                .into(icon)
            label.visibility = View.INVISIBLE
        } else {
            icon.visibility = View.INVISIBLE
            label.visibility = View.VISIBLE
            if (outOfStockModOpt == null && timedCartItem?.cartItem?.itemSource?.tile?.color != null) {
                label.setBackgroundResource(CommonUtils.getCellColor(timedCartItem.cartItem.itemSource!!.tile!!.color!!))
                // The label shows up to the first two characters of the source name, for example
                // "Tea" gives "Te" and "A" stays "A".
                label.text = timedCartItem.cartItem?.itemSource!!.name.substring(
                    0,
                    min(2, timedCartItem.cartItem?.itemSource!!.name.length)
                )
            } else if (outOfStockModOpt != null) {
                icon.visibility = View.INVISIBLE
                label.visibility = View.VISIBLE
                // Modifier rows use the first two characters of the cacheKey, so "Size - Large"
                // gives "Si".
                label.text =
                    outOfStockModOpt.cacheKey.substring(0, kotlin.math.min(2, outOfStockModOpt.cacheKey.length))
            }
        }

        val time = row.findViewById<OcTextView>(R.id.oc_text_row_time)
        val set = row.findViewById<SwitchCompat>(R.id.oc_row_switch)
        // This happens before the listener is attached, so it does not fire the listener.
        set.isChecked = false
        time.visibility = View.GONE
        // Any toggle first clears the tag's times and hides the time text. Turning a row back on
        // therefore needs a new pick, and turning it off drops its period.
        set.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            time.text = ""
            time.visibility = View.GONE
            // The tag is read when the event happens; it is assigned at the end of this method,
            // after the listener is attached.
            if (row.tag is TimedCartItem) {
                (row.tag as TimedCartItem).startTime = 0L
                (row.tag as TimedCartItem).endTime = 0L
            } else {
                (row.tag as OutOfStockModOpt).startTime = 0L
                (row.tag as OutOfStockModOpt).endTime = 0L
            }
            if (isChecked) {
                // Remembers the row so onOutOfStockTimeSet knows which tag to update.
                pendingTimeRow = row
                // Opens the picker with request code 23 and a name such as the title followed by
                // the price in parentheses.
                SetTimeOutOfStockActivity_.intentBuilder(this).outOfStockName(
                    if (timedCartItem != null) {
                        timedCartItem.cartItem.itemName + " (" +
                                CurrencyFormatter.formatGroupedAmount(timedCartItem.cartItem.cartItemPrice.price) + ")"
                    } else {
                        outOfStockModOpt!!.cacheKey + " (" +
                                CurrencyFormatter.formatGroupedAmount(outOfStockModOpt.cartItemModifierOption.unitPrice) + ")"
                    }
                ).startForResult(23)
            } else {
                // Turning a row off re-checks whether any period is still set and enables or
                // disables the button to match.
                findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(isAnyOutOfStockTimeSet())
            }
        }

        // Zeroes the times on the object that becomes the tag, so a reused object starts with no
        // period.
        if(timedCartItem != null) {
            timedCartItem.startTime = 0
            timedCartItem.endTime = 0
            row.tag = timedCartItem
        } else {
            outOfStockModOpt!!.startTime = 0
            outOfStockModOpt.endTime = 0
            row.tag = outOfStockModOpt
        }
        return row
    }

    // Applies the picked out-of-stock period to the pending row, or unchecks it when nothing was picked.
    fun onOutOfStockTimeSet(resultCode: Int, startTime: Long, endTime: Long) {
        // A period is applied only when the result is OK, a row is pending and both times are
        // positive.
        if (resultCode == Activity.RESULT_OK
            && pendingTimeRow != null
            && startTime > 0 && endTime > 0
        ) {
            if (pendingTimeRow!!.tag is TimedCartItem) {
                (pendingTimeRow!!.tag as TimedCartItem).startTime = startTime
                (pendingTimeRow!!.tag as TimedCartItem).endTime = endTime
            } else {
                (pendingTimeRow!!.tag as OutOfStockModOpt).startTime = startTime
                (pendingTimeRow!!.tag as OutOfStockModOpt).endTime = endTime
            }
            val txtTime = pendingTimeRow!!.findViewById<OcTextView>(R.id.oc_text_row_time)
            // The times are multiplied by 1000, so they are taken as seconds; for example 90
            // becomes 90000 ms before formatting.
            txtTime.text = getString(
                R.string.oc_label_unavailable_x_to_y,
                DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, startTime * 1000L),
                DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, endTime * 1000L)
            )
            txtTime.visibility = View.VISIBLE
            findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(isAnyOutOfStockTimeSet())
        } else if (pendingTimeRow != null) {
            pendingTimeRow!!.findViewById<SwitchCompat>(R.id.oc_row_switch).isChecked = false
            pendingTimeRow = null
        }
    }

    /**
     * Returns true at the first tagged row with both times positive, and false when no row
     * qualifies, including an empty list.
     */
    private fun isAnyOutOfStockTimeSet(): Boolean {
        itemViews.forEach {
            if (it.tag == null) {
                return@forEach
            }

            if (it.tag is TimedCartItem) {
                val tile = it.tag as TimedCartItem
                if (tile.startTime > 0 && tile.endTime > 0) {
                    return true
                }
            }
            if (it.tag is OutOfStockModOpt) {
                val mod = it.tag as OutOfStockModOpt
                if (mod.startTime > 0 && mod.endTime > 0) {
                    return true
                }
            }
        }
        return false
    }
}

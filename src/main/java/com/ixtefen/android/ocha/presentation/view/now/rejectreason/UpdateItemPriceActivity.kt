/*
 * Shows each enabled cart item as a panel: a price row for the item, then one row for each of its
 * enabled modifier options. Each row's view tag holds a PriceUpdatedItem or PriceUpdatedModOpt
 * wrapper, and its PriceTextWatcher stores the typed price under R.id.oc_tag_data. When the action
 * is clicked, rows whose typed price differs from the original are collected into an
 * OrderSyncResponse and returned to the caller as the result. setupActionBar wires the bar and
 * also builds the rows, so cartItems and the layout holding oc_action_bar and oc_items_container
 * must be ready before it runs.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.PriceUpdatedItem
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.PriceUpdatedModOpt
import com.ixtefen.android.ocha.domain.interactor.enumdata.FoodyOrderRejectReasonType
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R
import java.math.BigDecimal
import kotlin.math.min

/**
 * Foody Order Update to Wrong Price Before Reject
 */
open class UpdateItemPriceActivity : BaseOchaActivity() {

    /**
     * Source list for the screen. Only enabled items are shown, and a null or empty list gives no
     * rows.
     */
    @JvmField
    protected var cartItems: ArrayList<CartItem>? = null
    /**
     * Holds every price row created, for items and modifier options alike. Both onActionClick and
     * hasPriceChangesOf scan this list.
     */
    private var itemViews: ArrayList<View> = ArrayList()

    fun setupActionBar() {
        findViewById<OcActionBar>(R.id.oc_action_bar).setActionListener(object : OcActionBar.ActionListener {
            override fun onActionClick() {
                val priceUpdatedItems = ArrayList<PriceUpdatedItem>()
                val priceUpdatedModOpts = ArrayList<PriceUpdatedModOpt>()

                itemViews.forEach {
                    // Only rows with a typed price are considered, because an empty field leaves
                    // the data tag null.
                    if (it.tag != null && it.getTag(R.id.oc_tag_data) != null) {
                        if (it.tag is PriceUpdatedItem) {
                            val cartItemData = (it.tag as PriceUpdatedItem).cartItem
                            val originalPrice = cartItemData.cartItemPrice.price
                            val taggedPrice = it.getTag(R.id.oc_tag_data) as BigDecimal
                            // compareTo ignores scale, so an original of 10.00 and a typed 10
                            // count as equal and the row is skipped.
                            if (originalPrice.compareTo(taggedPrice) != 0) {
                                val cartItemUpdate = it.tag as PriceUpdatedItem
                                // The new price is written onto the wrapper object that is also
                                // the row's tag, so the tag itself carries the change.
                                cartItemUpdate.newPrice = it.getTag(R.id.oc_tag_data) as BigDecimal
                                priceUpdatedItems.add(cartItemUpdate)
                            }
                        }
                        if (it.tag is PriceUpdatedModOpt) {
                            val modOptData = (it.tag as PriceUpdatedModOpt).cartItemModifierOption
                            val originalPrice = modOptData.unitPrice
                            val taggedPrice = it.getTag(R.id.oc_tag_data) as BigDecimal
                            if (originalPrice.compareTo(taggedPrice) != 0) {
                                val cartItemModifierOption = it.tag as PriceUpdatedModOpt
                                cartItemModifierOption.newPrice = it.getTag(R.id.oc_tag_data) as BigDecimal
                                priceUpdatedModOpts.add(cartItemModifierOption)
                            }
                        }
                    }
                }

                // With no differing rows the click does nothing and the screen stays open. The
                // button is normally disabled in that state anyway.
                if (priceUpdatedItems.isNotEmpty() || priceUpdatedModOpts.isNotEmpty()) {

                    val syncResponse = OrderSyncResponse()
                    // Every returned response carries exactly one reject reason: the wrong-menu
                    // type.
                    syncResponse.rejectReasons = arrayListOf<Int>(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_WRONG_MENU.id)
                    syncResponse.priceUpdatedItems = priceUpdatedItems
                    syncResponse.priceUpdatedModOpts = priceUpdatedModOpts

                    // The caller must read the response under this same extra key.
                    val intent = Intent().apply { putExtra("EXTRA_REJECT_REASON", syncResponse) }
                    this@UpdateItemPriceActivity.setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            override fun onBackClick() {
                finish()
            }
        })
        // The button starts disabled and stays that way until a watcher finds a price that differs
        // from the original.
        findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(false)

        populateItems()
    }

    private fun populateItems() {
        if (cartItems.isNullOrEmpty()) return

        // Maps itemId to a map of modOptionClientId to option. Cart items sharing an itemId merge
        // their options into one inner map, and a repeated modOptionClientId keeps the last one
        // seen.
        val cartItemsModOptMap = HashMap<String, HashMap<String, CartModifierOption>>()
        val cartItemsHashMap = HashMap<String, CartItem>()

        // When two enabled cart items share an itemId, the later one replaces the earlier one in
        // cartItemsHashMap.
        cartItems?.filter { it.enabled }?.forEach {
            cartItemsHashMap[it.itemId] = it
            val modOptions = it.enabledModifiers
            if (!modOptions.isNullOrEmpty()) {
                // The inner map is created only once per itemId, so options from cart items with
                // the same id add to it rather than replace it.
                if (cartItemsModOptMap[it.itemId] == null) cartItemsModOptMap[it.itemId] = HashMap()
                it.enabledModifiers.forEach { cartItemModifierOption ->
                    cartItemsModOptMap[it.itemId]!![cartItemModifierOption.modOptionClientId] = cartItemModifierOption
                }
            }
        }

        // Panels follow HashMap iteration order, not the order of cartItems.
        cartItemsHashMap.values.forEach { cartItem ->

            val rootLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.oc_bg_white_round_corner_panel)
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = ContextCompat.getDrawable(this@UpdateItemPriceActivity, R.drawable.oc_line_divider)
            }

            val priceUpdateItem = PriceUpdatedItem()
            priceUpdateItem.cartItem = cartItem
            createPriceRow(cartItem = priceUpdateItem)?.also {
                rootLayout.addView(it)
                itemViews.add(it)
            }

            val cartItemModOptsMap = cartItemsModOptMap[cartItem.itemId]
            if (cartItemModOptsMap != null && cartItemModOptsMap.values.isNotEmpty()) {
                val cartModifierOptions = ArrayList(cartItemModOptsMap.values)
                // Rows are sorted by set name, then by option name, with nulls first. For example,
                // "Size - Large" comes before "Topping - Cheese".
                cartModifierOptions.sortWith(compareBy(ModSetNameSelector, ModOptionNameSelector))
                cartModifierOptions.forEach {
                    val priceUpdatedModOpt = PriceUpdatedModOpt()
                    priceUpdatedModOpt.cartItemModifierOption = it
                    // This key serves as the row title, and its first two characters become the
                    // row label.
                    priceUpdatedModOpt.cacheKey = it.modSetName + " - " + it.modOptionName
                    createPriceRow(modOpt = priceUpdatedModOpt)?.also {
                        rootLayout.addView(it)
                        itemViews.add(it)
                    }
                }
            }

            val rootLayoutLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts a 10dp gap to pixels. At density 2.0 the margin is 20px.
            rootLayoutLp.topMargin = (10 * resources.displayMetrics.density).toInt()
            findViewById<LinearLayout>(R.id.oc_items_container).addView(rootLayout, rootLayoutLp)
        }
    }

    private fun createPriceRow(cartItem: PriceUpdatedItem? = null, modOpt: PriceUpdatedModOpt? = null): View? {
        // Passing neither wrapper produces no row, and callers skip null results.
        if (cartItem == null && modOpt == null) return null

        // The container is given only for layout params. The caller adds the row to its panel.
        val priceRow = layoutInflater.inflate(R.layout.ocha_now_view_update_price, findViewById<LinearLayout>(R.id.oc_items_container), false)
        priceRow.findViewById<OcTextView>(R.id.oc_text_row_title).apply {
            text = if (cartItem != null) cartItem.cartItem.itemName else modOpt!!.cacheKey
        }

        val edittext = priceRow.findViewById<OcPriceEditText>(R.id.oc_text_row_edit)
        // The hint shows the current price while the field starts empty, so a row the user never
        // touches has no data tag.
        val priceHint = if (cartItem != null) cartItem.cartItem.cartItemPrice.price else modOpt!!.cartItemModifierOption.unitPrice
        edittext.hint = CurrencyFormatter.formatGroupedAmount(priceHint)

        val imageView = priceRow.findViewById<ImageView>(R.id.oc_row_icon)
        val textView = priceRow.findViewById<OcTextView>(R.id.oc_row_label)
        run {
            // A picture appears only for item rows whose tile has a non-empty image path. Option
            // rows always fall to the label branch.
            if (modOpt == null && !StringUtils.isNullOrEmpty(cartItem?.cartItem?.itemSource?.tile?.imageData?.path)) {
                imageView.visibility = View.VISIBLE
                val imagePath = cartItem?.cartItem?.itemSource?.tile?.imageData?.path!!
                // Relative paths are resolved against the image server base URL
                Glide.with(this).load(if (!imagePath.startsWith("http") && !imagePath.startsWith("/")) ImageUrlProvider.getImageBaseUrl() + imagePath else imagePath)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontTransform().into(imageView as ImageView)
                // INVISIBLE keeps the label's space, so rows stay aligned whether they show a
                // picture or a label.
                textView.visibility = View.INVISIBLE

            } else {
                imageView.visibility = View.INVISIBLE
                textView.visibility = View.VISIBLE
                // An item row without an image but with a tile color gets a colored label showing
                // the first two characters of the source name, such as "La" for "Latte", or "T"
                // for a one-letter name. An item row with neither image nor color gets no label
                // text set here.
                if (modOpt == null && cartItem?.cartItem?.itemSource?.tile?.color != null) {
                    textView.setBackgroundResource(CommonUtils.getCellColor(cartItem.cartItem?.itemSource?.tile?.color!!))
                    textView.text = cartItem.cartItem?.itemSource!!.name.substring(0, min(2, cartItem.cartItem?.itemSource!!.name.length))

                } else if (modOpt != null) {
                    imageView.visibility = View.INVISIBLE
                    textView.visibility = View.VISIBLE
                    // For example, "Size - Large" becomes "Si". min guards keys shorter than two
                    // characters.
                    textView.text = modOpt.cacheKey.substring(0, min(2, modOpt.cacheKey.length))
                }
            }
        }

        // Each row gets its own watcher, which writes to this row's tags and reports back to this
        // activity.
        edittext.addTextChangedListener(PriceTextWatcher(edittext, priceRow, this))
        // The tag is the item wrapper when one is given, otherwise the option wrapper. Callers
        // pass only one of the two.
        priceRow.tag = cartItem ?: modOpt
        return priceRow
    }

    /**
     * Applies the same test as onActionClick and returns true at the first row whose typed price
     * differs from its original. The button is therefore enabled exactly when a click would return
     * a result.
     */
    internal fun hasPriceChangesOf(): Boolean {
        itemViews.forEach {
            if (it.tag != null && it.getTag(R.id.oc_tag_data) != null) {
                if (it.tag is PriceUpdatedItem) {
                    val cartItemData = (it.tag as PriceUpdatedItem).cartItem
                    val originalPrice = cartItemData.cartItemPrice.price
                    val taggedPrice = it.getTag(R.id.oc_tag_data) as BigDecimal
                    if (originalPrice.compareTo(taggedPrice) != 0) return true
                }
                if (it.tag is PriceUpdatedModOpt) {
                    val modOptData = (it.tag as PriceUpdatedModOpt).cartItemModifierOption
                    val originalPrice = modOptData.unitPrice
                    val taggedPrice = it.getTag(R.id.oc_tag_data) as BigDecimal
                    if (originalPrice.compareTo(taggedPrice) != 0) return true
                }
            }
        }
        // Reached when there are no rows, no typed prices, or every typed price equals its
        // original.
        return false
    }

}

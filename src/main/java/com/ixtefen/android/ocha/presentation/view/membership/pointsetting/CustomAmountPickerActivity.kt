/*
 * Lets the user pick one entry from a list of option strings or type a custom price, then returns
 * the choice to the calling activity. Subclasses fill the protected header and content fields and
 * then call setupViews, which reads them once to build the action bar, the custom-amount row and
 * the option list. The adapter's selectedPosition holds the choice, with -1 meaning the custom
 * amount is chosen. After each change, finishPage decides whether confirm is enabled, and confirm
 * sends back the index and the typed price.
 */
package com.ixtefen.android.ocha.presentation.view.membership.pointsetting

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R
import java.io.Serializable
import java.math.BigDecimal

open class CustomAmountPickerActivity : KeyboardDismissActivity() {
    // header
    protected var pageTitle: String? = null
    /**
     * Only setupViews reads this, to show or hide the custom-amount row, so changing it later has
     * no effect.
     */
    protected var customVisible: Boolean = false
    protected var customTitle: String? = null
    protected var customAmount: BigDecimal? = null
    // content
    protected var options: ArrayList<String>? = null
    /**
     * This is the starting list selection. At -1, setupViews marks the custom row as chosen
     * instead of selecting a list item.
     */
    protected var selectedIndex = -1

    private var adapter: OptionAdapter? = null

    // views of the page layout
    private val oc_action_bar: OcActionBar get() = findViewById(R.id.oc_action_bar)
    /**
     * Each of these getters, like the action bar one, calls findViewById on every access, so they
     * work only after the page layout has been set.
     */
    private val oc_custom_view: LinearLayout get() = findViewById(R.id.oc_custom_view)
    private val oc_custom_title: OcTextView get() = findViewById(R.id.oc_custom_title)
    private val oc_custom_text: OcTextView get() = findViewById(R.id.oc_custom_text)
    private val oc_custom_value: OcPriceEditText get() = findViewById(R.id.oc_custom_value)
    private val oc_recyclerview_picker_list: RecyclerView get() = findViewById(R.id.oc_recyclerview_picker_list)

    private class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.oc_text_item_title)
    }

    private inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {
        /**
         * At -1 no list row is marked, and finishPage and finishWithResult read that as the custom
         * amount being chosen.
         */
        private var selectedPosition = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val activity = this@CustomAmountPickerActivity
            val adapter = this
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ocha_item_picker, parent, false)
            // The position comes from the view tag set in onBindViewHolder, so a recycled row
            // reports its current position. The position is stored before finishPage runs so the
            // confirm state reflects the new choice. For example, tapping row 2 sets 2, and
            // finishPage then returns true.
            itemView.setOnClickListener { v: View ->
                adapter.selectedPosition = v.tag as Int
                activity.oc_action_bar.setConfirmEnabled(activity.finishPage())
                activity.oc_custom_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_default, 0, 0, 0)
                activity.oc_custom_text.isSelected = false
                adapter.notifyDataSetChanged()
            }
            return OptionViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.titleView.text = options?.get(position)
            if (selectedPosition == position) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_selected, 0, 0, 0)
                holder.titleView.isSelected = true
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_default, 0, 0, 0)
                holder.titleView.isSelected = false
            }
            holder.itemView.tag = position
        }

        /**
         * The !! means options must be set before the adapter is attached, or counting the rows
         * throws.
         */
        override fun getItemCount(): Int = options?.size!!
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
        }
        fun getSelectedPosition(): Int = selectedPosition
    }

    open fun setupViews() {
        oc_action_bar.setTitle(pageTitle)
        oc_action_bar.setActionListener(object : OcActionBar.ActionListener {
            override fun onActionClick() {
                finishWithResult()
            }
            override fun onBackClick() = finish()
        })
        oc_custom_view.visibility = if (customVisible) View.VISIBLE else View.GONE
        oc_custom_title.text = customTitle
        oc_recyclerview_picker_list.layoutManager = LinearLayoutManager(this)
        oc_recyclerview_picker_list.isNestedScrollingEnabled = false
        oc_recyclerview_picker_list.setHasFixedSize(true)
        val divider = DividerItemDecoration(this, 1, false)
        divider.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider)!!)
        oc_recyclerview_picker_list.addItemDecoration(divider)
        adapter = OptionAdapter()
        oc_recyclerview_picker_list.adapter = adapter
        // For example, a selectedIndex of 1 marks row 1 and leaves the custom row unmarked.
        if (selectedIndex != -1) {
            adapter?.setSelectedPosition(selectedIndex)
        } else {
            oc_custom_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_selected, 0, 0, 0)
            oc_custom_text.isSelected = true
        }
        if (customAmount != null) oc_custom_value.price = customAmount!!
        oc_custom_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Calling setText here fires afterTextChanged again. On that second pass the text
                // already holds the currency symbol, so the condition is false and the calls do
                // not repeat.
                if (!oc_custom_value.text!!.contains(CurrencyFormatter.currencySymbol) && !TextUtils.isEmpty(oc_custom_value.priceText)) {
                    oc_custom_value.setText(CurrencyFormatter.withCurrencySymbol(oc_custom_value.priceText))
                }
                // Any edit, including the symbol insertion above, moves the selection to the
                // custom amount and clears the list row.
                selectCustomAmount()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // This sets the starting confirm state. For example, with no list selection and an empty
        // or zero price, confirm starts disabled.
        oc_action_bar.setConfirmEnabled(finishPage())
        lifecycleHelper = KeyboardHelper(this@CustomAmountPickerActivity)
    }

    open fun onResumed() {}

    // marks the custom amount as the chosen option and clears the list selection
    open fun selectCustomAmount() {
        oc_custom_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_selected, 0, 0, 0)
        oc_custom_text.isSelected = true
        adapter?.setSelectedPosition(-1)
        oc_action_bar.setConfirmEnabled(finishPage())
    }

    /**
     * Returns true when a list row is marked, or when no row is marked and the custom price is
     * non-zero. For example, position -1 with a price of 0 returns false.
     */
    private fun finishPage(): Boolean {
        return adapter?.getSelectedPosition() != -1
                || (adapter?.getSelectedPosition() == -1
                && oc_custom_value.price.compareTo(BigDecimal.ZERO) != 0)
    }

    private fun finishWithResult() {
        val intent = Intent()
        // SELECTED_OPTION is -1 when the custom amount is chosen. CUSTOM_AMOUNT is sent in every
        // case, so the receiver must check the index to know which value applies.
        intent.putExtra("SELECTED_OPTION", adapter?.getSelectedPosition() as Serializable?)
        intent.putExtra("CUSTOM_AMOUNT", oc_custom_value.price)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

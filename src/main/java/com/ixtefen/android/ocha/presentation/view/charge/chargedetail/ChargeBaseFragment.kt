/*
 * Handles cash entry for a charge: keypad presses and suggestion buttons change the received
 * field, and after each change updateChange compares the received amount with mTotalAmount to show
 * the change and enable or disable the confirm button. The amount due and the suggestions are
 * stored even before the view is attached, and setupKeyboard replays them once the view exists. It
 * must run after the view is created, because it uses requireView. The replaceInput flag makes the
 * first key press after a new amount or a suggestion replace the field instead of appending to it.
 * confirmPayment passes the received amount to the listener.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment
import com.ixtefen.android.ui.dimen.DimenConstants
import com.ochapos.vn.R
import java.math.BigDecimal

/**
 * Receives amount changes through ChargeAmountListener and reports the result through the listener
 * set with setPaymentListener.
 */
open class ChargeBaseFragment : BaseFragment(), ChargeAmountListener {
    private var listener: ChargeDetailListener? = null
    /**
     * Amount due; it stays zero until onAmountChanged gives a value.
     */
    private var mTotalAmount = BigDecimal.ZERO

    // Add a flag to track if we should replace or append input
    private var replaceInput = true

    /**
     * Last suggestion list given, kept so the buttons can be built again once the view is
     * attached.
     */
    private var cashSuggestions: List<BigDecimal>? = null
    /**
     * Wires each keypad action to its editing method, then replays the stored amount and
     * suggestions, which may have arrived while the fragment was not added.
     */
    fun setupKeyboard() {
        requireView().findViewById<KeyBoardView>(R.id.oc_keyboard)
            .setListener(object : KeyBoardView.KeyBoardListener {
                override fun onKeyPressed(number: String) {
                    inputDigit(number)
                }

                override fun onDecimalPressed() {
                    appendDecimal()
                }

                override fun onClearPressed() {
                    clearInput()
                }

                override fun onDeletePressed() {
                    deleteLastDigit()
                }
            })

        // Show the total amount
        onAmountChanged(mTotalAmount)

        // Set the cash suggestions buttons
        setCashSuggestions(cashSuggestions)
    }

    override fun onAmountChanged(moneyToPay: BigDecimal) {
        // The amount is stored before the isAdded check so that a later setupKeyboard can show it.
        mTotalAmount = moneyToPay

        // Reset the replace flag when the amount changes
        replaceInput = true

        if (!isAdded()) return

        // Received is prefilled with the amount due, so the change starts at zero and confirm is
        // enabled for an exact payment.
        requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
            .setText(CurrencyFormatter.formatGroupedAmount(moneyToPay))
        requireView().findViewById<OcPriceEditText>(R.id.oc_text_amount_due)
            .setText(CurrencyFormatter.formatGroupedAmount(moneyToPay))
        requireView().findViewById<OcPriceEditText>(R.id.oc_text_change)
            .setText(CurrencyFormatter.withCurrencySymbol("0"))

        updateChange()
    }

    override fun onAmountCleared() {
        // Restores the full amount due in the fields and makes the confirm button visible and
        // enabled again.
        onAmountChanged(mTotalAmount)
        val confirmBtn =
            requireView().findViewById<OcTextView>(R.id.oc_btn_confirm_payment)
        confirmBtn.setVisibility(View.VISIBLE)
        confirmBtn.setEnabled(true)
    }

    fun setPaymentListener(listener: ChargeDetailListener) {
        this.listener = listener
    }

    fun setCashSuggestions(suggestions: List<BigDecimal>?) {
        this.cashSuggestions = suggestions
        if (!isAdded()) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.oc_cash_container)
            .removeAllViews()
        // The first entry is never shown, so at least two entries are needed. For example, [100,
        // 200, 500, 1000, 2000] gives buttons for 200, 500 and 1000, while [100, 200] gives a
        // single 200 button with no divider.
        if (suggestions != null && !suggestions.isEmpty() && suggestions.size > 1) {
            val itemsToAdd: MutableList<BigDecimal> = ArrayList()
            var i = 1
            while (i < 4 && i < suggestions.size) {
                itemsToAdd.add(suggestions.get(i))
                i++
            }
            val size = itemsToAdd.size
            for (j in 0..<size) {
                val suggestion = itemsToAdd.get(j)
                val cashView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.ocha_item_cash, null, false)
                val tv = cashView as OcTextView
                tv.setText(
                    CurrencyFormatter.formatIfPlaceholder(
                        requireContext(),
                        CurrencyFormatter.formatAmountSigned(suggestion, false)
                    )
                )
                // The tag holds the exact BigDecimal, which onCashSuggestionClicked reads back
                // instead of parsing the formatted text.
                tv.setTag(suggestion)
                cashView.setOnClickListener(View.OnClickListener { v: View ->
                    this.onCashSuggestionClicked(
                        v
                    )
                })
                // Create layout params with weight for equal distribution
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                // Zero width with weight 1 gives each button an equal share of the row.
                params.weight = 1f

                requireView().findViewById<LinearLayout>(R.id.oc_cash_container)
                    .addView(cashView, params)

                // Dividers go only between buttons: three buttons get two dividers.
                if (j < size - 1) {
                    // Add a vertical divider view
                    val divider = View(requireContext())
                    divider.setBackgroundResource(R.drawable.oc_line_divider)
                    val dividerParams = LinearLayout.LayoutParams(
                        DimenConstants.dp1,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    requireView().findViewById<LinearLayout>(R.id.oc_cash_container)
                        .addView(divider, dividerParams)
                }
            }
        }
    }

    private fun onCashSuggestionClicked(view: View) {
        val receivedField =
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
        val amount = view.getTag() as BigDecimal

        receivedField.setPrice(amount)

        // Set replace flag when a suggestion is clicked
        replaceInput = true

        updateChange()
    }

    /**
     * Subtracts the amount due from the received price. For example, with 150 due, receiving 200
     * shows 50 in dark text and enables confirm, while receiving 100 gives -50, which shows 0 in
     * red and disables confirm. compareTo is used, so differences in scale do not affect the
     * check.
     */
    private fun updateChange() {
        val received =
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received).price!!
        val change = received.subtract(mTotalAmount)
        if (change.compareTo(BigDecimal.ZERO) < 0) {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_change)
                .setText(CurrencyFormatter.withCurrencySymbol("0"))
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_change)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.oc_red))
            requireView().findViewById<OcTextView>(R.id.oc_btn_confirm_payment)
                .setEnabled(false)
        } else {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_change)
                .setPrice(change)
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_change)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.oc_text_dark))
            requireView().findViewById<OcTextView>(R.id.oc_btn_confirm_payment)
                .setEnabled(true)
        }
    }

    private fun inputDigit(new_value: String) {
        // With 150 prefilled, pressing 2 leaves 2 in the field instead of adding the digit to 150.
        if (replaceInput) {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .setText("")
            replaceInput = false // Reset flag after clearing input
        }

        requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
            .append(new_value)
        updateChange()
    }

    private fun appendDecimal() {
        if (replaceInput) {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .setText("")
            replaceInput = false // Reset flag after clearing input
        }

        val current =
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .getText().toString()
        // Only add decimal point if we don't already have one
        if (current.isEmpty()) {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .append("0.")
        } else if (!current.contains(".")) {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .append(".")
        }
        updateChange()
    }

    /**
     * Edits the text instead of the numeric price: the currency symbol is removed, the last
     * character is dropped, and the symbol is added back. For example, 125 becomes 12.
     */
    private fun deleteLastDigit() {
        // Keep editing the current value instead of replacing it on the next key
        replaceInput = false

        val current =
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .getText().toString()

        // Remove currency symbol if present for processing
        val symbol = CurrencyFormatter.currencySymbol
        val numericPart = current.replace(symbol, "")

        if (!StringUtils.isEmpty(numericPart)) {
            val cleared = numericPart.substring(0, numericPart.length - 1)
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .setText(CurrencyFormatter.withCurrencySymbol(cleared))
        } else {
            requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
                .setText("")
        }
        updateChange()
    }

    private fun clearInput() {
        // replaceInput is left unchanged, so after a clear, digits keep appending.
        requireView().findViewById<OcPriceEditText>(R.id.oc_text_received)
            .setText("")
        updateChange()
    }

    fun confirmPayment() {
        // Does nothing when no listener is set; otherwise it passes an empty string and the
        // current received price.
        listener?.let {
            val amountReceived =
                requireView().findViewById<OcPriceEditText>(R.id.oc_text_received).price
            it.showPaymentResult("", amountReceived)
        }
    }
}

/*
 * Mirrors one price field's typed value into its row's R.id.oc_tag_data tag after each edit. It
 * then asks the activity whether any row now differs from its original price, and enables or
 * disables the action button to match.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R

internal class PriceTextWatcher(val editText: OcPriceEditText, val priceRow: View, val activity: UpdateItemPriceActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // A blank field clears the tag, so the row counts as unchanged even if an earlier value
        // differed.
        if (StringUtils.isNullOrEmpty(editText.priceText)) {
            priceRow.setTag(R.id.oc_tag_data, null)
        } else {
            priceRow.setTag(R.id.oc_tag_data, editText.price)
        }

        // All rows are re-checked, so clearing one field can disable the button only when no other
        // row still holds a different price.
        activity.findViewById<OcActionBar>(R.id.oc_action_bar).setActionEnabled(activity.hasPriceChangesOf())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

}

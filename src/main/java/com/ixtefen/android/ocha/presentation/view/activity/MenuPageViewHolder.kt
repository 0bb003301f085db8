/*
 * Binds one tile in a horizontal strip of menu pages: its subtitle, an icon or a two-digit number,
 * its selection look and its width. bindPage sets everything and calls updateSelection, which can
 * also be called alone to change the selection state without rebinding text. Strings, colors and
 * drawables come from the app's localized context so labels follow the app's language, and the
 * shake animation is created once per holder.
 */
package com.ixtefen.android.ocha.presentation.view.activity

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPageSummary
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.view.menu.PageIconHelper
import com.ochapos.vn.R
import java.util.Locale

class MenuPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Shared by startShakeAnimation and stopShakeAnimation.
     */
    private val shakeAnimation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.oc_horizontal_shake)
    private val langContext: Context = OchaApp.getInstance().localizedContext

    fun bindPage(
        page: GridPageSummary,
        x: Int,
        selectedPageIndex: Int,
        isEditPageMode: Boolean,
        shouldShowPosterMask: Boolean,
        itemWidth: Int,
    ) {
        // The hint shows only on the selected tile in edit mode.
        itemView.findViewById<ImageView>(R.id.ivHint).visibility =
            if (isEditPageMode && x == selectedPageIndex) View.VISIBLE else View.GONE

        updateSelection(
            isEditPageMode,
            x == selectedPageIndex,
            shouldShowPosterMask,
            page
        )

        // A null or empty name falls back to a numbered label; x is zero-based, so x = 0 reads as
        // menu 1.
        itemView.findViewById<OcTextView>(R.id.tvSubTitle).text = page.name
            ?.takeIf { it.isNotEmpty() }
            ?: langContext.getString(R.string.oc_label_menu_x, x + 1)

        // An iconType above zero shows the icon; otherwise the number is shown, with x = 4 giving
        // "05", and Locale.ENGLISH keeps the digits ASCII.
        if (page.iconType > 0) {
            itemView.findViewById<ImageView>(R.id.ivPage).visibility = View.VISIBLE
            itemView.findViewById<OcTextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.ivPage).visibility = View.GONE
            itemView.findViewById<OcTextView>(R.id.tvTitle).visibility = View.VISIBLE
            itemView.findViewById<OcTextView>(R.id.tvTitle).text =
                String.format(Locale.ENGLISH, "%02d", x + 1)
        }

        // Layout params change only when the laid-out width differs; before first layout the width
        // is 0, so any nonzero itemWidth is written.
        if (itemView.width != itemWidth) {
            (itemView.layoutParams as RecyclerView.LayoutParams).width = itemWidth
        }
    }

    fun updateSelection(
        isEditPageMode: Boolean,
        isSelected: Boolean,
        shouldShowPosterMask: Boolean,
        page: GridPageSummary
    ) {
        // The highlight color needs all three flags; otherwise the default drawable is restored,
        // which matters because holders are recycled.
        if (isEditPageMode && isSelected && shouldShowPosterMask) {
            itemView.setBackgroundColor(ContextCompat.getColor(langContext, R.color.oc_drag_menu_selected))
        } else {
            itemView.background = ContextCompat.getDrawable(langContext, R.drawable.oc_bg_page_item)
        }
        itemView.isSelected = isSelected

        if (isSelected) {
            itemView.findViewById<ImageView>(R.id.ivPage).setImageResource(
                PageIconHelper.getPageIconLightSelected(langContext, page.iconType)
            )
        } else {
            itemView.findViewById<ImageView>(R.id.ivPage).setImageResource(
                PageIconHelper.getPageIconLightNormal(langContext, page.iconType)
            )
        }
    }

    fun startShakeAnimation() {
        itemView.startAnimation(shakeAnimation)
    }

    fun stopShakeAnimation() {
        // clearAnimation detaches the animation from the view, and cancel stops the shared
        // animation object itself.
        itemView.clearAnimation()
        shakeAnimation.cancel()
    }
}

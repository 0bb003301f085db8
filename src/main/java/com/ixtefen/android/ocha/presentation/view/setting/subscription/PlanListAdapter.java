/*
 * Lists purchasable plans as clickable title and content rows, each showing a MallProduct's name
 * and price. Items, selection and click handling come from BaseRecyclerAdapter; bindPlanHolder
 * runs its bind first and then fills the row texts, choosing English or local fields by the app
 * language.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ochapos.vn.R;

public class PlanListAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlanHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlanHolder((PlanHolder) holder, position);
    }

    public PlanHolder createPlanHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast straight to OcTitleContentRowView in bindPlanHolder, so this
        // layout's root must be that view type.
        return new PlanHolder(inflateClickable(R.layout.oc_view_subscription_plan_item, parent));
    }

    public void bindPlanHolder(PlanHolder holder, int position) {
        // The base bind runs first, so its per-position setup applies before the colors and texts
        // below are set.
        super.onBindViewHolder(holder, position);
        OcTitleContentRowView rowView = (OcTitleContentRowView) holder.itemView;
        rowView.setContentTextColor(rowView.getContext().getResources().getColor(R.color.oc_text_dark));
        rowView.setTitleTextColor(rowView.getContext().getResources().getColor(R.color.oc_text_dark));
        // Only the language code "en" uses name and priceDisplay; every other value, including
        // null, falls back to nameLocal and priceDisplayLocal.
        if ("en".equals(OchaApp.getInstance().getLanguage())) {
            rowView.setTitle(((MallProduct) getItem(position)).name);
            rowView.setContent(((MallProduct) getItem(position)).priceDisplay);
        } else {
            rowView.setTitle(((MallProduct) getItem(position)).nameLocal);
            rowView.setContent(((MallProduct) getItem(position)).priceDisplayLocal);
        }
    }

    class PlanHolder extends RecyclerView.ViewHolder {
        public PlanHolder(View itemView) {
            super(itemView);
        }
    }

}

package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Pay-in and pay-out flows of a drawer session, one row each: the note (or "pay in"/"pay out"
 * when there is none) with its time, and the amount, negative for a pay-out.
 */
public class PayInOutAdapter extends RecyclerView.Adapter<PayInOutAdapter.PayInOutViewHolder> {

    private final Context context;
    private final List<CashDrawerFlow> items = new ArrayList<>();

    public PayInOutAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CashDrawerFlow> flows) {
        items.clear();
        if (flows != null) {
            items.addAll(flows);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<CashDrawerFlow> flows) {
        if (flows == null || flows.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(flows);
        notifyItemRangeInserted(start, flows.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PayInOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ocha_item_drawer_history, parent, false);
        return new PayInOutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayInOutViewHolder holder, int position) {
        CashDrawerFlow flow = items.get(position);
        boolean isPayIn = flow.type == CashFlowType.DRAWER_ACT_PAY_IN.id;
        String title = TextUtils.isEmpty(flow.note)
                ? context.getString(isPayIn ? R.string.oc_button_pay_in : R.string.oc_button_pay_out)
                : flow.note;
        holder.titleView.setText(title + "  " + DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, flow.clientime * 1000L));
        BigDecimal amount = TextUtils.isEmpty(flow.amount) ? BigDecimal.ZERO : new BigDecimal(flow.amount);
        holder.descriptionView.setText(CurrencyFormatter.formatGroupedAmount(isPayIn ? amount : amount.negate()));
    }

    static class PayInOutViewHolder extends RecyclerView.ViewHolder {

        final OcTextView titleView;
        final OcTextView descriptionView;

        PayInOutViewHolder(View itemView) {
            super(itemView);
            titleView = (OcTextView) itemView.findViewById(R.id.oc_drawer_history_title);
            descriptionView = (OcTextView) itemView.findViewById(R.id.oc_drawer_history_description);
        }
    }
}

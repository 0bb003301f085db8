/*
 * Binds member rows for a single-choice list. Each row shows the name, the phone number in
 * parentheses, the account id, optional points and a radio drawable. The selection is kept as
 * selectedId, a server id, plus selectedPosition, the last row index seen holding that id.
 * onBindViewHolder updates selectedPosition whenever it binds the matching member. setSelectedId
 * redraws both the old and the new row. addItem inserts at the top and shifts selectedPosition by
 * one. Inactive members are drawn disabled with a forbidden icon beside the phone number.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ochapos.vn.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class MemberSelectAdapter extends
                                BaseRecyclerAdapter<MemberAccountInfo, RecyclerView.ViewHolder> {

    /**
     * Defaults to true, so points show unless setShowPoints(false) is called.
     */
    private boolean showPoints = true;
    /**
     * -1 means no known row. The value changes only when a bound row matches selectedId, or when
     * addItem shifts it.
     */
    private int selectedPosition = -1;

    // 之前的选中人员
    private Long selectedId = (Long) 0L;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // inflateClickable comes from BaseRecyclerAdapter.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return (RecyclerView.ViewHolder) new ViewHolder(
                this.inflateClickable(R.layout.oc_view_member_selection_list_item, viewGroup));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The base binding runs first, then every field below is set on each bind. Holders are
        // recycled, so a field left unset would keep the previous member's value.
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;

       final MemberAccountInfo member = (MemberAccountInfo) this.getItem(position);
        viewHolder.getNameView().setText(member.getName());
        // The normalized phone number is wrapped in parentheses.
        viewHolder.getPhoneView().setText("("
                + CommonUtils.normalizePhoneNumber(member.getPhoneNumber()) + ")");
        // The account number fills the single argument of the oc_label_id_member string.
        viewHolder.getIdView().setText(holder.itemView.getContext()
                .getString(R.string.oc_label_id_member, new Object[]{member.getAccountNumber()}));

        // 回显选中的人
        long memberId = member.getServerId();
        Long currentSelectedId = this.selectedId;
        // Stores this row's index so a later setSelectedId can redraw it when the selection moves.
        // A null selectedId never matches.
        if (currentSelectedId != null && memberId == currentSelectedId.longValue()) {
            this.selectedPosition = position;
        }
        View checkBox = viewHolder.getCheckbox();
        long memberIdValue = member.getServerId();
        Long selectedIdValue = this.selectedId;
        // A row shows as selected only if its id matches and member.enabled is true. A selected
        // member that was toggled off keeps selectedId but draws the unselected drawable.
        int checkRes = (selectedIdValue == null || memberIdValue != selectedIdValue.longValue()
                || !member.enabled) ? R.drawable.oc_element_ic_radio_button_unselected
                : R.drawable.ele_radio_button_selected;
        checkBox.setBackgroundResource(checkRes);
        // When points are shown, totalPoint must be non-null or the check throws. The total goes
        // through CommonUtils.formatNumber and then fills the first argument of pointsLabel via
        // String.format.
        if (showPoints) {
            OcTextView pointsView = viewHolder.getPointsView();
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String pointsLabel = viewHolder.getPointsLabel();
            Object[] formatArgs = new Object[1];
            Long points = member.getTotalPoint();
            Intrinsics.checkNotNull(points);
            long pointsValue = (long)points;
            formatArgs[0] = CommonUtils.formatNumber(pointsValue);
            String pointsText = String.format(pointsLabel, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(pointsText, "format(format, *args)");
            pointsView.setText(pointsText);
            viewHolder.getPointsView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getPointsView().setVisibility(View.GONE);
        }

        OcTextView phoneView = viewHolder.getPhoneView();
        Boolean isActive = member.getIsActive();
        Intrinsics.checkNotNull(isActive);
        // Resource 0 removes the drawable, which clears the forbidden icon from a recycled row
        // that now shows an active member.
        int forbiddenImage = !isActive.booleanValue() ? R.drawable.icon_list_forbiden : 0;
        phoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, forbiddenImage, 0);
        // isActive was already checked non-null above, so these unboxings do not fail.
        viewHolder.getNameView().setEnabled(member.getIsActive().booleanValue());
        viewHolder.getPhoneView().setEnabled(member.getIsActive().booleanValue());
        viewHolder.getIdView().setEnabled(member.getIsActive().booleanValue());
        viewHolder.getPointsView().setEnabled(member.getIsActive().booleanValue());
    }

    /**
     * Finds the five row views once, when the holder is created. Each lookup is checked non-null,
     * so a layout missing one of the ids throws at creation. The points format string is also read
     * once and reused on every bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private View checkbox;
        private OcTextView nameView;
        private OcTextView phoneView;
        private OcTextView idView;
        private OcTextView pointsView;
        private final String pointsLabel;

        public ViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View foundView = itemView.findViewById(R.id.oc_member_checkbox);
            Intrinsics.checkNotNullExpressionValue(foundView, "itemView.findViewById(R.id.oc_member_checkbox)");
            this.checkbox = foundView;
            foundView = itemView.findViewById(R.id.oc_member_item_name);
            Intrinsics.checkNotNullExpressionValue(foundView, "itemView.findViewById(R.id.oc_member_item_name)");
            this.nameView = (OcTextView) foundView;
            foundView = itemView.findViewById(R.id.oc_member_item_phone);
            Intrinsics.checkNotNullExpressionValue(foundView, "itemView.findViewById(R.id.oc_member_item_phone)");
            this.phoneView = (OcTextView) foundView;
            foundView = itemView.findViewById(R.id.oc_member_item_id);
            Intrinsics.checkNotNullExpressionValue(foundView, "itemView.findViewById(R.id.oc_member_item_id)");
            this.idView = (OcTextView) foundView;
            foundView = itemView.findViewById(R.id.oc_member_points);
            Intrinsics.checkNotNullExpressionValue(foundView, "itemView.findViewById(R.id.oc_member_points)");
            this.pointsView = (OcTextView) foundView;
            String label = itemView.getContext().getString(R.string.oc_label_member_points);
            Intrinsics.checkNotNullExpressionValue(label, "itemView.context.getStri\u2026g.oc_label_member_points)");
            this.pointsLabel = label;
            OcTextView textView = this.nameView;
            // Text is cut at the start when CommonUtils.isEnabledFlag() is true, otherwise at the
            // end.
            TextUtils.TruncateAt truncateAt =
                    (CommonUtils.isEnabledFlag() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);
            textView.setEllipsize(truncateAt);
        }

        public final View getCheckbox() {
            return this.checkbox;
        }

        public final OcTextView getNameView() {
            return this.nameView;
        }

        public final OcTextView getPhoneView() {
            return this.phoneView;
        }

        public final OcTextView getIdView() {
            return this.idView;
        }

        public final OcTextView getPointsView() {
            return this.pointsView;
        }

        public final String getPointsLabel() {
            return this.pointsLabel;
        }
    }

    public final void setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
    }

    /**
     * Only the id is stored here; selectedPosition catches up when the new row is rebound.
     * Example: with selectedPosition 2 and a tap on row 5, rows 2 and 5 are redrawn, and binding
     * row 5 sets selectedPosition to 5.
     */
    public final void setSelectedId(Long selectedId, final int position) {
        this.selectedId = selectedId;
        this.refreshItem(selectedPosition);
        this.refreshItem(position);
    }

    public final Long getSelectedId() {
        return this.selectedId;
    }

    /**
     * item must be non-null. The increment keeps selectedPosition on the same row after the insert
     * at index 0. A value of -1 becomes 0, which is the inserted row.
     */
    public final void addItem(MemberAccountInfo memberAccountInfo) {
        Intrinsics.checkNotNullParameter(memberAccountInfo, "item");
        super.addItem(0, memberAccountInfo);
        ++this.selectedPosition;
    }

    /**
     * Indexes outside 0 to getItemCount()-1, including -1, are ignored.
     */
    private final void refreshItem(final int position) {
        if (position > -1 && position < super.getItemCount()) {
            this.notifyItemChanged(position);
        }
    }
}

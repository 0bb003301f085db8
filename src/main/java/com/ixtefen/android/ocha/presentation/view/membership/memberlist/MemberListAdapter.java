/*
 * Binds member accounts to rows of a RecyclerView list through a ViewHolder that caches five text
 * views. Each bind fills the name, a formatted ID, a normalized phone number, a dashed join date
 * and the point total. It then marks inactive members with forbidden icons and disables all five
 * texts.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

import kotlin.jvm.internal.Intrinsics;

public final class MemberListAdapter extends BaseRecyclerAdapter<MemberAccountInfo, RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Every row uses the same member list item layout, so the view type argument is not
        // consulted.
        return new ViewHolder(inflateClickable(R.layout.oc_view_member_management_list_item, viewGroup));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The base adapter's binding runs first, and then this method fills the row's fields.
        super.onBindViewHolder(holder, i);
        ViewHolder viewHolder = (ViewHolder) holder;
        MemberAccountInfo memberAccountInfo = getItem(i);
        viewHolder.getNameText().setText(memberAccountInfo.getName());
        // The account number is passed as the format argument of the ID string resource, so the
        // resource supplies the surrounding label.
        viewHolder.getIdText().setText(holder.itemView.getContext().getString(R.string.oc_label_id_member, new Object[]{memberAccountInfo.getAccountNumber()}));
        viewHolder.getPhoneText().setText(CommonUtils.normalizePhoneNumber(memberAccountInfo.getPhoneNumber()));
        // The join date comes from addTime, formatted with the MessageHelper.dateDashed pattern.
        viewHolder.getJoinDateText().setText(DateTimeUtils.formatDate(MessageHelper.dateDashed, memberAccountInfo.addTime));
        OcTextView pointsText = viewHolder.getPointsText();
        Long totalPoint = memberAccountInfo.getTotalPoint();
        // totalPoint must be non-null. A null value throws here after the name, ID, phone and date
        // texts are already set.
        Intrinsics.checkNotNull(totalPoint);
        pointsText.setText(CommonUtils.formatWithCommas(totalPoint.longValue()));
        OcTextView nameText = viewHolder.getNameText();
        Boolean isActive = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive);
        // Starts at 0 but is always overwritten by one of the two branches below.
        int pointsArrowRes = 0;
        // Resource id 0 means no drawable, so active members get no end icon on the name while
        // inactive ones get the forbidden icon.
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, !isActive.booleanValue() ? R.drawable.icon_list_forbiden : 0, 0);
        OcTextView pointsText2 = viewHolder.getPointsText();
        Boolean isActive2 = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive2);
        // The points text always shows an arrow; only its variant depends on isActive. For
        // example, an inactive member gets the forbidden arrow and an active one gets the big
        // arrow.
        if (!isActive2.booleanValue()) {
            pointsArrowRes = R.drawable.icon_item_arrow_right_forbidden;
        } else {
            pointsArrowRes = R.drawable.icon_item_arrow_right_big;
        }
        pointsText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, pointsArrowRes, 0);
        // The five text views are enabled or disabled to match isActive. isActive is re-read and
        // null-checked before each use, but a null value would already have thrown at the first
        // check.
        OcTextView nameText2 = viewHolder.getNameText();
        Boolean isActive3 = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive3);
        nameText2.setEnabled(isActive3);
        OcTextView idText = viewHolder.getIdText();
        Boolean isActive4 = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive4);
        idText.setEnabled(isActive4);
        OcTextView phoneText = viewHolder.getPhoneText();
        Boolean isActive5 = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive5);
        phoneText.setEnabled(isActive5);
        OcTextView joinDateText = viewHolder.getJoinDateText();
        Boolean isActive6 = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive6);
        joinDateText.setEnabled(isActive6);
        OcTextView pointsText3 = viewHolder.getPointsText();
        Boolean isActive7 = memberAccountInfo.getIsActive();
        Intrinsics.checkNotNull(isActive7);
        pointsText3.setEnabled(isActive7);
    }

    /**
     * Looks up the five row views once when the holder is made, so binding does not search the
     * view tree again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private OcTextView nameText;
        private OcTextView idText;
        private OcTextView phoneText;
        private OcTextView joinDateText;
        private OcTextView pointsText;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.oc_member_item_name);
            // Each lookup is checked for null, so a layout that lacks one of these ids fails when
            // the holder is created rather than at bind time.
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.oc_member_item_name)");
            this.nameText = (OcTextView) findViewById;
            View findViewById2 = view.findViewById(R.id.oc_member_item_id);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.oc_member_item_id)");
            this.idText = (OcTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.oc_member_item_phone);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.oc_member_item_phone)");
            this.phoneText = (OcTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.oc_member_joint_date);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.oc_member_joint_date)");
            this.joinDateText = (OcTextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.oc_member_points);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.oc_member_points)");
            this.pointsText = (OcTextView) findViewById5;
            // The name is cut at its start when CommonUtils.isEnabledFlag() is true, and at its
            // end otherwise.
            this.nameText.setEllipsize(CommonUtils.isEnabledFlag() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);
        }

        public final OcTextView getNameText() {
            return this.nameText;
        }

        public final OcTextView getIdText() {
            return this.idText;
        }

        public final OcTextView getPhoneText() {
            return this.phoneText;
        }

        public final OcTextView getJoinDateText() {
            return this.joinDateText;
        }

        public final OcTextView getPointsText() {
            return this.pointsText;
        }
    }
}

/*
 * Sets a member's point total by hand and returns the new total to the caller. setupViews builds
 * and injects a MemberPointPresenter and shows the current total. It also attaches a watcher that
 * reformats typed digits and enables the action button only while the entry differs from the
 * current total. The action runs onConfirm, which writes the parsed value into the member and asks
 * the presenter to save it with a remark. The presenter answers through showLoading, showError or
 * showPoints, and showPoints finishes with the new total as the result; findCachedView serves
 * every view lookup from a per-activity cache.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class MemberAdjustPointsActivity extends KeyboardDismissActivity implements MemberPointView {
    /**
     * Member whose points are shown and edited. setupViews requires it and its total to be
     * non-null, and onConfirm overwrites its total before sending it.
     */
    protected MemberAccountInfo member;
    private MemberPointPresenter presenter;
    /**
     * Views keyed by id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void setupViews() {
        // Without an activity component the method stops before creating the presenter, so no
        // action listener or watcher is attached.
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new MemberPointPresenter(this);
        ApplicationInjector activityComponent = getActivityComponent();
        if (activityComponent != null) {
            activityComponent.inject(presenter);
        }
        ((OcActionBar) findCachedView(R.id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                MemberAdjustPointsActivity.this.onConfirm();
            }

            @Override
            public void onBackClick() {
                MemberAdjustPointsActivity.this.finish();
            }
        });
        ((OcActionBar) findCachedView(R.id.oc_action_bar)).setActionEnabled(false);
        OcTitleContentRowView currentPointsRow = (OcTitleContentRowView) findCachedView(R.id.oc_current_points_row);
        MemberAccountInfo currentMember = member;
        Long totalPoint;
        if (currentMember == null) {
            totalPoint = null;
        } else {
            totalPoint = currentMember.getTotalPoint();
        }
        // Throws a NullPointerException when the member or its total is missing, so the screen
        // must be opened with a member whose total point is set.
        Intrinsics.checkNotNull(totalPoint);
        currentPointsRow.setContent(CommonUtils.formatWithCommas(totalPoint.longValue()));
        TextWatcher pointWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    // Reformat the input with separators without re-triggering this watcher
                    OcTitleEditRowView pointRow = (OcTitleEditRowView) MemberAdjustPointsActivity.this.findCachedView(R.id.oc_new_point_edit_row);
                    TextWatcher watcher = this;
                    pointRow.removeTextWatcher(watcher);
                    // Commas are stripped before parsing, so text already reformatted by
                    // formatWithCommas parses back, e.g. "1,2345" gives 12345.
                    long newPoint = Long.parseLong(StringsKt.replace(s.toString(), ",", "", false));
                    ((OcTitleEditRowView) MemberAdjustPointsActivity.this.findCachedView(R.id.oc_new_point_edit_row))
                            .setContent(CommonUtils.formatWithCommas(newPoint));
                    ((OcTitleEditRowView) MemberAdjustPointsActivity.this.findCachedView(R.id.oc_new_point_edit_row))
                            .moveCursorToEnd();
                    ((OcTitleEditRowView) MemberAdjustPointsActivity.this.findCachedView(R.id.oc_new_point_edit_row))
                            .addTextWatcher(watcher);
                }
                ((OcActionBar) MemberAdjustPointsActivity.this.findCachedView(R.id.oc_action_bar))
                        .setActionEnabled(MemberAdjustPointsActivity.this.isPointsChanged());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row)).addTextWatcher(pointWatcher);
        ((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row))
                .setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        ((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row)).setMaxInputLength(13);
        lifecycleHelper = new KeyboardHelper(this);
        MessageHelper.bindKeyboardCorrection(((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row)).getContentView());
        MessageHelper.bindKeyboardCorrection(((OcTitleEditRowView) findCachedView(R.id.oc_remarks_edit_row)).getContentView());
    }

    /**
     * Reached only from the action button, which is enabled only for a non-empty, changed entry,
     * so the parse below sees a digit string.
     */
    private final void onConfirm() {
        if (this.member == null) {
            return;
        }
        MemberAccountInfo memberAccountInfo = this.member;
        if (memberAccountInfo != null) {
            // The new total is written onto the member object itself before the presenter call.
            memberAccountInfo.setTotalPoint(Long.valueOf(Long.parseLong(StringsKt.replace(((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row)).getContent(), ",", "", false))));
        }
        // An empty remarks field falls back to the manual-adjustment label, so some remark is
        // always sent.
        String string = !StringUtils.isEmpty(((OcTitleEditRowView) findCachedView(R.id.oc_remarks_edit_row)).getContent()) ? ((OcTitleEditRowView) findCachedView(R.id.oc_remarks_edit_row)).getContent() : getString(R.string.oc_label_manual_adjustment);
        MemberPointPresenter memberPointPresenter = this.presenter;
        if (memberPointPresenter != null) {
            MemberAccountInfo memberAccountInfo2 = this.member;
            Intrinsics.checkNotNull(memberAccountInfo2);
            memberPointPresenter.updateMemberPoint(memberAccountInfo2, string);
        }
    }

    /**
     * True only when the entry is non-empty and its text differs from the current-points row. Both
     * texts come from formatWithCommas, so a typed 1200 that is reformatted the same way as a
     * current total of 1200 counts as unchanged.
     */
    private final boolean isPointsChanged() {
        return (StringUtils.isEmpty(((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row)).getContent()) || ((OcTitleEditRowView) findCachedView(R.id.oc_new_point_edit_row)).getContent().equals(((OcTitleContentRowView) findCachedView(R.id.oc_current_points_row)).getContent())) ? false : true;
    }

    @Override
    public void showLoading(boolean isLoading) {
        ((CompatLoadingProgressBar) findCachedView(R.id.oc_loading_spinner)).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPoints(long totalPoint) {
        Intent intent = new Intent();
        intent.putExtra("NEW_MEMBER_POINT", totalPoint);
        // MemberDetailActivity_ reads NEW_MEMBER_POINT under request
        // code 20.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(Throwable e) {
        MessageHelper.showError(e);
    }

    // Looks up a view by id once and caches it
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            View findViewById = findViewById(viewId);
            // A missing id returns null without caching, so a later call looks it up again.
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(viewId), findViewById);
            return findViewById;
        }
        return view;
    }
}

/*
 * Lets the user pick one member from a list and hand it back to the calling screen. The activity's
 * selectedId and showPoints are copied into MemberSelectAdapter only once, in initViews, so they
 * must be set before it runs. After that, the selection lives in the adapter's selectedId and in
 * this activity's selectedMember. Item taps update both and flip the member's enabled flag.
 * onMemberResult puts a newly created member at the top and selects it. finishPage turns the final
 * state into the EXTRA_MEMBER_DATA result.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.AddMemberActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class MemberSelectActivity extends KeyboardDismissActivity {

    /**
     * Created with the activity, so getAdapter never returns null, even before initViews.
     */
    private final MemberSelectAdapter adapter = new MemberSelectAdapter();

    /**
     * Shared with the anonymous action-bar listener through access$getClickGuard, so rapid repeat
     * taps on the add button open only one add-member screen.
     */
    private final ClickGuard clickGuard = new ClickGuard();
    /**
     * Initial selection as a server id. It is read once in initViews, and later taps change only
     * the adapter's copy.
     */
    protected Long selectedId = 0L;
    /**
     * Copied to the adapter in initViews; the adapter itself shows points by default.
     */
    protected boolean showPoints;
    /**
     * The last active member tapped or added. It stays null until then, and in that case
     * finishPage sets no result.
     */
    private MemberAccountInfo selectedMember;

    /**
     * Backs _$_findCachedViewById, mapping view ids to views that were already found.
     */
    public Map<Integer, View> _$_findViewCache1 = new LinkedHashMap<>();


    public static final ClickGuard access$getClickGuard(MemberSelectActivity $this) {
        return $this.clickGuard;
    }


    public MemberSelectAdapter getAdapter() {
        return this.adapter;
    }

    public void setSelectedMember(MemberAccountInfo selectedMember) {
        this.selectedMember = selectedMember;
    }

    public MemberAccountInfo getSelectedMember() {
        return this.selectedMember;
    }

    public void initViews() {
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.oc_membership_bg));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Stores a KeyboardHelper in the inherited lifecycleHelper field.
        this.lifecycleHelper = new KeyboardHelper(this);
        ((OcActionBar) _$_findCachedViewById(R.id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onActionClick() {
                // isFastClick reports a repeat tap, which is dropped. Request code 16 tags the
                // add-member result.
                if (!access$getClickGuard(MemberSelectActivity.this).isFastClick()) {
                    AddMemberActivity_.intent(MemberSelectActivity.this).startForResult(16);
                }
            }


            @Override
            public void onBackClick() {
                MemberSelectActivity.this.onBackPressed();
            }
        });
        ((OcActionBar) _$_findCachedViewById(R.id.oc_action_bar)).setup();
        // Position -1 names no row. The adapter's refreshItem skips it, so only a previously known
        // selected row would be redrawn.
        getAdapter().setSelectedId(this.selectedId, -1);
        getAdapter().setListener(new BaseRecyclerAdapter.OnItemClickListener<MemberAccountInfo>() {

            @Override
            public void onItemClick(MemberAccountInfo data, int position) {
                // data must be non-null, and so must its isActive value, or these checks throw.
                Intrinsics.checkNotNullParameter(data, "data");
                Boolean isActive = data.getIsActive();
                Intrinsics.checkNotNull(isActive);
                // A suspended member only raises a toast; the selection and its enabled flags stay
                // as they were.
                if (!isActive.booleanValue()) {
                    MessageHelper.showCustomToast(R.string.oc_label_suspended_member_cannot, R.drawable.oc_ele_popup_notification);
                    return;
                }
                // Recorded before the comparison, which reads the adapter's old selectedId to
                // decide whether this is a repeat tap.
                setSelectedMember(data);
                MemberAccountInfo memberAccountInfo = getSelectedMember();
                Intrinsics.checkNotNull(memberAccountInfo);
                long serverId = memberAccountInfo.getServerId();
                Long selectedIdValue = getAdapter().getSelectedId();
                // tapping the member that is already selected toggles its selection
                if (selectedIdValue != null && serverId == selectedIdValue.longValue()) {
                    MemberAccountInfo memberAccountInfo1 = getSelectedMember();
                    Intrinsics.checkNotNull(memberAccountInfo1);
                    MemberAccountInfo memberAccountInfo2 = getSelectedMember();
                    Intrinsics.checkNotNull(memberAccountInfo2);
                    // Flips enabled on the same object the adapter holds. For example, a second
                    // tap on the selected member turns true into false, so the row shows
                    // unselected and finishPage returns null.
                    memberAccountInfo1.enabled = (memberAccountInfo2.enabled ^ true);
                } else {
                    // A newly chosen member is always enabled. The previous member's flag is left
                    // as it was.
                    memberAccountInfo.enabled = true;
                }
                // Makes the adapter redraw both the previously selected row and this one.
                getAdapter().setSelectedId((Long) data.getServerId(), position);
            }
        });
        getAdapter().setShowPoints(this.showPoints);
        ((MemberListView) _$_findCachedViewById(R.id.oc_member_list_container)).setAdapter((BaseRecyclerAdapter) getAdapter());
        // The list view may not have an empty-search view yet. In that case initViews ends here
        // without recolouring it.
        View view = ((MemberListView) _$_findCachedViewById(R.id.oc_member_list_container)).getMEmptySearchResult();
        if (view == null) {
            return;
        }
        // Colour 0 makes the empty-search view transparent so the window background set above
        // shows through.
        view.setBackgroundColor(0);
    }

    /**
     * The result code is RESULT_OK; a null extra tells the caller the member was
     * deselected.
     */
    public void finishPage() {
        // With nothing ever selected, the activity closes without calling setResult, so the caller
        // sees the default cancelled result.
        if (getSelectedMember() == null) {
            finish();
            return;
        }
        MemberAccountInfo memberAccountInfo = getSelectedMember();
        Intrinsics.checkNotNull(memberAccountInfo);
        // a member that was toggled off is returned as no selection
        if (!memberAccountInfo.enabled) {
            setSelectedMember((MemberAccountInfo)null);
        }
        Intent intent = new Intent();
        // Cast so that putExtra stores the member as Serializable. After a toggle-off it stores
        // null.
        intent.putExtra("EXTRA_MEMBER_DATA", (Serializable)getSelectedMember());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * -1 is Activity.RESULT_OK. Any other code, or a null member, changes nothing.
     */
    public void onMemberResult(int n, MemberAccountInfo memberAccountInfo) {
        if (n == -1 && memberAccountInfo != null) {
            setSelectedMember(memberAccountInfo);
            // Runs before addItem so setSelectedId redraws the old selected row at its current
            // index. addItem then moves selectedPosition down one to follow that row.
            getAdapter().setSelectedId(memberAccountInfo.getServerId(), 0);
            getAdapter().addItem(memberAccountInfo);
            ((MemberListView) _$_findCachedViewById(R.id.oc_member_list_container)).scrollToPosition(0);
            ((MemberListView) _$_findCachedViewById(R.id.oc_member_list_container)).setEmptyState(false, false);
        }
    }

    /**
     * Only non-null views are cached, so an id that is not in the layout is searched again on
     * every call.
     */
    public View _$_findCachedViewById(int n) {
        Map<Integer, View> viewCache = _$_findViewCache1;
        View view = viewCache.get(Integer.valueOf(n));
        if (view == null) {
            view = findViewById(n);
            if (view == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(n), view);
        }
        return view;
    }
}

/*
 * Shows the shop's staff in a list beside a detail panel for the selected member. A user with the
 * right permissions can rename a member, change their role, change their password or delete them.
 * StaffListPresenter loads the list and pushes it in through setData, which feeds the inner
 * StaffAdapter; selecting a row calls bindStaff to fill the panel and gate its buttons by role and
 * permission. Edits go out to other activities for a result, are written onto selectedStaff and
 * are sent with presenter.updateStaff. The presenter then reloads the list, and the adapter keeps
 * the same member selected by serverId.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffListActivity extends BaseOchaActivity implements StaffListView {

    RecyclerView staffRecyclerView;

    OcActionBar actionBar;

    View loadingView;

    OcTitleContentRowView roleRow;

    OcTitleContentRowView nameRow;

    OcTextView usernameText;

    OcTextView roleText;

    FrameLayout contentLayout;

    Button deleteButton;

    Button changePasswordButton;

    View emptyView;

    OcTextView roleHintText;


    private StaffAdapter adapter;
    private StaffListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * roleTypes and roleNames are filled in the same order, so a picker index maps straight back
     * to a role type; both stay empty without UPDATE_ROLE_TYPE.
     */
    private ArrayList<UserRoleType> roleTypes = new ArrayList<>();
    ArrayList<String> roleNames = new ArrayList<>();
    private boolean loading = false;
    /**
     * The staff member an edit applies to, captured when a picker or editor is launched and used
     * when its result returns.
     */
    private Employee selectedStaff = null;

    void initView() {
        // Without an activity component nothing is injected, so no list is loaded and no listeners
        // are set.
        if (super.getActivityComponent() == null) {
            AppLog.logError("UserComponent null");
            return;
        }
        presenter = new StaffListPresenter(this);
        super.getActivityComponent().inject(presenter);

        // Only an owner can choose Manager. For example, an owner gets Manager, Staff, Waiter at
        // indexes 0, 1, 2, and anyone else with the permission gets Staff, Waiter at 0, 1.
        if (PermissionManager.hasPermission(UserAction.UPDATE_ROLE_TYPE)) {
            if (LoginSession.getRoleType().isOwner()) {
                roleTypes.add(UserRoleType.SHOP_MANAGER);
                roleNames.add(getString(R.string.oc_label_manager));
            }
            roleTypes.add(UserRoleType.SHOP_STAFF);
            roleTypes.add(UserRoleType.SHOP_WAITER);
            roleNames.add(getString(R.string.oc_label_staff));
            roleNames.add(getString(R.string.oc_label_waiter));
        }

        layoutManager = new LinearLayoutManager(this);
        staffRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        staffRecyclerView.addItemDecoration(dividerDecoration);

        adapter = new StaffAdapter();
        staffRecyclerView.setAdapter(adapter);

        // The adapter must be set before this, since setData fills it.
        presenter.loadStaffList();

        nameRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStaff = adapter.getSelectedStaff();
                // The edited name returns under request code 1002.
                ChangeStaffInfoActivity_.intentBuilder(v.getContext()).barTitle(getString(R.string.oc_label_full_name))
                        .editTitle(getString(R.string.oc_label_full_name)).editPresetText(adapter.getSelectedStaff().fullName)
                        .startForResult(1002);
            }
        });

        // bindStaff sets the role row again for each selected staff member, so this only holds
        // until a row is bound.
        if (!PermissionManager.hasPermission(UserAction.UPDATE_ROLE_TYPE)) {
            roleRow.setEnabled(false);
        } else {
            roleRow.setEnabled(true);
        }

        // The hint text is formatted with the permission-setting URL from ServerUrls.EnvUrls.
        roleHintText.setText(String.format(getString(R.string.oc_label_role_hint),
                ServerUrls.EnvUrls.permissionSettingUrl));
    }

    @Override
    public void setData(List<Employee> data) {
        // The adapter is filled first, so for a non-empty list the selection and detail panel are
        // bound before the content is made visible.
        adapter.setStaffList(data);
        if (data == null || data.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // markSessionStart is called each time loading ends, which the presenter does after every
        // load and update.
        if (!isLoading) {
            markSessionStart();
        }
        loading = isLoading;
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    void onAddStaff() {
        AddStaffActivity_.intentBuilder(this).start();
    }

    void onClose() {
        this.finish();
    }

    void onRoleClick() {
        int index = 0;
        // The current role is looked up in roleTypes; for example, a SHOP_STAFF member shown to an
        // owner selects index 1. Any role other than manager or staff is treated as waiter, and a
        // role missing from roleTypes gives indexOf's -1.
        int currentRole = adapter.getSelectedStaff().staffRole;
        if (currentRole == UserRoleType.SHOP_MANAGER.id) {
            index = roleTypes.indexOf(UserRoleType.SHOP_MANAGER);
        } else if (currentRole == UserRoleType.SHOP_STAFF.id) {
            index = roleTypes.indexOf(UserRoleType.SHOP_STAFF);
        } else {
            index = roleTypes.indexOf(UserRoleType.SHOP_WAITER);
        }
        selectedStaff = adapter.getSelectedStaff();
        // The picker result returns under request code 1001.
        OptionPickerActivity_.intentBuilder(this)
                .title(getString(R.string.oc_title_staff_role))
                .items(roleNames)
                .selectedIndex(index)
                .showSelection(true)
                .searchable(false)
                .startForResult(1001);
    }

    void onChangePassword() {
        // Passes the selected member's serverId and userName to the password screen, which is
        // started without asking for a result.
        ChangePasswordActivity_.intentBuilder(this).staffId(adapter.getSelectedStaff().serverId)
                .username(adapter.getSelectedStaff().userName).start();
    }

    void onDeleteStaff() {
        MessageHelper.showStyledConfirmDialog(this, R.string.oc_button_confirm_delete_staff,
                R.string.oc_button_yes, R.string.oc_button_no,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter's selection is read when Yes is pressed, not when the dialog
                        // was opened.
                        presenter.disableStaff(adapter.getSelectedStaff());
                    }
                }, null);
    }

    void onRoleSelected(int resultCode, int index) {
        // The result is ignored unless it is RESULT_OK and a member was captured; index must be a
        // valid position in roleTypes.
        if (resultCode == RESULT_OK && selectedStaff != null) {
            selectedStaff.staffRole = roleTypes.get(index).id;
            presenter.updateStaff(selectedStaff);
        }
    }

    void onFullNameChanged(int resultCode, String fullName) {
        if (resultCode == RESULT_OK && selectedStaff != null) {
            // The Employee in the adapter's list is changed in place before updateStaff runs its
            // loading, network and enabled checks.
            selectedStaff.fullName = fullName;
            presenter.updateStaff(selectedStaff);
        }
    }

    void onContactNumberChanged(int resultCode, String resultContact) {
        if (resultCode == RESULT_OK && selectedStaff != null) {
            selectedStaff.contactNumber = resultContact;
            presenter.updateStaff(selectedStaff);
        }
    }

    private void updateRoleText() {
        // The row and the role label both show the same text, derived from the staff role id.
        roleRow.setContent(CommonUtils.getRoleLabel(this, adapter.getSelectedStaff().staffRole));
        roleText.setText(CommonUtils.getRoleLabel(this, adapter.getSelectedStaff().staffRole));
    }

    private void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The title is cleared because there is no selected member to name it.
        actionBar.setTitle("");

    }

    private void showList() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public TrackingPage getTrackingSession() {
        // Each call returns a new TrackingPage for the staff tab.
        return new TrackingPage("ocha_pos_staff_tab", null, null);
    }


    /**
     * Holds the displayed list and the selected index; staffIdToPosition lets a reload restore the
     * selection by serverId.
     */
    private class StaffAdapter extends RecyclerView.Adapter<StaffViewHolder> {
        private List<Employee> staffList = new ArrayList<>();
        /**
         * Starts at 0, so the first member is selected once a non-empty list is set.
         */
        private int selectedPosition = 0;
        private HashMap<Long, Integer> staffIdToPosition = new HashMap<>();

        @Override
        public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View staffItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_staff_tab, parent, false);
            StaffViewHolder viewHolder = new StaffViewHolder(staffItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(StaffViewHolder holder, final int position) {
            Employee staff = staffList.get(position);
            holder.nameText.setText(staff.fullName);
            holder.roleText.setText(CommonUtils.getRoleLabel(holder.itemView.getContext(), staff.staffRole));
            // The position is stored in the tag at bind time and read back on click; clicking the
            // row that is already selected does nothing.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (Integer) v.getTag();
                    if (p != selectedPosition) {
                        selectStaff(p);
                    }
                }
            });
            // The selected row uses the highlight colour and active icon; every other row is
            // reset, since holders are reused.
            if (position == selectedPosition) {
                holder.nameText.setTextColor(holder.itemView.getResources().getColor(R.color.oc_green_button_highlight));
                holder.roleText.setTextColor(holder.itemView.getResources().getColor(R.color.oc_green_button_highlight));
                holder.activeImage.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.oc_side_bar_staff_active));
            } else {
                holder.nameText.setTextColor(holder.itemView.getResources().getColor(R.color.oc_text_dark));
                holder.roleText.setTextColor(holder.itemView.getResources().getColor(R.color.oc_text_hint));
                holder.activeImage.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.oc_side_bar_staff_default));
            }

        }

        @Override
        public int getItemCount() {
            return staffList.size();
        }

        public void selectStaff(int position) {
            // Out-of-range positions are ignored; both the old and new rows are redrawn and the
            // detail panel is rebound.
            if (position >= 0 && position < staffList.size()) {
                int oldPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(selectedPosition);
                bindStaff(staffList.get(selectedPosition));
            }
        }

        public Employee getSelectedStaff() {
            // Returns null when the list is empty or the index is out of range.
            if (selectedPosition >= 0 && selectedPosition < staffList.size()) {
                return staffList.get(selectedPosition);
            }
            return null;
        }

        public void setStaffList(List<Employee> staffList) {
            // -1 marks that nothing was selected before the reload.
            long oldSelectedStaffId = -1;
            if (getSelectedStaff() != null) {
                oldSelectedStaffId = getSelectedStaff().serverId;
            }

            this.staffList.clear();
            if (staffList != null) {
                this.staffList.addAll(staffList);
            }

            this.staffIdToPosition.clear();
            // Duplicate serverIds keep the last index, since put overwrites.
            for (int i = 0; i < this.staffList.size(); i++) {
                this.staffIdToPosition.put(this.staffList.get(i).serverId, i);
            }

            notifyDataSetChanged();

            // For example, if the member with serverId 42 sat at index 3 and an earlier member was
            // removed, the map now gives 2 and that member stays selected; if 42 is gone, the
            // selection falls back to index 0.
            if (oldSelectedStaffId != -1 && staffIdToPosition.containsKey(oldSelectedStaffId)) {
                this.selectedPosition = staffIdToPosition.get(oldSelectedStaffId);
            } else {
                this.selectedPosition = 0;
            }

            // selectStaff runs even when the position is unchanged, so the detail panel is rebound
            // with the fresh data; an empty list skips it.
            if (this.selectedPosition >= 0 && this.selectedPosition < this.staffList.size()) {
                selectStaff(selectedPosition);
            }
        }
    }

    private class StaffViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView roleText;
        ImageView activeImage;

        public StaffViewHolder(View staffItem) {
            super(staffItem);
            nameText = (TextView) staffItem.findViewById(R.id.oc_staff_full_name);
            roleText = (TextView) staffItem.findViewById(R.id.oc_staff_role);
            activeImage = (ImageView) staffItem.findViewById(R.id.oc_staff_active_image);
        }
    }

    private void bindStaff(Employee staff) {
        // The title comes from the adapter's selection, which is the same member whenever
        // bindStaff is called from selectStaff.
        actionBar.setTitle(adapter.getSelectedStaff().fullName);
        usernameText.setText(staff.userName);

        nameRow.setContent(staff.fullName);

        // Buttons and rows are gated by role; for other roles they are hidden or disabled.
        if (staff.staffRole == UserRoleType.SHOP_STAFF.id || staff.staffRole == UserRoleType.SHOP_WAITER.id) {
            deleteButton.setVisibility(PermissionManager.hasPermission(UserAction.DELETE_STAFF_ACCOUNT) ? View.VISIBLE : View.GONE);
            changePasswordButton.setVisibility(PermissionManager.hasPermission(UserAction.CHANGE_STAFF_PASSWORD) ? View.VISIBLE : View.GONE);
            nameRow.setEnabled(PermissionManager.hasPermission(UserAction.UPDATE_STAFF_INFO));
            roleRow.setEnabled(PermissionManager.hasPermission(UserAction.UPDATE_ROLE_TYPE));
        } else if (staff.staffRole == UserRoleType.SHOP_MANAGER.id) {
            deleteButton.setVisibility(PermissionManager.hasPermission(UserAction.DELETE_MANAGER_ACCOUNT) ? View.VISIBLE : View.GONE);
            // A manager's password and name can also be changed when LoginSession.getExpiresAt()
            // equals this member's serverId, even without the manager permissions.
            changePasswordButton.setVisibility((LoginSession.getExpiresAt() == staff.serverId || PermissionManager.hasPermission(UserAction.CHANGE_MANAGER_PASSWORD)) ? View.VISIBLE : View.GONE);
            nameRow.setEnabled(LoginSession.getExpiresAt() == staff.serverId || PermissionManager.hasPermission(UserAction.UPDATE_MANAGER_INFO));
            // Changing a manager's role also requires the logged-in user to be an owner, matching
            // roleTypes, which lists Manager only for owners.
            roleRow.setEnabled(PermissionManager.hasPermission(UserAction.UPDATE_ROLE_TYPE) && LoginSession.getRoleType().isOwner());
        } else {
            deleteButton.setVisibility(View.GONE);
            changePasswordButton.setVisibility(View.GONE);
            nameRow.setEnabled(false);
            roleRow.setEnabled(false);
        }
        // Runs last so the role row and label reflect the bound member.
        updateRoleText();
    }

}

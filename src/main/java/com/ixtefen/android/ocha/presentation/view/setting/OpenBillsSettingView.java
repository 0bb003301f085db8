/*
 * Loads the open-bill settings and the notification flag through a presenter, lets the user edit
 * them, and builds a new OpenBillSettings to save. onAttachedToWindow creates and injects the
 * presenter and requests data; the showSettingDetail and showShop callbacks store the loaded
 * values as the baseline and fill the controls. Every switch listener, the table text watcher and
 * setDurationLimit refresh row visibility and push hasUnsavedChanges() into the shared
 * SettingLoader. onSettingsLoaded validates the table count and passes the new values to the
 * presenter. AreaAdapter lists the table areas plus a trailing "create" row.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcHintTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.durationlimitsetting.SetDurationLimitActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.view.table.EditAreaActivity_;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings panel for open bills. Fields without modifiers are filled by
 * InflatingOpenBillsSettingView.onViewChanged, so they are null until the layout has been
 * inflated. The Save control is enabled only while hasUnsavedChanges() reports a difference from the
 * loaded settings.
 */
public class OpenBillsSettingView extends LinearLayout implements DurationLimitView {
  OcTitleSwitchRowView switchOpenBills;

  OcTitleEditRowView editTable;

  OcTitleSwitchRowView switchOpenBillDuration;

  OcTitleSwitchRowView switchHomeDisplay;

  RecyclerView areaRecyclerView;

  View tableMgmtSection;

  OcTitleContentRowView durationLimitRow;

  OcTitleSwitchRowView switchNotification;

  OcHintTextView notificationHint;


  /**
   * Receives both the loading indicator and the Save enabled state. The listeners call it without
   * a null check, so setSettingLoader must come before any control can change.
   */
  private SettingLoader settingLoader;
  private OpenBillSettingPresenter presenter;
  /**
   * Baseline from the last showSettingDetail call. It stays null until then, and onSettingsLoaded
   * builds a separate object rather than replacing it.
   */
  private OpenBillSettings settings;
  /**
   * Working duration limit in minutes, where 0 means no limit. It is compared against
   * settings.durationLimit to detect edits.
   */
  private int durationLimit;
  /**
   * Baseline for the notification switch. Until it arrives, hasUnsavedChanges stays false.
   */
  private ToggleFlags notificationSettings;
  private AreaAdapter areaAdapter;
  private BooleanCallback saveListener;
  private boolean inProgress = false;

  public OpenBillsSettingView(Context context) {
    super(context);
  }

  /**
   * Called once after the child views are bound. Every listener re-evaluates the Save state, and
   * several also change which rows are visible.
   */
  void setupListeners() {
    switchOpenBills.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        settingLoader.setEnabled(hasUnsavedChanges());
        switchOpenBillDuration.setVisibility(isChecked ? VISIBLE : GONE);
        switchHomeDisplay.setVisibility(isChecked ? VISIBLE : GONE);
        // The area list needs both open bills and home display to be on.
        areaRecyclerView.setVisibility(switchHomeDisplay.isChecked() && isChecked ? VISIBLE : GONE);
        tableMgmtSection.setVisibility(isChecked ? VISIBLE : GONE);
        durationLimitRow.setVisibility(isChecked ? VISIBLE : GONE);
        // The notification switch and its hint appear only when the duration limit is positive.
        switchNotification.setVisibility(isChecked && durationLimit > 0 ? VISIBLE : GONE);
        notificationHint.setVisibility(switchNotification.getVisibility());
        if (isChecked && !switchHomeDisplay.isChecked()) {
          editTable.setVisibility(VISIBLE);
          // Fills a default of 10 when nothing is loaded or the stored count is 0. For example,
          // with a loaded count of 0, turning open bills on writes "10"; the text watcher then
          // compares "10" with "0" and enables Save.
          if (settings == null || settings.tableCount == 0) {
            editTable.setContent("10");
          } else {
            editTable.setContent(String.valueOf(settings.tableCount));
          }
        } else {
          editTable.setVisibility(GONE);
        }
      }
    });

    switchOpenBillDuration.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        settingLoader.setEnabled(hasUnsavedChanges());
      }
    });

    switchHomeDisplay.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        settingLoader.setEnabled(hasUnsavedChanges());
        areaRecyclerView.setVisibility(isChecked ? VISIBLE : GONE);
        if (isChecked) {
          editTable.setVisibility(GONE);
        } else {
          editTable.setVisibility(VISIBLE);
        }
        if (isChecked) {
          // Loads the area list only when it becomes visible.
          presenter.loadTables();
        }
      }
    });

    switchNotification.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        settingLoader.setEnabled(hasUnsavedChanges());
      }
    });

    areaAdapter = new AreaAdapter();
    areaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));
    areaRecyclerView.addItemDecoration(dividerItemDecoration);
    areaRecyclerView.setAdapter(areaAdapter);

    // Add a filter so we can limit the number of table to 3 digits
    editTable.setInputFilter(new InputFilter.LengthFilter(3));
    // An empty or "0" table field always disables Save, whatever else has changed.
    editTable.addTextWatcher(new TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

      @Override
      public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

      @Override
      public void afterTextChanged(final Editable s) {
        if (s.length() == 0 || s.toString().equals("0")) {
          settingLoader.setEnabled(false);
        } else {
          settingLoader.setEnabled(hasUnsavedChanges());
        }
      }
    });

  }

  /**
   * Does nothing until the settings have loaded. Otherwise it opens the duration-limit screen with
   * the current value and request code 1006.
   */
  void openDurationLimitSetting() {
    if (settings == null) {
      return;
    }
    SetDurationLimitActivity_.intent(getContext()).durationLimit(durationLimit).startForResult(1006);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Without a user component the presenter cannot be injected, so nothing loads.
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }

    // The presenter is created once and reused across re-attachments, but both loads run on every
    // attach.
    if (presenter == null) {
      presenter = new OpenBillSettingPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }

    presenter.loadOpenBill();
    presenter.loadOpenBillDetails();

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      // Cancels the presenter's subscriptions when the view leaves the window.
      presenter.unsubscribeAll();
    }
  }

  @Override
  public boolean isInProgress() {
    return inProgress;
  }

  @Override
  public void setInProgress(final boolean progress) {
    inProgress = progress;
    if (settingLoader != null) {
      settingLoader.setLoadingVisible(progress);
    }
  }

  /**
   * 0 maps to the no-limit label and 1 to the singular label. Any other value is formatted into
   * oc_label_x_mins; for example, 15 gives that string with 15.
   */
  private String durationLimitText(int timeInMinute) {
    if (timeInMinute == 0) {
      return getContext().getString(R.string.oc_label_duration_limit_no_limit);
    } else if (timeInMinute == 1) {
      return getContext().getString(R.string.oc_label_1_min);
    } else {
      return getContext().getString(R.string.oc_label_x_mins, timeInMinute);
    }
  }

  @Override
  public boolean hasUnsavedChanges() {
    // The table field is compared as text, so "010" differs from a stored 10 and counts as a
    // change.
    return settings != null && notificationSettings != null && (
      switchOpenBills.isChecked() != settings.enabled
        || !editTable.getContent().equals(String.valueOf(settings.tableCount))
        || switchOpenBillDuration.isChecked() != settings.showDuration
        || switchHomeDisplay.isChecked() != settings.tableManagementEnabled
        || switchNotification.isChecked() != notificationSettings.selected
        || settings.durationLimit != durationLimit
    );
  }

  @Override
  public void onSettingsLoaded() {
    String table = editTable.getContent();
    // A visible table field that is empty or "0" stops the save with an error dialog.
    if (switchOpenBills.isChecked() && !switchHomeDisplay.isChecked() && (TextUtils.isEmpty(table)
        || table.equals("0"))) {
      MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(getContext())
          .content(R.string.oc_error_number_table_invalid).positiveText(R.string.oc_button_ok).build());
      return;
    }
    // This runs even when the table field is hidden or open bills are off. An empty field there
    // keeps the stored count.
    int tableCount = TextUtils.isEmpty(table) ? this.settings.tableCount : Integer.parseInt(table);
    // The length filter allows up to 999. For example, 650 shows a dialog, resets the field to
    // "500" and skips the save, so the user must save again.
    if (tableCount > 500) {
      MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(getContext())
          .content(R.string.oc_label_number_table_too_large).positiveText(R.string.oc_button_ok).build());
      editTable.setContent("500");
      return;
    }
    // This local object shadows the field. The baseline in this.settings is left unchanged.
    OpenBillSettings settings = new OpenBillSettings();
    settings.enabled = switchOpenBills.isChecked();
    settings.showDuration = switchOpenBillDuration.isChecked();
    settings.tableCount = tableCount;
    settings.tableManagementEnabled = switchHomeDisplay.isChecked();
    settings.durationLimit = durationLimit;

    presenter.saveOpenBillProducts(settings.toShopSettings());
    presenter.setOpenBillEnabled(switchNotification.isChecked());
  }

  @Override
  public void setSettingSaveListener(final BooleanCallback saveListener) {
    this.saveListener = saveListener;
  }

  @Override
  public void setSettingsEnabled(final boolean enabled) {
    if (saveListener != null) {
      saveListener.onResult(enabled);
    }
  }

  @Override
  public void setSettingLoader(final SettingLoader settingLoader) {
    this.settingLoader = settingLoader;
    // Marks the loader busy as soon as it is attached.
    this.settingLoader.setInProgress(true);
  }

  @Override
  public void showSettingDetail(OpenBillSettings settings) {
    // A null result keeps whatever was shown before.
    if (settings == null) {
      return;
    }
    this.settings = settings;
    switchOpenBills.setChecked(settings.enabled);
    editTable.setVisibility(settings.enabled && !settings.tableManagementEnabled ? VISIBLE : GONE);
    editTable.setContent(String.valueOf(settings.tableCount));
    switchOpenBillDuration.setVisibility(settings.enabled ? VISIBLE : GONE);
    switchOpenBillDuration.setChecked(settings.showDuration);
    switchHomeDisplay.setVisibility(settings.enabled ? VISIBLE : GONE);
    switchHomeDisplay.setChecked(settings.tableManagementEnabled);
    tableMgmtSection.setVisibility(settings.enabled ? VISIBLE : GONE);
    areaRecyclerView.setVisibility(settings.enabled && settings.tableManagementEnabled ? VISIBLE : GONE);
    switchNotification.setVisibility(settings.enabled && settings.durationLimit > 0 ? VISIBLE : GONE);
    notificationHint.setVisibility(switchNotification.getVisibility());
    durationLimitRow.setVisibility(settings.enabled ? VISIBLE : GONE);
    // Resets the working limit to the loaded value, discarding any unsaved edit.
    durationLimit = settings.durationLimit;
    durationLimitRow.setContent(durationLimitText(settings.durationLimit));
    // The setChecked calls above fire the listeners, which set Save from partly updated state.
    // This final call leaves Save disabled because the controls now match the baseline.
    settingLoader.setEnabled(false);
    if (settings.tableManagementEnabled) {
      presenter.loadTables();
    }
  }

  @Override
  public void showShop(ToggleFlags settings) {
    if (settings == null) {
      return;
    }
    notificationSettings = settings;
    // Setting the switch fires its listener, which refreshes the Save state.
    switchNotification.setChecked(settings.selected);
  }

  @Override
  public void showTableList(List<TableArea> list) {
    areaAdapter.setAreas(list);
  }

  @Override
  public void setDurationLimit(int durationInMinute) {
    this.durationLimit = durationInMinute;
    // Visibility follows the same rule as in showSettingDetail, but it uses the current open-bills
    // switch instead of the loaded value.
    switchNotification.setVisibility(switchOpenBills.isChecked() && durationInMinute > 0 ? VISIBLE : GONE);
    notificationHint.setVisibility(switchNotification.getVisibility());
    durationLimitRow.setContent(durationLimitText(durationInMinute));
    settingLoader.setEnabled(hasUnsavedChanges());
  }


  private static class AreaViewHolder extends RecyclerView.ViewHolder {

    OcTitleContentRowView titleRow;

    AreaViewHolder(final View itemView) {
      super(itemView);
      // Every row is an OcTitleContentRowView created by createAreaView, so this cast relies on
      // that.
      this.titleRow = (OcTitleContentRowView) itemView;
      titleRow.setShowArrow(true);
    }
  }

  /**
   * Shows one row per area plus a final row for creating an area. A single click listener serves
   * every row and reads the row position from the view tag.
   */
  private class AreaAdapter extends RecyclerView.Adapter<AreaViewHolder> implements View.OnClickListener {

    private List<TableArea> areas = new ArrayList<>();


    @Override
    public AreaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      return createAreaView(parent, viewType);
    }

    /**
     * Copies the given list into the adapter's own list and redraws every row.
     */
    void setAreas(List<TableArea> list) {
      areas.clear();
      areas.addAll(list);
      notifyDataSetChanged();
    }

    public AreaViewHolder createAreaView(ViewGroup parent, int viewType) {
      OcTitleContentRowView rowView = new OcTitleContentRowView(parent.getContext());
      rowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
      rowView.setOnClickListener(this);
      return new AreaViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
      // Type 0 is an area row, and type 1 is the trailing create row at index areas.size().
      if (getItemViewType(position) == 0) {
        holder.titleRow.setTitle(R.string.oc_label_area_name);
        holder.titleRow.setContent(areas.get(position).name);
      } else {
        holder.titleRow.setTitle(R.string.oc_title_create_new_area);
      }
      // onClick depends on this tag, which is reset on every bind because rows are recycled.
      holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
      return areas.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
      if (position == areas.size()) {
        return 1;
      }
      return 0;
    }

    private TableArea getArea(int position) {
      if (position >= areas.size() || position < 0) {
        return null;
      }
      return areas.get(position);
    }

    @Override
    public void onClick(View v) {
      if ((Integer) v.getTag() == areas.size()) {
        // The default name is the next number; with 3 areas it is "4".
        EditAreaActivity_.intent(getContext()).setDefaultName(String.valueOf(areas.size() + 1)).start();
      } else {
        // getArea returns null for a position outside the list, and the click is then ignored.
        TableArea area = getArea((Integer) v.getTag());
        if (area == null) {
          return;
        }
        EditAreaActivity_.intent(getContext()).setAreaId(area.clientId).start();
      }
    }
  }
}

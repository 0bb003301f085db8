package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.view.tax.EditTaxActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * The taxes page of the settings screen: the shop's VAT registration (saved with Save) and the
 * list of its taxes, each opened in the tax editor. The views are bound by TaxSettingView_.
 */
public class TaxSettingView extends LinearLayout implements VatInfoView {
  SwitchCompat vatSwitch;
  View taxDetailLayout;
  OcTitleEditRowView taxIdView;
  OcTitleEditRowView taxRegisterNumberView;
  OcTitleEditRowView companyNameView;
  OcTitleEditRowView companyAddressView;
  OcTitleEditRowView branchView;
  View taxTitleView;
  RecyclerView taxRecyclerView;
  View registeredInfoTitle;
  View taxBotHint;
  View addTaxButton;
  TextView enableSettingHint;
  View printReportButton;

  private VatInfoPresenter presenter;
  private SettingLoader settingLoader;
  private BooleanCallback saveListener;
  private boolean inProgress;
  /** The registration as last loaded or saved; null until the first load. */
  private TaxInfo taxInfo;
  private final TaxAdapter taxAdapter = new TaxAdapter();

  public TaxSettingView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  void setupViews() {
    vatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showRegistrationFields(isChecked);
        onEdited();
      }
    });
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        onEdited();
      }
    };
    taxIdView.addTextWatcher(watcher);
    taxRegisterNumberView.addTextWatcher(watcher);
    companyNameView.addTextWatcher(watcher);
    companyAddressView.addTextWatcher(watcher);
    branchView.addTextWatcher(watcher);

    taxRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    taxRecyclerView.setAdapter(taxAdapter);
    showRegistrationFields(false);
    refresh();
  }

  /**
   * Shows the print-report button only to a user allowed to print the summary report; called
   * again when the activity's permissions arrive.
   */
  public void refresh() {
    if (printReportButton == null) {
      return;
    }
    boolean canPrint = getContext() instanceof BaseOchaActivity
        && ((BaseOchaActivity) getContext()).hasPermission(PermissionType.OTHERS_PRINT_SUMMARY_REPORT);
    printReportButton.setVisibility(canPrint ? VISIBLE : GONE);
  }

  private void showRegistrationFields(boolean vatRegistered) {
    taxDetailLayout.setVisibility(vatRegistered ? VISIBLE : GONE);
    registeredInfoTitle.setVisibility(vatRegistered ? VISIBLE : GONE);
    taxIdView.setVisibility(vatRegistered ? VISIBLE : GONE);
    taxRegisterNumberView.setVisibility(vatRegistered ? VISIBLE : GONE);
    companyNameView.setVisibility(vatRegistered ? VISIBLE : GONE);
    companyAddressView.setVisibility(vatRegistered ? VISIBLE : GONE);
    branchView.setVisibility(vatRegistered ? VISIBLE : GONE);
    enableSettingHint.setVisibility(vatRegistered ? GONE : VISIBLE);
  }

  private void onEdited() {
    if (settingLoader != null) {
      settingLoader.setEnabled(hasUnsavedChanges());
    }
  }

  void onAddTaxClicked() {
    EditTaxActivity_.intent(getContext()).hasVAT(taxAdapter.hasVat()).start();
  }

  void onPrintReportClicked() {
    PrintingReportActivity_.intentBuilder(getContext()).trackingPage(new TrackingPage("ocha_pos_setting_tab",
        null, "print_sales_summary")).start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Without a signed-in user there is nothing to inject, and nothing loads.
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    if (presenter == null) {
      presenter = new VatInfoPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }
    presenter.loadVatInfo();
    presenter.loadVatList();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

  private TaxInfo readTaxInfo() {
    TaxInfo info = new TaxInfo();
    info.vatRegistered = vatSwitch.isChecked();
    info.shopTaxKey = taxIdView.getContent();
    info.registerId = taxRegisterNumberView.getContent();
    info.companyName = companyNameView.getContent();
    info.companyAddress = companyAddressView.getContent();
    info.branch = branchView.getContent();
    return info;
  }

  private static boolean same(String a, String b) {
    return (a == null ? "" : a).equals(b == null ? "" : b);
  }

  @Override
  public boolean hasUnsavedChanges() {
    if (taxInfo == null) {
      return false;
    }
    TaxInfo shown = readTaxInfo();
    if (shown.vatRegistered != taxInfo.vatRegistered) {
      return true;
    }
    // The registration details count only while the shop is VAT registered.
    return shown.vatRegistered && (!same(shown.shopTaxKey, taxInfo.shopTaxKey)
        || !same(shown.registerId, taxInfo.registerId)
        || !same(shown.companyName, taxInfo.companyName)
        || !same(shown.companyAddress, taxInfo.companyAddress)
        || !same(shown.branch, taxInfo.branch));
  }

  /**
   * Save: the registration as shown goes to the presenter.
   */
  @Override
  public void onSettingsLoaded() {
    if (presenter == null) {
      return;
    }
    presenter.saveVatInfo(readTaxInfo());
  }

  @Override
  public void setSettingLoader(SettingLoader settingLoader) {
    this.settingLoader = settingLoader;
    settingLoader.setEnabled(hasUnsavedChanges());
  }

  @Override
  public void setSettingSaveListener(BooleanCallback callback) {
    this.saveListener = callback;
  }

  @Override
  public void setSettingsEnabled(boolean enabled) {
    vatSwitch.setEnabled(enabled);
    taxIdView.setEnabled(enabled);
    taxRegisterNumberView.setEnabled(enabled);
    companyNameView.setEnabled(enabled);
    companyAddressView.setEnabled(enabled);
    branchView.setEnabled(enabled);
  }

  @Override
  public boolean isInProgress() {
    return inProgress;
  }

  @Override
  public void setInProgress(boolean inProgress) {
    this.inProgress = inProgress;
    if (settingLoader != null) {
      settingLoader.setInProgress(inProgress);
    }
  }

  @Override
  public void showVatInfo(TaxInfo info) {
    this.taxInfo = info;
    vatSwitch.setChecked(info.vatRegistered);
    taxIdView.setContent(info.shopTaxKey);
    taxRegisterNumberView.setContent(info.registerId);
    companyNameView.setContent(info.companyName);
    companyAddressView.setContent(info.companyAddress);
    branchView.setContent(info.branch);
    showRegistrationFields(info.vatRegistered);
    onEdited();
  }

  @Override
  public void showVatList(List<Tax> taxes) {
    taxAdapter.setTaxes(taxes);
    boolean empty = taxAdapter.getItemCount() == 0;
    taxTitleView.setVisibility(empty ? GONE : VISIBLE);
    taxBotHint.setVisibility(empty ? GONE : VISIBLE);
  }

  @Override
  public void onVatInfoSaved(boolean saved) {
    if (saved) {
      // What was saved is now what the page compares against.
      taxInfo = readTaxInfo();
      onEdited();
    }
    if (saveListener != null) {
      saveListener.onResult(saved);
    }
  }

  private static class TaxViewHolder extends RecyclerView.ViewHolder {
    final OcTitleContentRowView row;

    TaxViewHolder(OcTitleContentRowView row) {
      super(row);
      this.row = row;
      row.setShowArrow(true);
    }
  }

  /**
   * The shop's taxes other than the service charge (it has a page of its own), each opening the
   * tax editor.
   */
  private class TaxAdapter extends RecyclerView.Adapter<TaxViewHolder> {
    private final List<Tax> taxes = new ArrayList<>();

    void setTaxes(List<Tax> list) {
      taxes.clear();
      if (list != null) {
        for (Tax tax : list) {
          if (tax.isNormalOrVat()) {
            taxes.add(tax);
          }
        }
      }
      notifyDataSetChanged();
    }

    boolean hasVat() {
      for (Tax tax : taxes) {
        if (tax.taxType == TaxType.VAT.id) {
          return true;
        }
      }
      return false;
    }

    @Override
    public TaxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      OcTitleContentRowView row = new OcTitleContentRowView(parent.getContext());
      row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      return new TaxViewHolder(row);
    }

    @Override
    public void onBindViewHolder(TaxViewHolder holder, int position) {
      final Tax tax = taxes.get(position);
      holder.row.setTitle(tax.name);
      holder.row.setContent(tax.percent == null ? "" : tax.percent.stripTrailingZeros().toPlainString() + "%");
      holder.row.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // A shop keeps one VAT: editing another tax with a VAT present locks its type.
          EditTaxActivity_.intent(getContext()).taxId(tax.name)
              .hasVAT(hasVat() && tax.taxType != TaxType.VAT.id).start();
        }
      });
    }

    @Override
    public int getItemCount() {
      return taxes.size();
    }
  }
}

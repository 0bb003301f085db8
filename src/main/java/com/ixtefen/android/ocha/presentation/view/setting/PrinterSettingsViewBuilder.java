package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceListAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The printers page of the settings screen (SettingActivity's PRINTERS tab): the receipt printer's
 * connection in the mode row (a tap opens the receipt printer screen), the shop's kitchen printers
 * in the list (a tap opens the printer's screen) and a row to add one, the label printer's
 * screens, and the "bill before payment" switch. PrintSettingPresenter loads it and stores each change at
 * once, so the page never holds unsaved changes.
 */
public class PrinterSettingsViewBuilder extends PrinterSettingsView implements PrintingSettingView {

    private PrintSettingPresenter presenter;
    private SettingLoader settingLoader;
    private boolean showingSettings;

    public PrinterSettingsViewBuilder(Context context) {
        super(context);
    }

    public static PrinterSettingsViewBuilder build(Context context) {
        PrinterSettingsViewBuilder view = new PrinterSettingsViewBuilder(context);
        inflate(context, R.layout.oc_view_printer_tab, view);
        view.printerList = (RecyclerView) view.findViewById(R.id.oc_recyclerview_bluetooth);
        view.bluetoothSwitch = (SwitchCompat) view.findViewById(R.id.oc_switch_bluetooth);
        view.printerContainer = (LinearLayout) view.findViewById(R.id.oc_layout_bluetooth_enable);
        view.printerModeRow = (OcTitleContentRowView) view.findViewById(R.id.oc_text_printer_mode_bluetooth);
        view.initList();
        view.setListItemClickListener((item, position) -> view.openPrinter(item.getAddress()));
        // the mode row shows the receipt printer and opens its screen
        view.printerModeRow.setOnClickListener(v -> PrinterSettingsActivity_.intent(context).start());
        OcTitleContentRowView kitchenPrinterRow = new OcTitleContentRowView(context);
        kitchenPrinterRow.setTitle(R.string.oc_title_kitchen_printer);
        kitchenPrinterRow.setOnClickListener(v -> view.openPrinter(null));
        view.printerContainer.addView(kitchenPrinterRow);
        // the label printer (delivery purpose) has its own set-up and item screens
        OcTitleContentRowView labelPrinterRow = new OcTitleContentRowView(context);
        labelPrinterRow.setTitle(R.string.oc_title_label_printer);
        labelPrinterRow.setOnClickListener(v -> LabelPrinterActivity_.intentBuilder(context).start());
        view.printerContainer.addView(labelPrinterRow);
        OcTitleContentRowView labelItemsRow = new OcTitleContentRowView(context);
        labelItemsRow.setTitle(R.string.oc_title_label_printer_items);
        labelItemsRow.setOnClickListener(v -> LabelPrinterBondsActivity_.intentBuilder(context).start());
        view.printerContainer.addView(labelItemsRow);
        view.setSwitchCheckListener((button, checked) -> {
            if (!view.showingSettings && view.presenter != null) {
                view.presenter.setCartIssueBillEnabled(checked);
            }
        });
        return view;
    }

    /** Opens the kitchen printer's set-up screen; a null id sets up a new one. */
    void openPrinter(String printerId) {
        KitchenPrinterActivity_.KitchenPrinterActivityIntentBuilder builder = KitchenPrinterActivity_.intentBuilder(getContext());
        if (printerId != null) {
            builder.setPrinterId(printerId);
        }
        builder.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        if (presenter == null) {
            presenter = new PrintSettingPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
        presenter.loadPrinter();
        presenter.loadPrinterList();
        presenter.loadShopSetting();
        presenter.loadHostInfo();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Override
    public void setHostInfo(HostConfig hostConfig) {
    }

    @Override
    public void showPrinterConnection(PrinterConnection printerConnection) {
        if (printerConnection == null || printerConnection.connectionId == null) {
            setPrinterMode(getContext().getString(R.string.oc_label_printer_none_hints));
            return;
        }
        setPrinterMode(printerConnection.host != null ? printerConnection.host : printerConnection.connectionId);
        setConnectedPrinter(printerConnection.connectionId);
    }

    @Override
    public void showPrinterList(List<Printer> printers) {
        setPrinterListVisible(printers != null && !printers.isEmpty());
        List<DeviceItem> items = new ArrayList<>();
        if (printers != null) {
            for (Printer printer : printers) {
                DeviceItem item = new DeviceItem();
                item.setName(printer.name);
                item.setAddress(printer.clientId);
                item.setSelected(printer.isConnected());
                items.add(item);
            }
        }
        // each load replaces the rows of the one before
        ((DeviceListAdapter) printerList.getAdapter()).setItems(items);
    }

    @Override
    public void showCartIssueBillPrinter(PrinterWithSettings printerWithSettings) {
    }

    @Override
    public void showCartIssueBillEnabled(boolean enabled) {
        showingSettings = true;
        setBluetoothSwitchChecked(enabled);
        showingSettings = false;
    }

    @Override
    public void showPrintTimesLimit(int limit) {
    }

    @Override
    public void showPrintDeletedCartItem(boolean enabled) {
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public void onSettingsLoaded() {
    }

    @Override
    public void setSettingLoader(SettingLoader settingLoader) {
        this.settingLoader = settingLoader;
    }

    @Override
    public void setSettingSaveListener(BooleanCallback callback) {
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        if (settingLoader != null) {
            settingLoader.setLoadingVisible(inProgress);
        }
    }
}

/*
 * Shows two image switches, standby and bill page, sends each switch change to a presenter, and
 * locks the switches while work runs. On attach to a window it creates and injects the presenter,
 * locks the switches and asks the presenter to load the configuration; results come back through
 * the contract methods. Each switch's add-image button opens a separate screen, with a request
 * code that says which image is meant. An optional setting loader mirrors the progress state as
 * its loading indicator.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingLoader;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;

public class DualScreenSettingView extends LinearLayout implements DualScreenSettingContract {
    public static final Companion Companion = new Companion();
    private static final String TAG = "DualScreenSettingView";
    /**
     * These request codes serve both as the image chooser extra and in the network update: 1 is
     * standby, 2 is bill page.
     */
    private static final int ITEM_REQUEST_CODE_STANDBY = 1;
    private static final int ITEM_REQUEST_CODE_BILL_PAGE = 2;

    public ChooseImageSwitchView chooseImageSwitchStandby;
    public ChooseImageSwitchView chooseImageSwitchViewBillPage;

    private DualScreenSettingPresenter _presenter;

    private boolean isDefaultStandbyFlag = true;
    private boolean isDefaultBillPageFlag = true;
    private SettingLoader _settingLoader;
    private boolean inProgress;

    public DualScreenSettingView(Context context) {
        super(context, null);
    }

    public ChooseImageSwitchView getChooseImageSwitchStandby() {
        return chooseImageSwitchStandby;
    }

    public void setChooseImageSwitchStandby(ChooseImageSwitchView chooseImageSwitchStandby) {
        this.chooseImageSwitchStandby = chooseImageSwitchStandby;
    }

    public ChooseImageSwitchView getChooseImageSwitchViewBillPage() {
        return chooseImageSwitchViewBillPage;
    }

    public void setChooseImageSwitchViewBillPage(ChooseImageSwitchView chooseImageSwitchViewBillPage) {
        this.chooseImageSwitchViewBillPage = chooseImageSwitchViewBillPage;
    }

    /**
     * Both switch fields must be set first; the generated layout calls this right after binding
     * them. Each listener passes its own request code, so the two switches share the same two
     * handlers.
     */
    public void setupImageSwitchListeners() {
        chooseImageSwitchStandby.setAddImageEventListener(new ChooseImageSwitchView.ImageSettingListener() {
            @Override
            public void onSwitchChanged(Boolean isDefault) {
                updateDataToNetwork(isDefault, ITEM_REQUEST_CODE_STANDBY);
            }

            @Override
            public void onAddImageClick() {
                openImageChooser(ITEM_REQUEST_CODE_STANDBY);
            }
        });

        chooseImageSwitchViewBillPage.setAddImageEventListener(new ChooseImageSwitchView.ImageSettingListener() {
            @Override
            public void onSwitchChanged(Boolean isDefault) {
                updateDataToNetwork(isDefault, ITEM_REQUEST_CODE_BILL_PAGE);
            }

            @Override
            public void onAddImageClick() {
                openImageChooser(ITEM_REQUEST_CODE_BILL_PAGE);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh presenter is built on every attach, so reattaching starts a new load. Progress
        // is turned on before the load, so the switches stay disabled while it runs.
        _presenter = new DualScreenSettingPresenter(this);
        OchaApp.getInstance().getUserComponent().inject(_presenter);
        setInProgress(true);

        _presenter.loadDualScreenConfigure();
    }

    public void openImageChooser(int imageFormat) {
        AppLogger.INSTANCE.debug(TAG, "clickOnAddImageBtn()-> change to DualScreenActivity with " + imageFormat + " , 1 is StandBy, 2 is BillPage.");
        DualScreenActivity_.newIntentBuilder(getContext()).extra("IMAGE_FORMAT", imageFormat).start();
    }

    /**
     * The presenter exists only after onAttachedToWindow, so this must not run before the view is
     * attached. The switches are disabled first, so a second toggle cannot start while this update
     * runs.
     */
    public void updateDataToNetwork(boolean isOcha, int imageForm) {
        setInProgress(true);
        AppLogger.INSTANCE.debug(TAG, "updateDataToNetwork()-> current format is " + imageForm + ", and Use Ocha's Image is " + isOcha);
        _presenter.updateDualScreenConfigure(isOcha, imageForm);
    }

    @Override
    public void setStandbySwitchChecked(boolean isOcha) {
        chooseImageSwitchStandby.setSwitch(isOcha);
    }

    @Override
    public void setBillPageSwitchChecked(boolean isOcha) {
        chooseImageSwitchViewBillPage.setSwitch(isOcha);
    }

    /**
     * Clears the stored equipment-result flag before ending progress, then tells the loader, if
     * one is attached, that the save is over.
     */
    @Override
    public void onSaveComplete() {
        DualScreenAdPreferences.Companion.getInstance(getContext()).setDualScreenEquipmentResult(false);
        setInProgress(false);
        if (_settingLoader != null) {
            _settingLoader.setInProgress(false);
        }
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean currentProgress) {
        // Turning progress on disables both switches and shows the loader's indicator; turning it
        // off enables them and hides it. With no loader attached, only the switches change and a
        // warning is logged.
        this.inProgress = currentProgress;
        AppLogger.INSTANCE.debug(TAG, "setInProgress()-> " + currentProgress);
        chooseImageSwitchStandby.setSwitchEnabled(!currentProgress);
        chooseImageSwitchViewBillPage.setSwitchEnabled(!currentProgress);
        if (_settingLoader == null) {
            AppLogger.INSTANCE.warn(TAG, "setInProgress()->progress is null from setting activity, and progress is " + currentProgress);
        }
        if (_settingLoader != null) {
            _settingLoader.setLoadingVisible(currentProgress);
        }
    }

    @Override
    public void setSettingLoader(SettingLoader settingLoader) {
        _settingLoader = settingLoader;
        if (_settingLoader != null) {
            // The loader's own control is disabled as soon as it is attached, and nothing in this
            // view turns it back on.
            _settingLoader.setEnabled(false);
        }

    }

    @Override
    public void setSettingSaveListener(BooleanCallback settingSaveListener) {

    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {

    }

    @Override
    public void onSettingsLoaded() {

    }

    public static final class Companion {
        private Companion() {
        }
    }
}

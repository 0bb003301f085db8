/*
 * Backs the web settings page. Two methods update a device setting through one shared
 * SaveDeviceSettingTask, cancelling any running save first and reporting to the view through a
 * ViewSubscriber. saveDeliveryItems parses a JSON list of ShopSettingValue with Gson and plays the
 * voice settings derived from it. unsubscribeAll also cancels the task.
 */
package com.ixtefen.android.ocha.presentation.view.now.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveDeviceSettingTask;
import com.ixtefen.android.ocha.domain.util.PrinterHelper;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NowIntegrationPresenter extends BasePresenter<NowIntegrationView> {

    Gson gson;
    SoundPlayer soundPlayer;
    SaveDeviceSettingTask soundSettingUseCase;

    public NowIntegrationPresenter(NowIntegrationView nowIntegrationView) {
        super(nowIntegrationView);
    }

    public void saveSoundSetting(String setting) {
        // The task instance is reused, so a pending save is cancelled before its key is changed
        // and it is subscribed again.
        soundSettingUseCase.cancel();
        soundSettingUseCase.setSettingKey(setting);
        soundSettingUseCase.subscribe(new ViewSubscriber(view));
    }

    public void saveDeliveryTab(int tabIndex) {
        soundSettingUseCase.cancel();
        // Uses the same task as the sound setting, so a tab save cancels a sound save still
        // pending, and vice versa.
        soundSettingUseCase.setReceiveOrderFromFoody(tabIndex);
        soundSettingUseCase.subscribe(new ViewSubscriber(view));
    }

    public void saveDeliveryItems(String json) {
        // The TypeToken keeps the List element type, so Gson builds ShopSettingValue objects;
        // malformed JSON makes fromJson throw.
        Type itemMapType = new TypeToken<List<ShopSettingValue>>() {}.getType();
        List<ShopSettingValue> itemMap = gson.fromJson(json, itemMapType);
        soundPlayer.play(PrinterHelper.parseVoiceSettings(itemMap));
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels the shared task as well, so no save reports to a view that is going away.
        soundSettingUseCase.cancel();
    }
}

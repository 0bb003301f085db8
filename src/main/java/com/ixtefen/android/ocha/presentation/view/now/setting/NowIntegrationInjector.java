package com.ixtefen.android.ocha.presentation.view.now.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveDeviceSettingTask;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.google.gson.Gson;

public final class NowIntegrationInjector {

    public static void setGson(NowIntegrationPresenter obj, Gson gson) {
        obj.gson = gson;
    }

    public static void setDeliveryItemSaver(NowIntegrationPresenter obj, SoundPlayer deliveryItemSaver) {
        obj.deliveryItemSaver = deliveryItemSaver;
    }

    public static void setSoundSettingUseCase(NowIntegrationPresenter obj, SaveDeviceSettingTask soundSettingUseCase) {
        obj.soundSettingUseCase = soundSettingUseCase;
    }
}

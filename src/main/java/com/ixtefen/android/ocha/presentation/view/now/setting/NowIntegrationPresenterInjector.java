package com.ixtefen.android.ocha.presentation.view.now.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveDeviceSettingTask;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.google.gson.Gson;

public final class NowIntegrationPresenterInjector {

    public static void setGson(NowIntegrationPresenter presenter, Gson gson) {
        presenter.gson = gson;
    }

    public static void setSoundPlayer(NowIntegrationPresenter presenter, SoundPlayer soundPlayer) {
        presenter.soundPlayer = soundPlayer;
    }

    public static void setSoundSettingUseCase(NowIntegrationPresenter presenter, SaveDeviceSettingTask soundSettingUseCase) {
        presenter.soundSettingUseCase = soundSettingUseCase;
    }
}

package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UploadDualScreenImageTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.item.PhotoGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the shop's advert images of the screen's format from the shop settings, uploads a new
 * image and saves the edited list back into the dual-screen setting.
 */
public final class DualScreenPresenter extends BasePresenter<DualScreenView> {

    public UploadDualScreenImageTask dualScreenUploadTask;
    public LoadSettingWithNotifyTask loadSettingTask;
    public UpdateDualScreenSettingTask updateSettingTask;

    /**
     * The dual-screen setting as last loaded; saving changes only the list of this screen's
     * format in a copy of it.
     */
    private DualScreenSettingInfo settingInfo;

    public DualScreenPresenter(DualScreenView view) {
        super(view);
    }

    public void loadImages() {
        execute(loadSettingTask, new ViewSubscriber<ShopSettings>() {
            @Override
            public void onNext(ShopSettings settings) {
                settingInfo = settings == null ? null : settings.dualScreenSettingInfo;
                if (settingInfo == null) {
                    // Nothing saved yet: the app's own adverts are shown on both screens.
                    settingInfo = new DualScreenSettingInfo(true, true);
                }
                if (view.getImageFormat() == 2) {
                    view.showBillImages(copyOf(settingInfo.billPathList));
                } else {
                    view.showStandbyImages(copyOf(settingInfo.standbyPathList));
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onLoadError();
            }
        });
    }

    public void uploadImage(PhotoGalleryActivity.Photo photo) {
        dualScreenUploadTask.setImageBody(photo.getPath(), photo.getName());
        execute(dualScreenUploadTask, new ViewSubscriber<ImageResponseModel>() {
            @Override
            public void onNext(ImageResponseModel response) {
                if (response != null && response.isSuccess() && !StringUtils.isEmpty(response.imagePath)) {
                    view.onImageUploaded(response.imagePath);
                } else {
                    AppLog.logError("DualScreenPresenter: upload refused, %s", response);
                    view.onNoDevice();
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showError(e);
            }
        });
    }

    /**
     * Saves the list as the images of this screen's format; the screen closes once the setting is
     * saved.
     */
    public void saveImages(List<String> imagePaths) {
        DualScreenSettingInfo info = settingInfo != null ? settingInfo.copy() : new DualScreenSettingInfo(true, true);
        if (view.getImageFormat() == 2) {
            info.billPathList = new ArrayList<>(imagePaths);
        } else {
            info.standbyPathList = new ArrayList<>(imagePaths);
        }
        updateSettingTask.setDualScreenSettingInfo(info);
        execute(updateSettingTask, new ViewSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean saved) {
                if (Boolean.TRUE.equals(saved)) {
                    settingInfo = info;
                    view.hideLoading();
                } else {
                    view.onNoDevice();
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showError(e);
            }
        });
    }

    private static List<String> copyOf(List<String> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}

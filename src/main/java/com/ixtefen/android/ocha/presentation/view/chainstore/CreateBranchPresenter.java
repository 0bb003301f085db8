/*
 * Runs the two branch-creation requests for CreateBranchView. createBranch submits the branch
 * directly, and prepareBranchVerification starts the phone verification step. Both show progress,
 * configure an injected task and execute it. On a value they hide progress and move the view on
 * (close or finishPage). On an error they hide progress, log it and show an error dialog. Both
 * tasks must be assigned through CreateBranchPresenterInjector first, because the getters throw
 * otherwise.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.task.CreateBranchTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareCreateBranchTask;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.view.CreateBranchView;

import kotlin.jvm.internal.Intrinsics;

public final class CreateBranchPresenter extends BasePresenter<CreateBranchView> {

    /**
     * Assigned through CreateBranchPresenterInjector; the methods here read them only through the
     * getters below.
     */
    public PrepareCreateBranchTask prepareCreateBranchTask;
    public CreateBranchTask createBranchTask;

    public CreateBranchPresenter(CreateBranchView view) {
        super(view);
    }

    /**
     * clientShopId is 0 when no shop was picked in the activity's spinner.
     */
    public final void createBranch(String shopName, Address address, long clientShopId) {
        view.showProgress();
        this.getCreateBranchTask().setShopName(shopName);
        this.getCreateBranchTask().setAddress(address);
        this.getCreateBranchTask().setClientShopId(clientShopId);
        this.execute(this.getCreateBranchTask(), new rx.Subscriber<Long>() {
            @Override
            public void onError(Throwable throwable) {
                view.hideProgress();
                AppLog.logException(throwable);
                MessageHelper.showErrorDialog(view.getViewContext(), throwable);
            }

            @Override
            public void onNext(Long shopId) {
                handleSuccess(shopId);
            }

            @Override
            public void onCompleted() {/* no-op */}

            public void handleSuccess(Long shopId) {
                view.hideProgress();
                view.close();
            }

        });
    }

    public final void prepareBranchVerification(String shopName, String mobileNumber) {
        view.showProgress();
        this.getPrepareCreateBranchTask().setMobileNumber(mobileNumber);
        this.getPrepareCreateBranchTask().setShopName(shopName);
        this.execute(this.getPrepareCreateBranchTask(), new rx.Subscriber<Long>() {
            @Override
            public void onError(Throwable throwable) {
                view.hideProgress();
                AppLog.logException(throwable);
                MessageHelper.showErrorDialog(view.getViewContext(), throwable);
            }

            @Override
            public void onNext(Long ttl) {
                handleSuccess(ttl);
            }

            @Override
            public void onCompleted() {/* no-op */}

            public void handleSuccess(Long ttl) {
                view.hideProgress();
                view.finishPage();
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        this.getCreateBranchTask().cancel();
        this.getPrepareCreateBranchTask().cancel();
    }

    /**
     * Returns the injected task or throws Kotlin's UninitializedPropertyAccessException naming the
     * field; the following return null is never reached because that call always throws.
     */
    public final PrepareCreateBranchTask getPrepareCreateBranchTask() {
        PrepareCreateBranchTask prepareCreateBranchTask = this.prepareCreateBranchTask;
        if (prepareCreateBranchTask != null) {
            return prepareCreateBranchTask;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("prepareCreateBranchTask");
            return null;
        }
    }

    public final CreateBranchTask getCreateBranchTask() {
        CreateBranchTask createBranchTask = this.createBranchTask;
        if (createBranchTask != null) {
            return createBranchTask;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("createBranchTask");
            return null;
        }
    }
}

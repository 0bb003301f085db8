/*
 * Turns a DeliveryOrder or an OrderCart into a ReceiptPayload, using the shop profile from the
 * first settings emission. Callers set the receipt number and language before building. The
 * language is read when buildTicketReceipt is called, while the receipt number is read only when
 * the settings arrive.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPayload;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class ReceiptInteractor extends BaseTask<ReceiptPayload> {

    /**
     * Shared by both build methods; buildTicketReceipt also sets its notify flag before
     * subscribing.
     */
    private LoadShopDetailsTask settingsRepository;
    private int receiptNumber;
    private String language;


    protected ReceiptInteractor(JobExecutor executor, SchedulerProvider schedulerProvider, LoadShopDetailsTask settingsRepository) {
        super(executor, schedulerProvider);
        this.settingsRepository = settingsRepository;
    }

    public void setReceiptNumber(int receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Observable<ReceiptPayload> buildTicketReceipt(final DeliveryOrder deliveryOrder) {
        // The flag is true for any language other than "en", including null.
        settingsRepository.setIncludeNotify(!"en".equals(language));
        return settingsRepository.createObservable()
                .take(1)
                .map(new Func1<ShopSettings, ReceiptPayload>() {
                    @Override
                    public ReceiptPayload call(ShopSettings shopSettings) {
                        // fromSalesRecord takes the number before the profile, while
                        // fromOrderRecord below takes it last.
                        return ReceiptPayload.fromSalesRecord(deliveryOrder, receiptNumber, shopSettings.shopProfile);
                    }
                });
    }


    public Observable<ReceiptPayload> buildOrderReceipt(final OrderCart orderCart) {
        return settingsRepository.createObservable()
                .take(1)
                .map(new Func1<ShopSettings, ReceiptPayload>() {
                    @Override
                    public ReceiptPayload call(ShopSettings shopSettings) {
                        return ReceiptPayload.fromOrderRecord(orderCart, shopSettings.shopProfile, receiptNumber);
                    }
                });
    }


    @Override
    protected Observable<ReceiptPayload> createObservable() {
        // Returns null; receipts come only from the two build methods, which callers use directly.
        return null;
    }
}

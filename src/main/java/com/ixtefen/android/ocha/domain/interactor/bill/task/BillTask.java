/*
 * Builds the data for printing a bill as an RxJava chain of four flatMap steps. It takes the first
 * fee/tax and shop settings pair and generates an order from the staging cart: a single cash
 * payment, or one split over the given cart items. It then copies receipt settings and the shop
 * address into a BillDetails and refreshes the cart member's name and phone. When airpayDynamicCsb
 * is set, it requests QR data and hands its code to the QR task. The setters must be called before
 * the observable is built, because every step reads the fields. A missing shop or profile makes
 * the chain emit null, and each later step passes that null through.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.bill.BillDetails;
import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.payment.SplitPayment;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class BillTask extends BaseTask<BillDetails> {

    private String language;
    private List<CartItem> cartItems;
    private OrderMemberData member;
    private ChargeError orderRequest;
    private StagingCart stagingCart;
    /**
     * Derived from shop settings inside the first step and read by the third, so any earlier value
     * is overwritten on each run.
     */
    private boolean airpayDynamicCsb = false;

    /**
     * Forwarded to billSubmitter through setDeleteExisting.
     */
    private boolean skipSave = false;

    /**
     * Package-private so that BillTaskInjector can assign these three after construction; they
     * stay null until it does.
     */
    TaxAndSettingInteractor cartLoader;
    AirpayCsbPaymentTask billSubmitter;
    QrCodeTask orderPlacer;
    private ShopDataStore settingsRepo;
    private MembershipDataStore membershipRepo;

    protected BillTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, MembershipDataStore membershipRepo, ShopDataStore settingsRepo) {
        super(batchExecutor, postExecutionThread);
        this.settingsRepo = settingsRepo;
        this.membershipRepo = membershipRepo;
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public void setMember(OrderMemberData member) {
        this.member = member;
    }

    public void setOrderRequest(ChargeError orderRequest) {
        this.orderRequest = orderRequest;
    }

    public void setSkipSave(boolean skipSave) {
        this.skipSave = skipSave;
    }

    public void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    @Override
    protected Observable<BillDetails> createObservable() {

        final String lang = this.language;

        cartLoader.setNotifyEnabled(false);
        // take(1) keeps only the first settings emission, so later settings updates do not produce
        // another bill.
        return cartLoader.buildObservable()
                .take(1)
                .flatMap(sources -> {

                    ShopSettings shop = sources.second;
                    FeeTaxSettings cart = sources.first;

                    if (shop == null || shop.shopProfile == null) {
                        return Observable.just((BillDetails) null);
                    }

                    // Both the feature and the setting must be on; this flag alone decides whether
                    // the third step requests QR data.
                    airpayDynamicCsb = shop.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id)
                            && shop.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC);

                    final BillDetails details = new BillDetails();
                    details.cart = stagingCart;
                    details.createdTime = TimeUtils.now();

                    String operatorToken = LoginSession.getOfflineToken();

                    // Points count only for a positive amount; null, zero or negative amounts keep
                    // ZERO. For example, an amount of 0 stays ZERO here and also skips
                    // addPointMethod below.
                    BigDecimal pointsRedeemInCash = BigDecimal.ZERO;
                    if (member != null && member.getAmount() != null && member.getAmount().compareTo(BigDecimal.ZERO) > 0) {
                        pointsRedeemInCash = member.getAmount();
                    }
                    // With no item list, the whole cart becomes one cash-payment order. Otherwise
                    // one SplitPayment covering cartItems, with zero amounts, is passed to
                    // generateOrder.
                    if (cartItems == null || cartItems.isEmpty()) {
                        details.orderSummary = OrderGenerator.generateSinglePaymentOrder(
                                shop, operatorToken, OrderPaymentType.PAY_CASH, cart, stagingCart, 0, null, "", pointsRedeemInCash);
                    } else {
                        SplitPayment split = new SplitPayment(cartItems, OrderPaymentType.PAY_CASH,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null, "", null, null);
                        details.orderSummary = OrderGenerator.generateOrder(shop, operatorToken, cart, stagingCart, 0, Collections.singletonList(split), false, pointsRedeemInCash, null);
                    }
                    // Links the member to the generated order's client id and client time. When
                    // points are redeemed, it adds a point method to the first payment, so
                    // payments must hold at least one entry.
                    if (details.orderSummary != null && member != null) {
                        member.setOrderCid(details.orderSummary.clientId);
                        member.setClientTime(Long.valueOf(details.orderSummary.clientTime));
                        details.orderSummary.content.member = member;

                        if (member.getAmount() != null && member.getAmount().compareTo(BigDecimal.ZERO) > 0) {
                            details.orderSummary.content.payments.get(0).addPointMethod(member.getAmount(), member.getVersion());
                        }
                    }

                    details.checkoutInfo = shop.shopProfile;
                    // Without receipt settings, dineType, templateName and receiptPath stay null.
                    // With settings but no logo, receiptPath becomes an empty string.
                    if (shop.receiptSettings != null) {
                        details.dineType = shop.receiptSettings.footer;
                        if (shop.receiptSettings.watermark != null) {
                            details.templateName = shop.receiptSettings.watermark.findText(lang);
                        }
                        if (shop.receiptSettings.logoData != null) {
                            details.receiptPath = shop.receiptSettings.logoData.path;
                        } else {
                            details.receiptPath = "";
                        }
                    }

                    details.printConfig = new ReceiptConfig(shop);

                    // The flag passed is true for any value of the language field other than "en",
                    // including null. If the address lookup errors, the bill is still emitted,
                    // just without the address.
                    return settingsRepo.getAddress(!"en".equals(language))
                            .take(1)
                            .map(c -> {
                                details.checkoutInfo.address = c;
                                return details;
                            })
                            .onErrorReturn(e -> details);
                })
                .flatMap(bill -> {

                    // The member name and phone number the bill prints are refreshed only for an
                    // enabled cart that has a membership. A null member result leaves them as they
                    // were.
                    if (bill == null || bill.cart.membership == null || !bill.cart.enabled) {
                        return Observable.just(bill);
                    }
                    // The bill is emitted after the lookup. An error from getById is not caught
                    // here and ends the chain.
                    return membershipRepo.getById(bill.cart.membership.getMemberId())
                            .map(c -> {
                                if (c != null) {
                                    bill.cart.membership.setRemark(c.getName());
                                    bill.cart.membership.setNote(c.getPhoneNumber());
                                }
                                return bill;
                            });

                })
                .flatMap(result -> {

                    // QR data is requested only when airpayDynamicCsb is on and there are no cart
                    // items, which is the single whole-cart payment case.
                    if (result == null || !airpayDynamicCsb || ((cartItems != null) && !cartItems.isEmpty())) {
                        return Observable.just(result);
                    }

                    // The amount is moneyPayable minus moneyRounding; for example, payable 100.25
                    // with rounding 0.25 gives 100.00 before roundToDisplayScale is applied.
                    billSubmitter.setAmount(RoundingUtils.roundToDisplayScale(result.orderSummary.moneyPayable.subtract(result.orderSummary.moneyRounding)));
                    billSubmitter.setMembership(member);
                    billSubmitter.setStagingCart(stagingCart);
                    billSubmitter.setDeleteExisting(skipSave);
                    return billSubmitter.requestQrCode()
                            .map(q -> {
                                result.savedOrder = q;
                                return result;
                            })
                            .onErrorReturn(e -> {
                                // Only timeout, unknown-host, socket and connect exceptions set
                                // networkFailed. Any error still emits the bill with savedOrder
                                // left null, so the last step is skipped.
                                if (result != null && (e instanceof SocketTimeoutException || e instanceof UnknownHostException
                                        || e instanceof SocketException || e instanceof ConnectException)) {
                                    result.networkFailed = true;
                                }
                                return result;
                            });
                })
                .flatMap(result -> {

                    // Runs only when the third step stored QR data.
                    if (result == null || result.savedOrder == null) {
                        return Observable.just(result);
                    }
                    orderPlacer.setCode(result.savedOrder.getQrCode());
                    orderPlacer.setSize(result.printConfig.isReprint()? 270 : 310);
                    orderPlacer.setLogo(orderRequest);

                    // Errors from the QR task are swallowed, and the bill is emitted with
                    // orderResult left null.
                    return orderPlacer.buildObservable()
                            .map(q -> {
                                result.orderResult = q;
                                return result;
                            })
                            .onErrorReturn(e -> result);
                });
    }
}

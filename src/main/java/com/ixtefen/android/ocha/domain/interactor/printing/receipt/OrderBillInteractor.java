/*
 * Assembles the data for printing an order's bill as one ReceiptInfo, through four flatMap stages
 * on the shop settings stream. The first stage fills the shop, receipt-setting and address fields.
 * The second attaches the order, either the one given to setOrder or one loaded by orderId. The
 * third reads the member's account balance, and the fourth applies the shop's point rule and works
 * out earned points for orders with no server id. The setters must run before createObservable,
 * and every stage changes the same ReceiptInfo and the order's member object instead of making new
 * ones.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.receipt.ReceiptInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class OrderBillInteractor extends BaseTask<ReceiptInfo> {

    PrinterDataStore printingStore;
    /**
     * Used only when no Order was set, to load the order by orderId.
     */
    OrderDataStore orderStore;
    /**
     * Source of the shop settings that start the chain.
     */
    ShopSettingDataStore shopDataSource;
    /**
     * Gives the shop address, requested with a flag that is true for any locale other than "en".
     */
    ShopDataStore addressStore;
    /**
     * Supplies both the member account balance and the shop's point rule (MemberHeader).
     */
    MembershipDataStore membershipStore;


    /**
     * Copied into ReceiptInfo.status when the settings arrive, not when createObservable runs.
     */
    private int orderType;
    private String orderId;
    private String locale;
    private Order order;
    private boolean includeDetails = true;


    /**
     * Protected, so instances come from the factory in this package or from subclasses.
     */
    protected OrderBillInteractor(JobExecutor jobExecutor,
                                  SchedulerProvider schedulerProvider,
                                  PrinterDataStore printingStore,
                                  OrderDataStore orderStore,
                                  ShopSettingDataStore shopDataSource,
                                  MembershipDataStore membershipStore,
                                  ShopDataStore addressStore) {
        super(jobExecutor, schedulerProvider);
        this.printingStore = printingStore;
        this.orderStore = orderStore;
        this.shopDataSource = shopDataSource;
        this.addressStore = addressStore;
        this.membershipStore = membershipStore;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * When non-null this order is used as is and orderId is ignored; leave it null to have the
     * order loaded by orderId.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    public void setIncludeDetails(boolean includeDetails) {
        this.includeDetails = includeDetails;
    }

    @Override
    protected Observable<ReceiptInfo> createObservable() {
        // locale, orderId and order are captured here, so setter calls after this point do not
        // change this observable; orderType and includeDetails are read from the fields later,
        // when the settings are emitted.
        final String locale = this.locale;
        final String orderId = this.orderId;
        final Order order = this.order;
        // take(1) works from the first settings emission only and then stops listening for
        // settings changes.
        return shopDataSource.getSettingStream()
                .take(1)
                .flatMap(new Func1<ShopSettings, Observable<ReceiptInfo>>() {
                    @Override
                    public Observable<ReceiptInfo> call(final ShopSettings shopSettings) {
                        // Without settings or a shop profile, the stage emits a single null
                        // instead of a ReceiptInfo.
                        if (shopSettings == null || shopSettings.shopProfile == null) {
                            return Observable.just((ReceiptInfo) null);
                        }
                        final ReceiptInfo receiptInfo = new ReceiptInfo();
                        receiptInfo.status = orderType;
                        // cart is the settings' own profile object, so the address set below is
                        // written onto that same object.
                        receiptInfo.cart = shopSettings.shopProfile;

                        if (shopSettings.receiptSettings != null) {
                            // These fields are filled only when receipt settings exist; otherwise
                            // code, clientId and reference keep the values a new ReceiptInfo
                            // starts with.
                            receiptInfo.code = shopSettings.receiptSettings.footer;
                            if (shopSettings.receiptSettings.watermark != null) {
                                // The watermark text is picked for the locale captured above.
                                receiptInfo.clientId = shopSettings.receiptSettings.watermark.findText(locale);
                            }

                            if (shopSettings.receiptSettings.logoData != null) {
                                receiptInfo.reference = shopSettings.receiptSettings.logoData.path;
                            } else {
                                // With receipt settings but no logo, reference is the empty string
                                // rather than left unset.
                                receiptInfo.reference = "";
                            }
                        }
                        // True only when the setting's value is exactly the string "1"; a missing
                        // setting or any other value gives false.
                        receiptInfo.isReprint = "1".equals(shopSettings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED));
                        // Mirrors includeDetails, which defaults to true.
                        receiptInfo.isRefund = includeDetails;

                        receiptInfo.details = new ReceiptConfig(shopSettings);

                        // The address is optional: on failure the receipt is emitted without it
                        return addressStore.getAddress(!"en".equals(locale))
                                .take(1)
                                .map(new Func1<Address, ReceiptInfo>() {
                                    @Override
                                    public ReceiptInfo call(Address address) {
                                        receiptInfo.cart.address = address;
                                        return receiptInfo;
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, ReceiptInfo>() {
                                    @Override
                                    public ReceiptInfo call(Throwable throwable) {
                                        return receiptInfo;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<ReceiptInfo, Observable<ReceiptInfo>>() {
                    @Override
                    public Observable<ReceiptInfo> call(final ReceiptInfo receiptInfo) {
                        // A preset order skips the store lookup entirely.
                        if (order != null) {
                            receiptInfo.order = order;
                            return Observable.just(receiptInfo);
                        }
                        // Each order the store emits is put on the same ReceiptInfo and passed on.
                        return orderStore.getById(orderId)
                                .map(new Func1<Order, ReceiptInfo>() {
                                    @Override
                                    public ReceiptInfo call(Order order) {
                                        receiptInfo.order = order;
                                        return receiptInfo;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<ReceiptInfo, Observable<ReceiptInfo>>() {
                    @Override
                    public Observable<ReceiptInfo> call(final ReceiptInfo receiptInfo) {
                        // Member data is fetched only for an enabled member with the account's
                        // phone (reference) on it, though the lookup itself uses the member id.
                        if (receiptInfo.order.content.member == null
                                || !receiptInfo.order.content.member.enabled
                                || !StringUtils.isNotEmpty(receiptInfo.order.content.member.getReference())) {
                            return Observable.just(receiptInfo);
                        }

                        // The lookup asks for one member id and keeps only the first account
                        // returned.
                        return membershipStore.loadMembersByIds(Collections.singletonList(receiptInfo.order.content.member.getMemberId()))
                                .map(accounts -> accounts == null || accounts.isEmpty() ? null : accounts.get(0))
                                .map(new Func1<MemberAccountInfo, ReceiptInfo>() {
                                    @Override
                                    public ReceiptInfo call(MemberAccountInfo memberAccountInfo) {
                                        if (memberAccountInfo != null) {
                                            receiptInfo.order.content.member.setTempValue(memberAccountInfo.getTotalPoint());
                                            // The account holds no points of this order: the order's own reward
                                            // (payReward) stays.
                                            boolean isAirpayPayment = false;
                                            // The flag stays false when the payment list is null
                                            // or empty; the loop stops at the first payment whose
                                            // type isAirpayType accepts.
                                            List<OrderPayment> payments = receiptInfo.order.content.payments;
                                            if (payments != null && !payments.isEmpty()) {
                                                for (OrderPayment payment : payments) {
                                                    if (OrderGenerator.isAirpayType(payment.type)) {
                                                        isAirpayPayment = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            // The balance first set from the account is overwritten
                                            // here in both branches. Example: a card balance of
                                            // 100 and a used amount of 30 give 70 without the
                                            // detected payment type, and 100 with it.
                                            if (!isAirpayPayment && receiptInfo.order.serverId != 0) {
                                                // Without such a payment the used amount of a server order is deducted here;
                                                // an order without a server id has it deducted in the next stage
                                                receiptInfo.order.content.member.setTempValue(memberAccountInfo.getTotalPoint() - receiptInfo.order.content.member.getVersion());
                                            } else {
                                                // Reached both when such a payment exists and when
                                                // the order has no server id; for the latter, the
                                                // next stage does the deduction.
                                                receiptInfo.order.content.member.setTempValue(memberAccountInfo.getTotalPoint());
                                            }
                                        }
                                        return receiptInfo;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<ReceiptInfo, Observable<ReceiptInfo>>() {
                    @Override
                    public Observable<ReceiptInfo> call(final ReceiptInfo receiptInfo) {
                        // Runs for every receipt, member or not, because isPending is set here
                        // from the shop's point rule.
                        return membershipStore.getMemberSetting()
                                .map(new Func1<MemberHeader, ReceiptInfo>() {
                                    @Override
                                    public ReceiptInfo call(MemberHeader memberSetting) {
                                        // isPending needs a point rule with a non-null amount and
                                        // non-zero points; it also gates the points calculation
                                        // below.
                                        receiptInfo.isPending = memberSetting != null && memberSetting.getAmount() != null && memberSetting.getPoints() != 0;
                                        // Orders without a server id get their balance and points computed locally
                                        if (receiptInfo.order.serverId == 0 && receiptInfo.order.content.member != null
                                                && receiptInfo.order.content.member.enabled) {
                                            // A null balance, as when no account was found above,
                                            // stays null here and below.
                                            if (receiptInfo.order.content.member.getTempValue() != null) {
                                                receiptInfo.order.content.member.setTempValue(receiptInfo.order.content.member.getTempValue() - receiptInfo.order.content.member.getVersion());
                                            }
                                            // Points are earned in proportion to the total, rounded down
                                            if (receiptInfo.order.content.getRewardAmount().compareTo(BigDecimal.ZERO) != 0
                                                    && receiptInfo.order.content.member.getPayReward() == 0 && receiptInfo.isPending) {
                                                // Example: a reward amount of 250 with points 1 and
                                                // amount 100 gives 250 × 1 / 100 = 2.5, rounded down
                                                // to 2 points.
                                                long points = receiptInfo.order.content.getRewardAmount().multiply(new BigDecimal(memberSetting.getPoints()))
                                                        .divide(memberSetting.getAmount(), 0, RoundingMode.DOWN).longValue();
                                                receiptInfo.order.content.member.setPayReward(points);
                                                if (receiptInfo.order.content.member.getTempValue() != null) {
                                                    // The earned points are added to the balance left
                                                    // after the redeemed points.
                                                    receiptInfo.order.content.member.setTempValue(receiptInfo.order.content.member.getTempValue() + points);
                                                }
                                            }
                                        }
                                        // The member fields changed above live on the order object
                                        // itself, so an Order passed to setOrder is modified as
                                        // well.
                                        return receiptInfo;
                                    }
                                });
                    }
                });
    }
}

/*
 * Turns the staged cart and the per-order settings into an Order and saves it. createObservable
 * combines five sources into one Order: fee and shop settings, the order count, member labels for
 * the cart's items, the member's account and member settings. It then passes that Order to the
 * shared save task. The combiners read the setter-filled fields when they run, so those fields
 * must be set before subscribing and cleared with reset between orders. processPayment reuses an
 * existing order instead, either appending a replacement payment or giving it the first payment of
 * a freshly generated order.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointObjectType;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRewardData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.interactor.payment.SplitPayment;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.functions.Func5;

public class CreateOrderTask extends CommunicationTask<Order> {

  /**
   * Discount, tip, paymentType, customer and note go into the SplitPayment built in both flows;
   * promotions are used only by createOrderWithPoints.
   */
  private BigDecimal discount;
  private BigDecimal tip;
  /**
   * When null, the combiner creates a one-payment ledger and stores it here, so later runs in the
   * same subscription reuse it. Its payment count drives the order-number adjustment, the delete
   * step and member attachment.
   */
  private PaymentLedger orderGroup;
  private StagingCart cart;
  private OrderPaymentType paymentType;
  private TaxInvoice customer;
  private String note;
  private List<PaymentDetail> promotions;
  private boolean splitBill;
  /**
   * Optional member data: its id drives the account lookup, its amount is redeemed only when
   * positive, and the combiner writes account details back into it.
   */
  private OrderMemberData memberPoint;

  private final OrderDataStore orderRepository;
  private final MembershipDataStore memberPointRepository;
  private final CreateOrUpdateOrderTask saveOrderTask;
  private final TaxAndSettingInteractor stockRepository;

  public CreateOrderTask(EventBus communication,
      JobExecutor executor,
      SchedulerProvider postExecutionThread,
      TaxAndSettingInteractor stockRepository,
      OrderDataStore orderRepository,
      MembershipDataStore memberPointRepository,
      CreateOrUpdateOrderTask saveOrderTask) {
    super(communication, executor, postExecutionThread);
    this.orderRepository = orderRepository;
    this.memberPointRepository = memberPointRepository;
    this.saveOrderTask = saveOrderTask;
    this.stockRepository = stockRepository;
  }

  /**
   * Clears per-order state between uses, including promotions.
   */
  public void reset() {
    cart = null;
    promotions = null;
    discount = null;
    tip = null;
    paymentType = null;
    orderGroup = null;
    this.customer = null;
    note = null;
    splitBill = false;
    memberPoint = null;
  }

  public void setCustomer(TaxInvoice customer) {
    this.customer = customer;
  }

  public void setDiscount(BigDecimal discount) {
    this.discount = discount;
  }

  public void setTip(BigDecimal tip) {
    this.tip = tip;
  }

  public void setPaymentType(OrderPaymentType paymentType) {
    this.paymentType = paymentType;
  }

  public void setOrderGroup(PaymentLedger orderGroup) {
    this.orderGroup = orderGroup;
  }

  public void setPromotions(List<PaymentDetail> promotions) { this.promotions = promotions; }

  public void setNote(String note) {
    this.note = note;
  }

  public void setSplitBill(boolean splitBill) {
    this.splitBill = splitBill;
  }

  public void setMemberPoint(OrderMemberData memberPoint) {
    this.memberPoint = memberPoint;
  }

  public void setCart(StagingCart cart) {
    this.cart = cart;
  }

  /**
   * Every Order the combiner emits is handed to persistOrder; there is no take(1), so each
   * combination is saved.
   */
  @Override protected Observable<Order> createObservable() {
    return createOrderWithPoints().flatMap(persistOrder());
  }

  public Observable<Order> createOrderWithPoints() {
    stockRepository.setNotifyEnabled(false);
    // Item ids are collected up front only to query member labels; the combiner merges the cart
    // again to build the payment itself.
    List<CartItem> mergedItems = OrderGenerator.mergeStagingItems(cart);
    List<String> itemIds = new ArrayList<>();
    for (CartItem mergedItem : mergedItems) {
      itemIds.add(mergedItem.itemId);
    }

    // get member account info
    Observable<MemberAccountInfo> memberAccountObs = null;
    if (memberPoint != null) {
      memberAccountObs = memberPointRepository.getById(memberPoint.getMemberId());
    } else {
      memberAccountObs = Observable.just((MemberAccountInfo) null);
    }

    // combineLatest calls the combiner once every source has emitted and again whenever any source
    // emits later, so this body can run more than once per subscription.
    return Observable.combineLatest(stockRepository.buildObservable(),
        orderRepository.countOrders(),
        memberPointRepository.getMemberLabels(itemIds,
            MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue()),
        memberAccountObs,
        memberPointRepository.getMemberSetting(),
        new Func5<FirstSecondPair<FeeTaxSettings, ShopSettings>, Integer, List<MemberLabel>, MemberAccountInfo, MemberHeader, Order>() {
          @Override
          public Order call(FirstSecondPair<FeeTaxSettings, ShopSettings> pair, Integer newNum, List<MemberLabel> rules,
                         MemberAccountInfo memberAccountInfo,
                         MemberHeader memberHeader) {

            FeeTaxSettings feeTaxSettings = pair.first;
            ShopSettings shopSettings = pair.second;
            // inclusive follows the shop profile's vatRegistered flag, or false when there is no
            // profile; this writes into the settings object received from the interactor.
            feeTaxSettings.inclusive = shopSettings.shopProfile == null ? false : shopSettings.shopProfile.vatRegistered;

            String token = LoginSession.getOfflineToken();

            List<CartItem> itemsToPay = OrderGenerator.mergeStagingItems(cart);
            if (itemsToPay == null) {
              AppLog.logInfo("CreateOrderUsecase mStagingCart id " + cart.clientId + "itemsToPay null");
            } else {
              AppLog.logInfo("CreateOrderUsecase mStagingCart id " + cart.clientId + "itemsToPay " + itemsToPay.size());
            }

            // With no ledger supplied, the whole cart is paid as one SplitPayment built from the
            // task's fields.
            if (CreateOrderTask.this.orderGroup == null) {
              // not paying partial
              CreateOrderTask.this.orderGroup = new PaymentLedger();
              SplitPayment splitPayment = new SplitPayment(itemsToPay, paymentType,
                  BigDecimal.ZERO, BigDecimal.ZERO,
                  discount, tip, customer, note, null, promotions);
              CreateOrderTask.this.orderGroup.getPayments().add(splitPayment);
            }

            // Example: the count emits 10 and the ledger holds 3 payments, so orderNo becomes 7.
            // With a single payment it stays 10.
            int orderNo = newNum;
            if (CreateOrderTask.this.orderGroup.getPayments().size() > 1) {
              // paying partial
              orderNo -= CreateOrderTask.this.orderGroup.getPayments().size();
            }

            MemberRewardData memberRewardData = new MemberRewardData()
                    .setMemberPointRuleList(rules)
                    .applySettings(shopSettings)
                    .withPointReward(memberHeader);

            // Account info can only be non-null when memberPoint was set at subscribe time. In
            // that case the phone number becomes the reference, the name the remark, and the total
            // points the temp value.
            if (memberAccountInfo != null){
              memberPoint.setReference(memberAccountInfo.getPhoneNumber());
              memberPoint.setRemark(memberAccountInfo.getName());
              memberPoint.setTempValue(memberAccountInfo.getTotalPoint());
            }

            // The redeemed amount is memberPoint's amount only when positive; a null, zero or
            // negative amount (for example −5) is passed as zero.
            Order newOrder = OrderGenerator.generateOrder(shopSettings,
                token, feeTaxSettings, cart, orderNo, CreateOrderTask.this.orderGroup.getPayments(),
                    splitBill, (memberPoint != null && memberPoint.getAmount() != null
                            && memberPoint.getAmount().compareTo(BigDecimal.ZERO) > 0)?memberPoint.getAmount():BigDecimal.ZERO, memberRewardData);

            // Runs only for a non-split order built from at most one ledger payment. The argument
            // is orderNo plus the order's payment count minus one: for example 10 with one payment
            // gives 10, and with two gives 11.
            if (!splitBill
                    && newOrder != null
                    && CreateOrderTask.this.orderGroup.getPayments().size() <= 1) {
              orderRepository.deleteOrdersByStatus(orderNo + newOrder.content.payments.size() - 1);
            }

            // Member data is attached only when the ledger has exactly one payment. The object
            // returned by copy() is stamped with the order's client id and client time and stored
            // on the order.
            if(newOrder != null && CreateOrderTask.this.orderGroup.getPayments().size() == 1
                    && memberPoint != null) {
                OrderMemberData newPoint = memberPoint.copy();
                newPoint.setOrderCid(newOrder.clientId);
                newPoint.setClientTime(newOrder.clientTime);
                newOrder.content.member = newPoint;

                // A positive redeemed amount is added as a point method to the first active
                // payment, together with the member data's version.
                if (newPoint.getAmount() != null && newPoint.getAmount().compareTo(BigDecimal.ZERO) > 0) {
                    newOrder.content.getActivePayments().get(0)
                        .addPointMethod(newPoint.getAmount(), newPoint.getVersion());
                }
            }
            return newOrder;
          }
        });
  }

  /**
   * Two paths. If the order already has payments, a replacement payment is appended and the order
   * is emitted at once, with no repository queried. Otherwise a new order is generated from the
   * cart, and only its first payment is moved onto the existing order.
   */
  public Observable<Order> processPayment(Order existingOrder) {
    // The order already has payments: disable them and append a new one
    if (existingOrder.content.payments != null && existingOrder.content.payments.size() > 0) {
      OrderPayment newPayment = new OrderPayment();
      // The new payment is initialised before the loop disables the old ones, so initFromPayment
      // sees the first payment as it was. It then gets sequence 0.
      newPayment.initFromPayment(existingOrder.content.payments.get(0), paymentType);
      newPayment.sequence = 0;
      for(OrderPayment orderPayment: existingOrder.content.payments) {
        orderPayment.enabled = false;
        if(orderPayment.method != null) {
          orderPayment.method.enabled = false;
        }
        if(orderPayment.methods != null && !orderPayment.methods.isEmpty()) {
          for (OrderPaymentMethod orderPaymentMethod: orderPayment.methods) {
            orderPaymentMethod.enabled = false;
          }
        }

      }
      existingOrder.content.payments.add(newPayment);
      return Observable.just(existingOrder);
    }

    // Uses the same sources as createOrderWithPoints except the member account, so no account
    // details are written into memberPoint on this path.
    stockRepository.setNotifyEnabled(false);
    List<CartItem> mergedItems = OrderGenerator.mergeStagingItems(cart);
    List<String> itemIds = new ArrayList<>();
    for (CartItem mergedItem : mergedItems) {
      itemIds.add(mergedItem.itemId);
    }
    return Observable.combineLatest(
        stockRepository.buildObservable(),
        orderRepository.countOrders(),
        memberPointRepository.getMemberLabels(itemIds,
            MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue()),
        memberPointRepository.getMemberSetting(),
        new Func4<FirstSecondPair<FeeTaxSettings, ShopSettings>, Integer, List<MemberLabel>, MemberHeader, Order>() {
          @Override
          public Order call(FirstSecondPair<FeeTaxSettings, ShopSettings> pair, Integer newNum, List<MemberLabel> memberLabels, MemberHeader memberHeader) {

            FeeTaxSettings feeTaxSettings = pair.first;
            ShopSettings shopSettings = pair.second;
            feeTaxSettings.inclusive = shopSettings.shopProfile == null ? false : shopSettings.shopProfile.vatRegistered;

            String token = LoginSession.getOfflineToken();

            List<CartItem> itemsToPay = OrderGenerator.mergeStagingItems(cart);

            // Promotions are passed as null here, and no ledger is consulted.
            SplitPayment splitPayment = new SplitPayment(itemsToPay, paymentType,
                BigDecimal.ZERO, BigDecimal.ZERO,
                discount, tip, customer, note, null, null);

            MemberRewardData memberRewardData = new MemberRewardData()
                    .setMemberPointRuleList(memberLabels)
                    .applySettings(shopSettings)
                    .withPointReward(memberHeader);

            // newNum is used unadjusted because exactly one payment is passed.
            Order newOrder = OrderGenerator.generateOrder(shopSettings,
                token, feeTaxSettings, cart, newNum, Collections.singletonList(splitPayment),
                    splitBill, memberPoint != null && memberPoint.getAmount() != null
                            && memberPoint.getAmount().compareTo(BigDecimal.ZERO) > 0 ? memberPoint.getAmount() : BigDecimal.ZERO, memberRewardData);

            // If there is no existing payments for this order, set the new payments
            if(newOrder.content.payments != null && newOrder.content.payments.size() > 0) {
              // The existing payment list is replaced by a new one holding only the generated
              // first payment. If the generated order has no payments, the existing order is
              // returned unchanged.
              existingOrder.content.payments = new ArrayList<>();
              existingOrder.content.payments.add(newOrder.content.payments.get(0));
            }

            return existingOrder;
          }
        });
  }

  /**
   * For each order, the function sets it on the single shared saveOrderTask and then builds that
   * task's observable. setOrder must come first, because the observable is built from whatever
   * order the save task currently holds.
   */
  private Func1<Order, Observable<Order>> persistOrder() {
    return new Func1<Order, Observable<Order>>() {
      @Override public Observable<Order> call(final Order order) {
        return saveOrder(order);
      }

      public Observable<Order> saveOrder(final Order order) {
        saveOrderTask.setOrder(order);
        return saveOrderTask.createObservable();
      }
    };
  }
}

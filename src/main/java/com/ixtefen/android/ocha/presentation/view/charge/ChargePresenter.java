/*
 * Runs the charge screen for a cart: it loads VAT info, shop settings, the printer connection and
 * the cart pair, then commits the staging cart, prints kitchen tickets and creates the order. Bill
 * and receipt printing go through the same path. Order creation runs on the host server when the
 * app is logged in and through the local task otherwise. Each step hands off through callbacks:
 * commitStagingCart calls an UploadListener, kitchen-print results lead to finishOrderCharge or
 * error popups, and receipt printing decides whether the view finishes. Shared fields carry state
 * between these flows: cartPair, isOrderUploaded, originalCopy, printCount and printLimit,
 * hasTaxInvoice and taxSwitchOn. loadStagingCart must have delivered cartPair before the kitchen
 * printing in commitStagingCart's skip path or in chargeAndPrint can run.
 */
package com.ixtefen.android.ocha.presentation.view.charge;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.communication.event.EPaymentEvent;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.NewOrderWithCartId;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentExistInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentSucceededInteractor;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.OrderMemberUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.ViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BillPrintFunc;
import com.ixtefen.android.ocha.presentation.helper.BillStreamWithCountFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamsFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChargePresenter extends BasePresenter<ChargeView2> {
  /**
   * Cart being charged. commitStagingCart replaces its contents with the committed cart returned
   * by the server. Order creation, bill printing and checkCartAvailability all read it.
   */
  public StagingCart stagingCart;

  public interface UploadListener {
    void onUploaded();
  }

  PrintChargeReceiptTask receiptTask;

  PrintBillTask billTask;

  PrinterLoadUseCase printerEventTask;

  SubmitCartTask commitCartTask;

  PrintLabelEventUseCase printerTask;

  KitchenPrintCartTask chargeTask;

  SlaveKitchenPrintTask chargeTaskV2;

  /**
   * Receives each charged order in createChargeSubscriber and runs with it. unsubscribeAll sets it
   * to null instead of cancelling it.
   */
  CashDrawerChargeInteractor orderCache;

  StagingCartCommit stagingCartCommit;

  LoadSettingWithNotifyTask shopSettingTask;

  KitchenPrintRetryTask kitchenPrintTask;

  LoadVatStatusTask vatInfoTask;

  SoundPlayer soundPlayer;

  CreateOrderWithCartUpdateTask chargeOrderTask;

  CreateOrderWithCartTask orderAndCartTask;

  CreateOrderWithCartInHostServerTask atomicOrderAndCartTask;

  SlaveSyncTask slaveDataStore;

  GetMemberTask memberTask;

  MonitorCartUpdateFromServerTask cartEventTask;

  PaymentSucceededInteractor paymentEventTask;

  IsPaymentExistInteractor receiptSyncTask;

  CreateStagingCartTask stagingCartTask;

  CartChangeCheckTask vatSwitchTask;

  DeleteCartsTask cartUploadTask;

  OrderMemberUpdateTask dualScreenBillTask;

  ViewTypeUpdateTask dualScreenCustomerTask;

  /**
   * Copied onto each tax invoice before it is submitted. It becomes false after a receipt or bill
   * prints successfully while hasTaxInvoice is set.
   */
  private boolean originalCopy = true;
  /**
   * True until printBillReceipt first subscribes to billTask. Later calls only rebuild the
   * observable.
   */
  private boolean firstLoad = true;
  /**
   * Set to true once kitchen tickets print successfully or with no printer event. While it is
   * true, commitStagingCart and chargeAndPrint skip kitchen printing, so an order's tickets are
   * not printed again.
   */
  public boolean isOrderUploaded = false;

  /**
   * Cart pair from stagingCartTask. The kitchen print tasks use first as the current cart and
   * second as the old cart.
   */
  private FirstSecondPair<Cart, Cart> cartPair;

  private boolean vatEnabled;
  /**
   * Set by createOrder and handed to billTask as membership data. submitOrderAndCart receives its
   * own newOrder parameter, which shadows this field.
   */
  private OrderMemberData newOrder;
  private TaxInfo vatInfo;
  /**
   * Set by each printReceipt call: true when a tax invoice is printed with usePoint. Later receipt
   * and bill success handlers read it to turn off originalCopy.
   */
  private boolean hasTaxInvoice;

  /**
   * Print limit from shop settings; canPrintMore treats 0 as no limit.
   */
  private int printLimit = 0;
  /**
   * Number of successful bill prints on this screen, compared against printLimit before each bill
   * print.
   */
  private int printCount = 0;

  /**
   * Latest first value from vatSwitchTask. When it is false, commitStagingCart skips the server
   * commit.
   */
  private boolean taxSwitchOn = true;

  public ChargePresenter(ChargeView2 view) {
    super(view);
  }

  /**
   * Lets the view restore the bill print count that canPrintMore checks.
   */
  public void setPrintCount(int printCount) {
    this.printCount = printCount;
  }

  /**
   * Builds member order data with the session expiry, the cart id, zero ids, an empty string and
   * the default status. The amount and version are set only for a positive total. For example, a
   * null or 0 totalAmount leaves both as the constructor set them. The result is stored in
   * newOrder and pushed to the dual screen.
   */
  public OrderMemberData createOrder(long cartId, BigDecimal totalAmount, long amountId) {
    newOrder = new OrderMemberData(
        LoginSession.getExpiresAt(),
        cartId,
        0L, 0L, "",
        OrderStatus.ORDER_STATUS_DEFAULT.id);
    if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) > 0) {
      newOrder.setAmount(totalAmount);
      newOrder.setVersion(amountId);
    }
    bindOrder(newOrder);
    return newOrder;
  }

  /**
   * Hands the order data to the dual screen bill task and runs it.
   */
  public void bindOrder(OrderMemberData orderMemberData) {
    dualScreenBillTask.setOrderMemberData(orderMemberData);
    dualScreenBillTask.execute();
  }

  public int getPrintCount() {
    return printCount;
  }

  /**
   * VAT counts as applied only when tax info is loaded, the shop is VAT registered and VAT is
   * enabled. printReceipt uses this to choose the receipt type.
   */
  public boolean isVatApplied() {
    return vatInfo != null && vatInfo.vatRegistered && vatEnabled;
  }

  /**
   * Loads the tax info and VAT enabled flag. On failure, a toast is shown and both fields keep
   * their earlier values.
   */
  public void loadVatInfo() {
    vatInfoTask.setUseVat(true);
    vatInfoTask.subscribe(new rx.Subscriber<FirstSecondPair<TaxInfo, Boolean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_vat_info_failed));
      }

      @Override
      public void onNext(FirstSecondPair<TaxInfo, Boolean> vatInfoFirstSecondPair) {
        handleVatInfo(vatInfoFirstSecondPair);
      }

      // Both fields are stored even when the tax info is null. The view's discount is updated only
      // when tax info is present.
      private void handleVatInfo(FirstSecondPair<TaxInfo, Boolean> vatInfoFirstSecondPair) {
        vatEnabled = vatInfoFirstSecondPair.second;
        vatInfo = vatInfoFirstSecondPair.first;
        if (vatInfo != null) {
          view.setDiscount(vatInfo, vatInfo.vatRegistered && vatEnabled);
        }
      }
    });
  }

  /**
   * Caches the latest cart pair for the kitchen printing paths. No view update happens here.
   */
  public void loadStagingCart() {
    stagingCartTask.subscribe(new ViewSubscriber<FirstSecondPair<Cart, Cart>>() {
      @Override
      public void onNext(FirstSecondPair<Cart, Cart> cartCartFirstSecondPair) {
        handleCartPair(cartCartFirstSecondPair);
      }

      private void handleCartPair(FirstSecondPair<Cart, Cart> cartCartFirstSecondPair) {
        cartPair = cartCartFirstSecondPair;
      }
    });
  }

  /**
   * Subscribes with replacement so that repeated calls keep one printer subscription. Errors are
   * ignored, which leaves the split button in its last state.
   */
  public void loadPrinterConnection() {
    printerEventTask.subscribeReplacing(new rx.Subscriber<PrinterConnection>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(PrinterConnection printerConnection) {
        handlePrinterConnection(printerConnection);
      }

      // Splitting is enabled only for a connection with a non-empty connection id; that connection
      // also becomes printerTask's printer model.
      private void handlePrinterConnection(PrinterConnection printerConnection) {
        if (printerConnection != null && !StringUtils.isNullOrEmpty(printerConnection.connectionId)) {
          view.setSplitEnabled(true);
          printerTask.setPrinterModel(printerConnection);
        } else {
          view.setSplitEnabled(false);
        }
      }
    }, true);
  }

  public void setOriginalCopy(boolean originalCopy) {
    this.originalCopy = originalCopy;
  }

  /**
   * Runs printerTask with the printer model last set by loadPrinterConnection.
   */
  public void cancelPrinting() {
    printerTask.execute();
  }

  /**
   * Runs stagingCartCommit with replacement, so only the latest refresh is kept.
   */
  public void refreshVatInfo() {
    stagingCartCommit.executeReplacing(true);
  }

  /**
   * Subscribes with replacement so that reloading settings keeps a single subscriber.
   */
  public void loadShopSettings() {
    shopSettingTask.subscribeReplacing(new rx.Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(ShopSettings shopSettings) {
        handleShopSettings(shopSettings);
      }

      // A null settings object leaves the view and printLimit untouched.
      private void handleShopSettings(ShopSettings shopSettings) {
        if (shopSettings != null) {
          String roundingType = shopSettings.getSettingValue(ShopSettingField.ROUNDING_TYPE);
          String roundingUnit = shopSettings.getSettingValue(ShopSettingField.ROUNDING_INTERVAL);

          view.showMessage(roundingType, roundingUnit);
          view.setPrintingEnabled(shopSettings.isPrintCartIssueBillEnabled());

          // Airpay items are passed only when the linking feature is on and misc settings exist;
          // otherwise the view gets null with the flag.
          boolean airpayLinkingAccEnabled = shopSettings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id);
          List airpayItems = (airpayLinkingAccEnabled &&
              shopSettings.miscSettings != null) ? (shopSettings.getAirpaySettings()) : null;
          view.setItems(airpayItems, airpayLinkingAccEnabled);
          printLimit = shopSettings.getPrintTimesLimit();
        }
      }
    }, true);
  }

  /**
   * Starts a cash or direct charge. The isLoading check ignores a second tap while a charge is
   * running. The staging cart is committed, with kitchen tickets printed as a note-only copy,
   * before the order is created in the listener.
   */
  public void submitOrderAndCart(final Activity activity, final BigDecimal cash,
                                 final BigDecimal change, final boolean usePoint, final OrderPaymentType paymentMethod,
                                 final TaxInvoice taxInvoice, final boolean printReceipt, final String billNo,
                                 final boolean completeOrder, OrderMemberData newOrder) {
    if (view.isLoading()) {
      return;
    }
    view.setLoadingVisible(true);
    // The invoice takes the current originalCopy before any network work.
    if (taxInvoice != null) {
      taxInvoice.originalCopy = originalCopy;
    }

    commitStagingCart(activity, new UploadListener() {
      @Override
      public void onUploaded() {
        createOrderAndCart(activity, cash, change, usePoint, paymentMethod, taxInvoice,
            printReceipt, billNo, completeOrder, newOrder);
      }
    }, true, true);
  }

  /**
   * Commits the staging cart, then optionally prints kitchen tickets, and finally calls
   * listener.onUploaded(). When the tax switch is off or the cart isn't saved yet, the commit is
   * skipped and the last loaded cart pair is printed as-is. isOrderUploaded stops kitchen tickets
   * from printing twice for the same order.
   */
  public void commitStagingCart(final Activity activity, final UploadListener listener,
                                final boolean requestPrint, final boolean copyBill) {
    // The skip path still prints kitchen tickets from the cached cartPair when printing is
    // requested. It builds a CartPair with an empty list, which the kitchen print reads like a
    // committed result.
    if (!taxSwitchOn || stagingCart == null || !stagingCart.isPersisted()) {
      if (requestPrint && !isOrderUploaded && cartPair != null) {
        final CartPair cartPairChange = new CartPair(new ArrayList<>(), cartPair.first, cartPair.second);
        PermissionUtils.requireBluetoothScan(activity, () -> runKitchenTicket(activity, listener, cartPairChange, copyBill), null);
      } else {
        listener.onUploaded();
      }
      return;
    }

    AppLog.logInfo("commitStagingCart");
    // The commit task is set to emit once, for the cart set just below.
    commitCartTask.setOneShot(true);
    commitCartTask.setStagingCart(stagingCart);
    commitCartTask.subscribe(new rx.Subscriber<CartPair>() {
      @Override
      public void onCompleted() {
      }

      // On failure the listener is never called, so the order is not created. Only a lost host
      // connection gets an error message; other errors just hide loading.
      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.setLoadingVisible(false);
        if(e instanceof HostSvrConnectLostException){
          MessageHelper.showError(e);
        }
      }

      @Override
      public void onNext(CartPair cartPair) {
        handleCartPair(cartPair);
      }

      // The local staging cart is reset and refilled from the server's committed cart, so later
      // order creation uses the saved state.
      private void handleCartPair(CartPair cartPair) {
        if (cartPair != null && cartPair.getFirst() != null) {
          stagingCart.reset();
          stagingCart.copyFromCart(cartPair.getFirst());
        }
        // If cartPair itself is null, the upload and the kitchen print are skipped.
        if (cartPair != null) {
          // The committed cart is passed as a one-element list to cartUploadTask.
          cartUploadTask.executeWithCarts(Collections.singletonList(cartPair.getFirst()));
        }

        if (requestPrint && !isOrderUploaded && cartPair != null) {
          PermissionUtils.requireBluetoothScan(activity, () -> runKitchenTicket(activity, listener, cartPair, copyBill), null);
        } else {
          listener.onUploaded();
        }
      }
    });
  }

  /**
   * Prints kitchen tickets for the cart change. Logged-in sessions use chargeTaskV2 and others use
   * chargeTask. The cart pair's second cart is set as the old cart so the task can compare against
   * it. copyBill is passed as the note-only flag.
   */
  private void printKitchenTicket(final Activity activity, final UploadListener listener, final CartPair cartPairChange, boolean copyBill) {
    final BasePrintTask task = OchaApp.getInstance().isLoggedIn() ? chargeTaskV2 : chargeTask;
    task.buildObservable();
    task.setSingleStreamListener(new ReceiptStreamFunc());
    task.setListListener(new ReceiptStreamListFunc());
    task.setBatchListener(new PrintStreamsFunc());
    task.setNoteOnly(copyBill);
    task.setOldCart(cartPairChange.getSecond());
    task.setCart(cartPairChange.getFirst());
    task.subscribe(new rx.Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logVerbose("Charge flow printKitchen:" + e.getMessage());
        // An error is handled like a failed print with no batch result, so a retry goes through
        // printKitchenTicket again.
        handleKitchenResult(activity, listener, copyBill, cartPairChange, null);
      }

      @Override
      public void onNext(KitchenBatchPrintingResultData printKitchenResult) {
        handleKitchenPrintResult(printKitchenResult);
      }

      public void handleKitchenPrintResult(KitchenBatchPrintingResultData result) {
        final PrinterEvent event = (result == null) ? null : result.getPrinterEvent();
        AppLog.logDebug("KitchenPrinter done print: %s... generate order", event);
        // A missing printer event counts as success, so the flow continues and tickets are marked
        // as printed.
        if (event == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
          isOrderUploaded = true;
          listener.onUploaded();
        } else {
          handleKitchenResult(activity, listener, copyBill, cartPairChange, result);
        }
      }
    });
  }

  /**
   * Wrapper that returns Void so it can serve as the lambda body for requireBluetoothScan.
   */
  private Void runKitchenTicket(Activity activity, UploadListener listener, CartPair cartPairChange, boolean copyBill) {
    printKitchenTicket(activity, listener, cartPairChange, copyBill);
    return null;
  }

  /**
   * Retries a failed kitchen batch through kitchenPrintTask. The failed batch result is given to
   * the task so it can retry that batch.
   */
  public void printKitchenOrder(Activity activity, UploadListener listener, boolean copyBill,
                                CartPair cPair, KitchenBatchPrintingResultData errorResult) {
    view.setLoadingVisible(true);
    kitchenPrintTask.setBatchResult(errorResult);
    kitchenPrintTask.subscribe(new rx.Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onNext(KitchenBatchPrintingResultData printKitchenResult) {
        handleKitchenPrintResult(printKitchenResult);
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        // On error the same errorResult is kept, so the popup offers another batch retry.
        handleKitchenResult(activity, listener, copyBill, cPair, errorResult);
      }

      private void handleKitchenPrintResult(KitchenBatchPrintingResultData printKitchenResult) {
        final PrinterEvent event = (printKitchenResult == null) ? null : printKitchenResult.getPrinterEvent();
        AppLog.logDebug("KitchenPrinter done print: %s... generate order", event);
        if (event == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
          isOrderUploaded = true;
          listener.onUploaded();
        } else {
          handleKitchenResult(activity, listener, copyBill, cPair, printKitchenResult);
        }
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  /**
   * The error popup appears only when the app reports an expired session. Otherwise the listener
   * is called at once and the charge continues without the tickets.
   */
  private void handleKitchenResult(Activity activity,
                                   UploadListener listener,
                                   boolean copyBill,
                                   CartPair cPair,
                                   KitchenBatchPrintingResultData errorResult) {
    if (!OchaApp.getInstance().isSessionExpired()) {
      listener.onUploaded();
      return;
    }
    MessageHelper.showKitchenPrintingErrorPopup(view.getChargeContext(), null, errorResult, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // With no batch result or a logged-in session, retry reruns the whole kitchen print.
            // Otherwise only the failed batch is retried after the Bluetooth permission check.
            if (errorResult == null || OchaApp.getInstance().isLoggedIn()) {
              printKitchenTicket(activity, listener, cPair, copyBill);
            } else {
              PermissionUtils.requireBluetoothScan(activity, () -> runPrintKitchenOrder(activity, listener, copyBill, cPair, errorResult), null);
            }
          }

          private Void runPrintKitchenOrder(Activity activity, UploadListener listener, boolean copyBill, CartPair cPair, KitchenBatchPrintingResultData errorResult) {
            printKitchenOrder(activity, listener, copyBill, cPair, errorResult);
            return null;
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Skip continues the charge without printing.
            listener.onUploaded();
          }
        });
  }

  /**
   * Creates the order after the commit. Logged-in sessions use the host server task; other
   * sessions use the local task. Both tasks read the staging cart that commitStagingCart just
   * refilled, and both report to the same charge subscriber.
   */
  private void createOrderAndCart(Activity activity, BigDecimal cash, BigDecimal change, boolean usePoint, OrderPaymentType paymentMethod, TaxInvoice taxInvoice, boolean printReceipt, String billNo, boolean completeOrder, OrderMemberData newOrder) {
    if (OchaApp.getInstance().isLoggedIn()) {
      AppLog.logInfo("ChargePresenter atomicOrderAndCartTask mStagingCart id " + stagingCart.clientId);
      atomicOrderAndCartTask.createOrder(cash, change, paymentMethod, taxInvoice, billNo, newOrder, stagingCart);
      final rx.Subscriber<NewOrderWithCartId> subscriber = createChargeSubscriber(activity, usePoint, taxInvoice, printReceipt, completeOrder);
      atomicOrderAndCartTask.subscribe(subscriber);
    } else {
      orderAndCartTask.createOrder(cash, change, paymentMethod, taxInvoice, billNo, newOrder, stagingCart);
      // The cart is updated with the order unless a tax invoice is printed with the receipt. For
      // example, a non-null invoice with printReceipt true gives updateCart false.
      final boolean updateCart = taxInvoice == null || !printReceipt;
      orderAndCartTask.setWithCartUpdate(updateCart);
      AppLog.logInfo("ChargePresenter orderAndCartTask mStagingCart id " + stagingCart.clientId);
      final rx.Subscriber<NewOrderWithCartId> subscriber = createChargeSubscriber(activity, usePoint, taxInvoice, printReceipt, completeOrder);
      orderAndCartTask.subscribe(subscriber);
    }
  }

  /**
   * Charges an existing order and always requests a receipt print.
   */
  public void chargeOrder(Activity activity, Order order, TaxInvoice taxInvoice, boolean usePoint, boolean completeOrder) {
    placeOrder(activity, order, taxInvoice, usePoint, true, completeOrder);
  }

  /**
   * Applies the invoice to an existing order and charges it through chargeOrderTask. isLoading
   * blocks repeated calls while a charge runs.
   */
  private void placeOrder(final Activity activity, final Order order, TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
    if (view.isLoading()) {
      return;
    }
    view.setLoadingVisible(true);
    TaxInvoice oldInvoice = null;
    // With usePoint and at least one payment, the first payment's old invoice is saved. The new
    // invoice, if there is one, is linked to that payment and order and stamped with originalCopy
    // before it replaces the old one.
    if (usePoint && order != null && order.content != null && order.content.payments != null
        && !order.content.payments.isEmpty()) {
      final OrderPayment orderPayment = order.content.payments.get(0);
      if (orderPayment != null) {
        oldInvoice = orderPayment.taxInvoice;
        if (taxInvoice != null) {
          taxInvoice.orderPaymentId = orderPayment.clientId;
          taxInvoice.orderId = order.clientId;
          taxInvoice.originalCopy = originalCopy;
        }
        orderPayment.taxInvoice = taxInvoice;
      }
    }

    // The invoice flow runs only when there is an invoice and usePoint is set. Any other
    // combination uses the base flow, which just applies the order and cart.
    if (taxInvoice != null && usePoint) {
      chargeOrderTask.prepareOrder(order, taxInvoice, oldInvoice, stagingCart);
      chargeOrderTask.setUseBaseFlow(false);
    } else {
      chargeOrderTask.applyOrderAndCart(order, stagingCart);
      chargeOrderTask.setUseBaseFlow(true);
    }
    chargeOrderTask.subscribe(new rx.Subscriber<NewOrderWithCartId>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.setLoadingVisible(false);
        if (CommonUtils.isNoNetworkException(e)) {
          MessageHelper.showToast(R.string.oc_error_network);
        } else {
          MessageHelper.showToast(R.string.oc_label_something_went_wrong);
        }
      }

      @Override
      public void onNext(NewOrderWithCartId newOrderWithCartId) {
        handleChargeResult(newOrderWithCartId);
      }

      // Missing results and results without an uploaded order both count as failures. The toast
      // then depends on whether the network is currently available.
      private void handleChargeResult(NewOrderWithCartId newOrderWithCartId) {
        view.setLoadingVisible(false);

        Order newOrder = (newOrderWithCartId == null) ? null : newOrderWithCartId.getOrder();
        boolean isFailed = (newOrderWithCartId == null) ||
            (newOrderWithCartId.getUploadedOrder() == null);
        if (isFailed || newOrder == null) {

          if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showToast(R.string.oc_error_network);
          } else {
            MessageHelper.showToast(R.string.oc_label_something_went_wrong);
          }

        } else {

          TaxInvoice newInvoice = taxInvoice; // set updated invoice copy
          if (newInvoice != null) {
            // The invoice is looked up again by client id in the returned order, so the printed
            // copy matches what was saved.
            newInvoice = OrderGenerator.findTaxInvoice(taxInvoice.clientId, newOrder);
          }

          // When no receipt is printed, the view finishes only if completeOrder is set.
          if (printReceipt) {
            final Order finalOrder = newOrder;
            final TaxInvoice finalInvoice = newInvoice;
            PermissionUtils.requireBluetoothScan(activity, () -> runPrintReceipt(finalOrder, finalInvoice, usePoint, completeOrder), null);
          } else if (completeOrder) {
            view.finish();
          }

        }
      }

      private Void runPrintReceipt(Order finalOrder, TaxInvoice finalInvoice, boolean usePoint, boolean completeOrder) {
        printReceipt(finalOrder.clientId, finalOrder, finalInvoice, usePoint, completeOrder);
        return null;
      }
    });
  }

  /**
   * Final step after kitchen printing. An order with an invoice and usePoint goes back through
   * placeOrder to save and print the invoice. An order with printReceipt gets a receipt after the
   * Bluetooth permission check. Every other case closes the view.
   */
  private void finishOrderCharge(Activity activity, Order order, TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
    if (order != null && taxInvoice != null && usePoint) {
      placeOrder(activity, order, taxInvoice, true, printReceipt, completeOrder);
    } else if (order != null && printReceipt) {
      PermissionUtils.requireBluetoothScan(activity, () -> runPrintReceipt(order, taxInvoice, usePoint, completeOrder), null);
    } else {
      view.finish();
    }
  }

  /**
   * Wrapper that returns Void for the permission callback.
   */
  private Void runPrintReceipt(Order order, TaxInvoice taxInvoice, boolean usePoint, boolean completeOrder) {
    printReceipt(order.clientId, order, taxInvoice, usePoint, completeOrder);
    return null;
  }

  /**
   * Retries a failed kitchen batch during the order flow, then finishes the charge on success. A
   * null event or null state counts as success.
   */
  private void printOrderReceipt(Activity activity, KitchenBatchPrintingResultData errorResult, Order newOrder,
                                 TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
    kitchenPrintTask.setBatchResult(errorResult);
    kitchenPrintTask.subscribeReplacing(new ViewSubscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onNext(KitchenBatchPrintingResultData printKitchenResult) {
        final PrinterEvent event = (printKitchenResult == null) ? null : printKitchenResult.getPrinterEvent();
        if (event == null || event.getState() == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
          finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
        } else {
          handleReceiptError(activity, printKitchenResult, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
        }
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        // When the session is not expired, an error still finishes the charge. Only an expired
        // session leads to the error popup.
        if (!OchaApp.getInstance().isSessionExpired()) {
          finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
          return;
        }
        handleReceiptError(activity, errorResult, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
      }

    }, true);
  }

  /**
   * Shows the kitchen error popup for the order flow. It uses the cart of the failed job when the
   * result has one. Retry reruns printOrderReceipt and skip finishes the charge.
   */
  private void handleReceiptError(Activity activity, KitchenBatchPrintingResultData errorResult, Order newOrder,
                                  TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
    if (!OchaApp.getInstance().isSessionExpired()) {
      finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
      return;
    }

    Cart cart = (errorResult == null || errorResult.getFailedJob() == null)
        ? null : errorResult.getFailedJob().cart;

    MessageHelper.showKitchenPrintingErrorPopup(view.getChargeContext(), cart, errorResult, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PermissionUtils.requireBluetoothScan(activity, () -> runPrintOrderReceipt(activity, errorResult, newOrder, taxInvoice, usePoint, printReceipt, completeOrder), null);
          }

          private Void runPrintOrderReceipt(Activity activity, KitchenBatchPrintingResultData errorResult, Order newOrder, TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
            printOrderReceipt(activity, errorResult, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
            return null;
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
          }
        });
  }

  /**
   * Handles an error from the kitchen print in chargeAndPrint. When the session is not expired,
   * the view just finishes, without a receipt. The popup shows cartPair.first, or second when
   * first is null. Retry reruns chargeAndPrint.
   */
  private void retryChargeWithCart(Activity activity, Order newOrder, TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
    if (!OchaApp.getInstance().isSessionExpired()) {
      view.finish();
      return;
    }

    Cart cart = (cartPair.first != null) ? cartPair.first : cartPair.second;
    MessageHelper.showKitchenPrintingErrorPopup(view.getChargeContext(), cart, null, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PermissionUtils.requireBluetoothScan(activity, () -> runChargeAndPrint(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder), null);
          }

          private Void runChargeAndPrint(Activity activity, Order newOrder, TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
            chargeAndPrint(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
            return null;
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
          }
        });
  }

  /**
   * Prints note-only kitchen tickets for an existing order, then finishes the charge through
   * finishOrderCharge. The ticket print is skipped when no cart pair is loaded or tickets were
   * already printed.
   */
  public void chargeAndPrint(Activity activity, Order newOrder, TaxInvoice taxInvoice, boolean usePoint, boolean printReceipt, boolean completeOrder) {
    if (view.isLoading()) {
      return;
    }
    // The member data is updated from its own content before printing.
    if (newOrder.content != null && newOrder.hasMember()) {
      newOrder.content.member.updateFrom(newOrder.content.member);
    }

    if (cartPair != null && !isOrderUploaded) {
      view.setLoadingVisible(true);
      FirstSecondPair<Cart, Cart> cPair = cartPair;
      BasePrintTask task = OchaApp.getInstance().isLoggedIn() ? chargeTaskV2 : chargeTask;
      task.buildObservable();
      task.setNoteOnly(true);
      task.setSingleStreamListener(new ReceiptStreamFunc());
      task.setListListener(new ReceiptStreamListFunc());
      task.setOldCart(cPair.second);
      task.setCart(cPair.first);

      if (newOrder.content != null) {
        final List<OrderPayment> paymentList = newOrder.content.payments;
        if (paymentList != null && !paymentList.isEmpty()) {
          // One queue slot per payment of the order, as the split payment screen passes its
          // payment count.
          task.setQueueStart(paymentList.size());
        }
      }
      // Subscribes with replacement so that a repeated call keeps one kitchen print subscriber.
      task.subscribeReplacing(new ViewSubscriber<KitchenBatchPrintingResultData>() {
        @Override
        public void onNext(KitchenBatchPrintingResultData printKitchenResult) {
          handleChargeAndPrint(printKitchenResult);
        }

        @Override
        public void onError(Throwable e) {
          AppLog.logException(e);
          view.setLoadingVisible(false);
          retryChargeWithCart(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
        }

        public void handleChargeAndPrint(KitchenBatchPrintingResultData printKitchenResult) {
          view.setLoadingVisible(false);

          final PrinterEvent event = (printKitchenResult == null) ? null : printKitchenResult.getPrinterEvent();
          // A missing event or state counts as success. isOrderUploaded is then set so a later
          // call goes straight to finishOrderCharge.
          if (event == null || event.getState() == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
            isOrderUploaded = true;
            finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
          } else {
            handleReceiptError(activity, printKitchenResult, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);
          }
        }
      }, true);

    } else {

      finishOrderCharge(activity, newOrder, taxInvoice, usePoint, printReceipt, completeOrder);

    }
  }

  /**
   * Builds the subscriber for both order creation tasks. Errors are mapped to messages. Results
   * are cached and shown, and may go on to print a receipt.
   */
  private rx.Subscriber<NewOrderWithCartId> createChargeSubscriber(final Activity activity, final boolean usePoint, final TaxInvoice taxInvoice, final boolean printReceipt, final boolean completeOrder) {
    return new rx.Subscriber<NewOrderWithCartId>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.setLoadingVisible(false);
        AppLog.logException(e);

        if (CommonUtils.isNoNetworkException(e)) {
          MessageHelper.showToast(R.string.oc_error_network);
        } else if (e instanceof HostSvrConnectLostException) {
          MessageHelper.showError(e);
        } else if (e instanceof HostErrorException &&
            ((HostErrorException) e).getErrorCode() == 13) { // host reports outdated data
          // Slave sync is turned off and rerun with replacement before the dialog. Confirming the
          // dialog closes the screen.
          slaveDataStore.setEnabled(false);
          slaveDataStore.executeReplacing(true);
          MessageHelper.showDialogWithCallback(view.getChargeContext(), R.string.oc_error_data_outdated, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              view.finish();
            }
          });
        } else {
          MessageHelper.showToast(R.string.oc_label_something_went_wrong);
        }

        view.setLoadingVisible(false);
      }

      @Override
      public void onNext(NewOrderWithCartId newOrderWithCartId) {
        handleChargeSubscriberResult(newOrderWithCartId);
      }

      // A failure is counted only when a result arrives without an uploaded order. A null result
      // is not counted as a failure, and its order is null.
      private void handleChargeSubscriberResult(NewOrderWithCartId newOrderWithCartId) {
        Order newOrder = (newOrderWithCartId == null) ? null : newOrderWithCartId.getOrder();
        boolean isFailed = (newOrderWithCartId != null) &&
            (newOrderWithCartId.getUploadedOrder() == null);

        if (newOrder != null) { // cache charged order data
          view.setOrder(newOrder);
          orderCache.setOrder(newOrder);
          orderCache.executeReplacing(false);
        }

        if (isFailed) {

          if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showToast(R.string.oc_error_network);
          } else {
            MessageHelper.showToast(R.string.oc_label_something_went_wrong);
          }

        } else {

          // The receipt is printed only for a saved order with usePoint. That path returns early
          // and leaves the loading state to printReceipt.
          if (newOrder != null && usePoint) {

            TaxInvoice newInvoice = taxInvoice; // set updated invoice copy
            if (newInvoice != null) {
              newInvoice = OrderGenerator.findTaxInvoice(taxInvoice.clientId, newOrder);
            }
            final Order finalOrder = newOrder;
            final TaxInvoice finalInvoice = newInvoice;
            PermissionUtils.requireBluetoothScan(activity, () -> runPrintReceipt(finalOrder, finalInvoice, printReceipt, completeOrder), null);
            return;

          }
        }
        // Without usePoint the screen closes after the order is created. With usePoint and no
        // printable order, the screen stays open and only loading is hidden.
        if (!usePoint) {
          view.finish();
        }
        view.setLoadingVisible(false);
      }

      private Void runPrintReceipt(Order finalOrder, TaxInvoice finalInvoice, boolean usePoint, boolean completeOrder) {
        printReceipt(finalOrder.clientId, finalOrder, finalInvoice, usePoint, completeOrder);
        return null;
      }
    };
  }

  /**
   * Prints the payment receipt and, when completeOrder is set, closes the screen after success or
   * when the user cancels. Receipts without a tax invoice are limited by the first payment's
   * printing count.
   */
  public void printReceipt(final String clientId, final Order order, final TaxInvoice taxInvoice, final boolean usePoint, final boolean completeOrder) {
    int paymentSequence = 0;
    hasTaxInvoice = taxInvoice != null && usePoint;
    if (order != null && !hasTaxInvoice) {
      final OrderPayment orderPayment = order.content.payments.get(0);
      paymentSequence = (orderPayment != null) ? orderPayment.sequence : 0;
      // For example, with printLimit 2, a non-owner and printingCount 2, canPrintMore is false.
      // The time error is shown, the view finishes when completeOrder is set, and nothing is
      // printed.
      if (orderPayment != null && !canPrintMore(orderPayment.printingCount)) {
        view.showPrintingTimeError();
        if (completeOrder) {
          view.finish();
        }
        view.setLoadingVisible(false);
        return;
      }
    }
    // The observable is rebuilt before the setters run, so each print uses this call's values.
    receiptTask.buildObservable();
    // The data source flag follows the current network state.
    receiptTask.setDataSourceFlag(NetworkUtils.isNetworkAvailable());
    receiptTask.setClientId(clientId);
    receiptTask.setOrder(order);
    // The receipt type is 2 when VAT is applied and usePoint is set, 1 when VAT is applied without
    // usePoint, and 0 when VAT is not applied.
    receiptTask.setReceiptType(isVatApplied() ? usePoint ? 2 : 1 : 0);
    // The app language is passed through setOrderNo.
    receiptTask.setOrderNo(OchaApp.getInstance().getLanguage());
    receiptTask.setPrintCount(paymentSequence);
    // Recording the charge is skipped when a tax invoice is printed.
    receiptTask.setSkipRecordCharge(hasTaxInvoice);
    receiptTask.setPrintDataSupplier(new BillStreamWithCountFunc(paymentSequence, 2));
    view.setLoadingVisible(true);
    receiptTask.subscribeReplacing(new rx.Subscriber<PrinterEvent>() {
      @Override
      public void onCompleted() {
      }

      // Retry calls printReceipt with the same arguments. Cancel closes the screen only when
      // completeOrder is set.
      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showPrintingErrorPopup(view.getChargeContext(), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            printReceipt(clientId, order, taxInvoice, usePoint, completeOrder);
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (completeOrder) {
              view.finish();
            }
          }
        });
      }

      @Override
      public void onNext(PrinterEvent event) {
        handlePrintReceiptResult(event);
      }

      private void handlePrintReceiptResult(PrinterEvent event) {
        view.setLoadingVisible(false);
        if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
          // After an invoice prints, originalCopy turns false, so later invoices go out with
          // originalCopy false.
          if (hasTaxInvoice) {
            originalCopy = false;
          }
          if (completeOrder) {
            view.finish();
          }
        } else {
          MessageHelper.showPrintingErrorPopup(view.getChargeContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              printReceipt(clientId, order, taxInvoice, usePoint, completeOrder);
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (completeOrder) {
                view.finish();
              }
            }
          });
        }
      }
    }, true);
  }

  /**
   * Prints the bill after committing the staging cart. Kitchen tickets are printed as full
   * tickets, since copyBill is false. Loading is shown before the commit starts.
   */
  public void printBill(final Activity activity, final boolean isReprint) {
    view.setLoadingVisible(true);
    commitStagingCart(activity, () -> checkPermissionAndPrint(activity, isReprint), true, false);
  }

  private void checkPermissionAndPrint(Activity activity, boolean isReprint) {
    PermissionUtils.requireBluetoothScan(activity, () -> runPrintBill(activity, isReprint), null);
  }

  private Void runPrintBill(Activity activity, boolean isReprint) {
    printBillReceipt(activity, isReprint);
    return null;
  }

  /**
   * Owners always pass. A printLimit of 0 means no limit. For example, with printLimit 3, a count
   * of 2 passes and a count of 3 fails.
   */
  private boolean canPrintMore(int printCount) {
    return (LoginSession.getRoleType().isOwner() || printLimit == 0 || printCount < printLimit);
  }

  /**
   * Checks the bill print limit, configures billTask from the staging cart and member data, and
   * prints. Only the first call subscribes. Later calls rebuild the observable and use the
   * existing subscriber, whose retry actions keep the activity and isReprint of that first call.
   */
  private void printBillReceipt(final Activity activity, final boolean isReprint) {
    if (!canPrintMore(printCount)) {
      view.setLoadingVisible(false);
      view.showPrintingTimeError();
      return;
    }
    billTask.setBillId(OchaApp.getInstance().getLanguage());
    billTask.setBillFormatter(new BillPrintFunc());
    billTask.setMembership(newOrder);
    billTask.setReprint(isReprint);
    billTask.setPrintSource("ocha_pos_charge");
    billTask.setStagingCart(stagingCart);

    // The logo for the bill is opened from raw resources and passed to the task only when the
    // stream is not null.
    final InputStream ins = OchaApp.getInstance().getBaseContext().getResources()
        .openRawResource(ShopeePayUtilsKt.getLogoOnBillResId());
    if (ins != null) {
      billTask.setOrder(new ChargeError(ins));
    }

    // Only the first call subscribes
    if (!firstLoad) {
      billTask.buildObservable();
      return;
    }
    firstLoad = false;
    billTask.subscribe(new rx.Subscriber<PrinterEvent>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.setLoadingVisible(false);
        MessageHelper.showPrintingErrorPopup(view.getChargeContext(), v -> retryPrintBill(activity, isReprint, v), null);
      }

      @Override
      public void onNext(PrinterEvent printerEvent) {
        handlePrintBillEvent(printerEvent);
      }

      private void retryPrintBill(Activity activity, boolean isReprint, View view) {
        printBillReceipt(activity, isReprint);
      }

      private void handlePrintBillEvent(PrinterEvent printerEvent) {
        view.setLoadingVisible(false);
        // An offline device shows a toast even when the print succeeds.
        if (printerEvent != null && printerEvent.deviceOffline) {
          MessageHelper.showToast(R.string.oc_error_get_qr_dynamic);
        }
        if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
          if (hasTaxInvoice) {
            originalCopy = false;
          }
          // Only successful prints count toward printLimit.
          printCount++;
        }
        // The retry popup is shown only when the session is expired. Otherwise a failed print ends
        // silently with loading hidden.
        if (printerEvent == null || printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
          if (OchaApp.getInstance().isSessionExpired()) {
            MessageHelper.showPrintingErrorPopup(view.getChargeContext(), v -> reprintBill(activity, isReprint, v), null);
          }
        }
      }

      private void reprintBill(Activity activity, boolean isReprint, View view) {
        printBillReceipt(activity, isReprint);
      }
    });
  }

  public void playChargeSound() {
    soundPlayer.play(OchaApp.getInstance().getApplicationContext(), R.raw.charge);
  }

  public void stopChargeSound() {
    soundPlayer.stop(OchaApp.getInstance().getApplicationContext(), R.raw.charge);
  }

  /**
   * Loads a member account and gives it to the view. Errors are ignored.
   */
  public void loadMembership(long id) {
    memberTask.setMemberId(id);
    memberTask.subscribeReplacing(new rx.Subscriber<MemberAccountInfo>() {
      @Override
      public void onNext(MemberAccountInfo memberAccountInfo) {
        handleMember(memberAccountInfo);
      }

      private void handleMember(MemberAccountInfo memberAccountInfo) {
        view.onMemberSelected(memberAccountInfo);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }
    }, true);
  }

  /**
   * Cancels the cart update subscription that checkCartAvailability starts.
   */
  public void resetCartEvents() {
    cartEventTask.cancel();
  }

  /**
   * Watches server cart updates for the cart with this client id. Only the first matching cart is
   * checked. For a match, at most one message is sent to the view, in this order: disabled cart,
   * unweighed item, changed total. Totals are compared with compareTo, so 100.00 and 100.0 count
   * as equal and produce no message.
   */
  public void checkCartAvailability(final String clientId) {
    cartEventTask.subscribe(new rx.Subscriber<CartEvent>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
      }

      @Override
      public void onNext(CartEvent cartEvent) {
        handleCartEvent(cartEvent);
      }

      private void handleCartEvent(CartEvent cartEvent) {
        if (cartEvent != null && cartEvent.carts != null) {
          for (Cart cart : cartEvent.carts) {
            if (cart.clientId.equals(clientId)) {
              if (!cart.enabled) {
                view.onPaymentDone(R.string.oc_label_no_item_checking);
              } else if (cart.hasZeroWeightItem()) {
                view.onPaymentDone(R.string.oc_label_unweight_item_checking);
              } else if (stagingCart.totalDisplay.compareTo(cart.totalPrice) != 0) {
                view.onPaymentDone(R.string.oc_label_cart_updated_from_another_device);
              }
              return;
            }
          }
        }
      }
    });
  }

  /**
   * Reacts to payment events paired with their order; pairs with no event are ignored.
   */
  public void observePaymentEvents() {
    paymentEventTask.subscribe(new ViewSubscriber<kotlin.Pair<? extends EPaymentEvent, ? extends Order>>() {
      @Override
      public void onNext(kotlin.Pair<? extends EPaymentEvent, ? extends Order> eListPair) {
        handlePaymentEvent(eListPair);
      }

      private void handlePaymentEvent(kotlin.Pair<? extends EPaymentEvent, ? extends Order> eListPair) {
        if (eListPair != null && eListPair.getFirst() != null) {
          // Successful payments update the order, and the payment UI is reset only when the event
          // came from the charge page. Any other status shows the split result with its message in
          // English and in the local language.
          if (eListPair.getFirst().payment.getPaymentStatus() == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) {
            view.setOrder(eListPair.getSecond());
            if (eListPair.getFirst().purpose == EPaymentEvent.PurposeType.CHARGE_PAGE) {
              view.resetPayment();
            }
          } else {
            view.showSplitResult(eListPair.getFirst().payment.getPaymentStatus(),
                eListPair.getFirst().payment.getPaymentMessage(),
                eListPair.getFirst().payment.getPaymentMessageLocalize());
          }
        }
      }
    });
  }

  /**
   * Tracks the tax switch. Only the pair's first value is kept, in taxSwitchOn. That value decides
   * whether commitStagingCart commits to the server.
   */
  public void observeTaxSwitch() {
    vatSwitchTask.subscribe(new ViewSubscriber<FirstSecondPair<Boolean, Boolean>>() {
      @Override
      public void onNext(FirstSecondPair<Boolean, Boolean> pair) {
        super.onNext(pair);
        handleTaxSwitch(pair);
      }

      private void handleTaxSwitch(FirstSecondPair<Boolean, Boolean> pair) {
        taxSwitchOn = pair.first;
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    });
  }

  /**
   * Sets the payment client id on receiptSyncTask and runs it.
   */
  public void setReceiptNumber(String number) {
    receiptSyncTask.setPaymentCid(number);
    receiptSyncTask.execute();
  }

  /**
   * Sends the given view type to the customer-facing dual screen.
   */
  public void updateDualScreen(int viewType) {
    AppLogger.INSTANCE.debug("ChargePresenter", "dualScreenViewUpdate");
    dualScreenCustomerTask.setViewType(viewType);
    dualScreenCustomerTask.execute();
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();

    // The receipt number is set to "0" and the task runs before it is cancelled below.
    setReceiptNumber("0");

    receiptTask.cancel();
    billTask.cancel();
    printerEventTask.cancel();
    commitCartTask.cancel();
    printerTask.cancel();
    chargeTask.cancel();
    chargeTaskV2.cancel();
    kitchenPrintTask.cancel();
    stagingCartCommit.cancel();
    shopSettingTask.cancel();
    vatInfoTask.cancel();
    chargeOrderTask.cancel();
    orderAndCartTask.cancel();
    atomicOrderAndCartTask.cancel();
    orderCache = null;
    slaveDataStore.cancel();
    cartEventTask.cancel();
    memberTask.cancel();
    paymentEventTask.cancel();
    stagingCartTask.cancel();
    receiptSyncTask.cancel();
    cartUploadTask.cancel();
    vatSwitchTask.cancel();
    dualScreenCustomerTask.cancel();
    dualScreenBillTask.cancel();
  }
}

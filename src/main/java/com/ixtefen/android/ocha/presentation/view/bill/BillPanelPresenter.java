/*
 * Runs the bill panel of the point-of-sale cart screen. It keeps the staging cart the view shows,
 * builds and submits orders, splits bills, sends kitchen and label tickets, prints customer bills,
 * and loads shop, printer and membership settings. Data comes in through one subscription to the
 * staging cart stream, which stores the latest cart in currentCart. saveCart, printBill,
 * printAndFinish, openTableOrder, submitNote and checkKitchenPrinter all read that field, so
 * subscribeCartUpdates has to deliver a cart before they run. maxPrintCount, from
 * loadShopSettings, and the printer flags, from loadPrinterSettings, gate printing and the kitchen
 * button. Every background task is cancelled in unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.bill.task.CartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.SplitBillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.SplitResult;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartByTable;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.PlainCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetDineTypeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetStagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SyncStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderEventTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.AddOrUpdateMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentDeletedInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterCollection;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BillPrintFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamsFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionPresenter;
import com.ochapos.vn.R;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BillPanelPresenter extends DrawerSessionPresenter<BillDetailView> {

  /**
   * Guards printAndFinish. Only the first call attaches a subscriber to billPrintTask. Every later
   * call only calls buildObservable with the inputs it has just set.
   */
  private boolean isFirstPrint = true;

  public BillPanelPresenter(BillDetailView view) {
    super(view);
  }

  LoadSavedCartToStagingCartTask splitCartTask;
  ObserveStagingCartTask loadCartTask;
  PlainCartTask cartSyncTask;
  BuildCartTask cartBuilderTask;
  LoadStagingCartTask cartLoadTask;
  SetDineTypeTask dineTypeTask;
  LoadSettingWithNotifyTask shopSettingTask;
  PrinterStatusTask printerSettingTask;
  SubmitCartTask pendingOrderTask;
  PrintBillTask billPrintTask;
  CartListTask cartSaveTask;
  DeleteCartsTask cartUpdateTask;
  KitchenPrintCartTask localPrintTask;
  SlaveKitchenPrintTask cloudPrintTask;
  StagingCartCommit billDisplayTask;
  SetStagingTableTask tableSelectTask;
  OrderCountTask orderNumberTask;
  UpdateOrderEventTask takeAwayNumberTask;
  UpdateStagingItemsTask itemUpdateTask;
  KitchenPrintRetryTask printRetryTask;

  CartChangeCheckTask dirtyCheckTask;
  SyncStagingCartTask cartStateTask;
  SplitBillTask splitBillTask;
  GetCartByTable tableCartTask;
  SlaveSyncTask slaveSyncTask;
  EditStagingCartTask customerInfoTask;
  GetMemberTask memberInfoTask;
  AddOrUpdateMemberTask memberUpdateTask;
  CartMemberRedeemableLoader memberPointTask;
  CalculateMemberFeeTask redeemAmountTask;
  IsPaymentDeletedInteractor orderSyncTask;
  CartUpdateTask billDetailTask;

  /**
   * Latest staging cart from the cart stream. It is null until the first emission, and the methods
   * that dereference it assume one has arrived.
   */
  private StagingCart currentCart;
  /**
   * Last take-away order number, either loaded by loadTakeAwayOrderNumber or passed to
   * loadTakeAwayNumber. It starts at 0, and that value is shown if the first load fails.
   */
  private int currentOrderNumber;
  /**
   * Bill print limit from shop settings. canPrint treats 0 as no limit, and 0 is also the value
   * until settings load.
   */
  private int maxPrintCount = 0;

  /**
   * Item ids bound to the label printer, taken from getLabelItemsBonding. checkKitchenPrinter
   * matches them against cart item ids. When a null printer collection arrives the list keeps its
   * old value, but it is ignored because hasLabelPrinter is then false.
   */
  private ArrayList<String> printerIds;
  private boolean hasKitchenPrinter = false;
  private boolean hasLabelPrinter = false;
  /**
   * True when the next cart emission should re-evaluate the outdated-bill warning. It starts true,
   * becomes true again when the cart's clientId changes, and is cleared only by loadBillDetail.
   */
  private boolean cartChanged = true;

  public void refreshOrderPanel() {
    // refreshOrderPanel and reloadOrderPanel both rerun billDisplayTask in the same way. Other
    // methods here call refreshOrderPanel after saving or printing.
    billDisplayTask.executeReplacing(true);
  }

  public void reloadOrderPanel() {
    billDisplayTask.executeReplacing(true);
  }

  public void loadCart() {
    loadStagingCart(null);
  }

  /**
   * With no subscriber the load just runs. With a subscriber, the caller's subscriber is attached
   * in place of any earlier one on cartLoadTask.
   */
  public void loadStagingCart(Subscriber<StagingCart> subscriber) {
    if (subscriber == null) {
      cartLoadTask.execute();
    } else {
      cartLoadTask.subscribeReplacing(subscriber, true);
    }
  }

  /**
   * Timer that shows the outdated warning when the cart expires. It is cancelled on every new cart
   * emission and in unsubscribeAll, so at most one timer is pending.
   */
  private Subscription pendingSubscription;

  /**
   * Main cart pipeline: each emitted staging cart updates the expiry warning, becomes currentCart,
   * gets its dirty and revertable flags from dirtyCheckTask, and starts a payment check.
   */
  public void subscribeCartUpdates() {
    loadCartTask.subscribe(new Subscriber<StagingCart>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
      }

      @Override
      public void onNext(final StagingCart cart) {
        // Check whether it's a different cart
        if (currentCart == null) {
          // A null current cart or a different clientId counts as a change. An emission with the
          // same clientId keeps whatever value cartChanged already had.
          cartChanged = true;
        } else if (!TextUtils.equals(currentCart.clientId, cart.clientId)) {
          cartChanged = true;
        }

        if (pendingSubscription != null) {
          pendingSubscription.unsubscribe();
        }

        // The age check runs only for a changed cart with a positive update time. Example: a cart
        // updated 75 days ago is under 80 days old, so remaining is 5 days; that is below 10 days,
        // so a 5-day timer is scheduled.
        if (cartChanged && cart.updTime > 0) {
          if (TimeUtils.now() - cart.updTime >= 6912000000l) {    // 6912000000 = 80 days
            // already expired
            view.showOutdatedWarning(getDaysUntilExpiry(cart));
          } else {
            view.hideOutdatedWarning();
            // Milliseconds left until the cart reaches 80 days since its last update, counted from
            // now.
            long remaining = (cart.updTime + 6912000000l) - TimeUtils.now();
            long daysToNotifyWarning = 864000000l;
            if (remaining < daysToNotifyWarning) {
              // expires within 10 days: update the bill view at the moment it expires
              pendingSubscription = Observable
                  .timer(remaining, TimeUnit.MILLISECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                      view.showOutdatedWarning(getDaysUntilExpiry(cart));
                    }
                  });
            }
          }
        } else {
          // Covers a cart that did not change, or one with no positive update time. In both cases
          // the warning is hidden and no timer is started.
          view.hideOutdatedWarning();
        }

        // Stored before the dirty check so both callbacks work on this cart. If the check fails,
        // the cart is still shown, and its dirty and revertable values are left as they came.
        currentCart = cart;
        dirtyCheckTask.subscribe(new Subscriber<FirstSecondPair<Boolean, Boolean>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            view.setData(currentCart);
          }

          @Override
          public void onNext(FirstSecondPair<Boolean, Boolean> pair) {
            // The pair's first value becomes dirty and the second becomes revertable.
            currentCart.dirty = pair.first;
            currentCart.revertable = pair.second;
            view.setData(currentCart);
          }
        });

        orderSyncTask.setPaymentCid("");
        orderSyncTask.execute();
      }
    });
    // The sync and state tasks start only after the subscriber is in place.
    cartSyncTask.executeReplacing(true);
    cartStateTask.executeReplacing(true);
  }

  // days left until 90 days after the last update, never negative
  private int getDaysUntilExpiry(Cart cart) {
    // Counts from 90 days after the last update. Integer division truncates: a cart updated 85.5
    // days ago gives 4.5, which becomes 4. A cart updated 95 days ago gives -5, which the check
    // below raises to 0.
    int days = (int) ((cart.updTime + 90 * 86400000l - TimeUtils.now()) / 86400000l);
    if (days < 0) {
      days = 0;
    }
    return days;
  }

  public void setDineType(DineType dineType) {
    dineTypeTask.setDineType(dineType);
    dineTypeTask.executeReplacing(true);
  }

  /**
   * Resubmits the open bill. The builder is filled from currentCart's id, guest count, name, note,
   * table number and staging member, and then follows the same submit path as new orders.
   */
  public void saveCart() {
    cartBuilderTask.reset();
    cartBuilderTask
        .setCartId(currentCart.clientId)
        .setCustomerCount(currentCart.customerCount)
        .setName(currentCart.name)
        .setNote(currentCart.note)
        .setTableNumber(currentCart.tableNumber)
        .setMembership(currentCart.stagingMember);

    submitCartDraft();
  }

  /**
   * selectedItems is passed as given to splitBillTask. When a split result arrives, the new split
   * cart is loaded into staging, and both carts are handed to cartUpdateTask.
   */
  public void splitBill(Map<String, Integer> selectedItems) {
    OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", null, "split_bill");
    view.setLoading(true);
    splitBillTask.setSelectedItems(selectedItems);
    splitBillTask.subscribeReplacing(new Subscriber<SplitResult>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.setLoading(false);
        MessageHelper.showToast(R.string.oc_error_database);
      }

      @Override
      public void onNext(SplitResult result) {
        view.setLoading(false);
        // A null result only clears the loading state: no toast, no staging load, no cart update.
        if (result == null) {
          return;
        }

        MessageHelper.showToast(R.string.oc_label_split_success);

        splitCartTask.setSavedCartId(result.getSplitCart().clientId);
        // Set so the loaded split cart's first emission is repeated to subscribers.
        splitCartTask.setRepeatFirstEmission(true);
        splitCartTask.executeReplacing(true);

        // The original cart goes first and the split cart second in the list passed to
        // cartUpdateTask.
        List<Cart> carts = new ArrayList<Cart>();
        carts.add(result.getOriginalCart());
        carts.add(result.getSplitCart());

        cartUpdateTask.executeWithCarts(carts);
      }
    }, true);
  }

  /**
   * Builds a take-away cart with one guest. numberInOrder goes to setOrderCategory and provider
   * goes to setDeliveryProviderId before the shared submit path.
   */
  public void addTakeAwayOrder(String name, int numberInOrder, String note, int provider) {
    cartBuilderTask.reset();
    cartBuilderTask
        .setDineType(DineType.TAKE_AWAY)
        .setName(name)
        .setOrderCategory(numberInOrder)
        .setCustomerCount(1)
        .setNote(note)
        .setDeliveryProviderId(provider);

    submitCartDraft();
  }

  public void addDineInOrder(DineType dineType, int tableNumber, String customerName, int guests, String note) {
    cartBuilderTask.reset();
    cartBuilderTask
        .setDineType(dineType)
        .setTableNumber(tableNumber)
        .setName(customerName)
        .setCustomerCount(guests)
        .setNote(note);
    submitCartDraft();
  }

  public void addBillFromCart(StagingCart cart) {
    OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", "more_button", "add_bill");
    // Does nothing unless the cart has an active table with both an area id and a table id.
    TableAreaOrderRecord table = cart.getActiveTableInfo();
    if (table != null && table.areaClientId != null && table.tableClientId != null) {
      openTableBill(table.areaClientId, table.tableClientId);
    }
  }

  /**
   * Loads the cart for the given area and table. The emitted cart is not used here, and errors are
   * only logged.
   */
  private void openTableBill(String areaId, String tableId) {
    tableCartTask.setAreaAndTable(areaId, tableId);
    tableCartTask.subscribe(new Subscriber<StagingCart>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(StagingCart cart) {
      }
    });
  }

  /**
   * Shared submit path for every builder-based method. Each caller resets cartBuilderTask and sets
   * its fields first. On success the first cart of the pair is the new state and the second is the
   * previous one; both go to the kitchen print, and the first goes to cartUpdateTask.
   */
  private void submitCartDraft() {
    view.setLoading(true);
    cartBuilderTask.subscribe(new Subscriber<CartPair>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.setLoading(false);
        // A lost host connection shows the exception itself. Host error code 13 and any other
        // failure show fixed toasts instead.
        if (e instanceof HostSvrConnectLostException) {
          MessageHelper.showError(e);
        } else if (e instanceof HostErrorException && ((HostErrorException) e).getErrorCode() == 13) {
          // outdated data: resync with the host
          view.returnToTables();
          view.setLoading(false);
          MessageHelper.showToast(R.string.oc_error_data_outdated);
          // Turns slave sync off and reruns it.
          resetSlaveState();
        } else {
          MessageHelper.showToast(R.string.oc_error_database);
        }
      }

      @Override
      public void onNext(CartPair cartPair) {
        view.returnToTables();
        view.setLoading(false);
        view.refresh();
        // Kitchen printing starts after the view has returned to the tables, so a print failure
        // dialog appears over the table screen.
        printCartReceipt(cartPair.getFirst(), cartPair.getSecond());
        cartUpdateTask.setCartsWithSubscriber(
            Collections.singletonList(cartPair.getFirst()),
            new Subscriber() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                AppLog.logException(e);
              }

              @Override
              public void onNext(Object o) {

              }
            });
      }
    });
  }

  /**
   * Picks the cloud print task when logged in and the local one otherwise. Both are set up the
   * same way, and buildObservable runs before the carts and stream listeners are set. A failed
   * batch opens the retry dialog with its result; a stream error opens the simpler failure dialog
   * with the same two carts.
   */
  private void printCartReceipt(final Cart cart, final Cart oldCart) {
    final BasePrintTask task;
    if (OchaApp.getInstance().isLoggedIn()) {
      task = cloudPrintTask;
    } else {
      task = localPrintTask;
    }
    task.buildObservable();
    task.setCart(cart);
    task.setOldCart(oldCart);
    task.setSingleStreamListener(new ReceiptStreamFunc());
    task.setListListener(new ReceiptStreamListFunc());
    task.setBatchListener(new PrintStreamsFunc());
    task.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        showPrintFailureDialog(cart, oldCart);
      }

      @Override
      public void onNext(KitchenBatchPrintingResultData resultData) {
        // A null result, a null event or a null state counts as nothing to report. Only an
        // explicit state other than PRINT_SUCCEED opens a dialog.
        PrinterEvent event = resultData == null ? null : resultData.getPrinterEvent();
        if (event != null && event.getState() != null) {
          if (event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
            // Unsubscribes before showing the dialog, so later events from this batch cannot open
            // more dialogs.
            unsubscribe();
            showPrintEventDialog(resultData, false);
          }
        }
      }
    });
  }

  /**
   * Its retry button calls printCartReceipt again with the same two carts, so every retry builds a
   * fresh print batch.
   */
  private void showPrintFailureDialog(Cart cart, Cart oldCart) {
    // Show the old cart when there is no current cart
    Cart shownCart = cart;
    if (shownCart == null) {
      shownCart = oldCart;
    }
    MessageHelper.showKitchenPrintingErrorPopup(
        view.getContext(),
        shownCart,
        null,
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            printCartReceipt(cart, oldCart);
          }
        },
        null);
  }

  /**
   * The dialog names the cart of the failed job, or none when the result has no failed job. Its
   * retry button resends only that batch through retryPrint. Its second button calls
   * printAndFinish only when finishAfterPrint is set.
   */
  private void showPrintEventDialog(final KitchenBatchPrintingResultData resultData, final boolean finishAfterPrint) {
    Cart mFailedCart = null;
    if (resultData.getFailedJob() != null) {
      mFailedCart = resultData.getFailedJob().cart;
    }
    MessageHelper.showKitchenPrintingErrorPopup(
        view.getContext(),
        mFailedCart,
        resultData,
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            retryPrint(resultData, finishAfterPrint);
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (finishAfterPrint) {
              printAndFinish();
            }
          }
        });
  }

  /**
   * Resends a failed batch. With finishAfterRetry set, success, an event with no state, and a
   * stream error all go on to printAndFinish. A new non-success state reopens the dialog with the
   * same flag, so retries can repeat until the batch succeeds or the user gives up.
   */
  private void retryPrint(final KitchenBatchPrintingResultData data, final boolean finishAfterRetry) {
    printRetryTask.setBatchResult(data);
    printRetryTask.subscribeReplacing(new Subscriber<KitchenBatchPrintingResultData>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        if (finishAfterRetry) {
          printAndFinish();
        } else {
          // Without the finish flag, a stream error reopens the dialog with the original batch
          // result, so the user can retry again.
          showPrintEventDialog(data, false);
        }
      }

      @Override
      public void onNext(KitchenBatchPrintingResultData resultData) {
        PrinterEvent event = resultData == null ? null : resultData.getPrinterEvent();
        if (event != null && event.getState() != null) {
          if (event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
            unsubscribe();
            showPrintEventDialog(resultData, finishAfterRetry);
          } else {
            if (finishAfterRetry) {
              printAndFinish();
            }
          }
        } else {
          if (finishAfterRetry) {
            printAndFinish();
          }
        }
      }
    }, true);
  }

  public void loadShopSettings() {
    shopSettingTask.subscribeReplacing(new Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      // With null settings, or with OPEN_BILL_ENABLED not equal to "1", the bill button ends up
      // disabled. Only the early return skips the final disable.
      @Override
      public void onNext(ShopSettings settings) {
        if (settings != null) {
          boolean printCartEnable = settings.isPrintCartIssueBillEnabled();
          view.setPayEnabled(printCartEnable);
          // Stored for canPrint. A value of 0 removes the bill print limit.
          maxPrintCount = settings.getPrintTimesLimit();
          String billEnable = settings.getSettingValue(ShopSettingField.OPEN_BILL_ENABLED);
          view.setOpenBillSetting(settings.getOpenBillSettings());
          // Membership and its point system show only when their setting values equal "1"; any
          // other value, including null, hides them.
          view.setMemberVisible("1".equals(settings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED)),
                  "1".equals(settings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED)));

          view.setQueueNumberEnable(settings.isSettingEnabled(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_QUEUE_NUMBER_ON_RECEIPT));
          if ("1".equals(billEnable)) {
            view.setBillEnabled(true);
            return;
          }
        }
        view.setBillEnabled(false);
      }
    }, true);
  }

  /**
   * Loads printers in label and reprint mode. The checkout button shows only when a cashier
   * printer is present. A load error or a null collection clears both printer flags and hides
   * checkout.
   */
  public void loadPrinterSettings() {
    printerSettingTask.setLabelMode(true);
    printerSettingTask.setReprint(true);
    printerSettingTask.subscribeReplacing(new Subscriber<PrinterCollection>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLogger.INSTANCE.log("[Printer Log]", "BillPanelPresenter loadPrinterSettings Failed", e);
        view.setCheckoutVisible(false);
        hasKitchenPrinter = false;
        hasLabelPrinter = false;
      }

      @Override
      public void onNext(PrinterCollection printerCollection) {
        if (printerCollection != null) {
          view.setCheckoutVisible(printerCollection.getOcPrinter() != null);
          hasKitchenPrinter = printerCollection.getKitchenPrinter() != null;
          hasLabelPrinter = printerCollection.getLabelPrinter() != null;
          printerIds = printerCollection.getLabelItemsBonding();
          AppLogger.INSTANCE.log("[Printer Log]", "HasKitchenPrinter : %s, HasLabelPrinter : %s, HasCashierPrinter : %s", hasKitchenPrinter, hasLabelPrinter, printerCollection.getOcPrinter() != null);
        } else {
          view.setCheckoutVisible(false);
          hasKitchenPrinter = false;
          hasLabelPrinter = false;
          AppLogger.INSTANCE.log("[Printer Log]", "HasKitchenPrinter : %s, HasLabelPrinter : %s, HasCashierPrinter : %s", false, false, false);
        }
      }
    }, true);
  }

  /**
   * Enables the kitchen button when a kitchen printer exists. Without one, it is enabled only when
   * a label printer exists and at least one enabled item in cartItems or stagingItems has an id
   * listed in printerIds. Everything else, including a null currentCart or an empty list, disables
   * it.
   */
  public void checkKitchenPrinter() {
    if (hasKitchenPrinter) {
      view.setKitchenEnabled(true);
    } else {
      if (hasLabelPrinter && currentCart != null && (printerIds != null && !printerIds.isEmpty())) {
        // Cart to Map: Map.Key = itemId, Map.Value = itemSource
        Map cartItemsMap = new HashMap();
        // Only the keys of this map are checked. When an item id appears twice, the later entry's
        // itemSource replaces the earlier one, which does not affect the result.
        if (currentCart.cartItems != null && !currentCart.cartItems.isEmpty()) {
          Iterator itemIterator = currentCart.cartItems.iterator();

          while (itemIterator.hasNext()) {
            CartItem item = (CartItem) itemIterator.next();

            if (item.enabled) {
              cartItemsMap.put(item.itemId, item.itemSource);
            }
          }
        }
        if (currentCart.stagingItems != null && !currentCart.stagingItems.isEmpty()) {
          Iterator stagingIterator = currentCart.stagingItems.iterator();

          while (stagingIterator.hasNext()) {
            CartItem item = (CartItem) stagingIterator.next();
            if (item.enabled) {
              cartItemsMap.put(item.itemId, item.itemSource);
            }
          }
        }
        // Cart items have been bonding with Label Printer ?
        Iterator boundIterator = printerIds.iterator();

        while (boundIterator.hasNext()) {
          String printerId = (String) boundIterator.next();
          // Example: printerIds holds "A" and "B", and the only enabled item is "B". The key
          // matches on "B", the button is enabled, and the method returns.
          if (cartItemsMap.containsKey(printerId)) {
            view.setKitchenEnabled(true);
            return;
          }
        }
      }
      view.setKitchenEnabled(false);
    }
  }

  /**
   * An owner is always allowed to print. Otherwise a limit of 0 allows printing, and any other
   * limit requires printingCount below it. Example: with a limit of 2 and 2 prints already made, a
   * non-owner is refused.
   */
  private boolean canPrint() {
    return LoginSession.getRoleType().isOwner() || maxPrintCount == 0 || currentCart.printingCount < maxPrintCount;
  }

  /**
   * Sends currentCart to the kitchen with no old cart. Unlike printCartReceipt, a non-null event
   * with a null state also opens the dialog here, and the subscriber stays attached after a
   * failure.
   */
  public void printBill() {
    final BasePrintTask task;
    if (OchaApp.getInstance().isLoggedIn()) {
      task = cloudPrintTask;
    } else {
      task = localPrintTask;
    }
    task.buildObservable();
    task.setSingleStreamListener(new ReceiptStreamFunc());
    task.setListListener(new ReceiptStreamListFunc());
    task.setBatchListener(new PrintStreamsFunc());

    task.setCart(currentCart);
    task.setOldCart(null);
    task.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        showPrintFailureDialog(currentCart, null);
      }

      @Override
      public void onNext(KitchenBatchPrintingResultData resultData) {
        PrinterEvent event = resultData == null ? null : resultData.getPrinterEvent();
        if (event != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
          showPrintEventDialog(resultData, false);
        }
      }
    });
  }

  /**
   * Submits the pending order once. Each emitted pair is sent to printPendingOrder, and its new
   * cart goes to cartUpdateTask. Failures other than a lost host connection only clear loading and
   * are logged.
   */
  public void reloadPendingOrder() {
    view.setLoading(true);
    pendingOrderTask.setOneShot(true);
    pendingOrderTask.subscribeReplacing(new Subscriber<CartPair>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.setLoading(false);
        if (e instanceof HostSvrConnectLostException) {
          MessageHelper.showError(e);
        }
      }

      @Override
      public void onNext(final CartPair cartPair) {
        printPendingOrder(cartPair);
        cartUpdateTask.setCartsWithSubscriber(
            Collections.singletonList(cartPair.getFirst()),
            new Subscriber() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                AppLog.logException(e);
              }

              @Override
              public void onNext(Object o) {

              }
            });
      }
    }, true);

  }

  /**
   * Sends the kitchen ticket for a submitted order and then moves on to printing the bill. Whether
   * the print succeeds, fails or errors, printAndFinish runs right away unless the session has
   * expired; only an expired session shows a dialog with retry and skip.
   */
  private void printPendingOrder(CartPair cartPair) {
    view.setLoading(true);
    final BasePrintTask task;
    if (OchaApp.getInstance().isLoggedIn()) {
      task = cloudPrintTask;
    } else {
      task = localPrintTask;
    }
    task.buildObservable();
    task.setNoteOnly(false);
    task.setSingleStreamListener(new ReceiptStreamFunc());
    task.setListListener(new ReceiptStreamListFunc());
    task.setBatchListener(new PrintStreamsFunc());

    // The second cart of the pair is the previous state and the first is the new one. The print
    // task receives both.
    task.setOldCart(cartPair.getSecond());
    task.setCart(cartPair.getFirst());

    task.subscribeReplacing(new Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        unsubscribe();
        view.setLoading(false);

        if (!OchaApp.getInstance().isSessionExpired()) {
          printAndFinish();
        } else {
          MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), cartPair.getFirst(), null,
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  printPendingOrder(cartPair);
                }
              },
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  printAndFinish();
                }
              });
        }
      }

      @Override
      public void onNext(KitchenBatchPrintingResultData resultData) {
        view.setLoading(false);
        PrinterEvent event = resultData == null ? null : resultData.getPrinterEvent();
        // A missing event or a missing state counts as success here, so the bill still prints.
        if (event == null || event.getState() == null
            || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
          printAndFinish();
        } else {
          unsubscribe();
          if (!OchaApp.getInstance().isSessionExpired()) {
            printAndFinish();
          } else {
            MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), resultData.getFailedJob() != null ? resultData.getFailedJob().cart : null, resultData,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // The finish flag is set, so the retry path also prints the bill once the
                    // batch succeeds, fails again or is skipped.
                    retryPrint(resultData, true);
                  }
                },
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    printAndFinish();
                  }
                });
          }
        }
      }
    }, true);
  }

  /**
   * Prints the customer bill for currentCart. When canPrint refuses, the limit error is shown and
   * nothing is sent. On error, and on any event that is not PRINT_SUCCEED, a popup offers to run
   * this method again.
   */
  public void printAndFinish() {
    if (!canPrint()) {
      view.setLoading(false);
      view.showPrintLimitError();
      return;
    }
    view.setLoading(true);

    billPrintTask.setBillId(OchaApp.getInstance().getLanguage());
    billPrintTask.setBillFormatter(new BillPrintFunc());
    billPrintTask.setPrintSource("ocha_pos_ocha_pos_cart");
    billPrintTask.setStagingCart(currentCart);

    // Membership data is attached only for a positive member id. Otherwise the task carries no
    // membership.
    billPrintTask.setMembership(null);
    if (currentCart != null) {
      final long memberId = currentCart.getMembershipId();

      if (memberId > 0) {
        billPrintTask.setMembership(new OrderMemberData(LoginSession.getExpiresAt(), memberId, 0L, 0L, "", OrderStatus.ORDER_STATUS_DEFAULT.id));
      }

    }
    // The logo resource is opened as a stream and handed to the task wrapped in a ChargeError.
    InputStream os = OchaApp.getInstance().getBaseContext().getResources().openRawResource(ShopeePayUtilsKt.getLogoOnBillResId());
    if (os != null) {
      billPrintTask.setOrder(new ChargeError(os));
    }

    if (!isFirstPrint) {
      billPrintTask.buildObservable();
    } else {
      isFirstPrint = false;
      billPrintTask.subscribe(new Subscriber<PrinterEvent>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          AppLog.logException(e);
          view.setLoading(false);
          MessageHelper.showPrintingErrorPopup(view.getContext(),
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  printAndFinish();
                }
              },
              null);
        }

        @Override
        public void onNext(PrinterEvent event) {
          view.setLoading(false);
          // An event reported as device offline shows a toast. It still goes through the state
          // check below, so a non-success state also opens the error popup.
          if (event != null && event.deviceOffline) {
            MessageHelper.showToast(R.string.oc_error_get_qr_dynamic);
          }
          if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
            return;
          }
          MessageHelper.showPrintingErrorPopup(view.getContext(),
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  printAndFinish();
                }
              },
              null);
        }
      });
    }
  }

  /**
   * Saves a copy of updatedCart, leaving the caller's object untouched. After the save, the
   * kitchen is printed only when CartChangeCalculator finds a change between originalCart and that
   * copy. The copy is also handed to cartUpdateTask straight away, without waiting for the save
   * result.
   */
  public void updateCart(Cart originalCart, Cart updatedCart) {
    view.setLoading(true);
    final Cart cartUpdateNote = new Cart(updatedCart);
    cartSaveTask.setCartsWithSubscriber(Collections.singletonList(cartUpdateNote), new Subscriber<List<Cart>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.setLoading(false);
        if (e instanceof HostSvrConnectLostException) {
          MessageHelper.showError(e);
        }
        AppLog.logException(e);
      }

      @Override
      public void onNext(List<Cart> carts) {
        view.returnToTables();
        // When there is no change, no kitchen ticket is sent, but the panel is still refreshed and
        // loading cleared, as in the print branches.
        if (CartChangeCalculator.computeChange(originalCart, cartUpdateNote).hasChanges(true)) {
          final BasePrintTask task;
          if (OchaApp.getInstance().isLoggedIn()) {
            task = cloudPrintTask;
          } else {
            task = localPrintTask;
          }
          task.buildObservable();
          task.setSingleStreamListener(new ReceiptStreamFunc());
          task.setListListener(new ReceiptStreamListFunc());
          // The original cart is the old state, so the printed ticket is based on the difference
          // between the two carts.
          task.setOldCart(originalCart);
          task.setCart(cartUpdateNote);

          task.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              AppLog.logException(e);
              view.refresh();
              view.setLoading(false);
              showPrintFailureDialog(cartUpdateNote, originalCart);
              refreshOrderPanel();
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData resultData) {
              PrinterEvent event = resultData == null ? null : resultData.getPrinterEvent();
              if (event != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                showPrintEventDialog(resultData, false);
              }
              refreshOrderPanel();
              view.refresh();
              view.setLoading(false);
            }
          });
        } else {
          AppLog.logInfo("Delete bill cartDiff has no diff, do not trigger print.");
          refreshOrderPanel();
          view.refresh();
          view.setLoading(false);
        }
      }
    });

    cartUpdateTask.setCartsWithSubscriber(
        Collections.singletonList(cartUpdateNote),
        new Subscriber() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            AppLog.logException(e);
          }

          @Override
          public void onNext(Object o) {

          }
        });
  }

  public void addDineInOrderFromTable(TableAreaOrderRecord table, int guests, String note) {
    // A null table returns before the loading state is set. Otherwise the dine-in cart gets table
    // number 0 and takes its name from the table.
    if (table == null) {
      return;
    }
    view.setLoading(true);

    cartBuilderTask.reset();
    cartBuilderTask
        .setDineType(DineType.DINE_IN)
        .setTableNumber(0)
        .setName(table.tableName)
        .setCustomerCount(guests)
        .setNote(note);

    submitCartDraft();
  }

  public void createOrder(String cartId) {
    cartBuilderTask.reset();
    cartBuilderTask
        .setCartId(cartId);

    submitCartDraft();
  }

  /**
   * A new order is built as dine-in for the table, using currentCart's clientId as the cart id, so
   * currentCart must already be set. Otherwise the table is only set on the staging cart.
   */
  public void openTableOrder(final TableAreaOrderRecord table, boolean newOrder) {
    if (newOrder) {
      view.setLoading(true);
      cartBuilderTask.reset();
      cartBuilderTask
          .setDineType(DineType.DINE_IN)
          .setStagingTable(table)
          .setTableNumber(0)
          .setName(table.tableName)
          .setCartId(currentCart.clientId);

      submitCartDraft();
    } else {
      tableSelectTask.setStagingTable(table);
      tableSelectTask.executeReplacing(true);
    }
  }

  public void selectTable(TableAreaOrderRecord table) {
    tableSelectTask.setStagingTable(table);
    tableSelectTask.executeReplacing(true);
  }

  /**
   * Puts the table on the staging cart, then opens a dine-in order from what the staging cart
   * returns. A null cart, or a cart with no staging table, only clears loading.
   */
  public void loadTableOrder(TableAreaOrderRecord table) {
    view.setLoading(true);
    tableSelectTask.setStagingTable(table);
    tableSelectTask.subscribeReplacing(new Subscriber<StagingCart>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.setLoading(false);
        AppLog.logException(e);
      }

      @Override
      public void onNext(StagingCart stagingCart) {
        if (stagingCart == null
            || stagingCart.stagingTable == null) {
          view.setLoading(false);
          return;
        }
        // An empty newCustomerCount gives one guest. newNote is used whenever it is non-null, even
        // if it is empty; the saved note is used only when newNote is null.
        addDineInOrderFromTable(
            stagingCart.stagingTable,
            StringUtils.isEmpty(stagingCart.newCustomerCount) ? 1 : Integer.parseInt(stagingCart.newCustomerCount),
            stagingCart.newNote == null ? stagingCart.note : stagingCart.newNote);
      }
    }, true);
  }


  /**
   * Both the item and the promotion are set before the task runs, so each run works on this pair.
   */
  public void saveItemChange(final CartItem cartItem, final CartEditing cartPromotion) {
    itemUpdateTask.setStagingItem(cartItem);
    itemUpdateTask.setStagingPromotion(cartPromotion);
    itemUpdateTask.execute();
  }

  /**
   * Looks up today's take-away number by the current time. On error the view still gets a ticket
   * code built from the last known currentOrderNumber, which is 0 before any successful load.
   */
  public void loadTakeAwayOrderNumber() {
    Date day = new Date(TimeUtils.now());
    orderNumberTask.setDate(day);
    orderNumberTask.subscribe(new Subscriber<Integer>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {

        view.setTakeAwayInfo(CommonUtils.formatTicketCode(LoginSession.getServerTime(), currentOrderNumber),
            currentOrderNumber, true);
      }

      @Override
      public void onNext(Integer number) {
        AppLog.logDebug("[GetTakeAwayOrderNoTask] current order:%d", number);
        currentOrderNumber = number;
        view.setTakeAwayInfo(CommonUtils
                .formatTicketCode(LoginSession.getServerTime(), currentOrderNumber),
            currentOrderNumber, true);
      }
    });
  }

  /**
   * Each of these customer edits sets one field on customerInfoTask and reruns it, so every edit
   * is written to the staging cart in its own run.
   */
  public void setTakeAwayName(String name) {
    customerInfoTask.setName(name);
    customerInfoTask.executeReplacing(true);
  }

  public void setCustomerCount(int count) {
    customerInfoTask.setPax(count);
    customerInfoTask.executeReplacing(true);
  }

  public void setCustomerNote(String note) {
    customerInfoTask.setNote(note);
    customerInfoTask.executeReplacing(true);
  }

  public void setTableNumber(int number) {
    customerInfoTask.setProvider(number);
    customerInfoTask.executeReplacing(true);
  }

  /**
   * Stores the number locally before saving it with the current time. When updated is true, the
   * number is reloaded after the save, whether it succeeded or failed, so the view shows the
   * stored value.
   */
  public void loadTakeAwayNumber(int number, final boolean updated) {
    currentOrderNumber = number;
    Date day = new Date(TimeUtils.now());
    takeAwayNumberTask.setUpdateTime(day);
    takeAwayNumberTask.setOrderNumber(currentOrderNumber);
    takeAwayNumberTask.subscribe(new Subscriber<Integer>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
        if (updated) {
          loadTakeAwayOrderNumber();
        }
      }

      @Override
      public void onNext(Integer integer) {
        if (updated) {
          loadTakeAwayOrderNumber();
        }
      }
    });
  }

  private void resetSlaveState() {
    slaveSyncTask.setEnabled(false);
    slaveSyncTask.executeReplacing(true);
  }

  public void setGuestCount(int count) {
    customerInfoTask.setNumberOfGuests(count);
    customerInfoTask.executeReplacing(true);
  }

  public void loadMemberInfo(Long memberId) {
    memberInfoTask.setMemberId(memberId);
    memberInfoTask.subscribeReplacing(new Subscriber<MemberAccountInfo>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
      }

      @Override
      public void onNext(MemberAccountInfo memberAccountInfo) {
        view.setMemberInfo(memberAccountInfo);
      }
    }, true);
  }

  /**
   * The emitted cart is not used here; only errors are reported, as a toast.
   */
  public void saveMember(MemberAccountInfo info) {
    memberUpdateTask.setMemberAccountInfo(info);
    memberUpdateTask.subscribeReplacing(new Subscriber<StagingCart>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
      }

      @Override
      public void onNext(StagingCart cart) {
      }
    }, true);
  }

  public void loadMemberPoints(long memberId) {
    memberPointTask.setMemberId(memberId);
    memberPointTask.subscribeReplacing(new Subscriber<MemberRedeemData>() {
      @Override
      public void onCompleted() {
      }

      // A load failure passes null to the view, which clears any point information shown earlier.
      @Override
      public void onError(Throwable e) {
        view.setMemberPointInfo(null);
      }

      @Override
      public void onNext(MemberRedeemData data) {
        view.setMemberPointInfo(data);
      }
    }, true);
  }

  public void resetRedeemAmount() {
    // Sets the redeemed fee to zero and recalculates.
    redeemAmountTask.setFee(BigDecimal.ZERO);
    redeemAmountTask.executeReplacing(true);
  }

  /**
   * Saves the open bill with this note.
   */
  public void submitNote(String note) {
    cartBuilderTask.reset();
    cartBuilderTask
        .setCartId(currentCart.clientId)
        .setNote(note);

    submitCartDraft();
  }

  /**
   * Checks again whether the payment of the open bill was deleted elsewhere.
   */
  public void checkPayment() {
    // Makes the same call as the one run on each cart emission in subscribeCartUpdates.
    orderSyncTask.setPaymentCid("");
    orderSyncTask.execute();
  }

  public void loadBillDetail(Cart cart) {
    // Clears cartChanged even when cart is null. Later emissions of the same cart then hide the
    // outdated warning, until an emission with a different clientId sets the flag again.
    cartChanged = false;
    if (cart != null) {
      billDetailTask.setCartKey(cart.clientId);
      billDetailTask.execute();
    }
  }

  @Override
  protected void onAmountConfirmed(BigDecimal amount) {
    // Only shows loading; nothing else in this class responds to the confirmed amount.
    view.setLoading(true);
  }

  @Override
  public void unsubscribeAll() {
    // The parent's cleanup runs first. After it, every task field declared here is cancelled, and
    // any pending expiry timer is stopped.
    super.unsubscribeAll();
    splitCartTask.cancel();
    loadCartTask.cancel();
    cartSyncTask.cancel();
    cartBuilderTask.cancel();
    cartLoadTask.cancel();
    dineTypeTask.cancel();
    pendingOrderTask.cancel();
    billPrintTask.cancel();
    cartSaveTask.cancel();
    shopSettingTask.cancel();
    printerSettingTask.cancel();
    localPrintTask.cancel();
    cloudPrintTask.cancel();
    tableSelectTask.cancel();
    billDisplayTask.cancel();
    orderNumberTask.cancel();
    itemUpdateTask.cancel();
    printRetryTask.cancel();
    dirtyCheckTask.cancel();
    cartStateTask.cancel();
    splitBillTask.cancel();
    takeAwayNumberTask.cancel();
    slaveSyncTask.cancel();
    customerInfoTask.cancel();
    memberInfoTask.cancel();
    memberUpdateTask.cancel();
    memberPointTask.cancel();
    redeemAmountTask.cancel();
    orderSyncTask.cancel();
    billDetailTask.cancel();
    cartUpdateTask.cancel();
    tableCartTask.cancel();
    if (pendingSubscription != null) {
      pendingSubscription.unsubscribe();
    }
  }
}

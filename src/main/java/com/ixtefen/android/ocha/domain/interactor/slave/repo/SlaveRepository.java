/*
 * Declares the slave side of a link to a host device. Calls returning an Observable cover
 * connecting, logging in, carts, orders, staff lookup, kitchen print requests, sync and tax
 * invoices, while plain getters report session, device and connection state directly. The nested
 * DefaultImpls class lets a caller omit trailing arguments of two methods by passing a bit mask
 * that picks which of them fall back to a default.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.HostOrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SaltResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;

import java.util.List;

import rx.Observable;

public interface SlaveRepository {

    Observable<Boolean> fetchConnectionState();

    Observable<List<Cart>> fetchCarts();

    /**
     * Add order item to existing order item list
     *
     * @param item
     * @param orderId
     */
    Observable<OrderPageResponse> addOrderItem(OrderContent item, int orderId);

    Observable<Boolean> validateSettings(PrinterJob job);

    /**
     * When this is reached through DefaultImpls with mask bit 8 set, passwordHash arrives as null,
     * so an implementation must accept a null hash.
     */
    Observable<SessionTokenResponse> loginWithPasswordHash(String userName, boolean skipPasswordHash, boolean canOpenShift, String passwordHash);

    Observable<List<CartPayload>> fetchCartItemsByIds(List<Long> cartIds);

    Observable<OrderPageResponse> buildOrderBatch(List<? extends OrderContent> orderList, int referenceId);

    /**
     * Create order with list of cart modifications and optionally generating receipt
     */
    Observable<OrderReceiptResponse> createOrderWithCartUpdate(OrderContent orderContent, List<? extends CartEditing> cartEditingRequests, int referenceId, boolean receiptGeneration, boolean needThePrintOption);

    /**
     * Remove orders by ids
     */
    Observable<Boolean> removeOrdersByIds(final List<Long> orderIds);

    /**
     * Asks the host whether it may shut down: 0 when no other device needs it.
     */
    Observable<Integer> shutdownHost(boolean fromLogout);

    Observable<Boolean> removeOrder(long remoteId);

    /**
     * Takes whole carts and emits their item payloads, while fetchCartItemsByIds above selects
     * items by numeric cart id instead.
     */
    Observable<List<CartPayload>> refreshCartItems(List<? extends Cart> carts);

    Observable<List<CartPayload>> createOrUpdateCarts(List<? extends Cart> carts);

    void clearSession();

    Observable<OrderPageResponse> fetchOrdersByIds(List<Long> orderIds);

    Observable<Boolean> submitCarts(List<? extends Cart> cartList);

    Observable<Boolean> deleteTableByNames(List<String> tables);

    Observable<HostConnectionStatus> getHostConnectionStatus();

    boolean hasLocalData();

    Observable<Boolean> syncSlaveClients(List<String> requestIds);

    Observable<List<AndroidKitchenPrintTaskRequest>> fetchPendingRequests();

    Observable<HostListResponse> fetchSyncSummary();

    /**
     * The two findStaffByName overloads differ only by parameter order and types, (String, String,
     * long) against (String, long, String, long), so a call site picks one by the argument types
     * it passes.
     */
    Observable<SaltResponse> findStaffByName(String ownerMobile, String username, long userServerId);

    Observable<SaltResponse> findStaffByName(String name, long outletId, String phone, long serverId);

    Observable<HostOrderListResponse> fetchOrderDetail(long remoteOrderId);

    Observable<InvoiceCopyResponse> saveTaxInvoice(TaxInvoice invoice);

    boolean isLoggedIn();//check is user logged in

    /**
     * return local device name
     *
     * @return String
     */
    String getDeviceName();

    boolean isSlaveDevice();// check is slave Device

    int getStoreId();

    String getSessionToken();

    boolean hasPendingSync();//check has pending sync data

    /**
     * The connection itself: connect to a host (and keep its address), end it, and its state.
     */
    Observable<Boolean> connect(String ip, int port, String sessionTag);

    /**
     * disconnect reports its outcome through an Observable, while closeConnection below returns
     * nothing and gives no result.
     */
    Observable<Boolean> disconnect();

    void closeConnection();

    boolean isConnected();

    boolean isConnecting();

    String getHostIp();

    String getHostName();

    /**
     * Static bridges that apply defaults for omitted arguments and then forward to the matching
     * interface method on the given repository; a bit in mask marks each argument to replace.
     */
    final class DefaultImpls {
        public static Observable loginWithPasswordHash$default(SlaveRepository repository, String userName, boolean skipPasswordHash, boolean canOpenShift, String passwordHash, int mask, Object handler) {
            // A non-null handler means a super call with defaults, which is not supported, so it
            // throws before any default is applied.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginWithPasswordHash");
            }
            // Only bit value 8 is checked, so the other arguments always pass through as given;
            // mask 8 with hash "x" forwards null, mask 0 forwards "x".
            if ((mask & 8) != 0) {
                passwordHash = null;
            }
            return repository.loginWithPasswordHash(userName, skipPasswordHash, canOpenShift, passwordHash);
        }

        public static Observable createOrderWithCartUpdate$default(SlaveRepository repository, OrderContent orderContent, List cartEditingRequests, int referenceId, boolean receiptGeneration, boolean needThePrintOption, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createOrderWithCartUpdate");
            }
            // Bit value 16 forces needThePrintOption to false; for example mask 16 with true
            // passed forwards false, and mask 0 forwards true.
            return repository.createOrderWithCartUpdate(orderContent, cartEditingRequests, referenceId, receiptGeneration, (mask & 16) != 0 ? false : needThePrintOption);
        }
    }
}

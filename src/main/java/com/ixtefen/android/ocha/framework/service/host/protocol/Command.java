package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * Command codes of the LAN host protocol. A device sends a request with the request code; the host
 * answers with the matching response code and the same request id.
 */
public final class Command {

    private Command() {
    }

    public static final class CommandCode {

        private CommandCode() {
        }

        /** Keeps the connection alive; the host answers with the same code. */
        public static int heartbeat() {
            return 1;
        }

        /** Asks the host whether it may shut down; also pushed by a host that shuts down. */
        public static int shutdown() {
            return 2;
        }

        /** Pushed by the host when a session is blocked. */
        public static int blockSession() {
            return 3;
        }

        public static int slaveLoginRequest() {
            return 10;
        }

        public static int slaveLoginResponse() {
            return 11;
        }

        public static int passwordLoginRequest() {
            return 12;
        }

        public static int passwordLoginResponse() {
            return 13;
        }

        public static int getCartsRequest() {
            return 20;
        }

        public static int getCartsResponse() {
            return 21;
        }

        public static int getCartsByIdsRequest() {
            return 22;
        }

        public static int getCartsByIdsResponse() {
            return 23;
        }

        public static int cartsUpdateRequest() {
            return 24;
        }

        public static int cartsUpdateResponse() {
            return 25;
        }

        public static int cartsUpdatedRequest() {
            return 26;
        }

        public static int cartsUpdatedResponse() {
            return 27;
        }

        public static int syncCartDataRequest() {
            return 28;
        }

        public static int syncCartDataResponse() {
            return 29;
        }

        public static int syncOrdersRequest() {
            return 30;
        }

        public static int syncOrdersResponse() {
            return 31;
        }

        public static int loadOrdersRequest() {
            return 32;
        }

        public static int loadOrdersResponse() {
            return 33;
        }

        public static int getOrderListRequest() {
            return 34;
        }

        public static int getOrderListResponse() {
            return 35;
        }

        public static int updateOrderPackRequest() {
            return 36;
        }

        public static int updateOrderPackResponse() {
            return 37;
        }

        public static int createOrderRequest() {
            return 38;
        }

        public static int createOrderResponse() {
            return 39;
        }

        public static int updateTaxInvoiceRequest() {
            return 40;
        }

        public static int updateTaxInvoiceResponse() {
            return 41;
        }

        public static int listSlavesRequest() {
            return 50;
        }

        public static int listSlavesResponse() {
            return 51;
        }

        public static int printKitchenAndroidRequest() {
            return 60;
        }

        public static int printKitchenAndroidResponse() {
            return 61;
        }

        public static int printKitchenIosRequest() {
            return 62;
        }

        public static int printKitchenIosResponse() {
            return 63;
        }

        public static int getFailedPrintRequest() {
            return 64;
        }

        public static int getFailedPrintResponse() {
            return 65;
        }

        public static int retryFailedPrintRequest() {
            return 66;
        }

        public static int retryFailedPrintResponse() {
            return 67;
        }

        public static int discardFailedPrintRequest() {
            return 68;
        }

        public static int discardFailedPrintResponse() {
            return 69;
        }
    }
}

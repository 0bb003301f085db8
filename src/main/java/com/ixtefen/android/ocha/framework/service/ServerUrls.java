/*
 * Holds the server URL tables and the environment indexes read from NetworkUtils. The five-entry
 * arrays are indexed by the server index. The nested EnvUrls resolves each URL for the current
 * server, either by indexing those arrays or by testing the index against 0, 2 or 3. All fields
 * are interface constants, so every value is fixed once its interface is initialized.
 */
package com.ixtefen.android.ocha.framework.service;

import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

public interface ServerUrls {
    /*
      0 live
      1 dev
      2 stage
      3 test
     */
    String[] webBaseUrls = {
            "https://live.pos.example/",
            "https://dev.pos.example/",
            "https://stage.pos.example",
            "https://test.pos.example/",
            "https://dev.posapp.example/"
    };

    /**
     * Interface fields are implicitly static final, so envIndex and flavorIndex are read once,
     * when ServerUrls is initialized, and never follow later changes.
     */
    int envIndex = NetworkUtils.getEnvIndex();
    int flavorIndex = NetworkUtils.getFlavorIndex();
    /**
     * The server the app talks to, as the log upload names it: the server index.
     */
    int serverId = NetworkUtils.getServerIndex();

    /**
     * Its fields are computed together the first time EnvUrls is initialized. getServerIndex must
     * return 0 to 4, because each array has five entries; any other index throws while the nested
     * interface is initializing.
     */
    static interface EnvUrls {
        static final String webUrl = NetworkUtils.serverUrl(webBaseUrls[NetworkUtils.getServerIndex()]);
        /**
         * Two-way choice: index 0 gets the first URL, and every other index gets the port 8102
         * URL.
         */
        static final String airpayUrl = NetworkUtils.getServerIndex() == 0 ? "https://wallet.pos.example/" : "https://admin.pos.example:8102/";
        /**
         * Three-way choice: index 0 has no port, index 3 uses port 82, and indexes 1, 2 and 4 use
         * port 83.
         */
        static final String bossUrl = NetworkUtils.getServerIndex() == 0 ? "https://admin.pos.example/" : (NetworkUtils.getServerIndex() == 3 ? "https://admin.pos.example:82/" : "https://admin.pos.example:83/");
        /**
         * Four-way choice: index 0 uses 9180, 3 uses 9182, 2 uses 9181, and 1 and 4 fall through
         * to 9183.
         */
        static final String bossPortUrl = NetworkUtils.getServerIndex() == 0 ? "https://admin.pos.example:9180" : (NetworkUtils.getServerIndex() == 3 ? "https://admin.pos.example:9182" : (NetworkUtils.getServerIndex() == 2) ? "https://admin.pos.example:9181" : "https://admin.pos.example:9183");
        static final String environmentName = NetworkUtils.getEnvironmentName();
        static final String howToPaySoftwareUrl = NetworkUtils.getServerIndex() == 0 ? "https://pos.example/product/how_to_pay_software/from_app" : "https://pos.example:83/product/how_to_pay_software/from_app";
        static final String howToPayHardwareUrl = NetworkUtils.getServerIndex() == 0 ? "https://pos.example/product/how_to_pay_hardware/from_app" : "https://pos.example:83/product/how_to_pay_hardware/from_app";
        /**
         * mallBaseUrls is declared later in the outer interface. Reading it here initializes
         * ServerUrls first, so the array is already filled.
         */
        static final String mallUrl = NetworkUtils.serverUrl(mallBaseUrls[NetworkUtils.getServerIndex()]);
        static final String printerSetupUrl = NetworkUtils.getServerIndex() == 0 ? "https://tutorial.pos.example/tutorial/printer-setup" : "https://tutorial.pos.example:83/tutorial/printer-setup";
        static final String printerTroubleshootUrl = NetworkUtils.getServerIndex() == 0 ? "https://tutorial.pos.example/printer-troubleshoot-chat" : "https://tutorial.pos.example:83/printer-troubleshoot-chat";
        /**
         * The test is written negated, so index 0 still gets the URL without a port, the same as
         * printerSetupUrl.
         */
        static final String printerSetupUrlAlt = NetworkUtils.getServerIndex() != 0 ? "https://tutorial.pos.example:83/tutorial/printer-setup" : "https://tutorial.pos.example/tutorial/printer-setup";
        static final String staffManagementUrl = NetworkUtils.getServerIndex() == 0 ? "https://tutorial.pos.example/staff-management" : "https://tutorial.pos.example:83/staff-management";
        static final String airpayBaseUrl = airpayBaseUrls[NetworkUtils.getServerIndex()];
        static final String knowledgeCenterUrl = knowledgeCenterUrls[NetworkUtils.getServerIndex()];
        static final String permissionSettingUrl = NetworkUtils.getServerIndex() == 0 ? "https://admin.pos.example/setting/permission" : "https://admin.pos.example:83/setting/permission";
        static final String airpayTermsUrl = airpayTermsUrls[NetworkUtils.getServerIndex()];
    }

    /**
     * This table and the three below it must keep one entry per server index, in the same order as
     * webBaseUrls, because EnvUrls indexes them all with the same value.
     */
    String[] mallBaseUrls = {
            "https://mall.vn.posapp.example/",
            "https://dev.mall.vn.posapp.example/",
            "https://stage.mall.vn.posapp.example/",
            "https://test.mall.vn.posapp.example/",
            "https://dev.mall.vn.posapp.example/"
    };

    String[] airpayBaseUrls = {
            "https://wallet.pos.example",
            "https://wallet.pos.example:83",
            "https://wallet.pos.example:81",
            "https://wallet.pos.example:82",
            "https://wallet.pos.example:83"
    };

    String[] knowledgeCenterUrls = {
            "https://tutorial.pos.example/knowledge-center/",
            "https://tutorial.pos.example:83/knowledge-center/",
            "https://tutorial.pos.example:81/knowledge-center/",
            "https://tutorial.pos.example:82/knowledge-center/",
            "https://tutorial.pos.example:83/knowledge-center/"
    };

    String[] airpayTermsUrls = {
            "https://pos.example/wallet-terms-of-condition",
            "https://dev.web.pos.example/wallet-terms-of-condition",
            "https://stage.web.pos.example/wallet-terms-of-condition",
            "https://test.web.pos.example/wallet-terms-of-condition",
            "https://dev.web.pos.example/wallet-terms-of-condition"
    };
}

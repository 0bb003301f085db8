/*
 * Sets up the app when its process starts and manages the per-user dependency graph through login,
 * user switching and logout. onCreate branches on the process name. A secondary process whose name
 * contains "host" only configures HostService for the device's printer and its receipt data
 * providers. The main process sets up logging, locale, networking, analytics, the app-level
 * AppComponent, the sync receiver and the push manager. onLogin opens the shop database, builds or
 * reuses a cached ApplicationInjector, injects the sync, push and HostHelper objects and starts
 * syncing; switchUser, restoreUser and clearSession later swap or drop that injector, and
 * loginMode and Clock's mode track which one is active.
 */
package com.ixtefen.android.ocha.presentation.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemProperties;

import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterModelUtils;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.CurrencyConfig;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.framework.IntConstants;
import com.ixtefen.android.ocha.framework.apm.HamsterHolder;
import com.ixtefen.android.ocha.framework.db.DbModule2;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.di.modules.ChainStoreModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule2;
import com.ixtefen.android.ocha.framework.security.SecuritySDK;
import com.ixtefen.android.ocha.framework.service.host.HostService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketManager;
import com.ixtefen.android.ocha.framework.service.sync.ActivityTracker;
import com.ixtefen.android.ocha.framework.service.sync.SyncReceiver;
import com.ixtefen.android.ocha.framework.tracking.TrackingManager;
import com.ixtefen.android.ocha.framework.utils.AppInitializer;
import com.ixtefen.android.ocha.framework.utils.AppLifecycle;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.TimeCalibration;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.component.AppComponent;
import com.ixtefen.android.ocha.presentation.di.dagger.component.AppComponentBuilder;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.di.dagger.component.ChainComponent;
import com.ixtefen.android.ocha.presentation.di.dagger.component.ChainComponentBuilder;
import com.ixtefen.android.ocha.presentation.component.PresentationComponent;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamsFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.google.android.gms.common.util.ProcessUtils;
import com.dalveren.shopeetracker.utils.Logger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OchaApp extends MultiDexApplication {

    /**
     * Created on the first onLogin and reused until clearSession sets it back to null.
     */
    private DbModule dbHelper;
    /**
     * The injector currently in use; it may be the cached login injector or a non-cached one built
     * by switchUser.
     */
    private ApplicationInjector userComponent;
    private AppComponent appComponent;
    private ChainComponent chainComponent;
    private ActivityTracker activityTracker;
    private SharedPreferences preferences;
    /**
     * 0 after onLogin or restoreUser, 1 after switchUser; isLoggedIn and Clock.setMode read it.
     */
    private int loginMode;
    /**
     * Set at the start of onCreate, so getInstance returns null before the Application is created.
     */
    private static OchaApp instance;
    private OchaConst.EditMode editMode = OchaConst.EditMode.DISPLAY;
    /**
     * Holds the injector built by onLogin so that later logins and restoreUser can reuse it
     * instead of building a new graph.
     */
    private ApplicationInjector cachedUserComponent;
    private PushWebSocketManager pushManager;
    private String language;
    private Context localizedContext;
    private boolean mainProcess = true; // this is check when this process is Main Activity instead of HostActivity
    private TrackingManager moduleHelper;
    private SyncReceiver syncReceiver;
    /**
     * Stays 0 until setExpiryMillis is called, so isSessionExpired reports true until then.
     */
    private long expiryMillis;


    /**
     * Every callback is empty, so AppsFlyer attribution and conversion results are received but
     * not acted on.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {

        }

        @Override
        public void onAttributionFailure(String errorReason) {

        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {

        }

        @Override
        public void onConversionDataFail(String errorReason) {

        }
    };

    public static OchaApp getInstance() {
        return instance;
    }

    /**
     * Called after AppsFlyerLib.init and before startTracking, so these collection settings are in
     * place when tracking begins.
     */
    private void configureAppsFlyer()
    {
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCollectIMEI(true);

    }

    @Override public void onCreate() {
        super.onCreate();

        // Must be set before anything below that calls getInstance().
        instance = this;
        localizedContext = getApplicationContext();
        Clock.init(this);
        CurrencyConfig.setCurrency("vietnam");
        AppLog.init(this);
        AppLog.enabled = true;
        AppLogger.INSTANCE.init(this, true);

        // secondary processes (e.g. ":host") carry a colon in their process name
        String processName = ProcessUtils.getMyProcessName();
        // A null process name counts as the main process, so the full initialisation runs in that
        // case.
        if(processName != null && processName.contains(":")) {
            mainProcess = false;
        }

        if(!mainProcess) {
            // processName cannot be null here, because mainProcess only becomes false when the
            // name was non-null.
            if(processName.contains("host")) {
                try {
                    final String brand = SystemProperties.get("ro.product.brand");
                    final String model = SystemProperties.get("ro.product.model");
                    AppLog.logInfo("[HostProcess] Init with AutoChecking is Sunmi Devices starts....... brand: %s model: %s", brand, model);

                    if("SUNMI".equalsIgnoreCase(brand)) {
                        HostService.setServiceMode(2);
                        if(model != null) {
                            PrinterModelUtils printerModelUtils = PrinterModelUtils.INSTANCE;
                            int printModel = printerModelUtils.detectSeries(model.toLowerCase());
                            int detectWidthByModel = printerModelUtils.getPaperWidth(printModel);
                            // Auto reset is turned on only when the detected series maps to 80 mm
                            // paper; for other widths it keeps whatever value it had.
                            if (detectWidthByModel == 80) {
                                // work-around, force to 80mm if the it is SUNMI devices
                                HostService.setAutoReset(true);
                            }
                            HostService.setServiceMode(printModel);
                        }
                    }
                    else {
                        HostService.setServiceMode(1);
                        HostService.setAutoReset(false);
                    }
                } catch (Throwable throwable) {
                    AppLog.logException(throwable);
                }
                // These providers are set even when the device check above throws, because the
                // catch only logs the error.
                HostService.setListDataProvider(new ReceiptStreamListFunc());
                HostService.setSingleDataProvider(new ReceiptStreamFunc());
                HostService.setBatchDataProvider(new PrintStreamsFunc());
            }

            // Secondary processes stop here and skip the language, DI, analytics, sync and push
            // setup below.
            return;
        }

        // update language
        updateLanguage();

        // init country code
        PhoneNumberUtils.setCountryCode(IntConstants.COUNTRY_CODE.intValue());

        HamsterHolder.INSTANCE.init(instance, false);

        // Init utils
        NetworkUtils.init(this);
        AppInitializer.init(this);
        // Example: "1.25.0 (DEBUG)" has "(DEBUG)" at index 7, so substring(0, 6) gives "1.25.0"
        // and drops the space as well; "1.25.0" itself is left unchanged.
        NetworkUtils.appVersion = "1.25.0".trim();
        if (NetworkUtils.appVersion.contains("(DEBUG)")) {
            NetworkUtils.appVersion = NetworkUtils.appVersion.substring(0, NetworkUtils.appVersion.indexOf("(DEBUG)") - 1);
        }
        ImageUrlProvider.init(this);
        TimeUtils.autoCheck.setCalibration(TimeCalibration.Companion.get(this));

        // Must run before appComponent.register below, and before onLogin, which passes
        // appComponent into every user-scope builder.
        initAppComponent();

        moduleHelper = new TrackingManager(this);
        Logger.DEBUG = false;

        syncReceiver = new SyncReceiver();
        // Uses the language that updateLanguage resolved earlier in this method.
        syncReceiver.setLanguage(language);
        activityTracker = new ActivityTracker();
        appComponent.register(activityTracker);
        NetworkUtils.register(activityTracker);
        HostHelper.init(this);
        CurrencyConfig.setScale(0);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        configureAppsFlyer();
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        
        if (TimeUtils.autoCheck.isEnabled()) {
            TimeUtils.autoCheck.setEnabled(true);
        }

        AppLifecycle.INSTANCE.register(instance);
        pushManager = new PushWebSocketManager();

        SecuritySDK.INSTANCE.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLanguage();
    }

    private void initAppComponent() {

        appComponent = AppComponentBuilder.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Throws NullPointerException if called in a secondary process, where syncReceiver and
     * pushManager are never created.
     */
    public void onLogin(GetLoginTokenResponseModel responseModel) {

        // Back to the main-user mode; switchUser's mode 1 does not carry over to a fresh login.
        this.loginMode = 0;
        if (syncReceiver != null) {
            syncReceiver.stop();
        }

        if (dbHelper == null) {
            String pinKey = responseModel.getChainKey();
            // The database is opened per shop, the chain-store database per chain key. A later
            // login with a different shop reuses the existing DbModule until clearSession nulls it.
            dbHelper = new DbModule(instance, String.valueOf(responseModel.shopId), pinKey);
        }

        if (cachedUserComponent != null) {
            userComponent = cachedUserComponent;
            if (syncReceiver != null) {
                // The reused graph already exists, so only syncing is restarted; a newly built
                // graph is started later by the forced receive.
                syncReceiver.start();
            }
        } else {
            userComponent = PresentationComponent.builder()
                    .appComponent(appComponent)
                    .dbModule(dbHelper)
                    .dbLogicModule(new DbModule2(String.valueOf(responseModel.shopId), 0))
                    .userServiceModule(new ServiceModule2())
                    .build();

            cachedUserComponent = userComponent;
        }

        if(mainProcess) {
            // Crash reports are tagged with the user only in the main process.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("" + responseModel.uid);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("user_name", responseModel.userName);
        }

        // Saves the session first; checkIfDataOutdated then reads LoginSession.getIssuedAt() to
        // build its preference key, so the order of these two steps matters.
        onUserLoggedIn(responseModel);

        // 判断数据是否可以保留
        if (checkIfDataOutdated(responseModel)) {
            if(dbHelper.session != null) {
                dbHelper.session.deleteAll();
            }

        }

        // inject 在USER作用范围内的service
        userComponent.inject(syncReceiver);
        userComponent.inject(pushManager);
        userComponent.inject(HostHelper.getInstance());
        HostHelper.connect();
        // deliver a forced receive right after login
        Intent intent = new Intent();
        intent.putExtra("force", true);
        syncReceiver.onReceive(this, intent);
        NetworkUtils.register(syncReceiver);
        pushManager.connect(responseModel);
    }

    /**
     * 7,776,000,000 ms.
     */
    private static final long DATA_EXPIRY = TimeUnit.DAYS.toMillis(90); // 90 days to expiry

    /**
     * Compares this login's time with the last login time stored for the same issued-at key.
     * Example: stored 1,000,000,000,000 and server time 1,007,776,000,000 gives a difference of
     * exactly 90 days, so the result is true. A missing key reads as 0, so the first login is
     * never outdated. A zero loginTimeMs falls back to device time and is not stored.
     */
    private boolean checkIfDataOutdated(GetLoginTokenResponseModel responseModel) {
        SharedPreferences sp = getSharedPreferences("ocha", MODE_PRIVATE);
        String key = "LAST_LOGIN_MILLS_" + LoginSession.getIssuedAt();
        long lastLogin = sp.getLong(key, 0);
        long serverTime = responseModel.loginTimeMs == 0 ? System.currentTimeMillis() : responseModel.loginTimeMs;

        boolean isOutdated = lastLogin > 0 && (serverTime - lastLogin) >= DATA_EXPIRY;
        // 如果有登录时间，就保存下来
        if (responseModel.loginTimeMs > 0) {
            sp.edit().putLong(key, responseModel.loginTimeMs).apply();
        }

        AppLog.logInfo("checkIfDataOutdated, lastLogin: " + lastLogin + ", serverTime to save: " + responseModel.loginTimeMs);
        return isOutdated;

    }

    /**
     * Builds a new graph in mode 1 for the given uid and does not cache it, so the cached login
     * graph is left in place for restoreUser.
     */
    public void switchUser(long uid) {
        loginMode = 1;
        userComponent = PresentationComponent.builder()
                .appComponent(appComponent)
                .dbModule(dbHelper)
                .dbLogicModule(new DbModule2(String.valueOf(uid), 1))
                .userServiceModule(new ServiceModule2())
                .build();

        userComponent.inject(HostHelper.getInstance());
        HostHelper.connect();
        // loginMode was just set to 1, so this check always passes and the language is always
        // passed on.
        if(isLoggedIn()) {
            HostHelper.setLanguage(language);
        }

        Clock.setMode(loginMode);
    }

    /**
     * Resets the sync receiver and returns to mode 0. It reuses the cached login graph when there
     * is one; otherwise it builds a graph that is not cached, so a later restoreUser builds
     * another.
     */
    public void restoreUser(long uid) {
        syncReceiver.reset();
        loginMode = 0;
        userComponent = null;
        if (cachedUserComponent != null) {
            userComponent = cachedUserComponent;
        } else {
            userComponent = PresentationComponent.builder()
                    .appComponent(appComponent)
                    .dbModule(dbHelper)
                    .dbLogicModule(new DbModule2(String.valueOf(uid), 0))
                    .userServiceModule(new ServiceModule2())
                    .build();
        }

        userComponent.inject(HostHelper.getInstance());
        HostHelper.connect();



        Clock.setMode(loginMode);
    }

    private void saveLoginInfo(GetLoginTokenResponseModel dto) {
        LoginSession.save(dto);
        CommonUtils.saveLastShopId(getApplicationContext(), dto.shopId);
        CommonUtils.saveLastDeviceId(getApplicationContext(), dto.deviceId);
    }

    public void onUserLoggedIn(GetLoginTokenResponseModel dto) {
        saveLoginInfo(dto);
        // The chain component is built only for chain owners; for other roles it is not created or
        // cleared here.
        if (dto != null && dto.userRole == UserRoleType.CHAIN_OWNER.id) {
            chainComponent = ChainComponentBuilder.builder()
                    .appComponent(appComponent)
                    .serviceModule(new ServiceModule())
                    .chainStoreModule(new ChainStoreModule(dto.uid))
                    .build();
        }

        HamsterHolder.INSTANCE.updateIds(dto.shopId, dto.deviceId);
    }

    public ApplicationInjector getUserComponent() {
        return userComponent;
    }

    public ChainComponent getChainComponent() {
        return chainComponent;
    }

    public OchaConst.EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(OchaConst.EditMode editMode) {
        this.editMode = editMode;
    }

    /**
     * A stored PREFERENCE_LANGUAGE always wins. Without one, country code 66 gives "th" and 84
     * gives "vi", unless isDefaultLocale() is true, in which case both give "en"; any other
     * country gives "en". Example: country 84, no stored value, not the default region, gives
     * "vi".
     */
    public void updateLanguage() {
        if (preferences == null) {
            // The preferences file is named after this class and is opened on first use.
            preferences = getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        }
        if (IntConstants.COUNTRY_CODE == 66) {
            language = preferences.getString("PREFERENCE_LANGUAGE", isDefaultLocale() ? "en" : "th");

        } else if (IntConstants.COUNTRY_CODE.intValue() == 84) {
            language = preferences.getString("PREFERENCE_LANGUAGE", isDefaultLocale() ? "en" : "vi");
        } else {
            language = preferences.getString("PREFERENCE_LANGUAGE", "en");
        }
        applyLocale();
    }

    /**
     * Expects updateLanguage to have run first, because preferences is only created there.
     */
    public void setLanguage(String language) {
        preferences.edit().putString("PREFERENCE_LANGUAGE", language).apply();
        this.language = language;
        applyLocale();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Rebuilds the localized context for the current language and passes it to ErrorMessages and
     * MessageHelper, so their text follows the language change.
     */
    public void applyLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localizedContext = CommonUtils.createLocaleContext(this, language);
        } else {
            localizedContext = CommonUtils.updateLocaleResources(this, language);
        }
        ErrorMessages.initMessages(localizedContext);
        MessageHelper.setContext(localizedContext);
    }

    public void clearSession() {
        if (syncReceiver != null) {
            syncReceiver.stop();
        }
        // Setting these to null makes the next onLogin open a new DbModule and build a new user
        // graph instead of reusing the old ones.
        dbHelper = null;
        userComponent = null;
        cachedUserComponent = null;
        LoginSession.clear();
        clearPushSession();

        // Returns Clock to mode 0, the same mode onLogin and restoreUser use.
        Clock.setMode(0);

    }

    public Context getLocalizedContext() {
        return localizedContext;
    }

    public void clearPushSession() {
        pushManager.disconnect();
    }

    public void registerPushUser(GetLoginTokenResponseModel dto) {
        pushManager.connect(dto);
    }

    public boolean isSessionExpired() {
        // Compares device time with expiryMillis; while expiryMillis is still 0, this is true.
        return System.currentTimeMillis() > expiryMillis;
    }

    public void setExpiryMillis(long expiryMillis) {
        this.expiryMillis = expiryMillis;
    }

    public static boolean isDefaultLocale() {
        return NetworkUtils.isDefaultRegion();
    }

    public TrackingManager getModuleHelper() {
        return moduleHelper;
    }

    /**
     * True only in the mode 1 that switchUser sets; after onLogin or restoreUser it is false.
     */
    public boolean isLoggedIn() {
        return loginMode == 1;
    }
}

/*
 * Sets up the security SDK once per process and hands out its device risk token as a fingerprint.
 * init chooses an app id from the application type and an environment from the env index. It then
 * calls initOnce, which builds the SDK under an AtomicBoolean guard and opens an InitGate.
 * Fingerprint requests made before the gate opens return null. Callback writes ready and
 * statusMessage, which are volatile so readers on other threads see them; validateFingerPrint
 * reads both to log diagnostics for a blank token.
 */
package com.ixtefen.android.ocha.framework.security;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.dalveren.hamster.base.sync.InitGate;
import com.dalveren.shpssdk.SHPSSDK;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class SecuritySDK {
  public static final SecuritySDK INSTANCE = new SecuritySDK();
  /**
   * compareAndSet lets only the first initOnce call build the SDK; later calls log and return.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Opened only after the build returns. An open gate therefore means "built", not "ready",
   * because readiness arrives separately through isReady.
   */
  private static final InitGate gate = new InitGate();

  private static volatile boolean ready;

  private static volatile String statusMessage;

  /**
   * Set by every init call, even when the application type matches neither app. In that case the
   * gate stays closed and getFingerPrint still returns null.
   */
  private static Context appContext;

  private SecuritySDK() {
  }

  /**
   * These static forwarders let Callback reach the private logByLevel and validateFingerPrint.
   */
  public static final void forwardLog(SecuritySDK sdk, int level, String message) {
    sdk.logByLevel(level, message);
  }

  public static final void forwardValidate(SecuritySDK sdk, String riskToken) {
    sdk.validateFingerPrint(riskToken);
  }

  public static final void setStatusMessage(String statusMessage) {
    SecuritySDK.statusMessage = statusMessage;
  }

  public static final void setReady(boolean ready) {
    SecuritySDK.ready = ready;
  }

  public final void init(Context context) {
    appContext = context.getApplicationContext();
    int applicationType = Clock.getApplicationType();
    // Stays -1 only when neither app type matches, and then nothing is built.
    int appId = -1;
    if (applicationType == ApplicationType.APP_OCHA_APP.id || applicationType == ApplicationType.APP_OCHA_MANAGER.id) {
      if (applicationType == ApplicationType.APP_OCHA_MANAGER.id) {
        appId = 2007;
      } else {
        appId = 2005;
      }

      // Region follows the build flavor
      Region region;
      if ("vietnam".equals("vietnam")) {
        region = Region.VN;
      } else {
        region = Region.TH;
      }
      int envIndex = NetworkUtils.getEnvIndex();
      // Env index 0 gives LIVE, 2 gives UAT, and any other value, such as 1 or 5, gives TEST.
      Environment environment = envIndex != 0 ? envIndex != 2 ? Environment.ENVIRONMENT_TEST : Environment.ENVIRONMENT_UAT : Environment.ENVIRONMENT_LIVE;
      AppLogger.INSTANCE.info(
          "SecuritySDK", "init with region[" + region + "] env[" + environment + "] flavor[vietnam] domain[" + NetworkUtils.getEnvIndex() + "]"
      );
      initOnce(context, region, environment, appId);
    }
  }

  private final void initOnce(Context context, Region region, Environment environment, int appId) {
    if (!initialized.compareAndSet(false, true)) {
      AppLogger.INSTANCE.info("SPS#SecuritySDK", "[init] cancel: trigger multiple time");
      return;
    }
    // The measured cost covers only the build, not the later readiness callback.
    long start = SystemClock.uptimeMillis();
    buildSdk(context, region, environment, appId);
    long end = SystemClock.uptimeMillis();
    AppLogger.INSTANCE.info("SPS#SecuritySDK", "[init] finish, cost:" + (end - start) + "ms");
    gate.open();
  }

  private final void buildSdk(Context context, Region region, Environment environment, int appId) {
    new SHPSSDK.Builder(context).poll(false)
        .api("https://" + getBaseUrl(region, environment)).appId(appId)
        .callback(new Callback()).toggle(false).build();
  }

  public final String getFingerPrint() {
    Context context = appContext;
    // Null until init has stored a context.
    if (context == null) return null;
    return INSTANCE.getDeviceFingerPrint(context);
  }

  public final String getDeviceFingerPrint(Context context) {
    if (!gate.isOpen()) {
      AppLogger.INSTANCE.debug("SPS#SecuritySDK", "[getDeviceFingerPrint] before init");
      return null;
    }
    return fetchFingerPrint(context);
  }

  private final String fetchFingerPrint(Context context) {
    long start = SystemClock.uptimeMillis();
    // The async request only logs its elapsed time and token when it completes. The value returned
    // comes from the synchronous call below, so each fingerprint makes two requests.
    SHPSSDK.getInstance().getRiskTokenAsync(context, riskToken -> logRiskTokenCost(start, riskToken), 10000);
    String riskToken = SHPSSDK.getInstance().getRiskToken(context);
    // Validation only logs; the token is returned as it is, even when null or blank.
    validateFingerPrint(riskToken);
    long end = SystemClock.uptimeMillis();
    // Measured from the same start, so this cost includes starting the async request and the whole
    // synchronous call.
    AppLogger.INSTANCE.debug("SPS#SecuritySDK", "[doGetFingerPrint] cost:" + (end - start) + "ms");
    return riskToken;
  }

  private static final void logRiskTokenCost(long start, String riskToken) {
    long end = SystemClock.uptimeMillis();
    AppLogger.INSTANCE.debug("SPS#SecuritySDK", "[getRiskTokenAsync] async cost:" + (end - start) + "ms token:" + riskToken);
  }

  private final void validateFingerPrint(String riskToken) {
    // isBlank also treats a whitespace-only token as empty.
    if (riskToken == null || StringsKt.isBlank(riskToken)) {
      String status = SHPSSDK.getInstance().getStatus();
      String message = statusMessage;
      AppLogger.INSTANCE.warn("SPS#SecuritySDK", "[validateFingerPrint] empty, ready:" + ready + " status:" + status + " msg:" + (message == null ? "null" : message));
      // The stack trace of a fresh Throwable records which caller asked for the token; it is
      // logged at debug level only.
      AppLogger.INSTANCE.debug("SPS#SecuritySDK", "[validateFingerPrint] empty, callstack:\n" + Log.getStackTraceString(new Throwable()));
    }
  }

  private final String getBaseUrl(Region region, Environment environment) {
    // The test and UAT hosts ignore the region; only LIVE chooses a host by region. The default
    // branches are not reached for the current enum constants.
    switch (environment) {
      case ENVIRONMENT_TEST:
        return "df.infra.test.example";
      case ENVIRONMENT_UAT:
        return "df.infra.uat.example";
      case ENVIRONMENT_LIVE:
        switch (region) {
          case VN:
            return "df.infra.vn.example";
          case TH:
            return "df.infra.th.example";
          default:
            throw new NoWhenBranchMatchedException();
        }
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  // Levels follow android.util.Log priorities
  private final void logByLevel(int level, String message) {
    if (message == null) return;
    // Priorities 2 and 3 both go to debug. Priority 7, or any other value, falls through to info.
    switch (level) {
      case 2:
      case 3:
        AppLogger.INSTANCE.debug("SPS#Inner", message);
        break;
      case 4:
        AppLogger.INSTANCE.info("SPS#Inner", message);
        break;
      case 5:
        AppLogger.INSTANCE.warn("SPS#Inner", message);
        break;
      case 6:
        AppLogger.INSTANCE.error("SPS#Inner", message);
        break;
      default:
        AppLogger.INSTANCE.info("SPS#Inner", message);
        break;
    }
  }

  public enum Region { TH, VN }

  public enum Environment { ENVIRONMENT_LIVE, ENVIRONMENT_UAT, ENVIRONMENT_TEST }

  public enum Placeholder { }
}

/*
 * Measures each OkHttp call phase by phase and fills one RequestMetrics record. OkHttp invokes the
 * overridden callbacks in call order: start callbacks store uptime timestamps in fields, and the
 * matching end callbacks add the elapsed time to DNS, TCP, SSL, send and download costs. The
 * callbacks also record byte counts, status code, destination IP and errors. Request and response
 * details come from the lazily resolved IOkHttpAdapter. callStart registers the record with
 * ProcessManager, and callEnd or callFailed sets the total and hands the call back through
 * ProcessManager.onCallEnd.
 */
package com.renbelia.android.okhttp3.listener;

import android.os.SystemClock;

import com.renbelia.android.okhttp3.adapter.IOkHttpAdapter;
import com.renbelia.android.okhttp3.error.ErrorClassifier;
import com.renbelia.android.okhttp3.process.ProcessManager;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;
import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;
import com.dalveren.hamster.base.extension.FastLazyKt;
import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.net.process.RequestProcess;
import com.dalveren.hamster.netquality.NetQualityManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds state for a single call, so each call needs its own instance; EventListenerFactory creates
 * one per call.
 */
public final class NetEventListener extends EventListener {
    public static final Companion Companion = new Companion();

    private final ProcessManager processManager;
    private final ParamTransformer urlSplitter;
    /**
     * Resolved on the first getAdapter call through AdapterProvider, which throws if no
     * IOkHttpAdapter service is registered.
     */
    private final Lazy adapterLazy;

    /**
     * Start times use SystemClock.uptimeMillis, so the differences do not move with wall-clock
     * changes. Only the record's timestamp and end time use System.currentTimeMillis.
     */
    private long callStartTime;
    private long dnsStartTime;

    private long connectStartTime;
    private long secureConnectStartTime;

    private long requestHeadersStartTime;
    private long requestBodyStartTime;
    /**
     * Set by both requestHeadersEnd and requestBodyEnd, so it holds the end of the last send step.
     * responseHeadersStart measures TTFB from this value.
     */
    private long requestEndTime;

    private long responseHeadersStartTime;
    private long responseBodyStartTime;


    /**
     * Set by dnsStart, connectStart and requestHeadersStart. recordCallEnd records total cost and
     * end time only when it is true.
     */
    private boolean networkStarted;
    /**
     * Tells connectionAcquired whether queueing cost was already measured at dnsStart.
     */
    private boolean dnsStarted;
    /**
     * Once true, it stays true for this listener. After that, connectEnd and connectFailed skip
     * adding TCP time, because secureConnectStart already did.
     */
    private boolean secureConnectStarted;


    private final RequestMetrics netInfo;
    private final UrlSplitter defaultUrlSplitter;


    public NetEventListener(ProcessManager processManager, ParamTransformer urlSplitter) {
        this.processManager = processManager;
        this.urlSplitter = urlSplitter;
        this.adapterLazy = FastLazyKt.fastLazy(AdapterProvider.INSTANCE);
        // One metrics record per listener. Every callback writes into it, and callStart passes it
        // to ProcessManager wrapped in a RequestProcess.
        this.netInfo = new RequestMetrics("okhttp", 3001L, null, 4, null);
        // Fallback used by recordUrl when no urlSplitter is given or when it returns null.
        this.defaultUrlSplitter = new UrlSplitter();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        IOkHttpAdapter adapter = this.getAdapter();
        Request request = call.request();
        // The URL is read through the adapter, so the lazy adapter is resolved here on the first
        // callback.
        String url = adapter.getRequestUrl(request).toString();
        this.callStartTime = SystemClock.uptimeMillis();
        this.netInfo.setTimestamp(System.currentTimeMillis());
        this.recordUrl(url);
        this.processManager.onCallStart(call, new RequestProcess(this.netInfo));
        this.logEvent("callStart: " + url);
    }

    /**
     * Splits the URL into base and parameters, trying the configured transformer first and then
     * the split at the first '?'. If both return null, the full URL is stored and urlParams is
     * left untouched. Example: with no transformer, "/a?b=1" gives url "/a" and params "b=1".
     */
    private void recordUrl(String url) {
        ParamTransformer transformer = this.urlSplitter;
        Pair<String, String> pair = transformer != null ? transformer.transform(url) : null;
        if (pair != null) {
            this.netInfo.setUrl(pair.getFirst());
            this.netInfo.setUrlParams(pair.getSecond());
        } else {
            pair = this.defaultUrlSplitter.transform(url);
            if (pair != null) {
                this.netInfo.setUrl(pair.getFirst());
                this.netInfo.setUrlParams(pair.getSecond());
            } else {
                this.netInfo.setUrl(url);
            }
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        this.networkStarted = true;
        this.dnsStarted = true;
        this.dnsStartTime = SystemClock.uptimeMillis();
        // Queueing cost is the time from callStart to the DNS lookup; a later dnsStart in the same
        // call overwrites it.
        this.netInfo.setQueueingCost(this.dnsStartTime - this.callStartTime);
        this.logEvent("dnsStart: " + domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // DNS cost accumulates over every lookup in the call. The stored value goes through
        // clampNonNegative before the new duration is added.
        this.netInfo.setDnsCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getDnsCost()));
        RequestMetrics metrics = this.netInfo;
        metrics.setDnsCost(metrics.getDnsCost() + (SystemClock.uptimeMillis() - this.dnsStartTime));
        this.logDnsAddresses(inetAddressList);
    }

    private final void logDnsAddresses(List<? extends InetAddress> inetAddressList) {
        // Addresses are formatted only in debug mode, each followed by a comma including the last,
        // so two addresses give "[a,b,]".
        if (HamsterApm.isDebug()) {
            StringBuilder sb = new StringBuilder();
            for (InetAddress inetAddress : inetAddressList) {
                sb.append(inetAddress.getHostAddress());
                sb.append(",");
            }

            this.logEvent("dnsEnd: [" + sb + ']');
        }

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        this.networkStarted = true;
        this.connectStartTime = SystemClock.uptimeMillis();
        InetAddress address = inetSocketAddress.getAddress();
        // Falls back to the host string when the socket address is unresolved, which avoids a
        // reverse lookup just for logging.
        this.logEvent("connectStart: addr=" + (address != null ? address.getHostAddress() : inetSocketAddress.getHostString()));

    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        this.secureConnectStarted = true;
        this.secureConnectStartTime = SystemClock.uptimeMillis();
        this.netInfo.setTcpCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getTcpCost()));
        RequestMetrics metrics = this.netInfo;
        // With TLS, TCP cost runs from connectStart up to secureConnectStart, and the TLS part
        // goes to SSL cost. For example, connectStart at 100 ms and secureConnectStart at 140 ms
        // add 40 ms.
        metrics.setTcpCost(metrics.getTcpCost() + (this.secureConnectStartTime - this.connectStartTime));
        this.logEvent("secureConnectStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        this.netInfo.setSslCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getSslCost()));
        RequestMetrics metrics = this.netInfo;
        // SSL cost runs from secureConnectStart to the end of the handshake and adds up over every
        // handshake in the call.
        metrics.setSslCost(metrics.getSslCost() + (SystemClock.uptimeMillis() - this.secureConnectStartTime));
        this.logHandshake(handshake);
    }

    private final void logHandshake(Handshake handshake) {
        if (HamsterApm.isDebug()) {
            StringBuilder sb = new StringBuilder();
            if (handshake != null) {
                sb.append(": ");
                sb.append(handshake);
            }

            this.logEvent("secureConnectEnd" + sb);
        }

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Without TLS, the whole connect from connectStart to now counts as TCP cost. With TLS,
        // that time was already added in secureConnectStart.
        if (!this.secureConnectStarted) {
            this.netInfo.setTcpCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getTcpCost()));
            RequestMetrics metrics = this.netInfo;
            metrics.setTcpCost(metrics.getTcpCost() + (SystemClock.uptimeMillis() - this.connectStartTime));
        }

        this.logEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed attempt is charged like a finished plain connect, so several tried routes add
        // up in TCP cost.
        if (!this.secureConnectStarted) {
            this.netInfo.setTcpCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getTcpCost()));
            RequestMetrics metrics = this.netInfo;
            metrics.setTcpCost(metrics.getTcpCost() + (SystemClock.uptimeMillis() - this.connectStartTime));
        }

        this.logEvent("connectFailed");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);

        // getInetAddress returns null for an unconnected socket. Any exception here is swallowed,
        // and the call proceeds without a destination IP.
        try {
            RequestMetrics metrics = this.netInfo;
            Socket socket = connection.socket();
            InetAddress inetAddress = socket.getInetAddress();
            metrics.setDstIp(inetAddress.getHostAddress());
        } catch (Exception ignored) {
        }

        RequestMetrics metrics = this.netInfo;
        // Counts every connection acquisition in the call, including the first.
        metrics.setRedirectCount(metrics.getRedirectCount() + 1);
        // When no DNS lookup ran, queueing cost is measured up to connection acquisition instead
        // of up to dnsStart.
        if (!this.dnsStarted) {
            this.netInfo.setQueueingCost(SystemClock.uptimeMillis() - this.callStartTime);
        }

        this.logEvent("connectionAcquired");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        this.networkStarted = true;
        this.requestHeadersStartTime = SystemClock.uptimeMillis();
        this.logEvent("requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        this.requestEndTime = SystemClock.uptimeMillis();
        RequestMetrics metrics = this.netInfo;
        // Header bytes come from the Headers byteCount the adapter returns; body bytes are added
        // in requestBodyEnd.
        metrics.setSendBytes(metrics.getSendBytes() + this.getAdapter().getRequestInfo(request).byteCount());
        this.netInfo.setSendCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getSendCost()));
        metrics = this.netInfo;
        // Send cost covers writing the headers here, and requestBodyEnd adds the body writing to
        // the same total.
        metrics.setSendCost(metrics.getSendCost() + (this.requestEndTime - this.requestHeadersStartTime));
        this.logEvent("requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        this.requestBodyStartTime = SystemClock.uptimeMillis();
        this.logEvent("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // Moves the request end past the body, so TTFB does not include body upload time.
        this.requestEndTime = SystemClock.uptimeMillis();
        RequestMetrics metrics = this.netInfo;
        metrics.setSendBytes(metrics.getSendBytes()  + byteCount);
        this.netInfo.setSendCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getSendCost()));
        metrics = this.netInfo;
        metrics.setSendCost(metrics.getSendCost() + (this.requestEndTime - this.requestBodyStartTime));
        this.logEvent("requestBodyEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        // Notifies network quality tracking of the response start only once it is initialized;
        // otherwise the event is only logged.
        NetQualityManager instance = NetQualityManager.instance;
        if (instance.isInitialized()) {
            instance.qualityManager().onResponseHeadersStart();
        } else {
            HamsterLog.INSTANCE.debug("NetQualityManager", "call before init");
        }

        this.responseHeadersStartTime = SystemClock.uptimeMillis();
        // TTFB is the gap from the last send step to the start of the response headers, and it is
        // overwritten rather than accumulated. Example: a body ending at 500 ms and headers
        // starting at 620 ms give 120 ms.
        this.netInfo.setTtfbCost(this.responseHeadersStartTime - this.requestEndTime);
        this.logEvent("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        RequestMetrics metrics = this.netInfo;
        metrics.setReceiveBytes(metrics.getReceiveBytes() + this.getAdapter().getResponseInfo(response).byteCount());
        // Each response seen overwrites the status code, so the last one wins.
        this.netInfo.setStatusCode(this.getAdapter().getResponseCode(response));
        this.netInfo.setDownloadCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getDownloadCost()));

        metrics = this.netInfo;
        // Download cost counts reading the headers here, and responseBodyEnd adds reading the
        // body.
        metrics.setDownloadCost(metrics.getDownloadCost() + (SystemClock.uptimeMillis() - this.responseHeadersStartTime));
        this.logEvent("responseHeadersEnd");

    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        this.responseBodyStartTime = SystemClock.uptimeMillis();
        this.logEvent("responseBodyStart");

    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        RequestMetrics metrics = this.netInfo;
        metrics.setReceiveBytes(metrics.getReceiveBytes()  + byteCount);
        this.netInfo.setDownloadCost(RequestMetrics.Companion.clampNonNegative(this.netInfo.getDownloadCost()));
        metrics = this.netInfo;
        metrics.setDownloadCost(metrics.getDownloadCost() + (SystemClock.uptimeMillis() - this.responseBodyStartTime));
        this.logEvent("responseBodyEnd");

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        this.logEvent("connectionReleased");
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        this.recordCallEnd(call);
        this.logEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Error fields are filled before recordCallEnd, so they are already on the record when
        // ProcessManager.onCallEnd runs.
        ErrorClassifier.fillErrorInfo(ioe, this.netInfo);
        this.recordCallEnd(call);
        this.logEvent("callFailed");
    }

    private final void recordCallEnd(Call call) {
        // Total cost and end time are set only when some network step started. ProcessManager is
        // told in either case and receives the flag.
        if (this.networkStarted) {
            NetQualityManager instance = NetQualityManager.instance;
            if (instance.isInitialized()) {
                instance.qualityManager().onCallEnd();
            } else {
                HamsterLog.INSTANCE.debug("NetQualityManager", "call before init");
            }

            // Total cost is uptime elapsed since callStart, while endTime is wall-clock time to
            // match the timestamp set in callStart.
            this.netInfo.setTotalCost(SystemClock.uptimeMillis() - this.callStartTime);
            this.netInfo.setEndTime(System.currentTimeMillis());
        }

        this.processManager.onCallEnd(call, this.networkStarted);
    }

    private final void logEvent(String message) {
        // Builds the message only when the logger's level is at least DEBUG's value, and tags each
        // line with the record's request id.
        if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE
                .getLogger()
                .debug("NetEventListener", "[rid=" + this.netInfo.getRequestId() + ']' + message);
        }
    }

    /**
     * Resolves the adapter on first use and reuses it afterwards; throws a RuntimeException if
     * none is registered.
     */
    private IOkHttpAdapter getAdapter() {
        return (IOkHttpAdapter) adapterLazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Per-request network measurement record whose fields serialize under the Gson names given by
 * @SerializedName. An instance is created from a task name, a start time and a request id, begins
 * with fixed defaults, and is filled through setters as the request runs. Companion builds request
 * ids from a process-wide counter plus the current time, and turns negative longs into zero.
 */
package com.dalveren.hamster.base.apm.api.network2;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.info.TaskRecord;
import com.dalveren.hamster.netquality.status.NetType;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The phase costs and redirectCount start at -1, which keeps an unset value distinct from a
 * measured 0. sendBytes, receiveBytes, errorCode, timestamp and endTime start at 0, and returnCode
 * and urlParams start at null.
 */
public final class RequestMetrics extends TaskRecord {

  // region Id生成
  private static final AtomicInteger idCounter = new AtomicInteger(0);
  // end region
  /**
   * 请求Id
   */
  @SerializedName("requestId")
  @NotNull
  private final String requestId;
  /**
   * 请求url
   */
  @SerializedName("url")
  @Nullable
  private String url;
  /**
   * url请求参数
   */
  @SerializedName("urlParams")
  @Nullable
  private String urlParams;
  /**
   * 请求发送字节数
   */
  @SerializedName("sendBytes")
  private long sendBytes;
  /**
   * 服务端IP
   */
  @SerializedName("dstIp")
  @Nullable
  private String dstIp;
  /**
   * 接收远端数据字节数
   */
  @SerializedName("receiveBytes")
  private long receiveBytes;
  /**
   * 客户端网络类型
   */
  @SerializedName("netType")
  @NotNull
  private String netType;
  /**
   * http协议响应码
   */
  @SerializedName("statusCode")
  private int statusCode;
  /**
   * 错误码
   */
  @SerializedName("errorCode")
  private int errorCode;
  /**
   * 返回码
   */
  @SerializedName("returnCode")
  @Nullable
  private Integer returnCode;
  /**
   * 请求起始时间戳
   */
  @SerializedName("ts")
  private long timestamp;
  /**
   * 请求排队耗时
   */
  @SerializedName("queueingCost")
  private long queueingCost;
  /**
   * 本次请求总耗时
   */
  @SerializedName("totalCost")
  private long totalCost;
  /**
   * DNS 解析耗时
   */
  @SerializedName("dnsCost")
  private long dnsCost;
  /**
   * TCP 连接耗时
   */
  @SerializedName("tcpCost")
  private long tcpCost;
  /**
   * TLS 握手耗时
   */
  @SerializedName("sslCost")
  private long sslCost;
  /**
   * 请求写入耗时
   */
  @SerializedName("sendCost")
  private long sendCost;
  /**
   * 首字节耗时（TTFB）
   */
  @SerializedName("ttfbCost")
  private long ttfbCost;
  /**
   * 响应下载耗时
   */
  @SerializedName("downloadCost")
  private long downloadCost;
  /**
   * 重定向次数
   */
  @SerializedName("redirectCount")
  private int redirectCount;
  /**
   * 错误信息
   */
  @SerializedName("errorMsg")
  @Nullable
  private String errorMsg;
  /**
   * 错误原因
   */
  @SerializedName("errorCause")
  @Nullable
  private String errorCause;
  /**
   * Wall-clock end of the request, set only when it reached the network
   */
  @SerializedName("endTime")
  private long endTime;
  // region 静态方法
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

  /**
   * Static helpers, reached through the static Companion field.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    /**
     * Returns v when it is zero or positive, and 0 otherwise; for example -5 gives 0 and 12 stays
     * 12.
     */
    public final long clampNonNegative(long v) {
      return v < 0 ? 0 : v;
    }

    /**
     * Builds ids shaped like r_<n>_<millis>. Every instance shares the counter and increments it
     * atomically, so the first id has n = 1. Two ids made in the same millisecond still differ by
     * n.
     */
    @NotNull
    public final String newRequestId() {
      return "r_" + RequestMetrics.idCounter.incrementAndGet() + "_"+ System.currentTimeMillis();
    }
  }
  // end region

  public RequestMetrics(String taskName,long ts,String rid,int mask, DefaultConstructorMarker marker) {
    // When mask has the 4 bit set, rid is ignored and newRequestId() supplies the id; with mask 0,
    // rid is used as given and must be non-null. The marker argument is not read.
    this(taskName,ts, ((mask & 4) != 0) ? RequestMetrics.Companion.newRequestId() : rid);
  }

  @NotNull
  public final String getRequestId() {
    return requestId;
  }

  /**
   * ts goes only to TaskRecord; the separate timestamp field stays 0 until setTimestamp runs.
   */
  public RequestMetrics(String taskName,long ts,String rid) {
    super(taskName,ts,null,4,null);
    // Java runs super first, so a null taskName reaches TaskRecord before this check rejects it.
    Intrinsics.checkNotNullParameter(taskName, "taskName");
    Intrinsics.checkNotNullParameter(rid, "rid");
    this.requestId= rid;
    // url, dstIp, errorMsg and errorCause start as empty strings, though their setters accept null
    // later.
    this.url = "";
    this.dstIp = "";
    // netType starts as the info string of NetType.NONE until setNetType replaces it.
    this.netType = NetType.NONE.getInfo();
    // statusCode starts at -1, outside the range of HTTP status codes, until setStatusCode runs.
    this.statusCode = -1;
    this.queueingCost = -1;
    this.totalCost = -1;
    this.dnsCost = -1;
    this.tcpCost = -1;
    this.sslCost = -1;
    this.sendCost = -1;
    this.ttfbCost = -1;
    this.downloadCost = -1;
    this.redirectCount = -1;
    this.errorMsg = "";
    this.errorCause = "";

  }

  @Nullable
  public final String getUrl() {
    return url;
  }
  public final void setUrl(@Nullable String url) {
    this.url = url;
  }
  @Nullable
  public final String getUrlParams() {
    return this.urlParams;
  }
  public final void setUrlParams(@Nullable String urlParams) {
    this.urlParams = urlParams;
  }
  public final void setSendBytes(long sendBytes) {
    this.sendBytes = sendBytes;
  }
  public final long getSendBytes() {
    return sendBytes;
  }

  @Nullable
  public final String getDstIp() {
    return dstIp;
  }
  public final void setDstIp(@Nullable String dstIp) {
    this.dstIp = dstIp;
  }
  public final void setReceiveBytes(long receiveBytes) {
    this.receiveBytes = receiveBytes;
  }
  public final long getReceiveBytes() {
    return receiveBytes;
  }
  /**
   * Rejects null, so getNetType never returns null.
   */
  public final void setNetType(@NotNull String netType) {
    Intrinsics.checkNotNullParameter(netType, "<set-?>");
    this.netType = netType;
  }
  @NotNull
  public final String getNetType() {
    return netType;
  }
  public final void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
  public final int getStatusCode() {
    return statusCode;
  }
  public final void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }
  public final int getErrorCode() {
    return errorCode;
  }
  /**
   * Unlike errorCode, which is an int defaulting to 0, returnCode can be null to mean no value.
   */
  public final void setReturnCode(@Nullable Integer returnCode) {
    this.returnCode = returnCode;
  }
  @Nullable
  public final Integer getReturnCode() {
    return returnCode;
  }
  /**
   * Changes only this field; the ts given to the constructor stays with TaskRecord.
   */
  public final void setTimestamp(long ts) {
    this.timestamp = ts;
  }
  public final long getTimestamp() {
    return timestamp;
  }
  /**
   * The cost setters store the value as given, with no clamping, so negative values are kept.
   */
  public final void setQueueingCost(long queueingCost) {
    this.queueingCost = queueingCost;
  }
  public final long getQueueingCost() {
    return queueingCost;
  }
  public final void setTotalCost(long totalCost) {
    this.totalCost = totalCost;
  }
  public final long getTotalCost() {
    return totalCost;
  }
  public final void setDnsCost(long dnsCost) {
    this.dnsCost = dnsCost;
  }
  public final long getDnsCost() {
    return dnsCost;
  }
  public final void setTcpCost(long tcpCost) {
    this.tcpCost = tcpCost;
  }
  public final long getTcpCost() {
    return tcpCost;
  }
  public final void setSslCost(long sslCost) {
    this.sslCost = sslCost;
  }
  public final long getSslCost() {
    return sslCost;
  }
  public final void setSendCost(long sendCost) {
    this.sendCost = sendCost;
  }
  public final long getSendCost() {
    return sendCost;
  }
  public final void setTtfbCost(long ttfbCost) {
    this.ttfbCost = ttfbCost;
  }
  public final long getTtfbCost() {
    return ttfbCost;
  }
  public final void setDownloadCost(long downloadCost) {
    this.downloadCost = downloadCost;
  }
  public final long getDownloadCost() {
    return downloadCost;
  }
  public final void setRedirectCount(int redirectCount) {
    this.redirectCount = redirectCount;
  }
  public final int getRedirectCount() {
    return redirectCount;
  }
  public final void setErrorMsg(@Nullable String errorMsg) {
    this.errorMsg = errorMsg;
  }
  @Nullable
  public final String getErrorMsg() {
    return this.errorMsg;
  }
  public final void setErrorCause(@Nullable String errorCause) {
    this.errorCause = errorCause;
  }
  @Nullable
  public final String getErrorCause() {
    return errorCause;
  }

  /**
   * Stays 0 on any instance where this setter is never called.
   */
  public final void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public final long getEndTime() {
    return endTime;
  }
}

/*
 * Client side of a host-mode link. One shared instance opens a TCP socket to a host, runs a reader
 * thread and a writer thread over buffered streams, and exchanges packets built and keyed by a
 * SlaveProtocolHandler. Each public request method builds its packet lazily inside an Rx chain;
 * sendRequest then puts it on dataQueue and waits on responsePublisher for a reply with the same
 * request id and the expected command, and parses the reply body with Gson. Calls must go connect,
 * then connectSocket, then a login flow (prepareLogin, then loginWithPassword), which sets the
 * session key; other requests fail at once until that key exists. Replies arrive through
 * onServerResponse and pushes through onServerPush on the same subject, and close tears down
 * threads, queue, subscriptions, keys and streams together.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.HostConnectionEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostListResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.HostOrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.slave.model.GetHostKitchenFailedPrintResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SaltResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveLoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;
import com.ixtefen.android.ocha.framework.service.host.protocol.Command;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.host.util.IoUtils;
import com.ixtefen.android.ocha.framework.service.host.util.BitCodec;
import com.ixtefen.android.ocha.framework.service.host.util.ThrowingSupplier;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import rx.BackpressureOverflow;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Only the static instance exists, since the constructor is private. Connection state lives in
 * mutable fields that connect, connectSocket and close replace, so a request built before a close
 * can see the handler and keys of the new connection.
 */
public final class TcpClient {

  public static final Companion companion = new Companion(null);
  private final String logTag = Intrinsics.stringPlus("[HostMode]", " TCPClient");
  /**
   * Bounded to 1024 pending packets. addRequest uses offer, so when the queue is full the packet
   * is dropped, but the caller still waits for a reply and ends with the timeout error from
   * awaitResponse.
   */
  private final LinkedBlockingQueue<QueueData> dataQueue = new LinkedBlockingQueue<>(1024);
  /**
   * Carries both replies and server pushes. A PublishSubject does not replay, so a reply that
   * arrives before a caller subscribes is lost to that caller: awaitResponse subscribes before its
   * request is queued.
   */
  private final PublishSubject<ServerResponse> responsePublisher = PublishSubject.create();
  /**
   * Target host address, loopback and 9000 on the shared instance until setServerAddress changes
   * them. connect reads it when it builds the socket, and getCartIds compares it with the local
   * IP.
   */
  private String serverIp;
  private int serverPort;
  private Socket socket;
  private BufferedOutputStream bufferedOutput;
  private BufferedInputStream bufferedInput;
  private EventBus listener;
  /**
   * Set to true only at the end of connectSocket, after both threads have started, and set to
   * false as the first step of close.
   */
  private boolean connected;
  /**
   * Replaced by an empty LoginCache on every connect and null before the first one, so
   * loginWithToken, loginByMobile and loginWithPassword skip their caching until connect has run.
   */
  private LoginCache sessionInfo;
  private Gson gson;
  /**
   * Holds the SocketConnector built by connect. connect reads the socket from it at once.
   */
  private ThrowingSupplier<? extends Socket, Exception> socketFactory;
  private ReaderThread readerThread;
  private WriterThread writerThread;
  /**
   * Created fresh by every connectSocket and holds the pending key and session key. Until the
   * first connectSocket it is null, and the checkNotNull calls in the request chains then throw
   * inside concatMap, which reaches the subscriber as onError.
   */
  private SlaveProtocolHandler packer;
  private Subscription responseSubscription;
  /**
   * At most one heartbeat runs. scheduleHeartbeat unsubscribes any earlier one before it starts a
   * new one, and close ends it.
   */
  private Subscription heartbeatSubscription;

  /**
   * Built eagerly with the default address. setServerAddress must run before connect to aim it at
   * a real host.
   */
  private static final TcpClient instance = new TcpClient("127.0.0.1", 9000);

  private TcpClient(String serverIp, int serverPort) {
    this.serverIp = serverIp;
    this.serverPort = serverPort;
  }

  public static final TcpClient getInstance() {
    return instance;
  }

  public final boolean isConnected() {
    return connected;
  }

  public final void setListener(EventBus listener) {
    this.listener = listener;
  }

  /**
   * Writes to the shared instance, not to the receiver's own fields. This makes no difference
   * because only that instance exists. The new address is used only when connect runs next.
   */
  public final void setServerAddress(String serverIp, int serverPort) {
    Intrinsics.checkNotNullParameter(serverIp, "serverIp");
    TcpClient client = instance;
    client.serverIp = serverIp;
    client.serverPort = serverPort;
  }

  /**
   * Starts by closing any earlier connection without a DISCONNECTED event, then resets the login
   * cache and obtains a socket from a new SocketConnector. No threads or streams start here;
   * connectSocket must follow on the same socket.
   */
  public final void connect() {
    this.close(false);
    this.sessionInfo = new LoginCache("", null, 0L);
    String localIP = NetworkUtils.getLocalIp();
    AppLog.logInfo(logTag + " Init TcpClient with local IP: " + localIP + " and the Target serverIP: " + serverIp);
    String targetIp;
    // the host running on this device is reached through the loopback address
    if (Intrinsics.areEqual(serverIp, localIP)) targetIp = "127.0.0.1";
    else targetIp = serverIp;
    // The cast keeps the connector as the stored factory. The next line casts back to call get and
    // store its result as the current socket.
    socketFactory = (ThrowingSupplier<? extends java.net.Socket, Exception>) new SocketConnector(targetIp, serverPort);
    socket = (Socket) ((SocketConnector) this.socketFactory).get();
  }

  /**
   * Requires the socket from connect; a null socket throws a NullPointerException here. Wraps both
   * socket streams in buffers of ProtocolConstants.getBufferSize(), builds a new handler with a
   * new Gson, starts both threads, and only then marks the client connected and posts CONNECTED.
   */
  public final void connectSocket() throws IOException {
    AppLog.logVerbose(logTag + " Gonna to Connect Socket to Host server: " + serverIp + " ... ");
    // sendRequest parses every reply body with this instance, so it must be set before any reply
    // can arrive, which is why it is created before the threads start.
    gson = BitCodec.Companion.createGson();
    InputStream inputStream = socket.getInputStream();
    bufferedInput = new BufferedInputStream(inputStream, ProtocolConstants.getBufferSize());
    OutputStream outputStream = socket.getOutputStream();
    bufferedOutput = new BufferedOutputStream(outputStream, ProtocolConstants.getBufferSize());
    // A fresh handler starts with no keys, so after every connectSocket a login is needed before
    // any request that checks the session key.
    packer = new SlaveProtocolHandler(this, gson);
    readerThread = new ReaderThread(this, bufferedInput, packer);
    writerThread = new WriterThread(this, bufferedOutput);
    readerThread.start();
    writerThread.start();
    connected = true;
    // With no listener set, the connection still comes up; only the CONNECTED event is skipped.
    EventBus callback = this.listener;
    if (callback != null) {
      callback.post(new HostConnectionEvent(HostConnectionStatus.CONNECTED));
    }

  }

  /**
   * Default-argument bridge: when bit 1 of mask is set, showMessage is replaced by true, so
   * close$default(client, false, 1, null) still posts DISCONNECTED.
   */
  public static void close$default(TcpClient client, boolean showMessage, int mask, Object marker) {
    client.close((mask & 1) != 0 ? true : showMessage);
  }

  /**
   * Safe to call before connectSocket or twice in a row, since every teardown step checks for null
   * first. The order is flag, threads, queue, subscriptions, keys, then streams and socket, so no
   * thread is asked to stop after its stream is gone.
   */
  public final void close(boolean showMessage) {
    AppLog.logVerbose(Intrinsics.stringPlus(this.logTag, " Gonna to CLOSE the current TCPClient socket... "));
    // Cleared before anything else so that isConnected reports false while the teardown is still
    // running.
    this.connected = false;
    if (this.readerThread != null) {
      this.readerThread.stopReading();
    }

    if (this.writerThread != null) {
      this.writerThread.stopWriting();
    }

    // Packets still queued belong to this connection and must not reach the next one.
    this.dataQueue.clear();

    Subscription subscription;
    if (this.responseSubscription != null) {
      subscription = this.responseSubscription;
      Intrinsics.checkNotNull(subscription);
      subscription.unsubscribe();
    }

    if (this.heartbeatSubscription != null) {
      subscription = this.heartbeatSubscription;
      Intrinsics.checkNotNull(subscription);
      subscription.unsubscribe();
    }

    // Without keys, every later request sent with isNonConfirm false fails with code -3 in
    // addRequest until a new login stores a session key.
    if (this.packer != null) {
      SlaveProtocolHandler handler = this.packer;
      Intrinsics.checkNotNull(handler);
      handler.clearKeys();
    }

    IoUtils.closeQuietly(this.bufferedInput);
    IoUtils.closeQuietly(this.bufferedOutput);
    IoUtils.closeQuietly(this.socket);
    // connect and a shutdown push pass false, so only explicit calls such as reconnect(true) tell
    // the listener that the link is down.
    if (showMessage) {
      EventBus callback = this.listener;
      if (callback != null) {
        callback.post(new HostConnectionEvent(HostConnectionStatus.DISCONNECTED));
      }
    }

  }

  /**
   * Called by the reader and writer threads when the connection broke: the connection is closed
   * and reported lost (HostConnectionEvent DISCONNECTED), so that the app connects and logs in
   * again (SlaveConnectionTask), since the session keys are gone with the connection.
   */
  public final void reconnect(boolean showMessage) {
    close(showMessage);
  }

  /**
   * Default-argument bridge like close$default: bit 1 of mask forces showMessage to true, and
   * otherwise the given value is used.
   */
  public static void reconnect(TcpClient client, boolean showMessage, int mask, Object marker) {
    client.reconnect((mask & 1) != 0 || showMessage);
  }

  /**
   * First step of every login. On subscription, builds the account request with the caller's
   * random key, stores that key as pending, and sends the request with isNonConfirm true, so it
   * goes out without a session key and the reply is parsed as a SaltResponse.
   */
  public final Observable<SaltResponse> prepareLogin(final SlaveLoginRequest accountInfo, byte[] randomKey) {
    Intrinsics.checkNotNullParameter(accountInfo, "accountInfo");
    Intrinsics.checkNotNullParameter(randomKey, "randomKey");
    Observable<SaltResponse> response = Observable.just(randomKey)
            .concatMap((key) -> {
              // Each subscription gets a new request id, and awaitResponse matches only the reply
              // that carries this id.
              long requestId = CryptoUtils.generateRequestId();
              SlaveProtocolHandler handler = packer;
              Intrinsics.checkNotNull(handler);
              Intrinsics.checkNotNullExpressionValue(key, "key");
              byte[] requestData = handler.loginAccount(requestId, accountInfo, key);
              // A null packet from the handler ends the stream with code 2. In that case the
              // pending key is left as it was, because setPendingKey runs only on the success
              // branch.
              if (requestData == null) {
                AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute prepareLogin with invalid request data ... "));
                return Observable.error(new HostSvrConnectLostException(2, "Invalid request Data exception"));
              } else {
                handler = packer;
                Intrinsics.checkNotNull(handler);
                handler.setPendingKey(key);
                // true skips the session-key check in addRequest. Without it, a first login could
                // never be sent, because the handler has no session key yet.
                return sendRequest(requestId, requestData, Command.CommandCode.slaveLoginResponse(), SaltResponse.class, true);
              }
            });
    Intrinsics.checkNotNullExpressionValue(response, "just(randomKey).concatMa…ass.java, true)\n        }");
    return response;
  }

  /**
   * Second login step. Optionally derives a new pending key from the salt, picks one of three
   * request kinds, sends it without a session-key check, and on reply installs the session key and
   * the token. Each kind expects passwordLoginResponse. The password arrives both as pwd and,
   * through just(pwd), as password, and both hold the same string.
   */
  public final Observable<SessionTokenResponse> loginWithPassword(final String pwd, final boolean isToken, final boolean isLogin, final String salt) {
    Intrinsics.checkNotNullParameter(pwd, "pwd");
    Observable<SessionTokenResponse> response = Observable.just(pwd)
            .concatMap(new Func1<String, Observable<SessionTokenResponse>>() {

              @Override
              public Observable<SessionTokenResponse> call(final String password) {
                // With a null salt, no key is derived here, and the request uses whatever pending
                // key prepareLogin or loginWithToken left.
                if (salt != null) {
                  byte[] passwordBytes;
                  byte[] pendingKey;
                  if (isLogin) {
                    // isLogin treats pwd as hex. For example, 64 hex characters decode to 32
                    // bytes, and sliceArray over 0..15 keeps the first 16 as the key. A value that
                    // decodes to fewer than 16 bytes makes sliceArray throw, which ends the stream
                    // with an error.
                    passwordBytes = CryptoUtils.hexStringToByteArray(pwd);
                    Intrinsics.checkNotNullExpressionValue(passwordBytes, "hexStringToByteArray(pwd)");
                    pendingKey = ArraysKt.sliceArray(passwordBytes, new IntRange(0, 15));
                    SlaveProtocolHandler handler = packer;
                    Intrinsics.checkNotNull(handler);
                    handler.setPendingKey(pendingKey);
                  } else {
                    // The key is the first 16 of the 32 SHA-256 bytes of the password text
                    // followed directly by the salt.
                    byte[] digest = CryptoUtils.sha256(password + salt);
                    Intrinsics.checkNotNullExpressionValue(digest, "sha256(password + salt)");
                    pendingKey = ArraysKt.sliceArray(digest, new IntRange(0, 15));
                    SlaveProtocolHandler handler = packer;
                    Intrinsics.checkNotNull(handler);
                    handler.setPendingKey(pendingKey);
                  }
                }

                long reqId = CryptoUtils.generateRequestId();
                byte[] reqData;
                int command;
                // isToken is tested first, so when both flags are true the token request is built,
                // even though a salt with isLogin true has already replaced the pending key with
                // hex-decoded bytes.
                if (isToken) {
                  SlaveProtocolHandler packer = TcpClient.this.packer;
                  Intrinsics.checkNotNull(packer);
                  Intrinsics.checkNotNullExpressionValue(password, "password");
                  SlaveProtocolHandler handler = TcpClient.this.packer;
                  Intrinsics.checkNotNull(handler);
                  byte[] pendingKey = handler.getPendingKey();
                  reqData = packer.loginWithToken(reqId, password, pendingKey);
                  command = Command.CommandCode.passwordLoginResponse();
                } else if (isLogin) {
                  SlaveProtocolHandler packer = TcpClient.this.packer;
                  Intrinsics.checkNotNull(packer);
                  Intrinsics.checkNotNullExpressionValue(password, "password");
                  SlaveProtocolHandler handler = TcpClient.this.packer;
                  Intrinsics.checkNotNull(handler);
                  byte[] pendingKey = handler.getPendingKey();
                  reqData = packer.loginWithFinalPassword(reqId, password, pendingKey);
                  command = Command.CommandCode.passwordLoginResponse();
                } else {
                  SlaveProtocolHandler packer = TcpClient.this.packer;
                  Intrinsics.checkNotNull(packer);
                  Intrinsics.checkNotNullExpressionValue(password, "password");
                  // Only this branch uses the salt in the packet, and a null salt is sent as an
                  // empty string instead of failing.
                  String saltValue = salt;
                  if (saltValue == null) {
                    saltValue = "";
                  }

                  SlaveProtocolHandler handler = TcpClient.this.packer;
                  Intrinsics.checkNotNull(handler);
                  byte[] pendingKey = handler.getPendingKey();
                  reqData = packer.loginWithPassword(reqId, password, saltValue, pendingKey);
                  command = Command.CommandCode.passwordLoginResponse();
                }

                if (reqData == null) {
                  AppLog.logDebug(Intrinsics.stringPlus(TcpClient.this.logTag, " can't execute login with invalid request data ... "));
                  return Observable.error(new HostSvrConnectLostException(2, "Invalid request Data exception"));
                } else {
                  // Sent with isNonConfirm true, since the session key is installed only after
                  // this reply arrives.
                  return sendRequest(reqId, reqData, command, SessionTokenResponse.class, true)
                          .map(res -> {
                            // A null parsed reply, which sendRequest returns for any mismatched or
                            // empty packet, passes through unchanged and leaves keys and heartbeat
                            // as they were.
                            String sessionKey = res != null ? res.getSessionKey() : null;

                            if (sessionKey != null) {
                              SlaveProtocolHandler handler = packer;
                              Intrinsics.checkNotNull(handler);
                              // The session key arrives as text and is turned into bytes with
                              // CryptoUtils.decode. The handler then uses it for every later
                              // request built with getSessionKey.
                              byte[] sessionKeyBytes = CryptoUtils.decode(sessionKey);
                              Intrinsics.checkNotNullExpressionValue(sessionKeyBytes, "decodeBase64String(this)");
                              handler.setSessionKey(sessionKeyBytes);
                            }

                            // The heartbeat starts only when the reply carries a token model. A
                            // reply with a session key but no token leaves the link without pings.
                            if (res != null) {
                              LoginToken token = res.getTokenModel();
                              if (token != null) {
                                if (sessionInfo != null) {
                                  LoginCache loginCache = sessionInfo;
                                  Intrinsics.checkNotNullExpressionValue(password, "password");
                                  // Caches the token with the password string the caller passed,
                                  // and only when connect has already created the login cache.
                                  loginCache.setTokenCache(new TokenCache(token, password));
                                }

                                scheduleHeartbeat();
                              }
                            }

                            return res;
                          });
                }
              }
            });
    Intrinsics.checkNotNullExpressionValue(response, "just(pwd).concatMap { pa…              }\n        }");
    return response;
  }

  /**
   * Token-based login. Fills a SlaveLoginRequest from the user id, stored access token, server id
   * and username, records username and server id in the login cache, and runs prepareLogin. When
   * the reply carries a salt, the pending key is rederived from the token.
   */
  public final Observable<SaltResponse> loginWithToken(final String username, final long userId, final String tokenString, final long serverId, final byte[] randomKey) {
    Intrinsics.checkNotNullParameter(username, "username");
    Intrinsics.checkNotNullParameter(tokenString, "tokenString");
    Intrinsics.checkNotNullParameter(randomKey, "randomKey");
    SlaveLoginRequest request = new SlaveLoginRequest();
    request.setTokenId(userId);
    // The owner-mobile slot carries LoginSession.getAccessToken(), not a phone number, in this
    // flow.
    request.setOwnerMobile(LoginSession.getAccessToken());
    request.setUserServerId(serverId);
    request.setUsername(username);
    // Both cache writes are skipped when connect has not yet created the cache. The login request
    // itself is still sent.
    LoginCache loginCache = this.sessionInfo;
    if (loginCache != null) {
      loginCache.setUsername(username);
    }

    loginCache = this.sessionInfo;
    if (loginCache != null) {
      loginCache.setServerId(serverId);
    }

    Observable<SaltResponse> response = prepareLogin(request, randomKey).map(res -> {
      String it = tokenString;
      Intrinsics.checkNotNullParameter(it, "$tokenString");
      // When a salt comes back, the pending key becomes the first 16 bytes of
      // SHA-256(hex(token) + salt), as the host derives it. With no salt, the random key set by
      // prepareLogin stays in place.
      if ((res != null ? res.getSalt() : null) != null) {
        // The token's UTF-8 bytes go through CryptoUtils.toHex, the salt text is appended, and the
        // SHA-256 of that string is cut to its first 16 bytes.
        byte[] byteTokenId = it.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(byteTokenId, "this as java.lang.String).getBytes(charset)");
        String tokenIdSHA = CryptoUtils.toHex(byteTokenId);
        byte[] digest = CryptoUtils.sha256(tokenIdSHA + res.getSalt());
        Intrinsics.checkNotNullExpressionValue(digest, "sha256(SecurityHelper.to…oByteArray()) + res.salt)");
        byte[] pendingKey = ArraysKt.sliceArray(digest, new IntRange(0, 15));
        SlaveProtocolHandler handler = this.packer;
        Intrinsics.checkNotNull(handler);
        handler.setPendingKey(pendingKey);
      }

      return res;
    });
    Intrinsics.checkNotNullExpressionValue(response, "prepareLogin(accountInfo…            res\n        }");
    return response;
  }

  /**
   * Mobile-number login. Builds the request from the given mobile, username and server id, records
   * username and server id like loginWithToken, and runs prepareLogin.
   */
  public final Observable<SaltResponse> loginByMobile(final String mobile, final String username, byte[] randomKey, long userId) {
    Intrinsics.checkNotNullParameter(mobile, "shopMobile");
    Intrinsics.checkNotNullParameter(username, "username");
    Intrinsics.checkNotNullParameter(randomKey, "randomKey");
    SlaveLoginRequest request = new SlaveLoginRequest();
    request.setUsername(username);
    request.setOwnerMobile(mobile);
    request.setUserServerId(userId);
    LoginCache loginCache = this.sessionInfo;
    if (loginCache != null) {
      loginCache.setUsername(username);
    }

    loginCache = this.sessionInfo;
    if (loginCache != null) {
      loginCache.setServerId(userId);
    }

    Observable<SaltResponse> response = prepareLogin(request, randomKey).map(res -> {
      // A reply with a salt clears the pending key to null, while a reply without one keeps the
      // random key from prepareLogin. The next loginWithPassword call must therefore supply a
      // salt, or it builds its packet with a null pending key.
      if ((res != null ? res.getSalt() : null) != null) {
        SlaveProtocolHandler handler = this.packer;
        Intrinsics.checkNotNull(handler);
        handler.setPendingKey((byte[]) null);
      }

      return res;
    });
    Intrinsics.checkNotNullExpressionValue(response, "prepareLogin(accountInfo…            res\n        }");
    return response;
  }

  /**
   * Typical session request. On each subscription it builds the packet with a new request id and
   * the current session key, fails with code 2 when the handler returns null, and otherwise waits
   * for getCartsByIdsResponse. Because sendRequest gets isNonConfirm false, a missing session key
   * fails with code -3 before anything is queued.
   */
  public final Observable<CartPacksResult> getCartDetails(final long[] cidArray) {
    Intrinsics.checkNotNullParameter(cidArray, "cidArray");
    // just(...).concatMap defers all work to subscription time. Building an Observable sends
    // nothing, and subscribing twice sends two requests with different ids.
    Observable<CartPacksResult> response = Observable.just(cidArray).concatMap((array) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(array, "array");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      // The key is read when the request is built, so a request built after close or before login
      // passes whatever the handler then holds, possibly nothing.
      byte[] requestData = handler.sendCartIds(requestId, array, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute getCartDetailsRequest with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.getCartsByIdsResponse(), CartPacksResult.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(cidArray).concatMap…el::class.java)\n        }");
    return response;
  }

  /**
   * Sends the given carts in one packet and expects cartsUpdateResponse, parsed as
   * CartPacksResult. The flow matches getCartDetails.
   */
  public final Observable<CartPacksResult> updateCarts(final List<? extends Cart> cartList) {
    Intrinsics.checkNotNullParameter(cartList, "cartList");
    Observable<CartPacksResult> response = Observable.just(cartList).concatMap((list) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(list, "list");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.sendCartList(requestId, list, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute updateCartRequest with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.cartsUpdateResponse(), CartPacksResult.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(cartList).concatMap…el::class.java)\n        }");
    return response;
  }

  /**
   * Asks the host for orders relative to the given version and expects loadOrdersResponse, parsed
   * as HostOrderListResponse.
   */
  public final Observable<HostOrderListResponse> getOrderIds(final long version) {
    Observable<HostOrderListResponse> response = Observable.just(version)
            .concatMap(ver -> {
              long requestId = CryptoUtils.generateRequestId();
              SlaveProtocolHandler handler = packer;
              Intrinsics.checkNotNull(handler);
              Intrinsics.checkNotNullExpressionValue(ver, "ver");
              // Unboxes the Long from the stream. It cannot be null here, because just(version)
              // boxes a primitive.
              long longValue = ver;
              handler = packer;
              Intrinsics.checkNotNull(handler);
              byte[] requestData = handler.fetchOrders(longValue, requestId, handler.getSessionKey());
              if (requestData == null) {
                AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute getOrderIds with invalid request data ... "));
                return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
              }
              return sendRequest(requestId, requestData, Command.CommandCode.loadOrdersResponse(), HostOrderListResponse.class, false);
            });
    Intrinsics.checkNotNullExpressionValue(response, "just(version).concatMap …el::class.java)\n        }");
    return response;
  }

  /**
   * Emits a plain integer instead of a parsed body. 2 comes back without any request when this
   * device's local IP differs from serverIp, and otherwise the reply's errorCode is used, or 5
   * when sendRequest yields null. The request expects a reply under the shutdown command code.
   */
  public final Observable<Integer> getCartIds(final boolean split) {
    Observable<Integer> response = Observable.just("start")
            .concatMap(start -> {
              // only the device that runs the host may send this request
              if (!Intrinsics.areEqual(NetworkUtils.getLocalIp(), serverIp)) {
                return Observable.just(2);
              }
              long requestId = CryptoUtils.generateRequestId();
              SlaveProtocolHandler handler = packer;
              Intrinsics.checkNotNull(handler);
              handler = packer;
              Intrinsics.checkNotNull(handler);
              byte[] requestData = handler.sendFlag(split, requestId, handler.getSessionKey());
              if (requestData == null) {
                AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute getCartIdsRequest with invalid request data ... "));
                return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
              }
              // The ApiResponse object is reduced to its errorCode, so callers see only the
              // integer and never the reply body.
              return sendRequest(requestId, requestData, Command.CommandCode.shutdown(), ApiResponse.class, false).map(it -> it == null ? 5 : it.errorCode);
            });
    Intrinsics.checkNotNullExpressionValue(response, "just(\"start\").concatMap …R\n            }\n        }");
    return response;
  }

  /**
   * Sends the handler's requestSyncStatus packet and expects listSlavesResponse, parsed as
   * HostListResponse. Like the other session requests, it errors with code -3 before login.
   */
  public final Observable<HostListResponse> getConnectedDeviceCount() {
    Observable<HostListResponse> response = Observable.just("start").concatMap(it -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.requestSyncStatus(requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute getConnectedDeviceCountRequest with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.listSlavesResponse(), HostListResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(\"start\").concatMap …se::class.java)\n        }");
    return response;
  }

  /**
   * Sends fetchCart with the session key and expects getCartsResponse, parsed as CartListResponse.
   * The log text on failure names getCartIdsRequest, so failures from both methods show the same
   * label.
   */
  public final Observable<CartListResponse> getCartList() {
    Observable<CartListResponse> response = Observable.just("start").concatMap(it -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.fetchCart(requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute getCartIdsRequest with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.getCartsResponse(), CartListResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(\"start\").concatMap …el::class.java)\n        }");
    return response;
  }

  /**
   * Fetches full orders for the given ids and expects getOrderListResponse, parsed as
   * OrderPageResponse.
   */
  public final Observable<OrderPageResponse> getOrderDetails(final long[] idArray) {
    Intrinsics.checkNotNullParameter(idArray, "idArray");
    Observable<OrderPageResponse> response = Observable.just(idArray).concatMap((ids) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(ids, "ids");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.fetchOrdersByIds(ids, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute getOrderDetail with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.getOrderListResponse(), OrderPageResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(idArray).concatMap …el::class.java)\n        }");
    return response;
  }

  /**
   * Sends an order together with its cart changes in one packet, so the host receives both at
   * once. Expects createOrderResponse, parsed as OrderReceiptResponse. cartUpdates is not
   * null-checked and goes to the handler as given.
   */
  public final Observable<OrderReceiptResponse> createOrderWithCartUpdate(final OrderContent pack, final List<? extends CartEditing> cartUpdates, int receiptCount, final boolean isPref, final boolean printAfterCheckout) {
    Intrinsics.checkNotNullParameter(pack, "pack");
    Observable<OrderReceiptResponse> response = Observable.just(receiptCount)
            .concatMap((count) -> {
              long requestId = CryptoUtils.generateRequestId();
              SlaveProtocolHandler handler = packer;
              Intrinsics.checkNotNull(handler);
              // count is the boxed receiptCount from just(receiptCount), unboxed again with
              // intValue for the handler.
              Intrinsics.checkNotNullExpressionValue(count, "count");
              handler = packer;
              Intrinsics.checkNotNull(handler);
              byte[] requestData = handler.sendOrderCart(pack, cartUpdates, count.intValue(), isPref, printAfterCheckout, requestId, handler.getSessionKey());
              if (requestData == null) {
                AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute atomic createOrder With CartUpdate with invalid request data ... "));
                return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
              }
              return sendRequest(requestId, requestData, Command.CommandCode.createOrderResponse(), OrderReceiptResponse.class, false);
            });
    Intrinsics.checkNotNullExpressionValue(response, "just(receiptCount).conca…se::class.java)\n        }");
    return response;
  }

  /**
   * Sends several order packs with a receipt count and expects updateOrderPackResponse, parsed as
   * OrderPageResponse.
   */
  public final Observable<OrderPageResponse> updateOrders(final List<? extends OrderContent> packs, int receiptCount) {
    Intrinsics.checkNotNullParameter(packs, "packs");
    Observable<OrderPageResponse> response = Observable.just(receiptCount)
            .concatMap((count) -> {
              long requestId = CryptoUtils.generateRequestId();
              SlaveProtocolHandler handler = packer;
              Intrinsics.checkNotNull(handler);
              Intrinsics.checkNotNullExpressionValue(count, "count");
              handler = packer;
              Intrinsics.checkNotNull(handler);
              byte[] requestData = handler.sendOrderPacks(packs, count.intValue(), requestId, handler.getSessionKey());
              if (requestData == null) {
                AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute updateOrders with invalid request data ... "));
                return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
              }
              return sendRequest(requestId, requestData, Command.CommandCode.updateOrderPackResponse(), OrderPageResponse.class, false);
            });
    Intrinsics.checkNotNullExpressionValue(response, "just(receiptCount).conca…el::class.java)\n        }");
    return response;
  }

  /**
   * Sends one tax invoice and expects updateTaxInvoiceResponse, parsed as InvoiceCopyResponse.
   */
  public final Observable<InvoiceCopyResponse> updateTaxInvoice(final TaxInvoice taxInvoice) {
    Intrinsics.checkNotNullParameter(taxInvoice, "taxInvoice");
    Observable<InvoiceCopyResponse> response = Observable.just(taxInvoice).concatMap((tax) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(tax, "tax");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.sendTaxInvoice(tax, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute update TaxInvoice with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.updateTaxInvoiceResponse(), InvoiceCopyResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(taxInvoice).concatM…el::class.java)\n        }");
    return response;
  }

  /**
   * Sends the order ids through requestOrderIds and expects syncOrdersResponse, parsed as a plain
   * ApiResponse.
   */
  public final Observable<ApiResponse> syncOrders(final List<Long> orderIds) {
    Intrinsics.checkNotNullParameter(orderIds, "orderIds");
    Observable<ApiResponse> response = Observable.just(orderIds).concatMap((ids) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(ids, "ids");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.requestOrderIds(ids, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute sync Order with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.syncOrdersResponse(), ApiResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(orderIds).concatMap…el::class.java)\n        }");
    return response;
  }

  /**
   * Reports changed carts to the host and expects cartsUpdatedResponse. An empty list is still
   * sent, because nothing checks the size.
   */
  public final Observable<ApiResponse> handleCartUpdated(final List<? extends Cart> carts) {
    Intrinsics.checkNotNullParameter(carts, "carts");
    Observable<ApiResponse> response = Observable.just(carts).concatMap((cartList) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(cartList, "cartList");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.sendCarts(cartList, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute handle Cart Updated with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.cartsUpdatedResponse(), ApiResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(carts).concatMap { …el::class.java)\n        }");
    return response;
  }

  /**
   * Sends the given version through requestShop and expects syncCartDataResponse, parsed as
   * ApiResponse.
   */
  public final Observable<ApiResponse> syncCartFromServer(final long version) {
    Observable<ApiResponse> response = Observable.just(version).concatMap((newVersion) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(newVersion, "version");
      long longValue = newVersion;
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.requestShop(longValue, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLog.logDebug(Intrinsics.stringPlus(logTag, " can't execute sync Cart from server with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.syncCartDataResponse(), ApiResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(version).concatMap …el::class.java)\n        }");
    return response;
  }

  /**
   * Stamps the job and sends it for kitchen printing, expecting printKitchenAndroidResponse.
   * Failures are logged under the printer tag instead of the usual debug log.
   */
  public final Observable<ApiResponse> printKitchenCart(final PrinterJob kitchenCartJob) {
    Intrinsics.checkNotNullParameter(kitchenCartJob, "kitchenCartJob");
    Observable<ApiResponse> response = Observable.just(kitchenCartJob).concatMap((job) -> {
      long requestId = CryptoUtils.generateRequestId();
      // Changes the caller's PrinterJob in place: uniqueId becomes the decimal request id and
      // printerId the stored offline token, both before the packet is built, so they are part of
      // what is sent.
      job.uniqueId = String.valueOf(requestId);
      job.printerId = LoginSession.getOfflineToken();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(job, "job");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.sendKitchenCartJob(job, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLogger.INSTANCE.log("[Printer Log]", Intrinsics.stringPlus(logTag, " can't execute host kitchen print request with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.printKitchenAndroidResponse(), ApiResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(kitchenCartJob).con…el::class.java)\n        }");
    return response;
  }

  /**
   * Sends the requestDeviceInfo packet and expects getFailedPrintResponse, parsed as
   * GetHostKitchenFailedPrintResponse.
   */
  public final Observable<GetHostKitchenFailedPrintResponse> getFailedKitchenPrints() {
    Observable<GetHostKitchenFailedPrintResponse> response = Observable.just("kick-off").concatMap(it -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.requestDeviceInfo(requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLogger.INSTANCE.log("[Printer Log]", Intrinsics.stringPlus(logTag, " can't execute Get failed host kitchen print request with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.getFailedPrintResponse(), GetHostKitchenFailedPrintResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(\"kick-off\").concatM…se::class.java)\n        }");
    return response;
  }

  /**
   * Sends the given ids through requestSlaveItems and expects retryFailedPrintResponse. The
   * discard method below differs only in builder and response code.
   */
  public final Observable<ApiResponse> retryFailedKitchenPrints(final List<String> ids) {
    Intrinsics.checkNotNullParameter(ids, "ids");
    Observable<ApiResponse> response = Observable.just(ids).concatMap((list) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(list, "list");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.requestSlaveItems(list, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLogger.INSTANCE.log("[Printer Log]", Intrinsics.stringPlus(logTag, " can't execute Retry failed host kitchen print request with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.retryFailedPrintResponse(), ApiResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(ids).concatMap { li…el::class.java)\n        }");
    return response;
  }

  /**
   * Sends the given ids through requestSlaveDetails and expects discardFailedPrintResponse, parsed
   * as ApiResponse.
   */
  public final Observable<ApiResponse> discardFailedKitchenPrints(final List<String> ids) {
    Intrinsics.checkNotNullParameter(ids, "ids");
    Observable<ApiResponse> response = Observable.just(ids).concatMap((list) -> {
      long requestId = CryptoUtils.generateRequestId();
      SlaveProtocolHandler handler = packer;
      Intrinsics.checkNotNull(handler);
      Intrinsics.checkNotNullExpressionValue(list, "list");
      handler = packer;
      Intrinsics.checkNotNull(handler);
      byte[] requestData = handler.requestSlaveDetails(list, requestId, handler.getSessionKey());
      if (requestData == null) {
        AppLogger.INSTANCE.log("[Printer Log]", Intrinsics.stringPlus(logTag, " can't execute Discard failed host kitchen print request with invalid request data ... "));
        return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
      }
      return sendRequest(requestId, requestData, Command.CommandCode.discardFailedPrintResponse(), ApiResponse.class, false);
    });
    Intrinsics.checkNotNullExpressionValue(response, "just(ids).concatMap { li…el::class.java)\n        }");
    return response;
  }

  /**
   * Only pushes pass the filter: onServerPush tags each push with
   * ProtocolConstants.getSpecialCode() as its request id, while replies carry their own ids. A
   * slow subscriber keeps at most 10 buffered pushes and loses the oldest first. Pushes published
   * before subscription are not replayed.
   */
  public final Observable<ServerResponse> observeServerPush() {
    Observable<ServerResponse> pushes = responsePublisher.filter(res -> {
      boolean isPush = res != null && ProtocolConstants.getSpecialCode() == res.getRequestId();
      if (isPush) {
        AppLog.logDebug((logTag + " filter Server Push: <- " + (res == null ? "null" : (Object) Long.valueOf(res.getRequestId())) + " for PUSH MSG"));
      }

      return isPush;
    }).subscribeOn(rx.schedulers.Schedulers.io())
            .onBackpressureBuffer(10L, null, BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST);
    Intrinsics.checkNotNullExpressionValue(pushes, "responsePublisher.filter….ON_OVERFLOW_DROP_OLDEST)");
    return pushes;
  }

  /**
   * Pings the host on a fixed schedule once a token login succeeds. The first tick comes after
   * ProtocolConstants.getCommandCode() seconds and the rest every getRetryCount() seconds.
   * concatMap sends one ping at a time, and onBackpressureDrop discards ticks that arrive while a
   * ping is still waiting.
   */
  private final void scheduleHeartbeat() {
    if (heartbeatSubscription != null) {
      Subscription subscription = heartbeatSubscription;
      Intrinsics.checkNotNull(subscription);
      subscription.unsubscribe();
    }

    // With no session key, no packet is sent, and the tick resolves to a null ApiResponse. The
    // timer keeps running, so pings resume once a key appears on the same handler.
    heartbeatSubscription = Observable.interval((long) ProtocolConstants.getCommandCode(), (long) ProtocolConstants.getRetryCount(), TimeUnit.SECONDS)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .onBackpressureDrop()
            .observeOn(rx.schedulers.Schedulers.io())
            .concatMap(it -> {
              SlaveProtocolHandler handler = packer;
              Intrinsics.checkNotNull(handler);
              if (handler.hasSessionKey()) {
                long requestId = CryptoUtils.generateRequestId();
                handler = packer;
                Intrinsics.checkNotNull(handler);
                SlaveProtocolHandler keyHandler = packer;
                Intrinsics.checkNotNull(keyHandler);
                byte[] requestData = handler.requestPing(requestId, keyHandler.getSessionKey());
                if (requestData != null) {
                  AppLog.logDebug((logTag + " ===HeartBeat=== send package to server with RequestId: " + requestId));
                  return sendRequest(requestId, requestData, Command.CommandCode.heartbeat(), ApiResponse.class, false)
                          .onErrorReturn(e -> {
                            // a timed out heartbeat is ignored, any other error is passed on
                            if (!(e instanceof HostSvrConnectLostException) || ((HostSvrConnectLostException) e).getErrorCode() != -2) {
                              Intrinsics.checkNotNullExpressionValue(e, "it");
                              // Any error other than a -2 timeout is rethrown unchecked and ends
                              // the whole heartbeat subscription. After that, only a new token
                              // login starts pings again.
                              throw sneakyThrow(e);
                            }
                            return null;
                          });
                }
              }

              // Also reached when the handler builds no ping packet. That case is treated like a
              // tick with no key.
              return Observable.<ApiResponse>just(null);
            })
            .subscribe(h -> {
            }, e -> {
              // The error handler only logs, so a broken heartbeat stops silently and does not
              // call close or post an event.
              AppLog.logException(e);
            });
  }

  /**
   * Blocking read of the outgoing queue. It waits up to getRetryCount() minus one seconds and
   * returns null on timeout or interruption, so the caller must treat null as "nothing to send
   * yet" and not as the end of the queue.
   */
  public final QueueData pollData() {
    try {
      return dataQueue.poll(ProtocolConstants.getRetryCount() - 1L, TimeUnit.SECONDS);
    } catch (Exception ex) {
      AppLog.logVerbose(Intrinsics.stringPlus("getData exception: ", ex.getMessage()));
    }
    return null;
  }

  /**
   * Publishes a reply on the shared subject. Only subscribers that exist at this moment see it,
   * which is why awaitResponse must already be subscribed.
   */
  public final void onServerResponse(long requestId, Packet packet) {
    Intrinsics.checkNotNullParameter(packet, "packet");
    AppLog.logDebug((logTag + " on Server Response for request: " + requestId));
    responsePublisher.onNext(new ServerResponse(requestId, packet));
  }

  /**
   * Handles an unsolicited packet. A shutdown command closes the connection without a DISCONNECTED
   * event. The push is then still published under the special request id, so observeServerPush
   * subscribers learn of it after teardown.
   */
  public final void onServerPush(Packet packet) {
    Intrinsics.checkNotNullParameter(packet, "packet");
    PacketHeader header = packet.getHeader();
    AppLog.logDebug((logTag + " on Server PUSH " + (header == null ? null : Integer.valueOf(header.getCommandCode())) + ' '));
    int shutdownCommand = Command.CommandCode.shutdown();
    PacketHeader pushHeader = packet.getHeader();
    // A packet with a null header skips the shutdown check and is still published as a push.
    if (pushHeader != null && shutdownCommand == pushHeader.getCommandCode()) {
      close(false);
    }

    // Using the special code as the request id keeps pushes out of every awaitResponse filter,
    // unless a request was ever sent with that same id.
    ServerResponse pushData = new ServerResponse(ProtocolConstants.getSpecialCode(), packet);
    responsePublisher.onNext(pushData);
  }

  /**
   * Waits for the first published item whose request id equals requestId. If none arrives within
   * ProtocolConstants.getCommandCode() seconds, it switches to a HostSvrConnectLostException with
   * code -2, the only code the heartbeat ignores.
   */
  private final Observable<ServerResponse> awaitResponse(final long requestId) {
    // take(1) ends the wait after one match, so a duplicate reply with the same id is ignored.
    Observable<ServerResponse> response = responsePublisher.filter(res -> {
      boolean matches;
      if (res != null && requestId == res.getRequestId()) {
        matches = true;
      } else {
        matches = false;
      }

      if (matches) {
        AppLog.logDebug((logTag + " filter Server Response: <- " + (res == null ? "null" : (Object) Long.valueOf(res.getRequestId())) + " for request:-> " + requestId + ' '));
      }

      return matches;
    })
            .take(1)
            .timeout((long) ProtocolConstants.getCommandCode(), TimeUnit.SECONDS, Observable.error(new HostSvrConnectLostException(-2, Intrinsics.stringPlus("host svr request timeout! id: ", Long.valueOf(requestId)))));
    Intrinsics.checkNotNullExpressionValue(response, "responsePublisher.filter…meout! id: $requestId\")))");
    return response;
  }

  /**
   * Default-argument bridge: bit 0x10 of mask marks isNonConfirm as defaulted, and it becomes
   * false, which enforces the session-key check.
   */
  static Observable sendRequest$default(TcpClient client, long requestId, byte[] requestData, int command, Class clazz, boolean isNonConfirm, int mask, Object marker) {
    return client.sendRequest(requestId, requestData, command, clazz, (mask & 0x10) != 0 ? false : isNonConfirm);
  }

  /**
   * Queues the packet and turns the matched reply into an object of clazz. It yields null, not an
   * error, when the reply lacks a header or body, or when its request id or command code differ
   * from the expected ones. Timeouts and a missing session key still arrive as errors. Heartbeat
   * traffic is kept out of the debug log.
   */
  private final <T> Observable<T> sendRequest(final long requestId, byte[] requestData, final int command, final Class<T> clazz, boolean isNonConfirm) {
    if (command != Command.CommandCode.heartbeat()) {
      StringBuilder message = (new StringBuilder()).append("DebugProtocol sendRequest: reqId ").append(requestId).append(" command: ");
      AppLog.logDebug((message.append(command).toString()));
    }

    // isNonConfirm is passed on as addRequest's isNonHandShake flag, so true skips the session-key
    // check.
    Observable<T> response = addRequest(requestId, requestData, isNonConfirm)
            .map(res -> {
              if (res == null) {
                AppLog.logDebug((logTag + " can't execute command-" + command + " with invalid response header data ..."));
                return null;
              }
              Packet packet = res.getPacket();
              if ((packet == null ? null : packet.getHeader()) == null) {
                AppLog.logDebug((logTag + " can't execute command-" + command + " with invalid response header data ..."));
                return null;
              }
              if (res.getPacket().getBody() == null) {
                AppLog.logDebug((logTag + " can't execute command-" + command + " with invalid response body data ..."));
                return null;
              }
              PacketHeader header = res.getPacket().getHeader();
              // Because awaitResponse matches on the outer request id, this line checks the packet
              // header as well. For example, a reply for request 42 under a different command code
              // yields null instead of being parsed as the wrong type.
              if (header != null && header.getRequestId() == requestId && res.getPacket().getBody() != null) {
                PacketHeader commandHeader = res.getPacket().getHeader();
                if (commandHeader != null && commandHeader.getCommandCode() == command) {
                  StringBuilder message;
                  if (command != Command.CommandCode.heartbeat()) {
                    message = (new StringBuilder()).append("DebugProtocol response for reqId ").append(requestId).append(" packetBody ");
                    AppLog.logDebug((message.append(res.getPacket()).toString()));
                  }

                  // gson is set only by connectSocket. A reply before that reports an
                  // uninitialized property instead of a plain NullPointerException.
                  Gson parser = gson;
                  if (parser == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gson");
                    parser = null;
                  }

                  // Parses the body text into clazz. A body that does not match the class fails in
                  // Gson, and the map turns that into an error on the stream.
                  return parser.fromJson(res.getPacket().getBody(), clazz);
                }
              }

              // Reached when the header id or command does not match. The caller gets null, as for
              // missing parts.
              AppLog.logDebug(logTag + " can't execute command-" + command + " with invalid response data ... ");
              return null;
            });
    Intrinsics.checkNotNullExpressionValue(response, "addData(requestId, reque…ketBody, clazz)\n        }");
    return response;
  }

  /**
   * Without isNonHandShake, it refuses to queue anything until the handler holds a session key,
   * and ends with code -3 instead. Otherwise it pairs the reply wait with the enqueue and emits
   * the reply.
   */
  private final Observable<ServerResponse> addRequest(final long requestId, final byte[] requestData, boolean isNonHandShake) {
    // login requests are sent before a session key exists
    if (!isNonHandShake) {
      if (!(this.packer != null && this.packer.hasSessionKey())) {
        AppLog.logVerbose(this.logTag + " can't add request as currently user has not login yet... request: " + requestId);
        Observable<ServerResponse> error = Observable.error(new HostSvrConnectLostException(-3, "host session key error!"));
        Intrinsics.checkNotNullExpressionValue(error, "error<ServerResponse>(Ho…ost session key error!\"))");
        return error;
      }
    }

    // zip subscribes to its sources in order, so the reply listener is attached before the packet
    // is offered. This keeps a fast reply from slipping past the PublishSubject. The combiner
    // drops the offer result and emits only the reply.
    Observable<ServerResponse> response = Observable.zip(this.awaitResponse(requestId),
            Observable.just("start").map((it) -> {
              // offer does not block. A full queue gives false, the packet is never sent, and the
              // reply wait runs until its timeout.
              return dataQueue.offer(new QueueData(requestData, requestId));
            })
            .onErrorReturn((it) -> false)
            , (res, action) -> res);
    Intrinsics.checkNotNullExpressionValue(response, "zip(resp, action, { res,\u2026           res\n        })");
    return response;
  }

  /**
   * Rethrows any Throwable without declaring it, by relying on an unchecked generic cast. The
   * declared RuntimeException return type only lets callers write "throw sneakyThrow(e)"; the
   * method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Static access point alongside getInstance. It returns the same shared client.
   */
  public static final class Companion {

    private Companion() {
    }

    public final TcpClient getInstance() {
      return TcpClient.getInstance();
    }

    /**
     * Synthetic constructor used only by the static companion field; the marker argument is
     * ignored.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

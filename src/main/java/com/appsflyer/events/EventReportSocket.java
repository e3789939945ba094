/*
 * Keeps one reporting websocket alive and delivers queued events over it, one JSON packet per
 * event, while tracking which events the server has confirmed. Callers may queue events from any
 * thread. Flushes and delayed reconnects run on a dedicated HandlerThread, and socket callbacks
 * arrive on the client's own threads. When both event lists are locked together, pendingEvents is
 * always taken first. The state field gates every step: connect runs only from INIT or CLOSED,
 * only the msgid request may go out before the handshake, and every close or failure of the
 * current socket sets CLOSED and schedules a backoff reconnect.
 */
package com.appsflyer.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.appsflyer.LogTools;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import payload.EventData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends events over a websocket. The msgid request goes out when onOpen fires for the current socket.
 * Once the server's max msgid arrives, queued events are sent with ids above it. They then wait in
 * sentEvents for an ack, and on close they return to the front of pendingEvents.
 */
public class EventReportSocket extends WebSocketListener {

  /**
   * CONNECTING is set once a socket is created, CONNECTED once onOpen sends the msgid request,
   * GET_REPORT_MSGID_SUCCESS after a valid reply, and CLOSED after any close or failure.
   */
  enum ConnectionState {
    INIT,
    CONNECTING,
    CONNECTED,
    GET_REPORT_MSGID_SUCCESS,
    CLOSED,
  }

  private static final String TAG = "EventReportSocket";

  private final Context context;
  /**
   * Events not yet accepted by the socket, kept in send order. Returned and duplicate-retried
   * events are put back at the front.
   */
  private final List<ReportEvent> pendingEvents = new LinkedList<>();
  /**
   * Events written to the socket that are waiting for an S2C_report_client_events reply carrying
   * their msgid.
   */
  private final List<ReportEvent> sentEvents = new LinkedList<>();
  /**
   * Highest msgid known, whether it came from the server's reply or was assigned locally. Only
   * updateMaxMsgId writes it, and it only ever raises the value.
   */
  private long maxMsgId = 0;
  private ConnectionState state = ConnectionState.INIT;
  private Handler handler;
  private HandlerThread workerThread;
  private WebSocket webSocket;

  /**
   * The start time of the last connect attempt and the number of attempts, which scheduleReconnect
   * uses to grow the retry delay.
   */
  long lastConnectTime = 0;
  int connectAttempts = 0;

  /**
   * Posted to the worker handler only by scheduleReconnect, which removes any earlier copy first,
   * so at most one reconnect is pending and it runs on the worker thread.
   */
  Runnable reconnectTask = new Runnable() {
    @Override
    public void run() {
      connect();
    }
  };

  /**
   * Takes its context from ContextHolder, so Events.init must set that first. The worker thread
   * starts before the first connect, so callbacks from the new socket find the handler already in
   * place.
   */
  EventReportSocket() {
    context = ContextHolder.getContext();
    startWorkerThread();

    new NetworkMonitor(context);

    connect();
  }

  @Override
  public void onClosing(WebSocket webSocket, int code, String reason) {
    // This identity check ignores callbacks from a socket that has been replaced, so a cancelled
    // old socket cannot mark the new one closed or trigger a reconnect.
    if (this.webSocket != webSocket) return;
    String logMessage = "onClosing code: " + code + ", reason: " + reason;
    scheduleReconnect();
  }

  @Override
  public void onOpen(WebSocket webSocket, Response response) {
    if (this.webSocket != webSocket) return;
    requestMsgId();
  }

  @Override
  public void onMessage(WebSocket webSocket, String text) {
    if (this.webSocket != webSocket) return;
    handleServerMessage(text);
  }

  @Override
  public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    if (this.webSocket != webSocket) return;
    String logMessage = "onFailure: " + t.toString();
    scheduleReconnect();
  }

  @Override
  public void onClosed(WebSocket webSocket, final int code, final String reason) {
    if (this.webSocket != webSocket) return;
    String logMessage = "onClosed code: " + code + ", reason: " + reason;
    scheduleReconnect();
  }

  public void connectNow() {
    connect();
  }

  /**
   * Clearing the attempt count first makes the next retry delay start from the short end.
   */
  void resetRetryAndConnect() {
    connectAttempts = 0;
    connect();
  }

  void requestFlush() {
    sendHandlerMessage(1);
  }

  void sendHandlerMessage(int what) {
    // Dropping any queued message with the same code first collapses a burst of requests into a
    // single flush.
    handler.removeMessages(what);
    handler.sendEmptyMessage(what);
  }

  void queueEvent(String key, EventData value) {
    synchronized (pendingEvents) {
      pendingEvents.add(new ReportEvent(key, value));
    }
    LogTools.v(TAG, "reportEvents " + key);

    // The flush runs later on the worker thread. If the handshake has not finished, it becomes a
    // connect attempt instead.
    requestFlush();
  }

  private void scheduleReconnect() {
    // CLOSED lets connect accept a new attempt and makes sendMessage refuse event packets.
    state = ConnectionState.CLOSED;

    List<ReportEvent> sentEventsCopy;
    // Holding pendingEvents first waits out a flush in progress, whose sent events then come back
    // too.
    synchronized (pendingEvents) {
      synchronized (sentEvents) {
        String logMessage = "closed: not send msg count: " + sentEvents.size();
        sentEventsCopy = new LinkedList<>(sentEvents);
        sentEvents.clear();
      }
      // Unconfirmed events go ahead of newer pending ones and keep their msgids. On the next
      // handshake, any at or below the server's maximum are dropped.
      pendingEvents.addAll(0, sentEventsCopy);
    }

    // Within 150 s of the last connect attempt, the delay grows by 2 s per attempt: after the
    // third attempt it is 2000 + 3 × 2000 = 8000 ms. An older attempt resets the count and waits
    // the base 2 s.
    long delay = 2 * 1000;
    if (System.currentTimeMillis() - lastConnectTime < 150 * 1000) {
      delay = 2 * 1000 + connectAttempts * 2000L;
    } else {
      connectAttempts = 0;
    }

    String logMessage = "RetryTime: " + connectAttempts + ", delay: " + delay;

    handler.removeCallbacks(reconnectTask);
    handler.postDelayed(reconnectTask, delay);
  }

  private long getMaxMsgId() {
    return maxMsgId;
  }

  /**
   * Replies are routed by their type field. Unknown types are ignored, and text that fails to
   * parse is only printed.
   */
  private void handleServerMessage(String message) {
    try {
      JSONObject jsonObject = new JSONObject(message);
      String type = jsonObject.optString("type", "");
      switch (type) {
        case "S2C_get_report_msgid":
          handleMsgIdResponse(jsonObject);
          break;
        case "S2C_report_client_events":
          handleReportAck(jsonObject);
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Finds the first sent event whose msgid matches the reply and settles it according to the code.
   */
  private void handleReportAck(JSONObject jsonObject) {
    JSONObject mc = jsonObject.optJSONObject("data");
    if (mc == null) {
      return;
    }
    boolean needRetrySend = false;
    List<ReportEvent> sentMsgFailed = new LinkedList<>();
    try {
      final int code = mc.getInt("code");
      final long msgid = mc.getLong("msgid");
      String respondMessage = "msg respond: msgid: " + msgid + ", code: " + code;

      synchronized (sentEvents) {
        Iterator<ReportEvent> iterator = sentEvents.iterator();
        while (iterator.hasNext()) {
          ReportEvent msg = iterator.next();
          if (msg.getMsgId() == msgid) {
            // Codes 0, -2, -3 and -101 remove the event as finished. Code -1 reports a duplicate
            // id. Any other code leaves the event in sentEvents.
            switch (code) {
              case -101:
              case -3:
              case -2: {
                String removeMessage = "remove sending msg id: " + msgid;
                iterator.remove();
                break;
              }
              case 0: {
                String removeMessage = "remove sending msg id: " + msgid;
                iterator.remove();
                break;
              }
              case -1: {
                String duplicateMessage = "duplicate msg id: " + msgid
                        + ", event.getSentTimes()=" + msg.getSentTimes();
                // A duplicate on the first send means the local maximum was behind the server.
                // Clearing msgId to 0 makes sendEvent number the event again above the maximum
                // from the next handshake. An event that has already been resent is dropped
                // instead.
                if (msg.getSentTimes() == 1) {
                  msg.setMsgId(0);
                  msg.setSentTimes(0);
                  iterator.remove();
                  sentMsgFailed.add(msg);
                  needRetrySend = true;
                } else {
                  iterator.remove();
                }
                break;
              }
            }
            break;
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The retried event goes to the front of the queue. requestMsgId also sets CONNECTED, which
    // holds back event sends until the new maximum arrives.
    if (needRetrySend) {
      synchronized (pendingEvents) {
        pendingEvents.addAll(0, sentMsgFailed);
      }
      requestMsgId();
    }
  }

  private void handleMsgIdResponse(JSONObject jsonObject) {
    JSONObject mc = jsonObject.optJSONObject("data");
    if (mc == null) {
      return;
    }

    // A missing code or msgid reads as -1, so either case returns early, leaves the state at
    // CONNECTED and keeps events from being sent.
    final int code = mc.optInt("code", -1);
    if (code != 0) {
      return;
    }

    int maxMsgId = mc.optInt("msgid", -1);
    if (maxMsgId == -1) {
      return;
    }
    String logMessage = "get msgid: " + maxMsgId;

    // Since the value is only ever raised, a reply lower than ids already assigned locally keeps
    // the higher local value.
    updateMaxMsgId(maxMsgId);

    state = ConnectionState.GET_REPORT_MSGID_SUCCESS;

    // Remove already acknowledged events from queue
    synchronized (pendingEvents) {
      removeAcknowledged(pendingEvents, maxMsgId);
    }
    synchronized (sentEvents) {
      removeAcknowledged(sentEvents, maxMsgId);
    }

    // Start the queue send
    requestFlush();
  }

  private void updateMaxMsgId(long msgid) {
    if (maxMsgId < msgid) {
      maxMsgId = msgid;
    }
  }

  /**
   * Callers hold the list's lock. Events with a nonzero id at or below maxMsgId are treated as
   * already received; id 0 means the event was never numbered. For example, with maxMsgId 40, ids
   * 38 and 40 are removed, while 41 and 0 stay.
   */
  private void removeAcknowledged(List<ReportEvent> events, int maxMsgId) {
    Iterator<ReportEvent> iterator = events.iterator();
    while (iterator.hasNext()) {
      ReportEvent event = iterator.next();
      long msgId = event.getMsgId();
      if (msgId != 0 && maxMsgId >= msgId) {
        String logMessage = "remove msgid: " + event.getMsgId()
                + ", at " + (events == sentEvents ? "sending event list" : "event list");
        iterator.remove();
      }
    }
  }

  private void handleHandlerMessage(Message msg) {
    switch (msg.what) {
      case 1:
        flushEvents();
        break;
      default:
        break;
    }
  }

  /**
   * Builds one C2S_report_client_events packet holding just this event. The send count rises on
   * every attempt, including one that sendMessage refuses. A false result leaves the event in
   * pendingEvents.
   */
  private boolean sendEvent(ReportEvent event) {
    final String uid = SDKUtils.getUid();
    int currentTime = CorePrefs.currentTimeSeconds();

    JSONArray eventsArray = new JSONArray();

    JSONObject message = buildMessage("C2S_report_client_events");
    JSONObject data = message.optJSONObject("data");
    try {
      long maxMsgId = getMaxMsgId();

      // Assign a new msgid to events that don't have one yet
      event.setSentTimes(event.getSentTimes() + 1);
      if (event.getMsgId() == 0) {
        // With a maximum of 40, a new event gets 41 and the maximum becomes 41, so the next event
        // gets 42. A returned event keeps its existing id.
        maxMsgId += 1;
        updateMaxMsgId(maxMsgId);
        event.setMsgId(maxMsgId);
      }

      // The packet's msgid equals the event's evid, and handleReportAck matches replies on this
      // value.
      data.put("msgid", event.getMsgId());

      JSONObject eventJson = new JSONObject();
      eventJson.put("evid", event.getMsgId());
      eventJson.put("evtime", event.getCreateTime());
      eventJson.put("evtype", event.getEventType());

      JSONObject eventDataJson = event.getEventData().toJson();
      eventJson.put("data", eventDataJson);

      eventsArray.put(eventJson);

      data.put("sessiontime", currentTime);
      data.put("uid", uid);
      data.put("events", eventsArray);

      return sendMessage(message);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return false;
  }


  private void flushEvents() {
    // Sends only after the msgid handshake and with a uid stored; a max id of 0 (no events yet) is
    // a valid reply. Otherwise it tries connect(), which does nothing unless the state is INIT or
    // CLOSED.
    if (state != ConnectionState.GET_REPORT_MSGID_SUCCESS || TextUtils.isEmpty(SDKUtils.getUid())) {
      LogTools.v(TAG, "Network not Available or no uid");
      connect();
      return;
    }

    List<ReportEvent> sendEvents = new LinkedList<>();

    // The lock is held for the whole loop, including the socket writes, so scheduleReconnect
    // cannot move events back partway through. Only successfully sent events move to sentEvents;
    // the rest keep their place.
    synchronized (pendingEvents) {
      if (pendingEvents.size() == 0) {
        return;
      }

      Iterator<ReportEvent> iterator = pendingEvents.iterator();
      while (iterator.hasNext()) {
        ReportEvent event = iterator.next();
        if (sendEvent(event)) {
          String logMessage = "send event: " + event.getMsgId();
          sendEvents.add(event);
          iterator.remove();
        }
      }

      synchronized (sentEvents) {
        sentEvents.addAll(sendEvents);
      }
    }
  }

  /**
   * The handler is bound to this thread's looper, so flushes and reconnects run there one at a
   * time.
   */
  private void startWorkerThread() {
    workerThread = new HandlerThread("report event");
    workerThread.start();

    handler = new Handler(workerThread.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        handleHandlerMessage(msg);
      }
    };
  }

  private void connect() {
    // Repeated calls while a socket is opening or open do nothing.
    if (state != ConnectionState.INIT && state != ConnectionState.CLOSED) {
      String logMessage = "State is " + state + ", connect ignore!";
      return;
    }

    // Without a network or a stored url, it returns without changing the state or the attempt
    // count, so a later call can try again.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }

    // Nothing to connect to until a report url has been saved
    if (!hasWssUrl()) {
      return;
    }

    // The attempt is counted before the socket opens, so the backoff reflects attempts made
    // whether or not they succeed.
    lastConnectTime = System.currentTimeMillis();
    connectAttempts += 1;

    final WebSocket oldWebSocket = webSocket;

    state = ConnectionState.CONNECTING;
    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
    builder.readTimeout(15, TimeUnit.SECONDS);
    builder.connectTimeout(15, TimeUnit.SECONDS);
    builder.retryOnConnectionFailure(true);
    OkHttpClient client = builder.build();
    final Request.Builder request = new Request.Builder();
    request.url(getReportUrl());

    // newWebSocket returns at once, and the outcome arrives through onOpen or onFailure on this
    // listener.
    webSocket = client.newWebSocket(request.build(), this);
    // cancel is called only after webSocket points to the new socket, so the old socket's callbacks
    // fail the identity check.
    if (null != oldWebSocket) {
      oldWebSocket.cancel();
    }
  }

  private boolean hasWssUrl() {
    return !TextUtils.isEmpty(CorePrefs.getString(context, "KEY_WSS_URL", ""));
  }

  /**
   * Events.onLoginSuccess strips any trailing slash from the stored prefix, so the path joins with
   * a single slash.
   */
  private String getReportUrl() {
    return CorePrefs.getString(context, "KEY_WSS_URL", "") + "/report";
  }

  // Build Message

  private JSONObject buildMessage(String type) {
    // Every packet has the form {type, data:{}}. Callers fill in data through optJSONObject, which
    // returns this same stored object.
    JSONObject message = new JSONObject();
    try {
      message.put("type", type);
      message.put("data", new JSONObject());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return message;
  }

  private void requestMsgId() {
    // Set current state
    state = ConnectionState.CONNECTED;

    JSONObject packet = buildMessage("C2S_get_report_msgid");
    JSONObject data = packet.optJSONObject("data");
    try {
      final String uid = SDKUtils.getUid();
      data.put("uid", uid);
      sendMessage(packet);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private boolean sendMessage(JSONObject packet) {
    final String type = packet.optString("type");
    // Before the handshake, only the msgid request gets through. Event packets return false and
    // stay queued.
    if (state != ConnectionState.GET_REPORT_MSGID_SUCCESS && !TextUtils.equals(type,
            "C2S_get_report_msgid")) {
      return false;
    }
    return sendRaw(packet.toString());
  }

  private boolean sendRaw(String binary) {
    // Returns the socket's own accept result. A false result leaves the caller's event to be
    // retried later.
    if (state != ConnectionState.CONNECTED && state != ConnectionState.GET_REPORT_MSGID_SUCCESS) {
      return false;
    }
    if (webSocket == null) {
      return false;
    }
    return webSocket.send(binary);
  }
}

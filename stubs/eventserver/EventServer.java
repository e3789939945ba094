// Stand-in for the events server that EventReportSocket reports to: a small real websocket server
// at /report on a loopback port. C2S_get_report_msgid answers the highest msgid it holds for the
// uid; C2S_report_client_events stores the events under their msgid and answers code 0, or code -1
// for a msgid it already holds. It keeps nothing between runs, so a uid it holds no events for has
// the highest msgid 0. Each stored event is printed.
// Start: mvn -q compile exec:java -Dexec.mainClass=eventserver.EventServer -Dexec.args=PORT
package eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EventServer extends WebSocketServer {
    private final Map<String, TreeMap<Long, String>> stored = new HashMap<>();
    private volatile boolean dropNextReport;

    public EventServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public static void main(String[] args) {
        EventServer server = new EventServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("events server: ws://127.0.0.1:" + args[0] + "/report");
    }

    /** The highest msgid held for the uid. */
    public synchronized long maxMsgId(String uid) {
        TreeMap<Long, String> events = stored.get(uid);
        return events == null || events.isEmpty() ? 0 : events.lastKey();
    }

    /** The events stored for the uid, in msgid order. */
    public synchronized List<String> events(String uid) {
        TreeMap<Long, String> events = stored.get(uid);
        return events == null ? new ArrayList<>() : new ArrayList<>(events.values());
    }

    /** The next report is neither stored nor answered: the server drops its connection instead. */
    public void dropNextReport() {
        dropNextReport = true;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!"/report".equals(handshake.getResourceDescriptor())) {
            conn.close(1008, "no such path");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = message.getAsJsonObject("data");
        String uid = data.get("uid").getAsString();
        switch (message.get("type").getAsString()) {
            case "C2S_get_report_msgid":
                reply(conn, "S2C_get_report_msgid", 0, maxMsgId(uid));
                break;
            case "C2S_report_client_events":
                if (dropNextReport) {
                    dropNextReport = false;
                    conn.close();
                    return;
                }
                long msgid = data.get("msgid").getAsLong();
                reply(conn, "S2C_report_client_events", store(uid, msgid, data.getAsJsonArray("events")) ? 0 : -1, msgid);
                break;
            default:
                break;
        }
    }

    private synchronized boolean store(String uid, long msgid, JsonArray events) {
        TreeMap<Long, String> held = stored.computeIfAbsent(uid, key -> new TreeMap<>());
        if (held.containsKey(msgid)) {
            return false;
        }
        for (JsonElement event : events) {
            held.put(msgid, event.toString());
            System.out.println("event " + uid + " " + msgid + " " + event);
        }
        return true;
    }

    private void reply(WebSocket conn, String type, int code, long msgid) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msgid", msgid);
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        conn.send(message.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}

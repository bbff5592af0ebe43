/*
 * Stand-in for the maker's cloud (not served here): the server that LogicalApi (through MainModel) and
 * OtaApi call. A plain stand-in on the JDK's com.sun.net.httpserver at 127.0.0.1; the maker's algorithms
 * are not rebuilt. Sign-in gives a token for any api key and user name; uploaded history is kept per ring
 * (mac, one record per time). The sleep answers only list the uploaded records with sleepType != 0 in the
 * window asked for (count = list size, first and last record time); the blood-pressure answer is the lowest
 * and highest sample of the waveform (not a blood pressure), or the "计算出错" text for a waveform it cannot
 * read. /app/checkDeviceVersion offers the firmware given to setFirmware (else status 200 with an empty
 * result) and serves its bytes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class CloudStandIn {
    private HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, TreeMap<Long, JsonObject>> history = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private String fwVersion;
    private String fwName;
    private byte[] fwContent;
    private volatile long refusedTime = -1;

    /** Starts listening on a free port (again after stop(), on a new port, keeping tokens and history). */
    public CloudStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An update that /app/checkDeviceVersion offers to any other version. */
    public void setFirmware(String version, String fileName, byte[] content) {
        fwVersion = version;
        fwName = fileName;
        fwContent = content;
    }

    /** Makes /app/uploadHistory answer 500 to a batch holding a record of this time. */
    public void refuseHistory(long time) {
        refusedTime = time;
    }

    /** Paths of every request received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Times of the records held for a ring, in order. */
    public List<Long> historyTimes(String mac) {
        TreeMap<Long, JsonObject> records = history.get(mac);
        return records == null ? new ArrayList<>() : new ArrayList<>(records.keySet());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        if (path.startsWith("/firmware/") && fwContent != null && path.endsWith("/" + fwName)) {
            reply(ex, 200, fwContent);
            return;
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        if (path.equals("/app/checkDeviceVersion")) {
            JsonObject answer = new JsonObject();
            if (fwVersion != null && !fwVersion.equals(str(body, "version"))) {
                JsonObject version = new JsonObject();
                version.addProperty("version", fwVersion);
                version.addProperty("fileName", fwName);
                version.addProperty("download", baseUrl() + "/firmware/" + fwName);
                answer.addProperty("status", 200);
                answer.addProperty("result", version.toString());
            } else {
                answer.addProperty("status", 200);
                answer.addProperty("result", "");
            }
            reply(ex, 200, answer.toString());
            return;
        }
        if (path.equals("/app/createTokenForThirdPartCompany")) {
            if (str(body, "apiKey").isEmpty() || str(body, "username").isEmpty()) {
                reply(ex, 400, "apiKey和username不能为空");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            reply(ex, 200, answer.toString());
            return;
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || !tokens.contains(token)) {
            reply(ex, 401, "token无效");
            return;
        }
        switch (path) {
            case "/app/uploadHistory": {
                for (JsonElement e : body.getAsJsonArray("records")) {
                    if (e.getAsJsonObject().get("time").getAsLong() == refusedTime) {
                        reply(ex, 500, "refused");
                        return;
                    }
                }
                TreeMap<Long, JsonObject> records = history.computeIfAbsent(str(body, "mac"), k -> new TreeMap<>());
                synchronized (records) {
                    for (JsonElement e : body.getAsJsonArray("records")) {
                        records.put(e.getAsJsonObject().get("time").getAsLong(), e.getAsJsonObject());
                    }
                }
                reply(ex, 200, "{\"status\":200}");
                return;
            }
            case "/app/sleepData": {
                JsonObject answer = new JsonObject();
                sleep(answer, body, "sleepDataBeanList");
                answer.addProperty("tips", "stand-in: no sleep algorithm");
                reply(ex, 200, answer.toString());
                return;
            }
            case "/app/sleepDataBatch": {
                JsonArray answer = new JsonArray();
                for (JsonElement day : body.getAsJsonArray("days")) {
                    JsonObject bean = new JsonObject();
                    sleep(bean, day.getAsJsonObject(), "historyDataBeanList");
                    answer.add(bean);
                }
                reply(ex, 200, answer.toString());
                return;
            }
            case "/app/insertMeasureRecord": {
                List<Long> samples = new ArrayList<>();
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                        Base64.getDecoder().decode(str(body, "waveform").replaceAll("\\s", ""))))) {
                    Matcher m = Pattern.compile(":(-?\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) samples.add(Long.parseLong(m.group(1)));
                } catch (IOException | IllegalArgumentException e) {
                    samples.clear();
                }
                if (samples.size() < 2) {
                    reply(ex, 200, "{\"msg\":\"计算出错\"}");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("dbp", String.valueOf(Collections.min(samples)));
                answer.addProperty("sbp", String.valueOf(Collections.max(samples)));
                reply(ex, 200, answer.toString());
                return;
            }
            default:
                reply(ex, 404, "not found");
        }
    }

    /** The uploaded records (all rings) with sleepType != 0 whose time (s) lies in [startTime, endTime] (ms). */
    private void sleep(JsonObject answer, JsonObject window, String listName) {
        long start = window.get("startTime").getAsLong();
        long end = window.get("endTime").getAsLong();
        JsonArray list = new JsonArray();
        TreeMap<Long, JsonObject> all = new TreeMap<>();
        for (TreeMap<Long, JsonObject> records : history.values()) {
            synchronized (records) {
                all.putAll(records.subMap(start / 1000, true, end / 1000, true));
            }
        }
        for (JsonObject r : all.values()) {
            if (r.get("sleepType").getAsInt() != 0) list.add(r);
        }
        answer.add(listName, list);
        if (list.size() > 0) {
            answer.addProperty("startTime", list.get(0).getAsJsonObject().get("time").getAsLong());
            answer.addProperty("endTime", list.get(list.size() - 1).getAsJsonObject().get("time").getAsLong());
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        reply(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

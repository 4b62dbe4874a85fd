// Stand-in for the app's API server, which can't be reached here: it answers
// the app's requests from a data file (default stubs/api-data.json).
// Start: java -cp <classes>:gson-2.10.1.jar standin.ApiServer [port] [data path]
// then run the app with the two -D system properties it prints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";

    public final List<JsonObject> sessions = Collections.synchronizedList(new ArrayList<>());

    /** The headers of the last request, for checks. */
    public volatile Headers lastHeaders;

    private JsonObject data;
    private HttpServer server;

    public static ApiServer start(int port, String dataPath) throws IOException {
        ApiServer api = new ApiServer();
        String text = Files.readString(Paths.get(dataPath), StandardCharsets.UTF_8);
        api.data = JsonParser.parseString(text).getAsJsonObject();
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            printRequest(ex, method, path, body);
            lastHeaders = ex.getRequestHeaders();
            if (method.equals("GET") && path.equals("/cdn-cgi/trace")) {
                send(ex, 200, "text/plain; charset=utf-8", trace(ex));
            } else {
                JsonObject reply = method.equals("POST") ? answer(path, body) : null;
                if (reply != null) {
                    send(ex, 200, JSON, reply.toString());
                } else {
                    send(ex, 404, JSON, error("Not found: " + method + " " + path).toString());
                }
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String path, String body) {
        switch (path) {
            case "/server/getListServerV2": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("servers")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.remove("configData");
                    list.add(s);
                }
                return ok(list);
            }
            case "/server/getListServerDetailSock": {
                long id = JsonParser.parseString(body).getAsJsonObject().get("id").getAsLong();
                for (JsonElement e : data.getAsJsonArray("servers")) {
                    if (e.getAsJsonObject().get("id").getAsLong() == id) {
                        return ok(e);
                    }
                }
                return error("Server " + id + " not found");
            }
            case "/server/insertSession": {
                JsonObject session = JsonParser.parseString(body).getAsJsonObject();
                sessions.add(session);
                return ok(session);
            }
            case "/appsetting/getAppSettingVpn":
                return ok(data.get("setting"));
            default:
                return null;
        }
    }

    private String trace(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String agent = ex.getRequestHeaders().getFirst("User-Agent");
        return "fl=1\n"
                + "h=" + (host == null ? "" : host) + "\n"
                + "ip=" + ex.getRemoteAddress().getAddress().getHostAddress() + "\n"
                + "ts=" + System.currentTimeMillis() / 1000 + "\n"
                + "visit_scheme=http\n"
                + "uag=" + (agent == null ? "" : agent) + "\n"
                + "loc=" + data.get("traceLoc").getAsString() + "\n"
                + "tls=off\n";
    }

    private static JsonObject ok(JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "ok");
        o.add("data", value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 404);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static void printRequest(HttpExchange ex, String method, String path, String body) {
        StringBuilder sb = new StringBuilder(method + " " + path + "\n");
        ex.getRequestHeaders().forEach((name, values) ->
                values.forEach(v -> sb.append(name).append(": ").append(v).append("\n")));
        System.out.println(sb + body);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataPath = args.length > 1 ? args[1] : "stubs/api-data.json";
        ApiServer api = start(port, dataPath);
        String base = "http://127.0.0.1:" + api.port() + "/";
        System.out.println("Listening on " + base);
        System.out.println("-Dapi.base.url=" + base);
        System.out.println("-Dtrace.url=" + base + "cdn-cgi/trace");
    }
}

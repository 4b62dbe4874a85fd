// Stand-in for the app's API server, which can't be reached here: it answers the four POST calls
// of app.vpn.ApiService and the GET trace from a data file, stores inserted sessions and prints
// each request with its headers. Start: see the README.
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiServer {
    public final List<JsonObject> sessions = Collections.synchronizedList(new ArrayList<>());
    public volatile Headers lastHeaders;
    private JsonObject data;
    private HttpServer server;

    public static ApiServer start(int port, String dataPath) throws IOException {
        ApiServer api = new ApiServer();
        api.data = JsonParser.parseString(Files.readString(Paths.get(dataPath))).getAsJsonObject();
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
        String request = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder log = new StringBuilder(request + "\n");
        ex.getRequestHeaders().forEach((name, values) -> values.forEach(v -> log.append(name).append(": ").append(v).append("\n")));
        System.out.println(log + body);
        lastHeaders = ex.getRequestHeaders();
        String type = "application/json; charset=utf-8";
        String reply;
        if (request.equals("GET /cdn-cgi/trace")) {
            type = "text/plain";
            // Unlike a real trace, which looks up loc from the caller's address, this stub reads
            // loc from the data file's "traceLoc". It also gives only the fl, ip, ts,
            // visit_scheme, loc and tls fields, and fl, visit_scheme and tls are fixed.
            reply = "fl=1\nip=" + ex.getRemoteAddress().getAddress().getHostAddress() + "\nts=" + System.currentTimeMillis() / 1000
                    + "\nvisit_scheme=http\nloc=" + data.get("traceLoc").getAsString() + "\ntls=off\n";
        } else {
            reply = answer(request, body).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject answer(String request, String body) {
        switch (request) {
            case "POST /server/getListServerV2": {
                JsonArray list = new JsonArray();
                for (JsonElement server : data.getAsJsonArray("servers")) {
                    JsonObject copy = server.getAsJsonObject().deepCopy();
                    copy.remove("configData");
                    list.add(copy);
                }
                return reply(200, "ok", list);
            }
            case "POST /server/getListServerDetailSock": {
                long id = JsonParser.parseString(body).getAsJsonObject().get("id").getAsLong();
                for (JsonElement server : data.getAsJsonArray("servers")) {
                    if (server.getAsJsonObject().get("id").getAsLong() == id) return reply(200, "ok", server);
                }
                return reply(404, "Server " + id + " not found", JsonNull.INSTANCE);
            }
            case "POST /server/insertSession": {
                JsonObject session = JsonParser.parseString(body).getAsJsonObject();
                sessions.add(session);
                return reply(200, "ok", session);
            }
            case "POST /appsetting/getAppSettingVpn":
                return reply(200, "ok", data.get("setting"));
            default:
                return reply(404, "Not found: " + request, JsonNull.INSTANCE);
        }
    }

    private static JsonObject reply(int code, String message, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", value);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/api-data.json");
        System.out.println("Listening on http://127.0.0.1:" + api.port() + "/");
    }
}

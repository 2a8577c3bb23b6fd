// Stand-in for the app's two API servers, which cannot be had here: the LMS API (app.example) and
// the live-class API (lms.example). One HTTPS server on 127.0.0.1:443 serves the paths that
// Network.Api declares, computing each answer from its own JSON data file (see sample-data.json)
// and the request. The JVM reaches it through stubs/hosts and trusts it through stubs/stand-in.p12.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStandIn {
    /** Push tokens and problem reports received, by the user's auth token. */
    public final Map<String, List<String>> pushTokens = new ConcurrentHashMap<>();
    public final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    private final JsonObject data;
    private final Path files;
    private final HttpsServer server;

    private ApiStandIn(Path dataFile) throws Exception {
        data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
        files = dataFile.toAbsolutePath().getParent();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStandIn start(Path dataFile) throws Exception {
        return new ApiStandIn(dataFile);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Path file = files.resolve(path.substring("/files/".length())).normalize();
                if (!file.startsWith(files) || !Files.isRegularFile(file)) {
                    send(ex, 404, null);
                } else {
                    send(ex, 200, Files.readAllBytes(file));
                }
                return;
            }
            if (path.equals("/api/check_app_version")) {
                int older = compareVersions(p.getOrDefault("version", "0"), data.get("app_version").getAsString()) < 0 ? 1 : 0;
                json(ex, "{\"status\":" + older + "}");
                return;
            }
            String token = p.get("auth_token");
            JsonObject user = findUser(token);
            if (user == null) {
                send(ex, 401, null);
                return;
            }
            switch (path) {
                case "/api/userdata": {
                    JsonObject profile = new JsonObject();
                    profile.addProperty("status", "success");
                    for (String key : new String[]{"first_name", "last_name", "image", "device_id"}) {
                        profile.add(key, user.get(key));
                    }
                    json(ex, profile.toString());
                    break;
                }
                case "/api/my_courses":
                    json(ex, orEmpty(user.get("courses")));
                    break;
                case "/api/zoom":
                    json(ex, orEmpty(user.get("live_classes")));
                    break;
                case "/api/sections":
                    json(ex, orEmpty(data.getAsJsonObject("subjects").get(p.getOrDefault("course_id", ""))));
                    break;
                case "/api/scroll_text":
                    json(ex, orEmpty(data.get("notices")));
                    break;
                case "/api/last_video": {
                    JsonElement last = user.get("last_video");
                    json(ex, last == null || last.isJsonNull() ? "[]" : last.toString());
                    break;
                }
                case "/api/add_notification_token":
                    keep(pushTokens, token, p.get("token"), ex);
                    break;
                case "/api/report_error":
                    keep(reports, token, p.get("message"), ex);
                    break;
                default:
                    send(ex, 404, null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, null);
        }
    }

    private JsonObject findUser(String token) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("token").getAsString().equals(token)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static String orEmpty(JsonElement e) {
        return e == null || e.isJsonNull() ? new JsonArray().toString() : e.toString();
    }

    private void keep(Map<String, List<String>> store, String token, String value, HttpExchange ex) throws IOException {
        if (value == null || value.isEmpty()) {
            send(ex, 400, null);
            return;
        }
        store.computeIfAbsent(token, k -> new ArrayList<>()).add(value);
        json(ex, new Gson().toJson(Map.of("status", "success")));
    }

    /** Compares dotted version numbers part by part, a missing part counting as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}

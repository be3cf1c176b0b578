/*
 * Stand-in for the app's back end (event tracking, remote config, articles, wallpapers and their
 * pictures, search suggestions), which
 * can't be had here. It answers from the data files in stubs/backend/data and records the events
 * posted to it. Runs and tests start it on a free localhost port and point the app at it with the
 * "backend.url" system property (see BackendUrlInterceptor).
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer implements AutoCloseable {
    private final HttpServer server;
    private final JsonObject userClasses;
    private final JsonArray articles;
    private final JsonArray wallpapers;
    private final JsonArray suggestions;
    private final File images;
    private final List<JsonObject> events = new ArrayList<>();

    private BackendServer(File dataDir) throws IOException {
        userClasses = read(dataDir, "user_classes.json").getAsJsonObject();
        articles = read(dataDir, "articles.json").getAsJsonArray();
        wallpapers = read(dataDir, "wallpapers.json").getAsJsonArray();
        suggestions = read(dataDir, "suggestions.json").getAsJsonArray();
        images = new File(dataDir, "images");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free port, serving the data files of dataDir. */
    public static BackendServer start(File dataDir) throws IOException {
        return new BackendServer(dataDir);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The events posted so far, oldest first. */
    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static JsonElement read(File dataDir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("/api/event")) {
                JsonObject event = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (events) {
                    events.add(event);
                }
                send(exchange, 200, new JsonObject());
            } else if (method.equals("GET") && path.equals("/api/getuserclass") && query.containsKey("uuid")) {
                String uuid = query.get("uuid");
                JsonObject users = userClasses.getAsJsonObject("users");
                JsonObject answer = new JsonObject();
                answer.addProperty("uuid", uuid);
                answer.addProperty("userClass", users.has(uuid) ? users.get(uuid).getAsString() : userClasses.get("default").getAsString());
                send(exchange, 200, answer);
            } else if (method.equals("GET") && path.equals("/content/articles")) {
                int count = number(query, "count", 10);
                JsonObject answer = new JsonObject();
                answer.add("content", page(articles, number(query, "skip", 0), count));
                send(exchange, 200, answer);
            } else if (method.equals("GET") && (path.equals("/bigkeyboardeasyphone") || path.equals("/bigkeyboardeasyphone/any"))) {
                JsonArray matching = path.endsWith("/any") ? wallpapers : tagged(query.get("tags"));
                int count = number(query, "count", 15);
                JsonObject answer = new JsonObject();
                answer.add("data", page(matching, (Math.max(number(query, "page", 1), 1) - 1) * count, count));
                send(exchange, 200, answer);
            } else if (method.equals("GET") && path.equals("/suggestions") && query.containsKey("q")) {
                // the words of the list that begin with the typed text, at most count of them
                String typed = query.get("q").toLowerCase();
                JsonArray matching = new JsonArray();
                for (JsonElement word : suggestions) {
                    if (word.getAsString().toLowerCase().startsWith(typed)) matching.add(word);
                }
                JsonObject answer = new JsonObject();
                answer.add("suggestions", page(matching, 0, number(query, "count", 10)));
                send(exchange, 200, answer);
            } else if (method.equals("GET") && new File(images, new File(path).getName()).isFile()) {
                // the wallpapers' pictures, under /images/ or at the root: one plain colour each
                byte[] bytes = Files.readAllBytes(new File(images, new File(path).getName()).toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                send(exchange, 404, new JsonObject());
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e.getMessage()));
            send(exchange, 400, error);
        }
    }

    /** Wallpapers that carry one of the comma-separated tags. */
    private JsonArray tagged(String tags) {
        JsonArray matching = new JsonArray();
        if (tags == null) return matching;
        List<String> wanted = List.of(tags.split(","));
        for (JsonElement wallpaper : wallpapers) {
            for (JsonElement tag : wallpaper.getAsJsonObject().getAsJsonArray("tags")) {
                if (wanted.contains(tag.getAsString())) {
                    matching.add(wallpaper);
                    break;
                }
            }
        }
        return matching;
    }

    private static JsonArray page(JsonArray items, int from, int count) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && page.size() < count; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static int number(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

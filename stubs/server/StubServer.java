// Stand-in for the app's server (api.example/gif_app/api/), for local runs and tests.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final String API = "/gif_app/api/";
    private static final int PAGE = 20;
    private static final Pattern GIF = Pattern.compile("c(\\d+)_(\\d+)\\.gif");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path dir;
    private final List<String[]> cats = new ArrayList<>(); // {id, name, imageCount}
    private final List<Map<String, String>> regs = new CopyOnWriteArrayList<>();

    private StubServer(int port, Path dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("categories.txt"))) {
            if (!line.isBlank()) cats.add(line.trim().split("\\|"));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API + "category.php", ex -> api(ex, "OK", this::categories));
        http.createContext(API + "images.php", ex -> api(ex, "OK", this::images));
        http.createContext(API + "index.php", ex -> api(ex, "Registered", this::register));
        http.createContext(API + "gifs/", this::gif);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 = any free port. Data dir: system property stub.dir, default stubs/server. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Path.of(System.getProperty("stub.dir", "stubs/server")));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    /** Recorded index.php form fields, in arrival order. */
    public List<Map<String, String>> registrations() {
        return List.copyOf(regs);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** Fills details; returns null on success or an error message. */
    private interface Handler { String handle(Map<String, String> f, List<Object> details); }

    private void api(HttpExchange ex, String ok, Handler h) throws IOException {
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        List<Object> details = new ArrayList<>();
        String err = f.getOrDefault("key_hash", "").isEmpty() ? "Invalid key hash" : h.handle(f, details);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", err == null ? "success" : "failed");
        out.put("message", err == null ? ok : err);
        out.put("details", details);
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private String categories(Map<String, String> f, List<Object> details) {
        String kw = f.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Object> all = new ArrayList<>();
        for (String[] c : cats) {
            if (c[1].toLowerCase(Locale.ROOT).contains(kw)) {
                all.add(item("id", c[0], "name", c[1], "image", url(c[0], 1)));
            }
        }
        details.addAll(page(all, f.get("page")));
        return null;
    }

    private String images(Map<String, String> f, List<Object> details) {
        String[] c = cat(f.getOrDefault("cat_id", ""));
        if (c == null) return "Category not found";
        List<Object> all = new ArrayList<>();
        for (int k = 1; k <= Integer.parseInt(c[2]); k++) {
            all.add(item("id", c[0] + "_" + k, "image", url(c[0], k)));
        }
        details.addAll(page(all, f.get("page")));
        return null;
    }

    private String register(Map<String, String> f, List<Object> details) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : List.of("key_hash", "token", "type", "id")) r.put(k, f.getOrDefault(k, ""));
        regs.add(Collections.unmodifiableMap(r));
        return null;
    }

    private void gif(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring((API + "gifs/").length());
        Matcher m = GIF.matcher(name);
        String[] c = m.matches() ? cat(m.group(1)) : null;
        int k = c == null ? 0 : Integer.parseInt(m.group(2));
        if (c == null || k < 1 || k > Integer.parseInt(c[2])) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/gif", Files.readAllBytes(dir.resolve("gifs").resolve((k % 4) + ".gif")));
        }
    }

    private String[] cat(String id) {
        for (String[] c : cats) if (c[0].equals(id.trim())) return c;
        return null;
    }

    private String url(String catId, int k) {
        return baseUrl() + "gifs/c" + catId + "_" + k + ".gif";
    }

    private static List<Object> page(List<Object> all, String p) {
        int n;
        try { n = Math.max(1, Integer.parseInt(p == null ? "1" : p.trim())); } catch (NumberFormatException e) { n = 1; }
        long from = (long) (n - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + PAGE));
    }

    private static Map<String, String> item(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

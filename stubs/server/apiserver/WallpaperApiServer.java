/*
 * Stand-in for the wallpaper API server (the real one can't be had), for running and testing the
 * app on this machine. It computes every answer from data.json and the calls made: the lists, the
 * live view and download counts, the reports, and a solid-colour JPEG for every image.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/** The API over HTTP on localhost, its state kept in memory: one instance per server. */
public final class WallpaperApiServer {
    private static final int PAGE_SIZE = 20;
    private static final double GOLDEN_RATIO = 0.618033988749895;
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern IMAGE_PATH = Pattern.compile("/images/(wallpaper|category)/(\\d+)\\.jpg");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The shape of data.json; "category" in a wallpaper is its category's id. */
    private static final class Data {
        List<Category> categories;
        List<Wallpaper> wallpapers;
    }

    private static final class Category {
        int id;
        String name;
    }

    private static final class Wallpaper {
        int id;
        String title;
        int category;
        String added;
        int views;      // the live counts: not in data.json
        int downloads;
    }

    private final Map<Integer, Category> categories = new TreeMap<>();
    private final Map<Integer, Wallpaper> wallpapers = new TreeMap<>();
    private final List<Integer> reports = new ArrayList<>();
    private final Random random = new Random();
    private List<Wallpaper> shuffled;
    private HttpServer server;
    private ExecutorService executor;

    public static WallpaperApiServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        WallpaperApiServer api = new WallpaperApiServer();
        InputStream json = WallpaperApiServer.class.getResourceAsStream("/apiserver/data.json");
        try (Reader in = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            Data data = GSON.fromJson(in, Data.class);
            for (Category c : data.categories) {
                api.categories.put(c.id, c);
            }
            for (Wallpaper w : data.wallpapers) {
                api.wallpapers.put(w.id, w);
            }
        }
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.executor = Executors.newFixedThreadPool(4);
        api.server.setExecutor(api.executor);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized int views(int id) {
        return wallpapers.containsKey(id) ? wallpapers.get(id).views : 0;
    }

    public synchronized int downloads(int id) {
        return wallpapers.containsKey(id) ? wallpapers.get(id).downloads : 0;
    }

    public synchronized List<Integer> reports() {
        return new ArrayList<>(reports);
    }

    public static void main(String[] args) throws IOException {
        WallpaperApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Wallpaper API stand-in on " + api.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher image = IMAGE_PATH.matcher(path);
            if (image.matches()) {
                boolean category = image.group(1).equals("category");
                int id = number(image.group(2), -1);
                boolean known = (category ? categories : wallpapers).containsKey(id);
                if (known && exchange.getRequestMethod().equals("GET")) {
                    send(exchange, 200, "image/jpeg", jpeg(category, id));
                } else {
                    send(exchange, 404, JSON, json(status(0, "Not found")));
                }
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String images = "http://" + (host != null ? host : "localhost:" + port()) + "/images/";
            Object reply = answer(path, params(exchange), images);
            if (reply == null) {
                send(exchange, 404, JSON, json(status(0, "Not found")));
            } else {
                send(exchange, 200, JSON, json(reply));
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Object answer(String path, Map<String, String> params, String images) {
        int page = Math.max(1, number(params.get("page"), 1));
        Wallpaper wallpaper = wallpapers.get(number(params.get("id"), -1));
        List<Wallpaper> list = new ArrayList<>(wallpapers.values());
        switch (path) {
            case "/api/recent":
                return wallpaperPage(newestFirst(list), page, images);
            case "/api/popular":
                Collections.sort(list, (a, b) -> {
                    int byViews = b.views - a.views;
                    return byViews != 0 ? byViews : a.id - b.id;
                });
                return wallpaperPage(list, page, images);
            case "/api/random":
                if (page == 1 || shuffled == null) {
                    Collections.shuffle(list, random);
                    shuffled = list;
                }
                return wallpaperPage(shuffled, page, images);
            case "/api/category_wallpapers":
                int catId = number(params.get("cat_id"), -1);
                list.removeIf(w -> w.category != catId);
                return wallpaperPage(newestFirst(list), page, images);
            case "/api/categories":
                List<Object> items = new ArrayList<>();
                for (Category c : slice(new ArrayList<>(categories.values()), page)) {
                    items.add(item("id", c.id, "categoryName", c.name,
                            "image", images + "category/" + c.id + ".jpg"));
                }
                return pageReply(items, page);
            case "/api/viewed":
            case "/api/download":
            case "/api/report":
                if (wallpaper == null) {
                    return status(0, "Unknown wallpaper");
                } else if (path.equals("/api/viewed")) {
                    wallpaper.views++;
                    return status(1, "View counted");
                } else if (path.equals("/api/download")) {
                    wallpaper.downloads++;
                    return status(1, "Download counted");
                }
                reports.add(wallpaper.id);
                return status(1, "Thanks, the image has been reported");
            default:
                return null;
        }
    }

    private static Map<String, Object> wallpaperPage(List<Wallpaper> list, int page, String images) {
        List<Object> items = new ArrayList<>();
        for (Wallpaper w : slice(list, page)) {
            items.add(item("id", w.id, "view", w.views, "download", w.downloads,
                    "image", images + "wallpaper/" + w.id + ".jpg", "title", w.title));
        }
        return pageReply(items, page);
    }

    private static Map<String, Object> pageReply(List<Object> items, int page) {
        Map<String, Object> reply = items.isEmpty() ? status(0, "No more items") : status(1, "OK");
        reply.put("curPage", page);
        reply.put("data", items);
        return reply;
    }

    private static <T> List<T> slice(List<T> list, int page) {
        long from = (long) (page - 1) * PAGE_SIZE;
        return from >= list.size() ? Collections.<T>emptyList()
                : list.subList((int) from, (int) Math.min(list.size(), from + PAGE_SIZE));
    }

    private static List<Wallpaper> newestFirst(List<Wallpaper> list) {
        Collections.sort(list, (a, b) -> b.added.compareTo(a.added));
        return list;
    }

    private static Map<String, Object> status(int status, String msg) {
        return item("status", status, "msg", msg);
    }

    /** A JSON object with the given keys and values, in that order. */
    private static Map<String, Object> item(Object... keysAndValues) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            item.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return item;
    }

    /** A solid-colour JPEG, its hue from the id; categories are darker and landscape. */
    private static byte[] jpeg(boolean category, int id) throws IOException {
        float hue = (float) ((id * GOLDEN_RATIO + (category ? 0.5 : 0)) % 1.0);
        BufferedImage picture = new BufferedImage(category ? 200 : 120, category ? 120 : 200,
                BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(Color.getHSBColor(hue, category ? 0.9f : 0.55f, category ? 0.6f : 0.9f));
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", out);
        return out.toByteArray();
    }

    /** The query string's parameters, and a form body's (a POST with no type is read as a form). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (exchange.getRequestMethod().equals("POST")
                && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException e) {
                // a malformed %-escape: the pair is left out, as if not sent
            }
        }
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] json(Object reply) {
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

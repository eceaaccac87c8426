/*
 * Stand-in for the app's servers, which can't be had here: its backend
 * (www.mobile-backend.example/mobile/...), its upload server (www.upload-server.example) and
 * Facebook's Graph API (graph.facebook.com). stubs/hosts points those names at 127.0.0.1, and this
 * serves them all on port 80 from the data in stubs/data, and uploads only over TLS on port 443
 * with stubs/stand-in.p12 (the test JVM trusts it); uploads are kept under target/uploads.
 * Surefire starts it as a JUnit RunListener before the first test and stops it after the last.
 */
package com.selnenia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StandInServer extends RunListener {

    private static final Path DATA = Paths.get("stubs/data");
    private static final Path UPLOADS = Paths.get("target/uploads");
    private static final Pattern PICTURE = Pattern.compile("/(\\w+)/picture");

    private static HttpServer server;
    private static HttpsServer tls;

    /**
     * While true, every request is closed unanswered, as by a backend that is down. Tests in
     * Robolectric's sandbox reach it through the system class loader, which loaded this listener.
     */
    public static volatile boolean silent;

    private JSONArray cities;
    private JSONArray categories;
    private JSONArray users;
    private JSONArray items;

    @Override
    public void testRunStarted(Description description) throws Exception {
        cities = read("cities.json");
        categories = read("categories.json");
        users = read("users.json");
        items = read("items.json");
        Files.createDirectories(UPLOADS);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        server.createContext("/", this::handle);
        server.start();
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DATA.resolveSibling("stand-in.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        tls.setHttpsConfigurator(new HttpsConfigurator(context));
        tls.createContext("/", this::handle);
        tls.start();
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop(0);
        tls.stop(0);
    }

    private static JSONArray read(String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    /** Requests are served one at a time, on the server's own thread. */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (silent) {
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            Matcher picture = PICTURE.matcher(path);
            if (path.equals("/mobile/getCities.php")) {
                send(exchange, 200, cities.toString());
            } else if (path.equals("/mobile/getCategories.php")) {
                send(exchange, 200, categories.toString());
            } else if (path.equals("/mobile/getTop10Items.php")) {
                send(exchange, 200, top10(query.get("categoryId")).toString());
            } else if (path.equals("/mobile/upload.php") && exchange.getRequestMethod().equals("POST")
                    && exchange instanceof HttpsExchange) {
                upload(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.equals("/me")) {
                me(exchange, query.get("access_token"));
            } else if (picture.matches()) {
                JSONObject user = find(users, picture.group(1));
                sendFile(exchange, user == null ? null : DATA.resolve("images").resolve(user.getString("picture")));
            } else if (path.startsWith("/images/")) {
                sendFile(exchange, DATA.resolve(path.substring(1)));
            } else if (path.startsWith("/uploads/")) {
                sendFile(exchange, UPLOADS.resolve(path.substring("/uploads/".length())));
            } else {
                send(exchange, 404, "no such page: " + path);
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The newest ten items of a category, newest first. */
    private JSONArray top10(String categoryId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("category").equals(categoryId)) {
                found.add(items.getJSONObject(i));
            }
        }
        found.sort(Comparator.comparing((JSONObject item) -> item.optString("date"))
                .thenComparingInt(item -> item.optInt("id")).reversed());
        return new JSONArray(found.subList(0, Math.min(10, found.size())));
    }

    /**
     * Keeps the Base64 file under target/uploads and adds an item for it, in the category named
     * by its title or id, by the user fbuid, at the city cityid.
     */
    private void upload(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        Integer category = null;
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            if (c.getString("title").equalsIgnoreCase(params.get("categoryid")) || c.getString("id").equals(params.get("categoryid"))) {
                category = c.getInt("id");
            }
        }
        if (category == null) {
            send(exchange, 400, "unknown category: " + params.get("categoryid"));
            return;
        }
        boolean video = "video".equals(params.get("mediaType"));
        String name = "upload" + (items.length() + 1) + (video ? ".mp4" : ".jpg");
        Files.write(UPLOADS.resolve(name), Base64.getMimeDecoder().decode(params.get("file")));
        String address = "http://www.upload-server.example/uploads/" + name;
        JSONObject user = find(users, params.get("fbuid"));
        JSONObject city = find(cities, params.get("cityid"));
        JSONObject item = new JSONObject()
                .put("id", items.length() + 1).put("plate_number", "").put("location", city == null ? 0 : city.getInt("id"))
                .put("category", category).put("wallType", 1).put("image", address).put("video", video ? address : "")
                .put("description", params.get("message")).put("title", params.get("message")).put("userid", JSONObject.NULL)
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("fromfb", 1).put("fb_image", address).put("status", 1).put("mobileappid", "1").put("FbLink", address)
                .put("fbuserid", user == null ? 0 : user.getInt("id"))
                .put("FbUserName", user == null ? "null" : user.getString("name"))
                .put("FbProfilePic", user == null ? "" : "http://graph.facebook.com/" + user.getString("id") + "/picture")
                .put("Long", params.get("long")).put("Lat", params.get("lat"))
                .put("Address", city == null ? "" : city.getString("city")).put("thumbnail", address);
        items.put(item);
        send(exchange, 200, "{\"success\":1,\"id\":" + item.getInt("id") + "}");
    }

    /** The signed-in user is the first of the users; a request without a token is refused. */
    private void me(HttpExchange exchange, String token) throws IOException, JSONException {
        if (token == null || token.isEmpty()) {
            send(exchange, 400, "{\"error\":{\"message\":\"An active access token must be used to query information about the current user.\",\"type\":\"OAuthException\"}}");
            return;
        }
        // Any non-empty token gets the first user here, even one that was never issued; the Graph
        // API checks the token and answers for the user it belongs to.
        JSONObject user = users.getJSONObject(0);
        send(exchange, 200, new JSONObject().put("id", user.getString("id")).put("name", user.getString("name")).toString());
    }

    private static JSONObject find(JSONArray array, String id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString("id").equals(id)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void sendFile(HttpExchange exchange, Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "no such file");
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}

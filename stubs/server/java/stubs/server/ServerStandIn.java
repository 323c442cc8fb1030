package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's servers, which can't be had here: the primary API (signed requests, bare
 * JSON answers), the secondary API (HttpResult answers), the web pages and files under the base
 * URLs, and the message server (MessageServer). It reads the app's settings
 * (src/main/assets/api.properties, each value replaced by the system property "cms.&lt;name&gt;")
 * and listens where they point. Its data lives in memory, loaded at start from one JSON file:
 * stubs/server/data.json, or the file named by -Dcms.serverData. The endpoints of each area are in
 * the *Api classes; each does its work on that data.
 */
public final class ServerStandIn {

    /** One endpoint: answers a call with an object that is sent as JSON. */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** A refused call: the HTTP status, its JSON body and extra response headers. */
    public static final class Refusal extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();
        final Map<String, String> headers = new HashMap<>();

        public Refusal(int status, int code, String msg) {
            super(msg);
            this.status = status;
            body.addProperty("code", code);
            body.addProperty("msg", msg);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Properties settings;
    public final Data data;
    /** Files served under the base URLs, by path (uploads, upgrade packages, record files). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> primary = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Endpoint> secondary = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Primary endpoints the app calls with no signature and no token (the upgrade check). */
    private final Set<String> open = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    /** The IM SDK's server (imServerUrl): calls of the SDK stand-in, which sign nothing. */
    private final Map<String, Endpoint> im = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Issued tokens: token to {userId, userType, issued (ms), replaced}. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    public final MessageServer messages;

    private ServerStandIn(Properties settings, Data data) {
        this.settings = settings;
        this.data = data;
        this.messages = new MessageServer(this);
        AccountApi.register(this);
        GuardianshipApi.register(this);
        PatientApi.register(this);
        MonitorApi.register(this);
        LeaseApi.register(this);
        MessagingApi.register(this);
    }

    /** Starts the stand-ins where the settings point, on the data the settings name. */
    public static ServerStandIn start() throws IOException {
        Properties settings = loadSettings();
        String dataFile = settings.getProperty("serverData", "");
        Data data;
        try (InputStream in = dataFile.isEmpty()
                ? ServerStandIn.class.getResourceAsStream("/stubs/server/data.json")
                : new FileInputStream(new File(dataFile).exists() ? new File(dataFile) : new File("..", dataFile))) {
            data = new Data(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        ServerStandIn server = new ServerStandIn(settings, data);
        server.listen();
        log("serving " + (dataFile.isEmpty() ? "the default data" : dataFile) + " at "
                + settings.getProperty("primaryBaseUrl") + ", " + settings.getProperty("secondaryBaseUrl")
                + ", messages " + settings.getProperty("messageServerHost") + ":" + settings.getProperty("messageServerPort"));
        return server;
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    public void stop() {
        servers.forEach(server -> server.stop(0));
        messages.stop();
    }

    public void primary(String path, Endpoint endpoint) {
        primary.put(path, endpoint);
    }

    /** A primary endpoint that checks no signature and no token. */
    public void open(String path, Endpoint endpoint) {
        primary.put(path, endpoint);
        open.add(path);
    }

    public void secondary(String path, Endpoint endpoint) {
        secondary.put(path, endpoint);
    }

    public void im(String path, Endpoint endpoint) {
        im.put(path, endpoint);
    }

    /** The bare answer of a change on the primary API: {"result": code}. */
    static JsonObject result(int result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return answer;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** The app's settings file, each value replaced by its "cms.&lt;name&gt;" system property. */
    static Properties loadSettings() throws IOException {
        Properties settings = new Properties();
        for (String path : new String[]{"src/main/assets/api.properties", "../src/main/assets/api.properties"}) {
            if (new File(path).isFile()) {
                try (InputStream in = new FileInputStream(path)) {
                    settings.load(in);
                }
                break;
            }
        }
        System.getProperties().stringPropertyNames().stream().filter(name -> name.startsWith("cms."))
                .forEach(name -> settings.setProperty(name.substring(4), System.getProperty(name)));
        return settings;
    }

    private void listen() throws IOException {
        Map<String, HttpServer> byAddress = new LinkedHashMap<>();
        String[][] routes = {{"primaryBaseUrl", "primary"}, {"secondaryBaseUrl", "secondary"}, {"baseUrl", "files"},
                {"imageBaseUrl", "files"}, {"fileBaseUrl", "files"}, {"serverUrl", "files"}, {"imServerUrl", "im"}};
        for (String[] route : routes) {
            // imServerUrl may be a path, taken on baseUrl's server.
            URI uri = URI.create(settings.getProperty("baseUrl")).resolve(settings.getProperty(route[0]));
            HttpServer server = byAddress.get(uri.getHost() + ":" + uri.getPort());
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
                byAddress.put(uri.getHost() + ":" + uri.getPort(), server);
            }
            String path = uri.getPath().isEmpty() ? "/" : uri.getPath();
            String kind = route[1];
            try {
                server.createContext(path, exchange -> handle(exchange, kind, path));
            } catch (IllegalArgumentException alreadyServed) {
                // Two settings with one address: the first route serves it.
            }
        }
        for (HttpServer server : byAddress.values()) {
            server.start();
            servers.add(server);
        }
        messages.listen(settings.getProperty("messageServerHost"), Integer.parseInt(settings.getProperty("messageServerPort")));
    }

    private void handle(HttpExchange exchange, String kind, String base) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        Map<String, String> headers = new HashMap<>();
        String type = "application/json; charset=utf-8";
        try {
            if (kind.equals("files")) {
                body = files.get(path);
                if (body == null) {
                    try (InputStream in = ServerStandIn.class.getResourceAsStream("/stubs/server/www" + path)) {
                        if (in == null) {
                            throw new Refusal(404, 404, "no file " + path);
                        }
                        body = in.readAllBytes();
                    }
                }
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            } else {
                Call call = new Call(exchange, path.substring(base.length()));
                Endpoint endpoint = (kind.equals("primary") ? primary : kind.equals("im") ? im : secondary).get(call.path);
                if (endpoint == null) {
                    throw new Refusal(404, 404, "no method " + call.path);
                }
                Object answer;
                synchronized (data) {
                    if (kind.equals("primary") && !open.contains(call.path)) {
                        checkSignature(call);
                        call.user = checkToken(call);
                    } else if (kind.equals("secondary")) {
                        call.user = liveUser(call);
                    }
                    answer = endpoint.answer(call);
                }
                body = GSON.toJson(answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            headers.putAll(refusal.headers);
            body = refusal.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new Refusal(500, 500, String.valueOf(e)).body.toString().getBytes(StandardCharsets.UTF_8);
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * RequestSigner's rule: SHA-256 of "key:data:" + SHA-1 of "key:timestamp", in upper-case hex.
     * A call that sends no fields at all (a list with no parameters) carries only its token.
     */
    private void checkSignature(Call call) throws Exception {
        if (call.params.isEmpty()) {
            return;
        }
        byte[] key = Base64.getDecoder().decode(Base64.getDecoder().decode(settings.getProperty("signKey")));
        String k = new String(key, StandardCharsets.UTF_8);
        String expected = hex("SHA-256", k + ":" + call.params.get("data") + ":" + hex("SHA-1", k + ":" + call.params.get("timestamp")));
        if (call.params.get("data") == null || !expected.equals(call.params.get("signature"))) {
            throw new Refusal(401, 401, "签名错误");
        }
    }

    /**
     * The user of the token the request carries. A token this server did not issue gets 70003, one
     * replaced by a later login of the same user 70004, one older than the data's sessionSeconds
     * 70005, a frozen account 70006, and a token older than tokenSeconds 70008 with a new token in
     * the "new-token" header, which the app sends again.
     */
    private JsonObject checkToken(Call call) {
        String token = call.header("token") != null ? call.header("token") : call.params.get("token");
        JsonObject session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new Refusal(500, 70003, "登录状态已失效");
        }
        if (session.get("replaced").getAsBoolean()) {
            throw new Refusal(500, 70004, "账号已在其他设备登录");
        }
        JsonObject user = data.find("users", "id", session.get("userId").getAsInt());
        if (user == null || Data.flag(user, "frozen")) {
            throw new Refusal(500, 70006, "账号已被冻结");
        }
        long age = System.currentTimeMillis() - session.get("issued").getAsLong();
        if (age > setting("sessionSeconds", 7 * 86400) * 1000) {
            sessions.remove(token);
            throw new Refusal(500, 70005, "登录已过期");
        }
        if (age > setting("tokenSeconds", 86400) * 1000) {
            sessions.remove(token);
            Refusal renewal = new Refusal(500, 70008, "令牌已更新");
            renewal.headers.put("new-token", issueToken(user, session.get("userType").getAsInt()));
            throw renewal;
        }
        return user;
    }

    private long setting(String name, long otherwise) {
        return data.settings().has(name) ? data.settings().get(name).getAsLong() : otherwise;
    }

    /** The user of a live token on a secondary call, which checks none, or null. */
    private JsonObject liveUser(Call call) {
        try {
            return checkToken(call);
        } catch (Refusal refusal) {
            return null;
        }
    }

    /** A new token for the user in a role; earlier tokens of that user in that role are replaced. */
    public String issueToken(JsonObject user, int userType) {
        sessions.values().stream().filter(s -> s.get("userId").getAsInt() == user.get("id").getAsInt())
                .forEach(s -> s.addProperty("replaced", true));
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("id").getAsInt());
        session.addProperty("userType", userType);
        session.addProperty("issued", System.currentTimeMillis());
        session.addProperty("replaced", false);
        sessions.put(token, session);
        return token;
    }

    /** Stores a file under the base URL a setting names and returns its path there. */
    public String store(String baseSetting, String name, byte[] bytes) {
        String path = URI.create(settings.getProperty(baseSetting)).getPath();
        path = (path.endsWith("/") ? path : path + "/") + name;
        files.put(path, bytes);
        return path;
    }

    /** The password as the app sends it: CommonUtils.sha256Base64, the hex of the Base64 text of SHA-256. */
    public static String passwordHash(String password) throws Exception {
        String base64 = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) + "\n";
        return toHex(base64.getBytes(StandardCharsets.UTF_8));
    }

    /** A value encrypted as the app's AesCipher does, with the key and IV the settings name. */
    public String encrypt(String text, String keySetting, String ivSetting) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(settings.getProperty(keySetting).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(settings.getProperty(ivSetting).getBytes(StandardCharsets.UTF_8)));
        return Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) + "\n";
    }

    private static String hex(String algorithm, String text) throws Exception {
        return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}

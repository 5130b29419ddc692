// Stand-in for the servers the app talks to: the sign-in service (login.example, test.example), the
// areas' site back end (the area URLs it hands out) and the log receiver (https://log.example).
// Not part of the app: compiled for the tests and the start command. The JVM reaches it through
// -Djdk.net.hosts.file=stubs/server/hosts and a trust store holding its certificate (see the pom).
package com.dralevo.gondi.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One request: its host, path, form/multipart/query fields and uploaded files. */
    public static class Req {
        public String host;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        /** The site back end's session cookie sent with the request, and one to set in the answer. */
        public String session;
        public String newSession;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Answers one path with the object that is sent back as JSON (or a Raw answer as it is; null: not found). */
    public interface Route {
        Object answer(Req req) throws IOException;
    }

    /** Answers a site back-end path for the account signed in with the request's session. */
    public interface SiteRoute {
        Object answer(Req req, JsonObject user) throws IOException;
    }

    /** An answer sent as it is: a page or a file. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static StubServer running;

    private static final File DIR = new File(System.getProperty("stub.dir", "stubs/server"));
    private static final File TLS = new File(System.getProperty("stub.tls", "target/stub-tls/server.p12"));
    public static final File UPLOADS = new File("target/stub-uploads");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final HttpsServer https;
    private final Map<String, Route> routes = new HashMap<>();

    /** The server's data, loaded fresh from data.json at each start. */
    public final JsonObject data;
    private final Map<String, JsonObject> oauthKeys = new ConcurrentHashMap<>();
    private final Map<String, String[]> loginCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> needCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final List<File> uploadedLogs = new ArrayList<>();

    /** Starts a fresh server (a running one is stopped first) and returns it. */
    public static synchronized StubServer start() throws Exception {
        stop();
        running = new StubServer();
        StubServer started = running;
        // Each Robolectric sandbox loads its own copy of this class: the JVM-wide properties hold
        // how to stop the server that any of them started.
        System.getProperties().put(STOPPER, (Runnable) () -> {
            started.http.stop(0);
            started.https.stop(0);
        });
        return running;
    }

    public static synchronized void stop() {
        Object stopper = System.getProperties().remove(STOPPER);
        if (stopper instanceof Runnable) {
            ((Runnable) stopper).run();
        }
        running = null;
    }

    private static final String STOPPER = "stub.server.stopper";

    public static synchronized StubServer get() {
        return running;
    }

    private StubServer() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(DIR, "data.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        signInRoutes();
        new MainRoutes(this).add();
        new LeaveRoutes(this).add();
        new DrillRoutes(this).add();
        new VideoRoutes(this).add();
        new MineRoutes(this).add();
        new MessageRoutes(this).add();
        new PlatformAlarmRoutes(this).add();
        new HotWorkRoutes(this).add();
        new WorkerRoutes(this).add();
        new WorkDeskRoutes(this).add();
        http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https.start();
    }

    private static SSLContext tlsContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(TLS)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Adds the answer for one path (for example "/worksite/app/user/login.do"). Each path has one
     * answer: a second one for the same path is refused, as it would silently replace the first.
     */
    public void route(String path, Route route) {
        if (routes.putIfAbsent(path, route) != null) {
            throw new IllegalStateException("two answers for " + path);
        }
    }

    /**
     * Adds a path of the site back end ("app/..." under "/worksite/"), answered only for a request
     * with a signed-in session; any other gets code 2, as the back end answers an expired login.
     */
    public void siteRoute(String path, SiteRoute route) {
        route("/worksite/" + path, req -> {
            JsonObject user = user(req);
            return user == null ? response(2, "用户身份授权失败", null) : route.answer(req, user);
        });
    }

    // ---------------------------------------------------------------- the sign-in service

    private void signInRoutes() {
        route("/octlogin/sys/user/app/login", req -> {
            JsonObject account = account(req.get("username"));
            if (account == null || !account.get("password").getAsString().equals(req.get("password"))) {
                return registerBean(false, "账号或密码错误", null);
            }
            String oauthKey = UUID.randomUUID().toString();
            oauthKeys.put(oauthKey, account);
            JsonObject loginData = new JsonObject();
            loginData.addProperty("oauthKey", oauthKey);
            JsonArray areaList = new JsonArray();
            for (JsonElement areaId : account.getAsJsonArray("areas")) {
                areaList.add(area(areaId.getAsString()));
            }
            loginData.add("areaList", areaList);
            return registerBean(true, "登录成功", loginData);
        });
        route("/octlogin/sys/user/app/login/code", req -> {
            JsonObject account = oauthKeys.get(req.get("oauthKey"));
            if (account == null) {
                return registerBean(false, "登录已过期，请重新登录", null);
            }
            if (!contains(account.getAsJsonArray("areas"), req.get("areaId"))) {
                return registerBean(false, "该账号无此区域权限", null);
            }
            String code = UUID.randomUUID().toString();
            loginCodes.put(code, new String[]{username(account), req.get("areaId")});
            JsonObject codeData = new JsonObject();
            codeData.addProperty("areaUrl", area(req.get("areaId")).get("areaUrl").getAsString());
            codeData.addProperty("code", code);
            return registerBean(true, "", codeData);
        });
        route("/octlogin/sys/user/app/validate/telephone", req -> {
            if (accountByTelephone(req.get("telephone")) == null) {
                return registerBean(false, "该手机号未注册", null);
            }
            smsCodes.put(req.get("telephone"), newSmsCode());
            return registerBean(true, "验证码已发送", null);
        });
        route("/octlogin/sys/user/app/validate/telephone/code", req -> {
            String sent = smsCodes.get(req.get("telephone"));
            if (sent == null || !sent.equals(req.get("validCode"))) {
                return registerBean(false, "验证码错误", null);
            }
            smsCodes.remove(req.get("telephone"));
            String needCode = UUID.randomUUID().toString();
            needCodes.put(req.get("telephone"), needCode);
            JsonObject need = new JsonObject();
            need.addProperty("needCode", needCode);
            return registerBean(true, "", need);
        });
        route("/octlogin/sys/user/app/retrieve/password", req -> {
            JsonObject account = accountByTelephone(req.get("telephone"));
            if (account == null || !req.get("needCode").equals(needCodes.get(req.get("telephone")))) {
                return registerBean(false, "验证已失效，请重新获取验证码", null);
            }
            needCodes.remove(req.get("telephone"));
            account.addProperty("password", req.get("password"));
            return registerBean(true, "密码修改成功", null);
        });
        route("/worksite/app/user/versionCheck.do", req -> {
            JsonObject version = new JsonObject();
            version.addProperty("flag", data.get("registerOpen").getAsInt());
            return registerBean(true, "", version);
        });
        route("/worksite/app/user/registerCode.do", req -> {
            if (accountByTelephone(req.get("telephone")) != null) {
                return registerBean(false, "该手机号已注册", null);
            }
            smsCodes.put(req.get("telephone"), newSmsCode());
            return registerBean(true, "验证码已发送", null);
        });
        route("/worksite/app/user/register.do", req -> {
            String telephone = req.get("telephone");
            if (accountByTelephone(telephone) != null) {
                return registerBean(false, "该手机号已注册", null);
            }
            if (!req.get("validCode").equals(smsCodes.get(telephone))) {
                return registerBean(false, "验证码错误", null);
            }
            smsCodes.remove(telephone);
            JsonObject info = new JsonObject();
            info.addProperty("id", String.valueOf(2000 + data.getAsJsonArray("accounts").size()));
            info.addProperty("username", telephone);
            info.addProperty("nickname", req.get("nickname"));
            info.addProperty("avatar", "");
            info.addProperty("telephone", telephone);
            info.addProperty("isIdentity", "0");
            JsonObject entity = new JsonObject();
            entity.add("info", info);
            entity.addProperty("projectId", "");
            entity.addProperty("projectName", "");
            JsonObject account = new JsonObject();
            account.addProperty("password", req.get("password"));
            account.add("areas", data.getAsJsonArray("registerAreas").deepCopy());
            account.add("entity", entity);
            account.add("projects", new JsonArray());
            data.getAsJsonArray("accounts").add(account);
            return registerBean(true, "注册成功，请用手机号登录", null);
        });
        route("/octlogin/sys/user/app/bind/reg/id", req -> {
            JsonObject account = oauthKeys.get(req.get("oauthKey"));
            if (account == null) {
                return registerBean(false, "登录已过期", null);
            }
            pushTokens.put(username(account), req.get("clientType") + ":" + req.get("regId"));
            return registerBean(true, "绑定成功", null);
        });
        route("/octlogin/sys/user/app/unbind/reg/id", req -> {
            JsonObject account = oauthKeys.get(req.get("oauthKey"));
            if (account == null || pushTokens.remove(username(account)) == null) {
                return registerBean(false, "该设备未绑定", null);
            }
            return registerBean(true, "解绑成功", null);
        });

        // the log receiver
        route("/upload/log", req -> {
            byte[] file = req.files.get("file");
            if (file == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "1");
                answer.addProperty("msg", "no file");
                return answer;
            }
            UPLOADS.mkdirs();
            File saved = new File(UPLOADS, req.get("userId") + "-" + System.nanoTime() + ".log");
            Files.write(saved.toPath(), file);
            synchronized (uploadedLogs) {
                uploadedLogs.add(saved);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            return answer;
        });

        // the area's site back end: the one-time code it issued signs that account in
        route("/worksite/app/user/login.do", req -> {
            String[] codeOwner = loginCodes.remove(req.get("code"));
            if (codeOwner == null || !area(codeOwner[1]).get("areaUrl").getAsString().contains("//" + req.host + "/")) {
                return response(1, "登录码无效，请重新登录", null);
            }
            req.newSession = UUID.randomUUID().toString();
            sessions.put(req.newSession, codeOwner[0]);
            return response(0, "登录成功", account(codeOwner[0]).get("entity").deepCopy());
        });
        route("/worksite/app/user/exit.do", req -> {
            if (sessions.remove(req.session == null ? "" : req.session) == null) {
                return response(2, "用户身份授权失败", null);
            }
            return response(0, "退出成功", null);
        });
    }

    /** The account signed in to the site back end with the request's session, or null. */
    public JsonObject user(Req req) {
        String username = req.session == null ? null : sessions.get(req.session);
        return username == null ? null : account(username);
    }

    // ---------------------------------------------------------------- what the back end's parts share

    private final java.util.concurrent.atomic.AtomicInteger ids = new java.util.concurrent.atomic.AtomicInteger(100);

    /** A new record id with this prefix, unique within this server's run. */
    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** The current time as the back end writes it: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /**
     * Sends a message: a record in data's "messages" (the field names of the app's message rows) with
     * one unread receiver row per user id. The caller adds the fields its type's lists show
     * (messageStatus, relaId, ...) to the record it gets back.
     */
    public synchronized JsonObject sendMessage(int messageType, String messageTitle, String content, JsonObject sender,
                                               String projectId, Iterable<String> receiverIds) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", newId("m"));
        message.addProperty("messageType", messageType);
        message.addProperty("messageTitle", messageTitle);
        message.addProperty("content", content);
        message.addProperty("senderId", userId(sender));
        message.addProperty("projectId", projectId);
        message.addProperty("addTime", now());
        JsonArray receivers = new JsonArray();
        for (String receiverId : receiverIds) {
            JsonObject receiver = new JsonObject();
            receiver.addProperty("messageUserId", newId("mu"));
            receiver.addProperty("userId", receiverId);
            receiver.addProperty("hasRead", 0);
            receivers.add(receiver);
        }
        message.add("receivers", receivers);
        data.getAsJsonArray("messages").add(message);
        return message;
    }

    /** The account with this user id, or null. */
    public JsonObject accountById(String userId) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (userId(account.getAsJsonObject()).equals(userId)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The card (id, nickname, companyName) of the user with this id: an account's, or one of the
     * site staff who have no account (data "staff"); null if there is none.
     */
    public JsonObject person(String userId) {
        JsonObject account = accountById(userId);
        JsonObject known = account == null ? null : info(account);
        for (JsonElement staff : data.getAsJsonArray("staff")) {
            if (known == null && staff.getAsJsonObject().get("id").getAsString().equals(userId)) {
                known = staff.getAsJsonObject();
            }
        }
        if (known == null) {
            return null;
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", userId);
        card.add("nickname", known.get("nickname"));
        card.add("companyName", known.get("companyName"));
        return card;
    }

    /** The account's user info, as its login shows it (id, nickname, avatar, companyName, ...). */
    public static JsonObject info(JsonObject account) {
        return account.getAsJsonObject("entity").getAsJsonObject("info");
    }

    // ---------------------------------------------------------------- what tests read

    /** The code last sent by SMS to this telephone, as the user's phone would show it. */
    public String smsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    /** "clientType:regId" of the device bound to this account, or null. */
    public String pushToken(String username) {
        return pushTokens.get(username);
    }

    // ---------------------------------------------------------------- data helpers

    public JsonObject account(String username) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (username(account.getAsJsonObject()).equals(username)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject accountByTelephone(String telephone) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject info = account.getAsJsonObject().getAsJsonObject("entity").getAsJsonObject("info");
            if (info.get("telephone").getAsString().equals(telephone)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's user id at the site back end. */
    public static String userId(JsonObject account) {
        return account.getAsJsonObject("entity").getAsJsonObject("info").get("id").getAsString();
    }

    static String username(JsonObject account) {
        return account.getAsJsonObject("entity").getAsJsonObject("info").get("username").getAsString();
    }

    private JsonObject area(String areaId) {
        for (JsonElement area : data.getAsJsonArray("areas")) {
            if (area.getAsJsonObject().get("areaId").getAsString().equals(areaId)) {
                return area.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no area " + areaId);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String newSmsCode() {
        return String.valueOf(1000 + (int) (Math.random() * 9000));
    }

    /** The sign-in service's answer: {success, msg, data}. */
    public static JsonObject registerBean(boolean success, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** The site back end's answer: {code, msg, data}. */
    public static JsonObject response(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req();
            String host = exchange.getRequestHeaders().getFirst("Host");
            req.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            req.path = exchange.getRequestURI().getPath();
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            Matcher session = Pattern.compile("SESSION=([^;\\s]+)").matcher(cookies == null ? "" : cookies);
            req.session = session.find() ? session.group(1) : null;
            parseQuery(exchange.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req);
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    req.params.put(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
                }
            }
            Route route = routes.get(req.path);
            if (route == null && req.path.startsWith("/h5/")) {
                route = routes.get("/h5/");
            } else if (route == null && req.path.startsWith("/files/")) {
                route = routes.get("/files/");
            }
            if (route == null) {
                System.err.println("stub: no route " + req.path);
                send(exchange, 404, "{\"code\":404,\"msg\":\"not found: " + req.path + "\"}");
                return;
            }
            Object answer = route.answer(req);
            if (answer == null) {
                // the route has nothing at this path (a file that is not there)
                send(exchange, 404, "{\"code\":404,\"msg\":\"not found: " + req.path + "\"}");
                return;
            }
            if (req.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + req.newSession + "; Path=/");
            }
            if (answer instanceof Raw) {
                send(exchange, 200, ((Raw) answer).type, ((Raw) answer).bytes);
            } else {
                send(exchange, 200, gson.toJson(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Req req) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into text fields and files (parts with a filename). */
    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are byte offsets
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int next = text.indexOf(boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher fileName = FILE_NAME.matcher(headers);
                if (fileName.find()) {
                    req.files.put(name.group(1), value);
                    req.fileNames.put(name.group(1), new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    req.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }
}

// Stands in for the project's servers (AIM templates and ad check, number/menu/logo service, IP
// message service, resource and plug-in updates, button service, feedback upload, remote config,
// the web pages the settings name) on this machine; it is not the real service.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One HTTP server on the loopback address for every host of the app's settings
 * (values/strings.xml: http://127.0.0.1:8787/&lt;prefix&gt;/). It answers from ServerData and keeps
 * what the clients send. Signed requests are checked the way the clients sign them; a bad sign is
 * refused with the error shape that client reads ({code != 0, msg} for ServiceResp clients, HTTP 401
 * {code, message} for remote config). Secrets shared with a client (number, menu, logo, button,
 * a remote-config app id) come from setSecret or the system property localserver.secret.&lt;name&gt;;
 * without one, that service refuses every request. The AIM key names are the clients' own.
 */
public final class LocalServer {
    public static final int PORT = 8787;
    /** The clients' Gson (HTML-safe): how they write a non-text field into a sign. */
    private static final Gson GSON = new Gson();
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> AIM_KEYS = Map.of("aim/get_domain", "AimDomainReq",
            "aim/get_tpl", "AimFormReq", "aim/cb", "AimAnswerReq", "aim/dot_cb", "AimActionAckReq",
            "aim/status", "AimStatusReq", "aim/phone_clean", "AimCleanDataReq", "aim/white_list", "AimWhiteListReq");

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final List<String> refused = new CopyOnWriteArrayList<>();
    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> smStatus = new ConcurrentHashMap<>();
    private final Map<String, List<String>> aimNumbers = new ConcurrentHashMap<>();
    final IpService ip = new IpService(this);

    private LocalServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LocalServer");
            t.setDaemon(true);
            return t;
        });
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("localserver.secret.")) {
                secrets.put(name.substring("localserver.secret.".length()), System.getProperty(name));
            }
        }
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer server = new LocalServer(http, ServerData.load());
        http.createContext("/", server::handle);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The secret a client signs with: "number", "menu", "logo", "button", or a remote-config app id. */
    public void setSecret(String name, String secret) {
        secrets.put(name, secret);
    }

    // ---- read-back ----

    /** The accepted request bodies of one endpoint, e.g. "aim/dot_cb", "number", "ip/sm/replyMsg". */
    public List<JsonObject> received(String endpoint) {
        return Collections.unmodifiableList(list(endpoint));
    }

    /** Feedback uploads: {params, images: [{file, entries, size}], receivedAt}. */
    public List<JsonObject> getFeedbackSubmissions() {
        return received("feedback/submit");
    }

    /** AIM dot reports (aim/dot_cb) and answer callbacks (aim/cb). */
    public List<JsonObject> getDotReports() {
        return received("aim/dot_cb");
    }

    public List<JsonObject> getAimCallbacks() {
        return received("aim/cb");
    }

    /** IP message callbacks taken from ip/sm/callbackBatch, one entry each. */
    public List<JsonObject> getIpCallbacks() {
        return received("ip/sm/callbackBatch");
    }

    /** udid -> push token, and udid -> SM status, as last uploaded. */
    public Map<String, String> getPushTokens() {
        return Collections.unmodifiableMap(pushTokens);
    }

    public Map<String, Integer> getSmStatus() {
        return Collections.unmodifiableMap(smStatus);
    }

    /** udid -> the phone numbers of aim/status (phone_clean drops them). */
    public Map<String, List<String>> getAimNumbers() {
        return Collections.unmodifiableMap(aimNumbers);
    }

    /** The code and the SMS text the service "sent" to a phone (ip/sm/verificationCode), or null. */
    public String getVerificationCode(String phone) {
        return str(ip.pending.get(Wire.normalizeNumber(phone)), "code");
    }

    public String getVerificationSms(String phone) {
        return str(ip.pending.get(Wire.normalizeNumber(phone)), "sms");
    }

    /** phone -> its binding (ip/sm/bindRelationship body, bindType, expireTime). */
    public Map<String, JsonObject> getBindings() {
        return Collections.unmodifiableMap(ip.bindings);
    }

    /** "endpoint: reason" of each refused request. */
    public List<String> getRefused() {
        return Collections.unmodifiableList(refused);
    }

    // ---- plumbing ----

    List<JsonObject> list(String endpoint) {
        return received.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<>());
    }

    JsonObject data(String name) {
        JsonObject o = data.getAsJsonObject(name);
        return o == null ? new JsonObject() : o;
    }

    JsonObject ok(String endpoint, JsonObject request, JsonElement answer) {
        list(endpoint).add(request);
        return answer(0, "success", answer);
    }

    JsonObject refuse(String endpoint, int code, String reason) {
        refused.add(endpoint + ": " + reason);
        return answer(code, reason, null);
    }

    static JsonObject answer(int code, String msg, JsonElement answerData) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", answerData == null ? JsonNull.INSTANCE : answerData);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long fallback) {
        try {
            String s = str(o, key);
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return out;
    }

    /** A copy of a data value with "{base}" replaced by this server's address. */
    static JsonElement withBase(JsonElement e, String base) {
        return e == null ? JsonNull.INSTANCE : JsonParser.parseString(OUT.toJson(e).replace("{base}", base));
    }

    /** The host of a link, scheme optional ("m.shop.example/x" too). */
    static String host(String link) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(?:[A-Za-z][A-Za-z0-9+.-]*://)?(?:[^@/?#]*@)?([^/:?#]+)").matcher(link.trim());
        return m.find() ? m.group(1).toLowerCase(java.util.Locale.ROOT) : null;
    }

    /** The sign of an AIM body: every field but "sign", texts as text and the rest as Gson JSON. */
    static String fieldSign(JsonObject body, String keyName) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!"sign".equals(e.getKey()) && !e.getValue().isJsonNull()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : GSON.toJson(v));
            }
        }
        return Wire.sign(params, keyName);
    }

    /**
     * Checks a signed {data, header} envelope: data.sign over header p2 and p5, data.recordtime and
     * the service's subject, with the shared secret. Null when it holds, else the reason.
     */
    String envelopeFault(JsonObject request, String secretName, String subjectKey, String subject) {
        String secret = secrets.get(secretName);
        if (secret == null) {
            return "no secret set for " + secretName;
        }
        JsonObject d = obj(request, "data");
        JsonObject header = obj(request, "header");
        Map<String, String> params = new HashMap<>();
        params.put("p2", str(header, "p2"));
        params.put("p5", str(header, "p5"));
        params.put("recordtime", str(d, "recordtime"));
        params.put(subjectKey, subject);
        return Wire.sign(params, secret).equals(str(d, "sign")) ? null : "invalid sign";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (hostHeader != null ? hostHeader : "127.0.0.1:" + getPort()) + "/";
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = uri.getPath().replaceAll("/+$", "");
            String[] parts = path.length() > 1 ? path.substring(1).split("/", 2) : new String[]{""};
            String prefix = parts[0];
            String op = parts.length > 1 ? parts[1] : "";
            Map<String, String> query = query(uri.getRawQuery());
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, prefix, op, query, base);
                return;
            }
            if ("feedback".equals(prefix)) {
                sendJson(ex, 200, feedback(body, ex.getRequestHeaders().getFirst("Content-Type")));
                return;
            }
            if ("remote-config".equals(prefix)) {
                remoteConfig(ex, uri.getRawPath(), new String(body, StandardCharsets.UTF_8));
                return;
            }
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                sendJson(ex, 200, refuse(path, 400, "bad request body"));
                return;
            }
            JsonObject answer = switch (prefix) {
                case "sms", "ip" -> aim(op, request, base);
                case "number" -> numberService(request, base);
                case "button" -> button(request, base);
                case "ipmsg" -> ip.handle(op, request, query, base);
                case "update" -> "plugin".equals(op) ? plugin(request, base) : "".equals(op) ? update(request, base) : null;
                default -> null;
            };
            sendJson(ex, answer == null ? 404 : 200, answer == null ? answer(404, "no such endpoint", null) : answer);
        } catch (Exception e) {
            sendJson(ex, 500, answer(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", OUT.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- AIM (sms_aim_host /sms/, ip_aim_host /ip/) ----

    private JsonObject aim(String op, JsonObject req, String base) {
        String keyName = AIM_KEYS.get(op);
        if (keyName == null) {
            return null;
        }
        if (!fieldSign(req, keyName).equals(str(req, "sign"))) {
            return refuse(op, 401, "invalid sign");
        }
        JsonObject aim = data("aim");
        String udid = String.valueOf(str(req, "udid"));
        switch (op) {
            case "aim/get_domain": {
                JsonObject d = new JsonObject();
                d.add("domains", aim.get("domains"));
                d.add("queryInterval", aim.get("queryInterval"));
                return ok(op, req, d);
            }
            case "aim/get_tpl":
                return template(req, aim, base);
            case "aim/status":
                aimNumbers.put(udid, strings(req.get("phones")));
                break;
            case "aim/phone_clean":
                aimNumbers.remove(udid);
                break;
            case "aim/white_list":
                if (!whiteListed(req, aim)) {
                    list(op).add(req);
                    return answer(1, "not in white list", null);
                }
                break;
            default:
                break;
        }
        return ok(op, req, null);
    }

    /** The template for the sender, or for the first link whose host a template names; code 10: none. */
    private JsonObject template(JsonObject req, JsonObject aim, String base) {
        String sender = Wire.normalizeNumber(str(req, "sender"));
        List<String> links = strings(req.get("links"));
        for (JsonElement e : aim.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            String shortUrl = null;
            boolean match = t.has("sender") && Wire.normalizeNumber(str(t, "sender")).equals(sender);
            for (String link : links) {
                if (!match && t.has("domain") && str(t, "domain").equals(host(link))) {
                    match = true;
                    shortUrl = link;
                }
            }
            if (match) {
                JsonObject tpl = new JsonObject();
                tpl.add("type", t.get("type"));
                tpl.add("detail", withBase(t.get("detail"), base));
                JsonObject d = new JsonObject();
                d.add("tplId", t.get("id"));
                d.add("ruleId", t.get("rule"));
                d.add("tpl", tpl);
                d.addProperty("inflate", 1);
                d.addProperty("shortUrl", shortUrl);
                return ok("aim/get_tpl", req, d);
            }
        }
        list("aim/get_tpl").add(req);
        return answer(10, "no template", null);
    }

    /** Passes when the message's sign is a white-listed one, or every link is on a white-listed host. */
    private static boolean whiteListed(JsonObject req, JsonObject aim) {
        String sign = str(req, "contSigns");
        if (sign != null && strings(aim.get("whiteSigns")).contains(sign.replaceAll("[【】\\[\\]]", "").trim())) {
            return true;
        }
        List<String> urls = strings(req.get("url"));
        List<String> hosts = strings(aim.get("whiteDomains"));
        for (String url : urls) {
            if (!hosts.contains(host(url))) {
                return false;
            }
        }
        return !urls.isEmpty();
    }

    // ---- number, menu and logo service (sms_num_host /number/) ----

    private JsonObject numberService(JsonObject req, String base) {
        JsonObject d = obj(req, "data");
        if (d.has("shopid")) {
            return menu(req, d, base);
        }
        if (d.has("names")) {
            return logo(req, d, base);
        }
        String fault = envelopeFault(req, "number", "contentSign", String.join("|", strings(d.get("contentSign"))));
        if (fault != null) {
            return refuse("number", 401, fault);
        }
        String phone = str(d, "phone");
        String key = Wire.normalizeNumber(phone);
        JsonObject n = data("numbers").getAsJsonObject(key);
        if (n == null) {
            return ok("number", req, null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.add("name", n.get("name"));
        c.addProperty("logo", base + "images/logo-" + key + ".png");
        c.add("shop_id", n.get("shop"));
        c.addProperty("expires", num(n, "expires", 0));
        c.addProperty("isVip", num(n, "vip", 0));
        if (num(n, "vip", 0) == 1) {
            c.addProperty("vipUrl", base + "pages/vip.html?number=" + key);
        }
        c.addProperty("flag", 0);
        return ok("number", req, c);
    }

    /** status 5: the client's menu (lasttime = its stored menu type) is current; type is the menu version. */
    private JsonObject menu(JsonObject req, JsonObject d, String base) {
        String shop = str(d, "shopid");
        String fault = envelopeFault(req, "menu", "shopid", shop);
        if (fault != null) {
            return refuse("menu", 401, fault);
        }
        JsonObject m = data("menus").getAsJsonObject(shop);
        JsonObject p = new JsonObject();
        long version = num(m, "version", 0);
        p.addProperty("status", m != null && num(d, "lasttime", -1) == version ? 5 : 0);
        p.addProperty("type", version);
        if (m == null) {
            p.add("menus", JsonNull.INSTANCE);
        } else {
            JsonObject menus = new JsonObject();
            menus.add("sms", withBase(m.get("sms"), base));
            p.add("menus", menus);
        }
        return ok("menu", req, p);
    }

    private JsonObject logo(JsonObject req, JsonObject d, String base) {
        List<String> names = strings(d.get("names"));
        String fault = envelopeFault(req, "logo", "names", String.join("|", names));
        if (fault != null) {
            return refuse("logo", 401, fault);
        }
        for (String group : new String[]{"numbers", "ipServices"}) {
            for (Map.Entry<String, JsonElement> e : data(group).entrySet()) {
                if (names.contains(str(e.getValue().getAsJsonObject(), "name"))) {
                    JsonObject l = new JsonObject();
                    l.addProperty("logo", base + "images/logo-" + e.getKey() + ".png");
                    return ok("logo", req, l);
                }
            }
        }
        return ok("logo", req, null);
    }

    // ---- button service (sms_button_host /button/) ----

    private JsonObject button(JsonObject req, String base) {
        String scene = str(obj(req, "data"), "sceneid");
        String fault = envelopeFault(req, "button", "sceneid", scene);
        if (fault != null) {
            return refuse("button", 401, fault);
        }
        JsonObject s = scene == null ? null : data("buttons").getAsJsonObject(scene);
        if (s == null) {
            return ok("button", req, null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("scene_id", scene);
        d.add("menus", withBase(s.get("menus"), base));
        return ok("button", req, d);
    }

    // ---- resource and plug-in updates (sms_res_update_host /update/) ----

    /**
     * The entries newer than the client's index; one of the requested file family (a path holding
     * requestfilesignKey) only when built after the client's fileBuildTimeStamp. No data: up to date.
     */
    private JsonObject update(JsonObject req, String base) {
        JsonObject d = obj(req, "data");
        long index = num(d, "index", 0);
        long built = num(d, "fileBuildTimeStamp", 0);
        String family = str(d, "requestfilesignKey");
        long latest = index;
        long newest = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("updates")) {
            JsonObject u = e.getAsJsonObject();
            long i = num(u, "index", 0);
            String path = str(u, "path");
            latest = Math.max(latest, i);
            if (i <= index || (family != null && path.contains(family) && num(u, "buildTime", 0) <= built)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("md5", Wire.hex(Wire.digest("MD5", bytes(u))));
            item.add("type", u.get("type"));
            item.addProperty("url", base + "update/files/" + path);
            item.addProperty("path", path);
            JsonObject job = new JsonObject();
            job.addProperty("network", 0);
            job.addProperty("idle", 0);
            job.addProperty("charging", 0);
            item.add("jobState", job);
            items.add(item);
            newest = Math.max(newest, num(u, "buildTime", 0));
        }
        if (latest <= index) {
            return ok("update", req, null);
        }
        JsonObject content = new JsonObject();
        content.addProperty("timestamp", newest);
        content.addProperty("index", latest);
        content.add("d", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("index", latest);
        answer.add("content", content);
        return ok("update", req, answer);
    }

    /** The newer plug-in of the package, or no data. */
    private JsonObject plugin(JsonObject req, String base) {
        JsonObject d = obj(req, "data");
        String pkg = str(d, "packageName");
        JsonObject p = pkg == null ? null : data("plugins").getAsJsonObject(pkg);
        if (p == null || num(p, "versionCode", 0) <= num(d, "versionCode", 0)) {
            return ok("update/plugin", req, null);
        }
        byte[] file = bytes(p);
        JsonObject answer = new JsonObject();
        answer.add("versionCode", p.get("versionCode"));
        answer.addProperty("url", base + "update/files/" + str(p, "file"));
        answer.addProperty("sha256", Wire.hex(Wire.digest("SHA-256", file)));
        answer.addProperty("size", file.length);
        return ok("update/plugin", req, answer);
    }

    /** A file's bytes: the file that "data" names (a path from the project root), else the UTF-8 of its "text". */
    private static byte[] bytes(JsonObject fileEntry) {
        String file = str(fileEntry, "data");
        try {
            return file != null ? Files.readAllBytes(Path.of(file)) : String.valueOf(str(fileEntry, "text")).getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- feedback (sms_feedback /feedback/submit) ----

    /**
     * Takes the "params" JSON part and up to five "images" parts, each a zip of pictures. Answers
     * {errorCode, errorMsg}: 0 taken, 413 a picture part rejected, 400 a form the service can't take.
     */
    private JsonObject feedback(byte[] body, String contentType) {
        JsonObject params = null;
        JsonArray images = new JsonArray();
        for (Wire.Part part : Wire.multipart(body, contentType)) {
            if ("params".equals(part.name)) {
                try {
                    params = JsonParser.parseString(new String(part.data, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    return feedbackAnswer(400, "params is not JSON");
                }
            } else if ("images".equals(part.name)) {
                JsonObject image = pictureZip(part);
                if (image == null || images.size() >= 5) {
                    refused.add("feedback/submit: picture rejected");
                    return feedbackAnswer(413, "picture rejected");
                }
                images.add(image);
            }
        }
        long source = num(params, "source", 0);
        String fault = params == null ? "params missing"
                : source < 1 || source > 3 ? "unknown source"
                : str(params, "errorType") == null || str(params, "errorType").isBlank() ? "errorType missing"
                : source == 1 && (str(params, "msgNumber") == null || str(params, "messageText") == null) ? "message missing"
                : source > 1 && String.valueOf(str(params, "errorDesc")).trim().length() < 5 ? "errorDesc too short"
                : str(params, "telephone") != null && !str(params, "telephone").matches("[0-9+\\- ]{3,20}") ? "bad telephone"
                : null;
        if (fault != null) {
            refused.add("feedback/submit: " + fault);
            return feedbackAnswer(400, fault);
        }
        JsonObject submission = new JsonObject();
        submission.add("params", params);
        submission.add("images", images);
        submission.addProperty("receivedAt", System.currentTimeMillis());
        list("feedback/submit").add(submission);
        return feedbackAnswer(0, "");
    }

    private static JsonObject feedbackAnswer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        return o;
    }

    /** {file, entries, size} when the part is a zip of pictures of at most 10 MB, else null. */
    private static JsonObject pictureZip(Wire.Part part) {
        JsonArray entries = new JsonArray();
        long size = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(part.data))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                byte[] content = zip.readNBytes(10 * 1024 * 1024 + 1);
                size += content.length;
                if (entry.isDirectory() || size > 10 * 1024 * 1024 || !Wire.isPicture(content, content.length)) {
                    return null;
                }
                entries.add(entry.getName());
            }
        } catch (IOException e) {
            return null;
        }
        if (entries.size() == 0) {
            return null;
        }
        JsonObject image = new JsonObject();
        image.addProperty("file", part.fileName);
        image.add("entries", entries);
        image.addProperty("size", size);
        return image;
    }

    // ---- remote config (assets/hihonor/remoteconfig_urls.xml prd_ip: /remote-config/) ----

    private void remoteConfig(HttpExchange ex, String rawPath, String body) throws IOException {
        String appId = ex.getRequestHeaders().getFirst("appId");
        String secret = appId == null ? null : secrets.get(appId);
        JsonObject app = appId == null ? null : data("remoteConfig").getAsJsonObject(appId);
        String fault = app == null ? "unknown app" : secret == null ? "no secret set for " + appId : null;
        if (fault == null) {
            String content = "POST&" + rawPath + "&" + ex.getRequestHeaders().getFirst("nonce") + "&" + body + "&"
                    + appId + "&" + ex.getRequestHeaders().getFirst("timestamp");
            try {
                fault = Wire.hmac(secret, content).equals(ex.getRequestHeaders().getFirst("signature")) ? null : "invalid signature";
            } catch (Exception e) {
                fault = "bad secret: " + e;
            }
        }
        if (fault != null) {
            refused.add("remote-config: " + fault);
            JsonObject o = new JsonObject();
            o.addProperty("code", 401);
            o.addProperty("message", fault);
            sendJson(ex, 401, o);
            return;
        }
        list("remote-config").add(JsonParser.parseString(body).getAsJsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("version", app.get("version"));
        o.add("data", app.get("items"));
        sendJson(ex, 200, o);
    }

    // ---- GET: update files, pictures, web pages ----

    private void get(HttpExchange ex, String prefix, String op, Map<String, String> query, String base) throws IOException {
        if ("update".equals(prefix) && op.startsWith("files/")) {
            String name = op.substring("files/".length());
            for (JsonElement e : data.getAsJsonArray("updates")) {
                if (name.equals(str(e.getAsJsonObject(), "path"))) {
                    send(ex, 200, "application/octet-stream", bytes(e.getAsJsonObject()));
                    return;
                }
            }
            for (Map.Entry<String, JsonElement> e : data("plugins").entrySet()) {
                if (name.equals(str(e.getValue().getAsJsonObject(), "file"))) {
                    send(ex, 200, "application/vnd.android.package-archive", bytes(e.getValue().getAsJsonObject()));
                    return;
                }
            }
        } else if ("images".equals(prefix) && op.endsWith(".png")) {
            String name = op.substring(0, op.length() - 4);
            String colour = str(data("images"), name);
            if (name.startsWith("logo-")) {
                String key = name.substring(5);
                JsonObject owner = data("numbers").has(key) ? data("numbers").getAsJsonObject(key) : data("ipServices").getAsJsonObject(key);
                colour = str(owner, "logo");
            }
            if (colour != null) {
                send(ex, 200, "image/png", Wire.png(colour, name.startsWith("logo-") ? 96 : 320));
                return;
            }
        } else if ("pages".equals(prefix) && op.endsWith(".html") && data("pages").has(op.substring(0, op.length() - 5))) {
            String name = op.substring(0, op.length() - 5);
            List<String> page = strings(data("pages").get(name));
            String title = page.get(0);
            String text = page.get(1);
            JsonObject number = data("numbers").getAsJsonObject(Wire.normalizeNumber(query.get("number")));
            if ("vip".equals(name) && number != null) {
                title = str(number, "name");
                text = "The official page of " + title + ".";
            }
            String lang = query.getOrDefault("lang", "");
            boolean dark = "dark".equals(query.get("themeName"));
            String html = "<!DOCTYPE html><html lang=\"" + escape(lang.isEmpty() ? "en" : lang) + "\"><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title) + "</title></head>"
                    + "<body style=\"font-family:sans-serif;" + (dark ? "background:#000;color:#eee" : "") + "\">"
                    + "<h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// Stands in for the project's IP message service (ip_message_host /ipmsg/ip/sm/...) on this
// machine, as part of LocalServer; it is not the real service.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The IP message endpoints: service numbers from ServerData "ipServices", push token and SM status
 * per device, blocked services, replies, batched message callbacks, and the phone binding: a
 * verification code "sent" by SMS (LocalServer.getVerificationSms), checked by checkVCode, whose
 * auth then binds the phone. Device-signed bodies carry "signature" (hex RSA-PSS by the device key)
 * over the Gson JSON of the signed part and "certification" (the PEM chain of that key).
 */
final class IpService {
    private static final Gson GSON = new Gson();
    private final LocalServer server;
    /** phone -> {code, token, imsi, sms, issued} of the verification code last sent to it. */
    final Map<String, JsonObject> pending = new ConcurrentHashMap<>();
    /** phone -> the auth id that checkVCode gave, and phone -> its binding. */
    final Map<String, String> auths = new ConcurrentHashMap<>();
    final Map<String, JsonObject> bindings = new ConcurrentHashMap<>();
    /** udid -> the service numbers it blocked. */
    final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    IpService(LocalServer server) {
        this.server = server;
    }

    JsonObject handle(String op, JsonObject req, Map<String, String> query, String base) {
        String udid = String.valueOf(LocalServer.str(req, "udid"));
        switch (op) {
            case "ip/sm/queryServiceNum": {
                String id = LocalServer.str(req, "address");
                JsonObject s = id == null ? null : server.data("ipServices").getAsJsonObject(id);
                if (s == null) {
                    server.list(op).add(req);
                    return LocalServer.answer(404, "no such service", null);
                }
                JsonObject info = new JsonObject();
                info.addProperty("serviceId", id);
                info.add("name", s.get("name"));
                info.addProperty("logoURL", base + "images/logo-" + id + ".png");
                info.add("serviceDesc", s.get("desc"));
                info.addProperty("block", blocked.getOrDefault(udid, Set.of()).contains(id));
                info.add("expires", s.get("expires"));
                return server.ok(op, req, info);
            }
            case "ip/sm/uploadPushToken":
            case "ip/sm/uploadSmStatus": {
                String token = LocalServer.str(req, "pushToken");
                if (token == null || token.isEmpty()) {
                    return server.refuse(op, 400, "pushToken missing");
                }
                server.pushTokens.put(udid, token);
                if (op.endsWith("uploadSmStatus")) {
                    server.smStatus.put(udid, (int) LocalServer.num(req, "smStatus", 0));
                }
                return server.ok(op, req, null);
            }
            case "ip/sm/blockService": {
                String id = LocalServer.str(req, "phone");
                if (id == null) {
                    return server.refuse(op, 400, "phone missing");
                }
                Set<String> set = blocked.computeIfAbsent(udid, k -> ConcurrentHashMap.newKeySet());
                if (LocalServer.num(req, "blockStatus", 0) == 1) {
                    set.add(id);
                } else {
                    set.remove(id);
                }
                return server.ok(op, req, null);
            }
            case "ip/sm/replyMsg": {
                String id = LocalServer.str(req, "serviceId");
                if (id == null || !server.data("ipServices").has(id)) {
                    return server.refuse(op, 404, "no such service");
                }
                return server.ok(op, req, null);
            }
            case "ip/sm/callbackBatch": {
                JsonArray ids = new JsonArray();
                for (JsonElement e : req.has("callbacks") ? req.getAsJsonArray("callbacks") : new JsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.has("callbackInfo") && LocalServer.num(c, "id", 0) > 0) {
                        server.list(op).add(c);
                        ids.add(c.get("id"));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("idList", ids);
                return LocalServer.answer(0, "success", answer);
            }
            case "ip/sm/verificationCode":
                return verificationCode(op, req);
            case "ip/sm/checkVCode":
                return checkCode(op, req);
            case "ip/sm/bindRelationship":
                return bind(op, req, query.getOrDefault("bindType", "0"));
            default:
                return null;
        }
    }

    private static boolean signedByDevice(JsonObject req, String signedPart) {
        return Wire.verifyDevice(GSON.toJson(req.get(signedPart)), LocalServer.str(req, "signature"),
                String.valueOf(LocalServer.str(req, "certification")));
    }

    /** Sends (keeps) a code for content.phone; answers how the device finds it: VerificationInfo. */
    private JsonObject verificationCode(String op, JsonObject req) {
        if (!signedByDevice(req, "content")) {
            return server.refuse(op, 401, "invalid signature");
        }
        JsonObject content = LocalServer.obj(req, "content");
        JsonObject v = server.data("ipVerification");
        String code = String.format("%06d", random.nextInt(1_000_000));
        String text = LocalServer.str(v, "text");
        JsonObject sent = new JsonObject();
        sent.addProperty("code", code);
        sent.addProperty("token", "vt-" + Long.toHexString(random.nextLong()));
        sent.add("imsi", content.get("imsi"));
        sent.addProperty("sms", String.format(text, code));
        sent.addProperty("issued", System.currentTimeMillis());
        pending.put(Wire.normalizeNumber(LocalServer.str(content, "phone")), sent);
        JsonObject info = new JsonObject();
        String[] around = text.split("%s", 2);
        info.addProperty("regex", Pattern.quote(around[0]) + "(\\d{6})" + Pattern.quote(around.length > 1 ? around[1] : ""));
        info.add("codeRegex", sent.get("token"));
        info.add("expireSeconds", v.get("expireSeconds"));
        info.add("source", v.get("sender"));
        info.add("scene", v.get("scene"));
        return server.ok(op, req, info);
    }

    /** 20610 no code sent, 20611 wrong token, 20609 expired, 20608 wrong code; else the auth. */
    private JsonObject checkCode(String op, JsonObject req) {
        if (!signedByDevice(req, "body")) {
            return server.refuse(op, 401, "invalid signature");
        }
        JsonObject body = LocalServer.obj(req, "body");
        String phone = Wire.normalizeNumber(LocalServer.str(body, "phone"));
        JsonObject sent = pending.get(phone);
        long age = System.currentTimeMillis() - LocalServer.num(sent, "issued", 0);
        String fault = sent == null ? "20610 no code sent"
                : !LocalServer.str(sent, "token").equals(LocalServer.str(body, "token")) ? "20611 unknown token"
                : age > 1000 * LocalServer.num(server.data("ipVerification"), "expireSeconds", 300) ? "20609 code expired"
                : !LocalServer.str(sent, "code").equals(LocalServer.str(body, "vCode")) ? "20608 wrong code" : null;
        if (fault != null) {
            return server.refuse(op, Integer.parseInt(fault.substring(0, 5)), fault.substring(6));
        }
        pending.remove(phone);
        JsonObject auth = new JsonObject();
        auth.addProperty("id", "uid-" + Long.toHexString(random.nextLong()));
        auth.add("imsi", body.get("imsi"));
        auths.put(phone, LocalServer.str(auth, "id"));
        JsonObject answer = new JsonObject();
        answer.add("authInfo", auth);
        return server.ok(op, req, answer);
    }

    /** Binds (bindType 0) or re-binds (1) the phone with the auth of checkVCode: 20605 unknown auth. */
    private JsonObject bind(String op, JsonObject req, String bindType) {
        if (!signedByDevice(req, "body")) {
            return server.refuse(op, 20606, "invalid signature");
        }
        JsonObject body = LocalServer.obj(req, "body");
        String phone = Wire.normalizeNumber(LocalServer.str(body, "phone"));
        String authId;
        try {
            authId = LocalServer.str(JsonParser.parseString(LocalServer.str(body, "auth")).getAsJsonObject(), "id");
        } catch (RuntimeException e) {
            authId = null;
        }
        if (authId == null || !authId.equals(auths.get(phone))) {
            return server.refuse(op, 20605, "unknown auth");
        }
        long expireTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        JsonObject binding = body.deepCopy();
        binding.addProperty("bindType", bindType);
        binding.addProperty("expireTime", expireTime);
        bindings.put(phone, binding);
        JsonObject answer = new JsonObject();
        answer.addProperty("expireTime", String.valueOf(expireTime));
        return server.ok(op, req, answer);
    }
}

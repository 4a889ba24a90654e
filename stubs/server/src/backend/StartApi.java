/*
 * Part of the backend stand-in (see BackendServer): start pages, SMS codes and the two logins.
 * Users come from data/users.json; sms/send logs the code it makes (it stands in for the phone's SMS).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StartApi {

    private final BackendServer server;
    final JsonArray users;
    private final JsonObject startPages;
    /** The last code sent per phone. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StartApi(BackendServer server) {
        this.server = server;
        JsonObject seed = server.data("users.json");
        users = seed.getAsJsonArray("users");
        startPages = seed.getAsJsonObject("startup");
    }

    static void register(BackendServer server) {
        StartApi api = new StartApi(server);
        server.start = api;
        server.route("startup/index", api::startPages);
        server.route("sms/send", api::sendCode);
        server.route("user/mobilelogin", api::mobileLogin);
        server.route("user/login", api::passwordLogin);
    }

    private Object startPages(BackendServer.Request request) {
        JsonArray pages = new JsonArray();
        JsonArray urls = startPages.getAsJsonArray(request.get("type"));
        if (urls != null) {
            for (JsonElement url : urls) {
                JsonObject page = new JsonObject();
                page.addProperty("url", server.fileUrl(url.getAsString()));
                pages.add(page);
            }
        }
        return pages;
    }

    private Object sendCode(BackendServer.Request request) throws BackendServer.ApiError {
        String phone = request.get("phone");
        if (phone.length() != 11) {
            throw new BackendServer.ApiError("手机号格式不正确");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        System.out.println("[sms] " + phone + " " + request.get("event") + " code " + code);
        return null;
    }

    /** The code last sent to a phone: what its owner would read in the SMS. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Checks and uses up the code sent to a phone. */
    void checkCode(String phone, String code) throws BackendServer.ApiError {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new BackendServer.ApiError("验证码不正确");
        }
        codes.remove(phone);
    }

    private Object mobileLogin(BackendServer.Request request) throws BackendServer.ApiError {
        String phone = request.get("phone");
        checkCode(phone, request.get("code"));
        JsonObject user = BackendServer.find(users, "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("phone", phone);
            user.addProperty("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            user.addProperty("password", "");
            user.addProperty("avatar_image", "");
            user.addProperty("invitationcode", Integer.toString(100000 + users.size() * 7919 % 900000, 36).toUpperCase());
            JsonObject inviter = BackendServer.find(users, "invitationcode", request.get("invitationcode"));
            user.addProperty("parent_id", inviter == null ? 0 : inviter.get("id").getAsInt());
            users.add(user);
        }
        return login(user);
    }

    private Object passwordLogin(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = BackendServer.find(users, "phone", request.get("phone"));
        if (user == null) {
            throw new BackendServer.ApiError("账号不存在");
        }
        if (!user.get("password").getAsString().equals(request.get("password"))) {
            throw new BackendServer.ApiError("密码错误");
        }
        return login(user);
    }

    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, user);
        int id = user.get("id").getAsInt();
        JsonObject userinfo = new JsonObject();
        userinfo.addProperty("id", id);
        userinfo.addProperty("user_id", id);
        userinfo.addProperty("parent_id", user.has("parent_id") ? user.get("parent_id").getAsInt() : 0);
        userinfo.addProperty("token", token);
        userinfo.addProperty("type", "tem");
        for (String field : new String[]{"phone", "nickname", "invitationcode"}) {
            userinfo.addProperty(field, user.get(field).getAsString());
        }
        userinfo.addProperty("avatar_image", server.fileUrl(user.get("avatar_image").getAsString()));
        userinfo.addProperty("username", user.get("phone").getAsString());
        JsonObject hxinfo = new JsonObject();
        hxinfo.addProperty("user_id", id);
        hxinfo.addProperty("account", "hx" + id);
        hxinfo.addProperty("pass", "hx" + id + "pass");
        hxinfo.addProperty("uuid", UUID.nameUUIDFromBytes(("hx" + id).getBytes()).toString());
        JsonObject reply = new JsonObject();
        reply.add("userinfo", userinfo);
        reply.add("hxinfo", hxinfo);
        reply.add("ruleinfo", new JsonArray());
        return reply;
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the mine tab's user data. The profile (user/index,
 * user/userinfo, user/edituser), the login and pay passwords (user/resetpwd, user/setpaypassword, each
 * with an SMS code), unbinding from the company (enterpriseuser/unbind), the identity record
 * (auths/identitysave; the app reads it with userresume/index, whose reply carries it) and the
 * evaluations the user was given (my/evaluatelist).
 * data/mine.json seeds each user's profile fields (kept on the user, where the login and pay passwords
 * and com_id live too), the identity records (status "0" none, "1" submitted, "2" verified, "3" refused with
 * remarks) and the companies' evaluations. Companies are the chat accounts of data/messages.json.
 * The money figures are the wallet area's (wallet/index), the score is the rounded average of the
 * evaluations.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class MineApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("Asia/Shanghai"));

    private final BackendServer server;
    private final JsonObject auths;
    private final JsonArray evaluations;
    private final JsonArray companies;

    private MineApi(BackendServer server) {
        this.server = server;
        JsonObject seed = server.data("mine.json");
        auths = seed.getAsJsonObject("auths");
        evaluations = seed.getAsJsonArray("evaluations");
        companies = server.data("messages.json").getAsJsonArray("accounts");
        JsonObject profiles = seed.getAsJsonObject("profiles");
        for (JsonElement element : server.start.users) {
            JsonObject user = element.getAsJsonObject();
            JsonObject profile = profiles.getAsJsonObject(user.get("id").getAsString());
            if (profile != null) {
                for (String field : profile.keySet()) {
                    user.add(field, profile.get(field));
                }
            }
        }
    }

    /** Registers after the resume and wallet areas, whose replies it builds on. */
    static void register(BackendServer server) {
        MineApi api = new MineApi(server);
        BackendServer.Handler resume = server.handler("userresume/index");
        server.route("userresume/index", request -> api.withAuth(resume.handle(request), request.user()));
        server.route("user/index", api::index);
        server.route("user/userinfo", api::userInfo);
        server.route("user/edituser", api::editUser);
        server.route("user/resetpwd", api::resetPassword);
        server.route("user/setpaypassword", api::setPayPassword);
        server.route("enterpriseuser/unbind", api::unbind);
        server.route("auths/identitysave", api::identitySave);
        server.route("my/evaluatelist", api::evaluateList);
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** A file path as kept: "files/x.png", from a path such as "/files/x.png" or one of this server's URLs. */
    private String keptPath(String path) {
        if (path.startsWith(server.root())) {
            path = path.substring(server.root().length());
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private JsonObject company(JsonObject user) {
        return BackendServer.find(companies, "user_id", String.valueOf(number(user, "com_id")));
    }

    private List<JsonObject> evaluationsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : evaluations) {
            JsonObject evaluation = element.getAsJsonObject();
            if (evaluation.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                list.add(evaluation);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
        return list;
    }

    /** The rounded average of the user's evaluations, 0 with none. */
    private int score(JsonObject user) {
        List<JsonObject> list = evaluationsOf(user);
        if (list.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (JsonObject evaluation : list) {
            sum += evaluation.get("score").getAsInt();
        }
        return Math.round((float) sum / list.size());
    }

    /** The fields user/index and user/userinfo share. */
    private JsonObject profile(JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("id", user.get("id").getAsInt());
        for (String field : new String[]{"username", "nickname", "phone", "position", "department", "avatar_image"}) {
            reply.addProperty(field, text(user, field));
        }
        reply.addProperty("avatar_image_url", server.fileUrl(text(user, "avatar_image")));
        JsonObject company = company(user);
        reply.addProperty("com_id", company == null ? 0 : number(user, "com_id"));
        reply.addProperty("com_username", company == null ? "" : text(company, "username"));
        return reply;
    }

    private Object index(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        JsonObject reply = profile(user);
        reply.addProperty("integral", number(user, "integral"));
        reply.addProperty("score", score(user));
        JsonObject wallet = (JsonObject) server.handler("wallet/index").handle(request);
        reply.addProperty("money", new BigDecimal(text(wallet, "money")));
        reply.addProperty("settle", new BigDecimal(text(wallet, "settle_money")));
        reply.addProperty("w_money", new BigDecimal(text(wallet, "withdrawal")));
        reply.addProperty("commission", new BigDecimal(text(wallet, "commission_count")));
        return reply;
    }

    private Object userInfo(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        JsonObject reply = profile(user);
        JsonObject company = company(user);
        reply.addProperty("com_avatar_image", company == null ? "" : server.fileUrl(text(company, "avatar_image")));
        return reply;
    }

    private Object editUser(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        user.addProperty("nickname", request.get("nickname"));
        user.addProperty("username", request.get("username"));
        if (!request.get("avatar_image").isEmpty()) {
            user.addProperty("avatar_image", keptPath(request.get("avatar_image")));
        }
        return null;
    }

    /** The login password of the phone's user, with the code sent to that phone. */
    private Object resetPassword(BackendServer.Request request) throws BackendServer.ApiError {
        String phone = request.get("phone");
        JsonObject user = BackendServer.find(server.start.users, "phone", phone);
        if (user == null) {
            throw new BackendServer.ApiError("账号不存在");
        }
        server.start.checkCode(phone, request.get("code"));
        user.addProperty("password", request.get("newpassword"));
        return null;
    }

    private Object setPayPassword(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        if (!request.get("paypassword").equals(request.get("confirm_paypassword"))) {
            throw new BackendServer.ApiError("两次输入的密码不一致");
        }
        server.start.checkCode(text(user, "phone"), request.get("code"));
        user.addProperty("paypassword", request.get("paypassword"));
        return null;
    }

    /** Unbinds the user from the company named, which must be the user's; the post there goes with it. */
    private Object unbind(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        int company = number(user, "com_id");
        if (company == 0 || request.getInt("user_id", 0) != user.get("id").getAsInt()
                || request.getInt("com_user_id", 0) != company) {
            throw new BackendServer.ApiError("未绑定该企业");
        }
        user.addProperty("com_id", 0);
        user.addProperty("department", "");
        user.addProperty("position", "");
        return null;
    }

    private JsonObject auth(JsonObject user) {
        return auths.getAsJsonObject(user.get("id").getAsString());
    }

    /**
     * The resume reply with the user's identity record in it (status "0" when there is none yet);
     * a record alone when there is no resume, null when there is neither.
     */
    private Object withAuth(Object resume, JsonObject user) {
        JsonObject auth = auth(user);
        if (resume == null && auth == null) {
            return null;
        }
        if (auth == null) {
            auth = new JsonObject();
            auth.addProperty("status", "0");
        }
        JsonObject reply = resume instanceof JsonObject ? (JsonObject) resume : new JsonObject();
        reply.addProperty("user_id", user.get("id").getAsInt());
        reply.addProperty("phone", text(user, "phone"));
        reply.addProperty("realname", text(auth, "realname"));
        reply.addProperty("identity_num", text(auth, "identity_num"));
        reply.addProperty("z_image", server.fileUrl(text(auth, "z_image")));
        reply.addProperty("b_image", server.fileUrl(text(auth, "b_image")));
        reply.addProperty("status", text(auth, "status"));
        reply.addProperty("remarks", text(auth, "remarks"));
        return reply;
    }

    /** Keeps the submitted record for review: status "1", no remarks. */
    private Object identitySave(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        for (String field : new String[]{"realname", "identity_num", "z_image", "b_image"}) {
            if (request.get(field).trim().isEmpty()) {
                throw new BackendServer.ApiError("请填写完整的认证信息");
            }
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("realname", request.get("realname").trim());
        auth.addProperty("identity_num", request.get("identity_num").trim());
        auth.addProperty("z_image", keptPath(request.get("z_image")));
        auth.addProperty("b_image", keptPath(request.get("b_image")));
        auth.addProperty("status", "1");
        auth.addProperty("remarks", "");
        auths.add(user.get("id").getAsString(), auth);
        return null;
    }

    /** One page of the evaluations the user was given, newest first, under the user's name, avatar and score. */
    private Object evaluateList(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        List<JsonObject> all = evaluationsOf(user);
        int page = Math.max(1, request.getInt("page", 1));
        int limit = Math.max(1, request.getInt("limit", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject evaluation = all.get(i);
            JsonObject row = evaluation.deepCopy();
            JsonObject company = BackendServer.find(companies, "user_id", evaluation.get("spear_id").getAsString());
            row.addProperty("nickname", company == null ? "" : text(company, "username"));
            row.addProperty("avatar_image", company == null ? "" : server.fileUrl(text(company, "avatar_image")));
            row.addProperty("createtime_text", DATE.format(Instant.ofEpochSecond(evaluation.get("createtime").getAsLong())));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        reply.addProperty("page", page);
        reply.addProperty("limit", limit);
        reply.addProperty("count", list.size());
        reply.addProperty("score", score(user));
        reply.addProperty("username", text(user, "nickname"));
        reply.addProperty("avatar_image", server.fileUrl(text(user, "avatar_image")));
        reply.add("list", list);
        return reply;
    }
}

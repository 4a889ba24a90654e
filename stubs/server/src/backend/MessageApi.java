/*
 * Part of the backend stand-in (see BackendServer): the message centre's messages, order messages,
 * company-binding requests, the customer service account and chat accounts' user data.
 * Seeded from data/messages.json: the chat accounts that are no app user (companies, the customer
 * service), the chat messages, the order messages and the customer service account. An app user's
 * chat account is "hx" + id, as the login gives it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageApi {

    private final BackendServer server;
    private JsonArray accounts;
    private JsonArray chats;
    /** The order messages; a test may add its own, which reset drops. */
    public JsonArray orders;
    /** The customer service's chat account {account, pass}; null when there is none. */
    public JsonObject customerService;

    private MessageApi(BackendServer server) {
        this.server = server;
        reset();
    }

    /** Back to the seed: the messages as data/messages.json has them. */
    public void reset() {
        JsonObject seed = server.data("messages.json");
        accounts = seed.getAsJsonArray("accounts");
        chats = seed.getAsJsonArray("chats");
        orders = seed.getAsJsonArray("orders");
        customerService = seed.getAsJsonObject("customerservice");
    }

    static void register(BackendServer server) {
        MessageApi api = new MessageApi(server);
        server.messages = api;
        server.route("mymessage/index", api::orderSummary);
        server.route("mymessage/check_list", api::orderList);
        server.route("messagecheck/setexamine", api::examine);
        server.route("mymessage/details", api::chatList);
        server.route("mymessage/getcustomerservice", request -> {
            request.user();
            return api.customerService;
        });
        server.route("index/getuserhxinfo", api::userHxInfo);
    }

    /** The messages of an array that one of the fields names the user in, newest first. */
    private static List<JsonObject> newestFirst(JsonArray array, int userId, String... fields) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject message = element.getAsJsonObject();
            for (String field : fields) {
                if (message.get(field).getAsInt() == userId) {
                    list.add(message);
                    break;
                }
            }
        }
        list.sort((a, b) -> b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString()));
        return list;
    }

    /** The latest order message of the type ("all" for any) and how many of them are unread. */
    private Object orderSummary(BackendServer.Request request) throws BackendServer.ApiError {
        String type = request.get("type");
        JsonObject latest = null;
        int unread = 0;
        for (JsonObject message : newestFirst(orders, request.user().get("id").getAsInt(), "user_id")) {
            if (!type.equals("all") && !type.equals(message.get("type").getAsString())) {
                continue;
            }
            if (latest == null) {
                latest = message;
            }
            if (message.get("is_read").getAsString().equals("0")) {
                unread++;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("title", latest.get("title").getAsString());
        summary.addProperty("time", latest.get("time").getAsString());
        summary.addProperty("msg", latest.get("msg").getAsString());
        summary.addProperty("count", String.valueOf(unread));
        return summary;
    }

    /** One page of the user's order messages; the messages shown are read from then on. */
    private Object orderList(BackendServer.Request request) throws BackendServer.ApiError {
        List<JsonObject> all = newestFirst(orders, request.user().get("id").getAsInt(), "user_id");
        int page = Math.max(1, request.getInt("page", 1));
        int limit = Math.max(1, request.getInt("limit", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject message = all.get(i);
            message.addProperty("is_read", "1");
            JsonObject row = message.deepCopy();
            JsonObject company = profile("user_id", message.get("com_user_id").getAsString());
            row.addProperty("avatar_image", company == null ? "" : company.get("avatar_image").getAsString());
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        reply.addProperty("page", page);
        reply.addProperty("limit", limit);
        reply.addProperty("count", list.size());
        reply.add("list", list);
        return reply;
    }

    /**
     * Answers the user's pending company-binding requests (type 8, status 1) named in ids: status 2
     * accepts, which binds the user to the company (com_id), 3 refuses.
     */
    private Object examine(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        String status = request.get("status");
        if (!status.equals("2") && !status.equals("3")) {
            throw new BackendServer.ApiError("参数错误");
        }
        for (String id : request.get("ids").split(",")) {
            JsonObject message = BackendServer.find(orders, "id", id.trim());
            if (message == null || message.get("user_id").getAsInt() != user.get("id").getAsInt()
                    || !message.get("type").getAsString().equals("8")) {
                throw new BackendServer.ApiError("申请不存在");
            }
            if (!message.get("status").getAsString().equals("1")) {
                throw new BackendServer.ApiError("该申请已处理");
            }
            message.addProperty("status", status);
            if (status.equals("2")) {
                user.addProperty("com_id", message.get("com_user_id").getAsInt());
            }
        }
        return null;
    }

    /**
     * The user's chat messages, sent and received, newest first, with both sides' user data. A
     * non-empty id names a message to the user that is marked read first.
     */
    private Object chatList(BackendServer.Request request) throws BackendServer.ApiError {
        int userId = request.user().get("id").getAsInt();
        JsonObject read = BackendServer.find(chats, "id", request.get("id"));
        if (read != null && read.get("receive_user_id").getAsInt() == userId) {
            read.addProperty("is_read", "1");
        }
        JsonArray list = new JsonArray();
        for (JsonObject message : newestFirst(chats, userId, "send_user_id", "receive_user_id")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", message.get("id").getAsInt());
            row.addProperty("send_user_id", message.get("send_user_id").getAsInt());
            for (String field : new String[]{"title", "message", "type", "updatetime", "createtime", "is_read"}) {
                row.addProperty(field, message.get(field).getAsString());
            }
            for (String side : new String[]{"send", "receive"}) {
                JsonObject profile = profile("user_id", message.get(side + "_user_id").getAsString());
                row.addProperty(side + "_user_username", profile == null ? "" : profile.get("username").getAsString());
                row.addProperty(side + "_user_avatar_image", profile == null ? "" : profile.get("avatar_image").getAsString());
                row.addProperty(side + "_user_account", profile == null ? "" : profile.get("account").getAsString());
            }
            list.add(row);
        }
        return list;
    }

    /** The user data of each chat account named in account (comma-separated) that exists. */
    private Object userHxInfo(BackendServer.Request request) throws BackendServer.ApiError {
        request.user();
        JsonArray list = new JsonArray();
        for (String account : request.get("account").split(",")) {
            JsonObject profile = profile("account", account.trim());
            if (profile != null) {
                list.add(profile);
            }
        }
        return list;
    }

    /** A chat account's user data {user_id, account, username, avatar_image}, found by one of its fields. */
    private JsonObject profile(String field, String value) {
        for (JsonElement element : server.start.users) {
            JsonObject user = element.getAsJsonObject();
            JsonObject profile = new JsonObject();
            profile.addProperty("user_id", user.get("id").getAsInt());
            profile.addProperty("account", "hx" + user.get("id").getAsInt());
            profile.addProperty("username", user.get("nickname").getAsString());
            profile.addProperty("avatar_image", server.fileUrl(user.get("avatar_image").getAsString()));
            if (profile.get(field).getAsString().equals(value)) {
                return profile;
            }
        }
        JsonObject account = BackendServer.find(accounts, field, value);
        if (account == null) {
            return null;
        }
        JsonObject profile = account.deepCopy();
        profile.addProperty("avatar_image", server.fileUrl(account.get("avatar_image").getAsString()));
        return profile;
    }
}

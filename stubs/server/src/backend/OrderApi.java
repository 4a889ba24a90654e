/*
 * Part of the backend stand-in (see BackendServer): the order square. Orders with their work types
 * and settlement options, and the users' applications to work types, come from data/orders.json.
 * Order dates there are relative to today (days_ago: published; start_in_days, work_days: the work
 * period), so the time filters keep working. An application is kept per user and work type:
 * status 1 pending, 2 granted, 3 refused; is_accept 1 when the company invited the user, who then
 * agrees through order/confrimapply; set_type is the settlement option the user chose (0 none yet).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class OrderApi {

    /** How far the nearby list (type 2) reaches, in km. */
    static final double NEARBY_KM = 30;
    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM.dd");
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final BackendServer server;
    public final JsonArray orders;
    public final JsonArray applies;

    private OrderApi(BackendServer server) {
        this.server = server;
        JsonObject seed = server.data("orders.json");
        orders = seed.getAsJsonArray("orders");
        applies = seed.getAsJsonArray("applies");
    }

    static void register(BackendServer server) {
        OrderApi api = new OrderApi(server);
        server.order = api;
        server.route("order/order_tem_list", api::list);
        server.route("order/tem_details", api::details);
        server.route("order/apply_add", api::apply);
        server.route("order/confrimapply", api::confirmApply);
        server.route("apply/details", api::settleDetails);
        server.route("apply/set_paytype", api::setPayType);
    }

    private static int i(JsonObject object, String field) {
        return object.get(field).getAsInt();
    }

    private static String s(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private static LocalDate published(JsonObject order) {
        return LocalDate.now().minusDays(i(order, "days_ago"));
    }

    private static LocalDate workStart(JsonObject order) {
        return LocalDate.now().plusDays(i(order, "start_in_days"));
    }

    private static LocalDate workEnd(JsonObject order) {
        return workStart(order).plusDays(i(order, "work_days") - 1);
    }

    private static LocalDate day(String seconds) {
        return java.time.Instant.ofEpochSecond(Long.parseLong(seconds.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static boolean full(JsonObject worktype) {
        return i(worktype, "nums") - i(worktype, "join_nums") <= 0;
    }

    private static boolean allFull(JsonObject order) {
        for (JsonElement worktype : order.getAsJsonArray("worktypes")) {
            if (!full(worktype.getAsJsonObject())) {
                return false;
            }
        }
        return true;
    }

    static boolean open(JsonObject order) {
        return i(order, "status") != 3 && i(order, "status") != 4 && !allFull(order);
    }

    /** Great-circle distance in km between the order and "longitude,latitude". */
    static double distance(JsonObject order, double[] coordinate) {
        double lat1 = Math.toRadians(coordinate[1]);
        double lat2 = Math.toRadians(order.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(order.get("lng").getAsDouble() - coordinate[0]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The distance as the lists show it, in km with one decimal; "" with no coordinate. */
    static String juli(JsonObject order, double[] coordinate) {
        return coordinate == null ? "" : String.format(Locale.US, "%.1f", distance(order, coordinate));
    }

    private JsonObject order(int id) throws BackendServer.ApiError {
        JsonObject order = BackendServer.find(orders, "id", String.valueOf(id));
        if (order == null) {
            throw new BackendServer.ApiError("订单不存在");
        }
        return order;
    }

    private static JsonObject worktype(JsonObject order, int id) throws BackendServer.ApiError {
        JsonObject worktype = BackendServer.find(order.getAsJsonArray("worktypes"), "id", String.valueOf(id));
        if (worktype == null) {
            throw new BackendServer.ApiError("工种不存在");
        }
        return worktype;
    }

    /** The user's application to a work type, or null. */
    private JsonObject application(int userId, int worktypeId) {
        for (JsonElement element : applies) {
            JsonObject apply = element.getAsJsonObject();
            if (i(apply, "user_id") == userId && i(apply, "worktype_id") == worktypeId) {
                return apply;
            }
        }
        return null;
    }

    /** The user's latest application on an order, or null. */
    private JsonObject latestApplication(int userId, int orderId) {
        JsonObject latest = null;
        for (JsonElement element : applies) {
            JsonObject apply = element.getAsJsonObject();
            if (i(apply, "user_id") == userId && i(apply, "order_id") == orderId
                    && (latest == null || i(apply, "id") > i(latest, "id"))) {
                latest = apply;
            }
        }
        return latest;
    }

    /** The order-level flags of the user's application: is_apply, is_accept, is_award_apply. */
    private void addApplyState(JsonObject out, JsonObject apply) {
        out.addProperty("is_apply", apply == null ? 0 : 1);
        out.addProperty("is_accept", apply == null ? 0 : i(apply, "is_accept"));
        // 0 pending, 1 granted, 2 refused
        out.addProperty("is_award_apply", apply == null ? 0 : i(apply, "status") - 1);
    }

    private Object list(BackendServer.Request request) throws BackendServer.ApiError {
        int userId = i(request.user(), "id");
        int type = request.getInt("type", 1);
        double[] coordinate = request.coordinate();
        String keyword = request.get("keyword").trim();
        int time = request.getInt("time", -1);
        String area = request.get("area");
        String price = request.get("price").trim();
        int status = request.getInt("status", -1);
        LocalDate today = LocalDate.now();

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            JsonObject apply = latestApplication(userId, i(order, "id"));
            if (type == 2 && (coordinate == null || distance(order, coordinate) > NEARBY_KM)) {
                continue;
            }
            if (type == 3 && apply == null) {
                continue;
            }
            if (!keyword.isEmpty() && !matches(order, keyword)) {
                continue;
            }
            if (time != -1) {
                int days = time == 1 ? 1 : time == 2 ? 3 : 7;
                if (published(order).isBefore(today.minusDays(days - 1))) {
                    continue;
                }
            }
            if (!area.isEmpty() && !s(order, "area").equals(area)) {
                continue;
            }
            if (!request.get("starttime").isEmpty() && workEnd(order).isBefore(day(request.get("starttime")))) {
                continue;
            }
            if (!request.get("endtime").isEmpty() && workStart(order).isAfter(day(request.get("endtime")))) {
                continue;
            }
            if (!price.isEmpty() && !paysAtLeast(order, Double.parseDouble(price))) {
                continue;
            }
            if (status != -1 && (apply == null || i(apply, "status") != status)) {
                continue;
            }
            found.add(order);
        }

        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> i(o, "days_ago"))
                .thenComparing(o -> -i(o, "id"));
        if (request.getInt("sort", 1) == 2 && coordinate != null) {
            found.sort(Comparator.comparingDouble(o -> distance(o, coordinate)));
        } else if (request.getInt("sort", 1) == 3) {
            found.sort(newest);
        } else {
            // 智能排序: orders still recruiting first, each part newest first
            found.sort(Comparator.comparing((JsonObject o) -> !open(o)).thenComparing(newest));
        }

        int page = Math.max(1, request.getInt("page", 1));
        int limit = Math.max(1, request.getInt("limit", 10));
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < Math.min(found.size(), page * limit); n++) {
            list.add(listItem(found.get(n), userId, coordinate));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.addProperty("limit", String.valueOf(limit));
        reply.addProperty("page", page);
        reply.addProperty("count", list.size());
        reply.add("list", list);
        return reply;
    }

    private static boolean matches(JsonObject order, String keyword) {
        for (String field : new String[]{"title", "username", "keyword", "address"}) {
            if (s(order, field).contains(keyword)) {
                return true;
            }
        }
        for (JsonElement worktype : order.getAsJsonArray("worktypes")) {
            if (s(worktype.getAsJsonObject(), "work_type_text").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean paysAtLeast(JsonObject order, double price) {
        for (JsonElement worktype : order.getAsJsonArray("worktypes")) {
            if (Double.parseDouble(s(worktype.getAsJsonObject(), "hou_money")) >= price) {
                return true;
            }
        }
        return false;
    }

    private JsonObject listItem(JsonObject order, int userId, double[] coordinate) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "order_sn", "user_id", "status", "username", "title", "score",
                "pay_type", "keyword", "address", "is_pay", "is_invoice"}) {
            item.add(field, order.get(field));
        }
        item.addProperty("juli", juli(order, coordinate));
        item.addProperty("time", workStart(order).format(SHORT) + "-" + workEnd(order).format(SHORT));
        item.addProperty("is_manyuan", allFull(order) ? "1" : "0");
        addApplyState(item, latestApplication(userId, i(order, "id")));
        JsonArray workList = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("worktypes")) {
            JsonObject worktype = element.getAsJsonObject();
            JsonObject work = workFields(order, worktype);
            work.add("order_id", order.get("id"));
            work.addProperty("work_day", i(order, "work_days"));
            workList.add(work);
        }
        item.add("work_list", workList);
        return item;
    }

    private JsonObject workFields(JsonObject order, JsonObject worktype) {
        JsonObject work = new JsonObject();
        for (String field : new String[]{"id", "work_type_text", "nums", "join_nums", "work_time", "hou_money",
                "sin_money", "work_detail", "work_year"}) {
            work.add(field, worktype.get(field));
        }
        work.addProperty("icon", server.fileUrl(s(worktype, "icon")));
        work.addProperty("work_date", workStart(order).format(FULL) + "-" + workEnd(order).format(FULL));
        return work;
    }

    private Object details(BackendServer.Request request) throws BackendServer.ApiError {
        int userId = i(request.user(), "id");
        JsonObject order = order(request.getInt("order_id", 0));
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"id", "order_sn", "user_id", "status", "username", "title", "total_money",
                "oth_money", "subsidy", "keyword", "is_pay", "is_invoice", "live_money", "meal_money", "tra_money",
                "address", "score"}) {
            detail.add(field, order.get(field));
        }
        detail.addProperty("avatar_image", server.fileUrl(s(order, "avatar_image")));
        detail.addProperty("is_manyuan", allFull(order) ? "1" : "0");
        detail.addProperty("time", workStart(order).format(SHORT) + "-" + workEnd(order).format(SHORT));
        JsonObject latest = latestApplication(userId, i(order, "id"));
        addApplyState(detail, latest);
        // Users here are temporary workers, not the company's own staff.
        detail.addProperty("is_staff", 0);
        int setType = 0;
        JsonArray worktypes = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("worktypes")) {
            JsonObject worktype = element.getAsJsonObject();
            JsonObject work = workFields(order, worktype);
            JsonObject apply = application(userId, i(worktype, "id"));
            work.addProperty("apply_id", apply == null ? 0 : i(apply, "id"));
            work.addProperty("apply_status", apply == null ? "0" : String.valueOf(i(apply, "status")));
            if (apply != null && i(apply, "status") == 2 && i(apply, "set_type") == 0) {
                setType = 1;
            }
            worktypes.add(work);
        }
        // 1 while a granted application still waits for its settlement option
        detail.addProperty("is_set_type", setType);
        detail.add("order_worktype", worktypes);
        return detail;
    }

    private Object apply(BackendServer.Request request) throws BackendServer.ApiError {
        int userId = i(request.user(), "id");
        JsonObject order = order(request.getInt("order_id", 0));
        JsonObject worktype = worktype(order, request.getInt("worktype_id", 0));
        if (i(order, "status") == 3) {
            throw new BackendServer.ApiError("订单已结束");
        }
        if (i(order, "status") == 4) {
            throw new BackendServer.ApiError("订单已取消");
        }
        if (application(userId, i(worktype, "id")) != null) {
            throw new BackendServer.ApiError("您已申请过该工种");
        }
        if (full(worktype)) {
            throw new BackendServer.ApiError("该工种已满员");
        }
        int id = 0;
        for (JsonElement element : applies) {
            id = Math.max(id, i(element.getAsJsonObject(), "id"));
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", id + 1);
        apply.addProperty("user_id", userId);
        apply.addProperty("order_id", i(order, "id"));
        apply.addProperty("worktype_id", i(worktype, "id"));
        apply.addProperty("status", 1);
        apply.addProperty("is_accept", 0);
        apply.addProperty("set_type", 0);
        applies.add(apply);
        return null;
    }

    /** The user's own application by id, or a refusal. */
    private JsonObject ownApplication(int userId, int applyId) throws BackendServer.ApiError {
        JsonObject apply = BackendServer.find(applies, "id", String.valueOf(applyId));
        if (apply == null || i(apply, "user_id") != userId) {
            throw new BackendServer.ApiError("申请不存在");
        }
        return apply;
    }

    /** The user agrees to the company's invitation: the application is granted and takes a place. */
    private Object confirmApply(BackendServer.Request request) throws BackendServer.ApiError {
        int userId = i(request.user(), "id");
        for (String applyId : request.get("apply_ids").split(",")) {
            JsonObject apply = ownApplication(userId, Integer.parseInt(applyId.trim()));
            if (i(apply, "is_accept") != 1 || i(apply, "status") != 1) {
                throw new BackendServer.ApiError("该邀请已处理");
            }
            JsonObject order = order(i(apply, "order_id"));
            JsonObject worktype = worktype(order, i(apply, "worktype_id"));
            if (i(order, "status") == 3 || i(order, "status") == 4) {
                throw new BackendServer.ApiError("订单已结束");
            }
            if (full(worktype)) {
                throw new BackendServer.ApiError("该工种已满员");
            }
            apply.addProperty("status", 2);
            worktype.addProperty("join_nums", i(worktype, "join_nums") + 1);
        }
        return null;
    }

    private Object settleDetails(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject apply = ownApplication(i(request.user(), "id"), request.getInt("id", 0));
        JsonObject order = order(i(apply, "order_id"));
        JsonObject worktype = worktype(order, i(apply, "worktype_id"));
        JsonObject work = new JsonObject();
        work.add("id", apply.get("id"));
        work.add("apply_id", apply.get("id"));
        work.add("order_id", order.get("id"));
        work.add("worktype_id", worktype.get("id"));
        for (String field : new String[]{"order_sn", "title", "score", "username", "address", "total_money"}) {
            work.add(field, order.get(field));
        }
        work.add("work_type_text", worktype.get("work_type_text"));
        work.addProperty("work_type_icon", server.fileUrl(s(worktype, "icon")));
        work.add("h_money", worktype.get("hou_money"));
        work.add("work_year", worktype.get("work_year"));
        work.add("nums", worktype.get("nums"));
        work.add("join_nums", worktype.get("join_nums"));
        work.addProperty("work_date", workStart(order).format(FULL) + "-" + workEnd(order).format(FULL));
        work.add("work_time_text", worktype.get("work_time"));
        work.addProperty("set_type", String.valueOf(i(apply, "set_type")));
        JsonObject reply = new JsonObject();
        reply.add("work_info", work);
        reply.add("settle", order.getAsJsonArray("settle"));
        return reply;
    }

    private Object setPayType(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject apply = ownApplication(i(request.user(), "id"), request.getInt("apply_id", 0));
        if (i(apply, "status") != 2) {
            throw new BackendServer.ApiError("企业尚未授单");
        }
        JsonObject order = order(i(apply, "order_id"));
        if (BackendServer.find(order.getAsJsonArray("settle"), "id", request.get("type")) == null) {
            throw new BackendServer.ApiError("结账方式不存在");
        }
        apply.addProperty("set_type", Integer.parseInt(request.get("type")));
        return null;
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the work tab. It keeps no state of its own. The
 * user's work orders and their day records (punches) are the attendance area's (AttendanceApi.works,
 * days, companies); an application that the order square granted (OrderApi.applies, status 2)
 * becomes such a work order, with its company and one day record per working day, the first time a
 * work path (or workdetails/index) is called after the grant, and keeps the settlement option chosen
 * there (apply/set_paytype). Serves the work lists (work/orderlist, by status: 1 not started,
 * 2 running, 3 finished, 4 cancelled, from the dates), a work order's detail (work/details), the
 * month record (workrecords/tem_month_work_records, its day marks from the attendance area's
 * workdetails/index) and the change of a work order's shifts (order/work_time_change_detail,
 * order/work_time_change), which the attendance area's punch times then follow.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WorkApi {

    /** The hours a day is paid for, as the order square prices a day (sin_money = hou_money x 8). */
    private static final int PAID_HOURS = 8;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM.dd");
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final BackendServer server;
    /** The attendance area's workdetails/index. */
    private BackendServer.Handler signData;

    private WorkApi(BackendServer server) {
        this.server = server;
    }

    /** Registers after the order square and the attendance area, whose state it works on. */
    static void register(BackendServer server) {
        WorkApi api = new WorkApi(server);
        api.signData = server.handler("workdetails/index");
        server.route("workdetails/index", request -> {
            api.sync();
            return api.signData.handle(request);
        });
        server.route("work/orderlist", api::list);
        server.route("work/details", api::details);
        server.route("workrecords/tem_month_work_records", api::monthRecord);
        server.route("order/work_time_change_detail", api::workTime);
        server.route("order/work_time_change", api::changeWorkTime);
    }

    private static int i(JsonObject object, String field) {
        return object.get(field).getAsInt();
    }

    private static String s(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    /** A number as the app shows it: at most the given decimals, no trailing zeros ("9", "8.5"). */
    private static String number(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private JsonObject order(JsonObject work) {
        return BackendServer.find(server.order.orders, "id", s(work, "order_id"));
    }

    private static JsonObject worktype(JsonObject order, String id) {
        return order == null ? null : BackendServer.find(order.getAsJsonArray("worktypes"), "id", id);
    }

    /** The user's work order on the given order and work type, or null. */
    private JsonObject work(int userId, String orderId, String worktypeId) {
        for (JsonElement element : server.attendance.works) {
            JsonObject work = element.getAsJsonObject();
            if (i(work, "user_id") == userId && s(work, "order_id").equals(orderId) && s(work, "worktype_id").equals(worktypeId)) {
                return work;
            }
        }
        return null;
    }

    /**
     * Each granted application gets its work order (once) and passes on its settlement option
     * (0 none yet, sent as ""); every work order's status follows today's date.
     */
    private void sync() {
        for (JsonElement element : server.order.applies) {
            JsonObject apply = element.getAsJsonObject();
            if (i(apply, "status") != 2) {
                continue;
            }
            JsonObject work = work(i(apply, "user_id"), s(apply, "order_id"), s(apply, "worktype_id"));
            if (work == null) {
                work = newWork(apply);
            }
            work.addProperty("set_type", i(apply, "set_type") == 0 ? "" : s(apply, "set_type"));
        }
        for (JsonElement element : server.attendance.works) {
            JsonObject work = element.getAsJsonObject();
            work.addProperty("status", status(work));
        }
    }

    /** 4 stays cancelled; otherwise 1 before the first day, 3 after the last, 2 between. */
    private static int status(JsonObject work) {
        if (i(work, "status") == 4) {
            return 4;
        }
        String today = LocalDate.now().format(DAY);
        if (today.compareTo(s(work, "starttime")) < 0) {
            return 1;
        }
        return today.compareTo(s(work, "stoptime")) > 0 ? 3 : 2;
    }

    /** A work order for a granted application, in the attendance area's shape, with its days. */
    private JsonObject newWork(JsonObject apply) {
        AttendanceApi attendance = server.attendance;
        JsonObject order = BackendServer.find(server.order.orders, "id", s(apply, "order_id"));
        JsonObject worktype = worktype(order, s(apply, "worktype_id"));
        JsonObject company = company(order);
        int id = 0;
        for (JsonElement element : attendance.works) {
            id = Math.max(id, i(element.getAsJsonObject(), "id"));
        }
        LocalDate start = LocalDate.now().plusDays(i(order, "start_in_days"));
        LocalDate end = start.plusDays(i(order, "work_days") - 1);
        JsonObject work = new JsonObject();
        work.addProperty("id", id + 1);
        work.add("apply_id", apply.get("id"));
        work.add("user_id", apply.get("user_id"));
        work.add("order_id", order.get("id"));
        work.add("order_sn", order.get("order_sn"));
        work.add("worktype_id", worktype.get("id"));
        work.addProperty("com_user_id", s(order, "user_id"));
        work.add("title", order.get("title"));
        work.add("address", order.get("address"));
        for (String field : new String[]{"work_type_text", "work_detail", "work_year", "work_time", "nums", "join_nums"}) {
            work.add(field, worktype.get(field));
        }
        work.add("h_money", worktype.get("hou_money"));
        work.addProperty("status", 1);
        work.addProperty("is_evaluate", "0");
        work.addProperty("set_type", "");
        work.addProperty("is_staff", 0);
        work.addProperty("starttime", start.format(DAY));
        work.addProperty("stoptime", end.format(DAY));
        work.addProperty("work_date", start.format(FULL) + "-" + end.format(FULL));
        work.add("username", company.get("username"));
        work.addProperty("avatar_image", server.fileUrl(s(company, "avatar_image")));
        work.add("com_account", company.get("account"));
        work.add("com_nickname", company.get("nickname"));
        work.addProperty("com_avatar_image", server.fileUrl(s(company, "avatar_image")));
        work.add("score", company.get("score"));
        attendance.works.add(work);
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            JsonObject day = new JsonObject();
            day.addProperty("id", attendance.days.size() + 1);
            day.addProperty("work_id", id + 1);
            day.addProperty("date", date.format(DAY));
            attendance.days.add(day);
        }
        return work;
    }

    /** The order's company in the attendance area's list, added from the order when missing. */
    private JsonObject company(JsonObject order) {
        JsonObject company = BackendServer.find(server.attendance.companies, "id", s(order, "user_id"));
        if (company == null) {
            company = new JsonObject();
            company.add("id", order.get("user_id"));
            company.add("username", order.get("username"));
            company.add("nickname", order.get("username"));
            company.add("avatar_image", order.get("avatar_image"));
            // a company's chat account, as the message area names them
            company.addProperty("account", "hx" + s(order, "user_id"));
            company.add("score", order.get("score"));
            server.attendance.companies.add(company);
        }
        return company;
    }

    /** The user's own work order by id, or a refusal. */
    private JsonObject ownWork(JsonObject user, String id) throws BackendServer.ApiError {
        JsonObject work = BackendServer.find(server.attendance.works, "id", id);
        if (work == null || i(work, "user_id") != i(user, "id")) {
            throw new BackendServer.ApiError("工单不存在");
        }
        return work;
    }

    /** What a work order's day records from..to (yyyy-MM-dd) hold. */
    private static class Days {
        /** Working days. */
        int scheduled;
        /** Working days from today on. */
        int remaining;
        /** Days with a punch. */
        int worked;
        double hours;
    }

    private Days days(JsonObject work, String from, String to) {
        Days days = new Days();
        String today = LocalDate.now().format(DAY);
        for (JsonElement element : server.attendance.days) {
            JsonObject day = element.getAsJsonObject();
            String date = s(day, "date");
            if (i(day, "work_id") != i(work, "id") || date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                continue;
            }
            days.scheduled++;
            if (date.compareTo(today) >= 0) {
                days.remaining++;
            }
            if (day.has("up") || day.has("down")) {
                days.worked++;
            }
            if (day.has("up") && day.has("down")) {
                days.hours += Math.max(0, Duration.between(LocalTime.parse(s(day.getAsJsonObject("up"), "time")),
                        LocalTime.parse(s(day.getAsJsonObject("down"), "time"))).toMinutes()) / 60.0;
            }
        }
        return days;
    }

    private static double money(JsonObject work, double hours) {
        return Double.parseDouble(s(work, "h_money")) * hours;
    }

    /** work/orderlist: the user's work orders with the given status, newest first, page by page. */
    private Object list(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        sync();
        int status = request.getInt("status", 2);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.attendance.works) {
            JsonObject work = element.getAsJsonObject();
            if (i(work, "user_id") == i(user, "id") && i(work, "status") == status) {
                found.add(work);
            }
        }
        found.sort(Comparator.comparing((JsonObject work) -> s(work, "starttime")).thenComparing(work -> i(work, "id")).reversed());
        int page = Math.max(1, request.getInt("page", 1));
        int limit = Math.max(1, request.getInt("limit", 10));
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < Math.min(found.size(), page * limit); n++) {
            list.add(listItem(found.get(n), server.places.get(i(user, "id"))));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.addProperty("limit", limit);
        reply.addProperty("page", page);
        reply.addProperty("count", list.size());
        reply.add("list", list);
        return reply;
    }

    private JsonObject listItem(JsonObject work, double[] place) {
        Days days = days(work, s(work, "starttime"), s(work, "stoptime"));
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "order_id", "title", "address", "status", "worktype_id", "score",
                "is_evaluate", "user_id", "username", "com_user_id"}) {
            item.add(field, work.get(field));
        }
        item.addProperty("time", LocalDate.parse(s(work, "starttime"), DAY).format(SHORT) + "-"
                + LocalDate.parse(s(work, "stoptime"), DAY).format(SHORT));
        // the app sends no location with this list: the distance is from the user's last place
        item.addProperty("juli", OrderApi.juli(order(work), place));
        item.addProperty("work_day", String.valueOf(days.worked));
        item.addProperty("work_time", number(days.hours, 1));
        item.addProperty("work_money", number(money(work, days.hours), 2));
        item.addProperty("total_money", number(money(work, days.scheduled * PAID_HOURS), 2));
        item.addProperty("remaining_time", String.valueOf(days.remaining));
        JsonObject worktype = worktype(order(work), s(work, "worktype_id"));
        JsonObject child = new JsonObject();
        child.add("id", work.get("worktype_id"));
        for (String field : new String[]{"order_id", "user_id", "nums", "join_nums", "work_date", "work_time",
                "work_detail", "work_type_text", "work_year"}) {
            child.add(field, work.get(field));
        }
        child.addProperty("status", s(work, "status"));
        child.add("hou_money", work.get("h_money"));
        child.addProperty("sin_money", number(money(work, PAID_HOURS), 2));
        child.addProperty("icon", worktype == null ? "" : server.fileUrl(s(worktype, "icon")));
        child.addProperty("work_day", days.scheduled);
        JsonArray workList = new JsonArray();
        workList.add(child);
        item.add("work_list", workList);
        return item;
    }

    /** work/details: one of the user's work orders with its order's allowances and what was worked. */
    private Object details(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        sync();
        JsonObject work = ownWork(user, request.get("id"));
        JsonObject order = order(work);
        JsonObject worktype = worktype(order, s(work, "worktype_id"));
        Days days = days(work, s(work, "starttime"), s(work, "stoptime"));
        JsonObject detail = work.deepCopy();
        detail.addProperty("work_type_icon", worktype == null ? "" : server.fileUrl(s(worktype, "icon")));
        detail.addProperty("subsidy", order == null ? "" : s(order, "subsidy"));
        detail.addProperty("l_money", order == null ? "" : s(order, "live_money"));
        detail.addProperty("m_money", order == null ? "" : s(order, "meal_money"));
        detail.addProperty("t_money", order == null ? "" : s(order, "tra_money"));
        detail.addProperty("o_money", order == null ? "" : s(order, "oth_money"));
        detail.add("content", work.get("work_detail"));
        detail.add("work_time_text", work.get("work_time"));
        String total = number(money(work, days.scheduled * PAID_HOURS), 2);
        detail.addProperty("total_money", total);
        // no platform allowance is paid on these orders
        detail.addProperty("c_money", "0");
        detail.addProperty("t_total_money", total);
        detail.addProperty("all_workday", String.valueOf(days.worked));
        detail.addProperty("all_hour", number(days.hours, 1));
        detail.addProperty("all_money", number(money(work, days.hours), 2));
        detail.addProperty("createtime", order == null ? s(work, "starttime")
                : LocalDate.now().minusDays(i(order, "days_ago")).format(DAY));
        return detail;
    }

    /**
     * workrecords/tem_month_work_records: for month "ym" (yyyy-MM) the day marks, the user's work
     * orders in it with what was planned and worked in that month, and their totals.
     */
    private Object monthRecord(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        sync();
        LocalDate first;
        try {
            first = LocalDate.parse(request.get("ym") + "-01", DAY);
        } catch (DateTimeParseException e) {
            throw new BackendServer.ApiError("日期格式不正确");
        }
        String from = first.format(DAY);
        String to = first.withDayOfMonth(first.lengthOfMonth()).format(DAY);
        JsonObject marks = (JsonObject) signData.handle(request);
        JsonArray orderList = new JsonArray();
        double estimateHours = 0;
        double estimateMoney = 0;
        double actualHours = 0;
        double actualMoney = 0;
        for (JsonElement element : server.attendance.works) {
            JsonObject work = element.getAsJsonObject();
            if (i(work, "user_id") != i(user, "id") || s(work, "starttime").compareTo(to) > 0 || s(work, "stoptime").compareTo(from) < 0) {
                continue;
            }
            Days days = days(work, from, to);
            double planned = money(work, days.scheduled * PAID_HOURS);
            double earned = money(work, days.hours);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"user_id", "id", "worktype_id", "order_id", "title", "address", "starttime", "stoptime"}) {
                row.add(field, work.get(field));
            }
            row.addProperty("com_user_id", i(work, "com_user_id"));
            row.addProperty("status", s(work, "status"));
            row.addProperty("createtime", s(work, "starttime"));
            row.addProperty("work_day", String.valueOf(days.worked));
            row.addProperty("work_hours", number(days.hours, 1));
            row.addProperty("remaining_time", String.valueOf(days.remaining));
            row.addProperty("work_money", number(planned, 2));
            row.addProperty("money", number(earned, 2));
            row.addProperty("total_money", number(money(work, days(work, s(work, "starttime"), s(work, "stoptime")).scheduled * PAID_HOURS), 2));
            orderList.add(row);
            estimateHours += days.scheduled * PAID_HOURS;
            estimateMoney += planned;
            actualHours += days.hours;
            actualMoney += earned;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("year", String.valueOf(first.getYear()));
        reply.addProperty("month", String.valueOf(first.getMonthValue()));
        reply.addProperty("order_estimatehour", number(estimateHours, 1));
        reply.addProperty("order_estimatemoney", number(estimateMoney, 2));
        reply.addProperty("order_actualhour", number(actualHours, 1));
        reply.addProperty("order_actualmoney", number(actualMoney, 2));
        reply.add("list", marks.get("details"));
        reply.addProperty("order_total", orderList.size());
        reply.add("order_list", orderList);
        return reply;
    }

    /** The user's work order on order "order_id" and work type "id", or a refusal. */
    private JsonObject workOfType(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        sync();
        JsonObject work = work(i(user, "id"), request.get("order_id"), request.get("id"));
        if (work == null) {
            throw new BackendServer.ApiError("工单不存在");
        }
        return work;
    }

    private static JsonObject workTime(JsonObject work) {
        JsonObject time = new JsonObject();
        time.add("id", work.get("worktype_id"));
        for (String field : new String[]{"order_id", "work_type_text", "work_date", "work_time"}) {
            time.add(field, work.get(field));
        }
        return time;
    }

    /** order/work_time_change_detail: the shifts of the user's work order. */
    private Object workTime(BackendServer.Request request) throws BackendServer.ApiError {
        return workTime(workOfType(request));
    }

    /**
     * order/work_time_change: new shifts "HH:mm-HH:mm,..." for a work order not yet over; each
     * shift ends after it starts and after the one before.
     */
    private Object changeWorkTime(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject work = workOfType(request);
        if (i(work, "status") == 3 || i(work, "status") == 4) {
            throw new BackendServer.ApiError("订单已结束,无法修改考勤时间");
        }
        String workTime = request.get("work_time");
        LocalTime last = LocalTime.MIN;
        try {
            for (String shift : workTime.split(",")) {
                String[] ends = shift.split("-");
                LocalTime start = LocalTime.parse(ends[0]);
                LocalTime end = LocalTime.parse(ends[1]);
                if (ends.length != 2 || start.isBefore(last) || !end.isAfter(start)) {
                    throw new BackendServer.ApiError("下班时间需晚于上班时间");
                }
                last = end;
            }
        } catch (DateTimeParseException | ArrayIndexOutOfBoundsException e) {
            throw new BackendServer.ApiError("请选择考勤时间");
        }
        work.addProperty("work_time", workTime);
        return workTime(work);
    }
}

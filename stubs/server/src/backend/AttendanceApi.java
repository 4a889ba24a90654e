/*
 * Part of the backend stand-in (see BackendServer): attendance. Holds the users' work orders (the
 * orders they were granted, WorkDetailOutEntity-shaped) with one day record per working day, and
 * records against them each punch (apply/add type 4, or 10 past the punch window), make-up request
 * (type 5) and leave (type 2), the evaluations of the employer, cancellation requests and appeals.
 * The day and month views (workdetails/index) are worked out from those records. Seeded from
 * data/attendance.json, whose dates are day offsets from the day the server starts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Every handler reads and changes the public arrays below in place, and a new record's id is the
 * array's size plus one, so ids run 1, 2, 3 in the order records were added. Only load replaces
 * the arrays.
 */
public class AttendanceApi {

    /** How long after the start of the shift a late punch, or after its end a punch out, still counts. */
    private static final int WINDOW_HOURS = 2;
    /**
     * Dates in DAY form and times in HM form are compared as plain strings throughout this class;
     * that gives the right order only because both formats are zero-padded and fixed-width.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Supplies the seed data, file URLs and the server root. reset also locks on this object.
     */
    private final BackendServer server;
    /** The granted work orders, WorkDetailOutEntity-shaped, plus starttime/stoptime (yyyy-MM-dd). */
    public JsonArray works;
    /**
     * Taken from the seed as it is. addEvaluate rewrites a company's score here and copies the new
     * score into that company's works.
     */
    public JsonArray companies;
    /** One per work and working day: id, work_id, date, and its "up"/"down" halves once recorded. */
    public JsonArray days;
    /**
     * Each leave covers whole days, from "start" to "end" inclusive, stored as yyyy-MM-dd strings;
     * leaveOn tests a date against that range.
     */
    public JsonArray leaves;
    public JsonArray evaluations;
    public JsonArray cancels;
    /**
     * Appeals record only the user, the employer and the reason; nothing here reads them back.
     */
    public JsonArray appeals;
    /**
     * Reason texts keyed by request type ("2", "3", "5", "6"). A type with no key gives an empty
     * list through reasonList.
     */
    private JsonObject reasons;
    private JsonArray evaluateReasons;
    /** The time of day taken as now; null for the real clock. */
    public LocalTime clock;

    /**
     * Builds its state right away, so handlers never see null arrays.
     */
    private AttendanceApi(BackendServer server) {
        this.server = server;
        reset();
    }

    /**
     * One instance per server. It is stored on server.attendance so other code can reach it, for
     * example to set clock or call reset.
     */
    static void register(BackendServer server) {
        AttendanceApi api = new AttendanceApi(server);
        server.attendance = api;
        server.route("workdetails/index", api::signData);
        server.route("apply/add", api::apply);
        server.route("apply/getleaveshow", api::leaveShow);
        server.route("apply/getreasons", api::reasons);
        server.route("work/evaluate", api::evaluateDetail);
        server.route("work/addevaluate", api::addEvaluate);
        server.route("work/addcance", api::addCancel);
        server.route("work/setrepresentation", api::appeal);
    }

    /** Back to the seed state and the real clock. */
    public void reset() {
        // Any code that synchronizes on the same server object waits until every array has been
        // rebuilt.
        synchronized (server) {
            load();
        }
    }

    /**
     * Rebuilds all the state from the seed. Works come first, because placing a seeded punch needs
     * the day records that each work creates.
     */
    private void load() {
        JsonObject seed = server.data("attendance.json");
        companies = seed.getAsJsonArray("companies");
        reasons = seed.getAsJsonObject("reasons");
        evaluateReasons = seed.getAsJsonArray("evaluate_reasons");
        works = new JsonArray();
        days = new JsonArray();
        leaves = new JsonArray();
        evaluations = new JsonArray();
        cancels = new JsonArray();
        appeals = new JsonArray();
        clock = null;
        LocalDate today = LocalDate.now();
        for (JsonElement element : seed.getAsJsonArray("works")) {
            // Gson's deepCopy keeps the remove calls below from changing the seed's own objects.
            JsonObject work = element.getAsJsonObject().deepCopy();
            // Offsets count from today. For example, start_day -3 and end_day 4 give a work
            // running from three days ago to four days ahead, and the loop below creates 8 day
            // records for it.
            LocalDate start = today.plusDays(work.remove("start_day").getAsInt());
            LocalDate end = today.plusDays(work.remove("end_day").getAsInt());
            work.addProperty("starttime", start.format(DAY));
            work.addProperty("stoptime", end.format(DAY));
            work.addProperty("work_date", start.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + "-"
                    + end.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
            // Each work's com_user_id must match a company in the seed. The company's name, avatar
            // and score are copied onto the work, and addEvaluate keeps that score in step later.
            JsonObject company = company(work.get("com_user_id").getAsString());
            work.addProperty("username", company.get("username").getAsString());
            work.addProperty("avatar_image", server.fileUrl(company.get("avatar_image").getAsString()));
            work.addProperty("com_account", company.get("account").getAsString());
            work.addProperty("com_nickname", company.get("nickname").getAsString());
            work.addProperty("com_avatar_image", server.fileUrl(company.get("avatar_image").getAsString()));
            work.addProperty("score", company.get("score").getAsInt());
            works.add(work);
            for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
                JsonObject day = new JsonObject();
                // Ids are numbered across all works in seed order, so the first work's days come
                // first. ownDay looks records up by this id, passed as a string.
                day.addProperty("id", days.size() + 1);
                day.addProperty("work_id", work.get("id").getAsInt());
                day.addProperty("date", date.format(DAY));
                days.add(day);
            }
        }
        for (JsonElement element : seed.getAsJsonArray("punches")) {
            JsonObject punch = element.getAsJsonObject();
            // A punch's work_id and day offset must fall on one of that work's generated days;
            // day() returns null otherwise.
            JsonObject day = day(punch.get("work_id").getAsInt(), today.plusDays(punch.get("day").getAsInt()));
            JsonObject half = new JsonObject();
            half.addProperty("kind", "punch");
            for (String field : new String[]{"time", "address", "coordinate", "images"}) {
                half.add(field, punch.get(field));
            }
            // createtime joins the punch's date with its time, for example a day offset of -1 and
            // time 08:00 give yesterday's date followed by " 08:00".
            half.addProperty("createtime", today.plusDays(punch.get("day").getAsInt()).format(DAY) + " " + punch.get("time").getAsString());
            // check_type ("up" or "down") becomes the key of the half, the same key that punch,
            // remedy and type use.
            day.add(punch.get("check_type").getAsString(), half);
        }
    }

    /**
     * clock replaces only the time of day. The date is always the real today, so tests can move
     * within a day but never across days.
     */
    private LocalDateTime now() {
        return LocalDateTime.of(LocalDate.now(), clock != null ? clock : LocalTime.now());
    }

    public JsonObject work(int id) {
        return BackendServer.find(works, "id", String.valueOf(id));
    }

    private JsonObject company(String id) {
        return BackendServer.find(companies, "id", id);
    }

    /**
     * Linear scan that compares the formatted date as a string. It returns null when the work has
     * no record for that date, for example outside its starttime..stoptime range.
     */
    private JsonObject day(int workId, LocalDate date) {
        for (JsonElement element : days) {
            JsonObject day = element.getAsJsonObject();
            if (day.get("work_id").getAsInt() == workId && day.get("date").getAsString().equals(date.format(DAY))) {
                return day;
            }
        }
        return null;
    }

    /** The user's own work with the given id, or a refusal. */
    private JsonObject ownWork(JsonObject user, String id) throws BackendServer.ApiError {
        // A missing work and another user's work give the same message, so a caller cannot tell
        // the two apart.
        JsonObject work = BackendServer.find(works, "id", id);
        if (work == null || work.get("user_id").getAsInt() != user.get("id").getAsInt()) {
            throw new BackendServer.ApiError("工单不存在");
        }
        return work;
    }

    /** The user's own day record with the given id, or a refusal. */
    private JsonObject ownDay(JsonObject user, String id) throws BackendServer.ApiError {
        // Ownership is checked through the day's work, so a foreign day id fails with the work's
        // message rather than this one.
        JsonObject day = BackendServer.find(days, "id", id);
        if (day == null) {
            throw new BackendServer.ApiError("打卡记录不存在");
        }
        ownWork(user, day.get("work_id").getAsString());
        return day;
    }

    /**
     * work_time is a comma-separated list of start-end slots. Given "08:00-12:00,13:00-17:00",
     * shiftStart gives "08:00" and shiftEnd gives "17:00", so a break between slots is ignored.
     */
    private static String shiftStart(JsonObject work) {
        return work.get("work_time").getAsString().split(",")[0].split("-")[0];
    }

    private static String shiftEnd(JsonObject work) {
        String[] slots = work.get("work_time").getAsString().split(",");
        return slots[slots.length - 1].split("-")[1];
    }

    /**
     * Comparing the strings is inclusive at both ends. The first matching leave wins, although
     * leave() refuses overlapping leaves for one work.
     */
    private JsonObject leaveOn(int workId, String date) {
        for (JsonElement element : leaves) {
            JsonObject leave = element.getAsJsonObject();
            if (leave.get("work_id").getAsInt() == workId && leave.get("start").getAsString().compareTo(date) <= 0
                    && leave.get("end").getAsString().compareTo(date) >= 0) {
                return leave;
            }
        }
        return null;
    }

    /**
     * The state of one half of a day as the app's lists code it: 1 to punch, 2 punched, 3 make-up,
     * 4 late (up) or early (down), 6 missed, 7 leave, 10 punched past the window.
     */
    private String type(JsonObject work, JsonObject day, String checkType) {
        String date = day.get("date").getAsString();
        if (leaveOn(work.get("id").getAsInt(), date) != null) {
            return "7";
        }
        JsonObject half = day.has(checkType) ? day.getAsJsonObject(checkType) : null;
        if (half == null) {
            return date.compareTo(LocalDate.now().format(DAY)) < 0 ? "6" : "1";
        }
        switch (half.get("kind").getAsString()) {
            case "remedy":
                return "3";
            case "abnormal":
                return "10";
            default:
                String time = half.get("time").getAsString();
                boolean inTime = checkType.equals("up") ? time.compareTo(shiftStart(work)) <= 0
                        : time.compareTo(shiftEnd(work)) >= 0;
                return inTime ? "2" : "4";
        }
    }

    private static String title(String type, boolean up) {
        switch (type) {
            case "2":
                return "打卡正常";
            case "3":
                return "补卡审批中";
            case "4":
                return up ? "迟到" : "早退";
            case "6":
                return "未打卡";
            case "7":
                return "请假中";
            case "10":
                return "异常打卡";
            default:
                return "待打卡";
        }
    }

    /** Today's button for one half: what it says and which action its code leads to. */
    private String[] active(JsonObject work, String type, boolean up) {
        if (type.equals("2") || type.equals("4") || type.equals("10")) {
            return new String[]{up ? "7" : "8", "已打卡"};
        }
        if (type.equals("3") || type.equals("7")) {
            return new String[]{"5", type.equals("3") ? "审批中" : "请假中"};
        }
        LocalTime now = now().toLocalTime();
        LocalTime start = LocalTime.parse(shiftStart(work));
        LocalTime end = LocalTime.parse(shiftEnd(work));
        if (up) {
            if (!now.isAfter(start)) {
                return new String[]{"1", "上班打卡"};
            }
            if (!now.isAfter(start.plusHours(WINDOW_HOURS))) {
                return new String[]{"2", "迟到打卡"};
            }
            return now.isAfter(end) ? new String[]{"6", "补卡"} : new String[]{"10", "异常打卡"};
        }
        if (now.isBefore(end)) {
            return new String[]{"3", "早退打卡"};
        }
        return !now.isAfter(end.plusHours(WINDOW_HOURS)) ? new String[]{"4", "下班打卡"} : new String[]{"10", "异常打卡"};
    }

    /** A day record as SignTrackEntity. */
    private JsonObject track(JsonObject work, JsonObject day) {
        JsonObject track = new JsonObject();
        track.add("id", day.get("id"));
        track.add("order_id", work.get("order_id"));
        track.add("worktype_id", work.get("worktype_id"));
        track.add("title", work.get("title"));
        track.addProperty("worktime", day.get("date").getAsString());
        track.addProperty("u_time", shiftStart(work));
        track.addProperty("d_time", shiftEnd(work));
        String root = server.root();
        // Drops the root's last character.
        track.addProperty("images_url", root.substring(0, root.length() - 1));
        JsonObject list = new JsonObject();
        String createtime = "";
        for (String checkType : new String[]{"up", "down"}) {
            boolean up = checkType.equals("up");
            String p = up ? "u_" : "d_";
            String type = type(work, day, checkType);
            JsonObject half = day.has(checkType) ? day.getAsJsonObject(checkType) : new JsonObject();
            track.addProperty(p + "type", type);
            // A stored status wins; remedy requests store "1". Otherwise a leave day reports "1",
            // a recorded time reports "2", and anything else reports an empty string.
            track.addProperty(p + "status", half.has("status") ? half.get("status").getAsString()
                    : type.equals("7") ? "1" : half.has("time") ? "2" : "");
            track.addProperty(p + "title", title(type, up));
            for (String field : new String[]{"address", "coordinate", "images", "reason"}) {
                track.addProperty(p + field, half.has(field) ? half.get(field).getAsString() : "");
            }
            track.addProperty(p + "punchtime", half.has("time") ? half.get("time").getAsString() : "");
            // createtime ends up as the later of the two halves' stamps. It stays empty when
            // neither half has one.
            if (half.has("createtime") && half.get("createtime").getAsString().compareTo(createtime) > 0) {
                createtime = half.get("createtime").getAsString();
            }
            String[] active = active(work, type, up);
            list.addProperty(p + "active", active[0]);
            list.addProperty(p + "title", active[1]);
        }
        track.addProperty("createtime", createtime);
        JsonObject leave = leaveOn(work.get("id").getAsInt(), day.get("date").getAsString());
        track.addProperty("leave_reason", leave == null ? "" : leave.get("reason").getAsString());
        track.addProperty("leave_images", leave == null ? "" : leave.get("images").getAsString());
        track.addProperty("leave_start_time", leave == null ? "" : leave.get("start").getAsString());
        track.addProperty("leave_end_time", leave == null ? "" : leave.get("end").getAsString());
        track.add("list", list);
        return track;
    }

    /**
     * One day of a work in the month grid, as SignDetailEntity.active codes it: 1 rest (no work
     * that day), 2 normal, 3 make-up, 4 late, 5 absent, 6 missing punch, 7 leave, 8 early, 0 not
     * yet worked.
     */
    private JsonObject mark(JsonObject work, JsonObject day, LocalDate date) {
        JsonObject mark = new JsonObject();
        mark.addProperty("date", date.format(DAY));
        mark.addProperty("icon", "");
        mark.addProperty("title", work == null ? "" : work.get("title").getAsString());
        int active = 1;
        String hours = "";
        if (day != null) {
            String up = type(work, day, "up");
            String down = type(work, day, "down");
            boolean past = date.isBefore(LocalDate.now());
            if (up.equals("7") || down.equals("7")) {
                active = 7;
            } else if (up.equals("3") || down.equals("3")) {
                active = 3;
            } else if (up.equals("4")) {
                active = 4;
            } else if (down.equals("4")) {
                active = 8;
            } else if (past && up.equals("6") && down.equals("6")) {
                active = 5;
            } else if (past && (up.equals("6") || down.equals("6"))) {
                active = 6;
            } else if (day.has("up") || day.has("down")) {
                active = 2;
            } else {
                active = 0;
            }
            hours = "0";
            if (day.has("up") && day.has("down")) {
                // Counted from the two halves' times, remedy times included. A down earlier than
                // the up clamps to 0 minutes.
                long minutes = Math.max(0, Duration.between(LocalTime.parse(day.getAsJsonObject("up").get("time").getAsString()),
                        LocalTime.parse(day.getAsJsonObject("down").get("time").getAsString())).toMinutes());
                // whole hours as "9", others to one decimal as "8.5"
                hours = minutes % 60 == 0 ? String.valueOf(minutes / 60) : String.valueOf(Math.round(minutes / 6.0) / 10.0);
            }
        }
        mark.addProperty("active", active);
        mark.addProperty("hours", hours);
        return mark;
    }

    /**
     * workdetails/index: with "ym" (yyyy-MM) the month's marks, one per day from the 1st, for the
     * work "id" or, without it, for all the user's works; otherwise the records of "date"
     * (yyyy-MM-dd) for the work "id".
     */
    private Object signData(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        String ym = request.get("ym");
        JsonObject reply = new JsonObject();
        // An empty ym selects the single-day form below. A non-empty ym must be yyyy-MM, because
        // "-01" is appended before parsing.
        if (!ym.isEmpty()) {
            LocalDate first;
            try {
                first = LocalDate.parse(ym + "-01", DAY);
            } catch (DateTimeParseException e) {
                throw new BackendServer.ApiError("日期格式不正确");
            }
            JsonArray mine = new JsonArray();
            if (request.get("id").isEmpty()) {
                for (JsonElement element : works) {
                    if (element.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) {
                        mine.add(element);
                    }
                }
            } else {
                mine.add(ownWork(user, request.get("id")));
            }
            reply.addProperty("year", String.valueOf(first.getYear()));
            reply.addProperty("month", String.valueOf(first.getMonthValue()));
            // The title is filled in only when exactly one work is shown; with several works, each
            // mark carries its own title.
            reply.addProperty("title", mine.size() == 1 ? mine.get(0).getAsJsonObject().get("title").getAsString() : "");
            JsonArray details = new JsonArray();
            // Runs until the month changes, so the reply has 28 to 31 marks, one per day.
            for (LocalDate date = first; date.getMonth() == first.getMonth(); date = date.plusDays(1)) {
                JsonObject work = null;
                JsonObject day = null;
                // When several works have a record on the same date, the first one in works order
                // is used and the rest are not shown.
                for (JsonElement element : mine) {
                    day = day(element.getAsJsonObject().get("id").getAsInt(), date);
                    if (day != null) {
                        work = element.getAsJsonObject();
                        break;
                    }
                }
                details.add(mark(work, day, date));
            }
            reply.add("details", details);
            return reply;
        }
        // The work is checked before the date, so a bad id gives the work error even when the date
        // is bad too. details is empty when the work has no record for that date.
        JsonObject work = ownWork(user, request.get("id"));
        LocalDate date;
        try {
            date = LocalDate.parse(request.get("date"), DAY);
        } catch (DateTimeParseException e) {
            throw new BackendServer.ApiError("日期格式不正确");
        }
        reply.addProperty("year", String.valueOf(date.getYear()));
        reply.addProperty("month", String.valueOf(date.getMonthValue()));
        reply.add("title", work.get("title"));
        JsonArray details = new JsonArray();
        JsonObject day = day(work.get("id").getAsInt(), date);
        if (day != null) {
            details.add(track(work, day));
        }
        reply.add("details", details);
        return reply;
    }

    /** apply/add: type 4 or 10 a punch, 5 a make-up request, 2 a leave request. */
    private Object apply(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        // Type 10 takes the same checks as type 4; the only difference is that the punch is stored
        // as "abnormal", which type() later reports as 10.
        switch (request.get("type")) {
            case "4":
            case "10":
                return punch(request, user);
            case "5":
                return remedy(request, user);
            case "2":
                return leave(request, user);
            default:
                throw new BackendServer.ApiError("申请类型不正确");
        }
    }

    private static String checkType(BackendServer.Request request) throws BackendServer.ApiError {
        String checkType = request.get("check_type");
        if (!checkType.equals("up") && !checkType.equals("down")) {
            throw new BackendServer.ApiError("打卡类型不正确");
        }
        return checkType;
    }

    /**
     * The checks run in order: ownership, check_type, today only, no leave, no earlier half, then
     * location and photo. The time stored is the server's now(), not a time from the client.
     */
    private Object punch(BackendServer.Request request, JsonObject user) throws BackendServer.ApiError {
        JsonObject day = ownDay(user, request.get("order_detail_id"));
        String checkType = checkType(request);
        LocalDateTime now = now();
        if (!day.get("date").getAsString().equals(now.toLocalDate().format(DAY))) {
            throw new BackendServer.ApiError("只能打当天的卡");
        }
        if (leaveOn(day.get("work_id").getAsInt(), day.get("date").getAsString()) != null) {
            throw new BackendServer.ApiError("请假期间无需打卡");
        }
        if (day.has(checkType)) {
            throw new BackendServer.ApiError("已打卡,请勿重复打卡");
        }
        if (request.get("address").isEmpty() || request.get("coordinate").isEmpty()) {
            throw new BackendServer.ApiError("未获取到定位");
        }
        if (request.get("images").isEmpty()) {
            throw new BackendServer.ApiError("请上传打卡照片");
        }
        request.coordinate();
        JsonObject half = new JsonObject();
        half.addProperty("kind", request.get("type").equals("10") ? "abnormal" : "punch");
        half.addProperty("time", now.format(HM));
        half.addProperty("address", request.get("address"));
        half.addProperty("coordinate", request.get("coordinate"));
        half.addProperty("images", request.get("images"));
        half.addProperty("createtime", now.format(STAMP));
        day.add(checkType, half);
        return null;
    }

    /**
     * Unlike punch, a make-up request is not limited to today. The request is refused when the
     * half already holds anything, and the message tells a pending make-up apart from a punch.
     */
    private Object remedy(BackendServer.Request request, JsonObject user) throws BackendServer.ApiError {
        JsonObject day = ownDay(user, request.get("id"));
        String checkType = checkType(request);
        if (leaveOn(day.get("work_id").getAsInt(), day.get("date").getAsString()) != null) {
            throw new BackendServer.ApiError("请假期间无需补卡");
        }
        if (day.has(checkType)) {
            throw new BackendServer.ApiError(day.getAsJsonObject(checkType).get("kind").getAsString().equals("remedy")
                    ? "已提交补卡申请" : "该时段已打卡,无需补卡");
        }
        if (request.get("reason").isEmpty()) {
            throw new BackendServer.ApiError("请选择补卡原因");
        }
        LocalDateTime time;
        try {
            time = LocalDateTime.parse(request.get("remedy_time"), STAMP);
        } catch (DateTimeParseException e) {
            throw new BackendServer.ApiError("请选择补卡时间");
        }
        JsonObject half = new JsonObject();
        half.addProperty("kind", "remedy");
        // Only the time of day of remedy_time goes into "time", which type and mark read. The full
        // stamp is kept separately.
        half.addProperty("time", time.format(HM));
        half.addProperty("remedy_time", time.format(STAMP));
        half.addProperty("reason", request.get("reason"));
        half.addProperty("remarks", request.get("remarks"));
        // Status "1" marks the request as pending; nothing in this class changes it.
        half.addProperty("status", "1");
        half.addProperty("createtime", now().format(STAMP));
        day.add(checkType, half);
        return null;
    }

    private Object leave(BackendServer.Request request, JsonObject user) throws BackendServer.ApiError {
        JsonObject work = ownWork(user, request.get("id"));
        LocalDate start;
        LocalDate end;
        try {
            // starttime and endtime are epoch seconds, turned into dates in the server's default
            // time zone, so only their day counts.
            start = Instant.ofEpochSecond(Long.parseLong(request.get("starttime"))).atZone(ZoneId.systemDefault()).toLocalDate();
            end = Instant.ofEpochSecond(Long.parseLong(request.get("endtime"))).atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("请选择请假时间");
        }
        if (start.isAfter(end)) {
            throw new BackendServer.ApiError("开始时间不得大于结束时间");
        }
        // Both ends must lie within the work's starttime..stoptime, compared as yyyy-MM-dd
        // strings.
        if (start.format(DAY).compareTo(work.get("starttime").getAsString()) < 0
                || end.format(DAY).compareTo(work.get("stoptime").getAsString()) > 0) {
            throw new BackendServer.ApiError("请假时间不在工期内");
        }
        if (request.get("leave_time").isEmpty()) {
            throw new BackendServer.ApiError("请选择请假时间段");
        }
        if (request.get("reason").isEmpty()) {
            throw new BackendServer.ApiError("请选择请假原因");
        }
        // Every day of the new range is checked against existing leaves, so an overlap of even one
        // day is refused.
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            if (leaveOn(work.get("id").getAsInt(), date.format(DAY)) != null) {
                throw new BackendServer.ApiError("该时间段已请假");
            }
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("id", leaves.size() + 1);
        leave.add("work_id", work.get("id"));
        leave.add("order_id", work.get("order_id"));
        leave.add("user_id", user.get("id"));
        leave.addProperty("start", start.format(DAY));
        leave.addProperty("end", end.format(DAY));
        leave.addProperty("leave_time", request.get("leave_time"));
        leave.addProperty("leave_long", request.get("leave_long"));
        leave.addProperty("reason", request.get("reason"));
        leave.addProperty("remarks", request.get("remarks"));
        leave.addProperty("images", request.get("images"));
        leave.addProperty("status", "1");
        leave.addProperty("createtime", now().format(STAMP));
        leaves.add(leave);
        return null;
    }

    /**
     * Ids restart at 1 for each list. texts is null when the seed has no entry for the type.
     */
    private JsonArray reasonList(String type, JsonArray texts) {
        JsonArray list = new JsonArray();
        if (texts == null) {
            return list;
        }
        for (JsonElement text : texts) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", list.size() + 1);
            reason.addProperty("type_id", type);
            reason.add("reason", text);
            list.add(reason);
        }
        return list;
    }

    /** apply/getleaveshow: the work's shifts and the leave reasons, as QingJiaDetailEntity. */
    private Object leaveShow(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject work = ownWork(request.user(), request.get("id"));
        JsonObject show = new JsonObject();
        for (String field : new String[]{"id", "user_id", "worktype_id", "order_id", "work_time"}) {
            show.add(field, work.get(field));
        }
        // Added as a number, although the work stores it as the string that the other handlers
        // compare.
        show.addProperty("com_user_id", work.get("com_user_id").getAsInt());
        show.add("reason_list", reasonList("2", reasons.getAsJsonArray("2")));
        return show;
    }

    /** apply/getreasons: 2 leave, 3 make-up, 5 cancelling an order, 6 an appeal. */
    private Object reasons(BackendServer.Request request) throws BackendServer.ApiError {
        // Called only for its effect; the result is not used, and no reason list depends on the
        // user.
        request.user();
        String type = request.get("type");
        return reasonList(type, reasons.getAsJsonArray(type));
    }

    /** work/evaluate: the employer to evaluate and the evaluation reasons, as EvaluateEntity. */
    private Object evaluateDetail(BackendServer.Request request) throws BackendServer.ApiError {
        request.user();
        JsonObject company = company(request.get("com_user_id"));
        if (company == null) {
            throw new BackendServer.ApiError("企业不存在");
        }
        JsonObject detail = new JsonObject();
        detail.add("id", company.get("id"));
        detail.add("username", company.get("username"));
        detail.add("nickname", company.get("nickname"));
        detail.addProperty("avatar_image", server.fileUrl(company.get("avatar_image").getAsString()));
        detail.add("score", company.get("score"));
        detail.add("evaluate_list", reasonList("evaluate", evaluateReasons));
        return detail;
    }

    /** work/addevaluate: the user's evaluation of the employer of one of their orders. */
    private Object addEvaluate(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        JsonObject work = null;
        // The loop does not stop at a match, so if several works share the user, order and
        // employer, the last one is the one marked as evaluated.
        for (JsonElement element : works) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("user_id").getAsInt() == user.get("id").getAsInt()
                    && candidate.get("order_id").getAsString().equals(request.get("order_id"))
                    && candidate.get("com_user_id").getAsString().equals(request.get("com_user_id"))) {
                work = candidate;
            }
        }
        if (work == null) {
            throw new BackendServer.ApiError("工单不存在");
        }
        // Each matching work must carry is_evaluate from the seed.
        if (work.get("is_evaluate").getAsString().equals("1")) {
            throw new BackendServer.ApiError("您已评价过该订单");
        }
        if (request.get("evaluate").isEmpty()) {
            throw new BackendServer.ApiError("请选择评价内容");
        }
        // The score is clamped to 1..5 and defaults to 5: 0 becomes 1, 9 becomes 5.
        int score = Math.max(1, Math.min(5, request.getInt("score", 5)));
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("id", evaluations.size() + 1);
        evaluation.add("user_id", user.get("id"));
        evaluation.add("com_user_id", work.get("com_user_id"));
        evaluation.add("order_id", work.get("order_id"));
        evaluation.addProperty("evaluate", request.get("evaluate"));
        evaluation.addProperty("content", request.get("content"));
        evaluation.addProperty("evaluate_images", request.get("evaluate_images"));
        evaluation.addProperty("score", score);
        evaluation.addProperty("is_hidden", request.get("is_hidden"));
        evaluation.addProperty("createtime", now().format(STAMP));
        evaluations.add(evaluation);
        work.addProperty("is_evaluate", "1");
        JsonObject company = company(work.get("com_user_id").getAsString());
        int sum = 0;
        int count = 0;
        for (JsonElement element : evaluations) {
            if (element.getAsJsonObject().get("com_user_id").getAsString().equals(company.get("id").getAsString())) {
                sum += element.getAsJsonObject().get("score").getAsInt();
                count++;
            }
        }
        // The average covers every evaluation of this employer, and count is at least 1 because
        // one was just added. For example, scores 5 and 4 give 4.5, which rounds to 5; scores 5, 4
        // and 4 give 4.33, which rounds to 4.
        company.addProperty("score", Math.round((float) sum / count));
        // The new score is copied into every work of that employer, including other users' works,
        // so every view shows the same score.
        for (JsonElement element : works) {
            if (element.getAsJsonObject().get("com_user_id").getAsString().equals(company.get("id").getAsString())) {
                element.getAsJsonObject().add("score", company.get("score"));
            }
        }
        return null;
    }

    /** work/addcance: asks the employer to cancel the user's order. */
    private Object addCancel(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        JsonObject work = ownWork(user, request.get("id"));
        if (request.get("reason").isEmpty()) {
            throw new BackendServer.ApiError("请选择取消原因");
        }
        // Only one cancellation with status "1" (pending) may exist per work; nothing in this
        // class moves a request out of that status.
        for (JsonElement element : cancels) {
            JsonObject cancel = element.getAsJsonObject();
            if (cancel.get("work_id").getAsInt() == work.get("id").getAsInt() && cancel.get("status").getAsString().equals("1")) {
                throw new BackendServer.ApiError("已提交取消申请,请等待企业审核");
            }
        }
        JsonObject cancel = new JsonObject();
        cancel.addProperty("id", cancels.size() + 1);
        cancel.add("work_id", work.get("id"));
        cancel.add("order_id", work.get("order_id"));
        cancel.add("user_id", user.get("id"));
        cancel.addProperty("reason", request.get("reason"));
        cancel.addProperty("remarks", request.get("remarks"));
        cancel.addProperty("status", "1");
        cancel.addProperty("createtime", now().format(STAMP));
        cancels.add(cancel);
        return null;
    }

    /** work/setrepresentation: the user's appeal against the employer of one of their orders. */
    private Object appeal(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        boolean employer = false;
        // The loop ORs over all works without stopping. The appeal is allowed when any one of the
        // user's works has this employer.
        for (JsonElement element : works) {
            JsonObject work = element.getAsJsonObject();
            employer |= work.get("user_id").getAsInt() == user.get("id").getAsInt()
                    && work.get("com_user_id").getAsString().equals(request.get("com_user_id"));
        }
        if (!employer) {
            throw new BackendServer.ApiError("企业不存在");
        }
        if (request.get("reason").isEmpty()) {
            throw new BackendServer.ApiError("请选择申述理由");
        }
        JsonObject appeal = new JsonObject();
        appeal.addProperty("id", appeals.size() + 1);
        appeal.add("user_id", user.get("id"));
        appeal.addProperty("com_user_id", request.get("com_user_id"));
        appeal.addProperty("reason", request.get("reason"));
        appeal.addProperty("remarks", request.get("remarks"));
        appeal.addProperty("createtime", now().format(STAMP));
        appeals.add(appeal);
        return null;
    }
}

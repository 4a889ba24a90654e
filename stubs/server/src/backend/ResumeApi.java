/*
 * Part of the backend stand-in (see BackendServer): the user's resume (userresume/index, userresume/add)
 * and its projects (userresume/projectadd), the education levels (userresume/geteducation) and the work
 * types (order/identitylist). Resumes, education levels and work types come from data/resume.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ResumeApi {

    private final JsonArray resumes;
    private final JsonArray education;
    private final JsonArray identity;
    private int lastResumeId;
    private int lastProjectId;

    private ResumeApi(BackendServer server) {
        JsonObject seed = server.data("resume.json");
        resumes = seed.getAsJsonArray("resumes");
        education = seed.getAsJsonArray("education");
        identity = seed.getAsJsonArray("identity");
        for (JsonElement resume : resumes) {
            lastResumeId = Math.max(lastResumeId, resume.getAsJsonObject().get("id").getAsInt());
            for (JsonElement project : resume.getAsJsonObject().getAsJsonArray("project_list")) {
                lastProjectId = Math.max(lastProjectId, project.getAsJsonObject().get("id").getAsInt());
            }
        }
    }

    static void register(BackendServer server) {
        ResumeApi api = new ResumeApi(server);
        server.route("userresume/index", api::index);
        server.route("userresume/add", api::add);
        server.route("userresume/projectadd", api::projectAdd);
        server.route("userresume/geteducation", request -> api.list(request, api.education));
        server.route("order/identitylist", request -> api.list(request, api.identity));
    }

    private JsonObject resumeOf(JsonObject user) {
        return BackendServer.find(resumes, "user_id", user.get("id").getAsString());
    }

    /** The user's resume with its chosen work types spelled out and its project ids; null before the first save. */
    private Object index(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject resume = resumeOf(request.user());
        if (resume == null) {
            return null;
        }
        JsonObject reply = resume.deepCopy();
        List<String> ids = new ArrayList<>();
        List<String> pids = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (JsonObject[] chosen : workTypes(resume.get("identity").getAsString())) {
            pids.add(chosen[0].get("id").getAsString());
            ids.add(chosen[1].get("id").getAsString());
            texts.add(chosen[0].get("title").getAsString() + "-" + chosen[1].get("title").getAsString());
        }
        reply.addProperty("identity_pid", String.join(",", pids));
        reply.addProperty("identity_id", String.join(",", ids));
        reply.addProperty("identity_text", String.join(",", texts));
        List<String> projectIds = new ArrayList<>();
        for (JsonElement project : resume.getAsJsonArray("project_list")) {
            projectIds.add(project.getAsJsonObject().get("id").getAsString());
        }
        reply.addProperty("project_id", String.join(",", projectIds));
        return reply;
    }

    /**
     * The category and child type of each entry of an identity value, [{"work_type":"1","work_type_child":"11"}];
     * an empty value chooses none.
     */
    private List<JsonObject[]> workTypes(String value) throws BackendServer.ApiError {
        List<JsonObject[]> chosen = new ArrayList<>();
        if (value.isEmpty()) {
            return chosen;
        }
        try {
            for (JsonElement element : JsonParser.parseString(value).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject parent = BackendServer.find(identity, "id", entry.get("work_type").getAsString());
                JsonObject child = parent == null ? null
                        : BackendServer.find(parent.getAsJsonArray("next_list"), "id", entry.get("work_type_child").getAsString());
                if (child == null) {
                    throw new BackendServer.ApiError("工种不存在");
                }
                chosen.add(new JsonObject[]{parent, child});
            }
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError("工种格式不正确");
        }
        return chosen;
    }

    private Object add(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        workTypes(request.get("identity"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject resume = resumeOf(user);
        if (resume == null) {
            resume = new JsonObject();
            resume.addProperty("id", ++lastResumeId);
            resume.addProperty("user_id", user.get("id").getAsInt());
            resume.addProperty("status", "1");
            for (String field : new String[]{"lng", "lat", "coordinate", "open_user_ids"}) {
                resume.addProperty(field, "");
            }
            resume.addProperty("createtime", now);
            resume.add("project_list", new JsonArray());
            resumes.add(resume);
        }
        for (String field : new String[]{"ralename", "sex", "identity", "education", "address", "work"}) {
            resume.addProperty(field, request.get(field));
        }
        resume.addProperty("age", request.getInt("age", 0));
        resume.addProperty("height", request.getInt("height", 0));
        resume.addProperty("updatetime", now);
        return null;
    }

    /** Keeps the given projects, [{"title":..,"project_date":..,"describe":..}], as the resume's projects. */
    private Object projectAdd(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject resume = resumeOf(request.user());
        if (resume == null) {
            throw new BackendServer.ApiError("请先保存简历");
        }
        JsonArray projects = new JsonArray();
        try {
            for (JsonElement element : JsonParser.parseString(request.get("project_list")).getAsJsonArray()) {
                JsonObject given = element.getAsJsonObject();
                JsonObject project = new JsonObject();
                project.addProperty("id", ++lastProjectId);
                for (String field : new String[]{"title", "project_date", "describe"}) {
                    project.addProperty(field, given.has(field) ? given.get(field).getAsString() : "");
                }
                projects.add(project);
            }
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError("项目格式不正确");
        }
        resume.add("project_list", projects);
        resume.addProperty("updatetime", System.currentTimeMillis() / 1000);
        return null;
    }

    private Object list(BackendServer.Request request, JsonArray items) throws BackendServer.ApiError {
        request.user();
        JsonObject reply = new JsonObject();
        reply.add("list", items);
        return reply;
    }
}

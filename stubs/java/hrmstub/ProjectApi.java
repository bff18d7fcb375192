// Stand-in for the app's HRM backend, which can't be had: projects, their assignees and pictures,
// and the tasks of each assignee (E35-E43), kept in the "projects" section of the seed.
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;

final class ProjectApi {
    private ProjectApi() {
    }

    static void register(HrmServer s) {
        // E35: the caller's team, to pick assignees from.
        s.get("get_employee", call -> {
            JsonArray data = new JsonArray();
            for (JsonObject e : call.data().underlings(id(call.user()))) {
                JsonObject o = new JsonObject();
                o.addProperty("employee_id", String.valueOf(id(e)));
                o.addProperty("name", name(e));
                o.addProperty("position_name", HrmData.str(e, "job"));
                o.addProperty("group_name", HrmData.str(e, "groupsname"));
                o.addProperty("department_name", HrmData.str(e, "department"));
                o.addProperty("picture_profile", HrmData.str(e, "picture_profile"));
                o.addProperty("last_status", lastStatus(call.data(), null, id(e)));
                data.add(o);
            }
            return Call.ok("result_code", "000", "result_desc", "Employees", "data", data);
        });

        // E36: the projects the caller created or is assigned to.
        s.get("project_list", call -> {
            int me = id(call.user());
            JsonArray data = new JsonArray();
            for (JsonElement e : call.data().section("projects")) {
                JsonObject p = e.getAsJsonObject();
                if (!canSee(p, me)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id(p));
                for (String f : new String[] {"name", "detail", "due_date", "status"}) {
                    o.addProperty(f, HrmData.str(p, f));
                }
                o.addProperty("is_edit", isManager(p, me));
                o.add("project_assign", assignees(call.data(), p));
                data.add(o);
            }
            return Call.ok("result_desc", "Projects", "is_projectmanager", !call.data().underlings(me).isEmpty(),
                    "data", data);
        });

        // E37
        s.post("project_create", call -> {
            if (blank(call.field("name"))) {
                return Call.refuse("Project name is required");
            }
            JsonArray projects = call.data().section("projects");
            JsonObject p = new JsonObject();
            int next = 1;
            for (JsonElement e : projects) {
                next = Math.max(next, id(e.getAsJsonObject()) + 1);
            }
            p.addProperty("id", next);
            p.addProperty("created_by", id(call.user()));
            p.add("pictures", new JsonArray());
            p.add("tasks", new JsonArray());
            String refused = write(call, p);
            if (refused != null) {
                return Call.refuse(refused);
            }
            projects.add(p);
            return done("Project created");
        });

        // E38
        s.get("project/*", call -> {
            JsonObject p = project(call.data(), call.id());
            if (p == null || !canSee(p, id(call.user()))) {
                return Call.refuse("Project not found");
            }
            JsonObject creator = call.data().employee(p.get("created_by").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("id", id(p));
            for (String f : new String[] {"name", "detail", "due_date", "status"}) {
                o.addProperty(f, HrmData.str(p, f));
            }
            o.addProperty("employee_name", name(creator));
            o.addProperty("picture_profile", HrmData.str(creator, "picture_profile"));
            o.add("project_assign", assignees(call.data(), p));
            JsonArray pictures = new JsonArray();
            for (JsonElement url : p.getAsJsonArray("pictures")) {
                JsonObject pic = new JsonObject();
                pic.add("url", url);
                pictures.add(pic);
            }
            o.add("project_picture", pictures);
            return Call.ok("result_desc", "Project", "data", o);
        });

        // E39: as E37; the pictures are replaced only when new ones are sent.
        s.post("project/*", call -> {
            JsonObject p = project(call.data(), call.id());
            if (p == null || !isManager(p, id(call.user()))) {
                return Call.refuse("Only the project's manager can change it");
            }
            JsonObject changed = p.deepCopy();
            String refused = write(call, changed);
            if (refused != null) {
                return Call.refuse(refused);
            }
            for (String f : changed.keySet()) {
                p.add(f, changed.get(f));
            }
            return done("Project saved");
        });

        // E40
        s.post("project_delete/*", call -> {
            JsonObject p = project(call.data(), call.id());
            if (p == null || !isManager(p, id(call.user()))) {
                return Call.refuse("Only the project's manager can delete it");
            }
            call.data().section("projects").remove(p);
            return done("Project deleted");
        });

        // E41: one assignee's tasks in a project.
        s.get("project_detail/*", call -> {
            int me = id(call.user());
            JsonObject p = project(call.data(), call.id());
            JsonObject emp = call.query("employee_id") == null ? null
                    : call.data().employee(parse(call.query("employee_id")));
            if (p == null || !canSee(p, me) || emp == null) {
                return Call.refuse("Project not found");
            }
            JsonArray tasks = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("employee_id").getAsInt() != id(emp)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(id(t)));
                for (String f : new String[] {"detail", "due_date", "status", "comment"}) {
                    o.addProperty(f, HrmData.str(t, f));
                }
                o.addProperty("show_submit_button", id(emp) == me && "NU".contains(HrmData.str(t, "status")));
                tasks.add(o);
            }
            JsonObject employee = new JsonObject();
            employee.addProperty("employee_id", String.valueOf(id(emp)));
            employee.addProperty("name", name(emp));
            employee.addProperty("picture_profile", HrmData.str(emp, "picture_profile"));
            JsonObject o = new JsonObject();
            o.addProperty("id", id(p));
            o.addProperty("name", HrmData.str(p, "name"));
            o.addProperty("is_edit", isManager(p, me));
            o.add("employee", employee);
            o.add("project_task", tasks);
            return Call.ok("result_desc", "Project tasks", "data", o);
        });

        // E42
        s.post("project_task", call -> {
            JsonObject p = project(call.data(), call.field("project_id"));
            if (p == null || !isManager(p, id(call.user()))) {
                return Call.refuse("Only the project's manager can add tasks");
            }
            int emp = parse(call.field("employee_id"));
            if (!assigned(p, emp)) {
                return Call.refuse("The employee is not assigned to this project");
            }
            if (blank(call.field("detail")) || blank(call.field("due_date"))) {
                return Call.refuse("Detail and due date are required");
            }
            int next = 1;
            for (JsonElement e : call.data().section("projects")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tasks")) {
                    next = Math.max(next, id(t.getAsJsonObject()) + 1);
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", next);
            t.addProperty("employee_id", emp);
            t.addProperty("detail", call.field("detail"));
            String due = call.field("due_date");
            t.addProperty("due_date", due.length() == 10 ? due + " 00:00:00" : due);
            t.addProperty("status", "N");
            t.addProperty("comment", call.field("comment") == null ? "" : call.field("comment"));
            t.addProperty("changed", nextChange(call.data()));
            p.getAsJsonArray("tasks").add(t);
            return done("Task added");
        });

        // E43: the assignee submits (P); the manager sets any status, with a comment when sending back.
        s.post("project_task/*", call -> {
            int me = id(call.user());
            int taskId = parse(call.id());
            for (JsonElement e : call.data().section("projects")) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement te : p.getAsJsonArray("tasks")) {
                    JsonObject t = te.getAsJsonObject();
                    if (id(t) != taskId) {
                        continue;
                    }
                    String status = call.field("status");
                    if (status == null || status.length() != 1 || !"NPUC".contains(status)) {
                        return Call.refuse("Unknown status");
                    }
                    boolean manager = isManager(p, me);
                    if (!manager && !(t.get("employee_id").getAsInt() == me && status.equals("P"))) {
                        return Call.refuse("Not allowed to set this status");
                    }
                    t.addProperty("status", status);
                    if (call.field("comment") != null) {
                        t.addProperty("comment", call.field("comment"));
                    }
                    t.addProperty("changed", nextChange(call.data()));
                    return done("Task saved");
                }
            }
            return Call.refuse("Task not found");
        });
    }

    /** Sets name, detail, due date, status, assignees and (when sent) pictures from an E37/E39 form; a reason if refused. */
    private static String write(Call call, JsonObject p) {
        JsonArray assign = new JsonArray();
        for (String a : call.fields("project_assign")) {
            int emp = parse(a);
            if (call.data().employee(emp) == null) {
                return "Unknown employee " + a;
            }
            assign.add(emp);
        }
        for (String f : new String[] {"name", "detail", "due_date", "status"}) {
            if (call.field(f) != null) {
                p.addProperty(f, call.field(f));
            }
        }
        p.add("assign", assign);
        List<String> urls = call.files("project_picture");
        if (!urls.isEmpty()) {
            JsonArray pictures = new JsonArray();
            urls.forEach(pictures::add);
            p.add("pictures", pictures);
        }
        return null;
    }

    private static JsonArray assignees(HrmData d, JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("assign")) {
            JsonObject emp = d.employee(a.getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("employee_id", a.getAsString());
            o.addProperty("picture_profile", HrmData.str(emp, "picture_profile"));
            o.addProperty("last_status", lastStatus(d, p, a.getAsInt()));
            out.add(o);
        }
        return out;
    }

    /** The status of the employee's most recently changed task (in project p, or in all when p is null); "" if none. */
    private static String lastStatus(HrmData d, JsonObject p, int emp) {
        String status = "";
        int latest = -1;
        for (JsonElement e : p == null ? d.section("projects") : Arrays.asList((JsonElement) p)) {
            for (JsonElement te : e.getAsJsonObject().getAsJsonArray("tasks")) {
                JsonObject t = te.getAsJsonObject();
                if (t.get("employee_id").getAsInt() == emp && t.get("changed").getAsInt() > latest) {
                    latest = t.get("changed").getAsInt();
                    status = HrmData.str(t, "status");
                }
            }
        }
        return status;
    }

    private static int nextChange(HrmData d) {
        int next = 1;
        for (JsonElement e : d.section("projects")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tasks")) {
                next = Math.max(next, t.getAsJsonObject().get("changed").getAsInt() + 1);
            }
        }
        return next;
    }

    private static JsonObject project(HrmData d, String id) {
        int wanted = parse(id);
        for (JsonElement e : d.section("projects")) {
            if (id(e.getAsJsonObject()) == wanted) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isManager(JsonObject p, int emp) {
        return p.get("created_by").getAsInt() == emp;
    }

    private static boolean assigned(JsonObject p, int emp) {
        for (JsonElement a : p.getAsJsonArray("assign")) {
            if (a.getAsInt() == emp) {
                return true;
            }
        }
        return false;
    }

    private static boolean canSee(JsonObject p, int emp) {
        return isManager(p, emp) || assigned(p, emp);
    }

    private static Object done(String message) {
        return Call.ok("result_code", "000", "result_desc", message, "message", message);
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static String name(JsonObject emp) {
        return (HrmData.str(emp, "firstname") + " " + HrmData.str(emp, "lastname")).trim();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

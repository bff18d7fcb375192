// Stand-in for the app's HRM backend, which can't be had: the to-do list (E28-E34), the caller's own
// to-dos and, for a leader, those of the employees whose leader_id is the leader.
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TodoApi {
    private TodoApi() {
    }

    static void register(HrmServer s) {
        // E28
        s.post("todolist_create", call -> {
            String bad = check(call);
            if (bad != null) {
                return Call.refuse(bad);
            }
            JsonArray todos = call.data().section("todos");
            int id = 1;
            for (JsonElement e : todos) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("employee_id", call.user().get("id").getAsInt());
            todos.add(t);
            fill(t, call);
            return done("Saved");
        });

        // E29, E30
        s.get("todolist_get", call -> list(call, call.user().get("id").getAsInt()));

        // E34: only for an employee the caller leads.
        s.get("todolist_get_under_employee", call -> {
            int empId = parseInt(call.query("employee_id"));
            if (!leads(call, empId)) {
                return empty(Call.refuse("Not your subordinate"));
            }
            return list(call, empId);
        });

        // E31: the caller's own to-do, or one of an employee the caller leads.
        s.get("todolist_show/*", call -> {
            JsonObject t = find(call);
            if (t == null || !(isOwn(call, t) || leads(call, t.get("employee_id").getAsInt()))) {
                return Call.refuse("To-do not found");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", t.get("id").getAsInt());
            for (String f : new String[] {"name", "detail", "date", "time"}) {
                d.addProperty(f, HrmData.str(t, f));
            }
            return Call.ok("data", d);
        });

        // E32: the caller's own to-do only.
        s.post("todolist_update/*", call -> {
            JsonObject t = find(call);
            if (t == null || !isOwn(call, t)) {
                return Call.refuse("To-do not found");
            }
            String bad = check(call);
            if (bad != null) {
                return Call.refuse(bad);
            }
            fill(t, call);
            return done("Updated");
        });

        // E33: the caller's own to-do only.
        s.post("todolist_delete/*", call -> {
            JsonObject t = find(call);
            if (t == null || !isOwn(call, t)) {
                return Call.refuse("To-do not found");
            }
            call.data().section("todos").remove(t);
            return done("Deleted");
        });
    }

    /** ?date=yyyy-MM-dd: that day's to-dos {id, name, detail, time} by time; ?month=yyyy-MM: {date, name} of the month. */
    private static Map<String, Object> list(Call call, int empId) {
        String date = call.query("date");
        String month = call.query("month");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : call.data().section("todos")) {
            JsonObject t = e.getAsJsonObject();
            String day = HrmData.str(t, "date");
            if (t.get("employee_id").getAsInt() == empId
                    && (date != null ? day.equals(date) : month != null && day.startsWith(month + "-"))) {
                mine.add(t);
            }
        }
        if (date == null && month == null) {
            return empty(Call.refuse("date or month is required"));
        }
        mine.sort(Comparator.comparing((JsonObject t) -> HrmData.str(t, "date")).thenComparing(t -> HrmData.str(t, "time")));
        JsonArray data = new JsonArray();
        for (JsonObject t : mine) {
            JsonObject row = new JsonObject();
            if (date != null) {
                row.addProperty("id", t.get("id").getAsInt());
                row.addProperty("name", HrmData.str(t, "name"));
                row.addProperty("detail", HrmData.str(t, "detail"));
                row.addProperty("time", HrmData.str(t, "time"));
            } else {
                row.addProperty("date", HrmData.str(t, "date"));
                row.addProperty("name", HrmData.str(t, "name"));
            }
            data.add(row);
        }
        return Call.ok("data", data);
    }

    /** The reason to refuse the body of E28/E32, or null: a name, a yyyy-MM-dd date and an H:m[:s] time are needed. */
    private static String check(Call call) {
        if (call.field("name") == null || call.field("name").isEmpty()) {
            return "Please enter a name";
        }
        try {
            LocalDate.parse(String.valueOf(call.field("date")));
        } catch (DateTimeParseException e) {
            return "Please choose a date";
        }
        return time(call.field("time")) == null ? "Please choose a time" : null;
    }

    private static void fill(JsonObject t, Call call) {
        t.addProperty("name", call.field("name"));
        t.addProperty("detail", call.field("detail") == null ? "" : call.field("detail"));
        t.addProperty("date", call.field("date"));
        t.addProperty("time", time(call.field("time")));
    }

    /** "9:5" or "09:05:00" as "09:05:00"; null if it is no time of day. */
    static String time(String s) {
        if (s == null || !s.trim().matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?")) {
            return null;
        }
        String[] p = s.trim().split(":");
        int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), sec = p.length > 2 ? Integer.parseInt(p[2]) : 0;
        return h > 23 || m > 59 || sec > 59 ? null : String.format("%02d:%02d:%02d", h, m, sec);
    }

    private static JsonObject find(Call call) {
        int id = parseInt(call.id());
        for (JsonElement e : call.data().section("todos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isOwn(Call call, JsonObject t) {
        return t.get("employee_id").getAsInt() == call.user().get("id").getAsInt();
    }

    private static boolean leads(Call call, int empId) {
        JsonObject emp = call.data().employee(empId);
        return emp != null && emp.get("leader_id").getAsInt() == call.user().get("id").getAsInt();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A refusal with an empty list, so that the list screens show no rows. */
    private static Map<String, Object> empty(Map<String, Object> refusal) {
        refusal.put("data", new JsonArray());
        return refusal;
    }

    private static Map<String, Object> done(String message) {
        return Call.ok("result_desc", message, "result_code", "000");
    }
}

// Stand-in for the app's HRM backend, which can't be had: leave types, requests with pictures, the
// balance and history (E9-E11, E13, E14), their approval by the leader (E12, E15-E17) and the
// employee's monthly confirmation of stamps and leaves (E7, E8).
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LeaveApi {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int DAY_MINUTES = 8 * 60; // a working day, the unit of the balance's "d"
    private static final String PENDING = "P";

    private LeaveApi() {
    }

    static void register(HrmServer s) {
        // E9
        s.get("leave_type", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : call.data().section("leave_types")) {
                JsonObject t = new JsonObject();
                t.add("id", e.getAsJsonObject().get("id"));
                t.addProperty("leave_name", HrmData.str(e.getAsJsonObject(), "leave_name"));
                types.add(t);
            }
            return Call.ok("message", "Leave types", "result_code", "000", "data", types);
        });

        // E10
        s.get("leave_duration", call -> {
            JsonArray durations = new JsonArray();
            for (JsonElement e : call.data().section("leave_durations")) {
                JsonObject d = new JsonObject();
                for (String f : new String[] {"duration_name", "duration_start", "duration_end"}) {
                    d.addProperty(f, HrmData.str(e.getAsJsonObject(), f));
                }
                d.add("id", e.getAsJsonObject().get("id"));
                durations.add(d);
            }
            return Call.ok("message", "Leave durations", "result_code", "000", "data", durations);
        });

        // E11 (multipart) and E12 (JSON) share the path.
        s.post("leave", call -> call.isMultipart() ? request(call) : decide(call));

        // E13: per leave type, the days it allows, the approved leave taken and what is left.
        s.get("leave_report", call -> {
            int userId = call.user().get("id").getAsInt();
            JsonArray report = new JsonArray();
            for (JsonElement e : call.data().section("leave_types")) {
                JsonObject type = e.getAsJsonObject();
                int amount = type.get("days").getAsInt() * DAY_MINUTES;
                int leaved = used(call.data(), userId, type.get("id").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("leave_name", HrmData.str(type, "leave_name"));
                row.addProperty("leave_detail", HrmData.str(type, "leave_detail"));
                row.add("amount", dhm(amount));
                row.add("leaved", dhm(leaved));
                row.add("balance", dhm(amount - leaved));
                report.add(row);
            }
            return Call.ok("message", "Leave report", "data", report);
        });

        // E14: the caller's requests, newest first.
        s.get("leave_employee", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : requestsOf(call.data(), call.user().get("id").getAsInt())) {
                list.add(item(call.data(), r));
            }
            return Call.ok("message", "Leave history", "result_code", "000", "data", list);
        });
    }

    static void registerApproval(HrmServer s) {
        // E15-E17: requests of the employees the caller approves, by their result.
        String[][] tabs = {{"new", PENDING}, {"approved", "T"}, {"not", "F"}};
        for (String[] tab : tabs) {
            s.get("leave_approver/" + tab[0], call -> {
                JsonArray list = new JsonArray();
                for (JsonElement e : call.data().section("leave_requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (HrmData.str(r, "leave_result").equals(tab[1]) && approves(call.data(), call.user(), r)) {
                        list.add(approverItem(call.data(), r));
                    }
                }
                return Call.ok("message", "Leave requests", "result_code", "000", "data", list);
            });
        }

        // E7: this month's stamps and leaves of the caller, and whether the caller has answered for it.
        s.get("report_registration_leave", call -> {
            int userId = call.user().get("id").getAsInt();
            YearMonth month = YearMonth.now();
            JsonArray leaves = new JsonArray();
            for (JsonObject r : requestsOf(call.data(), userId)) {
                if (HrmData.str(r, "start_date").startsWith(month.toString())
                        || HrmData.str(r, "end_date").startsWith(month.toString())) {
                    leaves.add(item(call.data(), r));
                }
            }
            JsonArray stamps = new JsonArray();
            for (JsonElement e : call.data().section("registrations")) {
                JsonObject stamp = e.getAsJsonObject();
                if (stamp.get("employee_id").getAsInt() == userId && HrmData.str(stamp, "date").startsWith(month.toString())) {
                    stamps.add(registrationItem(stamp));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("month", month.toString());
            data.addProperty("confirm_status", confirmOf(call.data(), userId, month) != null);
            data.add("leave_list", leaves);
            data.add("registration_list", stamps);
            return Call.ok("message", "Monthly report", "result_code", "000", "data", data);
        });

        // E8: records the caller's answer ("T" confirm, "F" reject) for the month.
        s.post("confirm", call -> {
            YearMonth month;
            try {
                month = YearMonth.of(Integer.parseInt(call.field("year")), Integer.parseInt(call.field("month")));
            } catch (RuntimeException e) {
                return Call.refuse("The month is missing");
            }
            String status = call.field("status");
            if (!"T".equals(status) && !"F".equals(status)) {
                return Call.refuse("The answer must be T or F");
            }
            int userId = call.user().get("id").getAsInt();
            JsonObject confirm = confirmOf(call.data(), userId, month);
            if (confirm == null) {
                confirm = new JsonObject();
                confirm.addProperty("employee_id", userId);
                confirm.addProperty("month", month.toString());
                call.data().section("leave_confirms").add(confirm);
            }
            confirm.addProperty("status", status);
            return Call.ok("message", status.equals("T") ? "The month is confirmed" : "The month is rejected");
        });
    }

    /** E11: a new pending request of the caller, with its pictures stored and served under URLs. */
    private static Object request(Call call) {
        HrmData d = call.data();
        JsonObject type = byId(d.section("leave_types"), call.field("leave_type_id"));
        JsonObject duration = byId(d.section("leave_durations"), call.field("leave_duration_id"));
        if (type == null || duration == null) {
            return Call.refuse("Unknown leave type or duration");
        }
        String start = call.field("start_date");
        String end = call.field("end_date") == null || call.field("end_date").isEmpty() ? start : call.field("end_date");
        try {
            if (LocalDateTime.parse(end, STAMP).isBefore(LocalDateTime.parse(start, STAMP))) {
                return Call.refuse("The leave ends before it starts");
            }
        } catch (RuntimeException e) {
            return Call.refuse("The start or end date is not valid");
        }
        JsonArray pictures = new JsonArray();
        call.files("picture").forEach(pictures::add);
        JsonArray requests = d.section("leave_requests");
        int id = 1;
        for (JsonElement e : requests) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.add("employee_id", call.user().get("id"));
        r.add("leave_type_id", type.get("id"));
        r.add("leave_duration_id", duration.get("id"));
        r.addProperty("start_date", start);
        r.addProperty("end_date", end);
        r.addProperty("remark", call.field("remark") == null ? "" : call.field("remark"));
        r.add("leave_picture", pictures);
        r.addProperty("leave_result", PENDING);
        r.addProperty("created_at", LocalDateTime.now().withNano(0).format(STAMP));
        requests.add(r);
        return Call.ok("message", "The leave request is sent", "result_code", "000");
    }

    /** E12: the approver's decision on a pending request of an employee they approve. */
    private static Object decide(Call call) {
        JsonObject r = byId(call.data().section("leave_requests"), call.field("id"));
        String result = call.field("leave_result");
        if (r == null || !approves(call.data(), call.user(), r)) {
            return Call.refuse("No such leave request to approve");
        }
        if (!"T".equals(result) && !"F".equals(result)) {
            return Call.refuse("The decision must be T or F");
        }
        if (!HrmData.str(r, "leave_result").equals(PENDING)) {
            return Call.refuse("The leave request is already decided");
        }
        r.addProperty("leave_result", result);
        return Call.ok("message", result.equals("T") ? "Approved" : "Not approved", "result_code", "000");
    }

    /** Whether an employee the user approves has a pending request (E2's leave_status). */
    static boolean hasPending(HrmData d, JsonObject user) {
        for (JsonElement e : d.section("leave_requests")) {
            if (HrmData.str(e.getAsJsonObject(), "leave_result").equals(PENDING) && approves(d, user, e.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    /** An approver ("T") approves the requests of the employees they lead. */
    private static boolean approves(HrmData d, JsonObject user, JsonObject request) {
        JsonObject requester = d.employee(request.get("employee_id").getAsInt());
        return HrmData.str(user, "approver").equalsIgnoreCase("T") && requester != null
                && requester.get("leader_id").getAsInt() == user.get("id").getAsInt();
    }

    private static List<JsonObject> requestsOf(HrmData d, int employeeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.section("leave_requests")) {
            if (e.getAsJsonObject().get("employee_id").getAsInt() == employeeId) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Minutes of approved leave of that type: the duration's minutes a day times the days it spans. */
    private static int used(HrmData d, int employeeId, int typeId) {
        int minutes = 0;
        for (JsonObject r : requestsOf(d, employeeId)) {
            if (r.get("leave_type_id").getAsInt() == typeId && HrmData.str(r, "leave_result").equals("T")) {
                minutes += minutesOf(d, r);
            }
        }
        return minutes;
    }

    private static int minutesOf(HrmData d, JsonObject r) {
        JsonObject duration = byId(d.section("leave_durations"), HrmData.str(r, "leave_duration_id"));
        long days = ChronoUnit.DAYS.between(LocalDateTime.parse(HrmData.str(r, "start_date"), STAMP).toLocalDate(),
                LocalDateTime.parse(HrmData.str(r, "end_date"), STAMP).toLocalDate()) + 1;
        return (int) days * (duration == null ? DAY_MINUTES : duration.get("minutes").getAsInt());
    }

    /** {d, h, m} of working days of DAY_MINUTES. */
    private static JsonObject dhm(int minutes) {
        JsonObject o = new JsonObject();
        o.addProperty("d", String.valueOf(minutes / DAY_MINUTES));
        o.addProperty("h", String.valueOf(minutes % DAY_MINUTES / 60));
        o.addProperty("m", String.valueOf(minutes % 60));
        return o;
    }

    /** LeaveItem of E7 and E14. */
    private static JsonObject item(HrmData d, JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("leave_name", HrmData.str(byId(d.section("leave_types"), HrmData.str(r, "leave_type_id")), "leave_name"));
        o.addProperty("duration_name", HrmData.str(byId(d.section("leave_durations"), HrmData.str(r, "leave_duration_id")), "duration_name"));
        for (String f : new String[] {"start_date", "end_date", "remark", "leave_result", "created_at"}) {
            o.addProperty(f, HrmData.str(r, f));
        }
        o.add("leave_picture", r.has("leave_picture") ? r.get("leave_picture") : new JsonArray());
        return o;
    }

    /** Item of E15-E17: the request with its requester and what is left of that leave type. */
    private static JsonObject approverItem(HrmData d, JsonObject r) {
        JsonObject emp = d.employee(r.get("employee_id").getAsInt());
        JsonObject type = byId(d.section("leave_types"), HrmData.str(r, "leave_type_id"));
        JsonObject balance = dhm(type.get("days").getAsInt() * DAY_MINUTES
                - used(d, emp.get("id").getAsInt(), type.get("id").getAsInt()));
        JsonObject o = item(d, r);
        o.remove("leave_result");
        o.remove("created_at");
        o.add("id", r.get("id"));
        o.addProperty("employee_name", HrmData.str(emp, "firstname") + " " + HrmData.str(emp, "lastname"));
        o.addProperty("lname", HrmData.str(emp, "levelname"));
        o.addProperty("gname", HrmData.str(emp, "groupsname"));
        o.addProperty("employee_img", HrmData.str(emp, "picture_profile"));
        o.addProperty("picture", HrmData.str(emp, "employee_level_picture"));
        o.addProperty("balance_string", HrmData.str(balance, "d") + " วัน " + HrmData.str(balance, "h") + ":"
                + HrmData.str(balance, "m") + " ชม.");
        return o;
    }

    /** A stamp of E7: as E6 shows it, with the time between in and out as hours and minutes. */
    private static JsonObject registrationItem(JsonObject stamp) {
        String in = HrmData.str(stamp, "in_time");
        String out = HrmData.str(stamp, "out_time");
        long worked = in.isEmpty() || out.isEmpty() ? 0 : Duration.between(LocalTime.parse(in), LocalTime.parse(out)).toMinutes();
        JsonObject o = new JsonObject();
        o.addProperty("date_th", LocalDate.parse(HrmData.str(stamp, "date")).getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("th")));
        o.addProperty("in_date", HrmData.str(stamp, "date"));
        for (String f : new String[] {"in_time", "out_time", "status"}) {
            o.addProperty(f, HrmData.str(stamp, f));
        }
        o.addProperty("hr", String.valueOf(worked / 60));
        o.addProperty("m", String.valueOf(worked % 60));
        return o;
    }

    static JsonObject confirmOf(HrmData d, int employeeId, YearMonth month) {
        return d.entryOf("leave_confirms", employeeId, "month", month.toString());
    }

    /** The element of the array whose "id" is id (a number as text), or null. */
    private static JsonObject byId(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (HrmData.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

// Stand-in for the app's HRM backend, which can't be had: login and the caller's profile (E1-E4).
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;

final class AuthApi {
    private AuthApi() {
    }

    static void register(HrmServer s) {
        // E1: the token stands for the employee whose email and current password match.
        s.open("POST", "login", call -> {
            JsonObject emp = call.data().byEmail(call.field("email"));
            if (emp == null || !HrmData.str(emp, "password").equals(call.field("password"))) {
                return Call.refuse("Email or password is incorrect");
            }
            return Call.ok("token", call.data().issueToken(emp), "message", "Login successful");
        });

        // E2
        s.get("personal_details", call -> {
            JsonObject u = call.user();
            int id = u.get("id").getAsInt();
            JsonObject personal = new JsonObject();
            personal.addProperty("leader_id", u.get("leader_id").getAsInt());
            for (String f : new String[] {"firstname", "lastname", "approver", "branchlatitude", "branchlongitude",
                    "branchdistance", "levelname", "groupsname", "branch_name", "picture_profile", "employee_level_picture"}) {
                personal.addProperty(f, HrmData.str(u, f));
            }
            JsonObject seedGrade = u.has("grade") ? u.getAsJsonObject("grade") : new JsonObject();
            JsonArray types = new JsonArray();
            if (seedGrade.has("evaluation_type")) {
                for (JsonElement t : seedGrade.getAsJsonArray("evaluation_type")) {
                    JsonObject score = new JsonObject();
                    score.addProperty("score", HrmData.str(t.getAsJsonObject(), "score"));
                    types.add(score);
                }
            }
            JsonObject grade = new JsonObject();
            grade.add("evaluation_type", types);
            grade.addProperty("total_rate", HrmData.str(seedGrade, "total_rate"));
            grade.addProperty("has_under", !call.data().underlings(id).isEmpty());
            return Call.ok("message", "Personal details", "leave_status", LeaveApi.hasPending(call.data(), u), "personal", personal,
                    "grade", grade, "registration_today", registrationToday(call.data(), id));
        });

        // E3
        s.get("jobdescription", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("job_description", HrmData.str(call.user(), "job_description"));
            return Call.ok("message", "Job description", "data", data);
        });

        // E4
        s.get("employee_level", call -> {
            JsonArray levels = new JsonArray();
            for (JsonElement e : call.data().section("employee_levels")) {
                JsonObject level = new JsonObject();
                level.addProperty("name", HrmData.str(e.getAsJsonObject(), "name"));
                level.addProperty("picture", HrmData.str(e.getAsJsonObject(), "picture"));
                levels.add(level);
            }
            return Call.ok("message", "Employee levels", "result_code", "000", "data", levels);
        });
    }

    /** Today's stamp of the employee from the "registrations" section: {in_time, out_time}, "" where none. */
    static JsonObject registrationToday(HrmData d, int empId) {
        JsonObject stamp = TimeStampApi.stampOf(d, empId, LocalDate.now());
        JsonObject r = new JsonObject();
        r.addProperty("in_time", HrmData.str(stamp, "in_time"));
        r.addProperty("out_time", HrmData.str(stamp, "out_time"));
        return r;
    }
}

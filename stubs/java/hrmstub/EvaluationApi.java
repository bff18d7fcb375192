// Stand-in for the app's HRM backend, which can't be had: evaluations (E18, E19), subordinates'
// score history (E21) and the subordinates (E22). The "evaluations" section holds the rounds, each
// with its scores {evaluator_id, employee_target_id, evaluation_type_id, score, reason}; the round
// with "active": true is the one open for rating.
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class EvaluationApi {
    /** Evaluation type ids, in the app's order: 1 JOB, 2 KPI, 3 Attitude. */
    static final int TYPES = 3;
    static final int ATTITUDE = 3;

    private EvaluationApi() {
    }

    static void register(HrmServer s) {
        // E18: the employees the caller rates in the open round.
        s.get("get_evaluation", call -> {
            JsonObject round = activeRound(call.data());
            int me = call.user().get("id").getAsInt();
            JsonArray data = new JsonArray();
            for (JsonObject target : targets(call.data(), me)) {
                int id = target.get("id").getAsInt();
                JsonObject row = person(target);
                row.addProperty("department", HrmData.str(target, "department"));
                JsonArray abilities = new JsonArray();
                for (int type = 1; type <= TYPES; type++) {
                    JsonObject given = scoreOf(round, me, id, type);
                    JsonObject ability = new JsonObject();
                    ability.addProperty("is_show", shown(me, target, type));
                    ability.addProperty("score", given == null ? "" : HrmData.str(given, "score"));
                    ability.addProperty("evaluation_status", given != null);
                    ability.addProperty("evaluation_type_id", String.valueOf(type));
                    ability.addProperty("employee_target_id", String.valueOf(id));
                    abilities.add(ability);
                }
                row.addProperty("evaluation_completed", completed(round, me, target));
                row.add("evaluation_ability", abilities);
                data.add(row);
            }
            return Call.ok("result_desc", "Evaluation", "evaluation_active", round != null,
                    "notice", round == null ? "" : HrmData.str(round, "notice"), "data", data);
        });

        // E19: [{evaluation_type_id, employee_target_id, score, reason}]; abilities already rated are
        // sent again with score 0 and are left as they are.
        s.post("post_evaluation", call -> {
            JsonObject round = activeRound(call.data());
            if (round == null) {
                return Call.refuse("No evaluation is open");
            }
            if (call.body() == null || !call.body().isJsonArray()) {
                return Call.refuse("Send the scores as a JSON array");
            }
            int me = call.user().get("id").getAsInt();
            List<JsonObject> fresh = new ArrayList<>();
            for (JsonElement e : call.body().getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                int type, targetId, score;
                try {
                    type = Integer.parseInt(HrmData.str(entry, "evaluation_type_id"));
                    targetId = Integer.parseInt(HrmData.str(entry, "employee_target_id"));
                    score = Integer.parseInt(HrmData.str(entry, "score"));
                } catch (NumberFormatException ex) {
                    return Call.refuse("Each score needs evaluation_type_id, employee_target_id and score");
                }
                JsonObject target = call.data().employee(targetId);
                if (target == null || !targets(call.data(), me).contains(target) || !shown(me, target, type)) {
                    return Call.refuse("You do not rate this ability of employee " + targetId);
                }
                if (scoreOf(round, me, targetId, type) != null) {
                    continue;
                }
                if (score < 1 || score > 5) {
                    return Call.refuse("A score runs from 1 to 5");
                }
                JsonObject given = new JsonObject();
                given.addProperty("evaluator_id", me);
                given.addProperty("employee_target_id", targetId);
                given.addProperty("evaluation_type_id", type);
                given.addProperty("score", score);
                given.addProperty("reason", HrmData.str(entry, "reason"));
                fresh.add(given);
            }
            if (fresh.isEmpty()) {
                return Call.refuse("These abilities are already evaluated");
            }
            Set<Integer> rated = new LinkedHashSet<>();
            for (JsonObject given : fresh) {
                round.getAsJsonArray("scores").add(given);
                rated.add(given.get("employee_target_id").getAsInt());
            }
            for (int targetId : rated) {
                updateGrade(call.data(), round, call.data().employee(targetId));
            }
            return Call.ok("result_desc", "Evaluation saved");
        });

        // E21: a subordinate's (direct or further down) score history.
        s.get("get_score_history/*", call -> {
            JsonObject target;
            try {
                target = call.data().employee(Integer.parseInt(call.id()));
            } catch (NumberFormatException e) {
                target = null;
            }
            if (target == null || !leads(call.data(), call.user().get("id").getAsInt(), target)) {
                return Call.refuse("Not one of your subordinates");
            }
            return Call.ok("result_desc", "Score history", "data", history(call.data(), target.get("id").getAsInt()));
        });

        // E22: the caller's direct subordinates with their grades.
        s.get("get_under", call -> {
            JsonObject round = activeRound(call.data());
            int me = call.user().get("id").getAsInt();
            JsonArray data = new JsonArray();
            for (JsonObject under : call.data().underlings(me)) {
                JsonObject row = person(under);
                row.addProperty("job_description", HrmData.str(under, "job_description"));
                row.addProperty("evaluation_completed", completed(round, me, under));
                JsonObject grade = new JsonObject();
                grade.addProperty("total_rate", under.has("grade") ? HrmData.str(under.getAsJsonObject("grade"), "total_rate") : "");
                JsonArray types = new JsonArray();
                for (int type = 1; type <= TYPES; type++) {
                    JsonObject score = new JsonObject();
                    score.addProperty("score", gradeScore(under, type));
                    types.add(score);
                }
                grade.add("evaluation_type", types);
                row.add("grade", grade);
                data.add(row);
            }
            return Call.ok("result_desc", "Subordinates", "data", data);
        });
    }

    /** The rounds in which the employee was scored, oldest first: {evaluation_name, date, evaluation_total_rate, evaluation_history}. */
    static JsonArray history(HrmData d, int empId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.section("evaluations")) {
            JsonObject round = e.getAsJsonObject();
            Double[] avg = averages(round, empId);
            if (avg[0] == null && avg[1] == null && avg[2] == null) {
                continue;
            }
            JsonArray scores = new JsonArray();
            double sum = 0;
            int n = 0;
            for (Double a : avg) {
                JsonObject score = new JsonObject();
                score.addProperty("score", a == null ? "" : String.valueOf(Math.round(a)));
                scores.add(score);
                if (a != null) {
                    sum += a;
                    n++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("evaluation_name", HrmData.str(round, "name"));
            row.addProperty("date", HrmData.str(round, "date"));
            row.addProperty("evaluation_total_rate", letter(sum / n));
            row.add("evaluation_history", scores);
            out.add(row);
        }
        return out;
    }

    /** 5 A, 4 B, 3 C, 2 D, 1 E, for the rounded average. */
    static String letter(double average) {
        return String.valueOf("EDCBA".charAt((int) Math.max(1, Math.min(5, Math.round(average))) - 1));
    }

    private static JsonObject activeRound(HrmData d) {
        for (JsonElement e : d.section("evaluations")) {
            if (e.getAsJsonObject().has("active") && e.getAsJsonObject().get("active").getAsBoolean()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whom the evaluator rates: the direct subordinates, then the colleagues under the same leader. */
    private static List<JsonObject> targets(HrmData d, int evaluator) {
        List<JsonObject> out = new ArrayList<>(d.underlings(evaluator));
        int leader = d.employee(evaluator).get("leader_id").getAsInt();
        if (leader != 0) {
            for (JsonObject colleague : d.underlings(leader)) {
                if (colleague.get("id").getAsInt() != evaluator) {
                    out.add(colleague);
                }
            }
        }
        return out;
    }

    /** A leader rates every ability of a subordinate; a colleague rates the attitude only. */
    private static boolean shown(int evaluator, JsonObject target, int type) {
        return type >= 1 && type <= TYPES
                && (target.get("leader_id").getAsInt() == evaluator || type == ATTITUDE);
    }

    /** Whether the evaluator has rated every ability shown to them of this target in the round. */
    private static boolean completed(JsonObject round, int evaluator, JsonObject target) {
        if (round == null) {
            return false;
        }
        for (int type = 1; type <= TYPES; type++) {
            if (shown(evaluator, target, type) && scoreOf(round, evaluator, target.get("id").getAsInt(), type) == null) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject scoreOf(JsonObject round, int evaluator, int target, int type) {
        if (round == null) {
            return null;
        }
        for (JsonElement e : round.getAsJsonArray("scores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("evaluator_id").getAsInt() == evaluator && s.get("employee_target_id").getAsInt() == target
                    && s.get("evaluation_type_id").getAsInt() == type) {
                return s;
            }
        }
        return null;
    }

    /** The target's average score per type in the round (null where none was given). */
    private static Double[] averages(JsonObject round, int target) {
        double[] sum = new double[TYPES];
        int[] n = new int[TYPES];
        for (JsonElement e : round.getAsJsonArray("scores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("employee_target_id").getAsInt() == target) {
                int t = s.get("evaluation_type_id").getAsInt() - 1;
                sum[t] += s.get("score").getAsInt();
                n[t]++;
            }
        }
        Double[] avg = new Double[TYPES];
        for (int t = 0; t < TYPES; t++) {
            avg[t] = n[t] == 0 ? null : sum[t] / n[t];
        }
        return avg;
    }

    /** The grade becomes the round's average per type (the old score where the round has none yet). */
    private static void updateGrade(HrmData d, JsonObject round, JsonObject target) {
        Double[] avg = averages(round, target.get("id").getAsInt());
        JsonArray types = new JsonArray();
        double sum = 0;
        for (int type = 1; type <= TYPES; type++) {
            String old = gradeScore(target, type);
            long score = avg[type - 1] != null ? Math.round(avg[type - 1]) : old.isEmpty() ? 0 : Long.parseLong(old);
            JsonObject t = new JsonObject();
            t.addProperty("score", String.valueOf(score));
            types.add(t);
            sum += score;
        }
        JsonObject grade = new JsonObject();
        grade.addProperty("total_rate", letter(sum / TYPES));
        grade.add("evaluation_type", types);
        target.add("grade", grade);
    }

    /** The score of that type in the employee's grade, "" if none. */
    private static String gradeScore(JsonObject emp, int type) {
        JsonObject grade = emp.has("grade") ? emp.getAsJsonObject("grade") : new JsonObject();
        JsonArray types = grade.has("evaluation_type") ? grade.getAsJsonArray("evaluation_type") : new JsonArray();
        return types.size() >= type ? HrmData.str(types.get(type - 1).getAsJsonObject(), "score") : "";
    }

    /** Whether the employee is below the leader in the organisation. */
    private static boolean leads(HrmData d, int leader, JsonObject emp) {
        for (int up = emp.get("leader_id").getAsInt(), hops = 0; up != 0 && hops < 100; hops++) {
            if (up == leader) {
                return true;
            }
            JsonObject boss = d.employee(up);
            up = boss == null ? 0 : boss.get("leader_id").getAsInt();
        }
        return false;
    }

    /** The fields both lists share: id, names, job, branch and pictures. */
    private static JsonObject person(JsonObject emp) {
        JsonObject row = new JsonObject();
        row.addProperty("id", emp.get("id").getAsInt());
        row.addProperty("fullname", HrmData.str(emp, "firstname") + " " + HrmData.str(emp, "lastname"));
        for (String f : new String[] {"firstname", "lastname", "job", "branch_name", "picture_profile", "employee_level_picture"}) {
            row.addProperty(f, HrmData.str(emp, f));
        }
        return row;
    }
}

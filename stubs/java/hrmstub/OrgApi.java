// Stand-in for the app's HRM backend, which can't be had: the org chart (E23, E24), news (E25, E26)
// and the change of password (E27).
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OrgApi {
    private OrgApi() {
    }

    /** E23, E24: charts built from the employees' leader_id relations. */
    static void register(HrmServer s) {
        // E23: the chart around employee_id; an id that names no employee (e.g. the top's leader) gives the caller's own.
        s.post("structure_main", call -> {
            JsonObject main = null;
            try {
                main = call.data().employee(Integer.parseInt(call.field("employee_id")));
            } catch (NumberFormatException e) {
                // null or not a number: no such employee
            }
            return chart(call.data(), main != null ? main : call.user());
        });

        // E24: the chart of the employee at the top, the first whose leader is no employee.
        s.get("structure_top", call -> {
            for (JsonElement e : call.data().employees()) {
                if (call.data().employee(e.getAsJsonObject().get("leader_id").getAsInt()) == null) {
                    return chart(call.data(), e.getAsJsonObject());
                }
            }
            return Call.refuse("No organisation chart");
        });
    }

    /** E25-E27. */
    static void registerNews(HrmServer s) {
        // E25: the seeded news, newest first as seeded; each url is this server's E26 for it.
        s.get("news_list", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.data().section("news")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String f : new String[] {"name", "short_detail", "created_at", "picture"}) {
                    item.addProperty(f, HrmData.str(n, f));
                }
                item.addProperty("traffic_user", n.get("traffic_user").getAsInt());
                item.addProperty("url", call.server().root() + "api/news_detail/" + n.get("id").getAsInt());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return Call.ok("message", "News", "result_code", "000", "data", data);
        });

        // E26: one item; each opening counts a view.
        s.get("news_detail/*", call -> {
            for (JsonElement e : call.data().section("news")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("id").getAsString().equals(call.id())) {
                    n.addProperty("traffic_user", n.get("traffic_user").getAsInt() + 1);
                    JsonObject data = new JsonObject();
                    for (String f : new String[] {"name", "detail", "created_at", "picture"}) {
                        data.addProperty(f, HrmData.str(n, f));
                    }
                    return Call.ok("message", "News", "result_code", "000", "data", data);
                }
            }
            return Call.refuse("News not found");
        });

        // E27: the new password replaces the one login (E1) checks.
        s.post("change_password", call -> {
            JsonObject u = call.user();
            String next = call.field("new_password");
            if (!HrmData.str(u, "password").equals(call.field("current_password"))) {
                return Call.refuse("Current password is incorrect");
            }
            if (next == null || next.isEmpty() || !next.equals(call.field("confirm_password"))) {
                return Call.refuse("The new password is empty or does not match its confirmation");
            }
            u.addProperty("password", next);
            return Call.ok("message", "Password changed");
        });
    }

    /** {status, result_desc, chartData:[{mainNode, branchNode, has_additional_nodes, additionalNodes}]}. */
    private static Object chart(HrmData d, JsonObject main) {
        JsonObject mainNode = node(d, main);
        JsonObject leader = d.employee(main.get("leader_id").getAsInt());
        mainNode.addProperty("leader_id", leader == null ? "" : String.valueOf(leader.get("id").getAsInt()));
        JsonArray branch = new JsonArray();
        for (JsonObject e : d.underlings(main.get("id").getAsInt())) {
            branch.add(node(d, e));
        }
        JsonObject c = new JsonObject();
        c.add("mainNode", mainNode);
        c.add("branchNode", branch);
        c.addProperty("has_additional_nodes", false);
        c.add("additionalNodes", new JsonArray());
        JsonArray chartData = new JsonArray();
        chartData.add(c);
        return Call.ok("result_desc", "Organisation chart", "chartData", chartData);
    }

    private static JsonObject node(HrmData d, JsonObject e) {
        int id = e.get("id").getAsInt();
        JsonObject n = new JsonObject();
        n.addProperty("employee_id", String.valueOf(id));
        n.addProperty("has_underling", !d.underlings(id).isEmpty());
        n.addProperty("employee_firstname", HrmData.str(e, "firstname"));
        n.addProperty("employee_lastname", HrmData.str(e, "lastname"));
        n.addProperty("employee_position", HrmData.str(e, "job"));
        n.addProperty("branch_name", HrmData.str(e, "branch_name"));
        n.addProperty("employee_picture_profile", HrmData.str(e, "picture_profile"));
        n.addProperty("authority", HrmData.str(e, "authority"));
        n.add("job_description", e.get("job_description")); // null for an employee who has none
        return n;
    }
}

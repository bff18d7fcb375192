// Stand-in for the app's HRM backend, which can't be had: its data, seeded from /hrm-seed.json
// and kept in memory, with the tokens handed out at login.
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HrmData {
    private static final SecureRandom RANDOM = new SecureRandom();

    private JsonObject root;
    private final Map<String, Integer> tokens = new HashMap<>(); // token -> employee id

    HrmData() {
        reload();
    }

    /** Re-reads the seed and forgets all tokens. */
    synchronized void reload() {
        try (Reader r = new InputStreamReader(HrmData.class.getResourceAsStream("/hrm-seed.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /hrm-seed.json from the class path", e);
        }
        tokens.clear();
    }

    /** The whole data set (the seed as changed since). */
    public JsonObject root() {
        return root;
    }

    public JsonArray employees() {
        return section("employees");
    }

    /** The employee with that id, or null. */
    public JsonObject employee(int id) {
        for (JsonElement e : employees()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The employee with that email (case-insensitive), or null. */
    public JsonObject byEmail(String email) {
        for (JsonElement e : employees()) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new random token that stands for this employee until reset. */
    public synchronized String issueToken(JsonObject employee) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.put(token.toString(), employee.get("id").getAsInt());
        return token.toString();
    }

    /** The employee a token was issued to, or null. */
    public synchronized JsonObject userOf(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : employee(id);
    }

    /** The employees whose leader_id is leaderId. */
    public List<JsonObject> underlings(int leaderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : employees()) {
            if (e.getAsJsonObject().get("leader_id").getAsInt() == leaderId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The top-level array of that name, created empty if absent. */
    public JsonArray section(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first entry of that section with that employee_id whose field reads value, or null. */
    public JsonObject entryOf(String section, int employeeId, String field, String value) {
        for (JsonElement e : section(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("employee_id").getAsInt() == employeeId && str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The top-level object of that name, created empty if absent. */
    public JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** o[name] as a string; "" when absent or null (the app never gets a null string). */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}

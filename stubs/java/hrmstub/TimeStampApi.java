// Stand-in for the app's HRM backend, which can't be had: time stamps (E5, E6) and the caller's own
// score history (E20), kept in the "registrations" and "evaluations" sections.
package hrmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class TimeStampApi {
    /** A first stamp after this time of day is late. */
    static final LocalTime WORK_START = LocalTime.of(9, 0);
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    private TimeStampApi() {
    }

    static void register(HrmServer s) {
        // E5: the day's first stamp is the time in ("work_time"); each later one sets the time out.
        s.post("registration", call -> {
            String lat = call.field("latitude"), lon = call.field("longitude");
            try {
                Double.parseDouble(lat);
                Double.parseDouble(lon);
            } catch (NullPointerException | NumberFormatException e) {
                return Call.refuse("The location is missing");
            }
            String reason = call.field("reason") == null ? "" : call.field("reason");
            int id = call.user().get("id").getAsInt();
            String now = LocalTime.now().format(HH_MM);
            JsonObject stamp = stampOf(call.data(), id, LocalDate.now());
            if (stamp == null) {
                stamp = new JsonObject();
                stamp.addProperty("employee_id", id);
                stamp.addProperty("date", LocalDate.now().toString());
                stamp.addProperty("in_time", now);
                stamp.addProperty("out_time", "");
                stamp.addProperty("status", LocalTime.parse(now).isAfter(WORK_START) ? "Late" : "On time");
                stamp.addProperty("hr", "");
                stamp.addProperty("latitude", lat);
                stamp.addProperty("longitude", lon);
                stamp.addProperty("in_reason", reason);
                stamp.addProperty("out_reason", "");
                call.data().section("registrations").add(stamp);
                return Call.ok("message", "Time in saved", "type", "work_time");
            }
            Duration worked = Duration.between(LocalTime.parse(HrmData.str(stamp, "in_time")), LocalTime.parse(now));
            stamp.addProperty("out_time", now);
            stamp.addProperty("hr", worked.toHours() + ":" + String.format("%02d", worked.toMinutesPart()));
            stamp.addProperty("out_reason", reason);
            return Call.ok("message", "Time out saved", "type", "off_time");
        });

        // E6: the caller's stamps of one month, by day.
        s.get("personal_registration", call -> {
            int month, year;
            try {
                month = Integer.parseInt(call.query("month"));
                year = Integer.parseInt(call.query("year"));
            } catch (NumberFormatException e) {
                month = 0;
                year = 0;
            }
            if (month < 1 || month > 12 || year < 1) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", false);
                reply.addProperty("message", "Give month (1-12) and year");
                reply.addProperty("result_code", "002");
                reply.addProperty("confirm_status", false);
                reply.add("data", new JsonArray());
                return reply;
            }
            int id = call.user().get("id").getAsInt();
            List<JsonObject> days = new ArrayList<>();
            for (JsonElement e : call.data().section("registrations")) {
                JsonObject stamp = e.getAsJsonObject();
                LocalDate date = LocalDate.parse(HrmData.str(stamp, "date"));
                if (stamp.get("employee_id").getAsInt() == id && date.getMonthValue() == month && date.getYear() == year) {
                    days.add(stamp);
                }
            }
            days.sort((a, b) -> HrmData.str(a, "date").compareTo(HrmData.str(b, "date")));
            JsonArray data = new JsonArray();
            for (JsonObject stamp : days) {
                JsonObject row = new JsonObject();
                row.addProperty("date_th", LocalDate.parse(HrmData.str(stamp, "date")).getDayOfWeek()
                        .getDisplayName(TextStyle.FULL, new Locale("th")));
                row.addProperty("in_date", HrmData.str(stamp, "date"));
                for (String f : new String[] {"in_time", "out_time", "status", "hr"}) {
                    row.addProperty(f, HrmData.str(stamp, f));
                }
                data.add(row);
            }
            return Call.ok("message", "Time stamps", "result_code", "000",
                    "confirm_status", LeaveApi.confirmOf(call.data(), id, YearMonth.of(year, month)) != null, "data", data);
        });

        // E20
        s.get("get_score_history", call -> Call.ok("result_desc", "Score history",
                "data", EvaluationApi.history(call.data(), call.user().get("id").getAsInt())));
    }

    /** The employee's stamp of that day, or null. */
    static JsonObject stampOf(HrmData d, int empId, LocalDate day) {
        return d.entryOf("registrations", empId, "date", day.toString());
    }
}

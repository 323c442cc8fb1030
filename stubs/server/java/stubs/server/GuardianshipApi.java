package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * Monitoring-centre endpoints on the data's "monitorData" records: id, gravidaId, monitorDate,
 * timeLong, grade, fileName, handleState ("0" untreated), handleDate, readState, dutyState,
 * monitorDataState, hiddenState, fetalNum, dutyReply, doctorAdvice. Each answer joins the
 * record's patient (the data's "gravidas") for its name, state, due date and hospital.
 */
final class GuardianshipApi {

    private GuardianshipApi() {
    }

    static void register(ServerStandIn server) {
        server.primary("monitordata/GetUntreatList", call -> {
            JsonArray records = new JsonArray();
            server.data.where("monitorData", record -> !Data.is(record, "handleState", "1")
                            && !Data.is(record, "hiddenState", "1") && inScope(server, call, record)).stream()
                    .sorted(Comparator.comparing((JsonObject r) -> Data.text(r, "monitorDate")).reversed())
                    .forEach(record -> records.add(joined(server, record)));
            return records;
        });
    }

    /**
     * Whether a record is the caller's: a doctor (doctorId sent, or role 1) sees the records of
     * the patients assigned to them, a duty doctor those of their hospital, customer service all.
     */
    static boolean inScope(ServerStandIn server, Call call, JsonObject record) {
        JsonObject gravida = server.data.find("gravidas", "id", Data.number(record, "gravidaId"));
        if (gravida == null) {
            return false;
        }
        long doctorId = call.number("doctorId", 0);
        if (doctorId > 0 || Data.number(call.user, "userType") == 1) {
            return Data.number(gravida, "doctorId") == (doctorId > 0 ? doctorId : Data.number(call.user, "id"));
        }
        if (Data.number(call.user, "userType") == 2) {
            return Data.number(gravida, "hospitalId") == Data.number(call.user, "hospitalId");
        }
        return true;
    }

    /** A record with its patient's fields, as GravidaMonitorData reads it. */
    static JsonObject joined(ServerStandIn server, JsonObject record) {
        JsonObject row = record.deepCopy();
        row.remove("atlas");
        JsonObject gravida = server.data.find("gravidas", "id", Data.number(record, "gravidaId"));
        if (gravida != null) {
            row.add("gravidaName", gravida.get("name"));
            row.add("gravidaState", gravida.get("gravidaState"));
            row.add("dueDate", gravida.get("dueDate"));
            JsonObject hospital = server.data.find("hospitals", "id", Data.number(gravida, "hospitalId"));
            if (hospital != null) {
                row.add("hospitalName", hospital.get("name"));
            }
        }
        return row;
    }
}

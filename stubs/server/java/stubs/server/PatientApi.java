package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Patient endpoints on the data's "gravidas": id, name, age, phone, hospitalId, doctorId, dueDate,
 * registerDate, parity, gravidaState ("0" normal, "1" review, "2" to hospital), monitorState and
 * intrapartumState (true or false), recheckState, num, fetalNum, chatId, contacts [{name,
 * mobilephone}]; the offered "medicalHistories" (name), the patients' "progressNotes" (gravidaId,
 * addTime, medicalHistory, remark), and the temporary
 * (fetal) patients "tempGravidas" (id, name, hospitalId, dueDate) with their records
 * "tempMonitorData" (id, gravidaId, startTime, uploadTime, timeLong, fmCount, validStatus,
 * fileName, monitorDataState).
 */
final class PatientApi {

    private PatientApi() {
    }

    static void register(ServerStandIn server) {
        server.primary("gravida/Query", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject gravida : server.data.where("gravidas", g -> matches(call, g))) {
                if (Data.flag(gravida, "monitorState") == (call.number("monitorState", 0) == 1)
                        && Data.flag(gravida, "intrapartumState") == (call.number("intrapartumState", 0) == 1)) {
                    found.add(gravida);
                }
            }
            return found;
        });

        // The patients being monitored, each with the time of their latest record.
        server.primary("gravida/GetMonitorList", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject gravida : server.data.where("gravidas", g -> matches(call, g) && Data.flag(g, "monitorState")
                    && Data.flag(g, "intrapartumState") == (call.number("intrapartumState", 0) == 1))) {
                JsonObject row = gravida.deepCopy();
                row.addProperty("lastMonitorTime", server.data.where("monitorData", r -> Data.is(r, "gravidaId", Data.text(gravida, "id")))
                        .stream().map(r -> Data.text(r, "monitorDate")).max(String::compareTo).orElse("0001-01-01 00:00:00"));
                found.add(row);
            }
            return found;
        });

        server.primary("gravida/GetAllDetail", call -> {
            JsonObject gravida = server.data.find("gravidas", "id", call.number("gravidaId", 0));
            if (gravida == null) {
                throw new ServerStandIn.Refusal(404, 404, "没有此孕妇");
            }
            JsonObject detail = new JsonObject();
            JsonObject row = gravida.deepCopy();
            row.addProperty("intrapartum", Data.flag(gravida, "intrapartumState") ? "1" : "0");
            detail.add("gravida", row);
            JsonArray contacts = new JsonArray();
            if (!Data.text(gravida, "phone").isEmpty()) {
                contacts.add(contact("本人", Data.text(gravida, "phone")));
            }
            if (gravida.has("contacts")) {
                contacts.addAll(gravida.getAsJsonArray("contacts"));
            }
            detail.add("contact", contacts);
            detail.add("doctor", doctor(server, gravida));
            return detail;
        });

        server.primary("gravida/SetReCheckState", call -> setField(server, call, "recheckState", (int) call.number("state", 0)));
        server.primary("gravida/SetGravidaState", call -> setField(server, call, "gravidaState", call.text("state")));

        server.primary("MedicalHistory/GetList", call -> {
            JsonArray names = new JsonArray();
            server.data.where("medicalHistories", h -> true).forEach(h -> names.add(h.get("name")));
            return names;
        });

        server.primary("ProgressNote/GetList", call -> {
            JsonArray notes = new JsonArray();
            server.data.where("progressNotes", n -> Data.is(n, "gravidaId", call.number("gravidaId", 0))).stream()
                    .sorted(Comparator.comparing((JsonObject n) -> Data.text(n, "addTime")).reversed()).forEach(notes::add);
            return notes;
        });

        server.primary("ProgressNote/Save", call -> {
            if (server.data.find("gravidas", "id", call.number("gravidaId", 0)) == null) {
                return ServerStandIn.result(0);
            }
            JsonObject note = new JsonObject();
            note.addProperty("gravidaId", call.number("gravidaId", 0));
            note.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            note.addProperty("medicalHistory", call.text("medicalHistory"));
            note.addProperty("remark", call.text("remark"));
            server.data.add("progressNotes", note);
            return ServerStandIn.result(1);
        });

        // A patient's monitor records, newest first: the ones newer than the contrast id (all when
        // it is 0), or a page of those older than it.

        server.primary("gravida/GetTempList", call -> {
            JsonArray found = new JsonArray();
            server.data.where("tempGravidas", g -> Data.number(g, "hospitalId") == call.number("hospitalId", 0)).forEach(found::add);
            return found;
        });
        server.primary("TempMonitorDataRelationInfo/GetLatestData", call -> tempRecords(server, call, true));
        server.primary("TempMonitorDataRelationInfo/GetListByPaging", call -> tempRecords(server, call, false));
    }

    /** Whether a patient is in the caller's scope and matches the search fields the call sends. */
    private static boolean matches(Call call, JsonObject gravida) {
        long doctorId = call.number("doctorId", 0);
        long gravidaId = call.number("gravidaId", 0);
        long hospitalId = call.number("hospitalId", 0);
        long gravidaState = call.number("gravidaState", -1);
        String name = call.text("gravidaName");
        return (doctorId <= 0 || Data.number(gravida, "doctorId") == doctorId)
                && (Data.number(call.user, "userType") != 1 || Data.number(gravida, "doctorId") == Data.number(call.user, "id"))
                && (Data.number(call.user, "userType") != 2 || Data.number(gravida, "hospitalId") == Data.number(call.user, "hospitalId"))
                && (gravidaId <= 0 || Data.number(gravida, "id") == gravidaId)
                && (hospitalId <= 0 || Data.number(gravida, "hospitalId") == hospitalId)
                && (gravidaState < 0 || Data.number(gravida, "gravidaState") == gravidaState)
                && (call.number("recheckState", 0) != 1 || Data.number(gravida, "recheckState") == 1)
                && (name == null || name.isEmpty() || Data.text(gravida, "name").contains(name));
    }

    /** Sets a field of the patient the call names: result 1, or 0 when there is no such patient. */
    private static JsonObject setField(ServerStandIn server, Call call, String field, Object value) {
        JsonObject gravida = server.data.find("gravidas", "id", call.number("gravidaId", 0));
        if (gravida != null) {
            gravida.add(field, ServerStandIn.GSON.toJsonTree(value));
        }
        return ServerStandIn.result(gravida == null ? 0 : 1);
    }

    /** The patient's doctor as a detail shows them: id, name, phone and hospital. */
    static JsonObject doctor(ServerStandIn server, JsonObject gravida) {
        JsonObject doctor = server.data.find("users", "id", Data.number(gravida, "doctorId"));
        JsonObject hospital = server.data.find("hospitals", "id", Data.number(gravida, "hospitalId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", Data.number(gravida, "doctorId"));
        row.addProperty("name", doctor == null ? "" : Data.text(doctor, "name"));
        row.addProperty("mobilephone", doctor == null ? "" : Data.text(doctor, "mobilePhone"));
        row.addProperty("hospitalName", hospital == null ? "" : Data.text(hospital, "name"));
        return row;
    }

    static JsonObject contact(String name, String phone) {
        JsonObject contact = new JsonObject();
        contact.addProperty("name", name);
        contact.addProperty("mobilephone", phone);
        return contact;
    }

    /**
     * A page of records sorted newest first, counted from the contrast id: the latest are those
     * newer than it (the first page when it is 0), the paging ones a page of those older than it.
     */
    static List<JsonObject> page(Call call, List<JsonObject> records, boolean latest) {
        String contrastField = call.data.has("contrastApplyId") ? "contrastApplyId" : "contrastMonitorDataId";
        String idField = call.data.has("contrastApplyId") ? "applyId" : "id";
        long contrast = call.number(contrastField, 0);
        long size = call.number("pageSize", 20);
        return records.stream().filter(r -> contrast <= 0 || (latest ? Data.number(r, idField) > contrast : Data.number(r, idField) < contrast))
                .limit(size).collect(Collectors.toList());
    }

    /** A temporary patient's records, each with the patient's name and due date. */
    private static JsonArray tempRecords(ServerStandIn server, Call call, boolean latest) {
        JsonObject gravida = server.data.find("tempGravidas", "id", call.number("gravidaId", 0));
        List<JsonObject> records = server.data.where("tempMonitorData", r -> Data.is(r, "gravidaId", call.number("gravidaId", 0)))
                .stream().sorted(Comparator.comparing((JsonObject r) -> Data.number(r, "id")).reversed()).collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (JsonObject record : gravida == null ? List.<JsonObject>of() : page(call, records, latest)) {
            JsonObject row = record.deepCopy();
            row.add("gravidaName", gravida.get("name"));
            row.add("dueDate", gravida.get("dueDate"));
            rows.add(row);
        }
        return rows;
    }
}

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Monitoring-centre endpoints on the data's "monitorData" records: id, gravidaId, monitorDate,
 * uploadDate, timeLong, grade, fileName, handleState ("1" handled by the doctor), handleDate,
 * readState, dutyState ("1" replied by a duty doctor), monitorDataState, hiddenState, fetalNum,
 * babyCode, doctorAdvice {grade, content, handleTime, handleState (the data's validity: "0"
 * valid)}, dutyReply [{replyId, dutyDoctorId, content, handleTime}], score (the automatic score's
 * text) and atlas {rate (samples a second), fhr and toco (one value a minute, drawn as a line),
 * movements (the seconds with a fetal movement)}. Each answer joins the record's patient (the
 * data's "gravidas") for its name, state, due date and hospital. The lists "symptomRecords"
 * {monitorDataId, addTime, symptom, remark} and "evaluations" {monitorDataId, score, comment}
 * belong to records; "sms" keeps the replies sent to patients, "dutyReminders" the reminders
 * sent to duty doctors (users of type 2).
 */
final class GuardianshipApi {

    private GuardianshipApi() {
    }

    static void register(ServerStandIn server) {
        server.primary("monitordata/GetUntreatList", call -> {
            JsonArray records = new JsonArray();
            boolean duty = Data.number(call.user, "userType") == 2;
            server.data.where("monitorData", record -> !Data.is(record, duty ? "dutyState" : "handleState", "1")
                            && !Data.is(record, "hiddenState", "1") && inScope(server, call, record)).stream()
                    .sorted(Comparator.comparing((JsonObject r) -> Data.text(r, "monitorDate")).reversed())
                    .forEach(record -> records.add(joined(server, record)));
            return records;
        });

        // The latest page, or the records newer than the contrast id; and the page older than it.
        server.primary("monitordata/GetLatestDataByCustomerServices", call -> page(server, call, true));
        server.primary("monitordata/GetPagingByCustomerServices", call -> page(server, call, false));

        server.primary("monitordata/SetHiddenState", call -> set(server, call, "hiddenState", call.text("state")));
        server.primary("monitordata/SetMonitorDataState", call -> set(server, call, "monitorDataState", call.text("state")));

        server.primary("MonitorData/GetAtlasData", call -> {
            JsonObject record = server.data.find("monitorData", "fileName", call.text("fileName"));
            if (record == null || !record.has("atlas")) {
                throw new ServerStandIn.Refusal(404, 404, "no atlas " + call.text("fileName"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", atlas(record).toString());
            return answer;
        });

        server.primary("monitordata/ReadData", call -> {
            JsonObject record = record(server, call);
            if (Data.number(call.user, "userType") == 3) {
                record.addProperty("readState", 1);
            }
            return detail(server, record);
        });

        server.primary("monitordata/MonitorDataProcess", call -> {
            JsonObject record = record(server, call);
            if (record.has("doctorAdvice")) {
                return ServerStandIn.result(-3);
            }
            JsonObject advice = new JsonObject();
            advice.addProperty("grade", call.number("grade", 0));
            advice.addProperty("content", call.text("content"));
            advice.addProperty("handleTime", now());
            advice.addProperty("handleState", call.text("handleState"));
            record.add("doctorAdvice", advice);
            record.addProperty("grade", call.number("grade", 0));
            record.addProperty("handleState", "1");
            record.addProperty("handleDate", now());
            return ServerStandIn.result(1);
        });

        server.primary("MonitorDataReply/SaveDutyReply", call -> {
            JsonObject record = record(server, call);
            if (record.has("doctorAdvice")) {
                return ServerStandIn.result(-3);
            }
            int replyId = 0;
            for (JsonObject other : server.data.where("monitorData", r -> r.has("dutyReply"))) {
                for (JsonElement reply : other.getAsJsonArray("dutyReply")) {
                    replyId = Math.max(replyId, Data.number(reply.getAsJsonObject(), "replyId"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("replyId", replyId + 1);
            reply.addProperty("dutyDoctorId", call.number("dutyDoctorId", 0));
            reply.addProperty("content", call.text("content"));
            reply.addProperty("handleTime", now());
            if (!record.has("dutyReply")) {
                record.add("dutyReply", new JsonArray());
            }
            record.getAsJsonArray("dutyReply").add(reply);
            record.addProperty("dutyState", "1");
            record.addProperty("monitorDataState", call.text("monitorDataState"));
            return ServerStandIn.result(1);
        });

        server.primary("monitordata/AutoScore", call -> {
            JsonObject record = server.data.find("monitorData", "id", call.number("monitorDataId", 0));
            JsonObject answer = ServerStandIn.result(record == null ? 0 : 1);
            String score = record == null ? null : Data.text(record, "score");
            // The server sends line breaks as the characters \r\n.
            answer.addProperty("data", score == null ? "" : score.replace("\r\n", "\\r\\n"));
            return answer;
        });

        server.primary("Message/SendReply", call -> {
            JsonObject gravida = server.data.find("gravidas", "id", call.number("gravidaId", 0));
            String phone = gravida == null ? "" : Data.text(gravida, "phone");
            if (phone == null || phone.isEmpty()) {
                return ServerStandIn.result(-1);
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("sendWay", call.text("sendWay"));
            sms.addProperty("monitorDataId", call.number("monitorDataId", 0));
            sms.addProperty("dutyReplyId", call.number("dutyReplyId", 0));
            sms.addProperty("content", call.text("content"));
            sms.addProperty("sendTime", now());
            server.data.list("sms").add(sms);
            ServerStandIn.log("SMS to " + phone + ": " + call.text("content"));
            return ServerStandIn.result(1);
        });

        server.primary("DealerUser/GetDutyDoctorList", call -> {
            JsonArray doctors = new JsonArray();
            for (JsonObject user : server.data.where("users", u -> Data.number(u, "userType") == 2)) {
                JsonObject doctor = new JsonObject();
                doctor.add("id", user.get("id"));
                doctor.add("name", user.get("name"));
                doctor.add("mobilephone", user.get("mobilePhone"));
                doctor.addProperty("chatId", user.has("im") ? Data.text(user.getAsJsonObject("im"), "id") : "");
                doctors.add(doctor);
            }
            return doctors;
        });

        // The reminder is kept, and sent to the duty doctor over the message server from the
        // message sender (user type 4), whose chat 监护小卫士 shows it: the newest record of their
        // hospital they have not replied to, as the work list's notices carry it.
        server.primary("Message/SendDutyDoctorRemind", call -> {
            JsonObject doctor = server.data.find("users", "id", call.number("dutyDoctorId", 0));
            JsonObject sender = server.data.find("users", "userType", 4);
            if (doctor == null || Data.number(doctor, "userType") != 2 || sender == null) {
                return ServerStandIn.result(0);
            }
            JsonObject reminder = new JsonObject();
            reminder.addProperty("dutyDoctorId", Data.number(doctor, "id"));
            reminder.addProperty("sendWay", call.text("sendWay"));
            reminder.addProperty("fromUserId", Data.number(call.user, "id"));
            reminder.addProperty("sendTime", now());
            server.data.list("dutyReminders").add(reminder);
            JsonObject pending = server.data.where("monitorData", r -> !Data.is(r, "dutyState", "1")
                            && hospitalOf(server, r) == Data.number(doctor, "hospitalId")).stream()
                    .max(Comparator.comparing((JsonObject r) -> Data.text(r, "monitorDate"))).orElse(null);
            JsonObject notice = new JsonObject();
            if (pending != null) {
                notice.addProperty("MonitorDataId", Data.number(pending, "id"));
                notice.add("MonitorStartTime", pending.get("monitorDate"));
                notice.add("MonitorUploadTime", pending.get("uploadDate"));
                notice.add("TimeLong", pending.get("timeLong"));
                notice.add("FileName", pending.get("fileName"));
            }
            JsonObject content = new JsonObject();
            content.addProperty("Type", 0);
            content.addProperty("Message", Data.text(call.user, "name") + "提醒您：请及时处理待处理的监护数据");
            content.add("Content", notice);
            server.messages.post(Data.number(sender, "id"), 4, Data.number(doctor, "id"), 2, content);
            return ServerStandIn.result(1);
        });

        // Patients being monitored now, the records uploaded today, and per month the patients registered and unbound.
        server.primary("Statistics/GetMonitorInfo", call -> {
            long hospitalId = call.number("hospitalId", 0);
            List<JsonObject> gravidas = server.data.where("gravidas",
                    g -> hospitalId == 0 || Data.number(g, "hospitalId") == hospitalId);
            TreeMap<String, int[]> months = new TreeMap<>();
            for (JsonObject gravida : gravidas) {
                String[] dates = {Data.text(gravida, "registerDate"), Data.text(gravida, "unbindDate")};
                for (int i = 0; i < 2; i++) {
                    if (dates[i] != null && dates[i].length() >= 7) {
                        months.computeIfAbsent(dates[i].substring(0, 7), m -> new int[2])[i]++;
                    }
                }
            }
            JsonArray list = new JsonArray();
            months.forEach((month, counts) -> {
                JsonObject column = new JsonObject();
                column.addProperty("date", month);
                column.addProperty("newAdds", counts[0]);
                column.addProperty("unBinds", counts[1]);
                list.add(column);
            });
            JsonObject answer = new JsonObject();
            answer.addProperty("currentOnlineCount", gravidas.stream().filter(g -> Data.flag(g, "monitorState")).count());
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            answer.addProperty("monitorDataCount", server.data.where("monitorData", r -> Data.text(r, "uploadDate").startsWith(today)
                    && gravidas.stream().anyMatch(g -> Data.number(g, "id") == Data.number(r, "gravidaId"))).size());
            answer.add("list", list);
            return answer;
        });

        server.primary("MonitorSymptomRecord/GetList", call -> {
            JsonArray symptoms = new JsonArray();
            server.data.where("symptomRecords", s -> Data.number(s, "monitorDataId") == call.number("monitorDataId", 0))
                    .forEach(symptoms::add);
            JsonObject answer = new JsonObject();
            answer.add("data", symptoms);
            return answer;
        });

        server.primary("DoctorServiceEvaluate/Get", call -> {
            JsonObject answer = new JsonObject();
            answer.add("data", server.data.find("evaluations", "monitorDataId", call.number("monitorDataId", 0)));
            return answer;
        });
    }

    /**
     * A page of records by id, newest first, filtered by the fields of the search drawer. A
     * refresh ("latest") with contrast id 0 gives the first page, else the records newer than it;
     * paging gives those older than it. hasLimit "1" keeps the caller's scope.
     */
    private static JsonArray page(ServerStandIn server, Call call, boolean latest) {
        long contrast = call.number("contrastMonitorDataId", 0);
        int type = Data.number(call.user, "userType");
        long category = call.number("category", -1);
        long state = call.number("monitorDataState", -1);
        long scheduling = call.number("scheduling", -1);
        long readState = call.number("readState", -1);
        String name = call.text("gravidaName");
        List<JsonObject> found = server.data.where("monitorData", r -> {
            JsonObject gravida = server.data.find("gravidas", "id", Data.number(r, "gravidaId"));
            boolean handled = Data.is(r, "handleState", "1");
            boolean replied = Data.is(r, "dutyState", "1");
            int hour = Integer.parseInt(Data.text(r, "monitorDate").substring(11, 13));
            return gravida != null
                    && (latest ? contrast == 0 || Data.number(r, "id") > contrast : Data.number(r, "id") < contrast)
                    && (!"1".equals(call.text("hasLimit")) || inScope(server, call, r))
                    && (call.number("gravidaId", 0) == 0 || Data.number(r, "gravidaId") == call.number("gravidaId", 0))
                    && (call.number("babyCode", 0) == 0 || Data.number(r, "babyCode") == call.number("babyCode", 0))
                    && (call.number("monitorDataId", 0) == 0 || Data.number(r, "id") == call.number("monitorDataId", 0))
                    && (name == null || name.isEmpty() || Data.text(gravida, "name").contains(name))
                    && (state < 0 || Data.number(r, "monitorDataState") == state)
                    && (call.number("hospitalId", 0) == 0 || Data.number(gravida, "hospitalId") == call.number("hospitalId", 0))
                    && (readState < 0 || Data.number(r, "readState") == readState)
                    // Shifts: 0 from 8 to 16 o'clock, 1 from 16 to 24, 2 from 0 to 8.
                    && (scheduling < 0 || (hour / 8 + 2) % 3 == scheduling)
                    // Hidden records are customer service's alone, among all records or as category 5.
                    && (Data.is(r, "hiddenState", "1") ? type == 3 && (category < 0 || category == 2 || category == 5)
                    : category != 5)
                    && (category != 0 || !handled) && (category != 1 || handled) && (category != 4 || replied)
                    && (category != 3 || (type == 2 ? !replied : !handled && !replied));
        });
        JsonArray page = new JsonArray();
        found.stream().sorted(Comparator.comparing((JsonObject r) -> Data.number(r, "id")).reversed())
                .limit(call.number("pageSize", 20)).forEach(r -> page.add(joined(server, r)));
        return page;
    }

    /** Sets a field of the record the call names; result 1, or 0 for no such record. */
    private static JsonObject set(ServerStandIn server, Call call, String field, String value) {
        JsonObject record = server.data.find("monitorData", "id", call.number("monitorDataId", 0));
        if (record != null && value != null) {
            record.addProperty(field, value);
        }
        return ServerStandIn.result(record != null && value != null ? 1 : 0);
    }

    /** The record the call names, or a refusal. */
    private static JsonObject record(ServerStandIn server, Call call) {
        JsonObject record = server.data.find("monitorData", "id", call.number("monitorDataId", 0));
        if (record == null) {
            throw new ServerStandIn.Refusal(404, 404, "no record " + call.text("monitorDataId"));
        }
        return record;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int hospitalOf(ServerStandIn server, JsonObject record) {
        JsonObject gravida = server.data.find("gravidas", "id", Data.number(record, "gravidaId"));
        return gravida == null ? 0 : Data.number(gravida, "hospitalId");
    }

    /**
     * The record's file as the app reads it: per sample the heart rate, an unused channel, the
     * contraction and the flags (0x10 a movement), then the rate, the length in seconds and the date.
     */
    private static JsonArray atlas(JsonObject record) {
        JsonObject atlas = record.getAsJsonObject("atlas");
        int rate = Data.number(atlas, "rate");
        JsonArray fhr = atlas.getAsJsonArray("fhr");
        JsonArray toco = atlas.getAsJsonArray("toco");
        List<Integer> movements = new ArrayList<>();
        atlas.getAsJsonArray("movements").forEach(second -> movements.add(second.getAsInt()));
        JsonArray file = new JsonArray();
        int seconds = Data.number(record, "timeLong");
        for (int sample = 0; sample < seconds * rate; sample++) {
            double minute = sample / (rate * 60.0);
            file.add(Math.round(along(fhr, minute)));
            file.add(0);
            file.add(Math.round(along(toco, minute)));
            file.add(sample % rate == 0 && movements.contains(sample / rate) ? 0x10 : 0);
        }
        file.add(rate);
        file.add(seconds);
        file.add(Data.text(record, "monitorDate"));
        return file;
    }

    /** The value of a line through one point a minute, at a minute; the last point holds after it. */
    private static double along(JsonArray points, double minute) {
        int at = Math.min((int) minute, points.size() - 1);
        int next = Math.min(at + 1, points.size() - 1);
        double a = points.get(at).getAsDouble();
        return a + (points.get(next).getAsDouble() - a) * Math.min(minute - at, 1);
    }

    /** The record's detail as ReadData gives it: its patient, their doctor, contacts, advice and replies. */
    private static JsonObject detail(ServerStandIn server, JsonObject record) {
        JsonObject gravida = server.data.find("gravidas", "id", Data.number(record, "gravidaId"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray statistics = new JsonArray();
        List<JsonObject> own = server.data.where("monitorData", r -> Data.number(r, "gravidaId") == Data.number(gravida, "id"));
        for (int state = 0; state < 3; state++) {
            int s = state;
            List<JsonObject> inState = own.stream().filter(r -> Data.number(r, "monitorDataState") == s).collect(Collectors.toList());
            JsonObject stat = new JsonObject();
            stat.addProperty("state", state);
            stat.addProperty("currentDayCount", inState.stream().filter(r -> Data.text(r, "monitorDate").startsWith(today)).count());
            stat.addProperty("count", inState.size());
            statistics.add(stat);
        }
        JsonObject patient = new JsonObject();
        for (String field : new String[]{"id", "name", "age", "dueDate", "chatId", "registerDate", "parity", "fetalNum", "recheckState"}) {
            patient.add(field, gravida.get(field));
        }
        patient.addProperty("intrapartum", Data.flag(gravida, "intrapartumState") ? "1" : "0");
        JsonObject monitorData = new JsonObject();
        monitorData.add("monitorDate", record.get("monitorDate"));
        monitorData.add("uploadDate", record.get("uploadDate"));
        monitorData.add("fetalCount", record.get("fetalNum"));
        monitorData.add("timeLong", record.get("timeLong"));
        if (record.has("doctorAdvice")) {
            JsonObject advice = record.getAsJsonObject("doctorAdvice");
            monitorData.add("grade", advice.get("grade"));
            monitorData.add("content", advice.get("content"));
            monitorData.add("handleState", advice.get("handleState"));
            monitorData.add("handleDate", advice.get("handleTime"));
        }
        JsonArray contacts = new JsonArray();
        contacts.add(PatientApi.contact(Data.text(gravida, "name"), Data.text(gravida, "phone")));
        JsonObject detail = new JsonObject();
        detail.add("statistics", statistics);
        detail.add("gravida", patient);
        detail.add("monitorData", monitorData);
        detail.add("contact", contacts);
        detail.add("doctor", PatientApi.doctor(server, gravida));
        if (record.has("dutyReply")) {
            JsonArray replies = new JsonArray();
            for (JsonElement element : record.getAsJsonArray("dutyReply")) {
                JsonObject reply = new JsonObject();
                reply.add("replyId", element.getAsJsonObject().get("replyId"));
                reply.add("content", element.getAsJsonObject().get("content"));
                reply.add("addTime", element.getAsJsonObject().get("handleTime"));
                replies.add(reply);
            }
            detail.add("replyData", replies);
        }
        return detail;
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
        row.remove("score");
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

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Patient endpoints on the data's "gravidas": id, name, hospitalId, doctorId, dueDate,
 * gravidaState ("0" normal, "1" review, "2" to hospital), monitorState and intrapartumState
 * (true or false), recheckState, num, chatId, phone.
 */
final class PatientApi {

    private PatientApi() {
    }

    static void register(ServerStandIn server) {
        server.primary("gravida/Query", call -> {
            JsonArray found = new JsonArray();
            String name = call.text("gravidaName");
            long doctorId = call.number("doctorId", 0);
            long gravidaState = call.number("gravidaState", -1);
            for (JsonObject gravida : server.data.where("gravidas", g -> true)) {
                if ((doctorId > 0 && Data.number(gravida, "doctorId") != doctorId)
                        || (Data.number(call.user, "userType") == 2 && Data.number(gravida, "hospitalId") != Data.number(call.user, "hospitalId"))
                        || Data.flag(gravida, "monitorState") != (call.number("monitorState", 0) == 1)
                        || Data.flag(gravida, "intrapartumState") != (call.number("intrapartumState", 0) == 1)
                        || (gravidaState >= 0 && Data.number(gravida, "gravidaState") != gravidaState)
                        || (name != null && !name.isEmpty() && !Data.text(gravida, "name").contains(name))) {
                    continue;
                }
                found.add(gravida);
            }
            return found;
        });
    }
}

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Messaging endpoints: the IM account (user/UpdateIM), the contact lists (User/GetList,
 * User/GetDoctorList, Hospital/GetHospitalForNurse, Gravida/GetListForHospital), the dealer's
 * hospitals (hospital/GetList), and the IM part: the server of the IM SDK stand-in, at imServerUrl.
 * Its data: "nurses" (a hospital's on-site contact: id, hospitalId, name, chatId, headPortrait),
 * "imAccounts" (the IM server's accounts: accid, token) and "imMessages" (id, from, to, time,
 * type "text", "location" or "custom", text, attach, read).
 */
final class MessagingApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private MessagingApi() {
    }

    static void register(ServerStandIn server) {
        server.primary("user/UpdateIM", call -> {
            JsonObject user = server.data.find("users", "id", call.text("userId"));
            if (user == null) {
                throw new ServerStandIn.Refusal(500, 500, "没有该用户");
            }
            String accid = user.has("im") ? Data.text(user.getAsJsonObject("im"), "id") : "user" + Data.text(user, "id");
            JsonObject account = server.data.find("imAccounts", "accid", accid);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("accid", accid);
                server.data.list("imAccounts").add(account);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            account.addProperty("token", token);
            JsonObject im = new JsonObject();
            im.addProperty("id", accid);
            im.addProperty("token", token);
            user.add("im", im);
            JsonObject answer = new JsonObject();
            answer.addProperty("chatId", accid);
            answer.addProperty("chatKey", server.encrypt(token, "secondaryKey", "secondarySecret"));
            return answer;
        });

        server.primary("User/GetList", call -> contacts(server.data.where("users",
                u -> Data.is(u, "userType", call.text("userType")))));

        server.primary("User/GetDoctorList", call -> contacts(server.data.where("users",
                u -> Data.number(u, "userType") == 1 && Data.is(u, "hospitalId", call.text("hospitalId")))));

        server.primary("Hospital/GetHospitalForNurse", call -> {
            JsonObject nurse = server.data.find("nurses", "hospitalId", call.text("hospitalId"));
            JsonObject answer = nurse == null ? new JsonObject() : nurse.deepCopy();
            answer.addProperty("result", nurse == null ? 0 : 1);
            return answer;
        });

        server.primary("Gravida/GetListForHospital", call -> {
            String name = call.text("gravidaName");
            long id = call.number("gravidaId", 0);
            long doctorId = call.number("doctorId", 0);
            long weeks = call.number("weeks", 0);
            long state = call.number("gravidaState", -1);
            boolean monitoring = call.number("monitorState", 0) == 1;
            JsonArray found = new JsonArray();
            for (JsonObject gravida : server.data.where("gravidas", g -> Data.is(g, "hospitalId", call.text("hospitalId"))
                    && (id <= 0 || Data.number(g, "id") == id)
                    && (name == null || Data.text(g, "name").contains(name))
                    && (doctorId <= 0 || Data.number(g, "doctorId") == doctorId)
                    && (weeks <= 0 || week(Data.text(g, "dueDate")) == weeks)
                    && (state < 0 || Data.number(g, "gravidaState") == state)
                    && (!monitoring || Data.flag(g, "monitorState")))) {
                found.add(contact(gravida, Data.text(gravida, "chatId")));
            }
            return found;
        });

        server.primary("hospital/GetList", call -> {
            long dealer = call.number("dealerUserId", 0);
            JsonArray hospitals = new JsonArray();
            for (JsonObject hospital : server.data.where("hospitals", h -> dealer <= 0 || Data.number(h, "dealerUserId") == dealer)) {
                JsonObject row = new JsonObject();
                row.add("hospitalId", hospital.get("id"));
                row.add("hospitalName", hospital.get("name"));
                hospitals.add(row);
            }
            return hospitals;
        });

        // The IM part. Each call carries the account and its token; a wrong pair gets code 302.
        server.im("login", call -> {
            JsonObject answer = imAnswer(server, call);
            if (Data.number(answer, "code") == 200) {
                JsonArray messages = new JsonArray();
                server.data.where("imMessages", m -> Data.is(m, "from", call.text("accid")) || Data.is(m, "to", call.text("accid")))
                        .stream().sorted(Comparator.comparing((JsonObject m) -> Data.text(m, "time")))
                        .forEach(m -> messages.add(imMessage(m)));
                answer.add("messages", messages);
            }
            return answer;
        });

        server.im("send", call -> {
            JsonObject answer = imAnswer(server, call);
            if (Data.number(answer, "code") == 200) {
                JsonObject message = new JsonObject();
                message.addProperty("id", "im" + (server.data.list("imMessages").size() + 1) + "-" + System.currentTimeMillis());
                message.addProperty("from", call.text("accid"));
                message.addProperty("to", call.text("to"));
                message.addProperty("time", new SimpleDateFormat(TIME).format(new Date()));
                message.addProperty("type", call.text("type"));
                message.addProperty("text", call.text("text"));
                if (call.text("attach") != null) {
                    message.add("attach", JsonParser.parseString(call.text("attach")));
                }
                message.addProperty("read", false);
                server.data.list("imMessages").add(message);
                answer.add("message", imMessage(message));
            }
            return answer;
        });

        server.im("read", call -> {
            JsonObject answer = imAnswer(server, call);
            if (Data.number(answer, "code") == 200) {
                server.data.where("imMessages", m -> Data.is(m, "from", call.text("session")) && Data.is(m, "to", call.text("accid")))
                        .forEach(m -> m.addProperty("read", true));
            }
            return answer;
        });
    }

    /** The rows of a contact list, as MyContactsInfo reads them. */
    private static JsonArray contacts(List<JsonObject> users) {
        JsonArray rows = new JsonArray();
        for (JsonObject user : users) {
            rows.add(contact(user, user.has("im") ? Data.text(user.getAsJsonObject("im"), "id") : null));
        }
        return rows;
    }

    private static JsonObject contact(JsonObject person, String chatId) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "nickName", "headPortrait"}) {
            if (person.has(field)) {
                row.add(field, person.get(field));
            }
        }
        row.addProperty("chatId", chatId);
        return row;
    }

    /** Code 200 when the call's account has the token it carries, else 302. */
    private static JsonObject imAnswer(ServerStandIn server, Call call) {
        JsonObject account = server.data.find("imAccounts", "accid", call.text("accid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", account != null && Data.is(account, "token", call.text("token")) ? 200 : 302);
        return answer;
    }

    /** A message as the SDK stand-in reads it: its time in ms, a custom attachment as JSON text. */
    private static JsonObject imMessage(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("time", millis(Data.text(message, "time")));
        JsonElement attach = message.get("attach");
        if (attach != null && !attach.isJsonPrimitive()) {
            copy.addProperty("attach", attach.toString());
        }
        return copy;
    }

    /** The week of pregnancy today of a patient due at that date. */
    private static long week(String dueDate) {
        long daysLeft = TimeUnit.MILLISECONDS.toDays(millis(dueDate) - System.currentTimeMillis());
        return 40 - (daysLeft + 6) / 7;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("time " + time, e);
        }
    }
}

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Account endpoints: login (secondary API), the version and configuration check and the user's
 * profile. Users are the data's "users": id, userType (1 doctor, 2 duty doctor, 3 customer
 * service), mobilePhone, password (plain), name, nickName, sex, hospitalId, headPortrait,
 * smsNotify and im {id, token}; hospitals are its "hospitals": id, name.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(ServerStandIn server) {
        server.secondary("User/Login", call -> {
            JsonObject user = server.data.where("users", u -> Data.is(u, "mobilePhone", call.text("mobilePhone"))
                    && Data.is(u, "userType", call.text("userType"))).stream().findFirst().orElse(null);
            if (user == null) {
                return result(0, "账号不存在", null);
            }
            if (!ServerStandIn.passwordHash(Data.text(user, "password")).equals(call.text("password"))) {
                return result(0, "密码错误", null);
            }
            return result(1, "登录成功", loginResult(server, user));
        });

        server.primary("versionManage/check", call -> {
            JsonObject answer = new JsonObject();
            if (!ServerStandIn.passwordHash(Data.text(call.user, "password")).equals(call.text("password"))) {
                answer.addProperty("result", -11);
                return answer;
            }
            JsonObject config = new JsonObject();
            config.addProperty("version", Data.text(server.data.settings(), "configVersion"));
            config.add("hospitals", hospitals(server));
            answer.addProperty("result", 1);
            answer.add("configInfo", config);
            return answer;
        });

        server.secondary("user/user/detail", call -> {
            if (call.user == null) {
                return result(0, "未登录", null);
            }
            JsonObject detail = new JsonObject();
            JsonObject user = call.user.deepCopy();
            user.remove("password");
            user.remove("im");
            detail.add("user", user);
            JsonObject dictionaries = new JsonObject();
            dictionaries.add("hospital", hospitals(server));
            detail.add("dictionaries", dictionaries);
            return result(1, "ok", detail);
        });
    }

    /** The secondary API's envelope, HttpResult. */
    static JsonObject result(int code, String msg, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", ServerStandIn.GSON.toJsonTree(data));
        return result;
    }

    /** LoginResult of a user: a new token, the user's info and the IM account, its token encrypted. */
    static JsonObject loginResult(ServerStandIn server, JsonObject user) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("id", Data.number(user, "id"));
        login.addProperty("token", server.issueToken(user, Data.number(user, "userType")));
        JsonObject info = new JsonObject();
        for (String field : new String[]{"nickName", "headPortrait", "sex", "name", "hospitalId"}) {
            info.add(field, user.get(field));
        }
        info.add("mobilePhone1", user.get("mobilePhone"));
        login.add("userInfo", info);
        if (user.has("im")) {
            JsonObject im = new JsonObject();
            im.add("id", user.getAsJsonObject("im").get("id"));
            im.addProperty("token", server.encrypt(Data.text(user.getAsJsonObject("im"), "token"), "secondaryKey", "secondarySecret"));
            login.add("im", im);
        }
        return login;
    }

    /** The hospitals, each with its doctors (users of role 1 there). */
    static JsonArray hospitals(ServerStandIn server) {
        JsonArray hospitals = new JsonArray();
        for (JsonObject hospital : server.data.where("hospitals", h -> true)) {
            JsonObject copy = hospital.deepCopy();
            JsonArray doctors = new JsonArray();
            for (JsonObject doctor : server.data.where("users", u -> Data.number(u, "userType") == 1
                    && Data.number(u, "hospitalId") == Data.number(hospital, "id"))) {
                JsonObject entry = new JsonObject();
                entry.add("id", doctor.get("id"));
                entry.add("name", doctor.get("name"));
                entry.add("hospitalId", doctor.get("hospitalId"));
                doctors.add(entry);
            }
            copy.add("doctors", doctors);
            hospitals.add(copy);
        }
        return hospitals;
    }
}

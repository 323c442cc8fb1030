package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;

/**
 * Account endpoints: login (secondary API), sign-in with an open identity and its binding, password
 * recovery and the bound mobile by SMS code, the version and configuration check, the upgrade
 * check, the user's profile and its changes, the photo and log uploads, WeChat's access-token
 * address and Weibo's token revoke. Users are the data's "users": id, userType (1 doctor, 2 duty doctor, 3 customer
 * service), mobilePhone, password (plain; a changed one is kept as passwordHash, the hash the app
 * sends), name, nickName, sex, hospitalId, headPortrait, smsNotify and im {id, token}; hospitals
 * are its "hospitals": id, name, dealerUserId; "openBindings" bind an open identity (openType 0 WeChat, 1 QQ,
 * 2 Weibo, openId, unionId) to a userId in a userType; "appVersions" are the app's releases
 * (versionCode, versionName, fileName of the package under www/app/, forceState, content). What
 * the stand-in keeps as it runs: "smsCodes" (the codes it sent) and "logUploads".
 */
final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(ServerStandIn server) {
        server.secondary("User/Login", call -> {
            JsonObject user = user(server, call.text("mobilePhone"), call.text("userType"));
            if (user == null) {
                return result(0, "账号不存在", null);
            }
            if (!passwordHash(user).equals(call.text("password"))) {
                return result(0, "密码错误", null);
            }
            return result(1, "登录成功", loginResult(server, user));
        });

        server.secondary("user/open-platform/login", call -> {
            JsonObject binding = binding(server, call);
            JsonObject user = binding == null ? null : server.data.find("users", "id", Data.number(binding, "userId"));
            return user == null ? result(0, "该账号尚未绑定", null) : result(1, "登录成功", loginResult(server, user));
        });

        server.secondary("user/open-platform/bind", call -> {
            JsonObject user = user(server, call.text("mobilePhone"), call.text("userType"));
            if (user == null || !passwordHash(user).equals(call.text("password"))) {
                return result(0, "账号或密码错误", null);
            }
            JsonObject binding = binding(server, call);
            if (binding == null) {
                binding = new JsonObject();
                server.data.list("openBindings").add(binding);
            }
            for (String field : new String[]{"openType", "openId", "unionId", "userType"}) {
                binding.addProperty(field, call.text(field));
            }
            binding.add("userId", user.get("id"));
            return result(1, "绑定成功", loginResult(server, user));
        });

        server.secondary("user/find-password/get-sms", call -> {
            String phone = call.text("mobilePhone");
            if (server.data.where("users", u -> Data.is(u, "mobilePhone", phone)
                    && (call.number("userType", 0) == 0 || Data.is(u, "userType", call.text("userType")))).isEmpty()) {
                return result(0, "该手机号尚未注册", null);
            }
            return secret(sendCode(phone, "findPassword", 0, server).get("secret").getAsString());
        });

        server.secondary("user/check/validate-code", call -> {
            JsonObject sent = server.data.where("smsCodes", s -> Data.is(s, "secret", call.text("secret"))
                    && Data.is(s, "mobilePhone", call.text("mobilePhone")) && !Data.flag(s, "used")).stream().findFirst().orElse(null);
            if (sent == null || !Data.is(sent, "code", call.text("code"))) {
                return result(0, "验证码错误", null);
            }
            sent.addProperty("used", true);
            sent.addProperty("resetSecret", UUID.randomUUID().toString());
            return secret(Data.text(sent, "resetSecret"));
        });

        server.secondary("user/find-password", call -> {
            JsonObject sent = server.data.where("smsCodes", s -> Data.is(s, "resetSecret", call.text("secret"))
                    && Data.is(s, "mobilePhone", call.text("mobilePhone"))).stream().findFirst().orElse(null);
            JsonObject user = user(server, call.text("mobilePhone"), call.text("userType"));
            if (sent == null || user == null) {
                return result(0, "验证已失效，请重新获取验证码", null);
            }
            sent.remove("resetSecret");
            setPassword(user, call.text("newPass"));
            return result(1, "密码已重置", loginResult(server, user));
        });

        server.primary("versionManage/check", call -> {
            if (!passwordHash(call.user).equals(call.text("password"))) {
                return ServerStandIn.result(-11);
            }
            JsonObject config = new JsonObject();
            config.addProperty("version", Data.text(server.data.settings(), "configVersion"));
            config.add("hospitals", hospitals(server));
            JsonObject answer = ServerStandIn.result(1);
            answer.add("configInfo", config);
            return answer;
        });

        server.open("versionManage/upgrade", call -> {
            JsonObject newest = server.data.where("appVersions", v -> true).stream()
                    .max(Comparator.comparingInt(v -> Data.number(v, "versionCode"))).orElseThrow();
            JsonObject upgrade = new JsonObject();
            upgrade.add("VersionName", newest.get("versionName"));
            upgrade.addProperty("VersionCode", Data.text(newest, "versionCode"));
            upgrade.addProperty("DownloadUrl", server.settings.getProperty("baseUrl") + "/app/" + Data.text(newest, "fileName"));
            upgrade.addProperty("Size", packageSize(Data.text(newest, "fileName")));
            upgrade.add("ForceState", newest.get("forceState"));
            upgrade.add("Content", newest.get("content"));
            return upgrade;
        });

        server.secondary("user/user/detail", call -> {
            if (call.user == null) {
                return result(0, "未登录", null);
            }
            JsonObject detail = new JsonObject();
            JsonObject user = call.user.deepCopy();
            user.remove("password");
            user.remove("passwordHash");
            user.remove("im");
            detail.add("user", user);
            JsonObject dictionaries = new JsonObject();
            dictionaries.add("hospital", hospitals(server));
            detail.add("dictionaries", dictionaries);
            return result(1, "ok", detail);
        });

        server.primary("User/UpdateRealName", call -> change(call, "name", call.text("realName")));
        server.primary("User/UpdateNickName", call -> change(call, "nickName", call.text("nickName")));
        server.primary("User/UpdateSMSNotifyState", call -> change(call, "smsNotify", call.text("state")));

        server.primary("User/ModifyPassword", call -> {
            if (!passwordHash(call.user).equals(call.text("oldPassword"))) {
                return ServerStandIn.result(-1);
            }
            setPassword(call.user, call.text("newPassword"));
            return ServerStandIn.result(1);
        });

        server.primary("User/GetBindMobilePhoneToSmsValidateCode", call -> {
            String phone = call.text("mobilePhone");
            if (user(server, phone, call.text("userType")) != null) {
                return ServerStandIn.result(-1);
            }
            sendCode(phone, "bindMobile", Data.number(call.user, "id"), server);
            return ServerStandIn.result(1);
        });

        server.primary("User/UpdateBindMobilePhone", call -> {
            JsonObject sent = server.data.where("smsCodes", s -> Data.is(s, "purpose", "bindMobile")
                    && Data.is(s, "userId", Data.number(call.user, "id")) && Data.is(s, "mobilePhone", call.text("mobilePhone"))
                    && Data.is(s, "code", call.text("validateCode")) && !Data.flag(s, "used")).stream().findFirst().orElse(null);
            if (sent == null) {
                return ServerStandIn.result(-7);
            }
            sent.addProperty("used", true);
            return change(call, "mobilePhone", call.text("mobilePhone"));
        });

        server.secondary("user/modify/head", call -> {
            Map.Entry<String, byte[]> picture = call.files.get("file");
            if (call.user == null || picture == null) {
                return result(0, "头像上传失败", null);
            }
            String name = "head" + Data.number(call.user, "id") + "-" + System.currentTimeMillis() + ".jpg";
            // 个人设置 reads the photo under fileBaseUrl, 我的 under imageBaseUrl.
            server.store("fileBaseUrl", name, picture.getValue());
            server.store("imageBaseUrl", name, picture.getValue());
            call.user.addProperty("headPortrait", name);
            JsonObject stored = new JsonObject();
            stored.addProperty("result", name);
            return result(1, "ok", stored);
        });

        server.primary("log/Uploads", call -> {
            JsonObject upload = new JsonObject();
            upload.add("userId", call.user.get("id"));
            upload.addProperty("packageName", call.text("packageName"));
            upload.addProperty("uploaded", System.currentTimeMillis());
            JsonArray files = new JsonArray();
            for (Map.Entry<String, byte[]> log : call.uploads) {
                files.add(server.store("fileBaseUrl", "logs/" + Data.number(call.user, "id") + "/" + log.getKey(), log.getValue()));
            }
            upload.add("files", files);
            server.data.list("logUploads").add(upload);
            ServerStandIn.log("stored " + files.size() + " log file(s) of user " + Data.number(call.user, "id") + ": " + files);
            return ServerStandIn.result(files.size() > 0 ? 1 : 0);
        });

        // WeChat's open API, where the setting weChatApiUrl points: the code that the WeChat app
        // gave the app stands for the WeChat user, whose open id it carries.
        server.secondary("sns/oauth2/access_token", call -> {
            JsonObject token = new JsonObject();
            String code = call.text("code");
            // Only the code and grant_type are checked here; appid and secret are ignored, unlike
            // WeChat, which refuses a request whose app credentials do not match.
            if (code == null || code.isEmpty() || !"authorization_code".equals(call.text("grant_type"))) {
                token.addProperty("errcode", 40029);
                token.addProperty("errmsg", "invalid code");
                token.addProperty("access_token", "");
                return token;
            }
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("expires_in", 7200);
            token.addProperty("refresh_token", UUID.randomUUID().toString());
            // The open id is the code itself, and a code works any number of times, so a test
            // picks the WeChat identity by the code it gives the app. WeChat instead accepts each
            // code once and answers with the user's own open id.
            token.addProperty("openid", code);
            token.addProperty("scope", "snsapi_userinfo");
            token.addProperty("unionid", "");
            return token;
        });

        // Weibo's open API, where the setting weiboApiUrl points: a Weibo sign-in first revokes the
        // token that the Weibo app gave the sign-in before, whose string the app has already emptied.
        server.secondary("oauth2/revokeoauth2", call -> {
            // Any non-empty token is revoked here, unlike Weibo, which refuses a token it did not
            // issue or that has expired.
            if (call.text("access_token") == null || call.text("access_token").isEmpty()) {
                throw new ServerStandIn.Refusal(400, 400, "access_token missing");
            }
            JsonObject revoked = new JsonObject();
            revoked.addProperty("result", "true");
            return revoked;
        });
    }

    /** The user with that account in that role, or null. */
    private static JsonObject user(ServerStandIn server, String mobilePhone, String userType) {
        return server.data.where("users", u -> Data.is(u, "mobilePhone", mobilePhone) && Data.is(u, "userType", userType))
                .stream().findFirst().orElse(null);
    }

    /** The binding of the call's open identity in its role, or null. */
    private static JsonObject binding(ServerStandIn server, Call call) {
        return server.data.where("openBindings", b -> Data.is(b, "openType", call.text("openType"))
                && Data.is(b, "openId", call.text("openId")) && Data.is(b, "userType", call.text("userType")))
                .stream().findFirst().orElse(null);
    }

    /** The user's password as the app sends it. */
    private static String passwordHash(JsonObject user) throws Exception {
        return user.has("passwordHash") ? Data.text(user, "passwordHash") : ServerStandIn.passwordHash(Data.text(user, "password"));
    }

    private static void setPassword(JsonObject user, String hash) {
        user.remove("password");
        user.addProperty("passwordHash", hash);
    }

    /**
     * Sends a new code by SMS: keeps it in "smsCodes", prints the message, and delivers it to the
     * number's inbox on this machine, the setting "sms.&lt;mobile&gt;" that a step can type.
     */
    private static JsonObject sendCode(String mobilePhone, String purpose, int userId, ServerStandIn server) {
        JsonObject sent = new JsonObject();
        sent.addProperty("mobilePhone", mobilePhone);
        sent.addProperty("purpose", purpose);
        sent.addProperty("userId", userId);
        sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sent.addProperty("secret", UUID.randomUUID().toString());
        sent.addProperty("sent", System.currentTimeMillis());
        server.data.list("smsCodes").add(sent);
        ServerStandIn.log("SMS to " + mobilePhone + ": 您的验证码是" + Data.text(sent, "code") + "，请勿泄露。");
        System.setProperty("cms.sms." + mobilePhone, Data.text(sent, "code"));
        return sent;
    }

    /** A change to one field of the caller's own record, answered as UserResult. */
    private static JsonObject change(Call call, String field, String value) {
        if (call.number("userId", 0) != Data.number(call.user, "id") || value == null) {
            return ServerStandIn.result(0);
        }
        call.user.addProperty(field, value);
        return ServerStandIn.result(1);
    }

    private static JsonObject secret(String secret) {
        JsonObject data = new JsonObject();
        data.addProperty("result", secret);
        return result(1, "ok", data);
    }

    /** The size of a package the stand-in serves from www/app/, or 0 when there is none. */
    private static long packageSize(String fileName) throws IOException {
        try (InputStream in = AccountApi.class.getResourceAsStream("/stubs/server/www/app/" + fileName)) {
            return in == null ? 0 : in.readAllBytes().length;
        }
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
        for (String field : new String[]{"nickName", "headPortrait", "sex", "name", "hospitalId", "smsNotify"}) {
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

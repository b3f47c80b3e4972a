/* Part of the server stand-in (see StubServer): login, device binding, login check, usage log, avatar, app version. */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static stubserver.StubServer.P;
import static stubserver.StubServer.V;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        s.route(V + "/user/login.json", r -> login(db, r));
        s.route(V + "/user/BindMobile.json", r -> bindMobile(db, r));
        s.route(V + "/user/SendPhone.json", r -> sendPhone(db, r));
        s.route(V + "/user/LoginCheck.json", r -> loginCheck(db, r));
        s.route(V + "/user/AddLoginLog.json", r -> {
            JsonObject log = new JsonObject();
            for (java.util.Map.Entry<String, String> e : r.params.entrySet()) log.addProperty(e.getKey(), e.getValue());
            db.insert("loginLogs", log);
            return StubServer.Reply.json(StubServer.status("SUCCESS", ""));
        });
        s.route(V + "/MyMessage/headSculpture.json", r -> {
            JsonObject u = db.byField("users", "id", r.get("userId"));
            if (u == null) return StubServer.Reply.json(StubServer.status("FAIL", "用户不存在"));
            JsonObject c = new JsonObject();
            c.addProperty("picurl", Store.str(u, "picurl"));
            c.addProperty("realname", Store.str(u, "realname"));
            c.addProperty("username", Store.str(u, "username"));
            return StubServer.Reply.json(StubServer.success(c));
        });
        s.route(P + "/IndexContent/GetAndroidVersion.json", r -> {
            JsonObject c = new JsonObject();
            c.add("mobileVersions", db.data.has("androidVersion") ? db.data.get("androidVersion") : new JsonObject());
            return StubServer.Reply.json(StubServer.success(c));
        });
    }

    /** The user as the app reads it: the stored row without its secrets, with its space (the account's site record). */
    static JsonObject publicUser(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        c.remove("machineCode");
        c.remove("smsCode");
        if (!c.has("space")) {
            JsonObject space = new JsonObject();
            space.add("id", u.get("id"));
            space.add("username", u.get("username"));
            space.addProperty("dateline", u.has("createTime") ? u.get("createTime").getAsLong() : 0L);
            space.addProperty("lastlogin", System.currentTimeMillis());
            c.add("space", space);
        }
        return c;
    }

    private static StubServer.Reply login(Store db, StubServer.Request r) {
        JsonObject u = db.byField("users", "username", r.get("username"));
        JsonObject out = new JsonObject();
        if (u == null || !String.valueOf(r.get("password")).equals(Store.str(u, "password"))) {
            out.addProperty("status", "0");
            out.addProperty("err", "用户名或密码错误");
            return StubServer.Reply.json(out);
        }
        String bound = Store.str(u, "machineCode");
        // "0": no device yet (the app binds this one), "1": this device, "2": another device is bound
        String isBind = bound == null ? "0" : bound.equals(r.get("machineCode")) ? "1" : "2";
        JsonObject ext = new JsonObject();
        ext.addProperty("isBind", isBind);
        ext.addProperty("isLoagin", "1");
        out.addProperty("status", "1");
        out.addProperty("message", Store.str(u, "password"));
        out.add("extInfo", ext);
        out.add("c", publicUser(u));
        return StubServer.Reply.json(out);
    }

    private static StubServer.Reply sendPhone(Store db, StubServer.Request r) {
        JsonObject u = db.byField("users", "id", r.get("uid"));
        if (u == null || Store.str(u, "phone") == null) {
            return StubServer.Reply.json(StubServer.status("FAIL", "用户没有绑定手机"));
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        u.addProperty("smsCode", code);
        // No text message goes out here: the code is only kept on the user row for BindMobile and
        // printed to standard output.
        System.out.println("SMS to " + Store.str(u, "phone") + ": " + code);
        return StubServer.Reply.json(StubServer.status("SUCCESS", "验证码已发送"));
    }

    private static StubServer.Reply bindMobile(Store db, StubServer.Request r) {
        JsonObject u = db.byField("users", "id", r.get("uid"));
        if (u == null) return StubServer.Reply.json(StubServer.status("FAIL", "用户不存在"));
        String machine = r.get("machineCode");
        String rank = r.get("rank");
        if (rank == null) {
            // without a code only a first device can be bound
            if (Store.str(u, "machineCode") != null && !Store.str(u, "machineCode").equals(machine)) {
                return StubServer.Reply.json(StubServer.status("FAIL", "请输入验证码"));
            }
        } else if (!rank.equals(Store.str(u, "smsCode"))) {
            return StubServer.Reply.json(StubServer.status("FAIL", "验证码错误"));
        }
        u.addProperty("machineCode", machine);
        u.remove("smsCode");
        return StubServer.Reply.json(StubServer.status("SUCCESS", "绑定成功"));
    }

    private static StubServer.Reply loginCheck(Store db, StubServer.Request r) {
        JsonObject u = db.byField("users", "id", r.get("uid"));
        boolean same = u != null && String.valueOf(r.get("machineCode")).equals(Store.str(u, "machineCode"));
        return StubServer.Reply.json(StubServer.status(same ? "SUCCESS" : "FAIL", same ? "" : "您的帐号已在别处登录"));
    }
}

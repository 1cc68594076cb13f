/*
 * Stand-in (part of the stand-in server, see StubServer): sign-in by SMS code, the signed-in
 * staff member (wqCons), and the object store that OssMananger uploads photos to.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;

public class CoreApi {

    private static final Random random = new Random();

    public static void register(StubServer s) {
        // a stand-in for the SMS service: the code is printed on the server's console
        s.publicRoute("POST", "verifiyCode/_send", call -> {
            String phone = call.need("phoneNo");
            staffOf(s, phone);
            String code = String.format("%06d", random.nextInt(1_000_000));
            s.table("verifyCodes").removeIf(r -> phone.equals(StubServer.str(r, "phoneNo")));
            JsonObject row = new JsonObject();
            row.addProperty("phoneNo", phone);
            row.addProperty("code", code);
            s.table("verifyCodes").add(row);
            System.out.println("SMS to " + phone + ": verification code " + code);
            return null;
        });
        s.publicRoute("POST", "verifiyCode/_check", call -> {
            String phone = call.need("phoneNo");
            JsonObject staff = staffOf(s, phone);
            JsonObject sent = s.find("verifyCodes", "phoneNo", phone);
            if (sent == null || !StubServer.str(sent, "code").equals(call.str("verifiyCode"))) {
                throw new StubServer.Refusal(1002, "验证码错误");
            }
            s.table("verifyCodes").remove(sent);
            JsonObject bean = new JsonObject();
            for (String f : new String[]{"consId", "key", "consName", "photoURL", "isTaskApproval", "phoneNo"}) {
                bean.add(f, staff.get(f));
            }
            bean.addProperty("codeType", call.str("type"));
            return bean;
        });
        s.route("GET", "wqCons", call -> consOf(call.user));
        s.route("PUT", "wqCons", call -> {
            call.user.addProperty("photoURL", call.need("photoURL"));
            return consOf(call.user);
        });
        // the object store: the bytes are kept as they came, and answered as they are
        s.publicRoute("PUT", "oss/{folder}/{name}", call -> {
            s.table("ossObjects").removeIf(r -> key(call).equals(StubServer.str(r, "key")));
            JsonObject row = new JsonObject();
            row.addProperty("key", key(call));
            row.addProperty("bytes", Base64.getEncoder().encodeToString(call.body));
            s.table("ossObjects").add(row);
            return new StubServer.Raw(new byte[0], "text/plain");
        });
        s.publicRoute("GET", "oss/{folder}/{name}", call -> {
            JsonObject row = s.find("ossObjects", "key", key(call));
            if (row == null) {
                throw new StubServer.Missing("对象不存在");
            }
            // Every object comes back as image/jpeg, whatever was uploaded, because the PUT keeps
            // only the bytes; an object store answers with the content type the object was stored
            // under.
            return new StubServer.Raw(Base64.getDecoder().decode(StubServer.str(row, "bytes")), "image/jpeg");
        });
    }

    private static JsonObject staffOf(StubServer s, String phone) throws StubServer.Refusal {
        JsonObject staff = s.find("staff", "phoneNo", phone);
        if (staff == null) {
            throw new StubServer.Refusal(1001, "该手机号未注册");
        }
        return staff;
    }

    private static JsonObject consOf(JsonObject staff) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"isTaskApproval", "saleGroupId", "wqConsName", "photoURL"}) {
            o.add(f, staff.get(f));
        }
        return o;
    }

    private static String key(StubServer.Call call) {
        return call.vars.get("folder") + "/" + call.vars.get("name");
    }
}

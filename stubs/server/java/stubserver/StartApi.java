/*
 * Stand-in (part of the stand-in server): the update check. GET version compares the app's
 * versionCode with the newest row of the "versions" table; GET apk/{apkName} serves that
 * version's package as a file (stand-in bytes, fileSize KB of them).
 */
package stubserver;

import com.google.gson.JsonObject;

public class StartApi {

    public static void register(StubServer s) {
        s.publicRoute("GET", "version", call -> {
            int asked = call.integer("versionCode", 0);
            JsonObject newest = null;
            boolean must = false;
            for (JsonObject v : s.table("versions")) {
                int code = v.get("versionCode").getAsInt();
                if (newest == null || code > newest.get("versionCode").getAsInt()) {
                    newest = v;
                }
                must |= code > asked && "1".equals(StubServer.str(v, "isMust"));
            }
            if (newest == null) {
                return null;
            }
            JsonObject answer = newest.deepCopy();
            // "0" optional and "1" forced only when newer; any forced release in between forces it
            answer.addProperty("isMust", newest.get("versionCode").getAsInt() > asked ? (must ? "1" : "0") : "");
            return answer;
        });
        s.publicRoute("GET", "apk/{name}", call -> {
            JsonObject v = s.find("versions", "apkName", call.vars.get("name"));
            if (v == null) {
                throw new StubServer.Missing("文件不存在");
            }
            byte[] bytes = new byte[Integer.parseInt(StubServer.str(v, "fileSize")) * 1024];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) i;
            }
            return new StubServer.Raw(bytes, "application/vnd.android.package-archive");
        });
    }
}

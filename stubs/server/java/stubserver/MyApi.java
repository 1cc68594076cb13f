/*
 * Stand-in server calls of the "my" area: the exception-solution list and its files, the caller's
 * after-sales stations (stations/own) and their devices (piles/own), and the dictionaries of both
 * forms. "Own" means the stations of the caller's after-sales group (staff.saleGroupId).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MyApi {

    private MyApi() {
    }

    private static final String[] DICTS = {"stationTypes", "constructions", "serviceTypes", "pileModels",
            "numberGuns", "ortModes", "powerModes", "pileGbProtocols"};

    public static void register(StubServer s) {
        s.route("GET", "solution", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : call.page(s.table("solutions"))) {
                JsonObject item = row.deepCopy();
                item.remove("content");
                out.add(item);
            }
            return out;
        });
        s.publicRoute("GET", "solution/files/{name}", call -> {
            for (JsonObject row : s.table("solutions")) {
                if (StubServer.str(row, "solutionFile").endsWith("/" + call.vars.get("name"))) {
                    return new StubServer.Raw(StubServer.str(row, "content").getBytes(StandardCharsets.UTF_8),
                            "text/plain; charset=utf-8");
                }
            }
            throw new StubServer.Missing("文件不存在");
        });
        for (String name : DICTS) {
            s.route("GET", "list/" + name, call -> s.table(name));
        }

        s.route("GET", "stations/own", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject row : s.table("saleStations")) {
                if (own(row, call)) {
                    mine.add(0, row);
                }
            }
            return call.page(mine);
        });
        s.route("GET", "stations/own/{id}", call -> stationDetail(s, station(s, call, call.vars.get("id"))));
        s.route("POST", "stations/own", call -> {
            JsonObject row = new JsonObject();
            fillStation(s, call, row);
            row.addProperty("saleStationId", s.nextId("saleStations", "saleStationId"));
            row.addProperty("saleGroupId", StubServer.str(call.user, "saleGroupId"));
            s.table("saleStations").add(row);
            return stationDetail(s, row);
        });
        s.route("PUT", "stations/own", call -> {
            JsonObject row = station(s, call, call.need("saleStationId"));
            fillStation(s, call, row);
            return stationDetail(s, row);
        });

        s.route("GET", "piles/own", call -> {
            String stationId = station(s, call, call.need("saleStationId")).get("saleStationId").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pile : s.table("salePiles")) {
                if (stationId.equals(StubServer.str(pile, "saleStationId"))) {
                    rows.add(pile);
                }
            }
            return call.page(rows);
        });
        s.route("GET", "piles/own/{id}", call -> pileDetail(s, pile(s, call, call.vars.get("id"))));
        s.route("POST", "piles/own/isAccess", call -> {
            station(s, call, call.need("saleStationId"));
            return access(s, call.array("piles"), null);
        });
        s.route("POST", "piles/own", call -> {
            JsonObject station = station(s, call, call.need("saleStationId"));
            JsonArray piles = call.array("piles");
            if (piles.size() == 0) {
                throw new StubServer.Refusal(400, "请添加设备编号和出厂编号");
            }
            JsonObject checked = access(s, piles, null);
            if (!checked.get("isAccess").getAsBoolean()) {
                throw new StubServer.Refusal(400, StubServer.str(checked, "message"));
            }
            JsonObject shared = new JsonObject();
            fillPile(s, call, shared);
            for (JsonElement e : piles) {
                JsonObject row = shared.deepCopy();
                row.addProperty("salePileId", s.nextId("salePiles", "salePileId"));
                row.add("saleStationId", station.get("saleStationId"));
                row.addProperty("pileName", StubServer.str(e.getAsJsonObject(), "pileName"));
                row.addProperty("serialNumber", StubServer.str(e.getAsJsonObject(), "serialNumber"));
                s.table("salePiles").add(row);
            }
            return null;
        });
        s.route("PUT", "piles/own", call -> {
            JsonObject row = pile(s, call, call.need("salePileId"));
            String serial = call.need("serialNumber");
            JsonArray one = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("pileName", call.need("pileName"));
            item.addProperty("serialNumber", serial);
            one.add(item);
            JsonObject checked = access(s, one, row);
            if (!checked.get("isAccess").getAsBoolean()) {
                throw new StubServer.Refusal(400, StubServer.str(checked, "message"));
            }
            fillPile(s, call, row);
            row.addProperty("pileName", call.str("pileName"));
            row.addProperty("serialNumber", serial);
            return pileDetail(s, row);
        });
    }

    private static boolean own(JsonObject station, StubServer.Call call) {
        return String.valueOf(StubServer.str(call.user, "saleGroupId")).equals(StubServer.str(station, "saleGroupId"));
    }

    /** The caller's own station with that id; refused when there is none. */
    private static JsonObject station(StubServer s, StubServer.Call call, String id) throws StubServer.Refusal {
        JsonObject row = s.find("saleStations", "saleStationId", id);
        if (row == null || !own(row, call)) {
            throw new StubServer.Refusal(404, "场站不存在");
        }
        return row;
    }

    private static JsonObject pile(StubServer s, StubServer.Call call, String id) throws StubServer.Refusal {
        JsonObject row = s.find("salePiles", "salePileId", id);
        if (row == null) {
            throw new StubServer.Refusal(404, "设备不存在");
        }
        station(s, call, StubServer.str(row, "saleStationId"));
        return row;
    }

    /** The entry of a dictionary with that id (null id: none); refused when the id is unknown. */
    private static JsonObject dict(StubServer s, String name, String id, String what) throws StubServer.Refusal {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject entry = s.find(name, "id", id);
        if (entry == null) {
            throw new StubServer.Refusal(400, what + "不存在");
        }
        return entry;
    }

    private static void fillStation(StubServer s, StubServer.Call call, JsonObject row) throws StubServer.Refusal {
        JsonObject org = s.find("orgs", "orgId", call.need("orgId"));
        if (org == null) {
            throw new StubServer.Refusal(400, "运营商不存在");
        }
        row.add("orgId", org.get("orgId"));
        row.add("orgName", org.get("orgName"));
        row.addProperty("stationName", call.need("stationName"));
        row.add("construction", dict(s, "constructions", call.need("construction"), "建设场所").get("id"));
        row.add("stationType", dict(s, "stationTypes", call.need("stationType"), "场站类型").get("id"));
        row.add("serviceType", dict(s, "serviceTypes", call.need("serviceType"), "服务类型").get("id"));
        row.addProperty("stationContact", call.need("stationContact"));
        row.addProperty("stationTel", call.need("stationTel"));
        row.addProperty("address", call.need("address"));
        row.addProperty("stationLat", Double.parseDouble(call.need("stationLat")));
        row.addProperty("stationLng", Double.parseDouble(call.need("stationLng")));
        row.addProperty("distCode", call.str("distCode") == null ? "" : call.str("distCode"));
    }

    private static JsonObject stationDetail(StubServer s, JsonObject row) throws StubServer.Refusal {
        JsonObject d = row.deepCopy();
        d.add("constructionDict", dict(s, "constructions", StubServer.str(row, "construction"), "建设场所"));
        d.add("stationTypeDict", dict(s, "stationTypes", StubServer.str(row, "stationType"), "场站类型"));
        d.add("serviceTypeDict", dict(s, "serviceTypes", StubServer.str(row, "serviceType"), "服务类型"));
        String dist = StubServer.str(row, "distCode");
        d.addProperty("provCode", dist != null && dist.length() == 6 ? dist.substring(0, 2) + "0000" : "");
        d.addProperty("cityCode", dist != null && dist.length() == 6 ? dist.substring(0, 4) + "00" : "");
        int piles = 0;
        for (JsonObject pile : s.table("salePiles")) {
            piles += StubServer.str(row, "saleStationId").equals(StubServer.str(pile, "saleStationId")) ? 1 : 0;
        }
        d.addProperty("pileCount", piles);
        return d;
    }

    /** The fields that a device's units share; each one is required. */
    private static void fillPile(StubServer s, StubServer.Call call, JsonObject row) throws StubServer.Refusal {
        String[][] fields = {{"pileModelId", "pileModels", "设备型号"}, {"numberGun", "numberGuns", "枪数"},
                {"ortMode", "ortModes", "交直模式"}, {"powerMode", "powerModes", "功率模式"},
                {"pileGbProtocol", "pileGbProtocols", "国标类型"}};
        for (String[] f : fields) {
            if (call.str(f[0]) == null) {
                throw new StubServer.Refusal(400, "请选择" + f[2]);
            }
            row.add(f[0], dict(s, f[1], call.str(f[0]), f[2]).get("id"));
        }
        try {
            row.addProperty("ratePower", Double.valueOf(call.str("ratePower")));
        } catch (NullPointerException | NumberFormatException e) {
            throw new StubServer.Refusal(400, "请填写额定功率");
        }
        row.addProperty("installDate", millis(call.str("installDate"), "安装日期"));
        row.addProperty("warrantyDate", millis(call.str("warrantyDate"), "保修到期日期"));
    }

    private static long millis(String date, String what) throws StubServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (NullPointerException | ParseException e) {
            throw new StubServer.Refusal(400, "请选择" + what);
        }
    }

    private static JsonObject pileDetail(StubServer s, JsonObject row) throws StubServer.Refusal {
        JsonObject d = row.deepCopy();
        JsonObject station = s.find("saleStations", "saleStationId", StubServer.str(row, "saleStationId"));
        d.add("stationName", station.get("stationName"));
        d.add("orgName", station.get("orgName"));
        d.add("pileModelDict", dict(s, "pileModels", StubServer.str(row, "pileModelId"), "设备型号"));
        d.add("numberGunDict", dict(s, "numberGuns", StubServer.str(row, "numberGun"), "枪数"));
        d.add("ortModeDict", dict(s, "ortModes", StubServer.str(row, "ortMode"), "交直模式"));
        d.add("powerModeDict", dict(s, "powerModes", StubServer.str(row, "powerMode"), "功率模式"));
        d.add("pileGbProtocolDict", dict(s, "pileGbProtocols", StubServer.str(row, "pileGbProtocol"), "国标类型"));
        return d;
    }

    /**
     * Which of the units may be added: a unit whose serial number is empty, already in use (by a
     * device other than the one being edited) or given twice is flagged, and then none is accepted.
     */
    private static JsonObject access(StubServer s, JsonArray piles, JsonObject editing) {
        Set<String> used = new HashSet<>();
        for (JsonObject pile : s.table("salePiles")) {
            if (pile != editing) {
                used.add(StubServer.str(pile, "serialNumber"));
            }
        }
        JsonArray out = new JsonArray();
        boolean ok = true;
        for (JsonElement e : piles) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String serial = StubServer.str(item, "serialNumber");
            boolean flag = serial == null || serial.isEmpty() || !used.add(serial);
            item.addProperty("flag", flag);
            ok &= !flag;
            out.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isAccess", ok);
        answer.addProperty("message", ok ? "" : "出厂编号已存在");
        answer.add("piles", out);
        return answer;
    }
}

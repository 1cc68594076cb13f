/*
 * Stand-in for the backend's station calls (the stations tab): operators, stations with their
 * filters and paging, nearby stations, one station, the chargers of a station with their live gun
 * data, and the alarms with their filters. Rows come from seed/station.json (tables orgs, stations,
 * piles, warns); the counts of a station are worked out from its piles and alarms.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StationApi {

    /** Pile status text as the app shows it, and its code in the status filter (4: anything else). */
    private static final List<String> STATUS = Arrays.asList("充电", "空闲", "故障", "离线");
    private static final Map<String, String> OBJ_TYPE = new HashMap<>();

    static {
        OBJ_TYPE.put("1", "充电桩");
        OBJ_TYPE.put("2", "充电枪");
        OBJ_TYPE.put("3", "电表");
    }

    private StationApi() {
    }

    public static void register(StubServer s) {
        s.route("GET", "orgs", call -> call.page(orgs(call)));
        s.route("GET", "stations", call -> call.page(stations(call)));
        s.route("GET", "stations/distance", call -> call.page(near(call)));
        s.route("GET", "stations/warns", call -> call.page(warns(call)));
        s.route("GET", "stations/piles", call -> call.page(alarmPiles(call)));
        s.route("GET", "stations/{stationId}", call -> {
            JsonObject st = s.find("stations", "stationId", call.vars.get("stationId"));
            if (st == null) {
                throw new StubServer.Refusal(404, "场站不存在");
            }
            return station(s, st);
        });
        s.route("GET", "monitors/piles", call -> {
            String stationId = call.need("stationId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : piles(s, stationId)) {
                JsonObject o = StubServer.pick(p, "pileId", "pileAddr", "pileNo", "pileName", "pileStatus", "alrNoDict", "salePileId");
                JsonArray guns = new JsonArray();
                for (JsonElement g : p.getAsJsonArray("guns")) {
                    guns.add(StubServer.pick(g.getAsJsonObject(), "gunName", "gunStatus"));
                }
                o.add("guns", guns);
                out.add(o);
            }
            return call.page(out);
        });
        s.route("GET", "monitors/piles/{pileId}", call -> {
            JsonObject p = s.find("piles", "pileId", call.vars.get("pileId"));
            String addr = call.str("pileAddr");
            if (p == null || (addr != null && !addr.equals(StubServer.str(p, "pileAddr")))) {
                throw new StubServer.Refusal(404, "设备不存在");
            }
            return StubServer.pick(p, "pileId", "onlineRate", "lastOfflineCount", "totalPower", "guns");
        });
    }

    private static List<JsonObject> orgs(StubServer.Call call) {
        String name = call.str("orgName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject org : call.server.table("orgs")) {
            if (name != null && !StubServer.str(org, "orgName").contains(name)) {
                continue;
            }
            JsonObject o = org.deepCopy();
            int stations = 0, piles = 0;
            for (JsonObject st : call.server.table("stations")) {
                if (same(st, "orgId", StubServer.str(org, "orgId"))) {
                    stations++;
                    piles += piles(call.server, StubServer.str(st, "stationId")).size();
                }
            }
            o.addProperty("stationSum", stations);
            o.addProperty("pileSum", piles);
            out.add(o);
        }
        return out;
    }

    /** Filters: orgId, stationName (part of it), stationType, chargeType and status of any pile. */
    private static List<JsonObject> stations(StubServer.Call call) {
        StubServer s = call.server;
        String orgId = call.str("orgId"), name = call.str("stationName");
        String type = call.str("stationType"), charge = call.str("chargeType");
        List<String> status = codes(call.str("status"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : s.table("stations")) {
            if ((orgId != null && !same(st, "orgId", orgId))
                    || (name != null && !StubServer.str(st, "stationName").contains(name))
                    || (type != null && !same(st, "stationType", type))) {
                continue;
            }
            boolean chargeOk = charge == null, statusOk = status == null;
            for (JsonObject p : piles(s, StubServer.str(st, "stationId"))) {
                chargeOk = chargeOk || same(p, "chargeType", charge);
                statusOk = statusOk || status.contains(String.valueOf(statusCode(p)));
            }
            if (chargeOk && statusOk) {
                out.add(station(s, st));
            }
        }
        return out;
    }

    /** Stations within "distance" km of lat/lng (great-circle distance), nearest first. */
    private static List<JsonObject> near(StubServer.Call call) throws StubServer.Refusal {
        double lat = Double.parseDouble(call.need("lat")), lng = Double.parseDouble(call.need("lng"));
        double km = Double.parseDouble(call.need("distance"));
        List<JsonObject> out = new ArrayList<>();
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonObject st : call.server.table("stations")) {
            double d = km(lat, lng, st.get("stationLat").getAsDouble(), st.get("stationLng").getAsDouble());
            if (d <= km) {
                JsonObject o = station(call.server, st);
                dist.put(o, d);
                out.add(o);
            }
        }
        out.sort(Comparator.comparing(dist::get));
        return out;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    /** A station row with the counts of its piles and alarms. */
    private static JsonObject station(StubServer s, JsonObject st) {
        JsonObject o = st.deepCopy();
        String id = StubServer.str(st, "stationId");
        int[] byStatus = new int[5];
        int dc = 0, ac = 0;
        List<JsonObject> piles = piles(s, id);
        for (JsonObject p : piles) {
            byStatus[statusCode(p)]++;
            if (same(p, "chargeType", "0")) {
                dc++;
            } else {
                ac++;
            }
        }
        int warn = 0, fixed = 0;
        for (JsonObject w : s.table("warns")) {
            if (same(w, "stationId", id)) {
                if (handled(w)) {
                    fixed++;
                } else {
                    warn++;
                }
            }
        }
        o.addProperty("takenNum", byStatus[0]);
        o.addProperty("freeNum", byStatus[1]);
        o.addProperty("faultNum", byStatus[2]);
        o.addProperty("offlineNum", byStatus[3]);
        o.addProperty("piles", piles.size());
        o.addProperty("dcPiles", dc);
        o.addProperty("acPiles", ac);
        o.addProperty("warnNum", warn);
        o.addProperty("fixedNum", fixed);
        o.addProperty("fixedRate", warn + fixed == 0 ? "" : Math.round(100.0 * fixed / (warn + fixed)) + "%");
        return o;
    }

    /**
     * A station's alarms: handled ones (handleFlag 3 or 5) when handleFlag=3 is sent, the others
     * otherwise; narrowed by nameOrNo (pile number or part of its name), objType and alrLevel codes.
     */
    private static List<JsonObject> warns(StubServer.Call call) throws StubServer.Refusal {
        String stationId = call.need("stationId"), key = call.str("nameOrNo");
        boolean handled = "3".equals(call.str("handleFlag"));
        List<String> obj = codes(call.str("objType")), level = codes(call.str("alrLevel"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : call.server.table("warns")) {
            if (same(w, "stationId", stationId) && handled(w) == handled && pileMatches(w, key)
                    && (obj == null || obj.contains(StubServer.str(w, "objType")))
                    && (level == null || level.contains(StubServer.str(w, "alrLevel")))) {
                JsonObject o = w.deepCopy();
                o.addProperty("objType", OBJ_TYPE.get(StubServer.str(w, "objType")));
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject w) -> Long.parseLong(StubServer.str(w, "dataTime"))).reversed());
        return out;
    }

    /** The station's piles that have alarms, by pile number or name. */
    private static List<JsonObject> alarmPiles(StubServer.Call call) throws StubServer.Refusal {
        String stationId = call.need("stationId"), key = call.str("nameOrNo");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : piles(call.server, stationId)) {
            boolean alarmed = call.server.find("warns", "pileId", StubServer.str(p, "pileId")) != null;
            if (alarmed && pileMatches(p, key)) {
                out.add(StubServer.pick(p, "pileNo", "pileName"));
            }
        }
        return out;
    }

    private static boolean pileMatches(JsonObject row, String key) {
        return key == null || StubServer.str(row, "pileNo").contains(key) || StubServer.str(row, "pileName").contains(key);
    }

    private static boolean handled(JsonObject warn) {
        int flag = warn.get("handleFlag").getAsInt();
        return flag == 3 || flag == 5;
    }

    private static List<JsonObject> piles(StubServer s, String stationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("piles")) {
            if (same(p, "stationId", stationId)) {
                out.add(p);
            }
        }
        return out;
    }

    private static int statusCode(JsonObject pile) {
        int i = STATUS.indexOf(StubServer.str(pile, "pileStatus"));
        return i < 0 ? 4 : i;
    }

    /** "0,2," as a list of codes; null (no filter) when absent or "-1". */
    private static List<String> codes(String v) {
        return v == null || "-1".equals(v) ? null : Arrays.asList(v.split(","));
    }

    private static boolean same(JsonObject row, String field, String value) {
        return value != null && value.equals(StubServer.str(row, field));
    }

}

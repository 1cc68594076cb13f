/*
 * Stand-in server (see StubServer): the calls of the screens that create, dispatch, re-dispatch
 * and audit tasks, and the pickers they open (templates, field workers, stations by distance,
 * piles of a station, operators). New and changed rows of the tasks table keep TaskApi's shape
 * (a dispatched task takes its template's options); stations, piles and operators are the
 * station seed's rows, mapped into the app's beans.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class TaskCreateApi {

    static final List<String> LEVELS = Arrays.asList("S", "A", "B", "C", "D");
    static final List<String> WEEKS = Arrays.asList("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天");
    static final String[] FREQ = {"单次", "每天", "每周", "每月"};

    public static void register(StubServer s) {
        s.route("POST", "tasks/_add", TaskCreateApi::add);
        s.route("PUT", "tasks", TaskCreateApi::dispatch);
        s.route("GET", "tasks/reSendInfo", c -> reSendInfo(returned(c), c.server));
        s.route("PUT", "tasks/_reSend", TaskCreateApi::reSend);
        s.route("PUT", "tasks/_handle", c -> {
            JsonObject t = approvable(c, "1");
            t.addProperty("taskLevel", level(c));
            t.addProperty("taskCloseReason", c.need("taskCloseReason"));
            t.addProperty("wqConsId", StubServer.str(c.user, "consId"));
            t.addProperty("wqConsName", StubServer.str(c.user, "consName"));
            t.addProperty("taskDealtTime", System.currentTimeMillis());
            return TaskApi.setStatus(t, 5);
        });
        s.route("GET", "list/templateList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : c.server.table("templates")) {
                if (String.valueOf(c.integer("orgId", 0)).equals(StubServer.str(t, "orgId"))) {
                    rows.add(StubServer.pick(t, "templateId", "templateName"));
                }
            }
            return c.page(rows);
        });
        s.route("GET", "list/wqConsList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : c.server.table("staff")) {
                if (StubServer.str(w, "saleGroupId").equals(StubServer.str(c.user, "saleGroupId"))) {
                    rows.add(worker(w));
                }
            }
            return c.page(rows);
        });
        s.route("GET", "list/stations", TaskCreateApi::stations);
        s.route("GET", "list/piles", c -> {
            JsonObject st = station(c.server, c.need("saleStationId"));
            String key = c.str("pileNameOrNo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : c.server.table("piles")) {
                if (StubServer.str(p, "salePileId") != null && StubServer.str(st, "stationId").equals(StubServer.str(p, "stationId"))
                        && (key == null || has(p, "pileName", key) || has(p, "pileNo", key) || has(p, "serialNumber", key))) {
                    JsonObject o = StubServer.pick(p, "salePileId", "pileNo", "pileName", "serialNumber", "warrantyDate");
                    o.add("saleStationId", st.get("saleStationId"));
                    rows.add(o);
                }
            }
            return c.page(rows);
        });
        s.route("GET", "list/orgs", c -> {
            String name = c.str("orgName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject org : c.server.table("orgs")) {
                if (name == null || has(org, "orgName", name)) {
                    JsonObject o = StubServer.pick(org, "orgId", "orgName", "orgNo", "sortNo");
                    int stations = 0, piles = 0;
                    for (JsonObject st : c.server.table("stations")) {
                        if (StubServer.str(org, "orgId").equals(StubServer.str(st, "orgId"))) {
                            stations++;
                            for (JsonObject p : c.server.table("piles")) {
                                piles += StubServer.str(st, "stationId").equals(StubServer.str(p, "stationId")) ? 1 : 0;
                            }
                        }
                    }
                    o.addProperty("stationSum", stations);
                    o.addProperty("pileSum", piles);
                    rows.add(o);
                }
            }
            return c.page(rows);
        });
    }

    // ---- creating ----------------------------------------------------------------------------

    /** A new task awaiting audit (status 1), created by the caller for a station of an operator. */
    static Object add(StubServer.Call c) throws StubServer.Refusal {
        String type = c.need("taskType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new StubServer.Refusal(400, "任务类型错误");
        }
        JsonObject st = station(c.server, c.need("stationId"));
        if (c.str("orgId") != null && !c.str("orgId").equals(StubServer.str(st, "orgId"))) {
            throw new StubServer.Refusal(400, "场站不属于该运营商");
        }
        JsonObject org = c.server.find("orgs", "orgId", StubServer.str(st, "orgId"));
        long now = System.currentTimeMillis();
        JsonObject t = new JsonObject();
        int id = c.server.nextId("tasks", "taskId");
        t.addProperty("taskId", id);
        t.addProperty("taskName", c.need("taskName"));
        t.add("taskTypeDict", TaskApi.dict(type, "1".equals(type) ? "工作类型" : "其他类型"));
        t.add("orgId", st.get("orgId"));
        t.addProperty("orgName", StubServer.str(org, "orgName"));
        t.add("stationId", st.get("stationId"));
        t.addProperty("stationName", StubServer.str(st, "stationName"));
        t.addProperty("stationContact", c.need("contact"));
        t.addProperty("stationTel", c.need("contactPhone"));
        t.addProperty("address", StubServer.str(st, "address"));
        t.addProperty("taskDetails", c.need("taskDetails"));
        JsonArray piles = new JsonArray();
        if ("1".equals(type)) {
            for (String pid : c.need("pileIds").split(",")) {
                JsonObject p = c.server.find("piles", "salePileId", pid);
                if (p == null || !StubServer.str(st, "stationId").equals(StubServer.str(p, "stationId"))) {
                    throw new StubServer.Refusal(400, "充电桩不属于该场站: " + pid);
                }
                JsonObject o = StubServer.pick(p, "pileName", "pileNo", "serialNumber", "warrantyDate");
                o.add("pileId", p.get("salePileId"));
                piles.add(o);
            }
            JsonObject fault = TaskApi.fault(c, Integer.parseInt(c.need("faultType")), null);
            t.add("faultTypeDict", TaskApi.dict(fault.get("id").getAsString(), StubServer.str(fault, "text")));
            JsonObject detail = TaskApi.fault(c, c.integer("faultDetail", -1), fault);
            if (detail != null) {
                t.add("faultDetailDict", TaskApi.dict(detail.get("id").getAsString(), StubServer.str(detail, "text")));
            }
        }
        t.add("piles", piles);
        t.addProperty("pileNo", piles.size() == 0 ? "" : StubServer.str(piles.get(0).getAsJsonObject(), "pileNo"));
        t.addProperty("serialNumber", piles.size() == 0 ? "" : StubServer.str(piles.get(0).getAsJsonObject(), "serialNumber"));
        t.add("alrNoDict", TaskApi.dict("", ""));
        t.addProperty("createBy", StubServer.str(c.user, "consName"));
        t.addProperty("createWqConsId", StubServer.str(c.user, "consId"));
        t.addProperty("saleGroupId", StubServer.str(c.user, "saleGroupId"));
        t.addProperty("createTime", now);
        t.addProperty("taskTime", now);
        t.addProperty("taskDate", now);
        t.addProperty("taskDateDesc", TaskApi.format(now, "yyyy-MM-dd HH:mm"));
        t.addProperty("taskLevel", "");
        t.addProperty("wqConsName", "");
        t.add("options", new JsonArray());
        TaskApi.setStatus(t, 1);
        TaskApi.tasks(c.server).add(t);
        JsonObject o = new JsonObject();
        o.addProperty("taskId", id);
        return o;
    }

    // ---- dispatching -------------------------------------------------------------------------

    /** Assigns a task awaiting audit to a field worker with a template, a level and a schedule (status 2). */
    static Object dispatch(StubServer.Call c) throws StubServer.Refusal {
        JsonObject t = approvable(c, "1");
        JsonObject tpl = template(c, t);
        JsonObject w = worker(c);
        int freq = c.integer("taskFreq", 0);
        String weeks = c.str("weeks"), months = c.str("months");
        long start, end, date;
        if (freq == 0) {
            String day = c.need("taskDate");
            start = time(day + " " + c.need("taskStartHour"), "yyyy-MM-dd HH:mm:ss");
            end = time(day + " " + c.need("taskEndHour"), "yyyy-MM-dd HH:mm:ss");
            date = start;
            weeks = null;
            months = null;
        } else if (freq >= 1 && freq <= 3) {
            String from = c.need("taskStartHour");
            start = time(from.substring(0, Math.min(10, from.length())), "yyyy-MM-dd");
            end = time(c.need("taskEndHour"), "yyyy-MM-dd HH:mm:ss");
            weeks = freq == 2 ? days(weeks, WEEKS, "每周的日期") : null;
            months = freq == 3 ? days(months, null, "每月的日期") : null;
            date = firstDay(start, freq, weeks, months);
            if (date > end) {
                throw new StubServer.Refusal(400, "开始与结束日期之间没有执行日");
            }
        } else {
            throw new StubServer.Refusal(400, "任务频率错误");
        }
        if (end <= start) {
            throw new StubServer.Refusal(400, "结束时间须晚于开始时间");
        }
        t.addProperty("taskName", c.need("taskName"));
        assign(c, t, tpl, w);
        t.addProperty("taskFreq", freq);
        t.addProperty("weeks", weeks == null ? "" : weeks);
        t.addProperty("months", months == null ? "" : months);
        t.addProperty("taskFreqStr", FREQ[freq] + (weeks != null ? " " + weeks : months != null ? " " + months + "日" : ""));
        schedule(t, date, start, end, freq == 0 ? TaskApi.format(start, "yyyy-MM-dd HH:mm") + "-" + TaskApi.format(end, "HH:mm")
                : TaskApi.format(start, "yyyy-MM-dd") + "至" + TaskApi.format(end, "yyyy-MM-dd"));
        return TaskApi.setStatus(t, 2);
    }

    /** The first day on or after the start that the cycle runs: every day, the given weekdays or days of the month. */
    static long firstDay(long start, int freq, String weeks, String months) {
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis(start);
        for (int i = 0; i < 366; i++, d.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = (d.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            if (freq == 1 || (freq == 2 && Arrays.asList(weeks.split(",")).contains(WEEKS.get(weekday)))
                    || (freq == 3 && Arrays.asList(months.split(",")).contains(String.format("%02d", d.get(Calendar.DAY_OF_MONTH))))) {
                return d.getTimeInMillis();
            }
        }
        return Long.MAX_VALUE;
    }

    /** A comma-joined list of weekday names (or of two-digit days of the month when names is null). */
    static String days(String list, List<String> names, String what) throws StubServer.Refusal {
        if (list == null) {
            throw new StubServer.Refusal(400, "请选择" + what);
        }
        for (String d : list.split(",")) {
            if (names != null ? !names.contains(d) : !d.matches("0[1-9]|[12][0-9]|3[01]")) {
                throw new StubServer.Refusal(400, what + "错误: " + d);
            }
        }
        return list;
    }

    /** ResTaskAllotBean of a task that was returned or awaits confirmation, to dispatch it again. */
    static Object reSendInfo(JsonObject t, StubServer s) {
        JsonObject o = StubServer.pick(t, "taskName", "taskLevel", "taskDate", "wqConsId", "wqConsName", "taskDesc", "orgId");
        long start = (t.has("taskStartHour") ? t.get("taskStartHour") : t.get("taskDate")).getAsLong();
        o.addProperty("taskStartHour", start);
        o.addProperty("taskEndHour", t.has("taskEndHour") ? t.get("taskEndHour").getAsLong() : start + 3 * 3600_000L);
        JsonObject tpl = s.find("templates", "templateId", StubServer.str(t, "templateId"));
        o.add("template", tpl == null ? new JsonObject() : StubServer.pick(tpl, "templateId", "templateName"));
        JsonObject w = s.find("staff", "consId", StubServer.str(t, "wqConsId"));
        o.add("wqInfo", w == null ? new JsonObject() : worker(w));
        return o;
    }

    /** Dispatches a returned task (or one awaiting confirmation) once more, one-off, to a worker (status 6). */
    static Object reSend(StubServer.Call c) throws StubServer.Refusal {
        JsonObject t = returned(c);
        JsonObject tpl = template(c, t);
        JsonObject w = worker(c);
        String day = c.need("taskDate");
        long start = time(day + " " + c.need("taskStartHour"), "yyyy-MM-dd HH:mm:ss");
        long end = time(day + " " + c.need("taskEndHour"), "yyyy-MM-dd HH:mm:ss");
        if (end <= start) {
            throw new StubServer.Refusal(400, "结束时间须晚于开始时间");
        }
        t.add("oldWqConsId", t.get("wqConsId"));
        assign(c, t, tpl, w);
        t.addProperty("taskFreq", 0);
        t.addProperty("taskFreqStr", FREQ[0]);
        t.remove("taskDealtTime");
        schedule(t, start, start, end, TaskApi.format(start, "yyyy-MM-dd HH:mm") + "-" + TaskApi.format(end, "HH:mm"));
        return TaskApi.setStatus(t, 6);
    }

    static void assign(StubServer.Call c, JsonObject t, JsonObject tpl, JsonObject w) throws StubServer.Refusal {
        t.addProperty("taskLevel", level(c));
        t.add("templateId", tpl.get("templateId"));
        t.add("options", tpl.getAsJsonArray("options").deepCopy());
        t.add("wqConsId", w.get("consId"));
        t.addProperty("wqConsName", StubServer.str(w, "consName"));
        t.addProperty("taskDesc", c.str("taskDesc") == null ? "" : c.str("taskDesc"));
    }

    static void schedule(JsonObject t, long date, long start, long end, String desc) {
        t.addProperty("taskDate", date);
        t.addProperty("taskStartHour", start);
        t.addProperty("taskEndHour", end);
        t.addProperty("taskDateDesc", desc);
        t.addProperty("taskTime", System.currentTimeMillis());
    }

    // ---- rows --------------------------------------------------------------------------------

    /** A task of the caller's group in the given status, for an approver. */
    static JsonObject approvable(StubServer.Call c, String... status) throws StubServer.Refusal {
        JsonObject t = TaskApi.task(c);
        if (!TaskApi.roleMap(t, c.user).get("isApproval").getAsBoolean()) {
            throw new StubServer.Refusal(403, "没有审批权限");
        }
        if (!Arrays.asList(status).contains(TaskApi.status(t))) {
            throw new StubServer.Refusal(403, "工单状态已变更: " + t.getAsJsonObject("taskStatusDict").get("desc").getAsString());
        }
        return t;
    }

    static JsonObject returned(StubServer.Call c) throws StubServer.Refusal {
        return approvable(c, "3", "4");
    }

    static String level(StubServer.Call c) throws StubServer.Refusal {
        String level = c.need("taskLevel").toUpperCase();
        if (!LEVELS.contains(level)) {
            throw new StubServer.Refusal(400, "任务级别错误");
        }
        return level;
    }

    /** The template of patternId, which must belong to the task's operator. */
    static JsonObject template(StubServer.Call c, JsonObject t) throws StubServer.Refusal {
        JsonObject tpl = c.server.find("templates", "templateId", c.need("patternId"));
        if (tpl == null || !StubServer.str(tpl, "orgId").equals(StubServer.str(t, "orgId"))) {
            throw new StubServer.Refusal(400, "故障模板不存在");
        }
        return tpl;
    }

    /** The field worker of wqConsId, who must be of the caller's group. */
    static JsonObject worker(StubServer.Call c) throws StubServer.Refusal {
        JsonObject w = c.server.find("staff", "consId", c.need("wqConsId"));
        if (w == null || !StubServer.str(w, "saleGroupId").equals(StubServer.str(c.user, "saleGroupId"))) {
            throw new StubServer.Refusal(400, "外勤人员不存在");
        }
        return w;
    }

    static JsonObject worker(JsonObject staff) {
        JsonObject o = new JsonObject();
        o.add("wqConsId", staff.get("consId"));
        o.add("wqConsName", staff.get("consName"));
        return o;
    }

    static JsonObject station(StubServer s, String saleStationId) throws StubServer.Refusal {
        JsonObject st = s.find("stations", "saleStationId", saleStationId);
        if (st == null) {
            throw new StubServer.Refusal(404, "场站不存在");
        }
        return st;
    }

    /** ResCreatTaskStationItemBean of the stations whose name has stationName, nearest to lat/lng first, paged. */
    static Object stations(StubServer.Call c) {
        double lat = Double.parseDouble(c.str("lat") == null ? "0" : c.str("lat"));
        double lng = Double.parseDouble(c.str("lng") == null ? "0" : c.str("lng"));
        String name = c.str("stationName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : c.server.table("stations")) {
            if (name == null || has(st, "stationName", name)) {
                rows.add(st);
            }
        }
        rows.sort(Comparator.comparingDouble(st -> StationApi.km(lat, lng,
                st.get("stationLat").getAsDouble(), st.get("stationLng").getAsDouble())));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject st : c.page(rows)) {
            JsonObject o = StubServer.pick(st, "saleStationId", "stationNo", "stationName", "orgId", "address", "contact", "contactPhone");
            o.addProperty("orgName", StubServer.str(c.server.find("orgs", "orgId", StubServer.str(st, "orgId")), "orgName"));
            page.add(o);
        }
        return page;
    }

    static boolean has(JsonObject row, String field, String part) {
        String v = StubServer.str(row, field);
        return v != null && v.contains(part);
    }

    static long time(String text, String pattern) throws StubServer.Refusal {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(text).getTime();
        } catch (ParseException e) {
            throw new StubServer.Refusal(400, "时间格式错误: " + text);
        }
    }
}

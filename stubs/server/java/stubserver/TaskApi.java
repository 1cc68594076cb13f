/*
 * Stand-in server (see StubServer): the calls of the task screens that list, show, handle,
 * reject and confirm tasks, the pile history, fault types and materials. Rows of the tasks
 * table keep the shape of ResTaskDetailBean plus the list fields (stationName, pileNo,
 * serialNumber), the ids wqConsId, createWqConsId, oldWqConsId, saleGroupId, and taskRead for
 * the messages. A seed row may give dayOffset (days from today) instead of its times.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaskApi {

    static final String[] STATUS = {"未处理", "待审核", "已派发", "待确认", "已退回", "已完成", "重新派发"};
    /** taskState of the lists and the calendar colours: 1 未处理 (red), 2 进行中 (blue), 3 已完成 (gray). */
    static final List<String> TODO = Arrays.asList("0", "1"), DOING = Arrays.asList("2", "3", "4", "6");

    public static void register(StubServer s) {
        s.route("GET", "tasks", c -> list(c));
        s.route("GET", "tasks/calendar", c -> calendar(c));
        s.route("GET", "tasks/taskDetail", c -> {
            JsonObject t = task(c);
            if (c.integer("readFlag", 0) == 1) {
                t.addProperty("taskRead", "1");
            }
            JsonObject o = t.deepCopy();
            o.add("roleMap", roleMap(t, c.user));
            return o;
        });
        s.route("PUT", "tasks/_confirm", c -> {
            JsonObject t = task(c);
            // the approver confirms a processed (3) or a returned (4) task
            if (!roleMap(t, c.user).get("isApproval").getAsBoolean() || !"3".equals(status(t)) && !"4".equals(status(t))) {
                throw new StubServer.Refusal(403, "该工单不可确认");
            }
            return setStatus(t, 5);
        });
        s.route("PUT", "tasks/_process", c -> {
            JsonObject t = handleable(c);
            JsonObject type = fault(c, c.integer("faultType", -1), null);
            if (type != null) {
                t.add("faultTypeDict", dict(type.get("id").getAsString(), StubServer.str(type, "text")));
                JsonObject detail = fault(c, c.integer("faultDetail", -1), type);
                t.add("faultDetailDict", detail == null ? null : dict(detail.get("id").getAsString(), StubServer.str(detail, "text")));
            }
            t.add("options", c.array("options"));
            t.addProperty("taskDealtTime", System.currentTimeMillis());
            return setStatus(t, 3);
        });
        s.route("PUT", "tasks/_reject", c -> {
            JsonObject t = handleable(c);
            if ("6".equals(status(t))) {
                throw new StubServer.Refusal(403, "重新派发的工单不可退回");
            }
            t.addProperty("taskRejReason", c.need("taskRejReason"));
            return setStatus(t, 4);
        });
        s.route("GET", "tasks/materials", c -> {
            JsonObject t = task(c);
            String name = c.str("matName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : c.server.table("materials")) {
                if (m.get("orgId").getAsInt() == t.get("orgId").getAsInt()
                        && (name == null || StubServer.str(m, "matName").contains(name))) {
                    rows.add(m);
                }
            }
            return c.page(rows);
        });
        s.route("GET", "tasks/history", c -> history(c));
        s.route("GET", "list/faultTypes", c -> c.page(c.server.table("faultTypes")));
    }

    // ---- rows --------------------------------------------------------------------------------

    /** The tasks table, with the times of seed rows that give dayOffset filled in. */
    public static List<JsonObject> tasks(StubServer s) {
        List<JsonObject> rows = s.table("tasks");
        for (JsonObject t : rows) {
            if (t.has("dayOffset")) {
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                day.add(Calendar.DAY_OF_MONTH, t.remove("dayOffset").getAsInt());
                long d = day.getTimeInMillis(), hour = 3600_000L;
                t.addProperty("taskDate", d + 9 * hour);
                t.addProperty("taskTime", d + 8 * hour);
                t.addProperty("createTime", d + 8 * hour);
                t.addProperty("taskDateDesc", format(d + 9 * hour, "yyyy-MM-dd HH:mm") + "-12:00");
                if ("0".equals(t.getAsJsonObject("taskTypeDict").get("id").getAsString())) {
                    t.addProperty("alrTime", d + 7 * hour);
                }
                if (Arrays.asList("3", "5").contains(status(t))) {
                    t.addProperty("taskDealtTime", d + 11 * hour);
                }
            }
        }
        return rows;
    }

    /** What the caller may do with the task (ResTaskListItemRoleBean). */
    public static JsonObject roleMap(JsonObject t, JsonObject user) {
        String me = StubServer.str(user, "consId");
        JsonObject r = new JsonObject();
        r.addProperty("isWqCons", me.equals(StubServer.str(t, "wqConsId")));
        r.addProperty("isCreateBy", me.equals(StubServer.str(t, "createWqConsId")));
        r.addProperty("isApproval", "01".equals(StubServer.str(user, "isTaskApproval"))
                && StubServer.str(user, "saleGroupId").equals(StubServer.str(t, "saleGroupId")));
        r.addProperty("isOldWqCons", me.equals(StubServer.str(t, "oldWqConsId")));
        return r;
    }

    /** queryFlag 0: the caller's own tasks (worker, creator or former worker); 1: the caller's group. */
    static boolean inScope(JsonObject t, JsonObject user, int queryFlag) {
        if (queryFlag == 1) {
            return StubServer.str(user, "saleGroupId").equals(StubServer.str(t, "saleGroupId"));
        }
        JsonObject r = roleMap(t, user);
        return r.get("isWqCons").getAsBoolean() || r.get("isCreateBy").getAsBoolean()
                || r.get("isOldWqCons").getAsBoolean();
    }

    static String status(JsonObject t) {
        return t.getAsJsonObject("taskStatusDict").get("id").getAsString();
    }

    static JsonObject setStatus(JsonObject t, int status) {
        t.add("taskStatusDict", dict(String.valueOf(status), STATUS[status]));
        t.addProperty("taskRead", "0");
        return t;
    }

    static JsonObject dict(String id, String desc) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("desc", desc);
        return d;
    }

    static JsonObject task(StubServer.Call c) throws StubServer.Refusal {
        String id = c.need("taskId");
        for (JsonObject t : tasks(c.server)) {
            if (id.equals(StubServer.str(t, "taskId"))) {
                return t;
            }
        }
        throw new StubServer.Refusal(404, "工单不存在");
    }

    /** A task that the caller, as its field worker, may handle now (status 0, 2 or 6). */
    static JsonObject handleable(StubServer.Call c) throws StubServer.Refusal {
        JsonObject t = task(c);
        if (!roleMap(t, c.user).get("isWqCons").getAsBoolean() || !Arrays.asList("0", "2", "6").contains(status(t))) {
            throw new StubServer.Refusal(403, "该工单不可处理");
        }
        return t;
    }

    /** A fault type by id, among the top level or the children of parent; null for none. */
    static JsonObject fault(StubServer.Call c, int id, JsonObject parent) throws StubServer.Refusal {
        if (id < 0) {
            return null;
        }
        List<JsonElement> items = new ArrayList<>();
        if (parent == null) {
            items.addAll(c.server.table("faultTypes"));
        } else {
            parent.getAsJsonArray("data").forEach(items::add);
        }
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(400, "故障类型不存在");
    }

    static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(ms);
    }

    static String day(JsonObject t) {
        return format(t.get("taskDate").getAsLong(), "yyyy-MM-dd");
    }

    // ---- calls -------------------------------------------------------------------------------

    /** ResTaskListBean: the tasks of the scope on taskDate and/or in taskState, newest first, paged. */
    static Object list(StubServer.Call c) {
        int state = c.integer("taskState", 0), flag = c.integer("queryFlag", 0);
        String date = c.str("taskDate");
        int[] counts = new int[2];
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks(c.server)) {
            String st = status(t);
            if ((date != null && !date.equals(day(t))) || (state == 1 && !TODO.contains(st))
                    || (state == 2 && !DOING.contains(st)) || (state == 3 && !"5".equals(st))) {
                continue;
            }
            for (int f = 0; f < 2; f++) {
                if (inScope(t, c.user, f)) {
                    counts[f]++;
                }
            }
            if (inScope(t, c.user, flag)) {
                JsonObject o = t.deepCopy();
                o.add("roleMap", roleMap(t, c.user));
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("taskDate").getAsLong(), a.get("taskDate").getAsLong()));
        JsonObject o = new JsonObject();
        o.addProperty("countPersonalTasks", counts[0]);
        o.addProperty("countGroupTasks", counts[1]);
        JsonArray page = new JsonArray();
        c.page(rows).forEach(page::add);
        o.add("tasks", page);
        return o;
    }

    /** ResCalendarBean of each day of the month that has tasks: a colour per state, personal and group. */
    static Object calendar(StubServer.Call c) throws StubServer.Refusal {
        String month = String.format("%04d-%02d", Integer.parseInt(c.need("year")), Integer.parseInt(c.need("month")));
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject t : tasks(c.server)) {
            if (!day(t).startsWith(month)) {
                continue;
            }
            JsonObject d = days.computeIfAbsent(day(t), k -> {
                JsonObject n = new JsonObject();
                try {
                    n.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").parse(k).getTime());
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
                return n;
            });
            String st = status(t);
            String colour = TODO.contains(st) ? "Red" : DOING.contains(st) ? "Blue" : "Gray";
            if (inScope(t, c.user, 0)) {
                d.add("personal" + colour, new JsonPrimitive(true));
            }
            if (inScope(t, c.user, 1)) {
                d.add("group" + colour, new JsonPrimitive(true));
            }
        }
        return new ArrayList<>(days.values());
    }

    /** ResTaskEquipHistoryBean of the tasks on a pile, filtered by type, fault and time, newest first. */
    static Object history(StubServer.Call c) throws StubServer.Refusal {
        String pile = c.need("pileId");
        int types = c.integer("taskTypes", -1), fault = c.integer("faultType", -1), detail = c.integer("faultDetail", -1);
        long from = time(c.str("startTime"), Long.MIN_VALUE), to = time(c.str("endTime"), Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks(c.server)) {
            boolean onPile = false;
            for (JsonElement p : t.getAsJsonArray("piles")) {
                onPile |= pile.equals(StubServer.str(p.getAsJsonObject(), "pileId"));
            }
            boolean alarm = "0".equals(t.getAsJsonObject("taskTypeDict").get("id").getAsString());
            long created = t.get("createTime").getAsLong();
            if (onPile && (types == -1 || (types == 0) == alarm) && created >= from && created <= to
                    && (fault == -1 || String.valueOf(fault).equals(dictId(t, "faultTypeDict")))
                    && (detail == -1 || String.valueOf(detail).equals(dictId(t, "faultDetailDict")))) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return c.page(rows);
    }

    static String dictId(JsonObject t, String field) {
        return t.has(field) && t.get(field).isJsonObject() ? StubServer.str(t.getAsJsonObject(field), "id") : null;
    }

    static long time(String text, long otherwise) throws StubServer.Refusal {
        try {
            return text == null ? otherwise : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new StubServer.Refusal(400, "时间格式错误: " + text);
        }
    }
}

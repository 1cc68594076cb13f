/*
 * Stand-in (part of the stand-in server): the message centre. GET tasks/messages lists the
 * caller's messages: alarm messages (msgType 0) are its alarm tasks (task type "0", titled by
 * their alarm), task messages (msgType 1) its other tasks, narrowed by taskStatus ("1,3,").
 * A task is the caller's when it works on it, created it, worked on it before, or approves for
 * its group. The read state is the task row's taskRead, which tasks/taskDetail with readFlag=1
 * sets (TaskApi); the unread counts are over all the caller's messages of each kind.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsgApi {

    private static final String[] FIELDS = {"taskId", "stationName", "taskName", "taskStatusDict", "taskLevel",
            "taskRead", "pileNo", "serialNumber", "taskTime", "alrNoDict"};

    public static void register(StubServer s) {
        s.route("GET", "tasks/messages", call -> {
            boolean warn = call.integer("msgType", 0) == 0;
            String status = call.str("taskStatus");
            List<String> statuses = status == null ? null : Arrays.asList(status.split(","));
            int[] unRead = new int[2];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : TaskApi.tasks(s)) {
                JsonObject role = TaskApi.roleMap(t, call.user);
                if (!TaskApi.inScope(t, call.user, 0) && !role.get("isApproval").getAsBoolean()) {
                    continue;
                }
                boolean alarm = "0".equals(TaskApi.dictId(t, "taskTypeDict"));
                if ("0".equals(StubServer.str(t, "taskRead"))) {
                    unRead[alarm ? 0 : 1]++;
                }
                if (alarm != warn || (!warn && statuses != null && !statuses.contains(TaskApi.status(t)))) {
                    continue;
                }
                JsonObject m = new JsonObject();
                for (String f : FIELDS) {
                    m.add(f, t.get(f));
                }
                m.add("roleMap", role);
                rows.add(m);
            }
            rows.sort((a, b) -> Long.compare(time(b), time(a)));
            JsonObject answer = new JsonObject();
            answer.addProperty("unReadWarnNum", unRead[0]);
            answer.addProperty("unReadTaskNum", unRead[1]);
            answer.add("mgeList", StubServer.GSON.toJsonTree(call.page(rows)));
            return answer;
        });
    }

    private static long time(JsonObject m) {
        String t = StubServer.str(m, "taskTime");
        return t == null ? 0 : Long.parseLong(t);
    }
}

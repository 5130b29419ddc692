// A stand-in for the site back end's part that holds drills and trainings (apply, list, detail, audit,
// modify), the teams their form offers and the message recipient sets that the recipient picker
// offers (drill and hot-work forms); it is not part of the app. Data: data.json "drills" and
// "messageRecipientSets"; the companies, teams and workers are WorkerRoutes' data.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dralevo.gondi.stub.StubServer.response;

final class DrillRoutes {

    /** Audit statuses: 0 waiting, 1 passed, 2 refused, 3 modified after a refusal and waiting again. */
    private static final String[] STATUS = {"待审核", "已通过", "已驳回", "待审核"};
    private static final int DRILL_MESSAGE = 8;

    private final StubServer server;
    private final JsonObject data;
    private final WorkerRoutes workers;

    DrillRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
        this.workers = new WorkerRoutes(server);
    }

    void add() {
        server.siteRoute("app/manoeuvre_learn/getProjectTeam.do", (req, user) -> {
            JsonObject teams = new JsonObject();
            teams.add("teamList", workers.teams(req.get("engineeringId"), req.get("companyId")));
            return response(0, "", teams);
        });
        // the people set for a message type (for types 3, 9 and 10 of the asked engineering, which
        // the app sends only for those), accounts or site staff
        server.siteRoute("app/common/queryMessageRecipientSet.do", (req, user) -> {
            JsonArray recipients = new JsonArray();
            for (JsonElement set : data.getAsJsonArray("messageRecipientSets")) {
                JsonObject recipientSet = set.getAsJsonObject();
                if (recipientSet.get("messageType").getAsString().equals(req.get("messageType"))
                        && text(recipientSet, "engineeringId").equals(req.get("engineeringId"))) {
                    for (JsonElement userId : recipientSet.getAsJsonArray("userIds")) {
                        recipients.add(server.person(userId.getAsString()));
                    }
                }
            }
            return response(0, "", recipients);
        });

        server.siteRoute("app/manoeuvre_learn/list.do", (req, user) -> {
            List<JsonObject> drills = new ArrayList<>();
            for (JsonElement drill : data.getAsJsonArray("drills")) {
                if (StubServer.contains(user.getAsJsonArray("projects"), text(drill.getAsJsonObject(), "projectId"))) {
                    drills.add(drill.getAsJsonObject());
                }
            }
            drills.sort(Collections.reverseOrder((a, b) -> text(a, "addTime").compareTo(text(b, "addTime"))));
            JsonArray rows = new JsonArray();
            for (JsonObject drill : drills) {
                JsonObject row = copy(drill, "trainingId", "title", "content", "addTime", "auditStatus");
                row.addProperty("teamName", teamName(drill));
                row.addProperty("auditStatusString", STATUS[drill.get("auditStatus").getAsInt()]);
                JsonArray files = new JsonArray();
                for (String picture : new String[]{text(drill, "wholeFileUrl"), text(drill, "detailFileUrl")}) {
                    if (!picture.isEmpty()) {
                        files.add(picture);
                    }
                }
                row.add("files", files);
                rows.add(row);
            }
            return response(0, "", rows);
        });
        server.siteRoute("app/manoeuvre_learn/apply.do", (req, user) -> {
            String missing = missing(req);
            if (missing == null && req.get("uids").isEmpty()) {
                missing = "请选择参与人员";
            }
            if (missing != null) {
                return response(1, missing, null);
            }
            if (!StubServer.contains(user.getAsJsonArray("projects"), req.get("projectId"))) {
                return response(1, "无该项目权限", null);
            }
            JsonObject drill = new JsonObject();
            drill.addProperty("trainingId", server.newId("tr"));
            drill.addProperty("projectId", req.get("projectId"));
            fill(drill, req);
            drill.add("personnelIds", split(req.get("uids")));
            drill.addProperty("addUser", StubServer.userId(user));
            drill.addProperty("addTime", StubServer.now());
            drill.addProperty("auditUser", req.get("auditUser"));
            drill.add("auditRecords", new JsonArray());
            record(drill, "提交申请", user, "已提交", "");
            data.getAsJsonArray("drills").add(drill);
            notifyAuditor(drill, user, "提交了演练培训");
            return response(0, "提交成功", null);
        });
        server.siteRoute("app/manoeuvre_learn/detail.do", (req, user) -> {
            JsonObject drill = drill(req.get("trainingId"));
            if (drill == null) {
                return response(1, "演练培训不存在", null);
            }
            JsonObject detail = drill.deepCopy();
            detail.remove("personnelIds");
            detail.addProperty("engineeringName", engineeringName(text(drill, "engineeringId")));
            detail.addProperty("companyName", WorkerRoutes.text(workers.company(text(drill, "companyId")), "companyName"));
            detail.addProperty("teamName", teamName(drill));
            detail.addProperty("duration", duration(text(drill, "startTime"), text(drill, "endTime")));
            JsonObject auditor = server.accountById(text(drill, "auditUser"));
            detail.addProperty("auditUserName", auditor == null ? "" : StubServer.info(auditor).get("nickname").getAsString());
            JsonArray personnels = new JsonArray();
            for (JsonElement personnelId : drill.getAsJsonArray("personnelIds")) {
                personnels.add(copy(workers.worker(personnelId.getAsString()), "personnelName"));
            }
            detail.add("personnels", personnels);
            return response(0, "", detail);
        });
        server.siteRoute("app/manoeuvre_learn/auditTraining.do", (req, user) -> {
            JsonObject drill = drill(req.get("trainingId"));
            JsonObject refusal = refusal(drill, user, "auditUser", "您不是该演练培训的审核人");
            if (refusal != null) {
                return refusal;
            }
            int status = drill.get("auditStatus").getAsInt();
            if (status != 0 && status != 3) {
                return response(1, "该演练培训已审核", null);
            }
            boolean refused = "2".equals(req.get("auditStatus"));
            if (!refused && !"1".equals(req.get("auditStatus"))) {
                return response(1, "审核状态有误", null);
            }
            if (refused && req.get("remarks").trim().isEmpty()) {
                return response(1, "请填写整改内容", null);
            }
            drill.addProperty("auditStatus", refused ? 2 : 1);
            record(drill, "审核", user, STATUS[refused ? 2 : 1], refused ? req.get("remarks") : "");
            for (JsonElement message : data.getAsJsonArray("messages")) {
                JsonObject sent = message.getAsJsonObject();
                if (sent.get("messageType").getAsInt() == DRILL_MESSAGE && text(sent, "relaId").equals(text(drill, "trainingId"))) {
                    sent.addProperty("messageStatus", 1);
                    status(sent, drill);
                }
            }
            JsonObject message = server.sendMessage(DRILL_MESSAGE, "演练培训审核结果",
                    "演练培训「" + text(drill, "title") + "」" + STATUS[refused ? 2 : 1], user,
                    text(drill, "projectId"), Collections.singletonList(text(drill, "addUser")));
            describe(message, drill, user);
            return response(0, "操作成功", null);
        });
        server.siteRoute("app/manoeuvre_learn/update.do", (req, user) -> {
            JsonObject drill = drill(req.get("trainingId"));
            JsonObject refusal = refusal(drill, user, "addUser", "只有申请人可以修改");
            if (refusal != null) {
                return refusal;
            }
            if (drill.get("auditStatus").getAsInt() != 2) {
                return response(1, "只有已驳回的演练培训可以修改", null);
            }
            String missing = missing(req);
            if (missing != null) {
                return response(1, missing, null);
            }
            fill(drill, req);
            drill.addProperty("auditStatus", 3);
            record(drill, "修改后重新提交", user, "已提交", "");
            notifyAuditor(drill, user, "修改了被驳回的演练培训");
            return response(0, "操作成功", null);
        });
    }

    /** The first form field a drill needs that the request lacks, as the message to answer, or null. */
    private static String missing(StubServer.Req req) {
        Map<String, String> required = new LinkedHashMap<>();
        required.put("engineeringId", "请选择工程");
        required.put("companyId", "请选择单位");
        required.put("level", "请选择培训级别");
        required.put("category", "请选择培训类型");
        required.put("startTime", "请选择开始时间");
        required.put("endTime", "请选择结束时间");
        required.put("title", "请填写培训标题");
        required.put("address", "请填写培训地点");
        required.put("content", "请填写培训内容");
        required.put("wholeFileUrl", "请上传整体图片");
        required.put("detailFileUrl", "请上传细节图片");
        for (Map.Entry<String, String> field : required.entrySet()) {
            if (req.get(field.getKey()).trim().isEmpty() || "0".equals(req.get(field.getKey()))) {
                return field.getValue();
            }
        }
        if (req.get("startTime").compareTo(req.get("endTime")) > 0) {
            return "开始时间不能大于结束时间";
        }
        return null;
    }

    /** The answer that refuses the user an action on the drill, or null if it exists and its userField is the user. */
    private static JsonObject refusal(JsonObject drill, JsonObject user, String userField, String notYours) {
        if (drill == null) {
            return response(1, "演练培训不存在", null);
        }
        return text(drill, userField).equals(StubServer.userId(user)) ? null : response(1, notYours, null);
    }

    /** Copies the form fields that apply and modify both send into the drill, and sets it waiting. */
    private static void fill(JsonObject drill, StubServer.Req req) {
        for (String field : new String[]{"engineeringId", "companyId", "title", "content", "address", "remark",
                "startTime", "endTime", "wholeFileUrl", "detailFileUrl"}) {
            drill.addProperty(field, req.get(field));
        }
        drill.addProperty("trainingType", req.get("category"));
        drill.addProperty("teamId", "1".equals(req.get("category")) ? req.get("teamId") : "");
        drill.addProperty("levelType", Integer.parseInt(req.get("level")));
        drill.addProperty("auditStatus", 0);
    }

    private static void record(JsonObject drill, String step, JsonObject user, String result, String remarks) {
        JsonObject record = new JsonObject();
        record.addProperty("recordNameByStatus", step);
        record.addProperty("nickname", StubServer.info(user).get("nickname").getAsString());
        record.addProperty("statusNameByStatus", result);
        record.addProperty("addTime", StubServer.now());
        record.addProperty("refusedStatus", !remarks.isEmpty());
        record.addProperty("remarks", remarks);
        drill.getAsJsonArray("auditRecords").add(record);
    }

    /** Sends the drill's auditor, if it has one, the message that asks for the audit. */
    private void notifyAuditor(JsonObject drill, JsonObject user, String what) {
        if (text(drill, "auditUser").isEmpty()) {
            return;
        }
        JsonObject message = server.sendMessage(DRILL_MESSAGE, "演练培训审核",
                StubServer.info(user).get("nickname").getAsString() + what + "「" + text(drill, "title") + "」，请审核",
                user, text(drill, "projectId"), Collections.singletonList(text(drill, "auditUser")));
        describe(message, drill, user);
    }

    /** The fields a drill message's row shows. */
    private static void describe(JsonObject message, JsonObject drill, JsonObject sender) {
        message.add("relaId", drill.get("trainingId"));
        message.add("nickname", StubServer.info(sender).get("nickname"));
        message.addProperty("messageStatus", 0);
        status(message, drill);
    }

    private static void status(JsonObject message, JsonObject drill) {
        message.add("auditStatus", drill.get("auditStatus"));
        message.addProperty("auditStatusString", STATUS[drill.get("auditStatus").getAsInt()]);
    }

    private JsonObject drill(String trainingId) {
        for (JsonElement drill : data.getAsJsonArray("drills")) {
            if (text(drill.getAsJsonObject(), "trainingId").equals(trainingId)) {
                return drill.getAsJsonObject();
            }
        }
        return null;
    }

    private String teamName(JsonObject drill) {
        return WorkerRoutes.text(workers.team(text(drill, "teamId")), "teamName");
    }

    private String engineeringName(String engineeringId) {
        for (JsonElement engineering : data.getAsJsonArray("engineerings")) {
            if (text(engineering.getAsJsonObject(), "engineeringId").equals(engineeringId)) {
                return text(engineering.getAsJsonObject(), "engineeringName");
            }
        }
        return "";
    }

    /** The time from start to end as days, hours and minutes ("2小时15分"), zero units left out. */
    private static String duration(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            long minutes = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000;
            StringBuilder text = new StringBuilder();
            long[] parts = {minutes / 1440, minutes % 1440 / 60, minutes % 60};
            String[] units = {"天", "小时", "分"};
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != 0) {
                    text.append(parts[i]).append(units[i]);
                }
            }
            return text.toString();
        } catch (ParseException e) {
            return "";
        }
    }

    private static JsonArray split(String ids) {
        JsonArray array = new JsonArray();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                array.add(id.trim());
            }
        }
        return array;
    }

    /** A new object with these fields of the given one. */
    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, from.get(field));
        }
        return copy;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

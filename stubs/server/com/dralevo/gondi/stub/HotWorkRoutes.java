// A stand-in for the site back end's part that holds hot-work applications (both variants), their
// receivers, audit steps, photos and signatures, and the teams the form offers; not part of the app.
// Answers come from data.json as kept in memory (the companies and teams are WorkerRoutes' data, the
// people without an account data "staff").
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.dralevo.gondi.stub.StubServer.response;
import static com.dralevo.gondi.stub.StubServer.userId;

/**
 * Registers hot-work routes on the shared StubServer and keeps applications in data's
 * hotWorkApplications, each with groups 6, 7 and 8 for the applicant and both receivers. The "oct"
 * variant walks auditStatus: tutelageUser agrees (0 to 2) or refuses (5), auditUser and
 * inspectEngineer agree in either order through 6 or 7 until both have (3), tutelageUser finishes
 * (4), the applicant confirms (1); each step adds an audit record, sets its messages' status and
 * notifies the next actors. The "147" variant finishes once groups 7 and 8 upload photos through
 * update.do. add() also notifies whoever waits on applications held at start.
 */
final class HotWorkRoutes {

    private static final String[] CATEGORIES = {"用火", "电焊", "气焊"};
    private static final String[] LEVELS = {"一级", "二级", "三级"};
    private static final String[] STATUSES = {"待监护人审核", "已完成", "待审批", "动火中", "待申请人确认", "已驳回",
            "待审批人审批", "待总监理工程师审批"};

    private final StubServer server;
    private final JsonObject data;
    private final MainRoutes main;
    private final WorkerRoutes workers;

    HotWorkRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
        this.main = new MainRoutes(server);
        this.workers = new WorkerRoutes(server);
    }

    void add() {
        server.siteRoute("app/common/queryCompanyTeam.do", (req, user) ->
                response(0, "", workers.teams(req.get("engineeringId"), req.get("companyId"))));
        server.siteRoute("app/common/queryFireApplyUsers.do", (req, user) -> {
            JsonArray people = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("hotWorkReceivers")) {
                JsonObject receiver = element.getAsJsonObject();
                if (receiver.get("engineeringId").getAsString().equals(req.get("engineeringId"))) {
                    JsonObject person = person(receiver.get("userId").getAsString());
                    person.add("groupId", receiver.get("groupId"));
                    people.add(person);
                }
            }
            return response(0, "", people);
        });

        server.siteRoute("app/use_fire/useFireApplyList.do", (req, user) -> {
            List<JsonElement> rows = list("oct", userId(user));
            int size = Integer.parseInt(req.get("pageSize"));
            int from = Math.min(rows.size(), (Integer.parseInt(req.get("pageNo")) - 1) * size);
            JsonArray page = new JsonArray();
            rows.subList(from, Math.min(rows.size(), from + size)).forEach(page::add);
            return response(0, "", page);
        });
        server.siteRoute("app/use_fire/list.do", (req, user) -> {
            JsonArray rows = new JsonArray();
            list("147", userId(user)).forEach(rows::add);
            return response(0, "", rows);
        });
        server.siteRoute("app/use_fire/fireDetail.do", (req, user) -> detailAnswer(req.get("useFireId")));
        server.siteRoute("app/use_fire/detail.do", (req, user) -> detailAnswer(req.get("useFireId")));

        server.siteRoute("app/use_fire/applyFire.do", (req, user) -> {
            for (String field : Arrays.asList("engineeringId", "sumCompanyId", "teamId", "position", "startTime", "endTime",
                    "description", "tutelageUser", "auditUser", "inspectEngineer", "signFile")) {
                if (req.get(field).isEmpty()) {
                    return response(1, "请填写完整的动火申请", null);
                }
            }
            JsonObject application = newApplication("oct", req, user);
            if (application == null) {
                return response(1, "请选择监理和安全员", null);
            }
            for (String field : Arrays.asList("sumCompanyId", "teamId", "tutelageUser", "auditUser", "inspectEngineer", "signFile", "fileUrl")) {
                application.addProperty(field, req.get(field));
            }
            application.addProperty("useFireLevel", Integer.parseInt(req.get("useFireLevel")));
            application.addProperty("useFireCategory", Integer.parseInt(req.get("useFireCategory")));
            application.addProperty("auditStatus", 0);
            application.add("auditRecord", new JsonArray());
            record(application, userId(user), "申请人", "提交申请", 0, req.get("description"), req.get("signFile"));
            notify(application, user, req.get("tutelageUser"), req.get("jianliUserName"), req.get("anquanyuanUserName"));
            return response(0, "提交成功", field("useFireId", application.get("useFireId").getAsString()));
        });
        server.siteRoute("app/use_fire/apply.do", (req, user) -> {
            if (req.get("engineeringId").isEmpty() || req.get("fileUrl").isEmpty() || req.get("startTime").isEmpty()
                    || req.get("endTime").isEmpty()) {
                return response(1, "请填写完整的动火申请", null);
            }
            JsonObject application = newApplication("147", req, user);
            if (application == null) {
                return response(1, "请选择监理和安全员", null);
            }
            application.addProperty("fileUrl", req.get("fileUrl"));
            application.addProperty("useFireStatus", 0);
            group(application, 6).addProperty("fileUrl", req.get("fileUrl").split(",")[0]);
            group(application, 6).addProperty("useFireStatus", 1);
            notify(application, user, req.get("jianliUserName"), req.get("anquanyuanUserName"));
            return response(0, "提交成功", field("useFireId", application.get("useFireId").getAsString()));
        });

        server.siteRoute("app/use_fire/audit.do", (req, user) -> {
            JsonObject application = application(req.get("attUseFireId"));
            if (application == null) {
                return response(1, "动火申请不存在", null);
            }
            String me = userId(user);
            if (!actors(application).contains(me)) {
                return response(1, "当前步骤无需您处理", null);
            }
            if (req.get("singFile").isEmpty()) {
                return response(1, "请签名", null);
            }
            int status = application.get("auditStatus").getAsInt();
            int action = Integer.parseInt(req.get("auditStatus"));
            int next;
            String role;
            String done = action == 1 ? "同意" : "拒绝";
            if ((status == 3 || status == 4) != (action == 3)) {
                return response(1, "操作与当前步骤不符", null);
            } else if (status == 0) {
                role = "监护人";
                next = action == 1 ? 2 : 5;
            } else if (status == 3) {
                role = "监护人";
                done = "完成";
                next = 4;
            } else if (status == 4) {
                role = "申请人";
                done = "确认";
                next = 1;
            } else {
                boolean audit = me.equals(application.get("auditUser").getAsString()) && status != 7;
                boolean inspect = me.equals(application.get("inspectEngineer").getAsString()) && status != 6;
                role = inspect ? "总监理工程师" : "审批人";
                if (action == 1) {
                    boolean auditAgreed = audit || application.has("auditAgreed");
                    boolean inspectAgreed = inspect || application.has("inspectAgreed");
                    if (auditAgreed) {
                        application.addProperty("auditAgreed", true);
                    }
                    if (inspectAgreed) {
                        application.addProperty("inspectAgreed", true);
                    }
                    next = auditAgreed && inspectAgreed ? 3 : auditAgreed ? 7 : 6;
                } else {
                    next = 5;
                }
            }
            record(application, me, role, done, action == 2 ? 2 : 1, req.get("remarks"), req.get("singFile"));
            application.addProperty("auditStatus", next);
            for (JsonObject message : messages(application)) {
                message.addProperty("messageStatus", next);
            }
            if (next == 2 || next == 3 || next == 4) {
                notify(application, user, actors(application).toArray(new String[0]));
            } else if (next == 5) {
                notify(application, user, application.get("uid").getAsString());
            }
            return response(0, "操作成功", field("auditStatus", next));
        });
        server.siteRoute("app/use_fire/update.do", (req, user) -> {
            for (JsonElement element : data.getAsJsonArray("hotWorkApplications")) {
                JsonObject application = element.getAsJsonObject();
                for (JsonElement groupElement : application.getAsJsonArray("groups")) {
                    JsonObject group = groupElement.getAsJsonObject();
                    if (!group.get("useFireFileId").getAsString().equals(req.get("useFireFileId"))) {
                        continue;
                    }
                    if (!group.get("uid").getAsString().equals(userId(user))) {
                        return response(1, "无权上传", null);
                    }
                    if (req.get("fileUrl").isEmpty()) {
                        return response(1, "请上传图片", null);
                    }
                    group.addProperty("fileUrl", req.get("fileUrl"));
                    group.addProperty("useFireStatus", 1);
                    group.addProperty("updateTime", StubServer.now());
                    boolean allDone = group(application, 7).get("useFireStatus").getAsInt() == 1
                            && group(application, 8).get("useFireStatus").getAsInt() == 1;
                    for (JsonObject message : messages(application)) {
                        for (JsonElement receiver : message.getAsJsonArray("receivers")) {
                            if (receiver.getAsJsonObject().get("userId").getAsString().equals(userId(user))) {
                                receiver.getAsJsonObject().addProperty("messageFireStatus", 1);
                            }
                        }
                        if (allDone && application.get("variant").getAsString().equals("147")) {
                            message.addProperty("messageStatus", 8);
                        }
                    }
                    if (allDone && application.get("variant").getAsString().equals("147")) {
                        application.addProperty("useFireStatus", 1);
                    }
                    return response(0, "提交成功", field("useFireStatus", 1));
                }
            }
            return response(1, "动火记录不存在", null);
        });
        server.siteRoute("app/use_fire/repeal.do", (req, user) -> {
            JsonObject application = application(req.get("useFireId"));
            if (application == null || !involved(application, userId(user))) {
                return response(1, "动火申请不存在", null);
            }
            application.addProperty("repealed", true);
            return response(0, "撤销成功", null);
        });

        // the applications held at start have already told the users who must act now
        for (JsonElement element : data.getAsJsonArray("hotWorkApplications")) {
            JsonObject application = element.getAsJsonObject();
            Set<String> waiting = new LinkedHashSet<>(actors(application));
            for (JsonElement group : application.getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("groupId").getAsInt() > 6 && group.getAsJsonObject().get("useFireStatus").getAsInt() == 0) {
                    waiting.add(group.getAsJsonObject().get("uid").getAsString());
                }
            }
            if (!waiting.isEmpty()) {
                notify(application, account(application.get("uid").getAsString()), waiting.toArray(new String[0]));
            }
        }
    }

    /** A new application of this variant from the posted fields, with its 总包, 监理 and 安全员 groups; null without both receivers. */
    private JsonObject newApplication(String variant, StubServer.Req req, JsonObject user) {
        String jianli = req.get("jianliUserName");
        String anquan = req.get("anquanyuanUserName");
        if (jianli.isEmpty() || jianli.equals("-1") || anquan.isEmpty() || anquan.equals("-1")) {
            return null;
        }
        JsonObject application = new JsonObject();
        application.addProperty("useFireId", server.newId("f"));
        application.addProperty("variant", variant);
        application.addProperty("projectId", req.get("projectId"));
        application.addProperty("engineeringId", req.get("engineeringId"));
        application.addProperty("uid", Integer.parseInt(userId(user)));
        application.addProperty("companyId", req.get("companyId"));
        application.addProperty("position", req.get("position"));
        application.addProperty("description", req.get("description"));
        // the app sends the minutes it shows; the back end keeps seconds
        application.addProperty("startTime", req.get("startTime") + ":00");
        application.addProperty("endTime", req.get("endTime") + ":00");
        application.addProperty("addTime", StubServer.now());
        JsonArray groups = new JsonArray();
        String[][] members = {{"6", userId(user)}, {"7", jianli}, {"8", anquan}};
        for (String[] member : members) {
            JsonObject group = new JsonObject();
            group.addProperty("groupId", Integer.parseInt(member[0]));
            group.addProperty("uid", Integer.parseInt(member[1]));
            group.addProperty("useFireFileId", server.newId("ff"));
            group.addProperty("fileUrl", "");
            group.addProperty("useFireStatus", 0);
            group.addProperty("addTime", application.get("addTime").getAsString());
            group.addProperty("updateTime", "");
            groups.add(group);
        }
        application.add("groups", groups);
        data.getAsJsonArray("hotWorkApplications").add(application);
        return application;
    }

    private static JsonObject field(String name, Object value) {
        JsonObject answer = new JsonObject();
        answer.addProperty(name, String.valueOf(value));
        return answer;
    }

    /** The users who must act at the application's audit status. */
    private List<String> actors(JsonObject application) {
        List<String> actors = new ArrayList<>();
        if (!application.has("auditStatus")) {
            return actors;
        }
        switch (application.get("auditStatus").getAsInt()) {
            case 0:
            case 3:
                actors.add(application.get("tutelageUser").getAsString());
                break;
            case 2:
                actors.add(application.get("auditUser").getAsString());
                actors.add(application.get("inspectEngineer").getAsString());
                break;
            case 4:
                actors.add(application.get("uid").getAsString());
                break;
            case 6:
                actors.add(application.get("auditUser").getAsString());
                break;
            case 7:
                actors.add(application.get("inspectEngineer").getAsString());
                break;
            default:
                break;
        }
        return actors;
    }

    private void record(JsonObject application, String uid, String userType, String statusName, int status, String remarks,
                        String singFile) {
        JsonObject record = new JsonObject();
        record.addProperty("userTypeString", userType);
        record.addProperty("uid", uid);
        record.addProperty("statusNameByStatus", statusName);
        record.addProperty("status", status);
        record.addProperty("addTime", StubServer.now());
        record.addProperty("remarks", remarks);
        record.addProperty("singFile", singFile);
        application.getAsJsonArray("auditRecord").add(record);
    }

    /** Tells these users (each once) of the application with a hot-work message holding what its rows show. */
    private void notify(JsonObject application, JsonObject sender, String... userIds) {
        JsonObject detail = detail(application);
        JsonObject content = new JsonObject();
        content.add("projectName", detail.get("projectName"));
        content.add("engineeringName", detail.get("engineeringName"));
        JsonObject message = server.sendMessage(3, "动火申请", content.toString(), sender,
                application.get("projectId").getAsString(), new LinkedHashSet<>(Arrays.asList(userIds)));
        message.add("relaId", application.get("useFireId"));
        message.add("nickname", detail.get("applyNickname"));
        message.addProperty("addUser", application.get("uid").getAsString());
        message.addProperty("messageStatus", application.has("auditStatus") ? application.get("auditStatus").getAsInt() : 1);
        for (String field : Arrays.asList("tutelageUser", "auditUser", "inspectEngineer", "companyName", "engineeringName",
                "position", "projectName")) {
            message.add(field, detail.get(field));
        }
        message.addProperty("superviseUserId", group(application, 7).get("uid").getAsString());
        message.addProperty("safetyUserId", group(application, 8).get("uid").getAsString());
        for (JsonElement receiver : message.getAsJsonArray("receivers")) {
            String receiverId = receiver.getAsJsonObject().get("userId").getAsString();
            int fireStatus = 0;
            for (JsonElement group : application.getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("uid").getAsString().equals(receiverId)) {
                    fireStatus = Math.max(fireStatus, group.getAsJsonObject().get("useFireStatus").getAsInt());
                }
            }
            receiver.getAsJsonObject().addProperty("messageFireStatus", fireStatus);
        }
    }

    /** The hot-work messages sent about this application. */
    private List<JsonObject> messages(JsonObject application) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement message : data.getAsJsonArray("messages")) {
            JsonElement relaId = message.getAsJsonObject().get("relaId");
            if (relaId != null && relaId.getAsString().equals(application.get("useFireId").getAsString())) {
                messages.add(message.getAsJsonObject());
            }
        }
        return messages;
    }

    private JsonObject detailAnswer(String useFireId) {
        JsonObject application = application(useFireId);
        return application == null ? response(1, "动火申请不存在", null) : response(0, "", detail(application));
    }

    /** The application as its detail screens read it, names looked up from the ids it holds. */
    private JsonObject detail(JsonObject application) {
        JsonObject detail = application.deepCopy();
        JsonObject engineering = engineering(application.get("engineeringId").getAsString());
        detail.add("engineeringName", engineering.get("engineeringName"));
        detail.add("projectName", main.project(application.get("projectId").getAsString()).get("projectName"));
        JsonObject applicant = person(application.get("uid").getAsString());
        detail.add("applyNickname", applicant.get("nickname"));
        detail.add("companyName", applicant.get("companyName"));
        if (application.has("auditStatus")) {
            detail.addProperty("auditStatusString", STATUSES[application.get("auditStatus").getAsInt()]);
            detail.addProperty("useFireLevelString", LEVELS[application.get("useFireLevel").getAsInt()]);
            detail.addProperty("useFireCategoryString", CATEGORIES[application.get("useFireCategory").getAsInt()]);
            detail.addProperty("sumCompanyNickname",
                    WorkerRoutes.text(workers.company(application.get("sumCompanyId").getAsString()), "companyName"));
            detail.addProperty("teamName", WorkerRoutes.text(workers.team(application.get("teamId").getAsString()), "teamName"));
            for (String role : Arrays.asList("tutelage", "audit")) {
                detail.add(role + "Nickname", person(application.get(role + "User").getAsString()).get("nickname"));
            }
            detail.add("inspectEngineerNickname", person(application.get("inspectEngineer").getAsString()).get("nickname"));
            for (JsonElement record : detail.getAsJsonArray("auditRecord")) {
                record.getAsJsonObject().add("nickname", person(record.getAsJsonObject().get("uid").getAsString()).get("nickname"));
            }
        } else {
            detail.addProperty("auditStatusString", application.get("useFireStatus").getAsInt() == 1 ? "已完成" : "待处理");
        }
        JsonObject groupMap = new JsonObject();
        List<String> receiverNames = new ArrayList<>();
        for (JsonElement group : detail.getAsJsonArray("groups")) {
            JsonObject member = group.getAsJsonObject();
            member.add("nickname", person(member.get("uid").getAsString()).get("nickname"));
            groupMap.add(member.get("groupId").getAsString(), member);
            if (member.get("groupId").getAsInt() > 6) {
                receiverNames.add(member.get("nickname").getAsString());
            }
        }
        detail.add("groupsBeanMap", groupMap);
        detail.addProperty("groupsName", String.join(",", receiverNames));
        return detail;
    }

    /** The applications of this variant that the user applied for or takes part in, newest first, as list rows. */
    private List<JsonElement> list(String variant, String userId) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("hotWorkApplications")) {
            JsonObject application = element.getAsJsonObject();
            if (!application.get("variant").getAsString().equals(variant) || application.has("repealed")
                    || !involved(application, userId)) {
                continue;
            }
            JsonObject detail = detail(application);
            JsonObject row = new JsonObject();
            for (String field : Arrays.asList("useFireId", "addTime", "projectName", "companyName", "engineeringName", "position",
                    "auditStatusString", "auditStatus", "useFireStatus")) {
                if (detail.has(field)) {
                    row.add(field, detail.get(field));
                }
            }
            row.add("userName", detail.get("applyNickname"));
            row.addProperty("useFireFileId", "");
            for (JsonElement group : application.getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("uid").getAsString().equals(userId) && group.getAsJsonObject().get("groupId").getAsInt() > 6) {
                    row.add("useFireFileId", group.getAsJsonObject().get("useFireFileId"));
                }
            }
            rows.add(row);
        }
        rows.sort((a, b) -> b.getAsJsonObject().get("addTime").getAsString().compareTo(a.getAsJsonObject().get("addTime").getAsString()));
        return rows;
    }

    private boolean involved(JsonObject application, String userId) {
        for (String role : Arrays.asList("uid", "tutelageUser", "auditUser", "inspectEngineer")) {
            if (application.has(role) && application.get(role).getAsString().equals(userId)) {
                return true;
            }
        }
        for (JsonElement group : application.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("uid").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject application(String useFireId) {
        for (JsonElement application : data.getAsJsonArray("hotWorkApplications")) {
            if (application.getAsJsonObject().get("useFireId").getAsString().equals(useFireId)) {
                return application.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject group(JsonObject application, int groupId) {
        for (JsonElement group : application.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                return group.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no group " + groupId);
    }

    private JsonObject engineering(String engineeringId) {
        for (JsonElement engineering : data.getAsJsonArray("engineerings")) {
            if (engineering.getAsJsonObject().get("engineeringId").getAsString().equals(engineeringId)) {
                return engineering.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no engineering " + engineeringId);
    }

    /** The account of this user id, or for site staff without an account one holding their card. */
    private JsonObject account(String userId) {
        JsonObject account = server.accountById(userId);
        if (account != null) {
            return account;
        }
        JsonObject entity = new JsonObject();
        entity.add("info", person(userId));
        JsonObject holder = new JsonObject();
        holder.add("entity", entity);
        return holder;
    }

    /** id, nickname and companyName of a user. */
    private JsonObject person(String userId) {
        JsonObject person = server.person(userId);
        if (person == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return person;
    }
}

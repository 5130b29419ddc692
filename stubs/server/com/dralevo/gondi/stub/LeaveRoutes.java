// A stand-in for the site back end's part that holds leave requests (apply, list, detail, revoke,
// approve) and the approvers of each project; not part of the app. Data: data.json "askForLeaves"
// and "leaveApprovers", kept in memory as the app changes them.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.dralevo.gondi.stub.StubServer.response;

final class LeaveRoutes {

    private static final String[] STATUS_NAMES = {"待审批", "已同意", "已拒绝", "已撤销"};

    private final StubServer server;
    private final JsonObject data;

    LeaveRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void add() {
        // the accounts set as leave approvers of the asked project, the asker left out
        server.siteRoute("app/common/queryApproveUser.do", (req, user) -> {
            JsonArray list = new JsonArray();
            JsonArray approvers = data.getAsJsonObject("leaveApprovers").getAsJsonArray(req.get("projectId"));
            for (JsonElement approverId : approvers == null ? new JsonArray() : approvers) {
                JsonObject account = server.accountById(approverId.getAsString());
                if (account != null && !StubServer.userId(account).equals(StubServer.userId(user))) {
                    JsonObject info = StubServer.info(account);
                    JsonObject item = new JsonObject();
                    item.add("id", info.get("id"));
                    item.add("nickname", info.get("nickname"));
                    item.add("companyName", info.get("companyName"));
                    list.add(item);
                }
            }
            return response(0, "", list);
        });
        server.siteRoute("app/ask_for_leave/apply.do", (req, user) -> {
            for (String field : new String[]{"startTime", "endTime", "type", "reason", "approveUid"}) {
                if (req.get(field).isEmpty()) {
                    return response(1, "请填写完整的请假信息", null);
                }
            }
            if (req.get("endTime").compareTo(req.get("startTime")) <= 0) {
                return response(1, "结束时间需晚于开始时间", null);
            }
            JsonArray approverIds = new JsonArray();
            for (String approverId : req.get("approveUid").split(",")) {
                if (server.accountById(approverId) == null) {
                    return response(1, "审批人不存在", null);
                }
                approverIds.add(approverId);
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("askForLeaveId", nextId());
            leave.addProperty("userId", StubServer.userId(user));
            leave.addProperty("projectId", user.getAsJsonObject("entity").get("projectId").getAsString());
            for (String field : new String[]{"type", "startTime", "endTime", "duration", "reason"}) {
                leave.addProperty(field, req.get(field));
            }
            leave.addProperty("addTime", StubServer.now());
            leave.addProperty("approveStatus", 0);
            leave.add("approverIds", approverIds);
            leave.add("approveLogs", new JsonArray());
            log(leave, user, 0);
            data.getAsJsonArray("askForLeaves").add(leave);

            List<String> receivers = new ArrayList<>();
            approverIds.forEach(id -> receivers.add(id.getAsString()));
            JsonObject message = server.sendMessage(4, "请假审批", content(leave).toString(), user, leave.get("projectId").getAsString(), receivers);
            rowFields(message, leave, user);
            leave.add("messageId", message.get("messageId"));
            return response(0, "提交成功", null);
        });
        // the user's own requests and those it approves, newest first
        server.siteRoute("app/ask_for_leave/approveList.do", (req, user) -> {
            JsonArray list = new JsonArray();
            JsonArray leaves = data.getAsJsonArray("askForLeaves");
            for (int i = leaves.size() - 1; i >= 0; i--) {
                JsonObject leave = leaves.get(i).getAsJsonObject();
                if (mayView(leave, user)) {
                    list.add(content(leave));
                }
            }
            int pageSize = req.get("pageSize").isEmpty() ? list.size() : Integer.parseInt(req.get("pageSize"));
            int from = req.get("pageNo").isEmpty() ? 0 : (Integer.parseInt(req.get("pageNo")) - 1) * pageSize;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + pageSize); i++) {
                page.add(list.get(i));
            }
            return response(0, "", page);
        });
        server.siteRoute("app/ask_for_leave/info.do", (req, user) -> {
            JsonObject leave = leave(req.get("askForLeaveId"));
            if (leave == null || !mayView(leave, user)) {
                return response(1, "请假申请不存在", null);
            }
            JsonObject detail = content(leave);
            detail.add("type", leave.get("type"));
            JsonArray logs = new JsonArray();
            for (JsonElement entry : leave.getAsJsonArray("approveLogs")) {
                JsonObject info = StubServer.info(server.accountById(entry.getAsJsonObject().get("userId").getAsString()));
                JsonObject log = new JsonObject();
                log.add("avatar", info.get("avatar"));
                log.add("nickname", info.get("nickname"));
                log.add("addTime", entry.getAsJsonObject().get("addTime"));
                log.add("approveStatus", entry.getAsJsonObject().get("approveStatus"));
                logs.add(log);
            }
            detail.add("approveLogs", logs);
            return response(0, "", detail);
        });
        server.siteRoute("app/ask_for_leave/cancel.do", (req, user) -> {
            JsonObject leave = leave(req.get("askForLeaveId"));
            if (leave == null || !leave.get("userId").getAsString().equals(StubServer.userId(user))) {
                return response(1, "请假申请不存在", null);
            }
            return decide(leave, user, 3);
        });
        server.siteRoute("app/ask_for_leave/approve.do", (req, user) -> {
            JsonObject leave = leave(req.get("askForLeaveId"));
            if (leave == null || !StubServer.contains(leave.getAsJsonArray("approverIds"), StubServer.userId(user))) {
                return response(1, "您不是该请假申请的审批人", null);
            }
            JsonObject info = StubServer.info(user);
            if (info.get("isOrgAdmin").getAsInt() == 2 && info.get("orgManagerType").getAsInt() != 2) {
                return response(1, "暂无权限", null);
            }
            int status = "1".equals(req.get("approveStatus")) ? 1 : "2".equals(req.get("approveStatus")) ? 2 : -1;
            if (status < 0) {
                return response(1, "审批状态无效", null);
            }
            JsonObject answer = decide(leave, user, status);
            if (answer.get("code").getAsInt() == 0) {
                // the applicant hears of the decision
                JsonObject news = content(leave);
                news.addProperty("approveStatusName", STATUS_NAMES[status]);
                JsonObject message = server.sendMessage(4, "请假审批结果", news.toString(), user, leave.get("projectId").getAsString(),
                        Collections.singletonList(leave.get("userId").getAsString()));
                rowFields(message, leave, user);
            }
            return answer;
        });
    }

    /** A pending request takes its final status (1 agreed, 2 refused, 3 revoked); its leave message follows it. */
    private JsonObject decide(JsonObject leave, JsonObject user, int status) {
        if (leave.get("approveStatus").getAsInt() != 0) {
            return response(1, "该请假申请已" + STATUS_NAMES[leave.get("approveStatus").getAsInt()].substring(1), null);
        }
        leave.addProperty("approveStatus", status);
        log(leave, user, status);
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (leave.has("messageId") && message.get("messageId").equals(leave.get("messageId"))) {
                message.addProperty("content", content(leave).toString());
                rowFields(message, leave, user);
            }
        }
        return response(0, status == 3 ? "撤销成功" : "审批成功", null);
    }

    private void log(JsonObject leave, JsonObject user, int status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", StubServer.userId(user));
        entry.addProperty("approveStatus", status);
        entry.addProperty("addTime", StubServer.now());
        leave.getAsJsonArray("approveLogs").add(entry);
    }

    /** The request as its list rows and leave messages carry it (the app's ApplyleaveEntity). */
    private JsonObject content(JsonObject leave) {
        JsonObject applicant = StubServer.info(server.accountById(leave.get("userId").getAsString()));
        JsonObject item = new JsonObject();
        for (String field : new String[]{"askForLeaveId", "startTime", "endTime", "reason", "addTime", "approveStatus"}) {
            item.add(field, leave.get(field));
        }
        item.add("avatar", applicant.get("avatar"));
        item.add("nickname", applicant.get("nickname"));
        List<String> names = new ArrayList<>();
        leave.getAsJsonArray("approverIds").forEach(id -> names.add(StubServer.info(server.accountById(id.getAsString())).get("nickname").getAsString()));
        item.addProperty("approverName", String.join(",", names));
        return item;
    }

    /** The fields a leave message row shows: applicant, who acted last, and the status (as approveStatus). */
    private void rowFields(JsonObject message, JsonObject leave, JsonObject actor) {
        JsonObject applicant = StubServer.info(server.accountById(leave.get("userId").getAsString()));
        message.add("nickname", applicant.get("nickname"));
        message.add("avatar", applicant.get("avatar"));
        message.add("operateUser", StubServer.info(actor).get("nickname"));
        message.add("messageStatus", leave.get("approveStatus"));
        message.addProperty("relaId", leave.get("askForLeaveId").getAsString());
    }

    private boolean mayView(JsonObject leave, JsonObject user) {
        String userId = StubServer.userId(user);
        return leave.get("userId").getAsString().equals(userId) || StubServer.contains(leave.getAsJsonArray("approverIds"), userId);
    }

    private JsonObject leave(String askForLeaveId) {
        for (JsonElement leave : data.getAsJsonArray("askForLeaves")) {
            if (leave.getAsJsonObject().get("askForLeaveId").getAsString().equals(askForLeaveId)) {
                return leave.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized int nextId() {
        int max = 0;
        for (JsonElement leave : data.getAsJsonArray("askForLeaves")) {
            max = Math.max(max, leave.getAsJsonObject().get("askForLeaveId").getAsInt());
        }
        return max + 1;
    }
}

// A stand-in for the site back end's part that serves platform messages, pre-alarms, maintenance
// records and confirmations (not part of the app). Their messages are records of data "messages"
// (messageClass 1 platform, 2 pre-alarm; type 5 maintenance and 9 confirmation with relaId); the
// alarms, maintenance records and confirmation batches they point to are in data "alarms",
// "maintains" and "confirmBatches", changed in memory as the app posts.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import static com.dralevo.gondi.stub.StubServer.response;

final class PlatformAlarmRoutes {

    private static final JsonPrimitive EMPTY = new JsonPrimitive("");

    private final StubServer server;
    private final JsonObject data;

    PlatformAlarmRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void add() {
        server.siteRoute("app/message/platMessageList.do", (req, user) -> page(req, user, 1, "msgList", "totalSize", (message, row) -> {
            JsonObject sender = server.accountById(message.get("senderId").getAsString());
            row.add("nickname", sender == null ? null : StubServer.info(sender).get("nickname"));
            row.add("avatar", sender == null ? null : StubServer.info(sender).get("avatar"));
            row.add("messageCategory", message.get("messageCategory"));
            row.add("content", message.get("content"));
            row.add("noticeUsers", readers(message, null));
        }));
        server.siteRoute("app/message/alarmMessageList.do", (req, user) -> page(req, user, 2, "list", "total", (message, row) -> {
            JsonObject alarm = find("alarms", "alarmId", message.get("relaId").getAsString());
            row.add("addUserName", alarm.get("addUserName"));
            row.add("warnStatus", alarm.get("warnStatus"));
            row.add("overSign", alarm.get("overSign"));
        }));
        server.siteRoute("app/message/alarmMessageDetail.do", (req, user) -> {
            JsonObject[] found = byReceiver(req.get("messageUserId"), user);
            if (found == null) {
                return response(1, "预警不存在", null);
            }
            JsonObject message = found[0];
            JsonObject alarm = find("alarms", "alarmId", message.get("relaId").getAsString());
            JsonObject detail = new JsonObject();
            detail.add("relaId", message.get("relaId"));
            detail.add("messageTitle", message.get("messageTitle"));
            detail.add("content", message.get("content"));
            detail.add("addTime", message.get("addTime"));
            for (String field : Arrays.asList("addUserName", "secondTime", "thirdTime", "warnStatus", "overSign")) {
                detail.add(field, alarm.get(field));
            }
            JsonArray readers = readers(message, null);
            int read = 0;
            for (JsonElement reader : readers) {
                read += reader.getAsJsonObject().get("hasRead").getAsInt();
            }
            detail.addProperty("hasRead", read);
            detail.add("sendType", found[1].get("sendType"));
            JsonObject entity = new JsonObject();
            entity.add("detail", detail);
            entity.add("hasReadList", readers);
            entity.add("replyContent", alarm.get("reply"));
            entity.add("serviceList", alarm.get("services"));
            return response(0, "", entity);
        });
        server.siteRoute("app/message/alarmRecordReply.do", (req, user) -> {
            JsonObject alarm = find("alarms", "alarmId", req.get("relaId"));
            if (alarm == null || !alarm.get("reply").isJsonNull()) {
                return response(1, alarm == null ? "预警不存在" : "该预警已回复", null);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("content", req.get("content"));
            reply.add("fileList", list(req.get("file")));
            reply.addProperty("userId", StubServer.userId(user));
            reply.addProperty("replyTime", StubServer.now());
            alarm.add("reply", reply);
            alarm.addProperty("warnStatus", 2);
            return response(0, "提交成功", null);
        });
        server.siteRoute("app/message/alarmServiceAdd.do", (req, user) -> {
            JsonObject alarm = find("alarms", "alarmId", req.get("relaId"));
            if (alarm == null || alarm.getAsJsonArray("services").size() > 0) {
                return response(1, alarm == null ? "预警不存在" : "该预警已派单", null);
            }
            JsonObject message = find("messages", "relaId", req.get("relaId"));
            List<String> receivers = new ArrayList<>();
            for (JsonElement userId : list(req.get("userId"))) {
                JsonObject service = new JsonObject();
                service.add("userId", userId);
                service.add("nickname", StubServer.info(server.accountById(userId.getAsString())).get("nickname"));
                service.addProperty("addTime", StubServer.now());
                alarm.getAsJsonArray("services").add(service);
                receivers.add(userId.getAsString());
            }
            alarm.addProperty("warnStatus", 1);
            // the repair people get a maintenance record of the alarm's device
            JsonObject maintain = new JsonObject();
            maintain.addProperty("maintainId", server.newId("mt"));
            maintain.addProperty("serviceStatus", 0);
            maintain.addProperty("createUserId", StubServer.userId(user));
            maintain.addProperty("createTime", StubServer.now());
            for (String field : Arrays.asList("engineeringName", "deviceTypeName", "deviceName", "eventRule")) {
                maintain.add(field, alarm.get(field));
            }
            maintain.add("records", new JsonArray());
            record(maintain, user, 0, "", new JsonArray());
            data.getAsJsonArray("maintains").add(maintain);
            receivers.add(StubServer.userId(user));
            JsonObject sent = server.sendMessage(5, alarm.get("engineeringName").getAsString() + alarm.get("deviceTypeName").getAsString()
                            + alarm.get("deviceName").getAsString() + "提交维修", alarm.get("eventRule").getAsString(), user,
                    message.get("projectId").getAsString(), receivers);
            sent.add("relaId", maintain.get("maintainId"));
            sent.addProperty("messageStatus", 0);
            sent.addProperty("messageClass", 3);
            return response(0, "派单成功", null);
        });
        server.siteRoute("app/message/alarmClose.do", (req, user) -> {
            JsonObject alarm = find("alarms", "alarmId", req.get("relaId"));
            if (alarm == null) {
                return response(1, "预警不存在", null);
            }
            alarm.addProperty("warnStatus", 2);
            return response(0, "关闭成功", null);
        });
        server.siteRoute("app/common/queryPublishUser.do", (req, user) -> {
            JsonArray people = new JsonArray();
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                if (StubServer.contains(account.getAsJsonObject().getAsJsonArray("projects"), req.get("projectId"))) {
                    JsonObject info = StubServer.info(account.getAsJsonObject());
                    JsonObject person = new JsonObject();
                    person.add("id", info.get("id"));
                    person.add("nickname", info.get("nickname"));
                    person.add("companyName", info.get("companyName"));
                    people.add(person);
                }
            }
            return response(0, "", people);
        });

        server.siteRoute("app/message/getMaintainDetail.do", (req, user) -> {
            JsonObject message = find("messages", "messageId", req.get("messageId"));
            JsonObject maintain = message == null ? null : find("maintains", "maintainId", message.get("relaId").getAsString());
            if (maintain == null) {
                return response(1, "维修记录不存在", null);
            }
            JsonObject base = new JsonObject();
            for (String field : Arrays.asList("maintainId", "serviceStatus", "createUserId", "createTime", "engineeringName",
                    "deviceTypeName", "deviceName", "eventRule")) {
                base.add(field, maintain.get(field));
            }
            JsonObject creator = StubServer.info(server.accountById(maintain.get("createUserId").getAsString()));
            base.add("nickname", creator.get("nickname"));
            base.add("avatar", creator.get("avatar"));
            JsonArray replies = new JsonArray();
            for (JsonElement element : maintain.getAsJsonArray("records")) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                record.add("replyNickname", StubServer.info(server.accountById(record.get("replyUserId").getAsString())).get("nickname"));
                replies.add(record);
            }
            JsonObject entity = new JsonObject();
            entity.add("baseInfo", base);
            entity.add("receiveUsers", readers(message, maintain.get("createUserId").getAsString()));
            entity.add("replyList", replies);
            return response(0, "", entity);
        });
        server.siteRoute("attService/replay.do", (req, user) -> {
            JsonObject maintain = find("maintains", "maintainId", req.get("maintainId"));
            if (maintain == null) {
                return response(1, "维修记录不存在", null);
            }
            int status = maintain.get("serviceStatus").getAsInt();
            int recordStatus = Integer.parseInt(req.get("recordStatus"));
            boolean creator = maintain.get("createUserId").getAsString().equals(StubServer.userId(user));
            boolean repairer = !creator && receiver(find("messages", "relaId", req.get("maintainId")), StubServer.userId(user)) != null;
            // the repair people reply while it is open or sent back; the creator then completes or sends it back
            if (recordStatus == 1 ? !repairer || status == 1 || status == 2 : !creator || status != 1 || recordStatus > 3) {
                return response(1, "当前状态不能提交", null);
            }
            record(maintain, user, recordStatus, req.get("content"), recordStatus == 1 ? list(req.get("files")) : new JsonArray());
            maintain.addProperty("serviceStatus", recordStatus);
            for (JsonElement message : data.getAsJsonArray("messages")) {
                if (message.getAsJsonObject().get("messageType").getAsInt() == 5 && req.get("maintainId").equals(relaId(message))) {
                    message.getAsJsonObject().addProperty("messageStatus", recordStatus);
                }
            }
            return response(0, "操作成功", null);
        });

        server.siteRoute("confirm/getAppConfirmDetail.do", (req, user) -> {
            JsonObject batch = find("confirmBatches", "batchId", req.get("batchId"));
            if (batch == null) {
                return response(1, "确认信息不存在", null);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement card : batch.getAsJsonArray("postcards")) {
                JsonObject row = card.getAsJsonObject().deepCopy();
                row.remove("signUrl");
                rows.add(row);
            }
            JsonObject sign = sign(batch, StubServer.userId(user));
            JsonObject signMap = new JsonObject();
            signMap.addProperty("auditStatus", sign == null ? 0 : 1);
            signMap.addProperty("signTime", sign == null ? "" : sign.get("signTime").getAsString());
            signMap.addProperty("signUrl", sign == null ? "" : sign.get("signUrl").getAsString());
            JsonObject entity = new JsonObject();
            entity.add("confirmDetail", rows);
            entity.add("isBatch", find("messages", "relaId", req.get("batchId")).get("isBatch"));
            entity.add("manageSignMap", signMap);
            return response(0, "", entity);
        });
        server.siteRoute("confirm/getPersonPostcardDetail.do", (req, user) -> {
            for (JsonElement element : data.getAsJsonArray("confirmBatches")) {
                JsonObject batch = element.getAsJsonObject();
                for (JsonElement card : batch.getAsJsonArray("postcards")) {
                    if (card.getAsJsonObject().get("personnelPostcardId").getAsString().equals(req.get("relationId"))) {
                        return response(0, "", postcardDetail(batch, card.getAsJsonObject()));
                    }
                }
            }
            return response(1, "人员工作牌不存在", null);
        });
        server.siteRoute("confirm/appConfirmInfo.do", (req, user) -> {
            JsonObject batch = find("confirmBatches", "batchId", req.get("batchId"));
            if (batch == null || batch.getAsJsonArray("postcards").size() == 0) {
                return response(1, "已失效", null);
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("signUrl", req.get("signUrl"));
            sign.addProperty("signTime", StubServer.now());
            batch.getAsJsonObject("signs").add(StubServer.userId(user), sign);
            for (JsonElement message : data.getAsJsonArray("messages")) {
                if (message.getAsJsonObject().get("messageType").getAsInt() == 9 && req.get("batchId").equals(relaId(message))
                        && receiver(message.getAsJsonObject(), StubServer.userId(user)) != null) {
                    message.getAsJsonObject().addProperty("messageStatus", 1);
                }
            }
            return response(0, "操作成功", sign);
        });
    }

    /** One postcard with the signatures given on its batch: auditor, supervisor, the holder's own, or for type 2 every signer's. */
    private JsonObject postcardDetail(JsonObject batch, JsonObject card) {
        JsonObject postcard = card.deepCopy();
        postcard.add("aduitSignUrl", postcard.remove("signUrl"));
        postcard.addProperty("status", postcard.get("aduitSignUrl").getAsString().isEmpty() ? 0 : 1);
        postcard.addProperty("aduitTime", "");
        JsonObject audit = sign(batch, batch.get("auditUserId").getAsString());
        JsonObject supervisor = sign(batch, batch.get("supervisorUserId").getAsString());
        JsonObject manage = new JsonObject();
        manage.add("auditUserSignUrl", audit == null ? null : audit.get("signUrl"));
        manage.addProperty("auditUserStatus", audit == null ? 0 : 1);
        manage.add("auditUserTime", audit == null ? EMPTY : audit.get("signTime"));
        manage.add("imageUrl", card.get("imageUrl"));
        manage.add("supervisorUserSignUrl", supervisor == null ? null : supervisor.get("signUrl"));
        manage.addProperty("supervisorUserStatus", supervisor == null ? 0 : 1);
        manage.add("supervisorUserAduitTime", supervisor == null ? EMPTY : supervisor.get("signTime"));
        JsonArray signList = new JsonArray();
        for (String userId : batch.getAsJsonObject("signs").keySet()) {
            JsonObject sign = batch.getAsJsonObject("signs").getAsJsonObject(userId);
            JsonObject item = new JsonObject();
            item.add("aduitSignUrl", sign.get("signUrl"));
            item.add("aduitTime", sign.get("signTime"));
            item.add("imageUrl", card.get("imageUrl"));
            item.add("personnelName", StubServer.info(server.accountById(userId)).get("nickname"));
            item.addProperty("status", 1);
            signList.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.add("postcardDetail", postcard);
        detail.add("manageSign", manage);
        detail.add("signList", batch.get("type").getAsInt() == 2 ? signList : JsonNull.INSTANCE);
        return detail;
    }

    private static JsonObject sign(JsonObject batch, String userId) {
        JsonElement sign = batch.getAsJsonObject("signs").get(userId);
        return sign == null ? null : sign.getAsJsonObject();
    }

    private void record(JsonObject maintain, JsonObject user, int status, String content, JsonArray files) {
        JsonObject record = new JsonObject();
        record.addProperty("replyUserId", StubServer.userId(user));
        record.addProperty("createTime", StubServer.now());
        record.addProperty("serviceStatus", status);
        record.addProperty("content", content);
        record.add("files", files);
        maintain.getAsJsonArray("records").add(record);
    }

    /**
     * The requested page (pageNo from 1, pageSize rows) of the messages of this class the user
     * received, newest first, as rows of the message as the user got it plus what fill adds, with
     * their total.
     */
    private JsonObject page(StubServer.Req req, JsonObject user, int messageClass, String listName, String totalName,
                            BiConsumer<JsonObject, JsonObject> fill) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.has("messageClass") && message.get("messageClass").getAsInt() == messageClass
                    && receiver(message, StubServer.userId(user)) != null) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> b.get("addTime").getAsString().compareTo(a.get("addTime").getAsString()));
        int size = Integer.parseInt(req.get("pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (Integer.parseInt(req.get("pageNo")) - 1) * size; i < messages.size() && rows.size() < size; i++) {
            JsonObject message = messages.get(i);
            JsonObject to = receiver(message, StubServer.userId(user));
            JsonObject row = new JsonObject();
            row.add("messageId", message.get("messageId"));
            row.add("messageUserId", to.get("messageUserId"));
            row.add("messageType", message.get("messageType"));
            row.add("messageTitle", message.get("messageTitle"));
            row.add("addTime", message.get("addTime"));
            row.add("hasRead", to.get("hasRead"));
            fill.accept(message, row);
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.add(listName, rows);
        page.addProperty(totalName, messages.size());
        return response(0, "", page);
    }

    private static JsonObject receiver(JsonObject message, String userId) {
        for (JsonElement receiver : message.getAsJsonArray("receivers")) {
            if (receiver.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return receiver.getAsJsonObject();
            }
        }
        return null;
    }

    /** The message and the user's receiver row for that messageUserId, or null. */
    private JsonObject[] byReceiver(String messageUserId, JsonObject user) {
        for (JsonElement message : data.getAsJsonArray("messages")) {
            JsonObject to = receiver(message.getAsJsonObject(), StubServer.userId(user));
            if (to != null && to.get("messageUserId").getAsString().equals(messageUserId)) {
                return new JsonObject[]{message.getAsJsonObject(), to};
            }
        }
        return null;
    }

    /** The receivers of the message (but the one excluded) as {id, nickname, hasRead}. */
    private JsonArray readers(JsonObject message, String excluded) {
        JsonArray readers = new JsonArray();
        for (JsonElement element : message.getAsJsonArray("receivers")) {
            JsonObject receiver = element.getAsJsonObject();
            if (!receiver.get("userId").getAsString().equals(excluded)) {
                JsonObject reader = new JsonObject();
                reader.addProperty("id", receiver.get("userId").getAsInt());
                reader.add("nickname", StubServer.info(server.accountById(receiver.get("userId").getAsString())).get("nickname"));
                reader.add("hasRead", receiver.get("hasRead"));
                readers.add(reader);
            }
        }
        return readers;
    }

    /** The record of that list whose field has that value, or null. */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonElement got = element.getAsJsonObject().get(field);
            if (got != null && got.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String relaId(JsonElement message) {
        JsonElement relaId = message.getAsJsonObject().get("relaId");
        return relaId == null ? null : relaId.getAsString();
    }

    /** A comma-joined list as a JSON array of its non-empty items. */
    private static JsonArray list(String joined) {
        JsonArray items = new JsonArray();
        for (String item : joined.split(",")) {
            if (!item.isEmpty()) {
                items.add(item);
            }
        }
        return items;
    }
}

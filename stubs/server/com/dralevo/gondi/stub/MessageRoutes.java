// A stand-in for the site back end's part that serves the message lists, message details, the
// message centre's to-do lists and the task messages with
// their audit, status changes and rectifications; not part of the app. Answers come from data.json's
// "messages", "tasks" and "topAdmins" (user ids, of accounts or "staff") as kept in memory, and the
// actions change them.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.dralevo.gondi.stub.StubServer.response;

final class MessageRoutes {

    /** The message types the message centre lists as to-do: task, hot work, leave, maintenance, drill, confirmation. */
    private static final List<Integer> TO_DO = Arrays.asList(1, 3, 4, 5, 8, 9);

    private final StubServer server;
    private final JsonObject data;

    MessageRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void add() {
        server.siteRoute("app/message/messageList.do", (req, user) ->
                response(0, "", page(rows(user, type -> type == number(req.get("messageType"), -1)), req)));
        server.siteRoute("app/message/messageDetail.do", (req, user) -> {
            JsonObject message = message(req.get("messageId"));
            if (message == null || !sentToOrBy(message, StubServer.userId(user))) {
                return response(1, "消息不存在", null);
            }
            JsonObject detail = senderCard(message);
            for (String key : new String[]{"messageTitle", "content", "addTime", "files", "deviceDownload"}) {
                if (message.has(key)) {
                    detail.add(key, message.get(key).deepCopy());
                }
            }
            if (!detail.has("files")) {
                detail.add("files", new JsonArray());
            }
            detail.add("noticeUsers", noticeUsers(message));
            return response(0, "", detail);
        });
        server.siteRoute("app/message/waitDealMessageList.do", (req, user) -> waitDeal(req, user, TO_DO::contains));
        server.siteRoute("app/message/waitDealEachMsgList.do", (req, user) -> {
            int type = number(req.get("messageType"), -1);
            return waitDeal(req, user, messageType -> messageType == type);
        });
        server.siteRoute("app/message/waitDealUnReadMsg.do", (req, user) -> {
            JsonObject unread = new JsonObject();
            unread.addProperty("totalNum", unread(user, TO_DO::contains));
            unread.addProperty("taskNum", unread(user, type -> type == 1));
            unread.addProperty("leaveNum", unread(user, type -> type == 4));
            unread.addProperty("fireNum", unread(user, type -> type == 3));
            unread.addProperty("maintainNum", unread(user, type -> type == 5));
            return response(0, "", unread);
        });
        server.siteRoute("app/user/getTopAdminList.do", (req, user) -> {
            List<String> auditors = ids(req.get("auditUsers"));
            JsonArray admins = new JsonArray();
            for (JsonElement adminId : data.getAsJsonArray("topAdmins")) {
                if (!auditors.contains(adminId.getAsString())) {
                    admins.add(card(adminId.getAsString()));
                }
            }
            JsonObject list = new JsonObject();
            list.add("adminList", admins);
            return response(0, "", list);
        });
        taskRoutes();
    }

    // ---------------------------------------------------------------- task messages

    private void taskRoutes() {
        server.siteRoute("app/message/getTask.do", (req, user) -> {
            JsonObject message = message(req.get("messageId"));
            JsonObject task = task("messageId", req.get("messageId"));
            if (message == null || task == null || !sentToOrBy(message, StubServer.userId(user))) {
                return response(1, "任务不存在", null);
            }
            // the task screen marks nothing read itself: showing a task to a receiver reads it
            JsonObject own = receiver(message, StubServer.userId(user));
            if (own != null) {
                own.addProperty("hasRead", 1);
            }
            JsonObject base = new JsonObject();
            base.add("taskId", task.get("taskId"));
            for (String key : new String[]{"messageTitle", "addTime", "content", "messageCategory", "messageStatus"}) {
                base.add(key, message.get(key));
            }
            base.add("addUserId", message.get("senderId"));
            base.addProperty("replyUser", nickname(message.get("senderId").getAsString()));
            base.add("auditId", task.get("auditId"));
            base.add("auditUsers", task.get("auditUsers"));
            base.addProperty("auditUser", task.has("auditUser") ? task.get("auditUser").getAsString()
                    : String.join(",", names(ids(task.get("auditUsers").getAsString()))));
            base.add("auditTime", task.get("auditTime"));
            base.add("files", task.get("files").deepCopy());
            JsonObject detail = new JsonObject();
            detail.add("taskBaseInfo", base);
            detail.add("taskZhuSongUsers", users(message, task.getAsJsonArray("zhuSong")));
            detail.add("taskChaoSongUsers", users(message, task.getAsJsonArray("chaoSong")));
            detail.add("replyList", task.get("replyList").deepCopy());
            return response(0, "", detail);
        });
        server.siteRoute("app/message/taskAudit.do", (req, user) -> {
            JsonObject task = task("auditId", req.get("auditId"));
            String userId = StubServer.userId(user);
            if (task == null || !ids(task.get("auditUsers").getAsString()).contains(userId)) {
                return response(1, "无权审核该任务", null);
            }
            JsonObject message = message(task.get("messageId").getAsString());
            if (message.get("messageStatus").getAsInt() != 9) {
                return response(1, "该任务不在审核中", null);
            }
            message.addProperty("messageStatus", 10);
            task.addProperty("auditUser", nickname(userId));
            task.addProperty("auditTime", StubServer.now());
            JsonObject record = record(100, "initiating", userId);
            record.addProperty("content", req.get("remark"));
            task.getAsJsonArray("replyList").add(record);
            for (String copyTo : ids(req.get("auditUsers"))) {
                if (!StubServer.contains(task.getAsJsonArray("chaoSong"), copyTo)) {
                    task.getAsJsonArray("chaoSong").add(copyTo);
                    JsonObject receiver = new JsonObject();
                    receiver.addProperty("messageUserId", server.newId("mu"));
                    receiver.addProperty("userId", copyTo);
                    receiver.addProperty("hasRead", 0);
                    message.getAsJsonArray("receivers").add(receiver);
                }
            }
            return response(0, "审核成功", null);
        });
        server.siteRoute("app/message/updateTaskStatus.do", (req, user) -> {
            JsonObject task = task("taskId", req.get("taskId"));
            String userId = StubServer.userId(user);
            JsonObject message = task == null ? null : message(task.get("messageId").getAsString());
            if (message == null || !message.get("senderId").getAsString().equals(userId)) {
                return response(1, "只有发布人可以操作该任务", null);
            }
            int status = message.get("messageStatus").getAsInt();
            int update = number(req.get("updateStatus"), 0);
            // retract a published task; finish or send back a rectified one
            if (!(update == 8 && status == 1 || (update == 3 || update == 4) && status == 6)) {
                return response(1, "当前状态不能执行此操作", null);
            }
            message.addProperty("messageStatus", update);
            task.getAsJsonArray("replyList").add(record(update, "initiating", userId));
            return response(0, "操作成功", null);
        });
        server.siteRoute("app/message/taskRectify.do", (req, user) -> {
            JsonObject task = task("taskId", req.get("taskId"));
            String userId = StubServer.userId(user);
            if (task == null || !StubServer.contains(task.getAsJsonArray("zhuSong"), userId)) {
                return response(1, "只有主送人可以整改该任务", null);
            }
            JsonObject message = message(task.get("messageId").getAsString());
            if (Arrays.asList(2, 3, 6, 8).contains(message.get("messageStatus").getAsInt())) {
                return response(1, "当前状态不能整改", null);
            }
            if (req.get("content").trim().isEmpty() || ids(req.get("files")).isEmpty()) {
                return response(1, "整改内容和图片不能为空", null);
            }
            message.addProperty("messageStatus", 6);
            JsonObject record = record(6, "reply", userId);
            record.addProperty("content", req.get("content"));
            record.add("files", files(req.get("files")));
            task.getAsJsonArray("replyList").add(record);
            return response(0, "整改成功", null);
        });
    }

    /** A record of the task's history: its status, and who did it when (as "initiating" or "reply" user and time). */
    private JsonObject record(int status, String role, String userId) {
        JsonObject record = new JsonObject();
        record.addProperty("messageStatus", status);
        record.addProperty(role + "User", nickname(userId));
        record.addProperty(role + "Time", StubServer.now());
        return record;
    }

    /** The task's main or copied receivers with their read marks on the message. */
    private JsonArray users(JsonObject message, JsonArray userIds) {
        JsonArray users = new JsonArray();
        for (JsonElement userId : userIds) {
            JsonObject receiver = receiver(message, userId.getAsString());
            users.add(noticeUser(userId.getAsString(), receiver == null ? 0 : receiver.get("hasRead").getAsInt()));
        }
        return users;
    }

    // ---------------------------------------------------------------- lists

    /** The message centre's page: admins get the leave rows as msgAdminList, everyone else msgList. */
    private Object waitDeal(StubServer.Req req, JsonObject user, Predicate<Integer> types) {
        List<JsonObject> rows = toDo(user, types);
        JsonObject entity = new JsonObject();
        boolean admin = StubServer.info(user).get("isOrgAdmin").getAsInt() == 2;
        entity.add(admin && "4".equals(req.get("messageType")) ? "msgAdminList" : "msgList", page(rows, req));
        entity.addProperty("totalSize", rows.size());
        return response(0, "", entity);
    }

    /** The user's rows of those types that are to-dos: platform notices (messageClass 1) and pre-alarms (2) are not. */
    private List<JsonObject> toDo(JsonObject user, Predicate<Integer> types) {
        List<JsonObject> rows = rows(user, types);
        rows.removeIf(row -> row.has("messageClass") && row.get("messageClass").getAsInt() != 3);
        return rows;
    }

    /** One row per receiver row of the user in a message of those types, newest first. */
    private List<JsonObject> rows(JsonObject user, Predicate<Integer> types) {
        String userId = StubServer.userId(user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            JsonObject receiver = receiver(message, userId);
            if (receiver != null && types.test(message.get("messageType").getAsInt())) {
                rows.add(row(message, receiver));
            }
        }
        rows.sort((a, b) -> b.get("addTime").getAsString().compareTo(a.get("addTime").getAsString()));
        return rows;
    }

    /**
     * The row of a message for one receiver: the record's fields, the receiver row's own
     * (messageUserId, hasRead and any status of that receiver), the sender's card where the record
     * has none, and the receivers with their read marks.
     */
    private JsonObject row(JsonObject message, JsonObject receiver) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> field : message.entrySet()) {
            if (!field.getKey().equals("receivers")) {
                row.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> field : receiver.entrySet()) {
            if (!field.getKey().equals("userId")) {
                row.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> field : senderCard(message).entrySet()) {
            if (!row.has(field.getKey())) {
                row.add(field.getKey(), field.getValue());
            }
        }
        row.add("noticeUsers", noticeUsers(message));
        return row;
    }

    private JsonObject senderCard(JsonObject message) {
        JsonObject card = new JsonObject();
        JsonObject sender = server.accountById(message.get("senderId").getAsString());
        if (sender != null) {
            for (String key : new String[]{"nickname", "avatar", "companyName", "position"}) {
                card.add(key, StubServer.info(sender).get(key));
            }
        }
        return card;
    }

    private JsonArray noticeUsers(JsonObject message) {
        JsonArray users = new JsonArray();
        for (JsonElement receiver : message.getAsJsonArray("receivers")) {
            JsonObject to = receiver.getAsJsonObject();
            users.add(noticeUser(to.get("userId").getAsString(), to.get("hasRead").getAsInt()));
        }
        return users;
    }

    private JsonObject noticeUser(String userId, int hasRead) {
        JsonObject user = card(userId);
        user.addProperty("hasRead", hasRead);
        return user;
    }

    /** {id, nickname} of a user, the id as a number. */
    private JsonObject card(String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("id", number(userId, 0));
        user.addProperty("nickname", nickname(userId));
        return user;
    }

    /** The rows of the page asked for (pageNo from 1, pageSize); all of them without a size. */
    private static JsonArray page(List<JsonObject> rows, StubServer.Req req) {
        int size = number(req.get("pageSize"), rows.size());
        int from = (number(req.get("pageNo"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private int unread(JsonObject user, Predicate<Integer> types) {
        int count = 0;
        for (JsonObject row : toDo(user, types)) {
            count += row.get("hasRead").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonObject message(String messageId) {
        return find(data.getAsJsonArray("messages"), "messageId", messageId);
    }

    private JsonObject task(String key, String value) {
        return find(data.getAsJsonArray("tasks"), key, value);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject receiver(JsonObject message, String userId) {
        return find(message.getAsJsonArray("receivers"), "userId", userId);
    }

    private static boolean sentToOrBy(JsonObject message, String userId) {
        return receiver(message, userId) != null || message.get("senderId").getAsString().equals(userId);
    }

    /** The nickname of the account or staff member with this user id. */
    private String nickname(String userId) {
        JsonObject person = server.person(userId);
        return person == null ? "" : person.get("nickname").getAsString();
    }

    private List<String> names(List<String> userIds) {
        List<String> names = new ArrayList<>();
        for (String userId : userIds) {
            names.add(nickname(userId));
        }
        return names;
    }

    /** The attachments of a comma list of uploaded paths, each under the name it was uploaded with. */
    static JsonArray files(String commaList) {
        JsonArray files = new JsonArray();
        for (String path : ids(commaList)) {
            JsonObject file = new JsonObject();
            file.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1).replaceFirst("^[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}-", ""));
            file.addProperty("fileUrl", path);
            files.add(file);
        }
        return files;
    }

    /** The non-empty items of a comma list. */
    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

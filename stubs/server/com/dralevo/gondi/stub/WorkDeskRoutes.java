// A stand-in for the site back end's part that the work desk calls (not part of the app): the latest
// message of each message class, the messages a user released and releasing one, and the project
// archive (folder types, folders and files, renaming, registering an uploaded file).
// Answers come from data.json as kept in memory ("messages", "archiveFolderTypes", "archiveEntries").
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dralevo.gondi.stub.StubServer.response;

final class WorkDeskRoutes {

    /** Message types the platform list shows (notices, device syncs): class 1. */
    private static final List<Integer> PLATFORM = java.util.Arrays.asList(2, 7);
    /** Message types the to-do centre opens (task, hot work, leave, repair, drill, confirmation): class 3. */
    private static final List<Integer> TO_DO = java.util.Arrays.asList(1, 3, 4, 5, 8, 9);
    /** The type of a released message: a notice. */
    private static final int NOTICE = 2;

    private final StubServer server;
    private final JsonObject data;
    private final MainRoutes main;

    WorkDeskRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
        this.main = new MainRoutes(server);
    }

    void add() {
        // per message class, the latest message sent to the user and how many of that class are unread
        server.siteRoute("app/message/selectRecentlyMessage.do", (req, user) -> {
            String userId = StubServer.userId(user);
            JsonObject[] latest = new JsonObject[4];
            int[] unread = new int[4];
            for (JsonElement element : data.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                JsonObject to = receiver(message, userId);
                if (to == null) {
                    continue;
                }
                int messageClass = message.has("messageClass") ? message.get("messageClass").getAsInt()
                        : messageClass(message.get("messageType").getAsInt());
                unread[messageClass] += to.get("hasRead").getAsInt() == 0 ? 1 : 0;
                if (latest[messageClass] == null || message.get("addTime").getAsString().compareTo(latest[messageClass].get("addTime").getAsString()) > 0) {
                    latest[messageClass] = message;
                }
            }
            JsonArray rows = new JsonArray();
            for (int messageClass = 1; messageClass <= 3; messageClass++) {
                if (latest[messageClass] != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("messageClass", messageClass);
                    row.add("messageType", latest[messageClass].get("messageType"));
                    row.addProperty("notCount", unread[messageClass]);
                    row.add("content", latest[messageClass].get("content"));
                    row.add("addTime", latest[messageClass].get("addTime"));
                    rows.add(row);
                }
            }
            return response(0, "", rows);
        });
        server.siteRoute("app/message/getUserMessageList.do", (req, user) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("messageType").getAsInt() == NOTICE && message.get("senderId").getAsString().equals(StubServer.userId(user))) {
                    mine.add(message);
                }
            }
            // newest first
            mine.sort((a, b) -> text(b, "addTime").compareTo(text(a, "addTime")));
            JsonArray list = new JsonArray();
            for (JsonObject message : mine) {
                list.add(released(message, user));
            }
            JsonObject answer = new JsonObject();
            answer.add("messageList", list);
            return response(0, "", answer);
        });
        // a notice to everyone else on the project
        server.siteRoute("app/message/releaseMessage.do", (req, user) -> {
            if (req.get("messageTitle").isEmpty()) {
                return response(1, "请输入标题", null);
            }
            List<String> receivers = new ArrayList<>();
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                String id = StubServer.userId(account.getAsJsonObject());
                if (!id.equals(StubServer.userId(user)) && StubServer.contains(account.getAsJsonObject().getAsJsonArray("projects"), req.get("projectId"))) {
                    receivers.add(id);
                }
            }
            JsonObject message = server.sendMessage(NOTICE, req.get("messageTitle"), req.get("content"), user, req.get("projectId"), receivers);
            message.addProperty("messageCategory", Integer.parseInt(req.get("messageCategory")));
            message.addProperty("fileUrl", req.get("fileUrl"));
            message.add("files", MessageRoutes.files(req.get("fileUrl")));
            return response(0, "发布成功", null);
        });

        // the project archive: folder types of an engineering, then folders and files level by level
        server.siteRoute("app/rec_folder/getFolderTypeList.do", (req, user) -> {
            JsonArray types = new JsonArray();
            for (JsonElement type : data.getAsJsonArray("archiveFolderTypes")) {
                for (JsonElement entry : data.getAsJsonArray("archiveEntries")) {
                    if (type.getAsJsonObject().get("folderTypeId").equals(entry.getAsJsonObject().get("folderTypeId"))
                            && req.get("engineeringId").equals(text(entry, "engineeringId"))) {
                        types.add(type.deepCopy());
                        break;
                    }
                }
            }
            return response(0, "", types);
        });
        server.siteRoute("app/rec_folder/selectChlidFolderAndFile.do", (req, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("archiveEntries")) {
                JsonObject entry = element.getAsJsonObject();
                boolean inFolder = req.get("recFolderId").isEmpty()
                        ? text(entry, "parentId").isEmpty() && req.get("engineeringId").equals(text(entry, "engineeringId"))
                        && req.get("folderTypeId").equals(text(entry, "folderTypeId"))
                        : req.get("recFolderId").equals(text(entry, "parentId"));
                if (inFolder) {
                    JsonObject item = entry.deepCopy();
                    JsonObject parent = entry(text(entry, "parentId"));
                    item.add("forFolderName", parent == null ? null : parent.get("folderName"));
                    list.add(item);
                }
            }
            return response(0, "", list);
        });
        server.siteRoute("app/rec_folder/modifyFolderFile.do", (req, user) -> {
            JsonObject entry = entry(req.get("fileId"));
            if (entry == null || req.get("fileName").isEmpty()) {
                return response(1, "文件不存在", null);
            }
            entry.addProperty("folderName", req.get("fileName"));
            return response(0, "修改成功", null);
        });
        // an uploaded file joins the folder it was uploaded to
        server.siteRoute("app/rec_folder/updateFolderFile.do", (req, user) -> {
            JsonObject folder = entry(req.get("recFolderId"));
            if (folder == null || !text(folder, "fileUrl").isEmpty()) {
                return response(1, "文件夹不存在", null);
            }
            JsonObject file = new JsonObject();
            file.addProperty("fileId", server.newId("af"));
            file.addProperty("parentId", req.get("recFolderId"));
            file.addProperty("folderName", req.get("fileName"));
            file.addProperty("type", 0);
            file.addProperty("fileUrl", req.get("fileUrl"));
            file.addProperty("fileSuffix", req.get("fileUrl").substring(req.get("fileUrl").lastIndexOf('.') + 1));
            file.addProperty("fileSize", req.get("fileSize"));
            file.add("userName", StubServer.info(user).get("nickname"));
            file.addProperty("addTime", StubServer.now());
            data.getAsJsonArray("archiveEntries").add(file);
            return response(0, "上传成功", null);
        });
    }

    /**
     * The class of a record that names none: 1 platform notices, 2 pre-alarms (any type that neither
     * the platform list nor the to-do centre shows), 3 to-dos.
     */
    private static int messageClass(int messageType) {
        return PLATFORM.contains(messageType) ? 1 : TO_DO.contains(messageType) ? 3 : 2;
    }

    /** The user's receiver row of a message, or null if it was not sent to the user. */
    private static JsonObject receiver(JsonObject message, String userId) {
        for (JsonElement receiver : message.getAsJsonArray("receivers")) {
            if (text(receiver, "userId").equals(userId)) {
                return receiver.getAsJsonObject();
            }
        }
        return null;
    }

    /** A released message as the sender's list shows it: category by name, receivers with their read marks. */
    private JsonObject released(JsonObject message, JsonObject sender) {
        JsonObject row = new JsonObject();
        row.add("messageId", message.get("messageId"));
        row.addProperty("messageType", text(message, "messageType"));
        row.add("avatar", StubServer.info(sender).get("avatar"));
        row.add("nickname", StubServer.info(sender).get("nickname"));
        row.add("addTime", message.get("addTime"));
        row.add("content", message.get("content"));
        row.add("projectName", main.project(text(message, "projectId")).get("projectName"));
        for (JsonElement category : data.getAsJsonObject("lookups").getAsJsonArray("messageCategory")) {
            if (category.getAsJsonObject().get("value").equals(message.get("messageCategory"))) {
                row.add("messageCategory", category.getAsJsonObject().get("name"));
            }
        }
        JsonArray noticeUsers = new JsonArray();
        for (JsonElement receiver : message.getAsJsonArray("receivers")) {
            JsonObject user = new JsonObject();
            user.addProperty("id", Integer.parseInt(text(receiver, "userId")));
            user.add("nickname", StubServer.info(server.accountById(text(receiver, "userId"))).get("nickname"));
            user.add("hasRead", receiver.getAsJsonObject().get("hasRead"));
            noticeUsers.add(user);
        }
        row.add("noticeUsers", noticeUsers);
        return row;
    }

    /** The archive folder or file with this id, or null. */
    private JsonObject entry(String fileId) {
        for (JsonElement entry : data.getAsJsonArray("archiveEntries")) {
            if (text(entry, "fileId").equals(fileId)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

// The site back end's part that the main screen and its shared lookups call (a stand-in, not part
// of the app): the project hierarchy, the engineerings, the lookup lists, the unread count, the
// picture server and its uploads, and the H5 pages. Answers come from data.json as kept in memory.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import static com.dralevo.gondi.stub.StubServer.response;

final class MainRoutes {

    private final StubServer server;
    private final JsonObject data;

    MainRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void add() {
        server.siteRoute("project/getLevelProjectList.do", (req, user) -> {
            JsonArray orgs = new JsonArray();
            for (JsonElement orgElement : data.getAsJsonArray("orgs")) {
                JsonObject org = orgElement.getAsJsonObject();
                JsonArray seconds = new JsonArray();
                for (JsonElement secondElement : org.getAsJsonArray("secondOrgList")) {
                    JsonArray projects = new JsonArray();
                    for (JsonElement project : secondElement.getAsJsonObject().getAsJsonArray("appProjects")) {
                        if (StubServer.contains(user.getAsJsonArray("projects"), id(project))) {
                            projects.add(project.deepCopy());
                        }
                    }
                    if (projects.size() > 0) {
                        JsonObject second = new JsonObject();
                        second.add("orgName", secondElement.getAsJsonObject().get("orgName"));
                        second.add("appProjects", projects);
                        seconds.add(second);
                    }
                }
                if (seconds.size() > 0) {
                    JsonObject level1 = new JsonObject();
                    level1.add("orgId", org.get("orgId"));
                    level1.add("orgName", org.get("orgName"));
                    level1.add("secondOrgList", seconds);
                    orgs.add(level1);
                }
            }
            JsonObject level = new JsonObject();
            level.add("orgList", orgs);
            return response(0, "", level);
        });
        server.siteRoute("project/getUserProjectListForApp.do", (req, user) -> {
            JsonArray projects = new JsonArray();
            for (JsonElement projectId : user.getAsJsonArray("projects")) {
                projects.add(project(projectId.getAsString()).deepCopy());
            }
            return response(0, "", projects);
        });
        server.siteRoute("app/gis/gis_list.do", (req, user) -> {
            if (!req.get("projectId").isEmpty()) {
                return response(0, "", engineerings(req.get("projectId")));
            }
            // no project: the engineerings of all the user's projects
            JsonArray list = new JsonArray();
            for (JsonElement projectId : user.getAsJsonArray("projects")) {
                list.addAll(engineerings(projectId.getAsString()));
            }
            return response(0, "", list);
        });
        server.siteRoute("project/getEngineeringList.do", (req, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement engineering : engineerings(req.get("projectId"))) {
                JsonObject item = new JsonObject();
                item.add("engineeringId", engineering.getAsJsonObject().get("engineeringId"));
                item.add("engineeringName", engineering.getAsJsonObject().get("engineeringName"));
                list.add(item);
            }
            JsonObject entity = new JsonObject();
            entity.add("engineeringList", list);
            return response(0, "", entity);
        });
        lookup("app/common/queryMessageType.do", "messageType");
        lookup("app/common/queryForLeaveType.do", "leaveType");
        lookup("app/common/queryManoeuvreLearnCategory.do", "trainType");
        lookup("app/common/queryMessageCategory.do", "messageCategory");
        server.siteRoute("app/common/appBase.do", (req, user) -> {
            JsonObject info = new JsonObject();
            info.addProperty("pic_server", "http://" + req.host + "/files/");
            return response(0, "", info);
        });
        server.siteRoute("app/message/getTotalMessageNum.do", (req, user) -> {
            JsonObject total = new JsonObject();
            total.addProperty("totalNum", unread(StubServer.userId(user)));
            return response(0, "", total);
        });
        server.siteRoute("app/message/read.do", (req, user) -> {
            for (JsonElement message : data.getAsJsonArray("messages")) {
                for (JsonElement receiver : message.getAsJsonObject().getAsJsonArray("receivers")) {
                    JsonObject to = receiver.getAsJsonObject();
                    if (to.get("messageUserId").getAsString().equals(req.get("messageUserId"))
                            && to.get("userId").getAsString().equals(StubServer.userId(user))) {
                        to.addProperty("hasRead", 1);
                        return response(0, "", null);
                    }
                }
            }
            return response(1, "消息不存在", null);
        });
        server.siteRoute("app/user/getIdentifyStatus.do", (req, user) -> {
            JsonObject adminInfo = new JsonObject();
            adminInfo.addProperty("isIdentity", Integer.parseInt(user.getAsJsonObject("entity").getAsJsonObject("info").get("isIdentity").getAsString()));
            JsonObject status = new JsonObject();
            status.add("adminInfo", adminInfo);
            return response(0, "", status);
        });
        server.siteRoute("app/upload/image.do", (req, user) -> upload(req));
        server.siteRoute("app/upload/uploadFile.do", (req, user) -> upload(req));

        // the picture server: what the uploads stored
        server.route("/files/", req -> {
            File file = new File(StubServer.UPLOADS, req.path.substring("/files/".length()));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(StubServer.UPLOADS.getCanonicalPath())) {
                return null;
            }
            return new StubServer.Raw("application/octet-stream", Files.readAllBytes(file.toPath()));
        });
        // the H5 site: a plain page titled by its path; the real pages call the app's "android" object
        server.route("/h5/", req -> new StubServer.Raw("text/html;charset=UTF-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + req.path.substring(4)
                        + "</title></head><body><h1>" + req.path.substring(4) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private void lookup(String path, String key) {
        server.siteRoute(path, (req, user) -> response(0, "", data.getAsJsonObject("lookups").get(key).deepCopy()));
    }

    /** Stores an uploaded file under the picture server and answers its path there. */
    private Object upload(StubServer.Req req) throws IOException {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            return response(1, "未收到文件", null);
        }
        String path = "uploads/" + UUID.randomUUID() + "-" + req.fileNames.get("file");
        File saved = new File(StubServer.UPLOADS, path);
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), file);
        JsonObject entity = new JsonObject();
        entity.addProperty("codeUrl", path);
        entity.addProperty("fileSize", String.valueOf(file.length));
        return response(0, "上传成功", entity);
    }

    /** The project of that id, from the hierarchy. */
    JsonObject project(String projectId) {
        for (JsonElement org : data.getAsJsonArray("orgs")) {
            for (JsonElement second : org.getAsJsonObject().getAsJsonArray("secondOrgList")) {
                for (JsonElement project : second.getAsJsonObject().getAsJsonArray("appProjects")) {
                    if (id(project).equals(projectId)) {
                        return project.getAsJsonObject();
                    }
                }
            }
        }
        throw new IllegalArgumentException("no project " + projectId);
    }

    private JsonArray engineerings(String projectId) {
        JsonArray list = new JsonArray();
        for (JsonElement engineering : data.getAsJsonArray("engineerings")) {
            if (engineering.getAsJsonObject().get("projectId").getAsString().equals(projectId)) {
                list.add(engineering.deepCopy());
            }
        }
        return list;
    }

    /** The messages sent to this user that it has not read. */
    private int unread(String userId) {
        int count = 0;
        for (JsonElement message : data.getAsJsonArray("messages")) {
            for (JsonElement receiver : message.getAsJsonObject().getAsJsonArray("receivers")) {
                JsonObject to = receiver.getAsJsonObject();
                if (to.get("userId").getAsString().equals(userId) && to.get("hasRead").getAsInt() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String id(JsonElement project) {
        return project.getAsJsonObject().get("projectId").getAsString();
    }
}

// A stand-in for the site back end's part that video monitoring calls (not part of the app): the
// video platform account of a project, the project's cameras and the operation records the player
// posts. Answers come from data.json ("videoAccounts", "videoCameras", "videoOperRecords") as kept in memory.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.dralevo.gondi.stub.StubServer.response;

final class VideoRoutes {

    private final StubServer server;
    private final JsonObject data;

    VideoRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void add() {
        // the platform address and account of a project the user works on ({code: "0", data}, no BaseResponse)
        server.siteRoute("dev/project/account/app/get.do", (req, user) -> {
            String projectId = req.get("projectId");
            if (StubServer.contains(user.getAsJsonArray("projects"), projectId)) {
                for (JsonElement account : data.getAsJsonArray("videoAccounts")) {
                    if (account.getAsJsonObject().get("projectId").getAsString().equals(projectId)) {
                        JsonObject entity = account.deepCopy().getAsJsonObject();
                        entity.remove("projectId");
                        return response(0, "", entity);
                    }
                }
            }
            return response(1, "该项目未配置视频平台账号", null);
        });
        // the cameras of a project the user works on, of one engineering (or all) whose name holds cameraName
        server.siteRoute("app/video/queryCameraByEngineering.do", (req, user) -> {
            JsonArray cameras = new JsonArray();
            if (!StubServer.contains(user.getAsJsonArray("projects"), req.get("projectId"))) {
                return response(0, "", cameras);
            }
            for (JsonElement element : data.getAsJsonArray("videoCameras")) {
                JsonObject camera = element.getAsJsonObject();
                if (camera.get("projectId").getAsString().equals(req.get("projectId"))
                        && (req.get("engineeringId").isEmpty() || camera.get("engineeringId").getAsString().equals(req.get("engineeringId")))
                        && camera.get("cameraName").getAsString().contains(req.get("cameraName"))) {
                    cameras.add(camera.deepCopy());
                }
            }
            return response(0, "", cameras);
        });
        // an operation record (source, module, page, title, content) of the signed-in user
        server.siteRoute("operRecord/addRecord.do", (req, user) -> {
            if (req.get("module").isEmpty() || req.get("content").isEmpty()) {
                return response(1, "操作记录不完整", null);
            }
            JsonObject record = new JsonObject();
            record.addProperty("recordId", server.newId("or"));
            record.addProperty("userId", StubServer.userId(user));
            for (String field : new String[]{"source", "module", "page", "title", "content"}) {
                record.addProperty(field, req.get(field));
            }
            record.addProperty("addTime", StubServer.now());
            synchronized (data) {
                data.getAsJsonArray("videoOperRecords").add(record);
            }
            return response(0, "", null);
        });
    }
}

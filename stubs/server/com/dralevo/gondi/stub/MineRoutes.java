// The site back end's part that the Me tab calls (a stand-in, not part of the app): the user's
// avatar, password and telephone, the identity check against the personnel recorded in each project,
// the app's QR images and its latest version. Answers come from data.json as kept in memory.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dralevo.gondi.stub.StubServer.info;
import static com.dralevo.gondi.stub.StubServer.response;

final class MineRoutes {

    /** The files the back end publishes under the picture server: QR images and APKs. */
    private static final File FILES = new File(System.getProperty("stub.dir", "stubs/server"), "files");

    private final StubServer server;
    private final JsonObject data;
    private final MainRoutes main;
    private final WorkerRoutes workers;

    MineRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
        this.main = new MainRoutes(server);
        this.workers = new WorkerRoutes(server);
    }

    void add() throws IOException {
        for (File file : FILES.listFiles()) {
            File published = new File(StubServer.UPLOADS, "app/" + file.getName());
            published.getParentFile().mkdirs();
            Files.copy(file.toPath(), published.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        server.siteRoute("app/user/updateAvatar.do", (req, user) -> {
            if (!new File(StubServer.UPLOADS, req.get("avatar")).isFile()) {
                return response(1, "头像文件不存在", null);
            }
            info(user).addProperty("avatar", req.get("avatar"));
            return response(0, "修改成功", null);
        });
        server.siteRoute("app/user/updatePassword.do", (req, user) -> {
            if (!user.get("password").getAsString().equals(req.get("oriPassword"))) {
                return response(1, "原密码错误", null);
            }
            user.addProperty("password", req.get("password"));
            return response(0, "修改成功", null);
        });
        server.siteRoute("app/user/updateTelephone.do", (req, user) -> {
            info(user).addProperty("telephone", req.get("telephone"));
            return response(0, "修改成功", null);
        });
        server.siteRoute("app/user/getIdentityInfo.do", (req, user) -> {
            JsonObject identityInfo = new JsonObject();
            for (String field : Arrays.asList("companyId", "companyName", "position")) {
                identityInfo.add(field, info(user).get(field));
            }
            JsonObject identity = user.getAsJsonObject("identity");
            if (identity != null) {
                identityInfo.add("identityCard", identity.get("idCard"));
                identityInfo.add("personnelName", identity.get("name"));
            }
            JsonObject entity = new JsonObject();
            entity.add("identityInfo", identityInfo);
            return response(0, "", entity);
        });
        server.siteRoute("app/person/selectCertificationProject.do", (req, user) -> {
            JsonObject identity = user.getAsJsonObject("identity");
            boolean same = identity != null && identity.get("idCard").getAsString().equalsIgnoreCase(req.get("idCard"));
            JsonArray projects = new JsonArray();
            for (String projectId : recordedIn(req.get("idCard"), req.get("name"))) {
                JsonObject project = new JsonObject();
                project.addProperty("projectId", projectId);
                project.add("projectName", main.project(projectId).get("projectName"));
                project.addProperty("flag", same && StubServer.contains(identity.getAsJsonArray("projectIds"), projectId) ? "1" : "0");
                projects.add(project);
            }
            return response(0, "", projects);
        });
        server.siteRoute("app/person/certification.do", (req, user) -> {
            List<String> recorded = recordedIn(req.get("idCard"), req.get("name"));
            JsonArray projectIds = new JsonArray();
            for (String projectId : req.get("projectIds").split(",")) {
                if (!recorded.contains(projectId)) {
                    return response(1, projectId.isEmpty() ? "请选择认证项目" : "项目中无该人员信息", null);
                }
                projectIds.add(projectId);
            }
            JsonObject identity = new JsonObject();
            identity.addProperty("idCard", req.get("idCard"));
            identity.addProperty("name", req.get("name"));
            identity.add("projectIds", projectIds);
            user.add("identity", identity);
            info(user).addProperty("isIdentity", "1");
            return response(0, "认证成功", null);
        });
        server.siteRoute("common/getAppQrImg.do", (req, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("appQrImgs")) {
                JsonObject qr = element.getAsJsonObject().deepCopy();
                qr.addProperty("qrImg", published(req, qr.get("qrImg").getAsString()));
                list.add(qr);
            }
            JsonObject bean = new JsonObject();
            bean.add("qrImgList", list);
            return response(0, "", bean);
        });
        server.siteRoute("appVersion/getLatestAppVersion.do", (req, user) -> {
            JsonObject entity = new JsonObject();
            for (JsonElement element : data.getAsJsonArray("appVersions")) {
                JsonObject version = element.getAsJsonObject().deepCopy();
                if (version.get("platform").getAsString().equals(req.get("platform"))) {
                    version.addProperty("downloadUrl", published(req, version.get("downloadUrl").getAsString()));
                    entity.add("versionInfo", version);
                }
            }
            return response(0, "", entity);
        });
    }

    /** The ids of the projects whose personnel (data "workers") record a person with this ID number and name. */
    private List<String> recordedIn(String idCard, String name) {
        List<String> projectIds = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("workers")) {
            JsonObject person = element.getAsJsonObject();
            if (person.get("idCard").getAsString().equalsIgnoreCase(idCard) && person.get("personnelName").getAsString().equals(name)
                    && !projectIds.contains(workers.projectOf(person))) {
                projectIds.add(workers.projectOf(person));
            }
        }
        return projectIds;
    }

    /** The address of a published file on the picture server of the request's area. */
    private static String published(StubServer.Req req, String name) {
        return "http://" + req.host + "/files/app/" + name;
    }
}

// A stand-in for the site back end's part that keeps the personnel of the projects (data "workers":
// their companies, teams, work types, materials and contracts), the companies of each engineering
// and their teams (data "companies", "teams"), which the other parts' pickers read too, and the
// work types; not part of the app. Answers come from data.json as kept in memory, and the edits the
// app posts change it.
package com.dralevo.gondi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dralevo.gondi.stub.StubServer.response;

final class WorkerRoutes {

    private static final List<String> SEXES = Arrays.asList("", "男", "女");
    private static final List<String> MARITAL = Arrays.asList("未婚", "已婚");
    private static final List<String> EDUCATION = Arrays.asList("", "初中", "高中", "中专", "大专", "本科", "硕士", "博士");
    private static final List<String> YES_NO = Arrays.asList("否", "是");
    /** The fields of a worker that app/person/update.do may change, and those held as numbers. */
    private static final List<String> PERSON_FIELDS = Arrays.asList("personnelName", "idCard", "issuingAuthority", "startValid",
            "endValid", "nation", "residenceAddress", "familyAddress", "resideNumber", "jobNumber", "phoneNumber");
    private static final List<String> PERSON_CODES = Arrays.asList("sex", "maritalStatus", "educationLevel");
    private static final List<String> PRACTICING_CODES = Arrays.asList("isTraining", "isLeader", "isReplace");
    /** The material that the bulk upload of safety-education cards fills. */
    private static final String CARD_MATERIAL = "三级安全教育卡";

    private final StubServer server;
    private final JsonObject data;

    WorkerRoutes(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void add() {
        server.siteRoute("app/common/queryPersonnelSearchType.do", (req, user) -> response(0, "", data.get("workerSearchTypes").deepCopy()));
        server.siteRoute("app/common/queryWorkType.do", (req, user) -> response(0, "", data.get("workTypes").deepCopy()));
        server.siteRoute("app/person/list.do", (req, user) -> {
            String input = req.get("input");
            String field = Arrays.asList("", "personnelName", "idCard", "companyName", "teamName")
                    .get(input.isEmpty() ? 0 : Integer.parseInt(req.get("searchType")));
            JsonArray matches = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("workers")) {
                JsonObject worker = element.getAsJsonObject();
                if (!projectOf(worker).equals(projectId(user))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"personnelId", "personnelName", "avatar", "idCard"}) {
                    row.add(key, worker.get(key));
                }
                row.addProperty("companyName", text(company(worker.get("companyId").getAsString()), "companyName"));
                row.addProperty("teamName", text(team(worker.get("teamId").getAsString()), "teamName"));
                if (input.isEmpty() || row.get(field).getAsString().contains(input)) {
                    matches.add(row);
                }
            }
            int size = Integer.parseInt(req.get("pageSize"));
            int from = (Integer.parseInt(req.get("pageNo")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(matches.size(), from + size); i++) {
                page.add(matches.get(i));
            }
            return response(0, "", page);
        });
        workerRoute("app/person/info.do", (req, user, worker) -> response(0, "", details(worker)));
        workerRoute("app/person/update.do", (req, user, worker) -> {
            for (String key : PERSON_FIELDS) {
                if (req.params.containsKey(key)) {
                    worker.addProperty(key, req.get(key));
                }
            }
            for (String key : PERSON_CODES) {
                if (req.params.containsKey(key)) {
                    worker.addProperty(key, Integer.parseInt(req.get(key)));
                }
            }
            return response(0, "修改成功", null);
        });
        practicing("app/person/updatePracticing.do", (req, user, worker) -> {
            if (req.params.containsKey("teamId")) {
                JsonObject team = team(req.get("teamId"));
                if (team == null || !team.get("companyId").equals(worker.get("companyId"))) {
                    return response(1, "班组不属于该单位", null);
                }
                worker.addProperty("teamId", req.get("teamId"));
            }
            for (String key : PRACTICING_CODES) {
                if (req.params.containsKey(key)) {
                    worker.addProperty(key, Integer.parseInt(req.get(key)));
                }
            }
            if (req.params.containsKey("remark")) {
                worker.addProperty("remark", req.get("remark"));
            }
            return response(0, "修改成功", null);
        });
        workerRoute("app/person/updateCompany.do", (req, user, worker) -> {
            JsonObject company = company(req.get("companyId"));
            if (company == null || !StubServer.contains(company.getAsJsonArray("engineeringIds"), req.get("engineeringId"))) {
                return response(1, "该单位不在此工程", null);
            }
            worker.addProperty("companyId", req.get("companyId"));
            // the team was one of the old company's
            worker.addProperty("teamId", "");
            return response(0, "修改成功", null);
        });
        server.siteRoute("app/common/queryCompanyByEngineering.do", (req, user) -> {
            JsonArray companies = new JsonArray();
            for (JsonObject company : companies(req.get("engineeringId"))) {
                companies.add(pick(company, "companyId", "companyName"));
            }
            return response(0, "", companies);
        });
        server.siteRoute("app/person/getCompanyTeamList.do", (req, user) -> {
            JsonObject entity = new JsonObject();
            entity.add("attTeams", teams(req.get("engineeringId"), req.get("companyId")));
            return response(0, "", entity);
        });
        // the labourers of an engineering (of one team when it is given), as the person picker lists them
        server.siteRoute("app/common/queryLabourByCompany.do", (req, user) -> {
            JsonArray people = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("workers")) {
                JsonObject worker = element.getAsJsonObject();
                if (worker.get("engineeringId").getAsString().equals(req.get("engineeringId"))
                        && (req.get("teamId").isEmpty() || worker.get("teamId").getAsString().equals(req.get("teamId")))) {
                    JsonObject person = pick(worker, "personnelId", "personnelName");
                    person.addProperty("companyName", text(company(worker.get("companyId").getAsString()), "companyName"));
                    people.add(person);
                }
            }
            return response(0, "", people);
        });
        workerRoute("app/person/updateMateriaFile.do", (req, user, worker) -> {
            JsonObject materia = materia(worker, req.get("materiaName"));
            if (materia == null) {
                return response(1, "没有该材料", null);
            }
            JsonArray files = new JsonArray();
            for (String url : req.get("fileUrls").split(",")) {
                if (!url.isEmpty()) {
                    files.add(fileUrl(url));
                }
            }
            materia.add("fileUrls", files);
            return response(0, "修改成功", null);
        });
        workerRoute("app/person/saveContract.do", (req, user, worker) -> {
            JsonObject contract = worker.get("contract").isJsonNull() ? null : worker.getAsJsonObject("contract");
            if (req.get("personnelContractId").isEmpty()) {
                if (contract != null) {
                    return response(1, "该工人已有合同", null);
                }
                contract = new JsonObject();
                contract.addProperty("personnelContractId", server.newId("pc"));
                for (String key : new String[]{"contractNo", "handleDate", "endDate", "contractFile"}) {
                    contract.addProperty(key, "");
                }
                worker.add("contract", contract);
            } else if (contract == null || !contract.get("personnelContractId").getAsString().equals(req.get("personnelContractId"))) {
                return response(1, "合同不存在", null);
            }
            for (String key : new String[]{"contractNo", "handleDate", "endDate", "contractFile"}) {
                if (req.params.containsKey(key)) {
                    contract.addProperty(key, req.get(key));
                }
            }
            return response(0, "保存成功", null);
        });
        practicing("app/person/addWorkType.do", (req, user, worker) -> saveWorkType(req, worker, false));
        practicing("app/person/updateWorkType.do", (req, user, worker) -> saveWorkType(req, worker, true));
        server.siteRoute("app/person/batchUpdateCard.do", (req, user) -> {
            JsonArray rows = JsonParser.parseString(req.get("data")).getAsJsonArray();
            for (JsonElement row : rows) {
                JsonObject worker = worker(row.getAsJsonObject().get("personnelId").getAsString());
                if (worker == null || !row.getAsJsonObject().has("fileUrls")) {
                    return response(1, "工人或材料不全", null);
                }
            }
            for (JsonElement row : rows) {
                JsonObject worker = worker(row.getAsJsonObject().get("personnelId").getAsString());
                for (String url : row.getAsJsonObject().get("fileUrls").getAsString().split(",")) {
                    materia(worker, CARD_MATERIAL).getAsJsonArray("fileUrls").add(fileUrl(url));
                }
            }
            return response(0, "提交成功", null);
        });
    }

    /** A worker's endpoint: answers "工人不存在" unless personnelId names one of the user's project. */
    private interface WorkerRoute {
        Object answer(StubServer.Req req, JsonObject user, JsonObject worker);
    }

    private void workerRoute(String path, WorkerRoute route) {
        server.siteRoute(path, (req, user) -> {
            JsonObject worker = worker(req.get("personnelId"));
            if (worker == null || !projectOf(worker).equals(projectId(user))) {
                return response(1, "工人不存在", null);
            }
            return route.answer(req, user, worker);
        });
    }

    /** As workerRoute(), and the request's practicingId must be the worker's practicing record. */
    private void practicing(String path, WorkerRoute route) {
        workerRoute(path, (req, user, worker) -> worker.get("practicingId").getAsString().equals(req.get("practicingId"))
                ? route.answer(req, user, worker) : response(1, "从业记录不存在", null));
    }

    /**
     * Adds a work type to the worker's practicing record, or (update) puts it in place of the one
     * there. A special one needs the certificate with all its fields.
     */
    private Object saveWorkType(StubServer.Req req, JsonObject worker, boolean update) {
        if (find("workTypes", "workTypeId", req.get("workTypeId")) == null) {
            return response(1, "工种不存在", null);
        }
        JsonObject type = new JsonObject();
        type.addProperty("workTypeId", req.get("workTypeId"));
        type.addProperty("isSpecial", Integer.parseInt(req.get("isSpecial")));
        if (!req.get("isMain").isEmpty()) {
            type.addProperty("isMain", Integer.parseInt(req.get("isMain")));
        }
        if (type.get("isSpecial").getAsInt() == 1) {
            JsonObject cert = new JsonObject();
            for (String key : new String[]{"certNumber", "firstTime", "startValid", "endValid", "certFile"}) {
                if (req.get(key).isEmpty()) {
                    return response(1, "请填写特种作业证书", null);
                }
                cert.addProperty(key, req.get(key));
            }
            type.add("personCert", cert);
        }
        JsonArray types = worker.getAsJsonArray("workTypes");
        if (update) {
            types = new JsonArray();
            worker.add("workTypes", types);
        }
        types.add(type);
        return response(0, "保存成功", null);
    }

    /** The worker as app/person/info.do shows it: names for the codes, company, team and engineering. */
    private JsonObject details(JsonObject worker) {
        JsonObject details = new JsonObject();
        for (String key : PERSON_FIELDS) {
            details.add(key, worker.get(key));
        }
        for (String key : new String[]{"personnelId", "engineeringId", "companyId", "practicingId", "avatar", "cutOutImg", "remark"}) {
            details.add(key, worker.get(key));
        }
        details.addProperty("engineeringName", find("engineerings", "engineeringId", worker.get("engineeringId").getAsString())
                .get("engineeringName").getAsString());
        JsonObject company = company(worker.get("companyId").getAsString());
        for (String key : new String[]{"companyName", "socialCreditCode", "companyTypeName"}) {
            details.addProperty(key, text(company, key));
        }
        details.addProperty("teamName", text(team(worker.get("teamId").getAsString()), "teamName"));
        details.addProperty("sexName", SEXES.get(worker.get("sex").getAsInt()));
        details.addProperty("maritalStatusName", MARITAL.get(worker.get("maritalStatus").getAsInt()));
        details.addProperty("educationLevelName", EDUCATION.get(worker.get("educationLevel").getAsInt()));
        for (String key : PRACTICING_CODES) {
            details.addProperty(key, YES_NO.get(worker.get(key).getAsInt()));
        }
        JsonArray types = new JsonArray();
        details.addProperty("specialWorkType", false);
        for (JsonElement element : worker.getAsJsonArray("workTypes")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            type.addProperty("typeName", find("workTypes", "workTypeId", type.get("workTypeId").getAsString()).get("typeName").getAsString());
            if (type.get("isSpecial").getAsInt() == 1) {
                details.addProperty("specialWorkType", true);
                details.add("personCertBean", type.get("personCert"));
            }
            types.add(type);
        }
        details.add("workTypes", types);
        details.add("materias", worker.get("materias").deepCopy());
        details.add("personContract", worker.get("contract").deepCopy());
        return details;
    }

    JsonObject worker(String personnelId) {
        return find("workers", "personnelId", personnelId);
    }

    JsonObject company(String companyId) {
        return find("companies", "companyId", companyId);
    }

    JsonObject team(String teamId) {
        return find("teams", "teamId", teamId);
    }

    /** The companies that work on the engineering. */
    List<JsonObject> companies(String engineeringId) {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonElement company : data.getAsJsonArray("companies")) {
            if (StubServer.contains(company.getAsJsonObject().getAsJsonArray("engineeringIds"), engineeringId)) {
                companies.add(company.getAsJsonObject());
            }
        }
        return companies;
    }

    /** The teams ({teamId, teamName}) of the company on the engineering. */
    JsonArray teams(String engineeringId, String companyId) {
        JsonArray teams = new JsonArray();
        for (JsonElement team : data.getAsJsonArray("teams")) {
            JsonObject t = team.getAsJsonObject();
            if (t.get("companyId").getAsString().equals(companyId) && t.get("engineeringId").getAsString().equals(engineeringId)) {
                teams.add(pick(t, "teamId", "teamName"));
            }
        }
        return teams;
    }

    private static JsonObject materia(JsonObject worker, String name) {
        for (JsonElement materia : worker.getAsJsonArray("materias")) {
            if (materia.getAsJsonObject().get("materiaName").getAsString().equals(name)) {
                return materia.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item of data's list under listKey whose field idKey is id, or null. */
    private JsonObject find(String listKey, String idKey, String id) {
        for (JsonElement item : data.getAsJsonArray(listKey)) {
            if (item.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    String projectOf(JsonObject worker) {
        return find("engineerings", "engineeringId", worker.get("engineeringId").getAsString()).get("projectId").getAsString();
    }

    /** The project the user works in, as its login holds it. */
    private static String projectId(JsonObject user) {
        return user.getAsJsonObject("entity").get("projectId").getAsString();
    }

    /** The item's field as text; "" for no item. */
    static String text(JsonObject item, String key) {
        return item == null ? "" : item.get(key).getAsString();
    }

    private static JsonObject pick(JsonObject item, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, item.get(key));
        }
        return picked;
    }

    private static JsonObject fileUrl(String url) {
        JsonObject file = new JsonObject();
        file.addProperty("fileUrl", url);
        return file;
    }
}

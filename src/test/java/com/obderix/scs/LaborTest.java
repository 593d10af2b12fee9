/*
 * Drives the labor module's HTTP API end to end and checks both the JSON replies and the stored
 * rows. Each test starts from its own project from newProject() and builds units, departments and
 * people through the save endpoints. The unit, department and person helpers then read each new
 * row back through the MyBatis-Plus services by a key only that row has, so ids never come from
 * the replies. Most checks compare the reply's "code" field, while same() compares whole payloads
 * as parsed JSON. foreignProject() and extra newProject() calls supply projects the records do not
 * belong to, for the rejection codes.
 */
package com.obderix.scs;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborDepartment;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.StatLaborPersonFlowMonth;
import com.obderix.scs.domain.vo.LaborPersonExportVo;
import com.obderix.scs.service.LaborDepartmentService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.service.StatLaborPersonFlowMonthService;
import com.obderix.scs.task.project.LaborProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LaborTest extends ApiTest {

    /**
     * The services read rows directly, beside the HTTP calls, so tests can find generated ids and
     * check stored values the replies do not expose.
     */
    @Autowired
    LaborUnitService unitService;
    @Autowired
    LaborDepartmentService departmentService;
    @Autowired
    LaborPersonService personService;
    @Autowired
    StatLaborPersonFlowMonthService flowMonthService;
    /**
     * Called directly in overviewAndMonthlyTask to produce the monthly flow rows on demand.
     */
    @Autowired
    LaborProjectTask laborTask;

    /**
     * The orgCode comes from unique(), so the lookup by org_code and project_id matches only the
     * unit just saved. The 200 check comes first, so a failed save fails on that assertion rather
     * than on getId of a null row.
     */
    Long unit(Long projectId, String name) throws Exception {
        String org = unique();
        assertEquals(200, postJson("/laborUnit/save", Map.of("projectId", projectId, "name", name, "orgCode", org)).getIntValue("code"));
        return unitService.getOne(Wrappers.<LaborUnit>query().eq("org_code", org).eq("project_id", projectId)).getId();
    }

    Long department(Long projectId, Long unitId, String name) throws Exception {
        // The save reply is not checked. The lookup by unit_id and name needs department names to
        // differ within a unit, or getOne finds more than one row.
        postJson("/laborDepartment/save", Map.of("projectId", projectId, "unitId", unitId, "name", name));
        return departmentService.getOne(Wrappers.<LaborDepartment>query().eq("unit_id", unitId).eq("name", name)).getId();
    }

    /** 新增人员，返回其ID；fields为额外字段 */
    Long person(Long projectId, Long unitId, String name, Object... fields) throws Exception {
        // The random ID card keys the read-back at the end. Fields are name/value pairs put after
        // the defaults, so passing "idCard" replaces it, as workers and excel do to reuse a card.
        // An odd number of fields makes fields[i + 1] run past the array.
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        body.put("unitId", unitId);
        body.put("name", name);
        body.put("idCard", "ID" + unique());
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        assertEquals(200, postJson("/laborPerson/save", body).getIntValue("code"));
        // Filtering on state 1 and deleted 0 picks the active record when an earlier record with
        // the same card was moved to state 0 by a re-registration.
        return personService.getOne(Wrappers.<LaborPerson>query().eq("id_card", body.get("idCard")).eq("state", 1).eq("deleted", 0)).getId();
    }

    /**
     * Both sides are parsed with fastjson, the actual value after a round trip through its
     * serializer. Key order in objects therefore does not matter, element order in arrays does,
     * and numbers compare as the same parsed kinds.
     */
    static void same(String expected, Object actual) {
        assertEquals(JSON.parse(expected), JSON.parse(JSON.toJSONString(actual)));
    }

    /**
     * Covers unit uniqueness by orgCode, project access, department lists, the unit tree's
     * registration counts and the rules for removing departments and units.
     */
    @Test
    void unitsAndDepartments() throws Exception {
        Long pid = newProject();
        Long u1 = unit(pid, "华建建筑");
        Long u2 = unit(pid, "宏达劳务");
        String org1 = unitService.getById(u1).getOrgCode();
        // A second unit with the same orgCode in the same project is refused with 1006. Saving
        // into foreignProject() is expected to give 1003.
        assertEquals(1006, postJson("/laborUnit/save", Map.of("projectId", pid, "name", "x", "orgCode", org1)).getIntValue("code"));
        assertEquals(1003, postJson("/laborUnit/save", Map.of("projectId", foreignProject(), "name", "x", "orgCode", unique())).getIntValue("code"));
        // isInformationExist answers 1006 for the orgCode already taken and 200 for a fresh one.
        assertEquals(1006, get("/laborUnit/isInformationExist", "orgCode", org1, "projectId", pid).getIntValue("code"));
        assertEquals(200, get("/laborUnit/isInformationExist", "orgCode", unique(), "projectId", pid).getIntValue("code"));
        // 改为已有的信用代码被拒，改简称可行
        assertEquals(1006, postJson("/laborUnit/updateById", Map.of("id", u2, "orgCode", org1)).getIntValue("code"));
        // Setting abbrName makes nameIdList show the abbreviation instead of the full name for u2.
        // The list is expected in creation order, u1 first.
        postJson("/laborUnit/updateById", Map.of("id", u2, "abbrName", "宏达"));
        JSONArray names = get("/laborUnit/nameIdList", "projectId", pid).getJSONArray("data");
        assertEquals(Arrays.asList("华建建筑", "宏达"), names.stream().map(o -> ((JSONObject) o).getString("name")).toList());

        Long d1 = department(pid, u1, "钢筋部");
        department(pid, u1, "木工部");
        // A save without projectId is refused with 1004.
        assertEquals(1004, postJson("/laborDepartment/save", Map.of("unitId", u1, "name", "x")).getIntValue("code"));
        assertEquals(2, get("/laborDepartment/nameIdListByUnitId", "unitId", u1).getJSONArray("data").size());
        // Unit id 1 was not created by this test, and it gives 1005 instead of an empty list.
        assertEquals(1005, get("/laborDepartment/nameIdListByUnitId", "unitId", 1).getIntValue("code"));
        postJson("/laborDepartment/updateById", Map.of("id", d1, "name", "钢筋一部"));
        // One person is in the renamed department and one has no department. The tree therefore
        // expects 2 for the project and for u1, but 1 for the department.
        person(pid, u1, "甲", "departmentId", d1);
        person(pid, u1, "乙");

        JSONObject tree = get("/laborUnit/treeList", "projectId", pid).getJSONObject("data");
        assertEquals(2, tree.getIntValue("projectRegisterCount"));
        // Index 0 is u1, by the same creation order as nameIdList.
        JSONObject first = tree.getJSONArray("laborUnitTreeVoList").getJSONObject(0);
        assertEquals(2, first.getJSONObject("laborUnitVo").getIntValue("registerCount"));
        assertEquals("钢筋一部", first.getJSONArray("laborDepartmentVoList").getJSONObject(0).getString("name"));
        assertEquals(1, first.getJSONArray("laborDepartmentVoList").getJSONObject(0).getIntValue("registerCount"));

        // 有部门的单位不能删除
        assertEquals(500, get("/laborUnit/isAllDepartmentRemoved", "id", u1).getIntValue("code"));
        // Removal is refused with 1008 while u1 still has departments. Removing d1 under another
        // project is refused with 1007.
        assertEquals(1008, postJson("/laborUnit/removeByIds", Map.of("projectId", pid, "ids", List.of(u1))).getIntValue("code"));
        assertEquals(1007, postJson("/laborDepartment/removeByIds", Map.of("projectId", newProject(), "ids", List.of(d1))).getIntValue("code"));
        // 删除部门时其人员一并删除
        List<Long> deps = departmentService.list(Wrappers.<LaborDepartment>query().eq("unit_id", u1)).stream().map(LaborDepartment::getId).toList();
        // Removing both departments takes the person in d1 with them. The project count falls from
        // 2 to 1, while the person without a department stays.
        assertEquals(200, postJson("/laborDepartment/removeByIds", Map.of("projectId", pid, "ids", deps)).getIntValue("code"));
        assertEquals(1, get("/laborUnit/treeList", "projectId", pid).getJSONObject("data").getIntValue("projectRegisterCount"));
        assertEquals(200, get("/laborUnit/isAllDepartmentRemoved", "id", u1).getIntValue("code"));
        // Once no departments remain, both units go in one call, and nameIdList then answers 1013
        // for the empty project.
        assertEquals(200, postJson("/laborUnit/removeByIds", Map.of("projectId", pid, "ids", List.of(u1, u2))).getIntValue("code"));
        assertEquals(1013, get("/laborUnit/nameIdList", "projectId", pid).getIntValue("code"));
    }

    /**
     * Covers person lookup, paging, moving a person between units, enable and disable, name lists,
     * re-registration by ID card, soft deletion and photo upload.
     */
    @Test
    void workers() throws Exception {
        Long pid = newProject();
        Long u1 = unit(pid, "甲公司");
        Long u2 = unit(pid, "乙公司");
        Long d1 = department(pid, u1, "一部");
        // The unique prefix makes the name search below match only this test's person.
        String who = unique();
        // a starts in u1 and department d1 with worker type 1. b is in u1 with worker type 13 and
        // no department.
        Long a = person(pid, u1, who + "张", "departmentId", d1, "workerTypeId", 1);
        Long b = person(pid, u1, who + "李", "workerTypeId", 13);
        String card = personService.getById(a).getIdCard();
        // isPersonExist answers 500 when the card is already registered in the project and 200
        // when it is not.
        assertEquals(500, postJson("/laborPerson/isPersonExist", Map.of("projectId", pid, "idCard", card)).getIntValue("code"));
        assertEquals(200, postJson("/laborPerson/isPersonExist", Map.of("projectId", pid, "idCard", unique())).getIntValue("code"));
        // A save carrying only a name is refused with 1004.
        assertEquals(1004, postJson("/laborPerson/save", Map.of("name", "x")).getIntValue("code"));

        // Filtering by worker type 13 leaves only b, and its row carries the unit name resolved
        // from unitId.
        JSONObject page = get("/laborPerson/page", "projectId", pid, "pageNum", 1, "pageSize", 10, "workerTypeId", 13);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        assertEquals("甲公司", page.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("unitName"));
        assertEquals(1003, get("/laborPerson/page", "projectId", foreignProject()).getIntValue("code"));

        // 换单位且未给部门时部门清空
        postJson("/laborPerson/updateById", Map.of("id", a, "unitId", u2, "tel", "139", "contractDueDate", "2027-01-09"));
        // JSON里的日期按原日期存入
        assertEquals(DateUtils.getStringDate("2027-01-09"), personService.getById(a).getContractDueDate());
        // After the move, getById reports u2's name and no departmentId. Asking under a different
        // project gives 1005.
        JSONObject got = get("/laborPerson/getById", "projectId", pid, "id", a).getJSONObject("data");
        assertEquals("139", got.getString("tel"));
        assertEquals("乙公司", got.getString("unitName"));
        assertEquals(null, got.get("departmentId"));
        assertEquals(1005, get("/laborPerson/getById", "projectId", newProject(), "id", a).getIntValue("code"));

        // An empty id list is refused with 1004.
        assertEquals(1004, postJson("/laborPerson/disableBatch", List.of()).getIntValue("code"));
        postJson("/laborPerson/disableBatch", List.of(b));
        // With a moved to u2 and b disabled, u1 has no active person, so the list answers 1013.
        // After enabling, b is the only entry.
        assertEquals(1013, get("/laborPerson/nameIdListByUnitId", "unitId", u1).getIntValue("code"));
        postJson("/laborPerson/enableBatch", List.of(b));
        assertEquals(b, get("/laborPerson/nameIdListByUnitId", "unitId", u1).getJSONArray("data").getJSONObject(0).getLong("id"));
        // ids is a comma-separated string here, covering a in u2 and b in u1.
        assertEquals(2, post("/laborPerson/nameIdListByUnitIdList", "projectId", pid, "ids", u1 + "," + u2).getJSONArray("data").size());
        // d1 is empty because the move cleared a's department, so it gives 1013. Team id 1 gives
        // 1005.
        assertEquals(1013, get("/laborPerson/nameIdListByDepartmentId", "departmentId", d1).getIntValue("code"));
        assertEquals(1005, get("/laborPerson/nameIdListByTeamId", "teamId", 1).getIntValue("code"));
        // The name parameter is only the prefix of a's name, so the search matches a partial name
        // within u2.
        assertEquals(a, get("/laborPerson/searchByUnitIdAndName", "unitId", u2, "name", who).getJSONArray("data").getJSONObject(0).getLong("id"));

        // 同一身份证再登记：旧记录离场
        person(pid, u1, who + "张", "idCard", card);
        // The new save produced a new active id. The earlier record a is now state 0, with today's
        // date as its out date.
        LaborPerson old = personService.getById(a);
        assertEquals(0, old.getState());
        assertEquals(DateUtils.getToday(), old.getOutDate());

        // Removal under another project is refused with 1007. Under its own project, b is soft
        // deleted, and its row is still readable with deleted set to 1.
        assertEquals(1007, postJson("/laborPerson/removeByIds", Map.of("projectId", newProject(), "ids", List.of(b))).getIntValue("code"));
        postJson("/laborPerson/removeByIds", Map.of("projectId", pid, "ids", List.of(b)));
        assertEquals(1, personService.getById(b).getDeleted());

        MockMultipartFile photo = new MockMultipartFile("file", "face.jpg", "image/jpeg", new byte[]{1, 2, 3});
        // The reply's data is a URL ending in the stored file name with the original extension.
        // The file is read back from the scs-files folder under java.io.tmpdir, and its size of 3
        // shows the three uploaded bytes were stored as sent.
        String url = call(MockMvcRequestBuilders.multipart("/laborPerson/uploadFile").file(photo)).getString("data");
        assertTrue(url.startsWith("http://127.0.0.1:8080/file/file/laborPerson/") && url.endsWith(".jpg"));
        String saved = System.getProperty("java.io.tmpdir") + "/scs-files/file/laborPerson/" + url.substring(url.lastIndexOf('/') + 1);
        assertEquals(3, Files.size(Paths.get(saved)));
        // A multipart request without a file part is refused with 1004.
        assertEquals(1004, call(MockMvcRequestBuilders.multipart("/laborPerson/uploadFile")).getIntValue("code"));
    }

    /**
     * Sends a GET with the current token and returns the raw response bytes, for replies such as
     * Excel files that are not JSON. Params are name/value pairs turned into strings, and the
     * status is not checked.
     */
    byte[] download(String url, Object... params) throws Exception {
        var req = MockMvcRequestBuilders.get(url).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i].toString(), params[i + 1].toString());
        }
        return mvc.perform(req).andReturn().getResponse().getContentAsByteArray();
    }

    /**
     * Fills the downloaded import template, imports it with a duplicate and an existing ID card,
     * then exports the project and reads the workbook back.
     */
    @Test
    void excel() throws Exception {
        Long pid = newProject();
        Long u1 = unit(pid, "导入公司");
        String c1 = "X" + unique(), c2 = "X" + unique(), c3 = "X" + unique();
        // c3 is registered before the import so that the import meets an existing person.
        Long existing = person(pid, u1, "旧名", "idCard", c3);

        // 模板：标题行+表头行，第11列(Job Type)带下拉
        Workbook template = new XSSFWorkbook(new ByteArrayInputStream(download("/laborPerson/exportExcel")));
        Sheet sheet = template.getSheetAt(0);
        // The header text sits in row index 1, so the filled rows start at index 2.
        assertEquals("Name", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals("Job Type", sheet.getRow(1).getCell(10).getStringCellValue());
        assertEquals(1, sheet.getDataValidations().size());
        // 填入：c1、c2、c2重复、c3已存在
        Object[][] rows = {{"赵六", c1, 1985, "Welder"}, {"钱七", c2, 1999, "Carpenter"}, {"钱七二", c2, 1999, "Mason"}, {"新名", c3, 1990, "Carpenter"}};
        for (int i = 0; i < rows.length; i++) {
            Row r = sheet.createRow(2 + i);
            r.createCell(0).setCellValue((String) rows[i][0]);
            r.createCell(1).setCellValue((String) rows[i][1]);
            r.createCell(3).setCellValue((Integer) rows[i][2]);
            r.createCell(5).setCellValue("2027-03-01");
            r.createCell(10).setCellValue((String) rows[i][3]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        template.write(out);
        MockMultipartFile file = new MockMultipartFile("file", "p.xlsx", "application/octet-stream", out.toByteArray());
        JSONObject res = call(MockMvcRequestBuilders.multipart("/laborPerson/importExcel").file(file)
                .param("projectId", pid.toString()).param("unitId", u1.toString()));
        // Both existFlag and updateFlag are expected true for this file.
        assertEquals(true, res.getJSONObject("data").getBoolean("existFlag"));
        assertEquals(true, res.getJSONObject("data").getBoolean("updateFlag"));
        // Three people result: the new c1, one person for the two c2 rows, and c3 updated in
        // place. The duplicate row adds nothing, and the existing card gets no second record.
        assertEquals(3, personService.count(Wrappers.<LaborPerson>query().eq("project_id", pid)));
        LaborPerson first = personService.getOne(Wrappers.<LaborPerson>query().eq("id_card", c1));
        // The job type text "Welder" is stored as worker type id 13.
        assertEquals(13L, first.getWorkerTypeId());
        assertEquals(1985, first.getBornYear());
        // The existing c3 person takes the name from the file.
        assertEquals("新名", personService.getById(existing).getName());
        // The same file sent into foreignProject() is refused with 1003.
        assertEquals(1003, call(MockMvcRequestBuilders.multipart("/laborPerson/importExcel").file(file)
                .param("projectId", foreignProject().toString()).param("unitId", u1.toString())).getIntValue("code"));

        // 导出并读回
        ImportParams params = new ImportParams();
        // One title row and one header row match the exported layout. Other counts would make
        // easypoi read a header as data or skip a person.
        params.setTitleRows(1);
        params.setHeadRows(1);
        List<LaborPersonExportVo> back = ExcelImportUtil.importExcel(new ByteArrayInputStream(download("/laborPerson/export", "projectId", pid)),
                LaborPersonExportVo.class, params);
        assertEquals(3, back.size());
        // get() throws if no exported row has that name, which fails the test.
        LaborPersonExportVo zhao = back.stream().filter(v -> v.getName().equals("赵六")).findFirst().get();
        assertEquals("导入公司", zhao.getUnitName());
        assertEquals(13L, zhao.getWorkerTypeId());
        // The export resolves unitName from the unit and keeps worker type id 13 and state 1.
        assertEquals(1, zhao.getState());
    }

    /**
     * Checks the overview counts and classifications over people with contract and certificate
     * dates around today, then runs the monthly flow task directly.
     */
    @Test
    void overviewAndMonthlyTask() throws Exception {
        Long pid = newProject();
        Long u1 = unit(pid, "甲");
        Long u2 = unit(pid, "乙");
        Calendar c = Calendar.getInstance();
        // soon is 30 days ahead, and past is soon minus 60 days, which is 30 days ago.
        c.add(Calendar.DATE, 30);
        long soon = c.getTimeInMillis();
        long past = soon - 60L * 24 * 3600 * 1000;
        // a has a contract due soon and an stc already past. b has a contract past and a wrc due
        // soon. c and d have no dates. e has a contract due soon but is disabled.
        person(pid, u1, "a", "gender", 1, "type", 1, "workerTypeId", 1, "contractNo", "C1", "contractDueDate", soon, "stcNo", "S1", "stcDueDate", past);
        person(pid, u1, "b", "gender", 2, "type", 1, "workerTypeId", 1, "contractNo", "C2", "contractDueDate", past, "wrcDueDate", soon);
        person(pid, u2, "c", "gender", 1, "type", 2, "workerTypeId", 13);
        person(pid, u2, "d", "workerTypeId", 13);
        Long gone = person(pid, u2, "e", "contractDueDate", soon);
        postJson("/laborPerson/disableBatch", List.of(gone));

        JSONObject count = get("/laborOverview/getCount", "projectId", pid).getJSONObject("data");
        // Only active people count, so 4 are registered without e. a's contract is due and b's is
        // overdue, b's wrc is due, and a's past stc is not counted as due, so stcDueCount is 0.
        same("{\"contractDueCount\":1,\"contractOverdueCount\":1,\"registerCount\":4,\"stcDueCount\":0,\"wrcDueCount\":1}", count);
        // due=1 lists a's upcoming contract with its number as dueNo, while due=2 on stc returns
        // a's past certificate S1. So here 1 selects upcoming items and 2 overdue ones.
        JSONArray due = get("/laborOverview/getDuePersonList", "projectId", pid, "type", "contract", "due", 1).getJSONArray("data");
        assertEquals("a", due.getJSONObject(0).getString("name"));
        assertEquals("C1", due.getJSONObject(0).getString("dueNo"));
        assertEquals("S1", get("/laborOverview/getDuePersonList", "projectId", pid, "type", "stc", "due", 2).getJSONArray("data").getJSONObject(0).getString("dueNo"));
        // An unknown type, or a due value of 3, gives 1005.
        assertEquals(1005, get("/laborOverview/getDuePersonList", "projectId", pid, "type", "id", "due", 1).getIntValue("code"));
        assertEquals(1005, get("/laborOverview/getDuePersonList", "projectId", pid, "type", "wrc", "due", 3).getIntValue("code"));

        // e is excluded, so each unit has two people: a and b in u1, c and d in u2.
        same("[{\"count\":2,\"id\":" + u1 + ",\"name\":\"甲\"},{\"count\":2,\"id\":" + u2 + ",\"name\":\"乙\"}]",
                get("/laborOverview/getUnitClassify", "projectId", pid).getJSONArray("data"));
        // Gender 1 has a and c, and gender 2 has b. d, saved without a gender, is reported under
        // name "3".
        same("[{\"count\":1,\"name\":\"3\"},{\"count\":2,\"name\":\"1\"},{\"count\":1,\"name\":\"2\"}]", get("/laborOverview/getGenderClassify", "projectId", pid).getJSONArray("data"));
        same("[{\"count\":2,\"id\":1,\"name\":\"Carpenter\"},{\"count\":2,\"id\":13,\"name\":\"Welder\"}]", get("/laborOverview/getWorkerTypeClassify", "projectId", pid).getJSONArray("data"));
        // Type 1 has a and b, and type 2 has c. d, saved without a type, is an entry with only a
        // count.
        same("[{\"count\":1},{\"count\":2,\"id\":1,\"name\":\"1\"},{\"count\":1,\"id\":2,\"name\":\"2\"}]", get("/laborOverview/getTypeClassify", "projectId", pid).getJSONArray("data"));
        assertEquals(1003, get("/laborOverview/getCount", "projectId", foreignProject()).getIntValue("code"));

        // 月度流动统计：上月的统计已存在时任务不再写入
        assertEquals(1013, get("/laborOverview/getPersonFlowMonth", "projectId", pid).getIntValue("code"));
        // Deleting every row for the month from getYesterdayMonth() lets the task write that
        // month's row again, even if an earlier run already did.
        flowMonthService.remove(Wrappers.<StatLaborPersonFlowMonth>query().eq("month_date", DateUtils.getYesterdayMonth()));
        laborTask.monthlyPersonCount();
        JSONObject flow = get("/laborOverview/getPersonFlowMonth", "projectId", pid).getJSONObject("data");
        // The first entry counts the four active people as in and none as out.
        same("{\"inCount\":4,\"outCount\":0,\"totalCount\":4}", flow.getJSONArray("countList").getJSONObject(0));
        assertEquals(DateUtils.getYesterdayMonth(), flow.getJSONArray("monthList").getString(0));
        // A new person f is added before the second run, and the count of this project's rows
        // stays 1.
        person(pid, u1, "f");
        laborTask.monthlyPersonCount();
        assertEquals(1, flowMonthService.count(Wrappers.<StatLaborPersonFlowMonth>query().eq("project_id", pid)));
    }

    /**
     * Feeds entry and exit records through the personRecord push endpoint, then checks the
     * dashboard's latest records, rates, and age and gender breakdowns.
     */
    @Test
    void dashboard() throws Exception {
        Long pid = newProject();
        Long u1 = unit(pid, "甲");
        Long u2 = unit(pid, "乙");
        // The birth years give ages 25 for a, 45 for b and 47 for c, placing a in 20-29 and both
        // others in 40-49.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Long a = person(pid, u1, "a", "gender", 1, "bornYear", year - 25, "workerTypeId", 1);
        Long b = person(pid, u1, "b", "gender", 1, "bornYear", year - 45, "workerTypeId", 1);
        person(pid, u2, "c", "gender", 2, "bornYear", year - 47, "workerTypeId", 13);
        long now = System.currentTimeMillis();
        // a and b each get a flag 0 record at now. b then gets a flag 1 record a second later,
        // which leaves only a counted as on below.
        for (Long id : List.of(a, b)) {
            postJson("/v1/api/personRecord", Map.of("idcard", personService.getById(id).getIdCard(), "flag", 0, "time", now));
        }
        postJson("/v1/api/personRecord", Map.of("idcard", personService.getById(b).getIdCard(), "flag", 1, "time", now + 1000));

        JSONArray latest = get("/laborPersonDashboard/getLatestRecord", "projectId", pid).getJSONArray("data");
        // Latest records come newest first: b's second record, then a.
        assertEquals(List.of(b, a), latest.stream().map(o -> ((JSONObject) o).getLong("id")).toList());
        // Carpenter has a and b with only a on, so the rate is 1/2 = 0.5. c never had a record, so
        // Welder is 0 of 1 = 0.0. The company split gives the same numbers for u1 and u2.
        same("[{\"countAll\":2,\"countOn\":1,\"name\":\"Carpenter\",\"rate\":0.5},{\"countAll\":1,\"countOn\":0,\"name\":\"Welder\",\"rate\":0.0}]", get("/laborPersonDashboard/dashPostClassify", "projectId", pid).getJSONArray("data"));
        same("[{\"countAll\":2,\"countOn\":1,\"name\":\"甲\",\"rate\":0.5},{\"countAll\":1,\"countOn\":0,\"name\":\"乙\",\"rate\":0.0}]", get("/laborPersonDashboard/dashCompanyClassify", "projectId", pid).getJSONArray("data"));
        same("{\"age\":[\"20-29\",\"30-39\",\"40-49\",\"50-59\"],\"countAll\":[1,0,2,0],\"countOn\":[1,0,0,0]}", get("/laborPersonDashboard/dashAgeClassify", "projectId", pid).getJSONObject("data"));
        same("[{\"gender\":1,\"value\":2},{\"gender\":2,\"value\":1}]", get("/laborPersonDashboard/dashSexClassifyAll", "projectId", pid).getJSONArray("data"));
        same("[{\"gender\":1,\"value\":1},{\"gender\":2,\"value\":0}]", get("/laborPersonDashboard/dashSexClassifyOn", "projectId", pid).getJSONArray("data"));
        assertEquals(3, get("/laborPersonDashboard/getTotal", "projectId", pid).getIntValue("data"));
        // Without projectId, getTotal answers 1004. A new empty project makes dashAgeClassify
        // answer 500.
        assertEquals(1004, get("/laborPersonDashboard/getTotal").getIntValue("code"));
        assertEquals(1003, get("/laborPersonDashboard/dashPostClassify", "projectId", foreignProject()).getIntValue("code"));
        assertEquals(500, get("/laborPersonDashboard/dashAgeClassify", "projectId", newProject()).getIntValue("code"));
    }
}

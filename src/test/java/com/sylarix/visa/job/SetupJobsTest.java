/*
 * Tests the set-up screens (password change, operation log, level tree and printing houses) by
 * logging on in fresh Browser sessions and posting each screen step in the order a user takes
 * them. Each test starts from a reset database with no extra seeding, so it relies on the users,
 * companies and starting password that the reset provides. After each refused step the test reads
 * the affected table directly with value or count to show that nothing changed, and after each
 * accepted step it checks the stored effect. Shared helpers match the forward and error markup
 * that the page echoes.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The set-up jobs (password, operation log, level tree, printing houses), run as their users run
 * them: log on, then each screen step in flow order, with a harmless mistake each that must end on
 * the error page and change nothing. Visa types and quotas are in VisaTypeSetupJobsTest.
 */
public class SetupJobsTest {

    @Before
    public void freshDatabase() throws Exception {
        // Reset only, with no seeding. The users, their password and the starting level rows come
        // from the reset data.
        WebAppTestSupport.resetDatabase();
    }

    /** A wrong old password is refused; the new one logs on, the old one no longer does. */
    @Test
    public void changesThePassword() throws Exception {
        Browser admin = logOn("3400U001", "34000000");
        // The input step shows the logged-on user's code, which the next check confirms.
        String page = admin.post("/UIUpdatePwd.do", "EditType", "input");
        assertForward(page, "input");
        assertTrue(page, has(page, "userCode", "3400U001"));

        // Keeps the stored value, whatever its encoding, so the refused and the accepted saves can
        // both be compared with it.
        String before = value("select Password from PrpDuser where UserCode = '3400U001'");
        page = admin.post("/UIUpdatePwd.do", "EditType", "save", "oldPassword", "wrong", "retypeNewPassword", "N3wPass8");
        assertError(page, "用户原密码输入的不正确！");
        // After the refusal, the stored password must be the same as before.
        assertEquals(before, value("select Password from PrpDuser where UserCode = '3400U001'"));

        // visa1234 is the administrator's password in the reset data. With it the save is
        // accepted.
        assertForward(admin.post("/UIUpdatePwd.do", "EditType", "save", "oldPassword", "visa1234",
                "retypeNewPassword", "N3wPass8"), "save");
        // Only checks that the stored value differs; it is never compared with the new plaintext.
        assertFalse(before.equals(value("select Password from PrpDuser where UserCode = '3400U001'")));
        assertForward(logOnWith("3400U001", "N3wPass8"), "success");
        // With the old password the log-on is refused, which shows up as the log-on form, and its
        // password field, coming back.
        page = logOnWith("3400U001", "visa1234");
        assertTrue(page, page.contains("name=\"prpDuserPassword\""));
    }

    /** The log rows of the log-ons and of other work, filtered by user and date, paged, one viewed. */
    @Test
    public void queriesTheOperationLog() throws Exception {
        // The branch log-on writes its own log row, which the user filter must keep out and the
        // empty filter must show.
        logOn("3401U001", "34010000");
        Browser admin = logOn("3400U001", "34000000");
        // A positional insert, so the values follow the Vslog column order. The two rows fall in
        // different months so the date window can tell them apart.
        WebAppTestSupport.execute("insert into Vslog values ('0000009001', '10.0.0.7', '3400U001', 'Administrator',"
                + " to_date('2024-01-10', 'yyyy-mm-dd'), 'annul V001', 'annul')");
        WebAppTestSupport.execute("insert into Vslog values ('0000009002', '10.0.0.7', '3400U001', 'Administrator',"
                + " to_date('2024-02-10', 'yyyy-mm-dd'), 'used V001', 'used')");

        assertForward(admin.post("/UILogManager.do", "method", "prepareQuery"), "prepareQuery");
        // The window covers only the first inserted row's month, so 0000009002 and the branch's
        // log-on are excluded.
        String page = admin.post("/UILogManager.do", "method", "queryResult", "userCode", "3400U001", "ipAddr", "",
                "vsCodeStartUseDate", "2024-01-01", "vsCodeEndUseDate", "2024-01-31");
        assertForward(page, "queryResult");
        assertTrue(page, page.contains("0000009001") && !page.contains("0000009002") && !page.contains("3401U001"));

        // With no dates, 3400U001 has three rows: its log-on and the two inserted ones. At two
        // rows per page that makes 2 pages, and the second holds 1 row.
        String first = admin.post("/UILogManager.do", "method", "queryResult", "userCode", "3400U001", "ipAddr", "",
                "vsCodeStartUseDate", "", "vsCodeEndUseDate", "", "rowsPerPage", "2");
        assertTrue(first, has(first, "totalPage", "2") && first.contains("<p>2 rows</p>"));
        // No filter fields are sent. conditionOld makes the page reuse the previous query, which
        // the combined check below shows by still lacking 3401U001.
        page = admin.post("/UILogManager.do", "method", "queryResult", "conditionOld", "1", "pageNo", "2",
                "rowsPerPage", "2");
        assertTrue(page, has(page, "pageNo", "2") && page.contains("<p>1 rows</p>"));
        String both = first + page;
        assertTrue(both, both.contains("用户 3400U001 登陆成功") && both.contains("0000009001")
                && both.contains("0000009002") && !both.contains("3401U001"));

        // With an empty user code the log covers the company's whole tree, including the branch
        // log-on.
        page = admin.post("/UILogManager.do", "method", "queryResult", "userCode", "", "ipAddr", "",
                "vsCodeStartUseDate", "", "vsCodeEndUseDate", "");
        assertTrue("no user: the company's whole tree, " + page, page.contains("用户 3401U001 登陆成功")
                && page.contains("0000009001"));

        page = admin.post("/UILogManager.do", "method", "view", "id", "0000009002");
        assertForward(page, "view");
        assertTrue(page, has(page, "ip", "10.0.0.7") && has(page, "operatorContent", "used V001"));
    }

    /**
     * The administrator and the branch user (whose scope check walks the company tree with
     * WITH) add and remove departments and persons; a person moves his department from type 2 to
     * 3 and back; a department goes with its persons; out of scope or empty selections are refused.
     */
    @Test
    public void setsUpTheLevelTree() throws Exception {
        // Positional inserts add a second branch under the head office and a department under
        // 34010000. Neither is in the level tree until added.
        WebAppTestSupport.execute("insert into PrpDcompany values ('34020000', 'Branch 34020000', 'Branch 34020000', '34000000', '2', '0', '1')");
        WebAppTestSupport.execute("insert into PrpDcompany values ('34010200', 'Sales Dept', 'Sales Dept', '34010000', '7', '0', '1')");
        Browser admin = logOn("3400U001", "34000000");
        assertForward(admin.post("/UILevelSetBeforeInput.do"), "success");
        // The counts come from the reset data: one person and two departments at the head office.
        // Each add below raises one of them.
        String page = admin.post("/UILevelSetInputInit.do", "comcode", "34000000", "comname", "Head Office", "levelno", "1");
        assertForward(page, "input");
        assertTrue(page, has(page, "PersonCount", "1") && has(page, "DepartCount", "2"));
        assertForward(admin.post("/UILevelSetAdd.do", "unittype", "1", "ComCode", "34000000", "ComName", "Head Office",
                "LevelNo", "1", "vsLevelUnitCode", "3400U002", "vsLevelUnitName", "Li Si"), "success");
        assertForward(admin.post("/UILevelSetAdd.do", "unittype", "0", "ComCode", "34000000", "ComName", "Head Office",
                "LevelNo", "1", "DepartmentCode", "34020000", "DepartmentName", "Branch 34020000"), "success");
        page = admin.post("/UILevelSetInputInit.do", "comcode", "34000000", "comname", "Head Office", "levelno", "1");
        assertTrue(page, has(page, "PersonCount", "2") && has(page, "DepartCount", "3") && page.contains("Li Si"));

        Browser branch = logOn("3401U001", "34010000");
        assertForward(branch.post("/UILevelSetBeforeInput.do"), "success");
        // A department added by the branch starts with UnitType 2.
        assertForward(branch.post("/UILevelSetAdd.do", "unittype", "0", "ComCode", "34010000", "ComName", "Branch 34010000",
                "LevelNo", "2", "DepartmentCode", "34010200", "DepartmentName", "Sales Dept"), "success");
        assertEquals("2", value("select UnitType from VsLevel where UnitCode = '34010200'"));
        // Adding persons under the department changes its UnitType to 3 and stores each person at
        // LevelNo 4, one below the posted 3.
        for (String person : new String[] {"3401U003", "3401U004"}) {
            assertForward(branch.post("/UILevelSetAdd.do", "unittype", "1", "ComCode", "34010200", "ComName", "Sales Dept",
                    "LevelNo", "3", "vsLevelUnitCode", person, "vsLevelUnitName", "Person " + person), "success");
        }
        assertEquals("3", value("select UnitType from VsLevel where UnitCode = '34010200'"));
        assertEquals("4", value("select LevelNo from VsLevel where UnitCode = '3401U003'"));

        // Row count taken before two refused calls, so it can be compared afterwards.
        int units = count("select * from VsLevel");
        // The branch user's scope does not include the head office, so this add is refused.
        assertError(branch.post("/UILevelSetAdd.do", "unittype", "1", "ComCode", "34000000", "ComName", "Head Office",
                "LevelNo", "1", "vsLevelUnitCode", "3400U009", "vsLevelUnitName", "Zhao"), "您没有权限配置机构Head Office的级别权限设置！");
        // No checkPerson is sent, so nothing is selected and the delete is refused.
        assertError(branch.post("/UILevelSetDelete.do", "unittype", "1", "ComCode", "34010200", "ComName", "Sales Dept"),
                "请选择要删除的机构或人员！");
        assertEquals(units, count("select * from VsLevel"));

        // Removing one of the two persons leaves the department at type 3, because 3401U004
        // remains under it.
        assertForward(branch.post("/UILevelSetDelete.do", "unittype", "1", "ComCode", "34010200", "ComName", "Sales Dept",
                "checkPerson", "3401U003"), "success");
        assertEquals("3", value("select UnitType from VsLevel where UnitCode = '34010200'"));
        // Deleting the department with unittype 3 also removes its remaining person, as the check
        // of 3401U004 below confirms.
        assertForward(branch.post("/UILevelSetDelete.do", "unittype", "3", "ComCode", "34010000", "ComName", "Branch 34010000",
                "checkDepartment", "34010200"), "success");
        assertForward(admin.post("/UILevelSetDelete.do", "unittype", "1", "ComCode", "34000000", "ComName", "Head Office",
                "checkPerson", "3400U002"), "success");
        assertForward(admin.post("/UILevelSetDelete.do", "unittype", "0", "ComCode", "34000000", "ComName", "Head Office",
                "checkDepartment", "34020000"), "success");
        // None of the added units remain, and the total is back to the 4 rows of the reset data.
        assertEquals(0, count("select * from VsLevel where UnitCode in ('34010200', '3401U003', '3401U004', '3400U002', '34020000')"));
        assertEquals(4, count("select * from VsLevel"));
    }

    /** Two printing houses saved, a duplicate refused, listed, shown, edited, one made invalid. */
    @Test
    public void keepsThePrintingHouses() throws Exception {
        Browser admin = logOn("3400U001", "34000000");
        assertForward(admin.post("/UIVsPrintery.do", "UIAction", "input"), "input");
        // Both printing houses are saved with the same phone number through addPrintery, which the
        // select step later shows.
        addPrintery(admin, "PR01", "City Print");
        addPrintery(admin, "PR02", "River Print");
        // Reuses PR01's code, so the save is refused and the stored name must stay as first saved.
        assertError(admin.post("/UIVsPrintery.do", "UIAction", "inputSave", "vsPrinteryPrinteryCode", "PR01",
                "vsPrinteryPrinteryName", "Other", "validStatus", "1"), "此印刷厂代码已经存在，请重新输入！！");
        assertEquals("City Print", value("select PrinteryName from VsPrintery where PrinteryCode = 'PR01'"));

        String page = admin.post("/UIVsPrintery.do", "UIAction", "findconditions", "printerycode", "", "printeryname", "",
                "validStatus", "1");
        assertForward(page, "conditions");
        assertTrue(page, page.contains("City Print") && page.contains("River Print"));
        // The select step shows the phone number that addPrintery saved.
        page = admin.post("/UIVsPrintery.do", "UIAction", "select", "printerycode", "PR02");
        assertForward(page, "select");
        assertTrue(page, has(page, "phoneNumber", "010-12345678"));
        // updateinitial reopens the input form in update mode, filled with PR02's current data.
        page = admin.post("/UIVsPrintery.do", "UIAction", "updateinitial", "printerycode", "PR02");
        assertForward(page, "input");
        assertTrue(page, has(page, "operateType", "update") && page.contains("River Print"));
        assertForward(admin.post("/UIVsPrintery.do", "UIAction", "update", "vsPrinteryPrinteryCode", "PR02",
                "vsPrinteryPrinteryName", "River Print Ltd", "vsPrinteryLinkerName", "Li", "vsPrinteryPhoneNumber",
                "020-1111", "vsPrinteryPostAddress", "2 River St", "vsPrinteryPostCode", "510000", "validStatus", "1"),
                "success");
        // Delete marks the row invalid rather than removing it, as the ValidStatus check below
        // shows.
        assertForward(admin.post("/UIVsPrintery.do", "UIAction", "delete", "printerycode", "PR01"), "success");

        assertEquals("0", value("select ValidStatus from VsPrintery where PrinteryCode = 'PR01'"));
        // The update stored the new name and phone, and OperatorCode is the logged-on user.
        assertEquals("River Print Ltd|020-1111|3400U001",
                value("select PrinteryName || '|' || PhoneNumber || '|' || OperatorCode from VsPrintery where PrinteryCode = 'PR02'"));
        // The valid-only listing now leaves out PR01.
        page = admin.post("/UIVsPrintery.do", "UIAction", "findconditions", "printerycode", "", "printeryname", "",
                "validStatus", "1");
        assertTrue(page, page.contains("River Print Ltd") && !page.contains("City Print"));
    }

    // ---- shared arrangement and checks ----

    private static Browser logOn(String userCode, String comCode) throws Exception {
        // A new session for each log-on, so each user's pages stay separate.
        Browser browser = new Browser();
        assertForward(browser.logOn(userCode, comCode), "success");
        return browser;
    }

    private static String logOnWith(String userCode, String password) throws Exception {
        // Uses a new session and makes no assertion, so callers can check a refused log-on. The
        // company is always 34000000.
        return new Browser().post("/UILogon.do", "UIAction", "LogOn", "prpDuserUserCode", userCode,
                "prpDuserPassword", password, "prpDcomCode", "34000000");
    }

    private static void addPrintery(Browser browser, String code, String name) throws Exception {
        assertForward(browser.post("/UIVsPrintery.do", "UIAction", "inputSave", "vsPrinteryPrinteryCode", code,
                "vsPrinteryPrinteryName", name, "vsPrinteryPhoneNumber", "010-12345678", "vsPrinteryLinkerName",
                "Zhang", "vsPrinteryPostAddress", "1 Print Road", "vsPrinteryPostCode", "100000", "validStatus", "1"),
                "success");
    }

    private static void assertForward(String page, String forward) {
        // Matches the forward name exactly as the page marks it up.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>"));
    }

    private static void assertError(String page, String message) {
        // Matches the message only as the whole content of the error paragraph.
        assertTrue(page, page.contains("<p class=\"error\">" + message + "</p>"));
    }

    private static boolean has(String page, String name, String value) {
        // The value must fill the whole cell next to the named header.
        return page.contains("<th>" + name + "</th><td>" + value + "</td>");
    }

    private static String value(String sql) throws Exception {
        List<Map<String, Object>> rows = WebAppTestSupport.rows(sql);
        // Returns null when there are no rows, and String.valueOf turns any column type into text.
        return rows.isEmpty() ? null : String.valueOf(rows.get(0).values().iterator().next());
    }

    private static int count(String sql) throws Exception {
        // Counts the rows returned rather than reading a count(*) value, so callers pass "select
        // *" queries.
        return WebAppTestSupport.rows(sql).size();
    }
}

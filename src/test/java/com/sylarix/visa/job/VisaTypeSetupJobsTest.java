/*
 * Drives the visa-type set-up screens end to end through a logged-on Browser, then reads the
 * tables back with SQL to check what each post changed. Each test starts from a freshly reset
 * database and logs on as user 3400U001 at company 34000000. It posts form fields to the .do
 * actions and checks the rendered forward name or error paragraph. It then checks VsCode,
 * VsCodeCompany, VsCodeSet, VsLimit and related tables through value, count and links. The private
 * helpers build the repeated form posts, and lookUp calls UICodeAction.codeQuery directly rather
 * than through a page. Tests share nothing but the reset database, so their order does not matter.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;
import com.sylarix.visa.dto.custom.CodeNameDto;
import com.sylarix.visa.utility.ui.control.action.UICodeAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The set-up of visa types ( their companies, business configuration, quotas), run as
 * their users run them, with a harmless mistake each that must end on the error page and change
 * nothing; then the code look-ups their screens use, and the rules they rest on.
 */
public class VisaTypeSetupJobsTest {

    /**
     * Runs before every test so each one sees the same starting rows; without it the VsLevel row
     * and the types one test adds would change the counts another asserts.
     */
    @Before
    public void freshDatabase() throws Exception {
        WebAppTestSupport.resetDatabase();
    }

    /**
     * A numbered, an unnumbered and an e-card type with their companies (a branch brings
     * its sub-companies); a duplicate refused; queried per EditType, one updated, two written off
     * and deleted; the code-to-name tag names kind and status.
     */
    @Test
    public void definesVisaTypes() throws Exception {
        // Puts department 34010100 under branch 34010000, which is why a link to 34010000 also
        // yields a link to 34010100, as the N001 check below shows.
        WebAppTestSupport.execute("insert into VsLevel values ('0', '34010100', 'Dept 34010100', '34010000', 'Branch 34010000', 3, 4, '1', '', '')");
        Browser admin = logOn("3400U001", "34000000");
        // EditType input opens the blank type form; has relies on the page rendering each field as
        // a th/td pair, so the default number length and the logged-on company show up as rows.
        String page = admin.post("/UIVsCodeIni.do", "EditType", "input");
        assertForward(page, "input");
        assertTrue(page, has(page, "visaNoLength", "10") && has(page, "comCode", "34000000"));
        // V001 is linked to the head office only, N001 to the branch, and E001 to both, giving
        // three different company trees to count below.
        addVisaType(admin, "V001", "0", "34000000");
        addVisaType(admin, "N001", "1", "34010000");
        addVisaType(admin, "E001", "3", "34000000", "34010000");
        // Re-posting the V001 code with another name, kind and company is refused; the next check
        // shows V001 still has its first name and kind, so the refusal wrote nothing.
        assertError(postVisaType(admin, "V001", "Other", "1", "34010000"), "此单证类型代码已存在！");
        assertEquals("Form V001|0", value("select VisaName || '|' || VisaKind from VsCode where VisaCode = 'V001'"));
        assertEquals("34010000,34010100", value("select listagg(ComCode, ',') within group (order by ComCode) from VsCodeCompany where VisaCode = 'N001'"));
        // Six rows: V001 adds 34000000 (1), N001 adds 34010000 and 34010100 (2), and E001 adds
        // 34000000, 34010000 and 34010100 (3); the empty template pair adds none.
        assertEquals(6, count("select * from VsCodeCompany"));

        // All filters blank lists every type, so the page reports 3 rows; the next query sets
        // VisaKind to 0 and keeps only the numbered V001.
        page = admin.post("/UIVsCodeQuery.do", "EditType", "show", "type", "query", "VisaCode", "", "VisaName", "", "VisaKind", "");
        assertForward(page, "show");
        assertTrue(page, page.contains("<p>3 rows</p>"));
        page = admin.post("/UIVsCodeQuery.do", "EditType", "update", "type", "query", "VisaCode", "", "VisaName", "", "VisaKind", "0");
        assertForward(page, "update");
        assertTrue(page, page.contains("Form V001") && !page.contains("Form N001"));
        page = admin.post("/UIVsCodeIni.do", "EditType", "update", "visaCode", "V001");
        assertForward(page, "update");
        assertTrue(page, page.contains("<p>1 rows</p>") && has(page, "title", "单证类型修改"));
        // The update save posts the full form again, with a new name and an end date moved from
        // 2030 to 2031; both are read back from VsCode just after.
        assertForward(admin.post("/UIVsCodeSave.do", "EditType", "update", "vsCodeVisaCode", "V001", "vsCodeVisaName",
                "Motor form", "visaKind", "0", "vsCodeVisaNoLength", "10", "vsCodeStartUseDate", "2024-01-01",
                "vsCodeEndUseDate", "2031-12-31", "visaFlag", "0", "ValidStatus", "1", "OperatorCode", "3400U001",
                "vsCodeComCode", "34000000", "vsCodeComName", "Head Office"), "success");
        assertEquals("Motor form|2031-12-31", value("select VisaName || '|' || to_char(EndUseDate, 'yyyy-mm-dd') from VsCode where VisaCode = 'V001'"));

        page = admin.post("/UIVsCodeQuery.do", "EditType", "writeOff", "type", "query", "VisaCode", "", "VisaName", "", "VisaKind", "");
        assertForward(page, "writeOff");
        assertForward(admin.post("/UIVsCodeIni.do", "EditType", "writeOff", "visaCode", "N001"), "writeOff");
        // visaCode and checkboxSelect are parallel lists, each led by an empty entry; the checked
        // values 1 and 2 pick N001 and E001 at positions 1 and 2, and count gives the number of
        // listed rows.
        assertForward(admin.post("/UIVsCodeSave.do", "EditType", "writeOff", "visaCode", "", "visaCode", "N001",
                "visaCode", "E001", "checkboxSelect", "1", "checkboxSelect", "2", "checkboxSelect", "", "count", "2"), "success");
        assertEquals(2, count("select * from VsCode where ValidStatus = '0'"));
        // The type tag page resolves a code to its name and labels; for the written-off N001 it
        // shows the unnumbered kind label and the invalid status label.
        page = admin.get("/common/VisaType.jsp", "visaCode", "N001");
        assertTrue(page, page.contains("kind 无号单证") && page.contains("status 无效"));

        // ValidStatus 0 restricts the delete list to written-off types, so the still-valid Motor
        // form is absent.
        page = admin.post("/UIVsCodeQuery.do", "EditType", "delete", "type", "query", "VisaCode", "", "VisaName", "",
                "VisaKind", "", "ValidStatus", "0");
        assertForward(page, "delete");
        assertTrue(page, page.contains("Form N001") && page.contains("Form E001") && !page.contains("Motor form"));
        // Same parallel-list shape as the write-off; deleting N001 and E001 also removes their
        // VsCodeCompany rows, so only V001 and its head-office link remain.
        assertForward(admin.post("/UIVsCodeSave.do", "EditType", "delete", "visaCode", "", "visaCode", "N001",
                "visaCode", "E001", "checkboxSelect", "1", "checkboxSelect", "2", "checkboxSelect", "", "count", "2"), "success");
        assertEquals("V001", value("select listagg(VisaCode, ',') from VsCode"));
        assertEquals("V001/34000000", value("select listagg(VisaCode || '/' || ComCode, ',') from VsCodeCompany"));

        // After the update and deletes, the tag still resolves V001 to its new name with the
        // numbered kind and valid status labels.
        page = admin.get("/common/VisaType.jsp", "visaCode", "V001");
        assertTrue(page, page.contains("Motor form:") && page.contains("kind 有号单证") && page.contains("status 有效"));
    }

    /**
     * Two types linked to companies (a branch brings its sub-companies, the root is the
     * whole tree); a type already linked to the root refused; one link shown and saved again
     * with its names kept; two links deleted.
     */
    @Test
    public void linksVisaTypesToCompanies() throws Exception {
        // Same department-under-branch row as above, so linking a type to branch 34010000 also
        // links it to 34010100.
        WebAppTestSupport.execute("insert into VsLevel values ('0', '34010100', 'Dept 34010100', '34010000', 'Branch 34010000', 3, 4, '1', '', '')");
        Browser admin = logOn("3400U001", "34000000");
        // V001 and N001 are saved with no companies, so every link they get below comes from the
        // company-config save.
        addVisaType(admin, "V001", "0");
        addVisaType(admin, "N001", "1");
        addVisaType(admin, "G001", "0", "34000000");
        // Blank filters list the existing links; at this point only G001 has one, to the root.
        String page = admin.post("/UIVsComConfig.do", "UIAction", "conditions", "visaCode", "", "comCode", "");
        assertForward(page, "conditions");
        assertTrue(page, page.contains("Form G001"));
        assertForward(admin.post("/UIVsComConfig.do", "UIAction", "input"), "input");
        // Four parallel lists (code, name, company, company name), each led by an empty template
        // entry; row 1 links V001 to the branch, and row 2 links N001 to the root.
        assertForward(admin.post("/UIVsComConfig.do", "UIAction", "inputSave",
                "vsCodeCompanyVisaCode", "", "vsCodeCompanyVisaCode", "V001", "vsCodeCompanyVisaCode", "N001",
                "vsCodeCompanyVisaName", "", "vsCodeCompanyVisaName", "Form V001", "vsCodeCompanyVisaName", "Form N001",
                "vsCodeCompanyComCode", "", "vsCodeCompanyComCode", "34010000", "vsCodeCompanyComCode", "34000000",
                "vsCodeCompanyComName", "", "vsCodeCompanyComName", "Branch 34010000", "vsCodeCompanyComName", "Head Office"),
                "success");
        // V001 gains the branch and its department (2 rows), but N001 gains one 34000000 row: a
        // root link is kept as a single row, not expanded.
        assertEquals("G001/34000000,N001/34000000,V001/34010000,V001/34010100", links());

        // G001 is already linked to the root, so a further branch link for it is refused with a
        // message naming row 1; the next check shows G001 still has only its root row.
        assertError(admin.post("/UIVsComConfig.do", "UIAction", "inputSave", "vsCodeCompanyVisaCode", "",
                "vsCodeCompanyVisaCode", "G001", "vsCodeCompanyVisaName", "", "vsCodeCompanyVisaName", "Form G001",
                "vsCodeCompanyComCode", "", "vsCodeCompanyComCode", "34010000", "vsCodeCompanyComName", "",
                "vsCodeCompanyComName", "Branch 34010000"), "第　1 行单证已经是全辖,请不要在重新配置");
        assertEquals("G001/34000000", value("select listagg(VisaCode || '/' || ComCode, ',') from VsCodeCompany where VisaCode = 'G001'"));

        // The query picks one link by visa code and company and shows its names.
        page = admin.post("/UIVsComConfig.do", "UIAction", "query", "visaCode", "V001", "comCode", "34010000");
        assertForward(page, "query");
        assertTrue(page, has(page, "comName", "Branch 34010000") && has(page, "visaName", "Form V001"));
        assertForward(admin.post("/UIVsComConfig.do", "UIAction", "update", "visaCode", "V001", "comCode", "34010000"), "update");
        // updateSave is posted with only the two keys; the check below shows the stored type name,
        // company name and operator are still there.
        assertForward(admin.post("/UIVsComConfig.do", "UIAction", "updateSave", "visaCode", "V001", "comCode", "34010000"), "success");
        assertEquals("Form V001|Branch 34010000|3400U001",
                value("select VisaName || '|' || ComName || '|' || OperatorCode from VsCodeCompany where VisaCode = 'V001' and ComCode = '34010000'"));

        // visaCode and comCode are paired by position after their empty leading entries, so
        // V001/34010100 and N001/34000000 are deleted, leaving G001's root row and V001's branch
        // row.
        assertForward(admin.post("/UIVsComConfig.do", "UIAction", "delete", "visaCode", "", "visaCode", "V001",
                "visaCode", "N001", "comCode", "", "comCode", "34010100", "comCode", "34000000"), "success");
        assertEquals("G001/34000000,V001/34010000", links());
    }

    /** Two business configurations saved, a duplicate refused, listed, shown, edited, deleted. */
    @Test
    public void configuresTheBusiness() throws Exception {
        Browser admin = logOn("3400U001", "34000000");
        addVisaType(admin, "V001", "0", "34000000");
        addVisaType(admin, "E001", "3", "34010000");
        assertForward(admin.post("/UIVsBusinessConfig.do", "UIAction", "input"), "input");
        assertForward(addBusinessConfig(admin, "V001", "0501", "34000000", "0"), "success");
        assertForward(addBusinessConfig(admin, "E001", "2701", "34010000", "1"), "success");
        // The same five-part key as the first config is refused, and the count stays at 2.
        assertError(addBusinessConfig(admin, "V001", "0501", "34000000", "0"), "单证类型代码/险种代码/单证类型/机构代码/定额类型已经存在，请检查！！！");
        assertEquals(2, count("select * from VsCodeSet"));

        // certiType P with every other filter blank lists both configurations.
        String page = admin.post("/UIVsBusinessConfig.do", "UIAction", "conditions", "visaCode", "", "riskCode", "",
                "comCode", "", "rationType", "", "certiType", "P");
        assertForward(page, "conditions");
        assertTrue(page, page.contains("<p>2 rows</p>"));
        page = admin.post("/UIVsBusinessConfig.do", "UIAction", "query", "visaCode", "E001", "riskCode", "2701",
                "certiType", "P", "comCode", "34010000", "rationType", "1");
        assertForward(page, "query");
        assertTrue(page, has(page, "visaName", "Form E001"));
        // Update reuses the input form instead of a separate page; operateType updateSave is what
        // marks it as an edit.
        page = admin.post("/UIVsBusinessConfig.do", "UIAction", "update", "visaCode", "E001", "riskCode", "2701",
                "certiType", "P", "comCode", "34010000", "rationType", "1");
        assertForward(page, "input");
        assertTrue(page, has(page, "operateType", "updateSave"));
        // The edit renames E001's configuration and sets validStatus 0; both are read back from
        // VsCodeSet.
        assertForward(admin.post("/UIVsBusinessConfig.do", "UIAction", "updateSave", "vsCodeSetVisaCode", "E001",
                "vsCodeSetVisaName", "E-card sale", "vsCodeSetRiskCode", "2701", "certiType", "P", "vsCodeSetComCode",
                "34010000", "vsCodeSetComName", "Branch 34010000", "vsCodeSetRationType", "1", "validStatus", "0"), "success");
        assertEquals("E-card sale|0", value("select VisaName || '|' || ValidStatus from VsCodeSet where VisaCode = 'E001'"));

        // Five parallel key lists, each led by an empty entry; positions 1 and 2 give the keys of
        // the two configurations, so both are deleted.
        assertForward(admin.post("/UIVsBusinessConfig.do", "UIAction", "delete", "visaCode", "", "visaCode", "V001",
                "visaCode", "E001", "riskCode", "", "riskCode", "0501", "riskCode", "2701", "certiType", "",
                "certiType", "P", "certiType", "P", "comCode", "", "comCode", "34000000", "comCode", "34010000",
                "rationType", "", "rationType", "0", "rationType", "1"), "success");
        assertEquals(0, count("select * from VsCodeSet"));
    }

    /** Quotas for a branch user and a branch, one of the operator's own refused; listed, edited, deleted. */
    @Test
    public void providesQuotas() throws Exception {
        Browser admin = logOn("3400U001", "34000000");
        assertForward(admin.post("/UIVsLimit.do", "UIAction", "input"), "input");
        // userType 1 is used here with a user code and 0 with a company code: a quota of 500 for
        // branch user 3401U001 and 100 for branch 34010000.
        assertForward(addLimit(admin, "V001", "1", "3401U001", "500"), "success");
        assertForward(addLimit(admin, "N001", "0", "34010000", "100"), "success");
        // The operator 3400U001 is not below himself, so a quota for him is refused and the count
        // stays at 2.
        assertError(addLimit(admin, "V001", "1", "3400U001", "50"), "使用人应该为操作人的下级，请仔细检查！！！");
        assertEquals(2, count("select * from VsLimit"));

        String page = admin.post("/UIVsLimit.do", "UIAction", "conditions", "visaCode", "", "userType", "", "userCode", "");
        assertForward(page, "conditions");
        assertTrue(page, page.contains("<p>2 rows</p>"));
        page = admin.post("/UIVsLimit.do", "UIAction", "query", "visaCode", "V001", "userType", "1", "userCode", "3401U001");
        assertForward(page, "query");
        assertTrue(page, has(page, "providelimit", "500"));
        page = admin.post("/UIVsLimit.do", "UIAction", "update", "visaCode", "V001", "userType", "1", "userCode", "3401U001");
        assertForward(page, "input");
        assertTrue(page, has(page, "operateType", "updateSave"));
        // The edit lowers the limit from 500 to 300; the check shows ProvidedCount still 0 and the
        // operator recorded as the logged-on user.
        assertForward(admin.post("/UIVsLimit.do", "UIAction", "updateSave", "vsLimitVisaCode", "V001", "userType", "1",
                "vsLimitUserCode", "3401U001", "vsLimitProvidelimit", "300"), "success");
        assertEquals("300|0|3400U001", value("select ProvideLimit || '|' || ProvidedCount || '|' || OperatorCode from VsLimit where VisaCode = 'V001'"));

        // Parallel lists of visa code, user type and user code remove both quotas by position
        // after the empty entries.
        assertForward(admin.post("/UIVsLimit.do", "UIAction", "delete", "visaCode", "", "visaCode", "V001",
                "visaCode", "N001", "userType", "", "userType", "1", "userType", "0", "userCode", "",
                "userCode", "3401U001", "userCode", "34010000"), "success");
        assertEquals(0, count("select * from VsLimit"));
    }

    /** The look-ups the set-up screens call, as they call them, return what the jobs created. */
    @Test
    public void codeLookUpsReturnWhatTheJobsCreated() throws Exception {
        Browser admin = logOn("3400U001", "34000000");
        addVisaType(admin, "V001", "0", "34000000");
        addVisaType(admin, "N001", "1", "34010000");
        addVisaType(admin, "E001", "3", "34010000");
        // PR01 is added and then deleted (its result is not checked), so only PR02 should come
        // back from the printery look-up.
        addPrintery(admin, "PR01", "City Print");
        admin.post("/UIVsPrintery.do", "UIAction", "delete", "printerycode", "PR01");
        addPrintery(admin, "PR02", "River Print");
        // Opens the level set-up before the add, as the screen does; the add puts unit user
        // 3401U002 under branch 34010000, which is why UnitCode and DesignerCode return two users.
        assertForward(admin.post("/UILevelSetBeforeInput.do"), "success");
        assertForward(admin.post("/UILevelSetAdd.do", "unittype", "1", "ComCode", "34010000", "ComName", "Branch 34010000",
                "LevelNo", "2", "vsLevelUnitCode", "3401U002", "vsLevelUnitName", "Wang Wu"), "success");

        // VisaCode and ComConfigVisaCode return all three types, MarkVisaCode only kind 0 (V001)
        // and NoMarkVisaCode only kind 1 (N001), so the kind-3 E001 appears in neither.
        assertEquals("E001,N001,V001", lookUp("VisaCode", "34000000", ""));
        assertEquals("E001,N001,V001", lookUp("ComConfigVisaCode", "34000000", ""));
        assertEquals("V001", lookUp("MarkVisaCode", "34000000", ""));
        assertEquals("N001", lookUp("NoMarkVisaCode", "34000000", ""));
        assertEquals("PR02", lookUp("PrinteryCode", "34000000", ""));
        assertEquals("3401U001,3401U002", lookUp("UnitCode", "34000000", "34010000"));
        assertEquals("3401U001,3401U002", lookUp("DesignerCode", "34010000", ""));
        assertEquals("34000000,34010000", lookUp("BusinessComCode", "34000000", ""));
        assertEquals("34000000,34010000", lookUp("LowerComCode", "34000000", "34000000"));
        assertEquals("34000000,34010000", lookUp("ComCode", "34000000", ""));
        assertEquals("3401U001", lookUp("LevelUser", "34010000", ""));
        assertEquals("0301,0501,2701", lookUp("RiskCode", "34000000", ""));

        // a written-off type is offered where written-off types are asked for; companies are found by name too
        addVisaType(admin, "V002", "0", "34000000");
        // Writes off V002 alone: checkboxSelect 1 picks the single code at position 1, after the
        // empty entry.
        assertForward(admin.post("/UIVsCodeSave.do", "EditType", "writeOff", "visaCode", "", "visaCode", "V002",
                "checkboxSelect", "1", "checkboxSelect", "", "count", "1"), "success");
        assertEquals("V002", lookUp("WriteOffVisaCode", "34000000", ""));
        // Uses the four-argument lookUp so the company look-up runs with inputType name instead of
        // code.
        assertEquals("34000000,34010000", lookUp("LevelComCode", "name", "34000000", ""));
    }

    /**
     * The rules under the set-up: a type with stock is not offered for delete and not written off;
     * a second quota or company link for the same key is refused; a provide over the quota is
     * refused. Each refusal changes nothing.
     */
    @Test
    public void refusesDuplicatesStockedTypesAndProvidesOverTheQuota() throws Exception {
        Browser admin = logOn("3400U001", "34000000");
        addVisaType(admin, "V001", "0", "34000000");
        addVisaType(admin, "V002", "0", "34000000");
        // A VsStorage row for V001 counts as stock; V001 then drops out of the delete list while
        // V002 stays.
        WebAppTestSupport.execute("insert into VsStorage (VisaCode, PressBatchNo) values ('V001', 'B0001')");
        String page = admin.post("/UIVsCodeQuery.do", "EditType", "delete", "type", "query", "VisaCode", "",
                "VisaName", "", "VisaKind", "");
        assertTrue(page, page.contains("Form V002") && !page.contains("Form V001"));
        // The write-off of V002 and V001 fails on V001's stock, and the zero count below shows
        // V002 was not written off either.
        assertError(admin.post("/UIVsCodeSave.do", "EditType", "writeOff", "visaCode", "", "visaCode", "V002",
                "visaCode", "V001", "checkboxSelect", "1", "checkboxSelect", "2", "checkboxSelect", "", "count", "2"),
                "单证类型代码为：V001有未入库复核的记录不能注销！");
        assertEquals(0, count("select * from VsCode where ValidStatus = '0'"));

        // A VsCodeCompany row for V003 with no VsCode row; saving type V003 with that company is
        // refused, and no VsCode row is created.
        WebAppTestSupport.execute("insert into VsCodeCompany (VisaCode, ComCode, VisaName, ComName) values ('V003', '34010000', 'Old', 'Branch 34010000')");
        assertError(postVisaType(admin, "V003", "Form V003", "0", "34010000"), "单证类型代码为V003,机构代码为34010000在机构对照表中已存在！");
        assertEquals(0, count("select * from VsCode where VisaCode = 'V003'"));

        assertForward(addLimit(admin, "V001", "1", "3401U001", "300"), "success");
        // A second quota for the same visa code, user type and user code is refused even with a
        // different limit.
        assertError(addLimit(admin, "V001", "1", "3401U001", "900"), "单证类型代码/使用人类型/使用人代码已经存在，请仔细检查！！！");
        // Each field is a parallel list led by an empty entry; the single row provides 400
        // serials, 0000000001 to 0000000400, against the quota of 300.
        page = admin.post("/UIVsProvideInput.do", "vsProvideDrawID", "NONE", "vsProvideVisaCode", "V001",
                "accepterType", "1", "vsProvideAccepterCode", "3401U001", "vsProvideEndDate", "2027-12-31",
                "providerType", "0", "vsProvideProviderCode", "34000000",
                "vsProvideStartSerialNo", "", "vsProvideStartSerialNo", "0000000001",
                "vsProvideEndSerialNo", "", "vsProvideEndSerialNo", "0000000400",
                "vsProvideQuantity", "", "vsProvideQuantity", "400", "settledFlag", "", "settledFlag", "0",
                "vsProvideOperateExplain", "", "vsProvideOperateExplain", "", "vsProvideSettleAmount", "",
                "vsProvideSettleAmount", "", "vsProvideCalcUnitQuantity", "", "vsProvideCalcUnitQuantity", "");
        // The message quotes 0 already provided plus 400 in this provide; since 400 exceeds 300 it
        // is refused, and the checks below show the quota and VsProvide unchanged.
        assertError(page, "该单证已经发放过0,加上本次发放的400，超过发放数量限制！");
        assertEquals("300|0", value("select ProvideLimit || '|' || ProvidedCount from VsLimit"));
        assertEquals(0, count("select * from VsProvide"));
    }

    // ---- shared arrangement and checks ----

    private static Browser logOn(String userCode, String comCode) throws Exception {
        Browser browser = new Browser();
        assertForward(browser.logOn(userCode, comCode), "success");
        return browser;
    }

    /** Saves a visa type "Form CODE" of the kind, used 2024-2030, linked to the companies (none: template row only). */
    private static void addVisaType(Browser browser, String code, String kind, String... comCodes) throws Exception {
        assertForward(postVisaType(browser, code, "Form " + code, kind, comCodes), "success");
    }

    /**
     * Returns the page without asserting, so callers can check either success or a refusal
     * message.
     */
    private static String postVisaType(Browser browser, String code, String name, String kind, String... comCodes)
            throws Exception {
        List<String> params = new ArrayList<String>();
        // Fixed dates, number length 10 and operator; the final empty vsCodeCompanyComCode/Name
        // pair is the template row that any company pairs follow.
        String[] fields = {"EditType", "input", "vsCodeVisaCode", code, "vsCodeVisaName", name, "visaKind", kind,
                "vsCodeVisaNoLength", "10", "vsCodeStartUseDate", "2024-01-01", "vsCodeEndUseDate", "2030-12-31",
                "vsCodeReleaseDate", "2024-01-01", "visaFlag", "0", "ValidStatus", "1", "OperatorCode", "3400U001",
                "vsCodeComCode", "34000000", "vsCodeComName", "Head Office",
                "vsCodeCompanyComCode", "", "vsCodeCompanyComName", ""};
        for (String field : fields) {
            params.add(field);
        }
        // Each company adds a code and name pair in the same order, so the action can match them
        // by position; with no comCodes only the template pair is posted.
        for (String comCode : comCodes) {
            params.add("vsCodeCompanyComCode");
            params.add(comCode);
            params.add("vsCodeCompanyComName");
            params.add("Company " + comCode);
        }
        return browser.post("/UIVsCodeSave.do", params.toArray(new String[0]));
    }

    /**
     * Asserts the success forward, since every caller expects the printery to be saved.
     */
    private static void addPrintery(Browser browser, String code, String name) throws Exception {
        assertForward(browser.post("/UIVsPrintery.do", "UIAction", "inputSave", "vsPrinteryPrinteryCode", code,
                "vsPrinteryPrinteryName", name, "vsPrinteryPhoneNumber", "010-12345678", "vsPrinteryLinkerName",
                "Zhang", "vsPrinteryPostAddress", "1 Print Road", "vsPrinteryPostCode", "100000", "validStatus", "1"),
                "success");
    }

    /**
     * Returns the page unasserted so the duplicate case can check its error; certiType is always P
     * and validStatus always 1.
     */
    private static String addBusinessConfig(Browser browser, String visaCode, String riskCode, String comCode,
                                            String rationType) throws Exception {
        return browser.post("/UIVsBusinessConfig.do", "UIAction", "inputSave", "vsCodeSetVisaCode", visaCode,
                "vsCodeSetVisaName", "Form " + visaCode, "vsCodeSetRiskCode", riskCode, "certiType", "P",
                "vsCodeSetComCode", comCode, "vsCodeSetComName", "Company " + comCode, "vsCodeSetRationType",
                rationType, "validStatus", "1");
    }

    /**
     * Returns the page unasserted so refused quotas can be checked; it posts only the four quota
     * fields.
     */
    private static String addLimit(Browser browser, String visaCode, String userType, String userCode, String limit)
            throws Exception {
        return browser.post("/UIVsLimit.do", "UIAction", "inputSave", "vsLimitVisaCode", visaCode, "userType",
                userType, "vsLimitUserCode", userCode, "vsLimitProvidelimit", limit);
    }

    /** The codes UICodeAction.codeQuery gives, as a code picker asks (by code, "select", any value). */
    private static String lookUp(String codeType, String comCode, String fieldext) throws Exception {
        return lookUp(codeType, "code", comCode, fieldext);
    }

    /**
     * Passes a fixed logged-on company of 34000000 and the select mode, and joins the codes
     * comma-separated in the order codeQuery returns them; no rows give an empty string.
     */
    private static String lookUp(String codeType, String inputType, String comCode, String fieldext) throws Exception {
        StringBuilder codes = new StringBuilder();
        for (Object row : new UICodeAction().codeQuery(codeType, "", inputType, "", "", "34000000", comCode, "select", fieldext)) {
            // The length check leaves out the leading comma, so V001 then N001 become V001,N001;
            // each row is assumed to be a CodeNameDto.
            codes.append(codes.length() > 0 ? "," : "").append(((CodeNameDto) row).getCodeCode());
        }
        return codes.toString();
    }

    private static String links() throws Exception {
        // Ordering by VisaCode and then ComCode makes the string stable, e.g. G001/34000000 before
        // N001/34000000 before V001/34010000.
        return value("select listagg(VisaCode || '/' || ComCode, ',') within group (order by VisaCode, ComCode) from VsCodeCompany");
    }

    private static void assertForward(String page, String forward) {
        // Matches the forward marker the pages render; the page is the assertion message, so a
        // failure prints the whole page.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>"));
    }

    private static void assertError(String page, String message) {
        // The message must be the whole text of the error paragraph, not just part of it.
        assertTrue(page, page.contains("<p class=\"error\">" + message + "</p>"));
    }

    private static boolean has(String page, String name, String value) {
        // The value must be the whole cell directly after the named header cell.
        return page.contains("<th>" + name + "</th><td>" + value + "</td>");
    }

    private static String value(String sql) throws Exception {
        List<Map<String, Object>> rows = WebAppTestSupport.rows(sql);
        // Takes the first value of the first row, so callers select one column; it gives null for
        // no rows and the text null for a null column.
        return rows.isEmpty() ? null : String.valueOf(rows.get(0).values().iterator().next());
    }

    private static int count(String sql) throws Exception {
        // Counts returned rows, which is why callers use select * rather than count(*).
        return WebAppTestSupport.rows(sql).size();
    }
}

/*
 * End-to-end tests of the visa report screens and the serial Excel export, driven through a
 * logged-on Browser that posts form fields and reads back a page echoing the forward name and the
 * request attributes. Before each test the database is reset and filled by seed(), so every
 * expected row count and figure below can be traced to the stock-ins, unused serials, used serials
 * and provides inserted there. Small regex helpers (count, hasRow, listed, attribute) read the
 * echoed markup, and number runs SQL straight against the tables to confirm what the pages report.
 * The over-limit test adds bulk rows on top of the seed before its requests.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * The reports and the serial Excel export, on visa types V001 and V002 with two
 * stock-ins of V001 and one of V002 at 34000000, provides to the administrator, to branch 34010000 and to
 * its user, and usable and used serials.
 */
public class ReportJobsTest {
    /**
     * Exact text of the error paragraph that each over-limit report must show; the loop in
     * resultsOverTheRowLimitEndOnTheErrorPage matches it verbatim inside the error markup.
     */
    private static final String LIMIT_MESSAGE = "查询记录超过1000条，请增加查询条件！";

    /**
     * Session of the head office user 3400U001, rebuilt in setUp for every test so that no page
     * state carries over between tests.
     */
    private Browser browser;

    @Before
    public void setUp() throws Exception {
        // The reset comes before seed() so that the inserts land in fresh tables and every count
        // below reflects only the seeded rows.
        WebAppTestSupport.resetDatabase();
        seed();
        browser = new Browser();
        browser.logOn("3400U001", "34000000");
    }

    /** Serial detail query, list then Excel; PaymentFlag 0 (the 1 branch is Oracle's (+) join). */
    @Test
    public void serialDetailQueryListsThenExports() throws Exception {
        // ComRange 0 limits the list to ComCode1 itself. Of the seeded used serials, only V001
        // 1–20 are at 34000000: 14 in status 03 and 6 in 04 after serial 8 is moved. V002's 20
        // rows are at 34010000 and are left out, so the total is 20.
        String page = browser.post("/UIMarkDetailQuery.do", "EditType", "list", "ComCode1", "34000000", "ComRange", "0",
                "StartSerialNo", "0000000001", "EndSerialNo", "0000000100", "OrderWay", "visaCode", "VisaStatus", "03",
                "VisaStatus", "04", "PaymentFlag", "0", "UserCode", "");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "markDetailQueryList") == 20);
        // Serial 16 is in status 04, so mark() gave it BusinessNo 'P2024000' followed by 16,
        // giving P202400016.
        assertTrue(page, page.contains("<td>0000000020</td>") && page.contains("<td>P202400016</td>"));
        // Checks the page's count of 20 against the table directly.
        assertEquals(20, number("select count(*) from VsMark where ComCode = '34000000' and VisaStatus in ('03', '04')"));

        // The export sends back the conditions and orderWay that the list page echoed, so the
        // Excel rows come from the same query. attribute() unescapes them first.
        page = browser.post("/UIMarkDetailQuery.do", "EditType", "excel", "conditions", attribute(page, "conditions"),
                "tableType", "VsMark|VsMarkHis", "orderWay", attribute(page, "orderWay"), "paymentFlag", "0");
        assertTrue(page, page.contains("Forward: <b>excel</b>") && count(page, "markDetailQueryListAll") == 20);

        // by user code, 3400U001 (V001) before 3401U001 (V002), not serial order; no OrderWay still lists
        String[] query = {"EditType", "list", "ComCode1", "34000000", "ComRange", "2", "StartSerialNo", "0000000001",
            "EndSerialNo", "0000000002", "VisaStatus", "03", "PaymentFlag", "0", "UserCode", "", "OrderWay", "userCode"};
        // ComRange 2 takes the company and its lower companies. Serials 1–2 in status 03 therefore
        // give V001's two at 34000000 and V002's two at 34010000, grouped by user code.
        page = browser.post("/UIMarkDetailQuery.do", query);
        assertEquals(page, "V001/0000000001 V001/0000000002 V002/0000000001 V002/0000000002", listed(page));
        // Arrays.copyOf drops the last two entries, the OrderWay name and its value, to show that
        // the list still works with no ordering field.
        page = browser.post("/UIMarkDetailQuery.do", Arrays.copyOf(query, query.length - 2));
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "markDetailQueryList") == 4);
    }

    /** Counts per visa, user and status, then the user's sections and the serials of one. */
    @Test
    public void usageStatusStatisticsDrillDown() throws Exception {
        // Only status 02 is asked for among unused serials, so the head office's unused stock in
        // 01 is not counted. The four rows are: 3400U001 V001 in 03 (14) and in 04 (6), 34010000
        // V001 in 02 (10), and 3401U001 V002 in 03 (20).
        String page = browser.post("/UIMarkStatusStat.do", "EditType", "input", "ComRange", "2", "OrderWay", "visaCode",
                "UserCode", "", "StartSerialNo", "", "EndSerialNo", "", "VisaStatus", "03", "VisaStatus", "04",
                "UnUsedVisaStatus", "02");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "markStatusStatList") == 4);
        assertTrue(page, hasRow(page, "14", "3400U001", "V001", "03") && hasRow(page, "6", "3400U001", "V001", "04")
                && hasRow(page, "10", "34010000", "V001", "02") && hasRow(page, "20", "3401U001", "V002", "03"));

        // seed() moved serial 8 to status 04, so V001's status 03 serials 1–15 split into two
        // runs, 1–7 and 9–15, of seven serials each.
        page = browser.post("/UIMarkStatusStatSection.do", "visaCode", "V001", "userCode", "3400U001",
                "visaStatus", "03", "EditType", "list");
        assertTrue(page, count(page, "markStatusStatSectionList") == 2);
        assertTrue(page, hasRow(page, "0000000007", "7", "0000000001") && hasRow(page, "0000000015", "7", "0000000009"));

        // Drills into the second run. Serials 9 through 15 make seven rows in the export.
        page = browser.post("/UIMarkStatusStatDetail.do", "visaCode", "V001", "userCode", "3400U001", "visaStatus", "03",
                "startVisaSerialNo", "0000000009", "endVisaSerialNo", "0000000015", "EditType", "excel");
        assertTrue(page, page.contains("Forward: <b>excel</b>") && count(page, "markStatusStatDetailListAll") == 7);
    }

    /** The stock balance of V001 at 34000000 (two stock-ins), the serials it holds, what it gave out. */
    @Test
    public void stockBalanceWithInAndOutDrillDown() throws Exception {
        // One row per stock-in batch of V001: 1–100 and 101–150.
        String page = browser.post("/UIMarkStorageQuantity.do", "EditType", "list", "visaCode", "V001", "comCode", "34000000");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "markStorageQuantityList") == 2);
        // hasRow needs the cells in the page's column order, which here puts the end serial, then
        // the quantity, then the start serial.
        assertTrue(page, hasRow(page, "0000000100", "100", "0000000001") && hasRow(page, "0000000150", "50", "0000000101"));

        // V001 held at 34000000 comes to 134 serials: 120 unused (31–100 and 101–150, while 21–30
        // sit at 34010000) plus 14 used in status 03. At 20 rows a page that makes 7 pages.
        page = browser.post("/UIMarkInQuantity.do", "visaCode", "V001", "comCode", "34000000");
        assertTrue(page, count(page, "vsMarkStorageQueryDetailListview") == 20 && page.contains("<th>totalPage</th><td>7</td>"));
        // Recomputes the 134 from the two tables and adds the parts together.
        assertEquals(134, number("select (select count(*) from VsUnUsedMark where VisaCode = 'V001' and ComCode = '34000000')"
                + " + (select count(*) from VsMark where VisaCode = 'V001' and ComCode = '34000000' and VisaStatus = '03') from dual"));

        // V001 left 34000000 in two provides: P1 with serials 1–20 (20) and P2 with serials 21–30
        // (10).
        page = browser.post("/UIMarkOutQuantity.do", "visaCode", "V001", "comCode", "34000000", "EditType", "excel");
        assertTrue(page, page.contains("Forward: <b>excel</b>") && count(page, "markOutQuantityListAll") == 2);
        assertTrue(page, hasRow(page, "34000000", "0000000020", "20", "0000000001") && hasRow(page, "34000000", "0000000030", "10"));
    }

    /** Storage statistics of the first quarter, then the serials of V001 at 34000000. */
    @Test
    public void storageReportThenSerials() throws Exception {
        // ComRange 2 with empty visa filters covers both visa types at the head office and its
        // lower companies, giving six rows.
        String page = browser.post("/UIVsMarkStorageQuery.do", "EditType", "input", "ComRange", "2", "OrderWay",
                "VisaCode", "StatisDateStart", "2024-01-01", "StatisDateEnd", "2024-03-31", "UserType", "",
                "OperatorCode", "", "ProvideStyle", "", "VisaCode", "", "VisaName", "");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "vsMarkStorageQueryListview") == 6);
        // V001 at 34000000: 120 serials in stock or provided, 30 given out, 150 stocked in plus 20 accepted
        assertTrue(page, hasRow(page, "120", "30", "0", "0", "", "170", "0", "34000000", "Head Office", "V001"));
        // the lower companies only: nothing of the head office itself
        page = browser.post("/UIVsMarkStorageQuery.do", "EditType", "input", "ComRange", "1", "OrderWay",
                "VisaCode", "StatisDateStart", "2024-01-01", "StatisDateEnd", "2024-03-31", "UserType", "",
                "OperatorCode", "", "ProvideStyle", "", "VisaCode", "", "VisaName", "");
        assertTrue(page, count(page, "vsMarkStorageQueryListview") == 3 && !page.contains("<td>Head Office</td>"));

        // The range 1–150 covers all 134 holdings counted in stockBalanceWithInAndOutDrillDown.
        // That gives 20 rows on the first page and 7 pages.
        page = browser.post("/UIVsMarkStorageQueryDetail.do", "visaCode", "V001", "comCode", "34000000",
                "startSerialNo", "0000000001", "endSerialNo", "0000000150");
        assertTrue(page, count(page, "vsMarkStorageQueryDetailListview") == 20 && page.contains("<th>totalPage</th><td>7</td>"));
    }

    /** Provide statistics (accepted and provided), then the section 34010000 received. */
    @Test
    public void provideReportThenSections() throws Exception {
        // ProvideStyle ALL reports both accepted and provided movements, giving six rows across
        // the company tree.
        String page = browser.post("/UIVsMarkProvideQuery.do", "EditType", "input", "ComRange", "2", "OrderWay",
                "VisaCode", "StatisDateStart", "2024-01-01", "StatisDateEnd", "2024-03-31", "UserType", "",
                "OperatorCode", "", "ProvideStyle", "ALL", "VisaCode", "", "VisaName", "");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "vsMarkProvideQueryListview") == 6);
        // the lower companies only: the two provides the branch accepted
        page = browser.post("/UIVsMarkProvideQuery.do", "EditType", "input", "ComRange", "1", "OrderWay",
                "VisaCode", "StatisDateStart", "2024-01-01", "StatisDateEnd", "2024-03-31", "UserType", "",
                "OperatorCode", "", "ProvideStyle", "ALL", "VisaCode", "", "VisaName", "");
        assertTrue(page, count(page, "vsMarkProvideQueryListview") == 2 && !page.contains("<td>Administrator</td>"));

        // conditionsBetween "1=1" adds no further restriction. In VsProvide, accepter 34010000
        // received only P2, serials 21–30.
        page = browser.post("/UIMarkReturnSection.do", "tableName", "VsProvide", "visaCode", "V001", "userCode", "34010000",
                "conditionsBetween", "1=1", "EditType", "list");
        assertTrue(page, count(page, "markReturnSectionList") == 1 && hasRow(page, "0000000030", "10", "0000000021"));
        // In VsMark, 3400U001 holds V001 in status 04 at serial 8 and at 16–20, which are two
        // separate sections.
        page = browser.post("/UIMarkReturnSection.do", "tableName", "VsMark", "visaCode", "V001", "userCode", "3400U001",
                "visaStatus", "04", "conditionsBetween", "1=1", "EditType", "excel");
        assertTrue(page, page.contains("Forward: <b>excel</b>") && count(page, "markReturnSectionListAll") == 2);
    }

    /** In/out, return and by-institution statistics, and the storage-provide procedure. */
    @Test
    public void otherReports() throws Exception {
        // V001 at 34000000 shows 170 in and 30 out, the same figures as in the storage report.
        String page = browser.post("/UIVsOutInStorageQuery.do", "EditType", "input", "ComRange", "2",
                "StatisDateStart", "2024-01-01", "StatisDateEnd", "2024-03-31", "VisaCode", "", "VisaName", "");
        assertTrue(page, count(page, "vsOutInStorageQueryListview") == 4 && hasRow(page, "170", "30", "34000000", "V001"));
        page = browser.post("/UIVsReturnQuery.do", "EditType", "input", "ComRange", "2",
                "StatisDateStart", "2024-01-01", "StatisDateEnd", "2024-03-31", "VisaCode", "", "VisaName", "");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "vsReturnQueryListview") == 5);

        // The prepareQuery step only opens the by-institution form; no query runs yet.
        page = browser.post("/UIProvideStorageQueryDetailByInstitution.do", "EditType", "prepareQuery");
        assertTrue(page, page.contains("Forward: <b>prepareQuery</b>") && page.contains("<th>startDate</th>"));
        page = browser.post("/UIProvideStorageQueryDetailByInstitution.do", "EditType", "query", "StartDate",
                "2024-01-01", "EndDate", "2024-03-31", "UserCode", "34000000", "ComRange", "1");
        assertTrue(page, count(page, "provideStorageQueryListView") == 2
                && hasRow(page, "0", "180", "150", "30", "", "Motor policy form"));
        // a branch user asking for the head office gets its own company's figures
        Browser branch = new Browser();
        // A second session, so that the administrator's browser and its last page stay untouched
        // for the steps after this check.
        branch.logOn("3401U001", "34010000");
        String branchPage = branch.post("/UIProvideStorageQueryDetailByInstitution.do", "EditType", "query", "StartDate",
                "2024-01-01", "EndDate", "2024-03-31", "UserCode", "34000000", "ComRange", "1");
        assertTrue(branchPage, branchPage.contains("Forward: <b>query</b>")
                && hasRow(branchPage, "0", "10", "10", "0", "Motor policy form")
                && !hasRow(branchPage, "0", "180", "150", "30", "", "Motor policy form"));
        // Taken from the administrator's query page, not from branchPage, so the list and excel
        // steps below repeat the head office query.
        String conditions = attribute(page, "conditions");
        page = browser.post("/UIProvideStorageQueryDetailByInstitution.do", "EditType", "list", "conditions", conditions,
                "visaName", "Motor policy form", "StartDate", "2024-01-01", "EndDate", "2024-03-31");
        assertTrue(page, count(page, "storageDetailQueryListView") == 2 && hasRow(page, "34010000", "0", "10", "10", "0", "V001"));
        page = browser.post("/UIProvideStorageQueryDetailByInstitution.do", "EditType", "excel", "conditions", conditions,
                "StartDate", "2024-01-01", "EndDate", "2024-03-31", "strComName", "Head Office");
        assertTrue(page, page.contains("Forward: <b>excel</b>") && count(page, "provideStorageQueryListView") == 2);

        // The seed holds two stock-ins and two provides of V001, four movements in all, which
        // matches the four result rows.
        page = browser.post("/UIStorageProvide.do", "VisaCode", "V001", "VisaName", "", "organCode", "34000000",
                "statStartDate", "2024-01-01", "statEndDate", "2024-03-31");
        assertTrue(page, page.contains("Forward: <b>success</b>") && count(page, "result") == 4);
        assertTrue(page, hasRow(page, "2024-01-10", "1", "", "", "0", "0000000100", "0000000001", "100", "入库", "3400U001")
                && hasRow(page, "2024-02-15", "2", "0000000030", "0000000021", "10", "", "", "0", "发放", "34010000"));
        // A VisaName fragment with no code, and a window that starts after V001's first provide,
        // leaves one movement: P3, 20 serials of V002 to 3401U001.
        page = browser.post("/UIStorageProvide.do", "VisaCode", "", "VisaName", "Property", "organCode", "34000000",
                "statStartDate", "2024-02-01", "statEndDate", "2024-03-31");
        assertTrue(page, count(page, "result") == 1 && hasRow(page, "2024-02-05", "20", "3401U001", "V002"));
    }

    /** Every report refuses a result over sysconst.MARKDETAILQUERY_LIMIT_COUNT with its own message. */
    @Test
    public void resultsOverTheRowLimitEndOnTheErrorPage() throws Exception {
        // 1001 serials of one holder, and 1001 provides to as many companies
        WebAppTestSupport.execute("INSERT INTO VsUnUsedMark (VisaSerialNo, VisaCode, VisaName, UserType, UserCode,"
                + " UserName, VisaStatus, ComCode) SELECT LPAD(X, 10, '0'), 'V003', 'Bulk form', '0', '34000000',"
                + " 'Head Office', '01', '34000000' FROM SYSTEM_RANGE(1, 1001)");
        // Each of the 1001 provides gets its own ProvideID, accepter and one-serial range, so the
        // provide-based reports also see more than the limit.
        WebAppTestSupport.execute("INSERT INTO VsProvide (ProvideID, VisaCode, VisaName, VisaKind, StartSerialNo,"
                + " EndSerialNo, Quantity, ProviderCode, ProviderName, AccepterCode, AccepterComCode, InputDate, OperateDate)"
                + " SELECT 'PB' || X, 'V003', 'Bulk form', '0', LPAD(X, 10, '0'), LPAD(X, 10, '0'), 1, '34000000', 'Head Office',"
                + " 'C' || X, 'C' || X, DATE '2024-02-01', DATE '2024-02-01' FROM SYSTEM_RANGE(1, 1001)");
        // The first element of each request is the path and the rest are name/value pairs.
        String[][] requests = {
            {"/UIMarkDetailQuery.do", "EditType", "list", "ComCode1", "34000000", "ComRange", "0", "StartSerialNo", "",
                "EndSerialNo", "", "OrderWay", "visaCode", "PaymentFlag", "0", "UserCode", ""},
            {"/UIMarkStatusStatDetail.do", "visaCode", "V003", "userCode", "34000000", "visaStatus", "01",
                "startVisaSerialNo", "0000000001", "endVisaSerialNo", "0000009999", "EditType", "list"},
            {"/UIMarkInQuantity.do", "visaCode", "V003", "comCode", "34000000"},
            {"/UIVsMarkStorageQuery.do", "EditType", "input", "ComRange", "2", "OrderWay", "VisaCode", "StatisDateStart",
                "", "StatisDateEnd", "", "VisaCode", "", "VisaName", ""},
            {"/UIVsMarkProvideQuery.do", "EditType", "input", "ComRange", "2", "OrderWay", "VisaCode", "StatisDateStart",
                "", "StatisDateEnd", "", "ProvideStyle", "Accept", "VisaCode", "", "VisaName", ""},
            {"/UIVsOutInStorageQuery.do", "EditType", "input", "ComRange", "2", "VisaCode", "", "VisaName", ""},
            {"/UIVsReturnQuery.do", "EditType", "input", "ComRange", "2", "VisaCode", "", "VisaName", ""},
        };
        for (String[] request : requests) {
            // The array is one shorter because it takes everything after the path.
            String[] params = new String[request.length - 1];
            System.arraycopy(request, 1, params, 0, params.length);
            String page = browser.post(request[0], params);
            // The path leads the failure message so that a failure names the report that did not
            // refuse.
            assertTrue(request[0] + ": " + page, page.contains("<p class=\"error\">" + LIMIT_MESSAGE + "</p>"));
        }
        // The refused queries must leave the bulk rows exactly as inserted.
        assertEquals(1001, number("select count(*) from VsUnUsedMark where VisaCode = 'V003' and VisaStatus = '01'"));
    }

    /** The serial export: each TableType writes its .xls under system/ExportExcel and names it. */
    @Test
    public void exportsSerialsToExcel() throws Exception {
        // Each entry holds a TableType, the expected file-name suffix and the expected last row
        // index. Type 1 gives 120 (the unused V001 serials at 34000000), type 4 gives 134 (those
        // plus the 14 used in status 03), type 0 gives 14 and type 2 gives none.
        String[][] expected = {{"0", "有号单证已发放明细表", "14"}, {"1", "有号单证未发放明细表", "120"},
            {"2", "有号单证全部发放明细表", "0"}, {"4", "有号单证全部发放明细表", "134"}};
        for (String[] each : expected) {
            // VisaStatus is sent twice, so the request carries both status 01 and status 03.
            String page = browser.post("/UIExportExcelHelperAction.do?method=exportExcel", "TableType", each[0],
                    "EditType", "input", "VisaCode", "V001", "UserCode", "34000000", "StartSerialNo", "", "EndSerialNo", "",
                    "VisaStatus", "01", "VisaStatus", "03");
            assertTrue(page, page.contains("Forward: <b>exportExcel</b>"));
            // The page echoes the generated file name. Only its suffix is fixed, so the test reads
            // the name from the page before opening the file.
            String name = attribute(page, "fileName");
            assertTrue(name, name.endsWith(each[1] + ".xls"));
            // The path is relative to the working directory, so the test finds the file only when
            // run from the project root.
            File file = new File("src/main/webapp/system/ExportExcel", name);
            FileInputStream in = new FileInputStream(file);
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(in);
                // HSSF's getLastRowNum is zero-based, so the expected figure is one less than the
                // number of rows on the first sheet.
                assertEquals(name, Integer.parseInt(each[2]), workbook.getSheetAt(0).getLastRowNum());
            } finally {
                in.close();
                // The stream is closed first and the file is deleted even when the assertion
                // fails, so exports do not pile up across runs.
                file.delete();
            }
        }
    }

    /**
     * Builds the fixture behind every figure in this class: three stock-ins, 160 unused serials
     * (130 of V001 and 30 of V002), 40 used serials and three provides.
     */
    private static void seed() throws Exception {
        // The UPDATE must run after the mark() inserts it changes. Moving serial 8 to status 04 is
        // what splits the status 03 run into two sections.
        String[] sql = {
            "INSERT INTO VsCode (VisaCode, VisaName, VisaKind, VisaNoLength, StartUseDate, EndUseDate, ValidStatus, ComCode,"
                + " RiskCode) VALUES ('V001', 'Motor policy form', '0', 10, DATE '2024-01-01', DATE '2030-12-31', '1', '34000000',"
                + " '0501'), ('V002', 'Property policy form', '0', 10, DATE '2024-01-01', DATE '2030-12-31', '1', '34000000', '0301')",
            "INSERT INTO VsCodeSet (VisaCode, RiskCode, CertiType, ComCode, RationType, VisaName, ValidStatus) VALUES"
                + " ('V001', '0501', 'P', '34000000', '0', 'Motor policy form', '1'),"
                + " ('V002', '0301', 'P', '34000000', '0', 'Property policy form', '1')",
            "INSERT INTO VsStorage (VisaCode, PressBatchNo, VisaName, VisaKind, StorageQuantity, StartSerialNo, EndSerialNo,"
                + " OperatorCode, InputDate, ComCode, ComName, ApplyComCode, ApplyComName, CheckerCode, CheckerName) VALUES"
                + " ('V001', 'B1', 'Motor policy form', '0', 100, '0000000001', '0000000100', '3400U001', DATE '2024-01-10',"
                + " '34000000', 'Head Office', '34000000', 'Head Office', '3400U001', 'Administrator'),"
                + " ('V001', 'B3', 'Motor policy form', '0', 50, '0000000101', '0000000150', '3400U001', DATE '2024-03-05',"
                + " '34000000', 'Head Office', '34000000', 'Head Office', '3400U001', 'Administrator'),"
                + " ('V002', 'B2', 'Property policy form', '0', 50, '0000000001', '0000000050', '3400U001', DATE '2024-01-12',"
                + " '34000000', 'Head Office', '34000000', 'Head Office', '3400U001', 'Administrator')",
            unUsed("V001", "Motor policy form", 31, 100, "34000000", "Head Office", "01", "2024-01-10"),
            unUsed("V001", "Motor policy form", 101, 150, "34000000", "Head Office", "01", "2024-03-05"),
            unUsed("V002", "Property policy form", 21, 50, "34000000", "Head Office", "01", "2024-01-12"),
            unUsed("V001", "Motor policy form", 21, 30, "34010000", "Branch 34010000", "02", "2024-02-15"),
            mark("V001", "Motor policy form", 1, 15, "3400U001", "Administrator", "03", "34000000"),
            mark("V001", "Motor policy form", 16, 20, "3400U001", "Administrator", "04", "34000000"),
            mark("V002", "Property policy form", 1, 20, "3401U001", "Branch User", "03", "34010000"),
            "UPDATE VsMark SET VisaStatus = '04', BusinessNo = 'P202400008' WHERE VisaCode = 'V001'"
                + " AND VisaSerialNo = '0000000008'",
            "INSERT INTO VsProvide (ProvideID, DrawID, VisaCode, VisaName, VisaKind, StartSerialNo, EndSerialNo, Quantity,"
                + " ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode,"
                + " AccepterComName, OperateDate, OperatorCode, InputDate, ConfirmStatus) VALUES"
                + " ('P1', 'NONE', 'V001', 'Motor policy form', '0', '0000000001', '0000000020', 20, '0', '34000000',"
                + " 'Head Office', '1', '3400U001', 'Administrator', '34000000', 'Head Office', DATE '2024-02-01', '3400U001',"
                + " DATE '2024-02-01', '1'),"
                + " ('P2', 'NONE', 'V001', 'Motor policy form', '0', '0000000021', '0000000030', 10, '0', '34000000',"
                + " 'Head Office', '0', '34010000', 'Branch 34010000', '34010000', 'Branch 34010000', DATE '2024-02-15', '3400U001',"
                + " DATE '2024-02-15', '0'),"
                + " ('P3', 'NONE', 'V002', 'Property policy form', '0', '0000000001', '0000000020', 20, '0', '34000000',"
                + " 'Head Office', '1', '3401U001', 'Branch User', '34010000', 'Branch 34010000', DATE '2024-02-05', '3400U001',"
                + " DATE '2024-02-05', '1')",
        };
        // Runs the statements in array order, which is the order the UPDATE depends on.
        for (String statement : sql) {
            WebAppTestSupport.execute(statement);
        }
    }

    private static String unUsed(String visaCode, String visaName, int from, int to, String comCode, String comName,
            String status, String date) {
        // LPAD zero-pads X to ten digits. For example, unUsed(..., 31, 100, ...) inserts 70 rows
        // from 0000000031 to 0000000100. The holder is the company itself, with UserType '0' and
        // both counters at zero.
        return "INSERT INTO VsUnUsedMark (VisaSerialNo, VisaCode, VisaName, PressBatchNo, UseDate, UserType, UserCode,"
                + " UserName, VisaStatus, ProvideTimes, RecycleTimes, ComCode) SELECT LPAD(X, 10, '0'), '" + visaCode
                + "', '" + visaName + "', 'B', DATE '" + date + "', '0', '" + comCode + "', '" + comName + "', '" + status
                + "', 0, 0, '" + comCode + "' FROM SYSTEM_RANGE(" + from + ", " + to + ")";
    }

    private static String mark(String visaCode, String visaName, int from, int to, String userCode, String userName,
            String status, String comCode) {
        // BusinessNo is set only for status 04: 'P2024000' followed by X, so serial 16 gets
        // P202400016. The CASE has no ELSE, so other statuses get null. Every row has UserType '1'
        // and ProvideTimes 1.
        return "INSERT INTO VsMark (VisaSerialNo, VisaCode, VisaName, PressBatchNo, UseDate, UserType, UserCode, UserName,"
                + " VisaStatus, ProvideTimes, RecycleTimes, ComCode, BusinessNo) SELECT LPAD(X, 10, '0'), '" + visaCode
                + "', '" + visaName + "', 'B', DATE '2024-02-01', '1', '" + userCode + "', '" + userName + "', '" + status
                + "', 1, 0, '" + comCode + "', CASE WHEN '" + status + "' = '04' THEN 'P2024000' || X END"
                + " FROM SYSTEM_RANGE(" + from + ", " + to + ")";
    }

    /** The number of rows the page shows for a collection attribute. */
    private static int count(String page, String name) {
        // Returns -1 when the attribute is absent, so an equality check against a real count fails
        // instead of throwing.
        Matcher matcher = Pattern.compile("<th>" + name + "</th><td><p>(\\d+) rows</p>").matcher(page);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    /** Whether a table row of the page holds these cells, in this order. */
    private static boolean hasRow(String page, String... cells) {
        // Anchors the match at the start of a table row.
        StringBuilder regex = new StringBuilder("<tr>");
        for (String cell : cells) {
            // The lazy gap may skip other cells but can never cross "</tr>", so every cell must
            // sit in the same row and in the given order. Pattern.quote keeps the cell text
            // literal.
            regex.append("(?:(?!</tr>).)*?<td>").append(Pattern.quote(cell)).append("</td>");
        }
        // DOTALL lets the gaps span line breaks inside a row.
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(page).find();
    }

    /** The visa code and serial of each row of the serial detail list, in the page's order. */
    private static String listed(String page) {
        // Matches a visa code cell, any cell, an empty cell and a ten-digit serial in sequence.
        // The result reads like "V001/0000000001 V002/0000000001".
        Matcher matcher = Pattern.compile("<td>(V\\d+)</td><td>[^<]*</td><td></td><td>(\\d{10})</td>").matcher(page);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            // A space is written only between entries, never before the first.
            out.append(out.length() > 0 ? " " : "").append(matcher.group(1)).append('/').append(matcher.group(2));
        }
        return out.toString();
    }

    /** A plain request attribute as the page shows it, unescaped. */
    private static String attribute(String page, String name) {
        // The lazy group stops at the first "</td>", and DOTALL lets a value run over several
        // lines.
        Matcher matcher = Pattern.compile("<th>" + name + "</th><td>(.*?)</td>", Pattern.DOTALL).matcher(page);
        // Fails with the whole page when the attribute is missing, rather than failing later on
        // group(1).
        assertTrue(name + ": " + page, matcher.find());
        // "&amp;" is replaced last so that "&amp;lt;" becomes "&lt;" and is not unescaped a second
        // time into "<".
        return matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static long number(String sql) throws Exception {
        // Reads the first column of the first row through Number, so any numeric type the driver
        // returns becomes a long.
        return ((Number) WebAppTestSupport.rows(sql).get(0).values().iterator().next()).longValue();
    }
}

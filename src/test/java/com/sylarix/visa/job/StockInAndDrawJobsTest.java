/*
 * Drives the visa stock web application end to end, the way a browser would: each test posts forms
 * to `.do` actions and reads the returned page. A test checks the forward name and any error
 * paragraph in that page, then reads the tables directly through `WebAppTestSupport.rows`. Before
 * each test, `setUp` resets the database, logs the shared `admin` browser on, and creates three
 * visa types and one printer, which every test relies on. Several form posts repeat a field name
 * per row and start with an empty template entry, so the helpers build flat name/value lists in
 * that order. Tests that need an applicant other than head office open a second `Browser` for
 * branch user 3401U001.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Stock-in, numbered draw, draw approval and routing, unnumbered draw, visa cancellation and
 * ledgers, run through the program as a browser does; then the
 * rules they rest on: serial ranges of a stock-in, a second approval, who may change a draw, and
 * the quota a cancellation is checked against.
 */
public class StockInAndDrawJobsTest {
    /**
     * Flat name/value pairs, not a map, with head office as provider (type 0) and the branch user
     * as accepter (type 1). `saveDrawsOf` and `saveNoMarkDraws` prepend these pairs to every draw
     * form they post.
     */
    private static final String[] DRAW_PARTIES = {"providerType", "0", "vsDrawProviderCode", "34000000",
            "vsDrawProviderName", "Head Office", "accepterType", "1", "vsDrawAccepterCode", "3401U001",
            "vsDrawAccepterName", "Branch User", "vsDrawOperateDate", "2024-03-01", "vsDrawInputDate", "2024-03-01",
            "InputTime", "2024-03-01"};

    /**
     * Rebuilt by `setUp` for every test; `storeIn`, `approve`, `cancel` and `account` all post
     * through it, so those actions run as operator 3400U001 of company 34000000.
     */
    private Browser admin;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the reset state, so assertions such as an empty `VsUnUsedMark` or
        // a single `VsDraw` row depend on no earlier test's rows.
        WebAppTestSupport.resetDatabase();
        admin = new Browser();
        // Later assertions show the two arguments' roles: 3400U001 becomes the checker and
        // approver code, while 34000000 is the user code on stocked serials.
        admin.logOn("3400U001", "34000000");
        // a numbered type that needs approval at stock-in, an unnumbered one that does not, a printer
        for (String[] type : new String[][] {{"V001", "Motor form", "0", "1"}, {"V002", "Cargo form", "0", "1"},
                {"N001", "Receipt", "1", "0"}}) {
            // Each company field is sent three times: an empty leading entry, then head office and
            // branch 34010000, so each type is attached to both companies. Element 2 is `visaKind`
            // (0 numbered, 1 unnumbered); element 3 is `visaFlag`.
            assertForward("success", admin.post("/UIVsCodeSave.do", "EditType", "input", "vsCodeVisaCode", type[0],
                    "vsCodeVisaName", type[1], "visaKind", type[2], "visaFlag", type[3], "vsCodeVisaNoLength", "10",
                    "vsCodeStartUseDate", "2024-01-01", "vsCodeEndUseDate", "2030-12-31", "ValidStatus", "1",
                    "vsCodeCompanyComCode", "", "vsCodeCompanyComCode", "34000000", "vsCodeCompanyComCode", "34010000",
                    "vsCodeCompanyComName", "", "vsCodeCompanyComName", "Head Office",
                    "vsCodeCompanyComName", "Branch 34010000"));
        }
        // `storeIn` posts printer code PR01, so stock-in rows point at this printer; the batch
        // show page later prints its name, and the print ledger query matches it by the prefix PR.
        assertForward("success", admin.post("/UIVsPrintery.do", "UIAction", "inputSave",
                "vsPrinteryPrinteryCode", "PR01", "vsPrinteryPrinteryName", "City Print", "validStatus", "1"));
    }

    /** Two batches in, one edited, one deleted, both approved; unnumbered stock lands at once. */
    @Test
    public void stockInLandsInStorageAndOnApprovalInUnusedMarks() throws Exception {
        // With no V001 batch stored yet, the input form proposes press batch number 1.
        String page = admin.get("/UIVsStorageIni.do", "EditType", "input", "visaCode", "V001");
        assertForward("input", page);
        assertTrue(page, page.contains("<th>pressBatchNo</th><td>1</td>") && page.contains("印刷入库录入"));
        // Each quantity equals end minus start plus one, e.g. 1000 − 1 + 1 = 1000; the three
        // ranges 1–1000, 1001–1500 and 1501–1600 touch without overlapping.
        assertForward("success", storeIn("input", "V001", "1", "1000", "0000000001", "0000001000"));
        assertForward("success", storeIn("input", "V001", "2", "500", "0000001001", "0000001500"));
        assertForward("success", storeIn("input", "V001", "3", "100", "0000001501", "0000001600"));
        // Numbered stock reaches `VsUnUsedMark` only on approval, so after input alone the table
        // is still empty.
        assertEquals(0, count("select count(*) from VsUnUsedMark"));

        assertForward("update", admin.get("/UIVsStorageIni.do", "EditType", "update", "visaCode", "V001",
                "pressBatchNo", "2"));
        // Shrinking batch 2 to 1001–1200 (200 serials) keeps it clear of batch 1 (1–1000) and
        // batch 3 (1501–1600), so the range check accepts the update.
        assertForward("success", storeIn("update", "V001", "2", "200", "0000001001", "0000001200"));
        // Row lists run in parallel, batches 1, 2 and 3 at indexes 0, 1 and 2. `checkboxSelect`
        // "2" ticks index 2, batch 3, and the trailing empty value is the template. The later
        // assertions confirm that batches 1 and 2 remain.
        assertForward("success", admin.post("/UIVsStorageSave.do", "EditType", "delete", "visaCode", "V001",
                "visaCode", "V001", "visaCode", "V001", "pressBatchNo", "1", "pressBatchNo", "2", "pressBatchNo", "3",
                "checkboxSelect", "2", "checkboxSelect", "", "count", "1"));
        page = admin.get("/UIVsStorageQuery.do", "EditType", "approve");
        assertForward("approve", page);
        // Two rows remain to approve, and the edited end serial 0000001200 shows that the update
        // was stored.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("0000001200"));
        assertForward("success", approve("1", "2"));

        // Both approved batches carry the admin's operator code as checker.
        assertEquals("[{PRESSBATCHNO=1, STORAGEQUANTITY=1000, CHECKERCODE=3400U001}, "
                + "{PRESSBATCHNO=2, STORAGEQUANTITY=200, CHECKERCODE=3400U001}]", WebAppTestSupport.rows(
                "select PressBatchNo, StorageQuantity, CheckerCode from VsStorage order by PressBatchNo").toString());
        // Approval writes one `VsUnUsedMark` row per serial: 1000 from batch 1 plus 200 from batch
        // 2 gives 1200, running contiguously from 0000000001 to 0000001200. Grouping by user and
        // status yields a single group, so every row has user code 34000000 and status 01.
        assertEquals("[{N=1200, LO=0000000001, HI=0000001200, USERCODE=34000000, VISASTATUS=01}]",
                WebAppTestSupport.rows("select count(*) n, min(VisaSerialNo) lo, max(VisaSerialNo) hi, UserCode, "
                        + "VisaStatus from VsUnUsedMark group by UserCode, VisaStatus").toString());
        page = admin.get("/UIVsStorageIni.do", "EditType", "show", "visaCode", "V001", "pressBatchNo", "2");
        // The show page for batch 2 carries its status label and the printer name resolved from
        // code PR01.
        assertTrue(page, page.contains("(未结付，已复核)") && page.contains("City Print"));

        // Unnumbered stock posts empty serials and is never passed to `approve`. The next two
        // lines show the quantity landing straight in `VsNoMark` and the batch already carrying a
        // checker.
        assertForward("success", storeIn("input", "N001", "1", "300", "", ""));
        // `count` returns the first column of the first row, so here it yields the `Quantity`
        // value, 300, rather than a row count.
        assertEquals(300, count("select Quantity from VsNoMark where VisaCode = 'N001' and UserCode = '34000000'"));
        assertEquals(1, count("select count(*) from VsStorage where VisaCode = 'N001' and CheckerCode = '3400U001'"));
    }

    /** Stock-in rules: ranges that overlap, miscount or run backwards, a batch stored twice, approved twice. */
    @Test
    public void stockInRefusesBadRangesAndASecondApproval() throws Exception {
        assertForward("success", storeIn("input", "V001", "1", "100", "0000000001", "0000000100"));
        assertForward("success", storeIn("input", "V001", "2", "100", "0000000101", "0000000200"));
        // Snapshot used at the end to prove that none of the refused posts below changes
        // `VsStorage`.
        String before = WebAppTestSupport.rows("select * from VsStorage order by PressBatchNo").toString();
        // 151–250 overlaps batch 2's range of 101–200.
        assertError("起始流水号至终止流水号与已入库的号段重叠！",
                storeIn("input", "V001", "3", "100", "0000000151", "0000000250"));
        // 201–250 holds 50 serials, not the declared 100.
        assertError("起始流水号,终止流水号与实际入库数量不符！",
                storeIn("input", "V001", "3", "100", "0000000201", "0000000250"));
        // A backwards range (300 down to 201) gets the same quantity-mismatch error, not a
        // separate message.
        assertError("起始流水号,终止流水号与实际入库数量不符！",
                storeIn("input", "V001", "3", "100", "0000000300", "0000000201"));
        // The start serial has nine digits; serials must be ten digits long.
        assertError("起始流水号、终止流水号必须为10位数字！",
                storeIn("input", "V001", "3", "100", "000000201", "0000000300"));
        // Batch 2 is refused as already stored even though its range, 201–300, is free.
        assertError("此批单证类型已入库！", storeIn("input", "V001", "2", "100", "0000000201", "0000000300"));
        // An update is range-checked too: 91–200 holds 110 serials, so the count matches, but
        // 91–100 overlaps batch 1.
        assertError("起始流水号至终止流水号与已入库的号段重叠！",
                storeIn("update", "V001", "2", "110", "0000000091", "0000000200"));
        assertEquals(before, WebAppTestSupport.rows("select * from VsStorage order by PressBatchNo").toString());

        assertForward("success", approve("1"));
        // The second approval names the visa code and batch in its error. The count of 100 below
        // shows that the first approval's serials were not written twice.
        assertError("单证类型代码为：V001批次为：1的记录已复核！", approve("1"));
        assertEquals(100, count("select count(*) from VsUnUsedMark"));
    }

    /** Apply for two rows, query, show, modify one (the same draw changes) and delete it. */
    @Test
    public void numberedDrawIsAppliedQueriedModifiedAndDeleted() throws Exception {
        Browser branch = new Browser();
        // The branch user of company 34010000 applies for draws; the head office `admin` acts as
        // provider.
        branch.logOn("3401U001", "34010000");
        // The visa code list starts with the empty template entry; the form then lists V001 as the
        // only numbered type.
        String page = branch.post("/UIVsDrawBeforeInput.do", "vsDrawVisaCode", "", "vsDrawVisaCode", "V001");
        assertForward("input", page);
        assertTrue(page, page.contains("<p>1 rows</p>") && page.contains("有号单证"));
        // A draw ID of "null" marks a new row. With Action "submit", both rows land with status 2,
        // as the next assertion shows.
        page = saveDraws(branch, "new", "submit", "null", "200", "null", "100");
        assertTrue(page, page.contains("单证申领成功"));
        assertEquals("[{QUANTITY=100, OPERATESTATUS=2, ACCEPTERCOMCODE=34010000}, "
                + "{QUANTITY=200, OPERATESTATUS=2, ACCEPTERCOMCODE=34010000}]", WebAppTestSupport.rows(
                "select Quantity, OperateStatus, AccepterComCode from VsDraw order by Quantity").toString());
        page = branch.post("/UIVsDrawQuery.do", "Type", "input", "vsDrawProviderType", "2", "vsDrawAccepterType", "2",
                "vsDrawOperateStatus", "2", "vsDrawVisaCode", "V001");
        assertForward("result", page);
        // The result page echoes its where clause, which includes the logged-on operator's code,
        // so the branch user sees only their own draws.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("OperatorCode = '3401U001'"));

        String drawID = drawID("Quantity = 100");
        assertTrue(branch.get("/UIVsDrawShow.do", "EditType", "show", "vsDrawDrawID", drawID).contains("Branch User"));
        page = branch.get("/UIVsDrawShow.do", "EditType", "modify", "vsDrawDrawID", drawID);
        assertForward("modify", page);
        assertTrue(page, page.contains("<th>EditType</th><td>modify</td>"));
        // Saving a modification keeps the same draw ID but sets the quantity to 120 and the status
        // to 0.
        assertForward("success", saveDraws(branch, "modify", "save", drawID, "120"));
        assertEquals("[{DRAWID=" + drawID + ", QUANTITY=120, OPERATESTATUS=0}]", WebAppTestSupport.rows(
                "select DrawID, Quantity, OperateStatus from VsDraw where Quantity <> 200").toString());

        assertForward("delete", branch.get("/UIVsDrawShow.do", "EditType", "delete", "vsDrawDrawID", drawID));
        // Deleting the draw leaves only the 200 row.
        assertTrue(saveDraws(branch, "delete", "save", drawID, "120").contains("删除操作成功！"));
        assertEquals(1, count("select count(*) from VsDraw"));
    }

    /** The print list, approve, send back, submit and delete in bulk; approve or refuse one. */
    @Test
    public void drawsAreApprovedRoutedAndPrinted() throws Exception {
        Browser branch = new Browser();
        branch.logOn("3401U001", "34010000");
        // With Action "save", the four new draws land with status 7, as the count below checks.
        saveDraws(branch, "new", "save", "null", "10", "null", "20", "null", "30", "null", "40");
        String d10 = drawID("Quantity = 10"), d20 = drawID("Quantity = 20");
        String d30 = drawID("Quantity = 30"), d40 = drawID("Quantity = 40");

        String page = branch.get("/UIVsDrawQuery.do", "Type", "print");
        assertForward("print", page);
        // The branch's print list filters on `ProviderCode` equal to its own operator code. Every
        // draw names head office as provider, so the list is empty.
        assertTrue(page, page.contains("ProviderCode = '3401U001')") && page.contains("<th>DrawList</th><td><p>0 rows"));
        page = admin.get("/UIVsDrawQuery.do", "Type", "print");
        assertForward("print", page);
        assertTrue(page, page.contains("<th>DrawList</th><td><p>4 rows"));
        assertEquals(4, count("select count(*) from VsDraw where OperateStatus = '7'"));

        // Every bulk `ID` list starts with an empty template entry. The outcome, checked below:
        // approve sets 10 to status 3, back sets 20 to 4, submit sets 30 (and 40) to 2, and delete
        // then removes 40.
        assertForward("success", admin.post("/UIVsDrawPrintSubmit.do", "EditType", "approve", "ID", "", "ID", d10));
        assertForward("success", admin.post("/UIVsDrawPrintSubmit.do", "EditType", "back", "ID", "", "ID", d20));
        assertForward("success", admin.post("/UIVsDrawPrintSubmit.do", "EditType", "submit", "ID", "", "ID", d30,
                "ID", d40));
        assertForward("success", admin.post("/UIVsDrawPrintSubmit.do", "EditType", "delete", "ID", "", "ID", d40));
        assertEquals("[{DRAWID=" + d10 + ", OPERATESTATUS=3}, {DRAWID=" + d20 + ", OPERATESTATUS=4}, {DRAWID=" + d30
                + ", OPERATESTATUS=2}]", WebAppTestSupport.rows(
                "select DrawID, OperateStatus from VsDraw order by Quantity").toString());

        // Verifying d30, which has status 2, with `Drawflag` 3 approves it. The draw then stores
        // the notion and the admin's code as approver.
        page = admin.post("/UIVsProvideBeforeVerify.do", "vsProvideDrawID", d30, "Drawflag", "3", "notion", "Approved");
        assertForward("success", page);
        assertTrue(page, page.contains("Draw application approved") && page.contains(d30));
        // A second verification, here with `Drawflag` 4, is refused with the "false" forward. The
        // row check below shows the first decision left unchanged.
        page = admin.post("/UIVsProvideBeforeVerify.do", "vsProvideDrawID", d30, "Drawflag", "4", "notion", "Again");
        assertForward("false", page);
        assertTrue(page, page.contains("This draw application has been approved already."));
        assertEquals("[{OPERATESTATUS=3, NOTION=Approved, APPROVERCODE=3400U001}]", WebAppTestSupport.rows(
                "select OperateStatus, Notion, ApproverCode from VsDraw where DrawID = '" + d30 + "'").toString());
    }

    /** The collective draw: the print list merges draws by visa code; collect, print, cancel. */
    @Test
    public void drawsAreCollectedByVisaCodeThenPrintedOrReleased() throws Exception {
        saveDrawsOf(admin, "V001", "new", "save", "null", "10", "null", "20");
        saveDrawsOf(admin, "V002", "new", "save", "null", "5");
        String page = admin.get("/UIVsDrawQuery.do", "Type", "print");
        // The merged list groups draws by visa code: two rows, with V001 totalling 10 + 20 = 30.
        assertTrue(page, page.contains("<th>DrawListForm</th><td><p>2 rows")
                && page.contains("<td>30</td><td>V001"));
        // For each listed visa code, collectsave creates a draw whose ID starts with C, holding
        // the summed quantity at status 0. The original draws, whose IDs start with D, move to
        // status 6 and point at their collect draw through `CollectID`.
        assertForward("collectsuccess", admin.post("/UIVsDrawPrintSubmit.do", "EditType", "collectsave",
                "visaCode", "", "visaCode", "V001", "visaCode", "V002"));
        String c1 = drawID("VisaCode = 'V001' and DrawID like 'C%'");
        String c2 = drawID("VisaCode = 'V002' and DrawID like 'C%'");
        assertEquals("[{VISACODE=V001, QUANTITY=30, OPERATESTATUS=0}, {VISACODE=V002, QUANTITY=5, OPERATESTATUS=0}]",
                WebAppTestSupport.rows("select VisaCode, Quantity, OperateStatus from VsDraw where DrawID like 'C%' "
                + "order by VisaCode").toString());
        assertEquals("[{QUANTITY=5, OPERATESTATUS=6, COLLECTID=" + c2 + "}, {QUANTITY=10, OPERATESTATUS=6, COLLECTID="
                + c1 + "}, {QUANTITY=20, OPERATESTATUS=6, COLLECTID=" + c1 + "}]", WebAppTestSupport.rows(
                "select Quantity, OperateStatus, CollectID from VsDraw where DrawID like 'D%' order by Quantity")
                .toString());

        // The collect draw for V001 is printed; the one for V002 is cancelled.
        for (String[] step : new String[][] {{"collectprint", c1}, {"collectcancel", c2}}) {
            assertForward("collectsuccess", admin.post("/UIVsDrawPrintSubmit.do", "EditType", step[0], "ID", "",
                    "ID", step[1]));
        }
        // The query matches V002 draws or C draws, yet returns only two rows. So the cancelled
        // collect draw c2 is gone, and its member draw of 5 is released to status 3 with no
        // `CollectID`. The printed c1 (30) is at status 7.
        assertEquals("[{QUANTITY=5, OPERATESTATUS=3, COLLECTID=null}, {QUANTITY=30, OPERATESTATUS=7, COLLECTID=null}]",
                WebAppTestSupport.rows("select Quantity, OperateStatus, CollectID from VsDraw where VisaCode = 'V002' "
                + "or DrawID like 'C%' order by Quantity").toString());
    }

    /** Draw rules: only the applicant changes a draw, and only before it is provided. */
    @Test
    public void drawIsChangedOnlyByItsApplicantBeforeItIsProvided() throws Exception {
        Browser branch = new Browser();
        branch.logOn("3401U001", "34010000");
        saveDraws(branch, "new", "submit", "null", "10", "null", "20");
        String d10 = drawID("Quantity = 10"), d20 = drawID("Quantity = 20");
        // Forcing d20 to status 1 puts it in the provided state without running a provide action.
        WebAppTestSupport.execute("update VsDraw set OperateStatus = '1' where DrawID = '" + d20 + "'");

        // The admin did not apply for d10, so it may not modify it.
        assertError("只有该单证的操作员才能修改或删除该单证的申领信息！",
                admin.get("/UIVsDrawShow.do", "EditType", "modify", "vsDrawDrawID", d10));
        // Even the applicant may not delete a draw once its status is 1.
        assertError("该领用申请已经发放，不允许删除修改操作！",
                branch.get("/UIVsDrawShow.do", "EditType", "delete", "vsDrawDrawID", d20));
        // D0 matches no draw, so the lookup itself fails.
        assertError("数据库中没有您要修改或删除的申领ID号！",
                branch.get("/UIVsDrawShow.do", "EditType", "modify", "vsDrawDrawID", "D0"));
        // Viewing is not restricted: another user may show a draw that is already provided.
        assertForward("show", admin.get("/UIVsDrawShow.do", "EditType", "show", "vsDrawDrawID", d20));
    }

    /** Apply for unnumbered visas in two rows, modify both, delete both. */
    @Test
    public void unnumberedDrawIsAppliedModifiedAndDeleted() throws Exception {
        Browser branch = new Browser();
        branch.logOn("3401U001", "34010000");
        String page = branch.post("/UINoMarkDrawBeforeInput.do", "vsDrawVisaCode", "", "vsDrawVisaCode", "N001");
        assertForward("input", page);
        assertTrue(page, page.contains("<th>EditType</th><td>new</td>") && page.contains("Receipt"));
        // `saveNoMarkDraws` always posts exactly two rows; "null" IDs make both rows new.
        assertTrue(saveNoMarkDraws(branch, "new", "null", "null", "50", "30").contains("单证申领成功"));
        String d50 = drawID("Quantity = 50"), d30 = drawID("Quantity = 30");
        assertForward("modify", branch.get("/UIVsDrawShow.do", "EditType", "modify", "vsDrawDrawID", d50));
        // Posting the existing IDs with EditType "modify" updates both rows in place, to 55 and
        // 35, still with `VisaKind` 1 and status 0.
        assertTrue(saveNoMarkDraws(branch, "modify", d50, d30, "55", "35").contains("修改操作成功！"));
        assertEquals("[{DRAWID=" + d30 + ", VISAKIND=1, QUANTITY=35, OPERATESTATUS=0}, {DRAWID=" + d50
                + ", VISAKIND=1, QUANTITY=55, OPERATESTATUS=0}]", WebAppTestSupport.rows(
                "select DrawID, VisaKind, Quantity, OperateStatus from VsDraw order by Quantity").toString());
        assertTrue(saveNoMarkDraws(branch, "delete", d50, d30, "55", "35").contains("删除操作成功！"));
        assertEquals(0, count("select count(*) from VsDraw"));
    }

    /** Two cancellations of provided serials lower the quota's provided count; one is shown. */
    @Test
    public void cancellationFlagsSerialsAndLowersTheProvidedCount() throws Exception {
        provideHundredToBranchUser();
        String page = admin.get("/UICancelBeforeInput.do", "EditType", "input");
        assertForward("input", page);
        // The input form prefills the canceler code with the admin's company.
        assertTrue(page, page.contains("<th>cancelerCode</th><td>34000000</td>"));
        // Ranges 21–30 (10 serials) and 31–45 (15 serials), both within the 100 serials held by
        // the branch user.
        assertForward("success", cancel("0000000021", "0000000030", "10"));
        assertForward("success", cancel("0000000031", "0000000045", "15"));

        // The provided count drops from 100 by 10 and then 15, giving 75.
        assertEquals(75, count("select ProvidedCount from VsLimit"));
        // Exactly the 25 cancelled serials, 21 to 45, carry the cancel flag.
        assertEquals("[{N=25, LO=0000000021, HI=0000000045}]", WebAppTestSupport.rows("select count(*) n, "
                + "min(VisaSerialNo) lo, max(VisaSerialNo) hi from VsUnUsedMark where VerifiedCancelFlag = '1'")
                .toString());
        List<Map<String, Object>> cancels = WebAppTestSupport.rows(
                "select CancelID, Quantity, AccepterComCode from VsCancel order by StartSerialNo");
        assertEquals(2, cancels.size());
        // The form posts accepter code 3401U001, yet the stored `AccepterComCode` is the company
        // 34010000.
        assertEquals("34010000", cancels.get(0).get("ACCEPTERCOMCODE"));
        // Ordered by start serial, the second cancellation is 31–45, hence end serial 0000000045.
        page = admin.get("/UICancelBeforeInput.do", "EditType", "show", "CancelID", (String) cancels.get(1).get("CANCELID"));
        assertForward("show", page);
        assertTrue(page, page.contains("<th>endSerialNo</th><td>0000000045</td>"));
    }

    /** Cancellation rules: beyond the provided count, a miscounted or cancelled range, no quota at all. */
    @Test
    public void cancellationIsRefusedBeyondTheQuotaOrTheSerialsHeld() throws Exception {
        provideHundredToBranchUser();
        assertForward("success", cancel("0000000001", "0000000010", "10"));
        // After 1–10 is cancelled, the quota's provided count is forced down to 30 so that the
        // limit check can be reached.
        WebAppTestSupport.execute("update VsLimit set ProvidedCount = 30");
        // Snapshot of the quota, the cancellation count and the flagged serial count; every
        // refused cancel below must leave all three unchanged.
        String before = WebAppTestSupport.rows("select * from VsLimit").toString()
                + WebAppTestSupport.rows("select count(*) from VsCancel")
                + WebAppTestSupport.rows("select count(*) from VsUnUsedMark where VerifiedCancelFlag = '1'");
        // A quantity of 40 exceeds the provided count of 30.
        assertError("数量不能超过单证数量限制表中的已发放单证数量！", cancel("0000000011", "0000000050", "40"));
        // 11–20 holds 10 serials, not the declared 12.
        assertError("请核查所填写单证信息，能核销的单证与所填写单证信息不符！", cancel("0000000011", "0000000020", "12"));
        // 1–10 is already cancelled, so those serials no longer match.
        assertError("请核查所填写单证信息，能核销的单证与所填写单证信息不符！", cancel("0000000001", "0000000010", "10"));
        // Only serials 1–100 were stocked, so 101–110 of this range do not exist.
        assertError("请核查所填写单证信息，能核销的单证与所填写单证信息不符！", cancel("0000000091", "0000000110", "20"));
        assertEquals(before, WebAppTestSupport.rows("select * from VsLimit").toString()
                + WebAppTestSupport.rows("select count(*) from VsCancel")
                + WebAppTestSupport.rows("select count(*) from VsUnUsedMark where VerifiedCancelFlag = '1'"));
        WebAppTestSupport.execute("delete from VsLimit");
        // With no quota row left, the cancellation finds nothing to act on, and the count below
        // stays at the first cancellation.
        assertError("未找到要核销的记录！", cancel("0000000011", "0000000020", "10"));
        assertEquals(1, count("select count(*) from VsCancel"));
    }

    /** The print, provide and settlement ledgers, each queried, marked done, queried again. */
    @Test
    public void ledgersAreQueriedAndMarkedPaidOrSettled() throws Exception {
        // 300 unnumbered receipts at `storeIn`'s unit price of 0.5 give a print amount of 300 ×
        // 0.5 = 150, which the print ledger shows below.
        assertForward("success", storeIn("input", "N001", "1", "300", "", ""));
        // Two company provides of N001 to branch 34010000, for 40 and 20 receipts, with print
        // amounts 120.00 and 80.00.
        for (String[] provide : new String[][] {{"40", "120.00"}, {"20", "80.00"}}) {
            assertForward("success", admin.post("/UINoMarkComProvideInput.do", "vsProvideVisaCode", "",
                    "vsProvideVisaCode", "N001", "vsProvideVisaName", "", "vsProvideVisaName", "Receipt",
                    "vsProvideQuantity", "", "vsProvideQuantity", provide[0], "PressBatchNo", "", "PressBatchNo", "1",
                    "settledFlag", "", "settledFlag", "0", "vsProvideOperateExplain", "", "vsProvideOperateExplain", "",
                    "providerType", "0", "vsProvideProviderCode", "34000000", "vsProvideProviderName", "Head Office",
                    "accepterType", "0", "vsProvideAccepterCode", "34010000", "vsProvideAccepterName", "Branch 34010000",
                    "vsPrintAmount", provide[1], "vsProvideOperatorCode", "3400U001",
                    "vsProvideOperateDate", "2024-03-05", "vsProvideInputDate", "2024-03-05", "InputTime", "2024-03-05"));
        }
        // the company provide leaves SettledFlag empty; a provide against a draw posts it as 0
        WebAppTestSupport.execute("update VsProvide set SettledFlag = '0'");
        String page = account("printbeforequery", "printerycode", "PR", "paidflag", "0");
        // The printer code filter "PR" matches PR01, leaving one unpaid batch at 150.0.
        assertTrue(page, page.contains("<p>1 rows</p>") && page.contains("<td>150.0</td>"));
        // Marking by visa code sets the batch paid; the paid query below then finds it, and
        // `VsStorage.PaidFlag` ends as 1.
        assertForward("success", account("printset", "visaCode", "N001"));
        assertTrue(account("accountPrintQuery", "printerycode", "", "paidflag", "1").contains("<p>1 rows</p>"));

        page = account("accountprovidebeforequery", "accepterCode", "34010000", "settledFlag", "0");
        // Amounts are quantity times the 0.5 unit price: 40 × 0.5 = 20.0 and 20 × 0.5 = 10.0.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("<td>20.0</td>") && page.contains("<td>10.0</td>"));
        String provideID = (String) WebAppTestSupport.rows("select ProvideID from VsProvide where Quantity = 40")
                .get(0).get("PROVIDEID");
        // Only the 40-receipt provide is settled; the final flag check shows 0 for 20 and 1 for
        // 40.
        assertForward("success", account("provideset", "provideid", provideID));
        assertTrue(account("accountprovidequery", "accepterCode", "", "settledFlag", "1").contains(provideID));

        page = account("accountsettlebeforequery", "accepterCode", "34010000", "PaidFlag", "0");
        // Two provides left two `VsAccount` rows for the branch. The one with `SettleAmount` 80
        // matches the second provide's `vsPrintAmount`.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("Branch 34010000"));
        String accountID = (String) WebAppTestSupport.rows("select AccountID from VsAccount where SettleAmount = 80")
                .get(0).get("ACCOUNTID");
        assertForward("success", account("settleset", "accountID", accountID));
        page = account("accountsettlequery", "accepterCode", "", "PaidFlag", "1");
        assertTrue(page, page.contains("<p>1 rows</p>") && page.contains(accountID));
        assertEquals("[{PAIDFLAG=1}]", WebAppTestSupport.rows("select PaidFlag from VsStorage").toString());
        assertEquals("[{SETTLEDFLAG=0}, {SETTLEDFLAG=1}]",
                WebAppTestSupport.rows("select SettledFlag from VsProvide order by Quantity").toString());
        // Settling sets the status to 1 and fills in the settle date on that one account only.
        assertEquals(1, count("select count(*) from VsAccount where SettleStatus = '1' and SettleDate is not null"));
    }

    /**
     * Visa name and kind come from the code's first letter: V gives "Motor form" and kind 0,
     * anything else "Receipt" and kind 1. Every call uses printer PR01, unit price 0.5 and the
     * head office as operator company.
     */
    private String storeIn(String editType, String visaCode, String batch, String quantity, String start, String end)
            throws Exception {
        return admin.post("/UIVsStorageSave.do", "EditType", editType, "vsStorageVisaCode", visaCode,
                "vsStorageVisaName", visaCode.startsWith("V") ? "Motor form" : "Receipt",
                "vsStorageVisaKind", visaCode.startsWith("V") ? "0" : "1", "vsStoragePressBatchNo", batch,
                "vsStorageStorageQuantity", quantity, "vsStorageStartSerialNo", start, "vsStorageEndSerialNo", end,
                "vsStoragePrinteryCode", "PR01", "vsStorageUnitPrice", "0.5", "vsStorageOperatorCode", "3400U001",
                "vsStorageComCode", "34000000", "vsStorageComName", "Head Office");
    }

    /** Approves batches of V001, ticked in a list of as many rows (checkboxSelect ends with the template). */
    private String approve(String... batches) throws Exception {
        // `count` is the number of rows, and each row is ticked by its own index. For example,
        // approve("1", "2") posts count 2, batches 1 and 2, and checkboxSelect values 0, 1, "".
        List<String> params = new ArrayList<String>(Arrays.asList("EditType", "approve", "count",
                String.valueOf(batches.length)));
        for (int i = 0; i < batches.length; i++) {
            params.addAll(Arrays.asList("visaCode", "V001", "pressBatchNo", batches[i], "checkboxSelect", "" + i));
        }
        params.addAll(Arrays.asList("checkboxSelect", ""));
        return admin.post("/UIVsStorageSave.do", params.toArray(new String[0]));
    }

    /** Posts the numbered draw form: after the template row, one row per (draw ID, quantity) pair. */
    private String saveDraws(Browser browser, String editType, String action, String... idsAndQuantities)
            throws Exception {
        // Every numbered draw here is for V001 except the V002 rows in the collect test, which
        // call `saveDrawsOf` directly.
        return saveDrawsOf(browser, "V001", editType, action, idsAndQuantities);
    }

    /**
     * Parameter order is EditType and Action, then the shared parties, then an all-empty template
     * row, then the real rows. An odd number of varargs would fail on the missing quantity.
     */
    private String saveDrawsOf(Browser browser, String visaCode, String editType, String action,
            String... idsAndQuantities) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList("EditType", editType, "Action", action));
        params.addAll(Arrays.asList(DRAW_PARTIES));
        params.addAll(Arrays.asList("vsDrawDrawID", "", "vsDrawVisaCode", "", "vsDrawVisaName", "",
                "vsDrawVisaKind", "", "vsDrawQuantity", "", "vsDrawOperateExplain", ""));
        // Steps by two, reading a draw ID at i and its quantity at i + 1. The visa name is "Motor
        // form" for V001 and "Cargo form" otherwise, and the kind is always 0.
        for (int i = 0; i < idsAndQuantities.length; i += 2) {
            params.addAll(Arrays.asList("vsDrawDrawID", idsAndQuantities[i], "vsDrawVisaCode", visaCode,
                    "vsDrawVisaName", visaCode.equals("V001") ? "Motor form" : "Cargo form", "vsDrawVisaKind", "0",
                    "vsDrawQuantity", idsAndQuantities[i + 1], "vsDrawOperateExplain", "row"));
        }
        return browser.post("/UIVsDrawInput.do", params.toArray(new String[0]));
    }

    private String saveNoMarkDraws(Browser browser, String editType, String id1, String id2, String q1, String q2)
            throws Exception {
        // Unlike `saveDrawsOf`, this form takes no Action field and fixes two rows after the
        // template, each with `operateStatus` 0 and visa N001.
        List<String> params = new ArrayList<String>(Arrays.asList(DRAW_PARTIES));
        params.addAll(Arrays.asList("EditType", editType, "vsDrawDrawID", "", "vsDrawDrawID", id1,
                "vsDrawDrawID", id2, "vsDrawVisaCode", "", "vsDrawVisaCode", "N001", "vsDrawVisaCode", "N001",
                "vsDrawVisaName", "", "vsDrawVisaName", "Receipt", "vsDrawVisaName", "Receipt", "vsDrawQuantity", "",
                "vsDrawQuantity", q1, "vsDrawQuantity", q2, "operateStatus", "", "operateStatus", "0",
                "operateStatus", "0", "vsDrawOperateExplain", "", "vsDrawOperateExplain", "first",
                "vsDrawOperateExplain", "second"));
        return browser.post("/UINoMarkDrawInput.do", params.toArray(new String[0]));
    }

    /** Stock-in of V001 0000000001-0000000100, a quota for 3401U001, and the serials handed to that user. */
    private void provideHundredToBranchUser() throws Exception {
        // Stock-in and approval create 100 unused serials under head office with status 01.
        assertForward("success", storeIn("input", "V001", "1", "100", "0000000001", "0000000100"));
        assertForward("success", approve("1"));
        // A quota of 500 for the branch user, held as user type 1.
        assertForward("success", admin.post("/UIVsLimit.do", "UIAction", "inputSave", "vsLimitVisaCode", "V001",
                "userType", "1", "vsLimitUserCode", "3401U001", "vsLimitProvidelimit", "500"));
        // Direct SQL hands all 100 serials to the branch user with status 02 and records 100 as
        // provided, without running a provide action; the cancellation tests start from this
        // state.
        WebAppTestSupport.execute("update VsUnUsedMark set UserType = '1', UserCode = '3401U001', VisaStatus = '02'");
        WebAppTestSupport.execute("update VsLimit set ProvidedCount = 100");
    }

    private String cancel(String start, String end, String quantity) throws Exception {
        // Every cancellation is for V001, posted by head office, for serials held by the branch
        // user.
        return admin.post("/UICancelSave.do", "vsCancelVisaCode", "V001", "vsCancelVisaName", "Motor form",
                "vsCancelStartSerialNo", start, "vsCancelEndSerialNo", end, "vsCancelQuantity", quantity,
                "cancelerType", "0", "vsCancelCancelerCode", "34000000", "vsCancelCancelerName", "Head Office",
                "accepterType", "1", "vsCancelAccepterCode", "3401U001", "vsCancelAccepterName", "Branch User",
                "vsCancelSubmitDate", "2024-03-15", "vsCancelCancelExplain", "returned");
    }

    /**
     * Prepends `UIAction` to the given name/value pairs. Actions ending in "set" must forward
     * "success"; query actions must forward their own name. The page is returned for further
     * checks.
     */
    private String account(String action, String... params) throws Exception {
        List<String> all = new ArrayList<String>(Arrays.asList("UIAction", action));
        all.addAll(Arrays.asList(params));
        String page = admin.post("/UIVsAccount.do", all.toArray(new String[0]));
        assertForward(action.endsWith("set") ? "success" : action, page);
        return page;
    }

    private static String drawID(String condition) throws Exception {
        // The condition is pasted into the SQL as given, and only the first matching row is read.
        // Callers use conditions that pick a single draw, such as a unique quantity.
        return (String) WebAppTestSupport.rows("select DrawID from VsDraw where " + condition).get(0).get("DRAWID");
    }

    private static int count(String sql) throws Exception {
        // Reads the first column of the first row as a number, so it serves both `count(*)` and a
        // single numeric column.
        return ((Number) WebAppTestSupport.rows(sql).get(0).values().iterator().next()).intValue();
    }

    private static void assertForward(String forward, String page) {
        // The returned page shows the forward name in bold; on failure, the whole page becomes the
        // assertion message.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>"));
    }

    private static void assertError(String message, String page) {
        // Matches the exact message inside an error paragraph, so any change in wording or markup
        // fails the test.
        assertTrue(page, page.contains("<p class=\"error\">" + message + "</p>"));
    }
}

/*
 * Drives the visa webapp through a Browser session and seeds the rows each screen needs with
 * direct SQL. It then checks both the rendered page (forward name, row count, table cells, error
 * paragraph) and the table rows the action left behind. @Before runs before each test, so every
 * test starts from a reset database and a fresh logged-on session. Static helpers read and seed
 * tables. Instance helpers post grid forms in which each multi-valued field carries a blank first
 * value followed by one value per row.
 */
package com.sylarix.visa.job;

import static com.sylarix.visa.WebAppTestSupport.execute;
import static com.sylarix.visa.WebAppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Dossier numbers, recycle of numbered and unnumbered visas, unnumbered
 * write-off and annul, archive to history, the visa lifecycle and the serial picker, run through
 * the webapp as the administrator 3400U001 of company 34000000. Serials and quantities are arranged
 * with SQL; the screens that make them are verified elsewhere.
 */
public class RecycleAndArchiveJobsTest {
    /**
     * One session per test, rebuilt in setUp. Every page request in a test goes through it, so
     * server-side query conditions carry over between those requests.
     */
    private Browser browser;

    @Before
    public void setUp() throws Exception {
        // The exact counts asserted later, such as zero rows in VsRecycle, depend on starting each
        // test from this reset state and not from rows an earlier test left.
        WebAppTestSupport.resetDatabase();
        browser = new Browser();
        // A failed log-on stops the test here, so it cannot surface later as a misleading page.
        assertForward(browser.logOn("3400U001", "34000000"), "success");
    }

    @Test
    public void filesRangesUnderDossierNumbersAndFindsThem() throws Exception {
        // Two adjacent runs in different statuses: 1..20 in 04 and 21..30 in 03. The dossier
        // picker lists each run as its own row, end serial first.
        marks("VsMark", "V001", 1, 20, "04", "3400U001", "34000000");
        marks("VsMark", "V001", 21, 30, "03", "3400U001", "34000000");
        String page = browser.get("/UIDossierBeforeInput.do", "EditType", "input");
        assertForward(page, "input");
        assertTrue(page, page.contains("<th>userCode</th><td>34000000</td>"));
        page = browser.get("/UIVsMarkStatusSerialNoQuery.do", "Action", "dossier", "VisaCode", "V001", "VisaStatus", "04-03");
        assertTrue(page, page.contains(range("0000000030", "0000000021", "03")) && page.contains(range("0000000020", "0000000001", "04")));

        // Files 1..10 (10 serials) and 21..30 (10 serials). Each posted quantity is typed to match
        // its range size.
        assertForward(saveDossiers("0000000001", "0000000010", "10", "04", "0000000021", "0000000030", "10", "03"), "success");
        assertEquals(2, count("select count(*) from VsDossier where UserCode = '34000000' and OperatorCode = '3400U001'"));
        assertEquals(20, count("select count(*) from VsMark where Flag = '1'"));
        // The run 11..20 sits between the two filed ranges and must keep its flag unset.
        assertEquals(0, count("select count(*) from VsMark where Flag = '1' and VisaSerialNo between '0000000011' and '0000000020'"));
        page = browser.get("/UIVsMarkStatusSerialNoQuery.do", "Action", "dossier", "VisaCode", "V001", "VisaStatus", "04-03");
        // Filed serials drop out of the picker, so only the unfiled part of the 04 run, 11..20, is
        // left as one row.
        assertTrue(page, page.contains("1 rows") && page.contains(range("0000000020", "0000000011", "04")));

        // The query range 5..15 overlaps the dossier 1..10 but not 21..30. It is therefore
        // expected to return one row whose end serial is 10.
        page = browser.get("/UIDossierQuery.do", "Type", "input", "VisaCode", "V001", "StartSerialNo", "0000000005",
                "EndSerialNo", "0000000015");
        assertForward(page, "success");
        assertTrue(page, page.contains("1 rows") && page.contains("<td>0000000010</td>"));
        // DossierNo is generated on save, so it is read back by its start serial. The map key is
        // the column name in upper case, as the database reports it.
        String dossierNo = (String) rows("select DossierNo from VsDossier where StartSerialNo = '0000000021'").get(0).get("DOSSIERNO");
        page = browser.get("/UIDossierBeforeInput.do", "EditType", "show", "DossierNo", dossierNo);
        assertForward(page, "show");
        assertTrue(page, page.contains("<th>startSerialNo</th><td>0000000021</td>"));
    }

    @Test
    public void dossierRefusesWrongStatusMissingSerialsAndFiledRanges() throws Exception {
        // Each refused post pairs a valid first row (11..15 in 04) with a faulty second row: a
        // status mismatch, serials 31..35 that were never seeded, or an overlap with the filed
        // 1..5.
        marks("VsMark", "V001", 1, 20, "04", "3400U001", "34000000");
        marks("VsMark", "V001", 21, 30, "03", "3400U001", "34000000");
        // Both the flag and the G1 row are set, so 1..5 look like a range already saved through
        // the screen.
        execute("update VsMark set Flag = '1' where VisaSerialNo <= '0000000005'");
        execute("insert into VsDossier (DossierNo, UserType, UserCode, VisaCode, StartSerialNo, EndSerialNo, Quantity, Remark)"
                + " values ('G1', '0', '34000000', 'V001', '0000000001', '0000000005', 5, '04')");
        // 21..25 are seeded in 03 but posted as 04.
        assertError(saveDossiers("0000000011", "0000000015", "5", "04", "0000000021", "0000000025", "5", "04"),
                "第2条记录的单证流水号区间中可能有不能归档的单证，请检查单证状态！");
        assertError(saveDossiers("0000000011", "0000000015", "5", "04", "0000000026", "0000000035", "10", "03"),
                "第2条记录的单证流水号区间中可能有不存在的单证！");
        assertError(saveDossiers("0000000011", "0000000015", "5", "04", "0000000004", "0000000008", "5", "04"),
                "第2条记录的单证流水号区间中有已归档的单证, 不能重复登记!");
        // The valid first rows must not have been saved either, so each refused post commits
        // nothing.
        assertEquals(1, count("select count(*) from VsDossier"));
        assertEquals(5, count("select count(*) from VsMark where Flag = '1'"));
    }

    @Test
    public void registersTheRecycleOfProvidedAndUsableSerials() throws Exception {
        // 61..80 are free serials in 02 and 41..50 are in 03 in VsMark. Only 61..70 and 41..50 are
        // posted.
        marks("VsUnUsedMark", "V001", 61, 80, "02", "3400U001", "34000000");
        marks("VsMark", "V001", 41, 50, "03", "3400U001", "34000000");
        String page = browser.get("/UIRecycleRegistInputIni.do");
        assertForward(page, "success");
        assertTrue(page, page.contains("<th>submitType</th><td>0</td>") && page.contains("submitDate"));
        assertForward(registerRecycle("1", "3400U001", "34000000", "02", "0000000061", "0000000070", "03", "0000000041", "0000000050"),
                "success");
        // One recycle row per posted range, each with quantity 10, in 07 and addressed to the
        // company.
        assertEquals(2, count("select count(*) from VsRecycle where VisaStatus = '07' and SubmitComCode = '34000000'"
                + " and ConfirmCode = '34000000' and OperatorSubmitCode = '3400U001' and Quantity = 10"));
        // 20 rows = 61..70 moved to 07, plus 41..50 moved out of VsMark (line below) into
        // VsUnUsedMark in 07. Serials 71..80 stay in 02.
        assertEquals(20, count("select count(*) from VsUnUsedMark where VisaStatus = '07' and UserCode = '3400U001'"));
        assertEquals(0, count("select count(*) from VsMark"));
    }

    @Test
    public void recycleRegistrationRefusesAnotherHoldersOrWrongStatusSerialsAndNoSuperior() throws Exception {
        marks("VsUnUsedMark", "V001", 61, 80, "02", "3400U001", "34000000");
        // 101..105 are held by another company, not by the submitter.
        marks("VsUnUsedMark", "V001", 101, 110, "02", "34010000", "34010000");
        // 141..150 are in 01 while every post names 02.
        marks("VsUnUsedMark", "V001", 141, 150, "01", "34000000", "34000000");
        // The holder failure and the status failure share this one message, so the text alone does
        // not show which check refused.
        String refused = "单证校验不通过，请查实流水号的状态及使用人";
        assertError(registerRecycle("1", "3400U001", "34000000", "02", "0000000061", "0000000065", "02", "0000000101", "0000000105"), refused);
        assertError(registerRecycle("1", "3400U001", "34000000", "02", "0000000061", "0000000065", "02", "0000000141", "0000000145"), refused);
        // Company 34000000 submits to 34010000. The expected message is the superior-relation one,
        // even though 141..150 would also fail on status.
        assertError(registerRecycle("0", "34000000", "34010000", "02", "0000000141", "0000000145", "02", "0000000146", "0000000150"),
                "上下级关系校验不通过，请请查实");
        // The valid first range 61..65 is not registered or moved to 07 either.
        assertEquals(0, count("select count(*) from VsRecycle"));
        assertEquals(0, count("select count(*) from VsUnUsedMark where VisaStatus = '07'"));
    }

    @Test
    public void confirmsOneRecycleAndDeletesAnother() throws Exception {
        // Both recycles draw on the same ten serials already in 07: R1 holds 61..65 and R2 holds
        // 66..70.
        marks("VsUnUsedMark", "V001", 61, 70, "07", "3400U001", "34000000");
        recycle("R1", "0000000061", "0000000065", 5);
        recycle("R2", "0000000066", "0000000070", 5);
        // a query for R1, then its first page: still R1 alone
        browser.get("/UIRecycleQuery.do", "EditType", "show", "Type", "input", "RecycleID", "R1", "SubmitType", "2");
        // This request sends no filter, so the single row shows the R1 condition from the previous
        // request is kept for this session.
        String page = browser.get("/UIRecycleQuery.do", "EditType", "show", "Type", "list", "pageNo", "1");
        assertTrue(page, page.contains("1 rows") && !page.contains("<td>R2</td>"));
        page = browser.get("/UIRecycleQuery.do", "EditType", "confirm", "Type", "input");
        assertForward(page, "confirm");
        // The confirm list ignores that filter and shows both unconfirmed recycles.
        assertTrue(page, page.contains("2 rows") && page.contains("<td>R1</td>") && page.contains("<td>R2</td>"));
        page = browser.get("/UIRecycleInputIni.do", "EditType", "confirm", "recycleID", "R1");
        assertForward(page, "confirm");
        assertTrue(page, page.contains("<th>startSerialNo</th><td>0000000061</td>"));
        // The blank RecycleID comes first, in the same shape as the grids elsewhere; R1 is the
        // checked id.
        assertForward(browser.post("/UIRecycleSave.do", "EditType", "confirm", "RecycleID", "", "RecycleID", "R1"), "success");
        // Confirming hands 61..65 to the company as a type 0 holder in 08 and raises RecycleTimes
        // from the seeded 0 to 1.
        assertEquals(5, count("select count(*) from VsUnUsedMark where VisaStatus = '08' and UserType = '0' and UserCode = '34000000'"
                + " and ComCode = '34000000' and RecycleTimes = 1 and VisaSerialNo <= '0000000065'"));
        assertEquals(1, count("select count(*) from VsRecycle where RecycleID = 'R1' and VisaStatus = '08' and OperatorConCode = '3400U001'"));

        assertForward(browser.get("/UIRecycleQuery.do", "EditType", "delete", "Type", "input"), "delete");
        assertForward(browser.post("/UIRecycleSave.do", "EditType", "delete", "RecycleID", "", "RecycleID", "R2"), "success");
        assertEquals(0, count("select count(*) from VsRecycle where RecycleID = 'R2'"));
        // Deleting R2 puts its five serials 66..70 back in 02 under the submitter. 61..65 are
        // already in 08, so exactly five match.
        assertEquals(5, count("select count(*) from VsUnUsedMark where VisaStatus = '02' and UserCode = '3400U001'"));
        page = browser.get("/UIRecycleQuery.do", "EditType", "confirm", "Type", "input");
        // R1 is now in 08 and R2 is gone, so nothing is left to confirm.
        assertTrue(page, page.contains("0 rows"));
    }

    @Test
    public void registersDeletesAndConfirmsUnnumberedRecycles() throws Exception {
        noMarks("3400U001", "02", 30);
        assertForward(browser.get("/UIVsNoMarkRecycleRegist.do", "UIAction", "input"), "input");
        // Posts 5 and 3 in status 02. Of the 30 held, 8 move to 07 and 22 remain.
        assertForward(registerNoMarkRecycle("1", "3400U001", "34000000", "5", "3"), "success");
        assertEquals(22, quantity("3400U001", "02"));
        assertEquals(8, quantity("3400U001", "07"));
        String page = browser.get("/UIVsNoMarkRecycleRegist.do", "UIAction", "deletequery");
        assertForward(page, "deletequery");
        assertTrue(page, page.contains("2 rows"));
        // RecycleIDs are generated, so the five-unit registration is found by its quantity.
        String five = (String) rows("select RecycleID from VsRecycle where Quantity = 5").get(0).get("RECYCLEID");
        assertForward(browser.post("/UIVsNoMarkRecycleRegist.do", "UIAction", "delete", "recycleID", "", "recycleID", five), "success");
        // The deleted 5 return to 02: 22 + 5 = 27, leaving 3 in 07.
        assertEquals(27, quantity("3400U001", "02"));
        assertEquals(3, quantity("3400U001", "07"));

        page = browser.get("/UIVsNoMarkRecycleConfirm.do", "UIAction", "query");
        assertForward(page, "query");
        assertTrue(page, page.contains("1 rows"));
        // Only the three-unit recycle remains after the delete, so the first row is it.
        String three = (String) rows("select RecycleID from VsRecycle").get(0).get("RECYCLEID");
        assertForward(browser.post("/UIVsNoMarkRecycleConfirm.do", "UIAction", "makeSure", "recycleID", "", "recycleID", three), "success");
        // The 3 confirmed units now stand under the company in 08.
        assertEquals(3, quantity("34000000", "08"));
        assertEquals(0, count("select count(*) from VsNoMark where VisaStatus = '07'"));
        assertEquals(1, count("select count(*) from VsRecycle where VisaStatus = '08' and OperatorConCode = '3400U001'"));
        // The refusal embeds the recycle id between quotes and spaces.
        assertError(browser.post("/UIVsNoMarkRecycleConfirm.do", "UIAction", "makeSure", "recycleID", "", "recycleID", three),
                "' " + three + " '记录已经被回收确认过了");
        // A repeated confirm must not add another 3.
        assertEquals(3, quantity("34000000", "08"));

        // deleting recycles that hold the whole submitted quantity leaves no 07 row behind
        assertForward(registerNoMarkRecycle("1", "3400U001", "34000000", "2", "2"), "success");
        // After the confirmation only the two new 2-unit registrations are in 07. The confirmed
        // recycle is in 08 and is not picked up here.
        for (Map<String, Object> row : rows("select RecycleID from VsRecycle where VisaStatus = '07'")) {
            assertForward(browser.post("/UIVsNoMarkRecycleRegist.do", "UIAction", "delete", "recycleID", "", "recycleID",
                    (String) row.get("RECYCLEID")), "success");
        }
        // 27 − 2 − 2 + 2 + 2 = 27: each delete returns its full quantity.
        assertEquals(27, quantity("3400U001", "02"));
        assertEquals(0, count("select count(*) from VsNoMark where VisaStatus = '07'"));
    }

    @Test
    public void unnumberedRecycleRefusesMoreThanHeldAndNoSuperior() throws Exception {
        noMarks("3400U001", "02", 30);
        // The company holds 50 in 01, so the 5 and 3 asked in the second post lie within its
        // holding.
        noMarks("34000000", "01", 50);
        // The second row asks 31 of the 30 held.
        assertError(registerNoMarkRecycle("1", "3400U001", "34000000", "5", "31"), "第　2 条记录的数量大于可提交的数量请仔细检查！！");
        // Posted through noMarkRecycleForm directly so the status can be 01 instead of the fixed
        // 02.
        assertError(browser.post("/UIVsNoMarkRecycleRegist.do", noMarkRecycleForm("0", "34000000", "34010000", "01", "5", "3")),
                "确认人应该为提交人的上级，请仔细检查！！");
        assertEquals(0, count("select count(*) from VsRecycle"));
        // Neither refusal moves any quantity.
        assertEquals(30, quantity("3400U001", "02"));
        assertEquals(50, quantity("34000000", "01"));
    }

    @Test
    public void writesOffAndAnnulsUnnumberedVisasWithinTheHeldQuantity() throws Exception {
        noMarks("3400U001", "02", 30);
        assertForward(browser.get("/UIVsNoMarkWriteOff.do", "UIAction", "input"), "input");
        // Writes off 5 and 3: 30 − 8 = 22 remain in 02 and 8 stand in 11, with one VsExhaust row
        // per form row.
        assertForward(exhaust("/UIVsNoMarkWriteOff.do", "5", "3"), "success");
        assertEquals(22, quantity("3400U001", "02"));
        assertEquals(8, quantity("3400U001", "11"));
        assertEquals(2, count("select count(*) from VsExhaust where OperateStatus = '10' and VisaCode = 'N001' and UserCode = '3400U001'"));

        assertForward(browser.get("/UIVsNoMarkAnnul.do", "UIAction", "input"), "input");
        // Annuls 2 and 1 from the 22: 19 remain in 02 and 3 go to 06, while the written-off 8 stay
        // in 11.
        assertForward(exhaust("/UIVsNoMarkAnnul.do", "2", "1"), "success");
        assertEquals(19, quantity("3400U001", "02"));
        assertEquals(3, quantity("3400U001", "06"));
        assertEquals(8, quantity("3400U001", "11"));
        assertEquals(2, count("select count(*) from VsExhaust where OperateStatus = '08'"));

        String refused = "第 2条记录的数量不满足要求，此人这类单证没有这么多的数量可以操作请仔细检查!!";
        // The second row alone asks 20 of the 19 left in 02.
        assertError(exhaust("/UIVsNoMarkWriteOff.do", "5", "20"), refused);
        assertError(exhaust("/UIVsNoMarkAnnul.do", "5", "20"), refused);
        assertEquals(19, quantity("3400U001", "02"));
        // Only the four exhaust rows from the two accepted posts exist, so the refused posts wrote
        // none.
        assertEquals(4, count("select count(*) from VsExhaust"));
    }

    @Test
    public void archivesClosedRangesToHistory() throws Exception {
        // Three runs: 1..10 in 04, 11..15 in 06 and 16..20 in 03.
        marks("VsMark", "V001", 1, 10, "04", "3400U001", "34000000");
        marks("VsMark", "V001", 11, 15, "06", "3400U001", "34000000");
        marks("VsMark", "V001", 16, 20, "03", "3400U001", "34000000");
        assertForward(browser.get("/UIVsDataTrans.do"), "input");
        // With condition 00 the list holds the 04 and 06 runs, two rows, but not the 03 run
        // 16..20. The page shows a label in place of the status code.
        String page = browser.get("/UIVsDataTrans.do", "UIAction", "conditions", "VisaStatus", "00", "VisaCode", "V001",
                "VisaSerialNo", "", "UseDate", "");
        assertForward(page, "conditions");
        assertTrue(page, page.contains("2 rows") && page.contains(range("0000000010", "0000000001", "已使用"))
                && page.contains(range("0000000015", "0000000011", "作废")));
        // A single serial, 12, is looked up inside the 06 run.
        page = browser.get("/UIVsDataTrans.do", "UIAction", "query", "VisaCode", "V001", "VisaSerialNo", "0000000012");
        assertForward(page, "query");
        assertTrue(page, page.contains("<th>visaStatus</th><td>作废</td>"));

        // Moves 10 + 5 = 15 serials to VsMarkHis, leaving only the five in 03 in VsMark.
        assertForward(archive("0000000001", "0000000010", "0000000011", "0000000015"), "success");
        assertEquals(15, count("select count(*) from VsMarkHis where VisaCode = 'V001' and UserCode = '3400U001'"));
        assertEquals(5, count("select count(*) from VsMark where VisaStatus = '03'"));
        assertEquals(5, count("select count(*) from VsMark"));
        // 16..20 are the 03 run left out of the list, and 9..10 are already in history. The
        // unchanged counts below show that neither row moved.
        assertError(archive("0000000016", "0000000020", "0000000009", "0000000010"), "转储没有全部完成！");
        assertEquals(5, count("select count(*) from VsMark"));
        assertEquals(15, count("select count(*) from VsMarkHis"));
    }

    @Test
    public void archivesEveryRowOfCancelledVisaTypes() throws Exception {
        // Links three visa codes to the company. Only the archived types should lose their link.
        execute("insert into VsCodeCompany (VisaCode, ComCode) values ('V009', '34000000'), ('V007', '34000000'), ('V001', '34000000')");
        marks("VsMark", "V009", 1, 5, "04", "3400U001", "34000000");
        marks("VsUnUsedMark", "V009", 6, 20, "01", "34000000", "34000000");
        marks("VsMark", "V007", 1, 3, "04", "3400U001", "34000000");
        marks("VsMark", "V001", 1, 3, "04", "3400U001", "34000000");
        assertForward(browser.get("/UIVsWriteOffDataTrans.do", "UIAction", "datatrans", "visaCode", "V009"), "success");
        // 20 = 5 numbered rows in VsMark + 15 in VsUnUsedMark, each stamped with the remark.
        assertEquals(20, count("select count(*) from VsMarkHis where VisaCode = 'V009' and Remark = '版本注销转储'"));
        // A type with numbered rows only took no forward and left a blank page.
        assertForward(browser.get("/UIVsWriteOffDataTrans.do", "UIAction", "datatrans", "visaCode", "V007"), "success");
        // V007 has numbered rows only, all three of which move.
        assertEquals(3, count("select count(*) from VsMarkHis where VisaCode = 'V007'"));
        // Apart from V001, no code keeps rows in VsMark, and VsUnUsedMark ends empty. The V001
        // rows were never archived.
        assertEquals(0, count("select count(*) from VsMark where VisaCode <> 'V001'") + count("select count(*) from VsUnUsedMark"));
        // Only the V001 link survives.
        assertEquals(1, count("select count(*) from VsCodeCompany"));
    }

    @Test
    public void showsTheStatusChangesOfReversedUsage() throws Exception {
        marks("VsMark", "V001", 1, 3, "04", "3400U001", "34000000");
        // These row fields carry two values each and no leading blank, unlike the grids posted by
        // the helpers below.
        assertForward(browser.post("/UIReUsedInput.do", "vsCodeVisaKind", "0", "vsUnUsedMarkUseDate", "2024-03-12",
                "InputTime", "2024-03-12", "OperatorCode", "3400U001", "vsExhaustOperateExplain", "undo",
                "visaCode", "V001", "visaCode", "V001", "visaName", "Motor form", "visaName", "Motor form",
                "visaSerialno", "0000000001", "visaSerialno", "0000000002", "userType", "1", "userType", "1",
                "userCode", "3400U001", "userCode", "3400U001", "userName", "Admin", "userName", "Admin"), "success");
        // One lifecycle row for each of serials 1 and 2, from 04 to 03. Serial 3 was not posted.
        assertEquals(2, count("select count(*) from VisaLifecycle where StatusOld = '04' and StatusNew = '03'"));
        // The range 2..10 excludes serial 1, and serial 3 has no change, so one row for serial 2
        // is expected.
        String page = browser.get("/UIFileCycleQueryInput.do", "EditType", "Query", "vsMarkVisaCode", "V001", "pressBatch", "B1",
                "StartDate", "2024-01-01", "EndDate", "2099-12-31", "vsVisaSerialStartNo", "0000000002",
                "vsVisaSerialEndNo", "0000000010", "vsVisaStates", "03");
        assertForward(page, "Query");
        assertTrue(page, page.contains("MarkListForm") && page.contains("1 rows") && page.contains("<td>0000000002</td>"));
        // Serial 3 still holds 04 in VsMark, yet no row matches 04.
        page = browser.get("/UIFileCycleQueryInput.do", "EditType", "Query", "vsMarkVisaCode", "V001", "vsVisaStates", "04");
        assertTrue(page, page.contains("0 rows"));
    }

    @Test
    public void picksMyRangesPerStatusAndTable() throws Exception {
        marks("VsUnUsedMark", "V001", 1, 10, "02", "3400U001", "34000000");
        // Serial 11 is never seeded, so the user's 02 serials form two runs: 1..10 and 12..15.
        marks("VsUnUsedMark", "V001", 12, 15, "02", "3400U001", "34000000");
        // 16..20 are in 02 too, but held by another company.
        marks("VsUnUsedMark", "V001", 16, 20, "02", "34010000", "34010000");
        marks("VsMark", "V001", 21, 25, "03", "3400U001", "34000000");
        marks("VsMark", "V001", 26, 30, "04", "3400U001", "34000000");
        String page = browser.get("/UIVsMarkStatusSerialNoQuery.do", "Action", "use", "VisaCode", "V001", "VisaStatus", "02");
        assertForward(page, "list");
        assertTrue(page, page.contains("2 rows") && page.contains(range("0000000010", "0000000001", "02"))
                && page.contains(range("0000000015", "0000000012", "02")));
        page = browser.get("/UIVsMarkStatusSerialNoQuery.do", "Action", "nouse", "VisaCode", "V001", "VisaStatus", "03-04");
        assertTrue(page, page.contains("2 rows") && page.contains(range("0000000025", "0000000021", "03"))
                && page.contains(range("0000000030", "0000000026", "04")));
        page = browser.get("/UIVsMarkStatusSerialNoQuery.do", "Action", "callback", "VisaCode", "V001", "VisaStatus", "02-03");
        // Three rows match the user's two 02 runs plus the 03 run 21..25. The 04 run and the other
        // holder's 16..20 are left out.
        assertTrue(page, page.contains("3 rows"));
        // With UserCode given, the picker lists that holder's run 16..20 instead of the logged-on
        // user's.
        page = browser.get("/UIVsMarkStatusSerialNoQuery.do", "Action", "provide", "VisaCode", "V001", "VisaStatus", "02",
                "UserCode", "34010000");
        assertTrue(page, page.contains("1 rows") && page.contains(range("0000000020", "0000000016", "02")));
    }

    private static void assertForward(String page, String forward) {
        // The page prints the chosen forward in bold. The whole page is the failure message, so a
        // failed assertion shows what was rendered.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>"));
    }

    private static void assertError(String page, String message) {
        // Matches from the start of the error paragraph, so the expected message must be a prefix
        // of the paragraph's text.
        assertTrue(page, page.contains("<p class=\"error\">" + message));
    }

    /**
     * The end serial comes before the start, and the visa code is fixed to V001. For example,
     * range("0000000020", "0000000011", "04") matches the row for 11..20 in 04.
     */
    private static String range(String end, String start, String status) {
        return "<td>" + end + "</td><td>" + start + "</td><td>V001</td><td>" + status + "</td>";
    }

    private static int count(String sql) throws Exception {
        // Reads the first column of the first row through Number, so it serves both count(*) and
        // the coalesced sum in quantity whatever numeric type the driver returns.
        return ((Number) rows(sql).get(0).values().iterator().next()).intValue();
    }

    private static int quantity(String userCode, String status) throws Exception {
        // coalesce turns "no row in that status" into 0 instead of null, so quantity("34000000",
        // "08") reads 0 before any confirmation.
        return count("select coalesce(sum(Quantity), 0) from VsNoMark where VisaCode = 'N001' and UserCode = '" + userCode
                + "' and VisaStatus = '" + status + "'");
    }

    /** Serials from..to of one visa code in one status, held by a user (type 1) or a company (type 0). */
    private static void marks(String table, String visaCode, int from, int to, String status, String userCode, String comCode)
            throws Exception {
        // system_range yields one row per integer from..to, and lpad widens each to ten digits,
        // e.g. 61 becomes 0000000061. Codes containing U get user type 1, others 0. RecycleTimes
        // starts at 0, so one confirmed recycle shows as 1.
        execute("insert into " + table + " (VisaSerialNo, VisaCode, VisaName, PressBatchNo, VisaStatus, UserType, UserCode,"
                + " UserName, ComCode, VisaAmount, ProvideTimes, RecycleTimes, UseDate) select lpad(x, 10, '0'), '" + visaCode
                + "', 'Motor form', 'B1', '" + status + "', '" + (userCode.contains("U") ? "1" : "0") + "', '" + userCode
                + "', 'Holder', '" + comCode + "', 0, 1, 0, date '2024-03-05' from system_range(" + from + ", " + to + ")");
    }

    private static void noMarks(String userCode, String status, int quantity) throws Exception {
        // A single N001 row carries the whole quantity. The user type is chosen the same way as in
        // marks.
        execute("insert into VsNoMark (VisaCode, PressBatchNo, UserType, UserCode, VisaStatus, VisaName, UserName, UseDate, Quantity)"
                + " values ('N001', 'NB1', '" + (userCode.contains("U") ? "1" : "0") + "', '" + userCode + "', '" + status
                + "', 'Receipt', 'Holder', date '2024-03-05', " + quantity + ")");
    }

    /** A numbered recycle of 3400U001 to 34000000, registered and not yet confirmed. */
    private static void recycle(String id, String start, String end, int quantity) throws Exception {
        // Status 07, with the user as type 1 submitter and the company as type 0 confirmer. These
        // are the same fields the registration test checks after a real post.
        execute("insert into VsRecycle (RecycleID, VisaCode, VisaName, VisaKind, VisaStatus, StartSerialNo, EndSerialNo, Quantity,"
                + " SubmitType, SubmitCode, SubmitComCode, ConfirmType, ConfirmCode, OperatorSubmitCode, SubmitDate, InputDate, InputTime)"
                + " values ('" + id + "', 'V001', 'Motor form', '0', '07', '" + start + "', '" + end + "', "
                + quantity + ", '1', '3400U001', '34000000', '0', '34000000', '3400U001', date '2024-03-20', date '2024-03-20', date '2024-03-20')");
    }

    private String saveDossiers(String start1, String end1, String quantity1, String status1, String start2, String end2,
            String quantity2, String status2) throws Exception {
        // Each field posts a blank value and then one value per dossier. The status goes in
        // Remark, as the seeded G1 row's Remark of 04 does in the refusal test.
        return browser.post("/UIDossierSave.do", "vsDossierUserCode", "34000000", "vsDossierUserName", "Head Office",
                "vsDossierVisaCode", "", "vsDossierVisaCode", "V001", "vsDossierVisaCode", "V001",
                "vsDossierVisaName", "", "vsDossierVisaName", "Motor form", "vsDossierVisaName", "Motor form",
                "vsDossierStartSerialNo", "", "vsDossierStartSerialNo", start1, "vsDossierStartSerialNo", start2,
                "vsDossierEndSerialNo", "", "vsDossierEndSerialNo", end1, "vsDossierEndSerialNo", end2,
                "vsDossierQuantity", "", "vsDossierQuantity", quantity1, "vsDossierQuantity", quantity2,
                "vsDossierRemark", "", "vsDossierRemark", status1, "vsDossierRemark", status2);
    }

    /** Two rows of V001; each quantity is the size of its range. */
    private String registerRecycle(String submitType, String submitCode, String confirmCode, String status1, String start1,
            String end1, String status2, String start2, String end2) throws Exception {
        // Serials are parsed as numbers, so the leading zeros drop: 70 − 61 + 1 = 10 for 61..70.
        String quantity1 = Long.toString(Long.parseLong(end1) - Long.parseLong(start1) + 1);
        String quantity2 = Long.toString(Long.parseLong(end2) - Long.parseLong(start2) + 1);
        return browser.post("/UIRecycleRegistSave.do", "submitType", submitType, "vsRecycleSubmitCode", submitCode,
                "vsRecycleSubmitName", "Submitter", "confirmType", "0", "vsRecycleConfirmCode", confirmCode,
                "vsRecycleConfirmName", "Head Office", "vsRecycleSubmitDate", "2024-03-20",
                "vsRecycleVisaCode", "", "vsRecycleVisaCode", "V001", "vsRecycleVisaCode", "V001",
                "vsRecycleVisaName", "", "vsRecycleVisaName", "Motor form", "vsRecycleVisaName", "Motor form",
                "vsRecycleVisaKind", "", "vsRecycleVisaKind", "0", "vsRecycleVisaKind", "0",
                "vsRecycleRecycleExplain", "", "vsRecycleRecycleExplain", "back", "vsRecycleRecycleExplain", "back",
                "vsRecycleVisaStatus", "", "vsRecycleVisaStatus", status1, "vsRecycleVisaStatus", status2,
                "vsRecycleStartSerialNo", "", "vsRecycleStartSerialNo", start1, "vsRecycleStartSerialNo", start2,
                "vsRecycleEndSerialNo", "", "vsRecycleEndSerialNo", end1, "vsRecycleEndSerialNo", end2,
                "vsRecycleQuantity", "", "vsRecycleQuantity", quantity1, "vsRecycleQuantity", quantity2);
    }

    private String registerNoMarkRecycle(String submitType, String submitCode, String confirmCode, String quantity1,
            String quantity2) throws Exception {
        // Both rows are fixed to status 02. Use noMarkRecycleForm directly for any other status.
        return browser.post("/UIVsNoMarkRecycleRegist.do", noMarkRecycleForm(submitType, submitCode, confirmCode, "02", quantity1,
                quantity2));
    }

    private static String[] noMarkRecycleForm(String submitType, String submitCode, String confirmCode, String status,
            String quantity1, String quantity2) {
        // Returned as an array so a test can post it with a status other than 02, and VisaKind 1
        // marks the unnumbered kind used with N001, whereas numbered V001 rows post 0.
        return new String[] {"UIAction", "inputSave", "submitType", submitType, "vsRecycleSubmitCode", submitCode,
                "vsRecycleSubmitName", "Submitter", "confirmType", "0", "vsRecycleConfirmCode", confirmCode,
                "vsRecycleConfirmName", "Confirmer", "vsRecycleSubmitDate", "2024-03-20", "vsRecycleVisaKind", "1",
                "vsRecycleVisaCode", "", "vsRecycleVisaCode", "N001", "vsRecycleVisaCode", "N001",
                "vsRecycleVisaName", "", "vsRecycleVisaName", "Receipt", "vsRecycleVisaName", "Receipt",
                "vsRecycleQuantity", "", "vsRecycleQuantity", quantity1, "vsRecycleQuantity", quantity2,
                "visaStatus", "", "visaStatus", status, "visaStatus", status,
                "vsRecycleRecycleExplain", "", "vsRecycleRecycleExplain", "back", "vsRecycleRecycleExplain", "back"};
    }

    /** Writes off or annuls two rows of N001 held by 3400U001 in status 02. */
    private String exhaust(String path, String quantity1, String quantity2) throws Exception {
        // The user is holder, approver and handler at once, and both rows take from status 02. The
        // same form serves write-off and annul; only the path differs.
        return browser.post(path, "UIAction", "inputSave", "userType", "1", "vsExhaustUserCode", "3400U001",
                "vsExhaustUserName", "Administrator", "vsExhaustApproverCode", "3400U001", "vsExhaustHandlerCode", "3400U001",
                "vsExhaustVisaCode", "", "vsExhaustVisaCode", "N001", "vsExhaustVisaCode", "N001",
                "vsExhaustVisaName", "", "vsExhaustVisaName", "Receipt", "vsExhaustVisaName", "Receipt",
                "vsExhaustVisaKind", "", "vsExhaustVisaKind", "1", "vsExhaustVisaKind", "1",
                "vsExhaustQuantity", "", "vsExhaustQuantity", quantity1, "vsExhaustQuantity", quantity2,
                "visaStatus", "", "visaStatus", "02", "visaStatus", "02",
                "vsExhaustOperateExplain", "", "vsExhaustOperateExplain", "spoilt", "vsExhaustOperateExplain", "spoilt");
    }

    private String archive(String start1, String end1, String start2, String end2) throws Exception {
        // Each archived range is a start/end pair under V001, posted after the blank first value
        // like the other grids.
        return browser.post("/UIVsDataTrans.do", "UIAction", "makeTrans", "visaCode", "", "visaCode", "V001", "visaCode", "V001",
                "startSerialNo", "", "startSerialNo", start1, "startSerialNo", start2,
                "endSerialNo", "", "endSerialNo", end1, "endSerialNo", end2);
    }
}

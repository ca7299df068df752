/*
 * Exercises the serial-usage screens of the web application end to end. Each test starts from a
 * reset database with a browser logged on as 3400U001 of company 34000000. It seeds serials with
 * SQL through stock, or through the definition, storage and provide screens. It then posts forms
 * built by markInputParams, statusTrans, reUsed or importUsed, which all funnel into post or
 * Browser.postFile. Results are read back as space-separated strings through states and column.
 * Refused requests go through assertRefused, which compares a snapshot of eight tables taken
 * before and after the call, so a rejected request must leave every row as it was.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * The usage life of numbered serials: usable registration and its reversal, usage
 * registration, the used-visa import and correction, reverse usage, loss and recovery, annul,
 * destroy and cancel annulment, status transfer and write-off. Each job runs its screens in flow
 * order on serials of V001 held by user 3400U001 (or the stock of company 34000000); each also posts a
 * harmless mistake the code checks for, which must end on the error page and change nothing.
 */
public class UsageJobsTest {
    /**
     * Expected on the error page when a posted range fails the serial and holder check;
     * assertError matches it as a substring of the page.
     */
    private static final String CHECK_FAILED = "单证校验不通过，请查实流水号的状态及使用人";
    /**
     * Expected when any serial of a posted range is missing from, or not in, the status the screen
     * requires.
     */
    private static final String COMMON01 = "The serial range is not all in the status this operation needs";

    /**
     * A new Browser is created for each test in setUp, so every helper that posts does so under
     * the same logon.
     */
    private Browser browser;

    @Before
    public void setUp() throws Exception {
        // The reset runs before every test, so the seeds and expected counts of one test never see
        // rows left by another.
        WebAppTestSupport.resetDatabase();
        browser = new Browser();
        // Most seeded serials are held by this user and company, and the header fields of the
        // mark-input form name the same user.
        browser.logOn("3400U001", "34000000");
    }

    /** V001 is defined, stocked and provided through its own screens, then made usable and back. */
    @Test
    public void usableRegistrationAndItsReversal() throws Exception {
        // Leaves serials 1-60 in VsUnUsedMark with status 02 for 3400U001, which is the state
        // usable registration starts from.
        provideThroughScreens();
        assertForward("init", browser.post("/UIUseReadyBeforeInput.do"));
        // Both ranges are posted with status 02 and leave VsUnUsedMark entirely, which is why the
        // next check on that table finds no rows. Each range writes one VsExhaust row.
        assertForward("success", postMarkInput("/UIUseReadyInput.do", "1", "3400U001", "", "1 10 02", "11 20 02"));
        assertEquals(repeat("03", 20), states("VsMark", 1, 20));
        assertEquals("", states("VsUnUsedMark", 1, 20));
        assertEquals("04 04", column("select OperateStatus from VsExhaust order by StartSerialNo"));

        // Range 21-25 alone would pass, but 61-62 was provided to 3401U001. The unchanged snapshot
        // shows that the valid range was not kept either.
        assertRefused(CHECK_FAILED, () -> postMarkInput("/UIUseReadyInput.do", "1", "3400U001", "", "21 25 02", "61 62 02"));

        assertForward("init", browser.post("/UIUseReadyOverBeforeInput.do"));
        assertForward("success", postMarkInput("/UIUseReadyOverInput.do", "1", "3400U001", "", "11 13 03", "14 15 03"));
        assertForward("init", browser.post("/UIReUseReadyBeforeInput.do"));
        // Reversing 16-17 and 19-20 after 11-15 leaves only serial 18 usable, so VsUnUsedMark then
        // holds nine of 11-20 and VsMark holds one.
        assertForward("success", postMarkInput("/UIReUseReadyOverInput.do", "1", "3400U001", "", "16 17 03", "19 20 03"));
        assertEquals(repeat("02", 9), states("VsUnUsedMark", 11, 20));
        assertEquals("03", states("VsMark", 11, 20));
        // Ordering by status groups the two registration rows (04) ahead of the four reversal rows
        // (05), one row per posted range.
        assertEquals("04 04 05 05 05 05", column("select OperateStatus from VsExhaust order by OperateStatus"));
        // Serial 17 is already back in VsUnUsedMark, so the range 17-18 is not wholly in status
        // 03.
        assertRefused(COMMON01, () -> postMarkInput("/UIReUseReadyOverInput.do", "1", "3400U001", "", "17 18 03"));
    }

    /** Usable serials are recorded as used on a proposal and on a policy, whose print number is set. */
    @Test
    public void usageRegistration() throws Exception {
        stock("VsMark", 1, 10, "03", "1", "3400U001");
        // Serials 11-12 are usable but held by another user; they exist only for the refused
        // request at the end of this test.
        stock("VsMark", 11, 12, "03", "1", "3401U001");
        // A policy whose number matches the business number of the second range, so usage on it
        // can set its PrintNo.
        WebAppTestSupport.execute("INSERT INTO prpcmain (policyno) VALUES ('2024340000000001')");
        // A call-back row for serial 7, which lies inside the used range 6-8. The test expects its
        // status to go from 0 to 4.
        WebAppTestSupport.execute("INSERT INTO VsCallBack (Logon, VisaSerialNo, VisaCode, UseEndDate, VisaStatus)"
                + " VALUES (1, '0000000007', 'V001', DATE '2030-01-01', '0')");
        String page = browser.post("/UIUsedBeforeInput.do");
        assertForward("init", page);
        assertTrue(page, page.contains("<th>OperatorCode</th><td>3400U001</td>") && page.contains("MarkInputDtoList"));

        // The first range carries a proposal-style number and the second the policy number seeded
        // above. The fourth field of each row string becomes BusinessNo.
        assertForward("success", postMarkInput("/UIUsedInput.do", "1", "3400U001", "", "1 5 03 PDAA202434000000001",
                "6 8 03 2024340000000001"));
        assertEquals(repeat("04", 8) + " 03 03", states("VsMark", 1, 10));
        // The descending order puts the letter-led number before the digit-led one, because 'P'
        // sorts after '2'.
        assertEquals("PDAA202434000000001 2024340000000001",
                column("select distinct BusinessNo from VsMark where VisaStatus = '04' order by 1 desc"));
        // The expected PrintNo is the last serial of range 6-8, the range posted with the policy
        // number.
        assertEquals("0000000008 V001", column("select PrintNo || ' ' || VisaCode from prpcmain"));
        assertEquals("4", column("select VisaStatus from VsCallBack"));
        assertEquals("06 06", column("select OperateStatus from VsExhaust"));

        // Serials 9-10 would pass on their own; 11-12 belong to 3401U001, so the whole request is
        // refused.
        assertRefused(CHECK_FAILED, () -> postMarkInput("/UIUsedInput.do", "1", "3400U001", "", "9 10 03 P1", "11 12 03 P2"));
        // Serial 8 is already used (04), so range 8-9 is not wholly usable.
        assertRefused(CHECK_FAILED, () -> postMarkInput("/UIUsedInput.do", "1", "3400U001", "", "8 9 03 P1"));
    }

    /** Used serials come from an .xls file; the correction page echoes what it is given. */
    @Test
    public void usedImportAndCorrection() throws Exception {
        stock("VsMark", 1, 4, "03", "1", "3400U001");
        // an earlier usage record, with an ID as the input screens make it (prefix, company, time)
        WebAppTestSupport.execute("INSERT INTO VsExhaust (ExhaustID, OperateStatus) VALUES ('E340000001734000000000', '04')");
        // Posts the user, company and use date the import page is expected to echo back, together
        // with the serial length of 10.
        String page = browser.post("/UIUsedUpdateBeforeInput.do", "actionType", "prepareImport", "userType", "1",
                "vsUnUsedMarkUserCode", "3400U001", "ComCode", "34000000", "vsUnUsedMarkUseDate", "2024-03-12");
        assertForward("prepareImport", page);
        assertTrue(page, page.contains("<th>visaNoLength</th><td>10</td>") && page.contains("<td>3400U001</td>"));

        // Only serials 1-4 were stocked, so range 4-5 includes serial 5, which has no row, and the
        // import is refused with nothing saved.
        assertRefused(COMMON01, () -> importUsed("1 2 PDAA1 a", "4 5 PDAA2 b"));

        // Skips serial 3, which stays 03. Serial 4 takes the business number from its own row of
        // the sheet.
        assertForward("success", importUsed("1 2 PDAA202434000000003 first", "4 4 PDAA202434000000004 second"));
        assertEquals("04 04 03 04", states("VsMark", 1, 4));
        assertEquals("PDAA202434000000004", column("select BusinessNo from VsMark where VisaSerialNo = '0000000004'"));
        assertForward("success", importUsed("3 3 PDAA202434000000005 third"));
        // There is one VsExhaust row per sheet row, with the note as explain and 34000000 as
        // approver. The seeded row has no StartSerialNo and is filtered out.
        assertEquals("06 first 34000000 06 third 34000000 06 second 34000000", column("select OperateStatus || ' ' || OperateExplain || ' '"
                + " || ApproverCode from VsExhaust where StartSerialNo is not null order by StartSerialNo"));

        assertForward("prepareQuery", browser.post("/UIUsedUpdateBeforeInput.do", "actionType", "prepareQuery"));
        page = browser.post("/UIUsedUpdateBeforeInput.do", "actionType", "query", "VisaCode", "V001", "ComCode", "34000000");
        assertForward("query", page);
        assertTrue(page, page.contains("<p>4 rows</p>") && page.contains("PDAA202434000000004"));
        // A second browser logs on as a user of company 34010000 and asks for company 34000000
        // again. The test expects no rows, so the result depends on the logon and not only on the
        // posted ComCode.
        Browser branch = new Browser();
        branch.logOn("3401U001", "34010000");
        page = branch.post("/UIUsedUpdateBeforeInput.do", "actionType", "query", "VisaCode", "V001", "ComCode", "34000000");
        assertTrue(page, page.contains("<p>0 rows</p>"));
        // prepareUpdate forwards under its own name while update forwards to success. Both pages
        // must echo the posted serial and new business number.
        for (String step : new String[] {"prepareUpdate", "update"}) {
            page = browser.post("/UIUsedUpdateBeforeInput.do", "actionType", step, "visaCode", "V001",
                    "visaSerialno", "0000000004", "visaStatus", "04", "businessNo", "PDAA202434000000009");
            assertForward(step.equals("update") ? "success" : step, page);
            assertTrue(page, page.contains("<th>visaSerialno</th><td>0000000004</td>")
                    && page.contains("<td>PDAA202434000000009</td>"));
        }
    }

    /** Used imports on a fresh system: with no usage record yet, each import still gets IDs of its own. */
    @Test
    public void usedImportsWithoutEarlierUsageGetDistinctIds() throws Exception {
        stock("VsMark", 1, 4, "03", "1", "3400U001");
        // With no VsExhaust rows yet, the first import's two sheet rows, then each later import,
        // must all get distinct ExhaustIDs.
        assertForward("success", importUsed("1 1 PDAA202434000000001 first", "2 2 PDAA202434000000002 second"));
        assertForward("success", importUsed("3 3 PDAA202434000000003 third"));
        assertForward("success", importUsed("4 4 PDAA202434000000004 fourth"));
        // Ordered by StartSerialNo, the IDs must run one to four in the order the rows were
        // imported.
        assertEquals("E340000000000000000001 E340000000000000000002 E340000000000000000003 E340000000000000000004",
                column("select ExhaustID from VsExhaust order by StartSerialNo"));
    }

    /** Used serials picked from the used list go back to usable, with lifecycle, exhaust and log rows. */
    @Test
    public void reverseUsage() throws Exception {
        stock("VsMark", 1, 3, "04", "1", "3400U001");
        // Gives every used serial a business number, so the test can check that reversal clears it
        // only for the picked serials.
        WebAppTestSupport.execute("UPDATE VsMark SET BusinessNo = 'PDAA202434000000001'");
        // The first entry is blank and serials 1 and 2 are picked; serial 3 stays used.
        assertForward("success", reUsed("", "1", "2"));
        assertEquals("03 03 04", states("VsMark", 1, 3));
        assertEquals("PDAA202434000000001", column("select BusinessNo from VsMark where BusinessNo is not null"));
        // One lifecycle row per picked serial, each recording the move from 04 to 03.
        assertEquals("0000000001 04 03 0000000002 04 03", column("select VisaSerialNo || ' ' || StatusOld || ' '"
                + " || StatusNew from VisaLifecycle order by VisaSerialNo"));
        // Each picked serial gets its own VsExhaust row with quantity 1, instead of one row per
        // range.
        assertEquals("11 1 11 1", column("select OperateStatus || ' ' || Quantity from VsExhaust"));
        // Both log rows carry the explanation that reUsed posts.
        assertEquals("2", column("select count(*) from Vslog where OperatorExplain = 'wrong policy'"));

        // Serial 1 is now 03 and no longer used, so picking it with serial 3 is refused.
        assertRefused(COMMON01, () -> reUsed("3", "1"));
    }

    /** Serials in stock or used are reported lost, then recovered to the status they had. */
    @Test
    public void lossAndRecovery() throws Exception {
        stock("VsUnUsedMark", 21, 25, "02", "1", "3400U001");
        stock("VsMark", 3, 7, "04", "1", "3400U001");
        // The lose screen's init page is expected to show status 01.
        assertTrue(browser.post("/UILoseBeforeInput.do").contains("<th>VisaStatus</th><td>01</td>"));
        // One range from stock (02) and one used range (04) are lost in the same request.
        assertForward("success", postMarkInput("/UILoseInput.do", "1", "3400U001", "", "21 23 02", "3 4 04"));
        // Only 21-23 move into VsMark, so three statuses come back for the range 21-25.
        assertEquals("05 05 05", states("VsMark", 21, 25));
        assertEquals("05 05 04 04 04", states("VsMark", 3, 7));
        // BeforeStatus keeps each lost serial's prior status: three from 02 and two from 04, in
        // sorted order. Recovery relies on it.
        assertEquals("02 02 02 04 04", column("select BeforeStatus from VsMark where VisaStatus = '05' order by 1"));
        assertEquals("07 07", column("select OperateStatus from VsExhaust"));

        // Serials 24-25 are in status 02 but posted as 01, so the check fails.
        assertRefused(CHECK_FAILED, () -> postMarkInput("/UILoseInput.do", "1", "3400U001", "", "24 25 01"));

        assertTrue(browser.post("/UILoseBackBeforeInput.do").contains("<th>VisaStatus</th><td>05</td>"));
        // EditType LoseBack is appended after the rows; the recovery screen is posted with it.
        List<String> params = markInputParams("1", "3400U001", "", "21 22 05", "3 4 05");
        params.addAll(Arrays.asList("EditType", "LoseBack"));
        assertForward("success", post("/UILoseBackInput.do", params));
        // Serials 21-22 return to stock beside 24-25, giving four rows, while 23 stays lost.
        assertEquals("02 02 02 02", states("VsUnUsedMark", 21, 25));
        assertEquals("05", states("VsMark", 21, 25));
        // Serials 3-4 return to 04, the value held in BeforeStatus, not to a fixed status.
        assertEquals("04 04 04 04 04", states("VsMark", 3, 7));
        // One VsFind row per recovered range, each with an ID beginning with F.
        assertEquals("F F", column("select substr(FindID, 1, 1) from VsFind"));
    }

    /** Stock is annulled and destroyed; cancelling an annulment restores the status before it. */
    @Test
    public void annulDestroyAndCancelAnnulment() throws Exception {
        // Company stock, with user type 0 and the company code as holder.
        stock("VsUnUsedMark", 81, 90, "01", "0", "34000000");
        stock("VsMark", 9, 10, "03", "1", "3400U001");
        assertForward("init", browser.post("/UIAnnulBeforeInput.do"));
        // The same init path forwards to destroyinit when UIAction asks for it.
        assertForward("destroyinit", browser.post("/UIAnnulBeforeInput.do", "UIAction", "destroyinit"));
        assertForward("success", postMarkInput("/UIAnnulInput.do", "0", "34000000", "misprint", "81 83 01", "85 86 01"));
        assertForward("success", postMarkInput("/UIAnnulInput.do", "1", "3400U001", "misprint", "9 10 03"));
        assertForward("success", postMarkInput("/UIDestroyInput.do", "0", "34000000", "burnt", "87 88 01"));
        // Annulled serials (81-83, 85-86) read 06 and destroyed ones (87-88) read 14. All of them
        // have left VsUnUsedMark, which keeps 84, 89 and 90.
        assertEquals("06 06 06 06 06 14 14", states("VsMark", 81, 90));
        assertEquals("01 01 01", states("VsUnUsedMark", 81, 90));
        // Three annul rows (two company ranges and one user range) and one destroy row, each
        // carrying the posted explanation.
        assertEquals("08 misprint 08 misprint 08 misprint 09 burnt", column("select OperateStatus || ' ' ||"
                + " OperateExplain from VsExhaust order by OperateStatus"));

        assertTrue(browser.post("/UIReAnnulBeforeInput.do").contains("<th>VisaStatus</th><td>06</td>"));
        // Serial 84 was never annulled and is still 01, so range 84-85 is refused.
        assertRefused(COMMON01, () -> postMarkInput("/UIReAnnulInput.do", "0", "34000000", "", "84 85 06"));

        // Serials 81-82 and 85 return to company stock, joining 84, 89 and 90 for six rows.
        // Serials 83 and 86 stay annulled.
        assertForward("success", postMarkInput("/UIReAnnulInput.do", "0", "34000000", "", "81 82 06", "85 85 06"));
        assertForward("success", postMarkInput("/UIReAnnulInput.do", "1", "3400U001", "", "9 10 06"));
        assertEquals("01 01 01 01 01 01", states("VsUnUsedMark", 81, 90));
        assertEquals("06 06 14 14", states("VsMark", 81, 90));
        // The user's serials 9-10 go back to usable 03 in VsMark, the status they had before the
        // annulment.
        assertEquals("03 03", states("VsMark", 9, 10));
        // One log row per cancelled range, found by the start serial of each range.
        assertEquals("3", column("select count(*) from Vslog where OperatorContent like '%0000000081%'"
                + " or OperatorContent like '%0000000085%' or OperatorContent like '%0000000009%'"));
    }

    /** Ranges move from one status to another; the count in the old status must equal the quantity. */
    @Test
    public void statusTransfer() throws Exception {
        stock("VsMark", 3, 4, "04", "1", "3400U001");
        stock("VsMark", 9, 10, "04", "1", "3400U001");
        assertTrue(browser.post("/UIStatusTransBeforeInput.do").contains("<th>VisaStatus</th><td>04</td>"));
        // Row fields are from, to, quantity, old status and new status; 9-10 become usable and 3-4
        // go back to stock.
        assertForward("success", statusTrans("9 10 2 04 03", "3 4 2 04 02"));
        assertEquals("03 03", states("VsMark", 9, 10));
        // Only 9-10 remain in VsMark, and each keeps 04 as its BeforeStatus.
        assertEquals("04 04", column("select BeforeStatus from VsMark"));
        assertEquals("02 02", states("VsUnUsedMark", 3, 4));
        assertEquals("", states("VsMark", 3, 4));
        // One VsStatusTrans row per range, each with an ID beginning with T and the remark fix
        // that statusTrans adds.
        assertEquals("T 04 03 fix T 04 02 fix", column("select substr(TransID, 1, 1) || ' ' || OldStatus || ' ' ||"
                + " VisaStatus || ' ' || Remark from VsStatusTrans order by VisaStatus desc"));

        // The old status 03 now matches serials 9-10, but quantity 3 differs from their count of
        // 2, so the transfer is refused.
        assertRefused("单证状态转换", () -> statusTrans("9 10 3 03 04"));
    }

    /** Stock of the company and used serials of a user are written off. */
    @Test
    public void writeOff() throws Exception {
        stock("VsUnUsedMark", 91, 96, "01", "0", "34000000");
        stock("VsMark", 18, 18, "04", "1", "3400U001");
        stock("VsUnUsedMark", 61, 62, "01", "1", "3401U001");
        assertTrue(browser.post("/UIWriteOffBeforeInput.do").contains("<th>VisaStatus</th><td>01</td>"));
        // Serial 94 is left out and stays in company stock, as the next two checks show.
        assertForward("success", postMarkInput("/UIWriteOffInput.do", "0", "34000000", "", "91 93 01", "95 96 01"));
        assertForward("success", postMarkInput("/UIWriteOffInput.do", "1", "3400U001", "", "18 18 04"));
        assertEquals("11 11 11 11 11", states("VsMark", 91, 96));
        assertEquals("01", states("VsUnUsedMark", 91, 96));
        assertEquals("11", states("VsMark", 18, 18));
        // One VsExhaust row with status 10 per posted range: two company ranges and one user
        // range.
        assertEquals("10 10 10", column("select OperateStatus from VsExhaust"));

        // Serial 94 would pass, but 61-62 are held by user 3401U001, not by the company.
        assertRefused(CHECK_FAILED, () -> postMarkInput("/UIWriteOffInput.do", "0", "34000000", "", "94 94 01", "61 62 01"));
    }

    /**
     * The rules under the checks and saves: a gap in a range fails the check; overdue (12) serials
     * may not be made usable, and the refused call keeps none of its rows; recovering a lost serial
     * whose own call-back is past its end date gives it status 12 and the call-back status 3.
     */
    @Test
    public void rangeChecksOverdueSerialsAndCallBacks() throws Exception {
        stock("VsUnUsedMark", 1, 5, "02", "1", "3400U001");
        // Deleting serial 3 leaves a gap, so a range 1-5 finds only four rows.
        WebAppTestSupport.execute("DELETE FROM VsUnUsedMark WHERE VisaSerialNo = '0000000003'");
        stock("VsUnUsedMark", 31, 32, "12", "1", "3400U001");
        assertRefused(CHECK_FAILED, () -> postMarkInput("/UIUseReadyInput.do", "1", "3400U001", "", "1 5 02"));
        // Range 1-2 passes but 31-32 is overdue. The message names serial 31, and the unchanged
        // snapshot shows that 1-2 was not kept.
        assertRefused("回销截至日期0000000031的单证状态为逾期，不允许做可使用登记",
                () -> postMarkInput("/UIUseReadyInput.do", "1", "3400U001", "", "1 2 02", "31 32 02"));

        // Loses 4-5 so that recovery can be tried on a serial with a past-due call-back.
        assertForward("success", postMarkInput("/UILoseInput.do", "1", "3400U001", "", "4 5 02"));
        // Only serial 4 gets a call-back, with an end date already passed.
        WebAppTestSupport.execute("INSERT INTO VsCallBack (Logon, VisaSerialNo, VisaCode, UseEndDate, VisaStatus, ComCode)"
                + " VALUES (1, '0000000004', 'V001', DATE '2020-01-01', '4', '3400U001')");
        List<String> params = markInputParams("1", "3400U001", "", "4 5 05");
        params.addAll(Arrays.asList("EditType", "LoseBack"));
        assertForward("success", post("/UILoseBackInput.do", params));
        // Serial 4, with the past-due call-back, recovers to 12; serial 5 returns to its earlier
        // 02.
        assertEquals("12 02", states("VsUnUsedMark", 4, 5));
        assertEquals("3", column("select VisaStatus from VsCallBack"));
    }

    // ---- arrangement and posting ----

    /** V001 for companies 34000000 and 34010000, serials 1-100 stocked in, 1-60 provided to 3400U001 and 61-80 to 3401U001. */
    private void provideThroughScreens() throws Exception {
        // Defines V001 for two companies. Each company field is posted first with an empty
        // template value, then once per company.
        assertForward("success", browser.post("/UIVsCodeSave.do", "EditType", "input", "vsCodeVisaCode", "V001",
                "vsCodeVisaName", "Motor form", "visaKind", "0", "vsCodeVisaNoLength", "10", "vsCodeStartUseDate",
                "2024-01-01", "vsCodeEndUseDate", "2030-12-31", "visaFlag", "0", "ValidStatus", "1",
                "vsCodeCompanyComCode", "", "vsCodeCompanyComCode", "34000000", "vsCodeCompanyComCode", "34010000",
                "vsCodeCompanyComName", "", "vsCodeCompanyComName", "Head Office", "vsCodeCompanyComName", "Branch"));
        // Stores serials 1-100 for company 34000000, with the quantity matching the range.
        assertForward("success", browser.post("/UIVsStorageSave.do", "EditType", "input", "vsStorageVisaCode", "V001",
                "vsStorageVisaName", "Motor form", "vsStorageVisaKind", "0", "vsStoragePressBatchNo", "B001",
                "vsStorageStorageQuantity", "100", "vsStorageStartSerialNo", serial(1), "vsStorageEndSerialNo",
                serial(100), "vsStoragePrinteryCode", "PR01", "vsStorageComCode", "34000000"));
        // Provides two ranges from the company to two users, one request per range.
        for (String[] to : new String[][] {{"3400U001", "1", "60"}, {"3401U001", "61", "80"}}) {
            // For example, 1-60 gives 60 - 1 + 1 = 60, and 61-80 gives 20.
            int quantity = Integer.parseInt(to[2]) - Integer.parseInt(to[1]) + 1;
            // Each per-row field is posted twice, an empty template value first and then the real
            // one, as on the other range forms.
            assertForward("success", browser.post("/UIVsProvideInput.do", "vsProvideDrawID", "NONE",
                    "vsProvideVisaCode", "V001", "vsProvideVisaName", "Motor form", "vsProvideVisaKind", "0",
                    "providerType", "0", "vsProvideProviderCode", "34000000", "accepterType", "1",
                    "vsProvideAccepterCode", to[0], "vsProvideOperateDate", "2024-03-05", "vsProvideInputDate",
                    "2024-03-05", "vsProvideEndDate", "", "vsProvideStartSerialNo", "", "vsProvideStartSerialNo",
                    serial(Integer.parseInt(to[1])), "vsProvideEndSerialNo", "", "vsProvideEndSerialNo",
                    serial(Integer.parseInt(to[2])), "vsProvideQuantity", "", "vsProvideQuantity", "" + quantity,
                    "vsProvideOperateExplain", "", "vsProvideOperateExplain", "", "settledFlag", "", "settledFlag",
                    "0", "vsProvideSettleAmount", "", "vsProvideSettleAmount", "", "vsProvideCalcUnitQuantity", "",
                    "vsProvideCalcUnitQuantity", ""));
        }
        // Confirms the first provide landed before the usage screens run.
        assertEquals(repeat("02", 60), states("VsUnUsedMark", 1, 60));
    }

    /** Serials from..to of V001 in a table, in a status, held by a user (type 1) or a company (type 0). */
    private static void stock(String table, int from, int to, String status, String userType, String userCode)
            throws Exception {
        // SYSTEM_RANGE yields one row per integer from..to inclusive, and LPAD pads each to ten
        // digits, matching serial(). ComCode and UseDate are the same for every seeded row.
        WebAppTestSupport.execute("INSERT INTO " + table + " (VisaSerialNo, VisaCode, VisaName, PressBatchNo, UserType,"
                + " UserCode, UserName, VisaStatus, ComCode, UseDate) SELECT LPAD(X, 10, '0'), 'V001', 'Motor form',"
                + " 'B001', '" + userType + "', '" + userCode + "', 'Holder', '" + status + "', '34000000',"
                + " DATE '2024-03-01' FROM SYSTEM_RANGE(" + from + ", " + to + ")");
    }

    /** The mark-input form (MarkInputViewHelper): a blank template row, then rows "from to status [businessNo]". */
    private static List<String> markInputParams(String userType, String userCode, String explain, String... rows) {
        // Header fields shared by the mark-input screens; the operator, approver and handler are
        // always 3400U001.
        List<String> params = new ArrayList<String>(Arrays.asList("vsCodeVisaKind", "0", "userType", userType,
                "vsUnUsedMarkUserCode", userCode, "vsUnUsedMarkUserName", "Holder", "vsUnUsedMarkUseDate",
                "2024-03-10", "InputTime", "2024-03-10", "OperatorCode", "3400U001", "vsExhaustApproverCode",
                "3400U001", "vsExhaustHandlerCode", "3400U001"));
        // The three per-row fields that follow the five base fields addRows adds.
        String[] names = {"visaStatus", "vsExhaustOperateExplain", "BusinessNo"};
        List<String[]> values = new ArrayList<String[]>();
        for (String row : rows) {
            String[] f = row.split(" ");
            // For example, "1 5 03 PDAA1" becomes {1, 5, null, 03, explain, PDAA1}. The null lets
            // addRows post quantity 5, and a row without a fourth field posts an empty BusinessNo.
            values.add(new String[] {f[0], f[1], null, f[2], explain, f.length > 3 ? f[3] : ""});
        }
        return addRows(params, names, values);
    }

    private String postMarkInput(String path, String userType, String userCode, String explain, String... rows)
            throws Exception {
        // Builds the mark-input form and posts it through the shared browser.
        return post(path, markInputParams(userType, userCode, explain, rows));
    }

    /** The status-transfer form: rows "from to quantity oldStatus newStatus". */
    private String statusTrans(String... rows) throws Exception {
        // Fixed header for the transfer screen: the user is always 3400U001 and EditType is
        // StatusTrans.
        List<String> params = new ArrayList<String>(Arrays.asList("EditType", "StatusTrans", "vsCodeVisaKind", "0",
                "userType", "1", "vsUnUsedMarkUserCode", "3400U001", "vsUnUsedMarkUseDate", "2024-03-16",
                "OperatorCode", "3400U001"));
        String[] names = {"visaStatusOld", "visaStatusNew", "vsStatusTransRemark"};
        List<String[]> values = new ArrayList<String[]>();
        for (String row : rows) {
            String[] f = row.split(" ");
            // The quantity is taken from the row string, not from the range, so "9 10 3 03 04"
            // posts 3 for two serials.
            values.add(new String[] {f[0], f[1], f[2], f[3], f[4], "fix"});
        }
        return post("/UIStatusTransInput.do", addRows(params, names, values));
    }

    /** The rows of the serial-range forms after a blank template row: from, to, quantity (null: the range's), extras. */
    private static List<String> addRows(List<String> params, String[] extraNames, List<String[]> rows) {
        // Base per-row fields. Their order must match the values built below: code, name, start,
        // end, quantity.
        List<String> names = new ArrayList<String>(Arrays.asList("vsUnUsedMarkVisaCode", "vsUnUsedMarkVisaName",
                "vsProvideStartSerialNo", "vsProvideEndSerialNo", "Quantity"));
        names.addAll(Arrays.asList(extraNames));
        // The template row: every per-row field is posted once with an empty value before any real
        // row.
        for (String name : names) {
            params.addAll(Arrays.asList(name, ""));
        }
        for (String[] row : rows) {
            int from = Integer.parseInt(row[0]);
            int to = Integer.parseInt(row[1]);
            List<String> values = new ArrayList<String>(Arrays.asList("V001", "Motor form", serial(from), serial(to),
                    row[2] != null ? row[2] : "" + (to - from + 1)));
            // Extras start at index 3, so each row needs exactly as many extras as extraNames.
            // With fewer, values.get throws; with more, the surplus is never posted.
            values.addAll(Arrays.asList(row).subList(3, row.length));
            // Fields are added row by row, so the n-th value of each field name belongs to the
            // same row.
            for (int i = 0; i < names.size(); i++) {
                params.addAll(Arrays.asList(names.get(i), values.get(i)));
            }
        }
        return params;
    }

    /** The reverse-usage form: one row per picked serial (a blank serial is skipped). */
    private String reUsed(String... serials) throws Exception {
        List<String> params = new ArrayList<String>();
        for (String s : serials) {
            // An empty entry posts an empty visaSerialno with the same user fields as the picked
            // serials.
            params.addAll(Arrays.asList("visaCode", "V001", "visaName", "Motor form", "visaSerialno",
                    s.isEmpty() ? "" : serial(Integer.parseInt(s)), "userType", "1", "userCode", "3400U001",
                    "userName", "Holder"));
        }
        // Common fields come after the rows. The explanation is the text reverseUsage counts in
        // Vslog.
        params.addAll(Arrays.asList("vsCodeVisaKind", "0", "vsUnUsedMarkUseDate", "2024-03-15", "OperatorCode",
                "3400U001", "vsExhaustOperateExplain", "wrong policy"));
        return post("/UIReUsedInput.do", params);
    }

    /** Posts an .xls of rows "from to businessNo note" (after a heading row) to the import. */
    private String importUsed(String... rows) throws Exception {
        HSSFWorkbook book = new HSSFWorkbook();
        // Row 0 holds a single heading cell; data rows start at index 1.
        book.createSheet("used").createRow(0).createCell(0).setCellValue("visa code");
        for (int r = 0; r < rows.length; r++) {
            String[] f = rows[r].split(" ");
            // Six cells per row: code, name, start serial, end serial, business number and note.
            String[] values = {"V001", "Motor form", serial(Integer.parseInt(f[0])), serial(Integer.parseInt(f[1])),
                f[2], f[3]};
            HSSFRow row = book.getSheetAt(0).createRow(r + 1);
            for (int c = 0; c < values.length; c++) {
                row.createCell(c).setCellValue(values[c]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The workbook is written to memory and posted as the file field content, with the holder
        // fields beside it.
        book.write(out);
        return browser.postFile("/UIUsedImportBeforeInput.do", "content", "used.xls", out.toByteArray(), "UserType",
                "1", "UserCode", "3400U001", "UserName", "Holder", "comCode", "34000000", "strUseDate", "2024-03-12",
                "OperatorCode", "3400U001");
    }

    private String post(String path, List<String> params) throws Exception {
        // The list holds alternating names and values; toArray passes them to Browser.post as
        // varargs pairs.
        return browser.post(path, params.toArray(new String[0]));
    }

    // ---- checks ----

    private static String serial(int n) {
        // Zero-pads to ten digits, so serial(7) gives "0000000007". Wider numbers are not cut.
        return String.format("%010d", n);
    }

    private static String repeat(String value, int times) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times; i++) {
            // The separator goes before every value but the first, so repeat("03", 3) gives "03 03
            // 03" and zero times gives "".
            out.append(i > 0 ? " " : "").append(value);
        }
        return out.toString();
    }

    /** The statuses of the serials from..to present in a table, in serial order, space-separated. */
    private static String states(String table, int from, int to) throws Exception {
        // The zero padding makes string between and order by follow numeric order. Serials with no
        // row are simply absent, so the number of entries shows how many rows exist.
        return column("select VisaStatus from " + table + " where VisaSerialNo between '" + serial(from) + "' and '"
                + serial(to) + "' order by VisaSerialNo");
    }

    /** The first column of a query's rows, space-separated. */
    private static String column(String sql) throws Exception {
        // Takes the first value of each row's map, which is the only one for the single-column
        // selects used here. An empty result gives "".
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : WebAppTestSupport.rows(sql)) {
            out.append(out.length() > 0 ? " " : "").append(row.values().iterator().next());
        }
        return out.toString();
    }

    /** Everything the usage jobs write, to show that a refused request changed nothing. */
    private static String snapshot() throws Exception {
        StringBuilder out = new StringBuilder();
        // Every table a usage screen in these tests is checked to write.
        for (String table : new String[] {"VsUnUsedMark", "VsMark", "VsExhaust", "VsCallBack", "VsFind",
            "VsStatusTrans", "VisaLifecycle", "Vslog"}) {
            // Ordering by the first two columns makes two snapshots of the same rows compare
            // equal.
            out.append(table).append(WebAppTestSupport.rows("select * from " + table + " order by 1, 2")).append('\n');
        }
        return out.toString();
    }

    private static void assertForward(String forward, String page) {
        // The page is expected to print the chosen forward name in bold; the whole page is the
        // failure message.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>"));
    }

    /**
     * Lets a lambda that throws a checked exception be passed to assertRefused.
     */
    private interface Request {
        String send() throws Exception;
    }

    /** The request ends on the error page with the message and changes none of the usage tables. */
    private static void assertRefused(String message, Request request) throws Exception {
        // The first snapshot must come before the request is sent, or changes made by the request
        // would be in both.
        String before = snapshot();
        assertError(message, request.send());
        assertEquals(before, snapshot());
    }

    private static void assertError(String message, String page) {
        // The error marker and the message must both appear, so a different error page does not
        // pass.
        assertTrue(page, page.contains("<p class=\"error\">") && page.contains(message));
    }
}

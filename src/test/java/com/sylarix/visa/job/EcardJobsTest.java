/*
 * Drives the e-card flows end to end through the running webapp, using two Browser sessions, a
 * head-office admin and a branch user, and checks the database with SQL after each step. setUp
 * resets the database, logs both users on, defines type E001 and stocks two serial ranges as
 * batches 1 and 2. Private helpers then build later states on top of one another: importCards,
 * approveBatches, stockAndAgent, draw, approveDraws, sell, soldCards, returnCards and
 * returnedCards. The refusal tests take table snapshots before and after to show that a refused
 * request leaves everything unchanged.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;
import com.sylarix.visa.quartz.EcardJob;
import com.sylarix.visa.quartz.VisaJob;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * E-card jobs 11 (import, export), 15 (draw), 20 (sale), 35 (return), 36 (refund) and 37 (authorise,
 * extend) as a browser runs them, the scheduled VisaJob and EcardJob, then the rules they rest on.
 * Type E001 (kind 3, stock-in approved); 3400U001 stocks and sells, 3401U001 draws, buys, returns.
 */
public class EcardJobsTest {
    /**
     * Yesterday as yyyy-MM-dd, computed once at class load; importCards gives cards 5 and 6 this
     * end date, so they count as expired in the postpone list.
     */
    private static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
            System.currentTimeMillis() - 24L * 3600 * 1000));
    /**
     * Form fields shared by every sale post: type E001, the head office as provider, and the
     * branch user as accepter with its company joined on by #.
     */
    private static final String[] SALE_PARTIES = {"vsProvideVisaCode", "E001", "vsProvideVisaName", "E card",
            "vsProvideVisaKind", "3", "providerType", "0", "vsProvideProviderCode", "34000000",
            "vsProvideProviderName", "Head Office", "accepterType", "1", "vsProvideAccepterCode", "3401U001#34010000",
            "vsProvideAccepterName", "Branch User#Branch 34010000", "vsProvideOperateDate", "2026-01-05",
            "vsProvideInputDate", "2026-01-05", "InputTime", "2026-01-05", "vsProvideDrawRemark", "sold"};

    /**
     * Two separate cookie sessions, so each request runs as its own logged-on user.
     */
    private Browser admin;
    private Browser branch;

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that each test starts from the seed data alone, whichever test
        // ran before it in the same JVM.
        WebAppTestSupport.resetDatabase();
        admin = new Browser();
        admin.logOn("3400U001", "34000000");
        branch = new Browser();
        branch.logOn("3401U001", "34010000");
        // Defines E001 as kind 3 with 10-digit serials and par value 100. Each company field is
        // sent twice, empty and then filled, the same leading-empty-row pattern that draw, sell
        // and returnCards use.
        assertForward("success", admin.post("/UIVsCodeSave.do", "EditType", "input", "vsCodeVisaCode", "E001",
                "vsCodeVisaName", "E card", "visaKind", "3", "visaFlag", "1", "vsCodeVisaNoLength", "10",
                "vsCodeParValue", "100", "vsCodeStartUseDate", "2024-01-01", "vsCodeEndUseDate", "2099-12-31",
                "ValidStatus", "1", "vsCodeCompanyComCode", "", "vsCodeCompanyComCode", "34000000",
                "vsCodeCompanyComName", "", "vsCodeCompanyComName", "Head Office"));
        // Batch 1 holds 20 serials and batch 2 holds 10, which gives the 30 unused marks counted
        // once both batches are approved.
        assertForward("success", stockIn("1", "20", "8800000001", "8800000020"));
        assertForward("success", stockIn("2", "10", "8800000101", "8800000110"));
    }

    /** Two batches listed for import, cards in from an .xlsx and an .xls, batch 1 out as Excel. */
    @Test
    public void cardsAreImportedIntoTheirBatchAndExported() throws Exception {
        String page = admin.get("/UIAEcardUpload.do", "EditType", "upload");
        assertForward("upload", page);
        // Both batches are waiting for import, listed as two rows that name the end serial of each
        // range.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("8800000020") && page.contains("8800000110"));
        importCards();
        // Only the first card of each batch is checked; the stored password is the upper-case hex
        // MD5 of the password in the file, the same value the md5 helper computes.
        assertEquals("[{V=8800000001, B=1, S=01, A=100.0, D=2026-01-01/2027-12-31, P=" + md5("pw1") + "}, "
                + "{V=8800000101, B=2, S=01, A=100.0, D=2026-01-01/2027-12-31, P=" + md5("pw101") + "}]",
                q("select VisaSerialNo v, PressBatchNo b, VisaStatus s, VisaAmount a, to_char(StartDate, 'YYYY-MM-DD')"
                + "||'/'||to_char(EndDate, 'YYYY-MM-DD') d, PassWord p from EcardImport where VisaSerialNo "
                + "in ('8800000001', '8800000101')"));
        // The import quantities match importCards: six cards into batch 1 and two into batch 2.
        assertEquals("[{B=1, Q=6}, {B=2, Q=2}]", q("select PressBatchNo b, Importquantity q from VsStorage order by 1"));

        page = admin.get("/UIEcardDownLoad.do", "reqTpye", "excel", "code", "E001", "batchNo", "1");
        assertForward("exportExcel", page);
        // Pulls the generated file name out of the page's fileName cell; (?s) lets .* span line
        // breaks.
        String fileName = page.replaceAll("(?s).*<th>fileName</th><td>([^<]*)</td>.*", "$1");
        // Spaces become %20 rather than URLEncoder's plus, since a plus in a URL path is not read
        // as a space.
        InputStream file = new URL(WebAppTestSupport.start() + "/system/ExportExcel/"
                + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20")).openStream();
        Sheet sheet = new HSSFWorkbook(file).getSheetAt(0);
        file.close();
        assertEquals("E001-1", sheet.getSheetName());
        // getLastRowNum is zero-based, so 6 means a header row plus the six cards, with the sixth
        // card on row 6.
        assertEquals(6, sheet.getLastRowNum());
        assertEquals("8800000006", sheet.getRow(6).getCell(0).getStringCellValue());

        // approving the e-card batches puts every card of their ranges in stock (BLStorageAction, kind 3)
        assertForward("success", approveBatches());
        // All 30 serials of both ranges become unused marks held by the head-office user, not just
        // the 8 cards that were imported.
        assertEquals("[{N=30, U=34000000, S=01}]", q("select count(*) n, UserCode u, VisaStatus s from VsUnUsedMark "
                + "group by UserCode, VisaStatus"));
        // Once approved, no batch is left waiting for import.
        assertTrue(admin.get("/UIAEcardUpload.do", "EditType", "upload").contains("<p>0 rows</p>"));
    }

    /** The e-card draw forms, two applications with agreement and account, one approved, one refused. */
    @Test
    public void eCardDrawsAreAppliedForAndApproved() throws Exception {
        // merely opening the draw form changes no card, not even the two the old form code flagged
        WebAppTestSupport.execute("INSERT INTO EcardImport (VisaSerialNo, VisaStatus, Flag) VALUES"
                + " ('11450000000097', '01', '0'), ('11450000000077', '01', '0')");
        // The code field repeats, empty and then E001, as in the other multi-row forms.
        String page = branch.get("/UIVsEcardBeforeInput.do", "vsDrawVisaCode", "", "vsDrawVisaCode", "E001");
        assertForward("input", page);
        // The form must offer the agreement field and list exactly one row.
        assertTrue(page, page.contains("<th>agreementNo</th>") && page.contains("<p>1 rows</p>"));
        assertEquals("[{F=0}, {F=0}]", q("select Flag f from EcardImport where VisaSerialNo like '1145%'"));
        assertForward("input", branch.get("/UIEcardDrawInput.do"));
        // One post holding two applications, for 4 and 2 cards.
        List<String> draws = draw(4, 2);
        assertEquals("[{Q=4, S=2, K=3, A=3401U001, G=AG001, N=Branch Account}, "
                + "{Q=2, S=2, K=3, A=3401U001, G=AG001, N=Branch Account}]", q("select Quantity q, OperateStatus s, "
                + "VisaKind k, AccepterCode a, AgreementNo g, AccountName n from VsDraw order by DrawID"));

        page = verify(draws.get(0), "3", "ok");
        assertForward("success", page);
        assertTrue(page, page.contains("Draw application approved") && page.contains(draws.get(0)));
        // The second draw, given flag 4, keeps status 4: a later flag-3 verify of it ends on
        // forward false with a refusal message, and its notion is not replaced.
        assertForward("success", verify(draws.get(1), "4", "too many"));
        page = verify(draws.get(1), "3", "");
        assertTrue(page, page.contains("Forward: <b>false</b>") && page.contains("has been refused"));
        assertEquals("[{S=3, N=ok, A=3400U001}, {S=4, N=too many, A=3400U001}]",
                q("select OperateStatus s, Notion n, ApproverCode a from VsDraw order by DrawID"));
    }

    /** A sale of two ranges against an approved draw copies the agent terms; a second draw is refused. */
    @Test
    public void eCardsAreSoldAgainstAnApprovedDraw() throws Exception {
        // A sale needs cards in stock and agent terms for AG001, and stockAndAgent provides both.
        stockAndAgent();
        List<String> draws = draw(4, 2);
        approveDraws(draws);
        // Opening the sale form for the approved draw shows the account name from the application.
        String page = admin.get("/UIEcardProvideInput.do", "vsProvideDrawID", draws.get(0));
        assertForward("success", page);
        assertTrue(page, page.contains("<th>DrawAccountName</th><td>Branch Account</td>"));
        page = sell(draws.get(0), "2099-12-31", "8800000001-8800000002", "8800000003-8800000004");
        assertForward("success", page);
        assertTrue(page, page.contains("Provided"));
        // There is one provide row per range; both carry the buyer, flag 0 and the pay-by date
        // that was posted.
        assertEquals("[{R=8800000001-8800000002, A=3401U001, F=0, P=2099-12-31}, {R=8800000003-8800000004, "
                + "A=3401U001, F=0, P=2099-12-31}]", q("select StartSerialNo||'-'||EndSerialNo r, AccepterCode a, "
                + "Flag f, to_char(PayEndDate, 'YYYY-MM-DD') p from VsProvide order by 1"));
        // The four sold cards leave VsUnUsedMark, where 30 minus 4 leaves 26, and appear in VsMark
        // under the branch user with status 03.
        assertEquals("[{N=4, U=3401U001, S=03}]", q("select count(*) n, UserCode u, VisaStatus s from VsMark "
                + "group by UserCode, VisaStatus"));
        assertEquals("[{N=26}]", q("select count(*) n from VsUnUsedMark"));
        // Of the 8 imported cards, the 4 sold ones change status and the other 4 keep 01.
        assertEquals("[{S=03, N=4}, {S=01, N=4}]", q("select VisaStatus s, count(*) n from EcardImport "
                + "group by VisaStatus order by 1 desc"));
        // The lm_agent terms are copied once per sold card: four rows, all tied to the first draw.
        assertEquals("[{N=4, D=" + draws.get(0) + ", A=AGT01, P=2020-01-01/2099-12-31}]", q("select count(*) n, "
                + "DrawID d, AgentCode a, StartDate||'/'||EndDate p from EcardLmAgent group by DrawID, AgentCode, "
                + "StartDate, EndDate"));
        // After the sale the first draw moves to status 1, while the second, still unsold, keeps
        // 3.
        assertEquals("[{S=1}, {S=3}]", q("select OperateStatus s from VsDraw order by DrawID"));

        // Queried by agreement, the branch user's list shows both provides with the fee still
        // unpaid.
        page = branch.get("/UIEcardProvideQuery.do", "Type", "input", "vsProvideProviderType", "2",
                "vsProvideAccepterType", "2", "vsProvideSettledFlag", "2", "AgreementNo", "AG001");
        assertForward("result", page);
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("Provided, fee not paid"));
        // Posting flag 0 with an empty range turns the second draw down, and its remark is stored
        // on the draw as the refusal text.
        page = admin.post("/UIEcardProvide.do", "vsProvideDrawID", draws.get(1), "flag", "0", "vsDrawCardType", "0",
                "accepterType", "1", "vsProvideAccepterCode", "3401U001", "vsProvideDrawRemark", "no agent",
                "vsProvideStartSerialNo", "");
        assertTrue(page, page.contains("Draw application refused"));
        assertEquals("[{S=9, V=no agent}]", q("select OperateStatus s, ProvideRefuseView v from VsDraw where DrawID = '"
                + draws.get(1) + "'"));
    }

    /** The buyer returns two ranges of two provides, then lists and opens the returns. */
    @Test
    public void soldCardsAreReturned() throws Exception {
        // soldCards leaves cards 01-04 sold in two provides.
        List<String> provides = soldCards();
        // Card 01 comes back from the first provide and 03-04 from the second, while card 02 stays
        // sold.
        String page = returnCards(provides, "8800000001-8800000001", "8800000003-8800000004");
        assertForward("success", page);
        assertTrue(page, page.contains("E-card return saved"));
        List<String> returns = ids("select RecycleID from VsRecycle order by StartSerialNo");
        assertEquals("[{PROVIDEID=" + provides.get(0) + ", VISASTATUS=21, QUANTITY=1}, {PROVIDEID=" + provides.get(1)
                + ", VISASTATUS=21, QUANTITY=2}]", q("select ProvideID, VisaStatus, Quantity from VsRecycle order by "
                + "StartSerialNo"));
        // The returned cards take status 07 and keep their earlier 03 in BeforeStatus; the card
        // that was not returned is untouched.
        assertEquals("[{V=8800000001, S=07, B=03}, {V=8800000002, S=03, B=01}, {V=8800000003, S=07, B=03}, "
                + "{V=8800000004, S=07, B=03}]", q("select VisaSerialNo v, VisaStatus s, BeforeStatus b from VsMark "
                + "order by 1"));
        // Three cards in all, matching the returned quantities 1 and 2 above.
        assertEquals("[{N=3}]", q("select count(*) n from EcardImport where VisaStatus = '07'"));

        page = branch.get("/UIRecycleEcardQuery.do", "EditType", "show", "Type", "list");
        assertForward("show", page);
        // The second return, for 03-04, is listed and opens with the ID of its provide.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains(returns.get(1)));
        page = branch.get("/UIEcardInputIni.do", "recycleID", returns.get(1));
        assertForward("success", page);
        assertTrue(page, page.contains("<th>provideID</th><td>" + provides.get(1) + "</td>"));
    }

    /** One refund confirmed with the payee's account, the other asked of finance from its list. */
    @Test
    public void refundsReachThePaymentSystem() throws Exception {
        // This leaves two returns, card 01 and cards 03-04, with no refund yet.
        List<String> recycles = returnedCards();
        String page = branch.get("/UIEcardBackcard.do", "Type", "show", "vsDrawOperateStatus", "0");
        assertForward("success", page);
        assertTrue(page, page.contains("<p>2 rows</p>"));
        // Only the confirmed first return gets status 31 and the account fields, plus one payment
        // row keyed by its recycle ID, with type E and pay flag 0.
        assertForward("success", backSave(recycles.get(0)));
        assertEquals("[{S=31, N=Zhang San, A=6222000012345678, B=ICBC}, {S=21, N=null, A=null, B=null}]",
                q("select VisaStatus s, AccountName n, Account a, Bank b from VsRecycle order by StartSerialNo"));
        assertEquals("[{C=" + recycles.get(0) + ", T=E, N=Zhang San, A=6222000012345678, F=0}]",
                q("select CertiNo c, CertiType t, AccountName n, Account a, PayFlag f from PrpJpayFile"));
        // Of cards 01-04, only the refunded 01 is back among the unused marks, held by the head
        // office with status 21.
        assertEquals("[{V=8800000001, U=34000000, S=21}]", q("select VisaSerialNo v, UserCode u, VisaStatus s "
                + "from VsUnUsedMark where VisaSerialNo < '8800000005'"));
        assertEquals("[{S=21}]", q("select VisaStatus s from EcardImport where VisaSerialNo = '8800000001'"));

        // The cancellation list holds only the second return, which is not yet confirmed.
        page = branch.get("/UIEcardCancell.do", "Type", "show", "vsDrawOperateStatus", "0");
        assertTrue(page, page.contains("<p>1 rows</p>") && page.contains(recycles.get(1)));
        // Asking finance for the second refund also sets status 31 and adds a second payment row;
        // after that no card in VsMark is left at status 07.
        assertForward("success", cancellationRequest(recycles.get(1)));
        assertEquals("[{S=31}, {S=31}]", q("select VisaStatus s from VsRecycle order by StartSerialNo"));
        assertEquals("[{N=2}]", q("select count(*) n from PrpJpayFile"));
        assertEquals("[{N=0}]", q("select count(*) n from VsMark where VisaStatus = '07'"));
    }

    /** Sold cards authorised, expired cards extended, a sold provide extended. */
    @Test
    public void cardsAreAuthorisedAndExtended() throws Exception {
        List<String> provides = soldCards();
        String page = admin.get("/UIEcardAccreditShow.do", "EditType", "accreditlist");
        assertForward("accreditlist", page);
        // All four sold cards are listed for authorisation.
        assertTrue(page, page.contains("<p>4 rows</p>"));
        // Rows are posted as parallel lists ending in an empty entry; checkboxSelect picks rows 0
        // and 1, and count is 2.
        assertForward("success", admin.post("/UIEcardAccreditAndPostpone.do", "EditType", "accredit",
                "visaSerialNo", "8800000001", "visaSerialNo", "8800000002", "visaSerialNo", "",
                "checkboxSelect", "0", "checkboxSelect", "1", "checkboxSelect", "", "count", "2"));
        // AUTHORIZATION is quoted because it is a reserved word in SQL.
        assertEquals("[{V=8800000001}, {V=8800000002}]", q("select VisaSerialNo v from EcardImport "
                + "where \"AUTHORIZATION\" = '1' order by 1"));

        page = admin.get("/UIEcardAccreditShow.do", "EditType", "postponelist", "vsStorageStartSerialNo", "8800000001",
                "vsStorageEndSerialNo", "8800000100");
        assertForward("postponelist", page);
        // Within serials 01-100 only cards 05 and 06, which ended yesterday, qualify for
        // extension.
        assertTrue(page, page.contains("<p>2 rows</p>") && page.contains("8800000005") && page.contains("8800000006"));
        assertForward("success", admin.post("/UIEcardAccreditAndPostpone.do", "EditType", "postpone",
                "postponedate", "2099-06-30", "visaSerialNo", "8800000005", "visaSerialNo", "8800000006",
                "visaSerialNo", "", "checkboxSelect", "0", "checkboxSelect", "1", "checkboxSelect", "", "count", "2"));
        assertEquals("[{N=2}]", q("select count(*) n from EcardImport where EndDate = DATE '2099-06-30'"));
        // Vslog gains two rows for each of the two explanation patterns, one per card and
        // operation.
        assertEquals("[{N=2}, {N=2}]", q("select count(*) n from Vslog where OperatorExplain like '%授权' "
                + "union all select count(*) from Vslog where OperatorExplain like '%延期到2099-06-30'"));

        page = admin.get("/UIEcardEcardHavesales.do", "EditType", "postponelist",
                "vsStorageStartSerialNo", "8800000003", "vsStorageEndSerialNo", "8800000004");
        assertForward("postponelist", page);
        // Serials 03-04 belong to the second provide, which is the only one listed.
        assertTrue(page, page.contains("<p>1 rows</p>") && page.contains(provides.get(1)));
        String drawID = ids("select DrawID from VsDraw").get(0);
        // The draw is chosen at index 0 of a parallel drawID list that ends in an empty entry.
        assertForward("success", admin.post("/UIEcardEcardHavesalesFacade.do", "EditType", "postpone",
                "provideID", provides.get(1), "postponedate", "2099-06-30", "drawID", drawID, "drawID", "",
                "checkboxSelect", "0", "checkboxSelect", "", "count", "1"));
        // Afterwards the draw and the provide's cards 03 and 04 all carry card type 1.
        assertEquals("[{C=1}]", q("select CardType c from VsDraw"));
        assertEquals("[{V=8800000003}, {V=8800000004}]", q("select VisaSerialNo v from EcardImport "
                + "where CardType = '1' order by 1"));
    }

    /** The scheduled jobs: both on their hours from the start; overdue payment cards reset, locked cards unlocked. */
    @Test
    public void scheduledJobsResetOverdueSalesAndUnlockCards() throws Exception {
        // A default StdSchedulerFactory returns the scheduler already registered in this JVM, here
        // the one the webapp started.
        Scheduler scheduler = new StdSchedulerFactory().getScheduler();
        assertTrue(scheduler.isStarted());
        // Cron fields begin with seconds, minutes, hours: visajob fires daily at hour 1 and
        // ecardjob at hour 0.
        assertEquals("0 0 1 * * ?", ((CronTrigger) scheduler.getTrigger("visajob", "visagroup")).getCronExpression());
        assertEquals("0 0 0 * * ?", ((CronTrigger) scheduler.getTrigger("ecardjob", "visagroup")).getCronExpression());
        assertEquals(VisaJob.class, scheduler.getJobDetail("visajob", "visagroup").getJobClass());
        assertEquals(EcardJob.class, scheduler.getJobDetail("ecardjob", "visagroup").getJobClass());

        stockAndAgent();
        List<String> draws = draw(2, 2);
        approveDraws(draws);
        // The first sale's pay-by date has already passed and the second's is far ahead, so
        // VisaJob finds exactly one overdue provide.
        assertForward("success", sell(draws.get(0), "2020-01-31", "8800000001-8800000002"));
        assertForward("success", sell(draws.get(1), "2099-12-31", "8800000003-8800000004"));
        // The job runs directly with a null context instead of waiting for its trigger, which
        // works only while execute ignores the context.
        new VisaJob().execute(null);
        // Only the overdue provide gets flag 2.
        assertEquals("[{R=8800000001, F=2}, {R=8800000003, F=0}]", q("select StartSerialNo r, Flag f from VsProvide "
                + "order by 1"));
        assertTrue(branch.get("/UIEcardProvideQuery.do", "Type", "input", "vsProvideProviderType", "2",
                "vsProvideAccepterType", "2", "vsProvideSettledFlag", "2").contains("Fee overdue"));

        // Sold card 01 and unsold card 06 both get an error count of 3; EcardJob resets 01 to 0
        // and leaves 06 at 3.
        WebAppTestSupport.execute("update EcardImport set ErrorNum = '3' where VisaSerialNo in ('8800000001', "
                + "'8800000006')");
        new EcardJob().execute(null);
        assertEquals("[{V=8800000001, S=03, E=0}, {V=8800000006, S=01, E=3}]", q("select VisaSerialNo v, "
                + "VisaStatus s, ErrorNum e from EcardImport where VisaSerialNo in ('8800000001', '8800000006')"));
    }

    /** Import refuses a card outside its batch, a start date after the end date and a file that is no workbook. */
    @Test
    public void importRefusesCardsOutsideTheBatchAndBadDates() throws Exception {
        importCards();
        // A snapshot after a good import: each refused upload below must leave both tables exactly
        // as they are here.
        String before = q("select * from EcardImport order by 1") + q("select * from VsStorage order by 2");
        // Serial 8800000021 lies outside batch 1's range, so the whole file is refused, including
        // its valid first row.
        assertError("导入E通卡号格式与单证类型代码不符，请重新导入！【3行】", upload("1", "more.xlsx",
                "8800000007,pw7,2026-01-01,2027-12-31", "8800000021,pw21,2026-01-01,2027-12-31"));
        // Date order is checked in both workbook formats.
        assertError("A start date in the file lies after its end date.", upload("2", "late.xls",
                "8800000103,pw103,2027-01-01,2026-12-31"));
        assertError("A start date in the file lies after its end date.", upload("2", "late.xlsx",
                "8800000103,pw103,2026-02-01,2026-01-31"));
        // Bytes that form no workbook are refused whatever the file is named.
        assertError("The file is not an Excel workbook (.xls or .xlsx).", admin.postFile("/UIEcardupload.do",
                "content", "cards.csv", "8800000103,pw,2026-01-01,2027-12-31".getBytes("UTF-8"),
                "vsStorageVisaCode", "E001", "vsStoragePressBatchNo", "2"));
        assertEquals(before, q("select * from EcardImport order by 1") + q("select * from VsStorage order by 2"));
    }

    /** A sale of cards not in stock, a sale against a provided draw, a return outside the buyer's provide. */
    @Test
    public void saleAndReturnRefuseCardsTheyDoNotHold() throws Exception {
        List<String> provides = soldCards();
        // A snapshot of every card table after the sale; each refusal below must leave it
        // unchanged.
        String before = tables();
        String drawID = ids("select DrawID from VsDraw").get(0);
        // A fresh approved draw for 2 cards to try the bad sales against.
        List<String> draws = draw(2);
        approveDraws(draws);
        // Card 04 is already sold, so the range 04-05 is not all in stock.
        assertError("The serial range is not all in stock with the provider.", sell(draws.get(0), "2099-12-31",
                "8800000004-8800000005"));
        // The first draw was already sold against in soldCards.
        assertError("This draw application has been provided already.", sell(drawID, "2099-12-31",
                "8800000007-8800000007"));
        // a later card of the range is held by a company: the agent terms of the earlier one go too
        WebAppTestSupport.execute("update VsUnUsedMark set VisaStatus = '02' where VisaSerialNo = '8800000006'");
        assertError("The e-card is not in stock or recycled, so it cannot be sold.", sell(draws.get(0), "2099-12-31",
                "8800000005-8800000006"));
        // Card 06 is set back to 01 so that the later checks and the final snapshot see the
        // original state.
        WebAppTestSupport.execute("update VsUnUsedMark set VisaStatus = '01' where VisaSerialNo = '8800000006'");
        // The range 02-03 spans both provides, so it fits neither.
        assertError("该发放ID内流水号段与输入号段不匹配，请重新确认!", returnCards(provides, "8800000002-8800000003"));
        // Card 05 was never part of the second provide.
        assertError("该发放ID内流水号段与输入号段不匹配，请重新确认!", returnCards(Arrays.asList(provides.get(1)),
                "8800000005-8800000005"));
        assertEquals(before, tables());
    }

    /** A refund confirmed once is refused the second time, through either screen, and nothing moves. */
    @Test
    public void aRefundAskedTwiceIsRefused() throws Exception {
        List<String> recycles = returnedCards();
        assertForward("success", backSave(recycles.get(0)));
        // A snapshot after one confirmed refund, including the payment rows.
        String before = tables() + q("select * from PrpJpayFile order by 1");
        assertError(twice(recycles.get(0)), backSave(recycles.get(0)));
        // The cancellation screen refuses the same refund, with its own message.
        assertError("退费ID【" + recycles.get(0) + "】不是财务处理中,不能进行申请财务退回操作！",
                cancellationRequest(recycles.get(0)));
        assertEquals(before, tables() + q("select * from PrpJpayFile order by 1"));

        // The mirror case: the other refund goes through the cancellation screen first, after
        // which both screens refuse it.
        assertForward("success", cancellationRequest(recycles.get(1)));
        before = tables() + q("select * from PrpJpayFile order by 1");
        assertError("退费ID【" + recycles.get(1) + "】不是财务处理中,不能进行申请财务退回操作！",
                cancellationRequest(recycles.get(1)));
        assertError(twice(recycles.get(1)), backSave(recycles.get(1)));
        assertEquals(before, tables() + q("select * from PrpJpayFile order by 1"));
        // Exactly two payment rows in all, one per refund.
        assertEquals("[{N=2}]", q("select count(*) n from PrpJpayFile"));
    }

    // arrangement through the program's own screens, and the checks

    private String stockIn(String batch, String quantity, String start, String end) throws Exception {
        // The stock-in form for E001 at the head office, with quantity and range passed in as
        // given.
        return admin.post("/UIVsStorageSave.do", "EditType", "input", "vsStorageVisaCode", "E001",
                "vsStorageVisaName", "E card", "vsStorageVisaKind", "3", "vsStoragePressBatchNo", batch,
                "vsStorageStorageQuantity", quantity, "vsStorageStartSerialNo", start, "vsStorageEndSerialNo", end,
                "vsStorageOperatorCode", "3400U001", "vsStorageComCode", "34000000", "vsStorageComName", "Head Office");
    }

    /** Cards 8800000001-06 into batch 1 (05 and 06 expired yesterday), 8800000101-02 into batch 2. */
    private void importCards() throws Exception {
        List<String> cards = new ArrayList<String>();
        for (int i = 1; i <= 6; i++) {
            // The prefix plus one digit gives the 10-digit serials 8800000001-06; cards 1-4 get a
            // valid span and 5-6 one ending yesterday.
            cards.add("880000000" + i + ",pw" + i + "," + (i < 5 ? "2026-01-01,2027-12-31" : "2020-01-01," + YESTERDAY));
        }
        assertForward("success", upload("1", "cards.xlsx", cards.toArray(new String[0])));
        // Batch 2 goes in as .xls so that both workbook formats are read.
        assertForward("success", upload("2", "cards.xls", "8800000101,pw101,2026-01-01,2027-12-31",
                "8800000102,pw102,2026-01-01,2027-12-31"));
    }

    private String approveBatches() throws Exception {
        // Approves batches 1 and 2 of E001 in one post: parallel visaCode and pressBatchNo lists
        // ending in an empty row, with rows 0 and 1 selected and count 2.
        return admin.post("/UIVsStorageSave.do", "EditType", "approve", "visaCode", "E001", "visaCode", "E001",
                "visaCode", "", "pressBatchNo", "1", "pressBatchNo", "2", "pressBatchNo", "",
                "checkboxSelect", "0", "checkboxSelect", "1", "checkboxSelect", "", "count", "2");
    }

    /** Cards imported and in stock, and the agent system's terms for agreement AG001. */
    private void stockAndAgent() throws Exception {
        importCards();
        assertForward("success", approveBatches());
        // AG001 is the agreement every draw posts, so a sale finds these terms to copy into
        // EcardLmAgent.
        WebAppTestSupport.execute("insert into lm_agent (ID, AgreementNo, AgentCode, AgentName, Product, StartDate, "
                + "EndDate, ValidStatus, AccType) values ('L1', 'AG001', 'AGT01', 'Agent One', '3104', "
                + "DATE '2020-01-01', DATE '2099-12-31', '1', '1')");
    }

    /** The branch user applies for E001 cards, one draw per quantity; their IDs in order. */
    private List<String> draw(int... quantities) throws Exception {
        // Fixed header fields: the head office provides, the branch user accepts, together with
        // the agreement and the payee's account details.
        List<String> params = new ArrayList<String>(Arrays.asList("EditType", "new", "Action", "submit",
                "providerType", "0", "vsDrawProviderCode", "34000000", "vsDrawProviderName", "Head Office",
                "accepterType", "1", "vsDrawAccepterCode", "3401U001", "vsDrawAccepterName", "Branch User",
                "vsDrawOperateDate", "2026/01/05", "vsDrawInputDate", "2026/01/05", "InputTime", "2026/01/05",
                "agreementNo", "AG001", "bank", "ICBC", "account", "6222000012345678", "accountName", "Branch Account"));
        // Row 0 is an empty template row and rows 1 to n carry the quantities, hence <=. New rows
        // send the DrawID as the text null. Example: draw(4, 2) posts three rows with quantities
        // blank, 4 and 2.
        for (int row = 0; row <= quantities.length; row++) {
            params.addAll(Arrays.asList("vsDrawDrawID", row == 0 ? "" : "null", "vsDrawVisaCode", row == 0 ? "" : "E001",
                    "vsDrawVisaName", row == 0 ? "" : "E card", "vsDrawVisaKind", row == 0 ? "" : "3",
                    "vsDrawQuantity", row == 0 ? "" : String.valueOf(quantities[row - 1]), "vsDrawOperateExplain", ""));
        }
        List<String> before = ids("select DrawID from VsDraw order by 1");
        assertForward("success", branch.post("/UIVsDrawInput.do", params.toArray(new String[0])));
        List<String> drawIDs = ids("select DrawID from VsDraw order by 1");
        // Taking away the IDs that existed before leaves only this post's draws, still sorted by
        // DrawID.
        drawIDs.removeAll(before);
        return drawIDs;
    }

    private void approveDraws(List<String> drawIDs) throws Exception {
        for (String drawID : drawIDs) {
            // Flag 3 is the value the draw test shows approving an application.
            assertForward("success", verify(drawID, "3", "ok"));
        }
    }

    private String verify(String drawID, String flag, String notion) throws Exception {
        return admin.post("/UIVsProvideBeforeVerify.do", "vsProvideDrawID", drawID, "Drawflag", flag, "notion", notion);
    }

    /** The head office sells the ranges ("start-end") against the draw, payment due by payEndDate. */
    private String sell(String drawID, String payEndDate, String... ranges) throws Exception {
        Thread.sleep(5); // provide IDs are the time in milliseconds, one up per range
        List<String> params = new ArrayList<String>(Arrays.asList(SALE_PARTIES));
        params.addAll(Arrays.asList("vsProvideDrawID", drawID, "flag", "1", "vsDrawCardType", "1",
                "vsFayEndDate", payEndDate));
        // Uses the same template-row pattern as draw: each "start-end" range is split into its two
        // ends, and count gives its quantity.
        for (int row = 0; row <= ranges.length; row++) {
            String[] range = row == 0 ? new String[] {"", ""} : ranges[row - 1].split("-");
            params.addAll(Arrays.asList("vsProvideStartSerialNo", range[0], "vsProvideEndSerialNo", range[1],
                    "vsProvideQuantity", row == 0 ? "" : count(range),
                    "vsProvideOperateExplain", "", "settledFlag", row == 0 ? "" : "0", "vsProvideSettleAmount", "",
                    "vsProvideCalcUnitQuantity", ""));
        }
        // flag 1 and card type 1 make this a sale; the refusal in
        // eCardsAreSoldAgainstAnApprovedDraw posts flag 0 instead.
        return admin.post("/UIEcardProvide.do", params.toArray(new String[0]));
    }

    /** Cards 8800000001-04 sold to the branch user in two provides (01-02, 03-04); their IDs. */
    private List<String> soldCards() throws Exception {
        stockAndAgent();
        // One draw for 4 cards, approved and then sold as two provides of two cards each.
        List<String> draws = draw(4);
        approveDraws(draws);
        assertForward("success", sell(draws.get(0), "2099-12-31", "8800000001-8800000002", "8800000003-8800000004"));
        // Ordered by start serial, so index 0 is the 01-02 provide and index 1 the 03-04 provide.
        return ids("select ProvideID from VsProvide order by StartSerialNo");
    }

    /** The branch user returns the ranges, the i-th one against the i-th provide. */
    private String returnCards(List<String> provides, String... ranges) throws Exception {
        // The same pause as in sell, so that posts made back to back do not share a millisecond.
        Thread.sleep(5);
        List<String> params = new ArrayList<String>(Arrays.asList("submitType", "1", "confirmType", "0",
                "vsRecycleSubmitCode", "3401U001", "vsRecycleSubmitName", "Branch User", "vsRecycleConfirmCode", "34000000",
                "vsRecycleConfirmName", "Head Office", "vsRecycleSubmitDate", "2026-02-01"));
        for (int row = 0; row <= ranges.length; row++) {
            String[] range = row == 0 ? new String[] {"", ""} : ranges[row - 1].split("-");
            // After the empty row 0, the i-th range names the i-th provide, so the ranges must be
            // listed in provide order.
            params.addAll(Arrays.asList("vsRecycleVisaCode", row == 0 ? "" : "E001", "vsRecycleVisaName", "E card",
                    "vsRecycleVisaKind", "3", "vsRecycleVisaStatus", "03", "vsRecycleStartSerialNo", range[0],
                    "vsRecycleEndSerialNo", range[1], "vsRecycleQuantity", row == 0 ? "" : count(range),
                    "vsRecycleProvideID", row == 0 ? "" : provides.get(row - 1), "vsRecycleRecycleExplain", "unused"));
        }
        return branch.post("/UIRecycleEcardSave.do", params.toArray(new String[0]));
    }

    /** Card 01 and cards 03-04 returned; the two recycle IDs in serial order. */
    private List<String> returnedCards() throws Exception {
        // Card 01 from the first provide and cards 03-04 from the second, leaving card 02 sold.
        assertForward("success", returnCards(soldCards(), "8800000001-8800000001", "8800000003-8800000004"));
        return ids("select RecycleID from VsRecycle order by StartSerialNo");
    }

    private String backSave(String recycleID) throws Exception {
        // Confirms a refund with a fixed payee name, account number and bank.
        return branch.post("/UIEcardBackSave.do", "RecycleID", recycleID, "AccountName", "Zhang San",
                "AccountNo", "6222000012345678", "Bank", "ICBC");
    }

    private String cancellationRequest(String recycleID) throws Exception {
        // The recycle ID is posted under drawID, as row 0 of a one-row list that ends in an empty
        // entry.
        return branch.post("/UIEcardCancellationRequest.do", "drawID", recycleID, "drawID", "",
                "checkboxSelect", "0", "checkboxSelect", "", "count", "1");
    }

    private static String twice(String recycleID) {
        // The refusal text expected when backSave is repeated, with the recycle ID set inside it.
        return "退费ID【" + recycleID + "】已退费或正待退费，不能再次进行退费操作！";
    }

    private String upload(String batch, String fileName, String... rows) throws Exception {
        // The extension picks the format: XSSF for .xlsx, HSSF for .xls.
        Workbook workbook = fileName.endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("cards");
        List<String> lines = new ArrayList<String>(Arrays.asList("card,password,start,end"));
        lines.addAll(Arrays.asList(rows));
        for (int r = 0; r < lines.size(); r++) {
            Row row = sheet.createRow(r);
            // Each line is split on commas into text cells after the header row, so the dates are
            // stored as text, not as date cells.
            String[] cells = lines.get(r).split(",");
            for (int c = 0; c < cells.length; c++) {
                row.createCell(c).setCellValue(cells[c]);
            }
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        workbook.write(content);
        // Posted as a multipart form, with the batch fields ahead of the file part.
        return admin.postFile("/UIEcardupload.do", "content", fileName, content.toByteArray(),
                "vsStorageVisaCode", "E001", "vsStoragePressBatchNo", batch);
    }

    private static String tables() throws Exception {
        // One string of all the card tables, each sorted by its first column so that equal
        // contents compare equal; EcardLmAgent is included only by its count.
        return q("select * from VsUnUsedMark order by 1") + q("select * from VsMark order by 1")
                + q("select * from VsProvide order by 1") + q("select * from VsRecycle order by 1")
                + q("select * from EcardImport order by 1") + q("select count(*) from EcardLmAgent");
    }

    private static String q(String sql) throws Exception {
        // The rows print as a list of maps, such as [{N=2}], which is the form every assertEquals
        // above compares against.
        return WebAppTestSupport.rows(sql).toString();
    }

    private static List<String> ids(String sql) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (Map<String, Object> row : WebAppTestSupport.rows(sql)) {
            // Takes the first column of each row as text; a NULL becomes the string "null".
            ids.add(String.valueOf(row.values().iterator().next()));
        }
        return ids;
    }

    private static String count(String[] range) {
        // The inclusive size of a range: 8800000003-8800000004 gives 2. long is used because
        // ten-digit serials exceed int.
        return String.valueOf(Long.parseLong(range[1]) - Long.parseLong(range[0]) + 1);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032X pads the digest to 32 upper-case hex digits, restoring leading zeros; signum 1
        // keeps the BigInteger positive.
        return String.format("%032X", new BigInteger(1, digest));
    }

    private static void assertForward(String forward, String page) {
        // A page passes only if it names the expected forward and contains no element of class
        // error.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>") && !page.contains("class=\"error\""));
    }

    private static void assertError(String message, String page) {
        // < and > are escaped the way the page HTML-escapes them, so messages with angle brackets
        // still match.
        assertTrue(page, page.contains("<p class=\"error\">" + message.replace("<", "&lt;").replace(">", "&gt;")));
    }
}

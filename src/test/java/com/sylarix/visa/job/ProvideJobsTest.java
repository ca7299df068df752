/*
 * Exercises the visa provide, confirm, cancel and agent hand-over screens end to end. Each test
 * posts form parameters through a logged-on Browser, then checks the forward or error text of the
 * returned page and the rows left in the database. setUp resets the database and builds all
 * starting data through the same screens in a fixed order: types, printery, stock-in, approval,
 * quotas. form builds the parameter arrays from header pairs plus numbered row fields, and column,
 * value and count read results back. state snapshots every table a refused action could touch, so
 * a test can prove a failure left nothing behind.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Provide numbered visas (against a draw and without one), company bulk provide
 * with its print-fee ledger, provide to agents, confirm or cancel a provide, agent hand-over. Each
 * test starts from types V001 (numbered) and N001 (unnumbered), stock-in of V001 0000000001-1000
 * and 500 N001 at 34000000, and quotas for 3401U001 (300) and 34010000 (500), all made through the screens.
 */
public class ProvideJobsTest {
    /**
     * Row fields of the numbered provide screens; a row line is split on blanks into these in
     * order, so "0000000001 0000000030 30 0" sets start, end, quantity and settled flag and leaves
     * the last three blank.
     */
    private static final String[] PROVIDE_ROW = {"vsProvideStartSerialNo", "vsProvideEndSerialNo",
        "vsProvideQuantity", "settledFlag", "vsProvideOperateExplain", "vsProvideSettleAmount",
        "vsProvideCalcUnitQuantity"};
    /**
     * Row fields of the company bulk provide; a row line starts with the visa code, as in "V001
     * 0000000401 0000000450 50 0".
     */
    private static final String[] COM_ROW = {"vsProvideVisaCode", "vsProvideStartSerialNo",
        "vsProvideEndSerialNo", "vsProvideQuantity", "settledFlag", "vsProvideVisaName", "vsProvideOperateExplain",
        "vsProvideSettleAmount"};
    /**
     * Row fields of the unnumbered company provide: code, quantity, press batch and settled flag,
     * and no serial numbers.
     */
    private static final String[] NOMARK_ROW = {"vsProvideVisaCode", "vsProvideQuantity", "PressBatchNo",
        "settledFlag", "vsProvideVisaName", "vsProvideOperateExplain"};
    /**
     * Row fields of a hand-over; a row line starts with the visa status, as in "02 0000000601
     * 0000000620 20 V001".
     */
    private static final String[] HANDOVER_ROW = {"vsAgHandOverVisaStatus", "vsAgHandOverStartSerialNo",
        "vsAgHandOverEndSerialNo", "vsAgHandOverQuantity", "vsAgHandOverVisaCode", "vsAgHandOverVisaName"};
    /**
     * Name/value pairs shared by every hand-over post, the register post built by handOver and the
     * modify post alike: agent AG001 hands over to 34000000, with 3400U001 as handler.
     */
    private static final String[] HANDOVER = {"vsAgHandOverVisaKind", "0", "submitType", "2",
        "vsAgHandOverSubmitCode", "AG001", "accepterType", "0", "vsAgHandOverAccepterCode", "34000000",
        "vsAgHandOverAccepterName", "Head Office", "vsAgHandOverHandlerCode", "3400U001"};

    /**
     * Logged on as 3400U001 at 34000000 in setUp and used by every test as the providing side.
     */
    private Browser admin;

    @Before
    public void setUp() throws Exception {
        // Every test starts from an emptied database, so the IDs and counts asserted below depend
        // on this setup alone.
        WebAppTestSupport.resetDatabase();
        admin = new Browser();
        admin.logOn("3400U001", "34000000");
        // V001 is kind 0 with serial length 10 and N001 is kind 1 with length 0; both are linked
        // to 34000000 and 34010000, after a blank first company entry.
        for (String[] type : new String[][] {{"V001", "0", "10"}, {"N001", "1", "0"}}) {
            assertForward(admin.post("/UIVsCodeSave.do", "EditType", "input", "vsCodeVisaCode", type[0],
                    "vsCodeVisaName", type[0] + " form", "visaKind", type[1], "vsCodeVisaNoLength", type[2],
                    "vsCodeStartUseDate", "2024-01-01", "vsCodeEndUseDate", "2030-12-31", "visaFlag", "1",
                    "ValidStatus", "1", "OperatorCode", "3400U001", "vsCodeCompanyComCode", "",
                    "vsCodeCompanyComCode", "34000000", "vsCodeCompanyComCode", "34010000", "vsCodeCompanyComName", "",
                    "vsCodeCompanyComName", "Head Office", "vsCodeCompanyComName", "Branch 34010000"), "success");
        }
        // Stock-in names printery PR01, so it must be saved first.
        assertForward(admin.post("/UIVsPrintery.do", "UIAction", "inputSave", "vsPrinteryPrinteryCode", "PR01",
                "vsPrinteryPrinteryName", "City Print", "validStatus", "1"), "success");
        // Each batch is code, kind, quantity, start and end serial; the unnumbered batch has blank
        // serials.
        String[][] batches = {{"V001", "0", "1000", "0000000001", "0000001000"}, {"N001", "1", "500", "", ""}};
        for (String[] batch : batches) {
            assertForward(admin.post("/UIVsStorageSave.do", "EditType", "input", "vsStorageVisaCode", batch[0],
                    "vsStorageVisaName", batch[0] + " form", "vsStorageVisaKind", batch[1],
                    "vsStoragePressBatchNo", "B001", "vsStorageStorageQuantity", batch[2],
                    "vsStorageStartSerialNo", batch[3], "vsStorageEndSerialNo", batch[4],
                    "vsStoragePrinteryCode", "PR01", "vsStorageComCode", "34000000", "vsStorageComName", "Head Office",
                    "vsStorageOperatorCode", "3400U001"), "success");
        }
        // Approves both B001 stock-in rows in one post. The later counts show the result: 1000
        // V001 serials in VsUnUsedMark with status 01 and 500 N001 in VsNoMark at 34000000.
        assertForward(admin.post("/UIVsStorageSave.do", "EditType", "approve", "checkboxSelect", "0",
                "checkboxSelect", "1", "checkboxSelect", "", "visaCode", "V001", "visaCode", "N001",
                "pressBatchNo", "B001", "pressBatchNo", "B001", "count", "2"), "success");
        // Each quota is user type, code and limit: user 3401U001 (type 1) may receive 300 V001,
        // company 34010000 (type 0) 500.
        for (String[] quota : new String[][] {{"1", "3401U001", "300"}, {"0", "34010000", "500"}}) {
            assertForward(admin.post("/UIVsLimit.do", "UIAction", "inputSave", "vsLimitVisaCode", "V001",
                    "userType", quota[0], "vsLimitUserCode", quota[1], "vsLimitProvidelimit", quota[2]), "success");
        }
    }

    /** Against the branch user's draw (accepter as the form shows it, code#company), then without one. */
    @Test
    public void providesNumberedVisasAgainstADrawAndWithoutOne() throws Exception {
        // draw files two draws as the branch user and returns the one for 60.
        String drawId = draw();
        String page = admin.get("/UIVsProvideBeforeInput.do", "vsProvideDrawID", drawId);
        assertForward(page, "success");
        // Opening the provide screen for a draw fills in its quantity of 60, the accepter as
        // code#company, and edit type new.
        assertTrue(page, page.contains("<th>DrawQuantity</th><td>60</td>") && page.contains("3401U001#34010000")
                && page.contains("<th>EditType</th><td>new</td>"));
        // Two rows of 30 cover exactly the 60 drawn, serials 0000000001 to 0000000060.
        page = admin.post("/UIVsProvideInput.do", provide(drawId, "1", "3401U001#34010000",
                "0000000001 0000000030 30 0", "0000000031 0000000060 30 0"));
        assertForward(page, "success");
        // Both rows are stored against the draw for 3401U001 at 34010000 and are already
        // confirmed.
        assertEquals(2, count("select count(*) from VsProvide where DrawID = '" + drawId
                + "' and AccepterCode = '3401U001' and AccepterComCode = '34010000' and ConfirmStatus = '1'"));
        // All 60 serials pass to the accepter with status 02.
        assertEquals(60, count("select count(*) from VsUnUsedMark where UserCode = '3401U001' and ComCode = '34010000'"
                + " and VisaStatus = '02' and VisaSerialNo between '0000000001' and '0000000060'"));
        // count parses the draw's single OperateStatus as a number: it must now read 1, where draw
        // found it at 2.
        assertEquals(1, count("select OperateStatus from VsDraw where DrawID = '" + drawId + "'"));
        // One VsCallBack row for each of the 60 serials provided.
        assertEquals(60, count("select count(*) from VsCallBack where KeyoutComcode = '3401U001'"));

        // Without a draw ID the screen opens in nodraw mode with the ID NONE.
        page = admin.get("/UIVsProvideBeforeInput.do");
        assertTrue(page, page.contains("<th>EditType</th><td>nodraw</td>") && page.contains("<th>drawID</th><td>NONE</td>"));
        assertForward(admin.post("/UIVsProvideInput.do", provide("NONE", "1", "3401U001",
                "0000000061 0000000160 100 0", "0000000161 0000000200 40 0")), "success");
        // 100 + 40 = 140: only the draw-less rows count against the quota, not the 60 provided
        // against the draw.
        assertEquals(140, count("select ProvidedCount from VsLimit where UserCode = '3401U001'"));
        // 1000 − 60 − 140 = 800 serials stay at the head office in status 01.
        assertEquals(800, count("select count(*) from VsUnUsedMark where UserCode = '34000000' and VisaStatus = '01'"));

        page = admin.get("/UIVsProvideQuery.do", "Type", "input", "vsProvideProviderType", "2",
                "vsProvideAccepterType", "2", "vsProvideSettledFlag", "2", "vsProvideVisaCode", "V001");
        assertForward(page, "result");
        // All four V001 provide rows are listed.
        assertTrue(page, page.contains("ProvideListForm</th><td><p>4 rows"));
        // The lowest ProvideID is one of the draw's rows, so its show page carries the draw ID.
        page = admin.get("/UIVsProvideShow.do", "vsProvideProvideID",
                value("select min(ProvideID) from VsProvide"), "EditType", "show");
        assertForward(page, "show");
        assertTrue(page, page.contains("<th>SettledFlag</th><td>未结算</td>") && page.contains(drawId));
    }

    /** A range the provider does not hold, a provide over the quota or a spent draw is refused; nothing changes. */
    @Test
    public void providesRefuseRangesNotInStockOverQuotaAndSpentDraws() throws Exception {
        String drawId = draw();
        // Spends the whole draw of 60, so providing against it again must fail.
        assertForward(admin.post("/UIVsProvideInput.do", provide(drawId, "1", "3401U001#34010000",
                "0000000001 0000000060 60 0")), "success");
        // AG001 may receive at most 10.
        agentQuota(10);
        // Taken after the successful provides; each refused post below must leave it unchanged.
        String before = state();
        String notInStock = "单证状态校验不通过";
        // The second row overlaps 0000000050 to 0000000060, already with 3401U001, so the whole
        // post fails although the first row alone is in stock; the final state check shows the
        // first row was not kept either.
        assertError(admin.post("/UIVsProvideInput.do", provide("NONE", "1", "3401U001",
                "0000000061 0000000070 10 0", "0000000050 0000000069 20 0")), notInStock);
        // 0000000995 to 0000001004 runs past the last stocked serial, 0000001000.
        assertError(admin.post("/UIVsProvideInput.do", provide("NONE", "1", "3401U001",
                "0000000995 0000001004 10 0")), notInStock);
        // Serials already held by the branch user cannot go to agent AG002.
        assertError(admin.post("/UIUagentProvideInput.do", provide("NONE", "2", "AG002",
                "0000000055 0000000056 2 0")), notInStock);
        // The second row again overlaps serials already provided.
        assertError(admin.post("/UIVsComProvideInput.do", comProvide("120.00", "V001 0000000101 0000000110 10 0",
                "V001 0000000021 0000000030 10 0")), notInStock);
        // 200 + 110 = 310 exceeds the user's quota of 300, with 0 provided so far, as the
        // message's numbers show.
        assertError(admin.post("/UIVsProvideInput.do", provide("NONE", "1", "3401U001",
                "0000000201 0000000400 200 0", "0000000401 0000000510 110 0")),
                "该单证已经发放过0,加上本次发放的310，超过发放数量限制！");
        // 11 exceeds the agent quota of 10 set above.
        assertError(admin.post("/UIUagentProvideInput.do", provide("NONE", "2", "AG001",
                "0000000601 0000000611 11 0")), "超过发放数量限制");
        // A spent draw is reported when the screen opens as well as on submit.
        assertTrue(admin.get("/UIVsProvideBeforeInput.do", "vsProvideDrawID", drawId).contains("该申领ID已经发放完毕"));
        assertError(admin.post("/UIVsProvideInput.do", provide(drawId, "1", "3401U001#34010000",
                "0000000061 0000000070 10 0")), "该申领ID已经发放完毕，不能再次发放！");
        // P0 matches no provide, so the show screen fails.
        assertError(admin.get("/UIVsProvideShow.do", "vsProvideProvideID", "P0", "EditType", "show"),
                "数据库中没有您要修改或删除的申领ID号！");
        assertEquals(before, state());
    }

    /** Numbered and unnumbered visas to company 34010000, each with its print-fee ledger row. */
    @Test
    public void providesToACompanyInBulkWithThePrintFee() throws Exception {
        // Two numbered rows of 50 from 34000000 to company 34010000, with a print amount of 120.00
        // and a carry amount of 30.
        String page = admin.post("/UIVsComProvideInput.do", comProvide("120.00",
                "V001 0000000401 0000000450 50 0", "V001 0000000451 0000000500 50 0"));
        assertForward(page, "success");
        assertTrue(page, page.contains("单证发放成功"));
        // One unsettled ledger row of 150, the print amount 120 plus the carry amount 30, owed by
        // 34010000 to 34000000; value also requires exactly one such row.
        String account = value("select AccountID from VsAccount where SettleAmount = 150 and PaidComCode = '34010000'"
                + " and ReceiptComCode = '34000000' and SettleStatus = '0'");
        // Both provide rows point at that ledger row and are neither confirmed nor settled.
        assertEquals(2, count("select count(*) from VsProvide where AccountID = '" + account
                + "' and AccepterCode = '34010000' and ConfirmStatus = '0' and SettledFlag = '0' and VisaKind = '0'"));
        // The 100 serials are now with the company (UserType 0) in status 02, awaiting
        // confirmation.
        assertEquals(100, count("select count(*) from VsUnUsedMark where UserCode = '34010000' and UserType = '0'"
                + " and VisaStatus = '02' and VisaSerialNo between '0000000401' and '0000000500'"));

        // 100 and 50 of N001 from batch B001, with a print amount of 80 plus the same carry of 30.
        page = admin.post("/UINoMarkComProvideInput.do", noMarkProvide("80", "N001 100 B001 0", "N001 50 B001 0"));
        assertForward(page, "success");
        assertEquals(2, count("select count(*) from VsAccount"));
        // The second ledger row holds 80 + 30 = 110 and both N001 rows link to it.
        assertEquals(2, count("select count(*) from VsProvide p join VsAccount a on a.AccountID = p.AccountID"
                + " where a.SettleAmount = 110 and p.VisaCode = 'N001' and p.PressBatchNo = 'B001'"));
        // 500 − 150 = 350 left at the head office; since value needs exactly one row, each holder
        // and status is a single VsNoMark row carrying the total.
        assertEquals(350, count("select Quantity from VsNoMark where UserCode = '34000000' and VisaStatus = '01'"));
        assertEquals(150, count("select Quantity from VsNoMark where UserCode = '34010000' and VisaStatus = '02'"));
    }

    /** Straight to agent AG001, no draw, against its quota; then the agent provide list. */
    @Test
    public void providesToAnAgentAndListsIt() throws Exception {
        // A quota of 100 leaves room for the 50 provided next.
        agentQuota(100);
        // 30 + 20 serials, 0000000601 to 0000000650, straight to AG001 with no draw.
        assertForward(admin.post("/UIUagentProvideInput.do", provide("NONE", "2", "AG001",
                "0000000601 0000000630 30 0", "0000000631 0000000650 20 0")), "success");
        assertEquals(2, count("select count(*) from VsProvide where AccepterType = '2' and AccepterCode = 'AG001'"
                + " and DrawID = 'NONE' and SettledFlag = '0'"));
        assertEquals(50, count("select count(*) from VsUnUsedMark where UserType = '2' and UserCode = 'AG001'"));
        // This agent provide counts its 50 against the agent's quota.
        assertEquals(50, count("select ProvidedCount from VsLimit where UserCode = 'AG001'"));

        String page = admin.get("/UIUagentProvideQuery.do", "Type", "input", "vsProvideSettledFlag", "2");
        assertForward(page, "result");
        assertTrue(page, page.contains("ProvideListForm</th><td><p>2 rows") && page.contains("0000000631"));
        // list mode takes a raw condition; the page must show the agent-type clause appended to
        // it.
        page = admin.get("/UIUagentProvideQuery.do", "Type", "list", "conditions", "StartSerialNo = '0000000601'");
        assertTrue(page, page.contains("ProvideListForm</th><td><p>2 rows") && page.contains("AND acceptertype = '2'"));
    }

    /** 34010000 confirms a numbered provide one way and the other, and an unnumbered one; 34000000 cancels the rest. */
    @Test
    public void confirmsOrCancelsProvides() throws Exception {
        // Three numbered rows (50, 50, 10) and two unnumbered rows (100, 50), with an empty print
        // amount.
        assertForward(admin.post("/UIVsComProvideInput.do", comProvide("", "V001 0000000401 0000000450 50 0",
                "V001 0000000451 0000000500 50 0", "V001 0000000501 0000000510 10 0")), "success");
        assertForward(admin.post("/UINoMarkComProvideInput.do", noMarkProvide("", "N001 100 B001 0",
                "N001 50 B001 0")), "success");
        // The indexes below assume ProvideID order follows the order in which rows were posted.
        String[] numbered = ids("V001");
        String[] unnumbered = ids("N001");
        Browser branch = new Browser();
        branch.logOn("3401U001", "34010000");
        String page = branch.get("/UIVsProvideQuery.do", "Type", "confirminput", "vsProvideProviderType", "2",
                "vsProvideAccepterType", "2", "vsProvideSettledFlag", "2", "vsProvideAccepterCode", "34010000");
        assertForward(page, "result");
        assertTrue(page, page.contains("ProvideListForm</th><td><p>3 rows"));
        page = branch.get("/UIVsProvideShow.do", "vsProvideProvideID", numbered[0], "EditType", "confirminput");
        assertForward(page, "show");
        assertTrue(page, page.contains("<th>SettledFlag</th><td>未结算</td>"));

        // Draw confirm of the first numbered row: its 50 serials reach 34010000 in status 01, and
        // the company's ProvidedCount becomes 50.
        assertForward(branch.post("/UIVsDrawConfirm.do", "provideID", numbered[0], "VisaKind", "0"), "success");
        assertEquals(50, count("select count(*) from VsUnUsedMark where UserCode = '34010000' and VisaStatus = '01'"));
        assertEquals(50, count("select ProvidedCount from VsLimit where UserCode = '34010000'"));
        // Confirming with Action use sends the second row's 50 serials to VsMark in status 03
        // instead.
        assertForward(branch.post("/UIVsProvideConfirm.do", "provideID", numbered[1], "VisaKind", "0",
                "Action", "use"), "success");
        assertEquals(50, count("select count(*) from VsMark where UserCode = '34010000' and VisaStatus = '03'"
                + " and VisaSerialNo between '0000000451' and '0000000500'"));
        // Both numbered confirms are recorded under the branch user 3401U001.
        assertEquals(2, count("select count(*) from VsProvide where ConfirmStatus = '1' and ConfirmCode = '3401U001'"));
        // The unnumbered draw confirm moves the first row's 100 to status 03, leaving the second
        // row's 50 at 02.
        assertForward(branch.post("/UIVsDrawConfirm.do", "provideID", unnumbered[0], "VisaKind", "1"), "success");
        assertEquals(100, count("select Quantity from VsNoMark where UserCode = '34010000' and VisaStatus = '03'"));
        assertEquals(50, count("select Quantity from VsNoMark where UserCode = '34010000' and VisaStatus = '02'"));

        page = admin.get("/UIVsProvideQuery.do", "Type", "ProvideCancelInput", "vsProvideProviderType", "2",
                "vsProvideAccepterType", "2", "vsProvideSettledFlag", "2");
        // Only the third numbered row is listed for cancelling.
        assertTrue(page, page.contains("ProvideListForm</th><td><p>1 rows") && page.contains(numbered[2]));
        assertForward(admin.post("/UIVsProvideCancel.do", "provideID", numbered[2], "VisaKind", "0"), "success");
        assertForward(admin.post("/UIVsProvideCancel.do", "provideID", unnumbered[1], "VisaKind", "1"), "success");
        // Cancelling returns the serials: 1000 − 100 confirmed = 900 V001 and 500 − 100 = 400 N001
        // at 01, none left at 02, and the five provide rows drop to 3.
        assertEquals(900, count("select count(*) from VsUnUsedMark where UserCode = '34000000' and VisaStatus = '01'"));
        assertEquals(400, count("select Quantity from VsNoMark where UserCode = '34000000' and VisaStatus = '01'"));
        assertEquals(0, count("select count(*) from VsNoMark where VisaStatus = '02'"));
        assertEquals(3, count("select count(*) from VsProvide"));
    }

    /** A provide is confirmed once: a second confirm, single or batch, and a cancel after it are refused. */
    @Test
    public void confirmingTwiceOrCancellingAConfirmedProvideIsRefused() throws Exception {
        assertForward(admin.post("/UIVsComProvideInput.do", comProvide("", "V001 0000000401 0000000450 50 0",
                "V001 0000000451 0000000500 50 0")), "success");
        String[] numbered = ids("V001");
        // Confirms both rows in a single post with Action com.
        assertForward(admin.post("/UIVsProvideConfirm.do", "provideID", numbered[0], "provideID", numbered[1],
                "VisaKind", "0", "Action", "com"), "success");
        // Every later confirm or cancel must be refused and leave this unchanged.
        String before = state();
        assertError(admin.post("/UIVsDrawConfirm.do", "provideID", numbered[0], "VisaKind", "0"),
                "该发放ID已经确认或取消，不能做领用确认！");
        assertError(admin.post("/UIVsProvideConfirm.do", "provideID", numbered[1], "VisaKind", "0",
                "Action", "use"), "该发放ID已经确认或取消，不能做领用确认！");
        assertError(admin.post("/UIVsProvideCancel.do", "provideID", numbered[0], "VisaKind", "0"),
                "该发放ID已经确认过，不能取消发放！");
        assertEquals(before, state());
    }

    /** Agent AG001 hands visas back to 34000000: register, modify, confirm (unused and used), delete, query. */
    @Test
    public void handsAgentVisasOver() throws Exception {
        // 50 serials go to AG001 first, so it has something to hand back.
        assertForward(admin.post("/UIUagentProvideInput.do", provide("NONE", "2", "AG001",
                "0000000601 0000000650 50 0")), "success");
        // Three rows: 20 in status 02, 10 in status 04, and 10 more in status 02.
        assertForward(admin.post("/UIVsAgHandOver.do", handOver("02 0000000601 0000000620 20 V001",
                "04 0000000621 0000000630 10 V001", "02 0000000631 0000000640 10 V001")), "success");
        // The indexes below assume HandOverID order follows the order of the rows.
        String[] ids = column("select HandOverID from VsAgHandOver order by HandOverID");
        String page = admin.get("/UIVsAgHandOver.do", "UIAction", "modifyQuery");
        assertForward(page, "modifyquery");
        assertTrue(page, page.contains("collection</th><td><p>3 rows"));
        assertForward(admin.get("/UIVsAgHandOver.do", "UIAction", "modifyQueryDetail", "handOverId", ids[2]),
                "modifyqueryshow");
        // form with no row lines appends HANDOVER as plain pairs; the third row is widened to
        // 0000000631 to 0000000645, quantity 15.
        String[] modify = form(new String[] {"UIAction", "modify", "handOverId", ids[2], "vsAgHandOverVisaCode",
            "V001", "vsAgHandOverVisaStatus", "02", "vsAgHandOverStartSerialNo", "0000000631",
            "vsAgHandOverEndSerialNo", "0000000645", "vsAgHandOverQuantity", "15"}, HANDOVER);
        assertForward(admin.post("/UIVsAgHandOver.do", modify), "success");
        assertEquals(15, count("select Quantity from VsAgHandOver where HandOverID = '" + ids[2] + "'"));

        page = admin.get("/UIVsAgHandOver.do", "UIAction", "confirmQuery");
        assertForward(page, "confirmquery");
        assertTrue(page, page.contains("collection</th><td><p>3 rows"));
        assertForward(admin.post("/UIVsAgHandOver.do", "UIAction", "confirm", "handOverId", ids[0],
                "handOverId", ids[1]), "success");
        // Confirming sets HandOverType 1 and records the confirming user.
        assertEquals(2, count("select count(*) from VsAgHandOver where HandOverType = '1' and ConfirmCode = '3400U001'"));
        // The 02 row's 20 serials return to 34000000 in VsUnUsedMark with status 08.
        assertEquals(20, count("select count(*) from VsUnUsedMark where UserCode = '34000000' and VisaStatus = '08'"));
        // The 04 row's 10 serials go to VsMark in status 04, leave VsUnUsedMark and leave one
        // VsExhaust row of 10.
        assertEquals(10, count("select count(*) from VsMark where UserCode = '34000000' and VisaStatus = '04'"
                + " and VisaSerialNo between '0000000621' and '0000000630'"));
        assertEquals(0, count("select count(*) from VsUnUsedMark where VisaSerialNo between '0000000621' and '0000000630'"));
        assertEquals(1, count("select count(*) from VsExhaust where OperateStatus = '04' and Quantity = 10"));

        // Only the unconfirmed third row can still be deleted.
        assertTrue(admin.get("/UIVsAgHandOver.do", "UIAction", "deleteQuery").contains("collection</th><td><p>1 rows"));
        assertForward(admin.post("/UIVsAgHandOver.do", "UIAction", "delete", "handOverId", ids[2]), "success");
        page = admin.get("/UIVsAgHandOver.do", "UIAction", "query", "VisaCode", "V001", "HandOverType", "1");
        assertForward(page, "query");
        assertTrue(page, page.contains("collection</th><td><p>2 rows"));
        page = admin.get("/UIVsAgHandOver.do", "UIAction", "querydetail", "handOverId", ids[1]);
        assertForward(page, "querydetail");
        assertTrue(page, page.contains("<th>visaStatus</th><td>04</td>"));

        // 0000009001 to 0000009010 were never stocked: registering succeeds, but confirming must
        // fail.
        assertForward(admin.post("/UIVsAgHandOver.do", handOver("04 0000009001 0000009010 10 V001")), "success");
        String before = state();
        // HandOverType 0 picks the only unconfirmed row; value fails the test if there is not
        // exactly one.
        assertError(admin.post("/UIVsAgHandOver.do", "UIAction", "confirm", "handOverId",
                value("select HandOverID from VsAgHandOver where HandOverType = '0'")),
                "确认失败！！　要确认的记录在UnUsedMark表中不存在");
        assertEquals(before, state());
    }

    /** The branch user applies to 34000000 for 60 and 40 of V001; returns the first draw ID. */
    private String draw() throws Exception {
        // Its own Browser, so the admin session stays logged on as the provider.
        Browser branch = new Browser();
        branch.logOn("3401U001", "34010000");
        assertForward(branch.get("/UIVsDrawBeforeInput.do", "vsDrawVisaCode", "", "vsDrawVisaCode", "V001"), "input");
        // Two rows, 60 and 40 of V001, from user 3401U001 to company 34000000.
        assertForward(branch.post("/UIVsDrawInput.do", form(new String[] {"Action", "submit", "EditType", "new",
            "providerType", "0", "vsDrawProviderCode", "34000000", "accepterType", "1", "vsDrawAccepterCode", "3401U001",
            "vsDrawOperateDate", "2024-03-04", "vsDrawInputDate", "2024-03-04"}, new String[] {"vsDrawVisaCode",
            "vsDrawQuantity", "vsDrawVisaKind", "vsDrawVisaName", "vsDrawOperateExplain", "vsDrawDrawID"},
            "V001 60 0", "V001 40 0")), "success");
        // value requires exactly one draw of 60 with OperateStatus 2.
        return value("select DrawID from VsDraw where Quantity = 60 and OperateStatus = '2'");
    }

    /** A quota of V001 for agent AG001 (UIVsLimit takes only units of the level tree, which agents are not). */
    private static void agentQuota(int limit) throws Exception {
        // Written straight into the table, since the quota screen cannot take an agent.
        WebAppTestSupport.execute("insert into VsLimit (VisaCode, UserType, UserCode, Providelimit, ProvidedCount,"
                + " InputDate) values ('V001', '2', 'AG001', " + limit + ", 0, date '2024-03-01')");
    }

    private static String[] provide(String drawId, String accepterType, String accepterCode, String... rows) {
        // The provider is always 34000000 (type 0); the tests use accepter type 1 for a user and 2
        // for an agent.
        return form(new String[] {"vsProvideDrawID", drawId, "vsProvideVisaCode", "V001", "vsProvideVisaName",
            "V001 form", "vsProvideVisaKind", "0", "providerType", "0", "vsProvideProviderCode", "34000000",
            "accepterType", accepterType, "vsProvideAccepterCode", accepterCode, "vsProvideAccepterName", "Acceptor",
            "vsProvideOperateDate", "2024-03-05", "vsProvideInputDate", "2024-03-05", "InputTime", "2024-03-05",
            "vsProvideEndDate", "2024-12-31"}, PROVIDE_ROW, rows);
    }

    private static String[] comProvide(String printAmount, String... rows) {
        return form(new String[] {"providerType", "0", "vsProvideProviderCode", "34000000", "accepterType", "0",
            "vsProvideAccepterCode", "34010000", "vsProvideAccepterName", "Branch 34010000", "vsProvideVisaKind", "0",
            "vsPrintAmount", printAmount, "vsCarryAmount", "30", "vsProvideOperatorCode", "3400U001",
            "vsProvideOperateDate", "2024-03-05", "vsProvideInputDate", "2024-03-05"}, COM_ROW, rows);
    }

    private static String[] noMarkProvide(String printAmount, String... rows) {
        return form(new String[] {"providerType", "0", "vsProvideProviderCode", "34000000", "accepterType", "0",
            "vsProvideAccepterCode", "34010000", "vsProvideAccepterName", "Branch 34010000", "vsProvideVisaKind", "1",
            "vsPrintAmount", printAmount, "vsCarryAmount", "30", "vsProvideOperatorCode", "3400U001",
            "vsProvideOperateDate", "2024-03-05", "vsProvideInputDate", "2024-03-05"}, NOMARK_ROW, rows);
    }

    private static String[] handOver(String... rows) {
        // The inner call has no row lines, so it only appends HANDOVER; the outer call adds the
        // rows.
        return form(form(new String[] {"UIAction", "submit"}, HANDOVER), HANDOVER_ROW, rows);
    }

    /**
     * The fields, then the multi-row fields: the blank template row 0 and one row per line of values
     * separated by blanks (missing trailing values blank). With no lines, the second array is more fields.
     */
    private static String[] form(String[] fields, String[] rowFields, String... rows) {
        List<String> params = new ArrayList<String>(Arrays.asList(fields));
        // With no row lines, rowFields is appended as further name/value pairs, which handOver and
        // the modify post rely on.
        if (rows.length == 0) {
            params.addAll(Arrays.asList(rowFields));
            return params.toArray(new String[0]);
        }
        // The blank template row comes first, so each row line becomes the next group after it.
        for (String name : rowFields) {
            params.add(name);
            params.add("");
        }
        // For PROVIDE_ROW, "0000000061 0000000070 10 0" gives four values and blanks for the last
        // three fields; values beyond the field count are dropped.
        for (String row : rows) {
            String[] values = row.split(" ");
            for (int i = 0; i < rowFields.length; i++) {
                params.add(rowFields[i]);
                params.add(i < values.length ? values[i] : "");
            }
        }
        return params.toArray(new String[0]);
    }

    /** The provide IDs of a visa code in the order they were made. */
    private static String[] ids(String visaCode) throws Exception {
        // ProvideID is compared as text in the ordering.
        return column("select ProvideID from VsProvide where VisaCode = '" + visaCode + "' order by ProvideID");
    }

    /** Everything a provide, confirm, cancel or hand-over can change. */
    private static String state() throws Exception {
        // The first toString makes the whole expression string concatenation; VsUnUsedMark enters
        // as counts per holder and status, and VsExhaust as a row count only.
        return WebAppTestSupport.rows("select * from VsProvide order by ProvideID").toString()
            + WebAppTestSupport.rows("select UserCode, VisaStatus, count(*) from VsUnUsedMark group by UserCode, VisaStatus"
                + " order by 1, 2")
            + WebAppTestSupport.rows("select * from VsMark order by VisaSerialNo")
            + WebAppTestSupport.rows("select * from VsNoMark order by UserCode, VisaStatus")
            + WebAppTestSupport.rows("select * from VsLimit order by UserCode")
            + WebAppTestSupport.rows("select * from VsDraw order by DrawID")
            + WebAppTestSupport.rows("select * from VsAccount order by AccountID")
            + WebAppTestSupport.rows("select * from VsAgHandOver order by HandOverID")
            + WebAppTestSupport.rows("select count(*) from VsExhaust");
    }

    /**
     * Takes the first value each row map yields; every query here selects a single column, so it
     * is that column.
     */
    private static String[] column(String sql) throws Exception {
        List<String> values = new ArrayList<String>();
        for (java.util.Map<String, Object> row : WebAppTestSupport.rows(sql)) {
            // String.valueOf turns a null column into "null".
            values.add(String.valueOf(row.values().iterator().next()));
        }
        return values.toArray(new String[0]);
    }

    private static String value(String sql) throws Exception {
        String[] values = column(sql);
        // The test fails unless exactly one row comes back, with the SQL as the message.
        assertEquals(sql, 1, values.length);
        return values[0];
    }

    private static int count(String sql) throws Exception {
        // Integer.parseInt throws on anything that is not a whole number, which is why status
        // codes such as '1' are also read through it.
        return Integer.parseInt(value(sql));
    }

    private static void assertForward(String page, String forward) {
        // Matches the forward marker the response page prints.
        assertTrue(page, page.contains("Forward: <b>" + forward + "</b>"));
    }

    private static void assertError(String page, String message) {
        // Requires both the error paragraph and the given message.
        assertTrue(page, page.contains("<p class=\"error\">") && page.contains(message));
    }
}

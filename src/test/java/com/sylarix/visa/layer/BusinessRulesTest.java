/*
 * Calls the business-layer facades directly against a reset database to check how serial ranges
 * move between VsUnUsedMark and VsMark and which moves are refused. Each test seeds rows with
 * SchemaAndQueriesTest.mark and SQL, and may ask a check facade's checkDetail whether the batches
 * are allowed. It then runs a BLSaveTransFacade save and compares the printed row lists with
 * expected text. The range, provide and cancel builders fill DTOs with fixed dates, codes and user
 * U, so tests choose only bounds, status and IDs. Refusals show up as false, a thrown exception or
 * a returned message, followed by counts showing nothing moved.
 */
package com.sylarix.visa.layer;

import static com.sylarix.visa.WebAppTestSupport.execute;
import static com.sylarix.visa.WebAppTestSupport.rows;
import static com.sylarix.visa.layer.SchemaAndQueriesTest.mark;
import static com.sylarix.visa.layer.SchemaAndQueriesTest.serial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.bl.facade.BLSaveTransFacade;
import com.sylarix.visa.bl.facade.BLVsMarkFacade;
import com.sylarix.visa.bl.facade.BLVsProvideFacade;
import com.sylarix.visa.bl.facade.BLVsUnUsedMarkFacade;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The status moves, refusals, quota and provide rules of BLSaveTransFacade and the check facades. */
public class BusinessRulesTest {
    /**
     * The branch user the ranges are built for; rows moved to this user show company 34010000.
     */
    private static final String U = "3401U001";

    @Before
    public void setUp() throws Exception {
        WebAppTestSupport.resetDatabase();
        // The one visa type every test uses: kind 0, number length 10, matching
        // setVisaNoLength(10) in range.
        execute("INSERT INTO VsCode (VisaCode, VisaName, VisaKind, VisaNoLength) VALUES ('V001', 'Motor form', '0', 10)");
    }

    /** Usable registration, use on a policy, loss of a usable serial. */
    @Test
    public void useReadyUsedAndLoseMoveARangeTheUserHolds() throws Exception {
        for (int i = 1; i <= 4; i++) {
            mark("VsUnUsedMark", i, "02", U);
        }
        // Two batches of two serials each; the last argument keeps their exhaust IDs distinct.
        List<MarkInputDto> batches = Arrays.asList(range(1, 2, "02", 1), range(3, 4, "02", 2));
        assertTrue(new BLVsUnUsedMarkFacade().checkDetail(batches, "UseReady"));
        new BLSaveTransFacade().useReadySaveTrans(batches);
        // All four serials leave VsUnUsedMark for VsMark with status 03 and the batch use date,
        // and each batch leaves one VsExhaust row of quantity 2 with status 04.
        assertEquals("[{C=4}]", rows("SELECT COUNT(*) C FROM VsMark WHERE VisaStatus = '03' AND UserCode = '" + U
                + "' AND UseDate = DATE '2024-03-10'").toString());
        assertEquals("[{C=0}]", rows("SELECT COUNT(*) C FROM VsUnUsedMark").toString());
        assertEquals("[{OPERATESTATUS=04, COMCODE=34010000, QUANTITY=2}, {OPERATESTATUS=04, COMCODE=34010000, QUANTITY=2}]",
                rows("SELECT OperateStatus, ComCode, Quantity FROM VsExhaust").toString());

        // A policy row for the used save to update; afterwards it holds serial 1 as its print
        // number and the visa code.
        execute("INSERT INTO prpcmain (policyno) VALUES ('2024POL0001')");
        MarkInputDto used = range(1, 1, "03", 3);
        used.setBusinessNo("2024POL0001");
        assertTrue(new BLVsMarkFacade().checkDetail(Arrays.asList(used), "Used"));
        new BLSaveTransFacade().usedSaveTrans(Arrays.asList(used));
        assertEquals("[{VISASTATUS=04, BUSINESSNO=2024POL0001}]",
                rows("SELECT VisaStatus, BusinessNo FROM VsMark WHERE VisaSerialNo = '" + serial(1) + "'").toString());
        assertEquals("[{PRINTNO=" + serial(1) + ", VISACODE=V001}]", rows("SELECT printno, visacode FROM prpcmain").toString());

        // A callback row for serial 2 in status 0; losing serial 2 sets it to 4 and moves the mark
        // to 05, with BeforeStatus keeping the 03 it had.
        execute("INSERT INTO VsCallBack (Logon, VisaSerialNo, VisaCode, VisaStatus) VALUES (1, '" + serial(2) + "', 'V001', '0')");
        new BLSaveTransFacade().LoseSaveTrans(Arrays.asList(range(2, 2, "03", 4)));
        assertEquals("[{VISASTATUS=05, BEFORESTATUS=03}]",
                rows("SELECT VisaStatus, BeforeStatus FROM VsMark WHERE VisaSerialNo = '" + serial(2) + "'").toString());
        assertEquals("[{VISASTATUS=4}]", rows("SELECT VisaStatus FROM VsCallBack").toString());
    }

    @Test
    public void rangesNotAllInTheNeededStatusOrHeldByAnotherAreRefused() throws Exception {
        for (int i = 1; i <= 4; i++) {
            mark("VsUnUsedMark", i, "02", U);
        }
        // Serial 5 is held by another user, 6 has status 12, and 7 and 8 are already in VsMark
        // with 03 and 04, so each refusal below has one cause.
        mark("VsUnUsedMark", 5, "02", "3400U001");
        mark("VsUnUsedMark", 6, "12", U);
        mark("VsMark", 7, "03", U);
        mark("VsMark", 8, "04", U);
        BLVsUnUsedMarkFacade unused = new BLVsUnUsedMarkFacade();
        assertFalse("5 is another's", unused.checkDetail(Arrays.asList(range(4, 5, "02", 1)), "UseReady"));
        // The first batch alone would pass, but serial 7 in the second is not in the unused table,
        // so the whole list is refused.
        assertFalse("7 is not unused", unused.checkDetail(Arrays.asList(range(1, 2, "02", 1), range(6, 7, "02", 2)), "UseReady"));
        assertTrue(new BLVsMarkFacade().checkDetail(Arrays.asList(range(7, 7, "03", 1)), "Used"));
        assertFalse("8 is used", new BLVsMarkFacade().checkDetail(Arrays.asList(range(7, 8, "03", 1)), "Used"));

        // The save runs without a prior check; serial 6's status makes it throw with a message
        // naming that serial.
        Exception e = assertThrows(Exception.class, () -> new BLSaveTransFacade()
                .useReadySaveTrans(Arrays.asList(range(1, 2, "02", 1), range(6, 6, "12", 2))));
        assertTrue(e.getMessage(), e.getMessage().contains(serial(6)) && e.getMessage().contains("逾期"));
        // The counts are unchanged: six unused rows, two VsMark rows and no VsExhaust, so the
        // valid batch 1..2 was not saved either.
        assertEquals("[{C=6}]", rows("SELECT COUNT(*) C FROM VsUnUsedMark").toString());
        assertEquals("[{C=2}]", rows("SELECT COUNT(*) C FROM VsMark").toString());
        assertEquals("[{C=0}]", rows("SELECT COUNT(*) C FROM VsExhaust").toString());
    }

    /** A provide raises the accepter's provided count; a cancel beyond it is refused. */
    @Test
    public void provideRaisesTheQuotaAndACancelBeyondItIsRefused() throws Exception {
        stock(1, 4);
        // Quota of 10 with 2 already provided for U.
        execute("INSERT INTO VsLimit (VisaCode, UserType, UserCode, Providelimit, ProvidedCount) VALUES ('V001', '1', '" + U + "', 10, 2)");
        MarkInputDto held = range(1, 3, "01", 1);
        held.setUserType("0");
        held.setUserCode("34000000");
        assertTrue(new BLVsUnUsedMarkFacade().checkDetail(Arrays.asList(held), "Provide"));
        VsLimitDto limit = new VsLimitDto();
        limit.setVisaCode("V001");
        limit.setUserType("1");
        limit.setUserCode(U);
        limit.setProvidelimit(10);
        // The new total is the previous count plus this provide's quantity, 2 + 3 = 5, and the
        // check below reads 5 back.
        limit.setProvidedCount(2 + 3);
        limit.setInputDate(new DateTime("2024-12-31"));
        // Serials 1..3 go to U with status 02 and company 34010000; serial 4 stays with the head
        // office in status 01.
        new BLSaveTransFacade().provideSaveTrans(Arrays.asList(provide("P1", 1, 3, "1", "1", U)), limit);

        assertEquals("[{VISASERIALNO=" + serial(1) + ", VISASTATUS=02, USERCODE=" + U + ", COMCODE=34010000}, {VISASERIALNO=" + serial(2)
                + ", VISASTATUS=02, USERCODE=" + U + ", COMCODE=34010000}, {VISASERIALNO=" + serial(3) + ", VISASTATUS=02, USERCODE=" + U
                + ", COMCODE=34010000}, {VISASERIALNO=" + serial(4) + ", VISASTATUS=01, USERCODE=34000000, COMCODE=34000000}]",
                rows("SELECT VisaSerialNo, VisaStatus, UserCode, ComCode FROM VsUnUsedMark ORDER BY 1").toString());
        assertEquals("[{PROVIDEDCOUNT=5}]", rows("SELECT ProvidedCount FROM VsLimit").toString());
        assertEquals("[{C=3}]", rows("SELECT COUNT(*) C FROM VsCallBack WHERE VisaStatus = '0' AND KeyinComcode = '34000000' AND KeyoutComcode = '"
                + U + "' AND UseEndDate = DATE '2024-12-31'").toString());

        BLSaveTransFacade facade = new BLSaveTransFacade();
        // Quantity 6 exceeds the 5 provided, so the cancel is refused by message.
        assertEquals("数量不能超过单证数量限制表中的已发放单证数量！", facade.CancelSave(cancel(1, 3, 6)));
        // Serial 4 is not held by U, so a cancel of 1..4 does not match what can be cancelled; the
        // count stays at 5.
        assertEquals("请核查所填写单证信息，能核销的单证与所填写单证信息不符！", facade.CancelSave(cancel(1, 4, 4)));
        assertEquals("[{PROVIDEDCOUNT=5}]", rows("SELECT ProvidedCount FROM VsLimit").toString());
        // An empty string means success; the provided count drops by 3, from 5 to 2, the three
        // serials are flagged as cancelled, and one VsCancel row is written.
        assertEquals("", facade.CancelSave(cancel(1, 3, 3)));
        assertEquals("[{PROVIDEDCOUNT=2}]", rows("SELECT ProvidedCount FROM VsLimit").toString());
        assertEquals("[{C=3}]", rows("SELECT COUNT(*) C FROM VsUnUsedMark WHERE VerifiedCancelFlag = '1'").toString());
        assertEquals("[{C=1}]", rows("SELECT COUNT(*) C FROM VsCancel").toString());
    }

    /**
     * A provide to an accepter who must confirm (CONFIRMCODE) goes in transit, then to him on confirmation;
     * the confirmed row is no longer "0" (what UIVsProvideConfirmFacade refuses on) and a second confirmation fails.
     */
    @Test
    public void aProvideAwaitingConfirmationMovesToTheAccepterOnConfirmingOnce() throws Exception {
        stock(1, 4);
        // Confirm status 0 leaves the range in transit: serials 1..2 get status 22 and user 9999
        // but stay in VsUnUsedMark.
        new BLSaveTransFacade().provideSaveTrans(Arrays.asList(provide("P2", 1, 2, "0", "0", "9999")), new VsLimitDto());
        assertEquals("[{VISASTATUS=22, USERCODE=9999}, {VISASTATUS=22, USERCODE=9999}, {VISASTATUS=01, USERCODE=34000000}, "
                + "{VISASTATUS=01, USERCODE=34000000}]", rows("SELECT VisaStatus, UserCode FROM VsUnUsedMark ORDER BY VisaSerialNo").toString());

        VsProvideDto confirm = new BLVsProvideFacade().findByPrimaryKey("P2");
        assertEquals("0", confirm.getConfirmStatus());
        confirm.setConfirmStatus("1");
        confirm.setConfirmCode("9999");
        confirm.setConfirmDate(new DateTime("2024-03-06"));
        List<VsProvideDto> list = Arrays.asList(confirm);
        // Confirming moves serials 1..2 into VsMark with status 03 for 9999, leaves 3..4 with the
        // head office, and stores confirm status 1.
        new BLSaveTransFacade().provideConfirmSaveTrans(list, "0", "use");
        assertEquals("[{VISASERIALNO=" + serial(1) + ", VISASTATUS=03, USERCODE=9999}, {VISASERIALNO=" + serial(2)
                + ", VISASTATUS=03, USERCODE=9999}]", rows("SELECT VisaSerialNo, VisaStatus, UserCode FROM VsMark ORDER BY 1").toString());
        assertEquals("[{C=2}]", rows("SELECT COUNT(*) C FROM VsUnUsedMark WHERE UserCode = '34000000'").toString());
        assertEquals("1", new BLVsProvideFacade().findByPrimaryKey("P2").getConfirmStatus());

        // Confirming the same list again throws, and VsMark still holds only the two rows from the
        // first confirmation.
        assertThrows(Exception.class, () -> new BLSaveTransFacade().provideConfirmSaveTrans(list, "0", "use"));
        assertEquals("[{C=2}]", rows("SELECT COUNT(*) C FROM VsMark WHERE VisaStatus = '03'").toString());
    }

    /** The serials of V001 in the head office's store (company 34000000, type 0). */
    private static void stock(int from, int to) throws Exception {
        for (int i = from; i <= to; i++) {
            mark("VsUnUsedMark", i, "01", "34000000");
            // UserType is set to 0 so the rows count as the company's holding, matching the type 0
            // the provide check uses.
            execute("UPDATE VsUnUsedMark SET UserType = '0' WHERE VisaSerialNo = '" + serial(i) + "'");
        }
    }

    /** A batch as MarkInputViewHelper reads it for the user U, with its exhaust ID. */
    private static MarkInputDto range(int from, int to, String status, int n) {
        MarkInputDto d = new MarkInputDto();
        d.setVisaNoLength(10);
        d.setVisaCode("V001");
        d.setVisaName("Motor form");
        d.setVisaKind("0");
        // Quantity counts both ends, so 1..2 gives 2.
        d.setQuantity(to - from + 1);
        d.setUserType("1");
        d.setUserCode(U);
        d.setUserName("Branch User");
        d.setStartSerialNo(serial(from));
        d.setEndSerialNo(serial(to));
        d.setUseDate("2024-03-10");
        d.setInputTime("2024-03-10");
        // Each n gives a different ID, so the two batches of one save do not share an exhaust ID.
        d.setExhaustID("E34011710" + (1710000000000L + n));
        d.setOperatorCode("3400U001");
        d.setVisaStatus(status);
        d.setOperateExplain("");
        return d;
    }

    /** A provide row from the head office as UIVsProvideInputFacade builds it, without a draw. */
    private static VsProvideDto provide(String id, int from, int to, String confirmStatus, String accepterType, String accepter) {
        VsProvideDto d = new VsProvideDto();
        d.setProvideID(id);
        d.setDrawID("NONE");
        d.setVisaCode("V001");
        d.setVisaName("Motor form");
        d.setVisaKind("0");
        d.setPressBatchNo("B1");
        d.setStartSerialNo(serial(from));
        d.setEndSerialNo(serial(to));
        d.setQuantity(to - from + 1);
        d.setSettledFlag("0");
        d.setProviderType("0");
        d.setProviderCode("34000000");
        d.setProviderName("Head Office");
        d.setAccepterType(accepterType);
        d.setAccepterCode(accepter);
        d.setAccepterName("Accepter");
        // The accepter's company is its first four characters plus 0000; for 3401U001 that is
        // 34010000, the company the moved rows show.
        d.setAccepterComCode(accepter.substring(0, 4) + "0000");
        d.setOperatorCode("3400U001");
        d.setOperateDate(new DateTime("2024-03-05"));
        d.setInputDate(new DateTime("2024-03-05"));
        d.setConfirmStatus(confirmStatus);
        return d;
    }

    private static VsCancelDto cancel(int from, int to, int quantity) {
        VsCancelDto d = new VsCancelDto();
        // The ID is built from the bounds and quantity, so the three cancels above get C136, C144
        // and C133 and never share one.
        d.setCancelID("C" + from + to + quantity);
        d.setVisaCode("V001");
        d.setStartSerialNo(serial(from));
        d.setEndSerialNo(serial(to));
        d.setQuantity(quantity);
        d.setCancelerType("0");
        d.setCancelerCode("34000000");
        d.setAccepterType("1");
        d.setAccepterCode(U);
        d.setSubmitDate(new DateTime("2024-03-15"));
        return d;
    }
}

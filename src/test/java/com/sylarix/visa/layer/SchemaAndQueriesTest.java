/*
 * Fills an H2 database with SQL inserts and checks the counting, paging and grouping queries and
 * the unnumbered write-off that the stock jobs use, without going through the web layer. Each test
 * inserts its own rows through execute. It then either opens a DBManager on visaDataSource and
 * calls the DB classes directly, or goes through a BL facade. It compares the returned objects, or
 * the table contents read back with rows, against fixed values. The helpers serial and mark build
 * the rows, and setUp calls resetDatabase before each test.
 */
package com.sylarix.visa.layer;

import static com.sylarix.visa.WebAppTestSupport.execute;
import static com.sylarix.visa.WebAppTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.bl.facade.BLMarkStatusSectionStatFacade;
import com.sylarix.visa.bl.facade.BLMarkStatusStatFacade;
import com.sylarix.visa.bl.facade.BLVsNoMarkWriteOffFacade;
import com.sylarix.visa.dto.custom.NoMarkWriteOffVsExhaustDto;
import com.sylarix.visa.dto.domain.VsCallBackDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsCallBackBase;
import com.sylarix.visa.resource.dtofactory.domain.DBVsMarkBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The schema on H2 and the queries the stock jobs rest on, below the web layer. */
public class SchemaAndQueriesTest {
    /**
     * Holder of most rows; mark derives ComCode from its first four characters, so U gives
     * 34010000.
     */
    private static final String U = "3401U001";

    @Before
    public void setUp() throws Exception {
        // The exact counts asserted below rely on each test starting from the state resetDatabase
        // leaves.
        WebAppTestSupport.resetDatabase();
    }

    @Test
    public void schemaLoadsAndTheMarkAndCallBackQueriesPageThroughTheirRows() throws Exception {
        // Five numbered forms, 0000000001 to 0000000005, all at status 03 in VsMark for holder U.
        for (int i = 1; i <= 5; i++) {
            mark("VsMark", i, "03", U);
        }
        for (int logon = 1; logon <= 3; logon++) {
            // Logons 1 to 3 of serial 1 get end dates 2030-01-01 to 2030-01-03; the day is a
            // single appended digit, so this form only holds while logon stays below 10.
            execute("INSERT INTO VsCallBack (Logon, VisaSerialNo, VisaCode, UseEndDate, VisaStatus) VALUES (" + logon
                    + ", '" + serial(1) + "', 'V001', DATE '2030-01-0" + logon + "', '0')");
        }
        DBManager db = new DBManager();
        // The DB classes share this one open connection; the finally block closes it even when an
        // assertion fails.
        db.open("visaDataSource");
        try {
            DBVsMarkBase marks = new DBVsMarkBase(db);
            assertEquals(5, marks.getCount("VisaCode='V001' AND VisaStatus='03'"));
            // Page 2 at 2 rows a page skips serials 1 and 2 and gives 3 and 4; page 3 on the next
            // line gives only serial 5, the fifth and last row.
            assertEquals(Arrays.asList(serial(3), serial(4)), serials(marks.findByConditions("VisaCode='V001' ORDER BY VisaSerialNo", 2, 2)));
            assertEquals(Arrays.asList(serial(5)), serials(marks.findByConditions("VisaCode='V001' ORDER BY VisaSerialNo", 3, 2)));
            DBVsCallBackBase callBacks = new DBVsCallBackBase(db);
            // The highest Logon stored for serial 1 and V001, so 3.
            assertEquals(3, callBacks.reMaxLogon(serial(1), "V001"));
            // Three call-backs at 2 rows a page leave a single row on page 2, the one with logon
            // 3.
            Collection page = callBacks.findByConditions("VisaCode='V001' ORDER BY Logon", 2, 2);
            assertEquals(1, page.size());
            assertEquals("3", ((VsCallBackDto) page.iterator().next()).getLogon());
            // Asked about logon 3, ReUpperDate gives the UseEndDate inserted with logon 2.
            assertEquals("2030-01-02", callBacks.ReUpperDate(serial(1), "V001", 3).toString());
        } finally {
            db.close();
        }
    }

    /** The usage report counts per holder and status; its drill-down groups adjacent serials into ranges. */
    @Test
    public void statusAndSerialRangeCountsSplitByHolderAndStatus() throws Exception {
        // Three unused forms at status 01 and two at 03 for U, plus one at 03 for holder 3400U001,
        // which must stay in a group of its own.
        for (int i = 1; i <= 3; i++) {
            mark("VsUnUsedMark", i, "01", U);
        }
        mark("VsMark", 4, "03", U);
        mark("VsMark", 5, "03", U);
        mark("VsMark", 6, "03", "3400U001");
        List<String> counts = new ArrayList<String>();
        // Reads both tables named in the | list and yields one row per holder and status, with the
        // number of serials in markCount.
        for (Object o : new BLMarkStatusStatFacade().findByConditions("VsUnUsedMark|VsMark", " ORDER BY visaCode,userCode", "VisaCode='V001'")) {
            VsMarkDto d = (VsMarkDto) o;
            counts.add(d.getUserCode() + "/" + d.getVisaStatus() + "/" + (long) d.getMarkCount());
        }
        // Sorting makes the check independent of the order in which the rows from the two tables
        // come back.
        Collections.sort(counts);
        assertEquals(Arrays.asList("3400U001/03/1", U + "/01/3", U + "/03/2"), counts);

        List<String> ranges = new ArrayList<String>();
        // Restricts the rows to holder U and the listed statuses, so serial 6 of 3400U001 drops
        // out; VsMarkHis holds no rows here.
        String storage = " visaCode='V001' AND userCode='" + U + "' AND (VisaStatus='01' or VisaStatus='02' or VisaStatus='03'"
                + " or VisaStatus='07' or VisaStatus='08') ORDER BY visaSerialNo";
        // Page 1 at 20 rows a page is large enough to take every range.
        for (Object o : new BLMarkStatusSectionStatFacade().findByConditions("VsUnUsedMark|VsMark|VsMarkHis", storage, 1, 20).getResult()) {
            VsMarkDto d = (VsMarkDto) o;
            ranges.add(d.getStartVisaSerialNo() + "-" + d.getEndVisaSerialNo() + "/" + d.getVisaStatus() + "/" + (long) d.getMarkCount());
        }
        Collections.sort(ranges);
        // Serials 1 to 3 form one range at 01 and serials 4 to 5 another at 03; the break falls
        // where the status changes between serials 3 and 4.
        assertEquals(Arrays.asList(serial(1) + "-" + serial(3) + "/01/3", serial(4) + "-" + serial(5) + "/03/2"), ranges);
    }

    /** An unnumbered write-off takes its quantity batch by batch and keeps the holder's total. */
    @Test
    public void unnumberedWriteOffSpreadsTheQuantityOverBatches() throws Exception {
        // Two batches of the unnumbered form N001 at status 02 for U, 100 in B1 and 80 in B2, 180
        // in all.
        execute("INSERT INTO VsNoMark (VisaCode, PressBatchNo, UserType, UserCode, VisaStatus, VisaName, Quantity) VALUES "
                + "('N001', 'B1', '1', '" + U + "', '02', 'Receipt', 100), ('N001', 'B2', '1', '" + U + "', '02', 'Receipt', 80)");
        NoMarkWriteOffVsExhaustDto writeOff = new NoMarkWriteOffVsExhaustDto();
        writeOff.setExhaustID("E34011710000000001");
        writeOff.setOperateStatus("10");
        writeOff.setVisaCode("N001");
        writeOff.setVisaName("Receipt");
        writeOff.setVisaKind("1");
        // 150 exceeds B1's 100, so the write-off has to reach into B2.
        writeOff.setQuantity(150);
        writeOff.setVisaStatus("02");
        writeOff.setUserType("1");
        writeOff.setUserCode(U);
        writeOff.setUserName("Branch User");
        writeOff.setInputDate(new DateTime("2024-03-10"));
        new BLVsNoMarkWriteOffFacade().insert(Arrays.asList(writeOff));

        // B1 gives all its 100, which move to status 11 and leave 0 at 02; B2 gives the remaining
        // 50 and keeps 30 at 02.
        assertEquals("[{PRESSBATCHNO=B1, VISASTATUS=02, QUANTITY=0}, {PRESSBATCHNO=B1, VISASTATUS=11, QUANTITY=100}, "
                + "{PRESSBATCHNO=B2, VISASTATUS=02, QUANTITY=30}, {PRESSBATCHNO=B2, VISASTATUS=11, QUANTITY=50}]",
                rows("SELECT PressBatchNo, VisaStatus, Quantity FROM VsNoMark ORDER BY 1, 2").toString());
        // The holder's total stays 180, of which 150 is now at status 11; DECODE counts Quantity
        // only on rows with status 11.
        assertEquals("[{S=180, W=150}]", rows("SELECT SUM(Quantity) S, SUM(DECODE(VisaStatus, '11', Quantity, 0)) W FROM VsNoMark").toString());
        // A single VsExhaust row records the full 150.
        assertEquals("[{QUANTITY=150}]", rows("SELECT Quantity FROM VsExhaust").toString());
    }

    static String serial(int n) {
        // Zero-pads to ten digits, for example 3 gives 0000000003, so the text order of serials
        // matches their numeric order; the ORDER BY VisaSerialNo queries and the range check rely
        // on this.
        return String.format("%010d", n);
    }

    /** One serial of V001 in the given table, status and holder (a person of type 1). */
    static void mark(String table, int n, String status, String userCode) throws Exception {
        // ComCode is the holder's first four characters plus 0000, so userCode needs at least four
        // characters or substring throws.
        execute("INSERT INTO " + table + " (VisaSerialNo, VisaCode, VisaName, PressBatchNo, UserType, UserCode, UserName, "
                + "VisaStatus, ProvideTimes, VerifiedCancelFlag, ComCode) VALUES ('" + serial(n) + "', 'V001', 'Motor form', "
                + "'B1', '1', '" + userCode + "', 'User', '" + status + "', 1, '0', '" + userCode.substring(0, 4) + "0000')");
    }

    private static List<String> serials(Collection marks) {
        List<String> result = new ArrayList<String>();
        for (Object o : marks) {
            // Every element must be a VsMarkDto, or the cast throws ClassCastException.
            result.add(((VsMarkDto) o).getVisaSerialNo());
        }
        return result;
    }
}

/*
 * Tests drive the visa application's interfaces for other systems against a database rebuilt
 * before every test: XML posted to two servlets, direct calls on BLInterfaceVsMarkAction through a
 * DBManager the test opens itself, DWR plain calls, and the FileUpload action. The private helpers
 * build request bodies (used, batch, dwr) and send them through WebAppTestSupport's Browser (post,
 * dwr). column and number read results back by flattening single-column queries. Each test checks
 * both the reply text and the rows left in VsMark, VsUnUsedMark, VsExhaust and VsCallBack, so a
 * reply that looks right but writes the wrong rows still fails.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;
import com.sylarix.visa.bl.action.custom.BLInterfaceVsMarkAction;
import com.sylarix.visa.dto.custom.MarkInputDto;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The interfaces for other systems: the two XML servlets, the in-process BLInterfaceVsMarkAction,
 * DwrInvokeDataAction over DWR and FileUploadFacade. V001 serials 0000000031-0000000040 are in
 * stock at 34000000, 0000000001-0000000010 usable by 3400U001.
 */
public class InterfacesTest {
    /**
     * Status 2 with the generic message the servlets give when a request fails outside the
     * per-document checks, such as a body that is not well-formed XML or one with no Type; the
     * tests match it with contains, so the XML around it may vary.
     */
    private static final String SYSTEM_ERROR = "<Status>2</Status><Error>系统出现异常，请与管理员联系</Error>";

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that the inserts below are the whole fixture for every test,
        // whatever an earlier test wrote or used up.
        WebAppTestSupport.resetDatabase();
        // SYSTEM_RANGE yields one row per X, so each INSERT ... SELECT writes ten rows, and LPAD
        // pads X to ten digits, e.g. 31 becomes '0000000031', which matches VisaNoLength 10. Stock
        // rows get status 01 under the company 34000000; usable rows get 03 under user 3400U001
        // with user type 1. The single VsCallBack row for 0000000004 starts at status 0.
        String[] sql = {
            "INSERT INTO VsCode (VisaCode, VisaName, VisaKind, VisaNoLength, ValidStatus, RiskCode) VALUES"
                + " ('V001', 'Motor policy form', '0', 10, '1', '0501'), ('V002', 'Property policy form', '0', 10, '1', '0301')",
            "INSERT INTO VsUnUsedMark (VisaSerialNo, VisaCode, VisaName, UserType, UserCode, UserName, VisaStatus, ComCode)"
                + " SELECT LPAD(X, 10, '0'), 'V001', 'Motor policy form', '0', '34000000', 'Head Office', '01', '34000000'"
                + " FROM SYSTEM_RANGE(31, 40)",
            "INSERT INTO VsMark (VisaSerialNo, VisaCode, VisaName, UserType, UserCode, UserName, VisaStatus, ComCode)"
                + " SELECT LPAD(X, 10, '0'), 'V001', 'Motor policy form', '1', '3400U001', 'Administrator', '03', '34000000'"
                + " FROM SYSTEM_RANGE(1, 10)",
            "INSERT INTO VsCallBack (Logon, VisaSerialNo, VisaCode, VisaStatus) VALUES (1, '0000000004', 'V001', '0')",
        };
        for (String statement : sql) {
            WebAppTestSupport.execute(statement);
        }
    }

    /** Another system registers two serials in stock as usable: they move to VsMark in one go. */
    @Test
    public void visaUseBeforeServletMakesStockUsable() throws Exception {
        // Both serials come from the stock range 31-40, so both pass.
        String answer = useBefore("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>"
                + "<VisaData><DocType>V001</DocType><DocCode>0000000031</DocCode></VisaData>"
                + "<VisaData><DocType>V001</DocType><DocCode>0000000032</DocCode></VisaData></root>");
        // A passing request gets one summary VisaData with empty DocType and DocCode rather than
        // an echo of each serial, in a reply declared as GBK.
        assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?><root><VisaData><DocType></DocType><DocCode></DocCode>"
                + "<Status>Passed</Status><Error> </Error></VisaData></root>", answer);
        // Joined in row order, so "03,03" means both serials now exist in VsMark as usable.
        assertEquals("03,03", column("select VisaStatus from VsMark where VisaSerialNo in ('0000000031', '0000000032')"));
        // Ten stock rows minus the two registered leaves 8, which shows the serials moved out of
        // VsUnUsedMark rather than being copied.
        assertEquals(8L, number("select count(*) from VsUnUsedMark"));
        // One VsExhaust row per registered serial, each with OperateStatus 04.
        assertEquals("04,04", column("select OperateStatus from VsExhaust where ExhaustID like 'E3400%' order by ExhaustID"));
    }

    /** An unknown serial fails the whole request with its error; a body that is no XML gets the system error. */
    @Test
    public void visaUseBeforeServletRefusesUnknownSerialsAndBadXml() throws Exception {
        // 0000000033 is in stock, but 0000009999 exists in no table.
        String answer = useBefore("<root><VisaData><DocType>V001</DocType><DocCode>0000000033</DocCode></VisaData>"
                + "<VisaData><DocType>V001</DocType><DocCode>0000009999</DocCode></VisaData></root>");
        // Only the failing document is echoed, with Status Fail and its message; the trailing
        // space is part of the expected text.
        assertTrue(answer, answer.contains("<VisaData><DocType>V001</DocType><DocCode>0000009999</DocCode><Status>Fail</Status>"
                + "<Error>在未用单证信息表中无此单证配置信息，请联系单证管理员！ </Error></VisaData></root>"));
        // The passing serial does not appear in a failed reply at all.
        assertFalse(answer, answer.contains("0000000033"));
        // the reply declares the encoding it is written in, so an XML parser reads the message
        Document reply = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(answer.getBytes("GBK")));
        assertEquals("在未用单证信息表中无此单证配置信息，请联系单证管理员！ ", reply.getElementsByTagName("Error").item(0).getTextContent());
        // The closing root tag is missing, so the body is not well-formed and the reply is the
        // system error rather than a per-document one.
        answer = useBefore("<root><VisaData><DocType>V001</DocType><DocCode>0000000033</DocCode></VisaData>");
        assertTrue(answer, answer.contains(SYSTEM_ERROR));
        // All ten stock rows are still 01, including 0000000033, which was valid in the first
        // request: one bad serial stops the whole request from writing anything.
        assertEquals(10L, number("select count(*) from VsUnUsedMark where VisaStatus = '01'"));
        // The failed requests also leave no VsExhaust rows.
        assertEquals(0L, number("select count(*) from VsExhaust"));
    }

    /** The policy system uses two serials under a policy (Type 1), then takes the use back (Type 2). */
    @Test
    public void visaUsedSocketUsesAndTakesBack() throws Exception {
        // Type 1 records the use of both serials under policy P2024100.
        String answer = used("P2024100", "1", "0000000001", "0000000002");
        // This servlet echoes every document with Status 1 and declares GB2312, although the
        // helper decodes the reply as GBK; GBK is a superset of GB2312, so the text reads the
        // same.
        assertEquals("<?xml version=\"1.0\" encoding=\"GB2312\"?><root>"
                + "<Document><DocumentType>V001</DocumentType><DocumentNo>0000000001</DocumentNo><PolicyNo>P2024100</PolicyNo>"
                + "<Status>1</Status><Error> </Error></Document>"
                + "<Document><DocumentType>V001</DocumentType><DocumentNo>0000000002</DocumentNo><PolicyNo>P2024100</PolicyNo>"
                + "<Status>1</Status><Error> </Error></Document></root>", answer);
        // NVL stops a null column from turning the whole concatenation into null. Used rows become
        // 04 with BusinessNo set to the policy number and Remark set to the OperNo OP7; serial 3,
        // not in the request, stays 03 with both columns empty.
        assertEquals("04 P2024100 OP7,04 P2024100 OP7,03 null null", column("select VisaStatus || ' ' || NVL(BusinessNo, 'null')"
                + " || ' ' || NVL(Remark, 'null') from VsMark where VisaSerialNo <= '0000000003' order by VisaSerialNo"));

        // Type 2 with the same policy number takes the use back.
        answer = used("P2024100", "2", "0000000001", "0000000002");
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences: two documents, both Status 1.
        assertEquals(2, answer.split("<Status>1</Status>", -1).length - 1);
        // Taking the use back returns both serials to 03 and leaves serial 3 as it was.
        assertEquals("03,03,03", column("select VisaStatus from VsMark where VisaSerialNo <= '0000000003' order by VisaSerialNo"));
    }

    /**
     * Updates happen only when every document passes; Type 2 is refused for another policy number and
     * for a serial never used; a missing Type or a broken body gets the system error.
     */
    @Test
    public void visaUsedSocketChangesNothingUnlessEveryDocumentPasses() throws Exception {
        // Uses serial 1 under P2024100 first, so the next request finds it already used.
        used("P2024100", "1", "0000000001");
        // One request mixing a usable serial (2), a used one (1) and an unknown one (9999).
        String answer = used("P2024200", "1", "0000000002", "0000000001", "0000009999");
        // The passing document is still reported with Status 1, even though nothing is written for
        // it. Already used gives Status 3, and not found gives Status 2.
        assertTrue(answer, answer.contains("<DocumentNo>0000000002</DocumentNo><PolicyNo>P2024200</PolicyNo><Status>1</Status>")
                && answer.contains("<DocumentNo>0000000001</DocumentNo><PolicyNo>P2024200</PolicyNo><Status>3</Status>"
                + "<Error>该单证已被使用 </Error>")
                && answer.contains("<DocumentNo>0000009999</DocumentNo><PolicyNo>P2024200</PolicyNo><Status>2</Status>"
                + "<Error> 单证未找到  </Error>"));
        // Serial 2 is still 03 with no business number, because the two failing documents block
        // its update too.
        assertEquals("04 P2024100,03 null", column("select VisaStatus || ' ' || NVL(BusinessNo, 'null') from VsMark"
                + " where VisaSerialNo <= '0000000002' order by VisaSerialNo"));

        // Type 2 under another policy: serial 1 is bound to P2024100, and serial 2 was never used.
        answer = used("P2024999", "2", "0000000001", "0000000002");
        assertTrue(answer, answer.contains("<Status>2</Status><Error>单证号：0000000001绑定的业务号：P2024100与接受的业务号："
                + "P2024999不匹配 </Error>") && answer.contains("<Status>2</Status><Error>单证未做已使用登记 </Error>"));
        // The refused take-back leaves serial 1 used and bound to its original policy.
        assertEquals("04 P2024100", column("select VisaStatus || ' ' || BusinessNo from VsMark where VisaSerialNo = '0000000001'"));

        // No Type element, which gets the system error.
        assertTrue(post("/VISAUsedSocket", "<root><PolicyNo>P1</PolicyNo><Document><DocumentType>V001</DocumentType>"
                + "<DocumentNo>0000000002</DocumentNo></Document></root>").contains(SYSTEM_ERROR));
        // The root element is never closed, which also gets the system error.
        assertTrue(post("/VISAUsedSocket", "<root><PolicyNo>P1</PolicyNo>").contains(SYSTEM_ERROR));
        // Ten usable rows minus serial 1 leaves 9 at 03, so neither broken request changed
        // anything.
        assertEquals(9L, number("select count(*) from VsMark where VisaStatus = '03'"));
    }

    /** Another module checks and uses serials on its own DBManager, as README shows, then annuls and writes off. */
    @Test
    public void inProcessInterfaceUsesAnnulsAndWritesOff() throws Exception {
        // The action takes a DBManager on every call. The test opens the connection, runs the
        // transaction and closes it, so every call below shares one transaction.
        BLInterfaceVsMarkAction visa = new BLInterfaceVsMarkAction();
        DBManager dbManager = new DBManager();
        dbManager.open("visaDataSource");
        try {
            dbManager.beginTransaction();
            // A serial held by the asking user is valid. The next two checks refuse another user
            // code and a serial still in stock (31) rather than in VsMark.
            assertTrue(visa.checkVisaCodeValid(dbManager, "V001", "0000000001", "3400U001"));
            assertFalse(visa.checkVisaCodeValid(dbManager, "V001", "0000000001", "3401U001"));
            assertFalse(visa.checkVisaCodeValid(dbManager, "V001", "0000000031", "3400U001"));
            visa.doUsed(dbManager, "V001", "0000000001", "P2024000001", "3400U001", "Administrator");
            // Once used, the same serial no longer checks as valid.
            assertFalse(visa.checkVisaCodeValid(dbManager, "V001", "0000000001", "3400U001"));
            // A batch over serials 3 to 5, a quantity of 3, under user 3400U001.
            visa.doUsedBatch(dbManager, batch("0000000003", "0000000005", "E3400000000000000001"));
            // a batch of the company's own usable serials (user type 0: an institution, not a user)
            WebAppTestSupport.execute("UPDATE VsMark SET UserType = '0', UserCode = '34000000', UserName = 'Head Office'"
                    + " WHERE VisaSerialNo in ('0000000009', '0000000010')");
            // Serials 9 and 10 were just reassigned to the institution, so the batch must carry
            // the same user type, code and name as the rows.
            MarkInputDto institution = batch("0000000009", "0000000010", "E3400000000000000002");
            institution.setUserType("0");
            institution.setUserCode("34000000");
            institution.setUserName("Head Office");
            visa.doUsedBatch(dbManager, institution);
            // Annuls serial 6 and writes off serial 7 in the same transaction.
            visa.doAnnul(dbManager, "V001", "0000000006", "3400U001", "Administrator");
            visa.doWriteOff(dbManager, "V001", "0000000007", "3400U001", "Administrator");
            // Commits every call above together; the rows are read back only after this.
            dbManager.commitTransaction();
        } finally {
            // Closes in finally, so the connection is released even when an assertion fails inside
            // the block.
            dbManager.close();
        }
        // Serial 1 is used with its own business number, serial 2 is untouched, serials 3-5 carry
        // the batch's number, 6 is annulled (06) and 7 is written off (11).
        assertEquals("04 P2024000001,03 null,04 P2024000002,04 P2024000002,04 P2024000002,06 null,11 null",
                column("select VisaStatus || ' ' || NVL(BusinessNo, 'null') from VsMark where VisaSerialNo <= '0000000007'"
                        + " order by VisaSerialNo"));
        // Ordered by StartSerialNo, there is one VsExhaust row per call: a use gives 06, an annul
        // 08 and a write-off 10. A batch gives one row with its size as Quantity, e.g. 3 for
        // serials 3-5 and 2 for serials 9-10.
        assertEquals("06 0000000001 1,06 0000000003 3,08 0000000006 1,10 0000000007 1,06 0000000009 2", column("select"
                + " OperateStatus || ' ' || StartSerialNo || ' ' || Quantity from VsExhaust order by StartSerialNo"));
        // The institution batch keeps UserCode 34000000 on the used rows.
        assertEquals("04 P2024000002 34000000,04 P2024000002 34000000", column("select VisaStatus || ' ' || BusinessNo"
                + " || ' ' || UserCode from VsMark where VisaSerialNo in ('0000000009', '0000000010')"));
        // Serial 4 falls inside the batch 3-5, and its VsCallBack row moves from 0 to 4.
        assertEquals("4", column("select VisaStatus from VsCallBack where VisaSerialNo = '0000000004'"));
    }

    /** The interface refuses another company's user, a range holding a used serial and an unknown serial. */
    @Test
    public void inProcessInterfaceRefusesWhatTheUserMayNotUse() throws Exception {
        // Indexed by i in the loop below: the refusal for another company's user, a range holding
        // a used serial, an unknown serial, and an annul by another company's user.
        String[] messages = {"您没有权限使用该单证", "单证校验不通过，请查实流水号的状态及使用人", "数据库中没有该单证！",
            "您无权作废该单证！"};
        BLInterfaceVsMarkAction visa = new BLInterfaceVsMarkAction();
        // Marks serial 5 as used, so the range 3-5 in case 1 holds a used serial.
        WebAppTestSupport.execute("UPDATE VsMark SET VisaStatus = '04' WHERE VisaSerialNo = '0000000005'");
        for (int i = 0; i < messages.length; i++) {
            // A fresh connection per case, so a rolled-back transaction never carries into the
            // next case.
            DBManager dbManager = new DBManager();
            dbManager.open("visaDataSource");
            try {
                dbManager.beginTransaction();
                if (i == 0) {
                    visa.doUsed(dbManager, "V001", "0000000001", "P1", "3401U001", "Branch User");
                } else if (i == 1) {
                    visa.doUsedBatch(dbManager, batch("0000000003", "0000000005", "E3400000000000000001"));
                } else if (i == 2) {
                    visa.doUsed(dbManager, "V001", "0000009999", "P1", "3400U001", "Administrator");
                } else {
                    visa.doAnnul(dbManager, "V001", "0000000002", "3401U001", "Branch User");
                }
                // fail throws AssertionError, which is not an Exception, so the catch below cannot
                // swallow a missing refusal.
                fail("no refusal: " + messages[i]);
            } catch (Exception e) {
                assertEquals(messages[i], e.getMessage());
                // Rolls back before the close in finally, so no partial change from the refused
                // call is kept.
                dbManager.rollbackTransaction();
            } finally {
                dbManager.close();
            }
        }
        // Ten usable rows minus serial 5 leaves 9 at 03, so no refused call changed a status, not
        // even serials 3 and 4 of the refused range.
        assertEquals(9L, number("select count(*) from VsMark where VisaStatus = '03'"));
        // The refused calls also wrote no VsExhaust rows.
        assertEquals(0L, number("select count(*) from VsExhaust"));
    }

    /** The pages' JavaScript asks DWR for an agreement's lm_agent rows and whether it is valid for a visa type. */
    @Test
    public void dwrAnswersAgentAgreements() throws Exception {
        // AG001 has two current rows for product 0501 (L1, L2) and one for 0301 whose period has
        // ended (L3); AG002 has one row with ValidStatus 0 (L4).
        WebAppTestSupport.execute("INSERT INTO lm_agent (ID, AgreementNo, Handler1Code, Handler1Name, AgentCode, AgentName,"
                + " Product, StartDate, EndDate, ValidStatus, AccType) VALUES"
                + " ('L1', 'AG001', '3400U001', 'Administrator', 'A01', 'Agent One', '0501', DATE '2024-01-01', DATE '2099-12-31', '1', '1'),"
                + " ('L2', 'AG001', '3400U001', 'Administrator', 'A01', 'Agent One', '0501', DATE '2024-01-01', DATE '2099-12-31', '1', '2'),"
                + " ('L3', 'AG001', '3400U001', 'Administrator', 'A01', 'Agent One', '0301', DATE '2020-01-01', DATE '2021-12-31', '1', '1'),"
                + " ('L4', 'AG002', '3401U001', 'Branch User', 'A02', 'Agent Two', '0501', DATE '2024-01-01', DATE '2099-12-31', '0', '1')");
        WebAppTestSupport.execute("INSERT INTO prpssysconfigvalue VALUES ('CommMaxRate', '0501', '0.15'),"
                + " ('CommMaxRate', '0301', '0.10')");
        // Product 0501 returns L1 and L2 but not L3, whose product differs.
        String answer = dwr("getLm_agent", "AG001", "0501");
        // The reply is a JavaScript callback with batch id "1" and call id "0". Keys come back in
        // lower case, and the date is formatted with its slashes escaped.
        assertTrue(answer, answer.contains("dwr.engine.remote.handleCallback(\"1\",\"0\",[{ID:\"L1\"")
                && answer.contains("{ID:\"L2\"") && answer.contains("agentname:\"Agent One\"")
                && answer.contains("startdate:\"01\\/01\\/2024 00:00:00\"") && !answer.contains("L3"));
        // The tests pass a visa code here. V001 carries risk code 0501 in VsCode, and the reply
        // holds L1 and L2, including L2's acctype 2.
        answer = dwr("validAgreementNo", "AG001", "V001");
        assertTrue(answer, answer.contains("[{ID:\"L1\"") && answer.contains("{ID:\"L2\"") && answer.contains("acctype:\"2\""));
        // V002 carries risk code 0301, which only the ended L3 row has, and the list is empty.
        // AG002's only row has ValidStatus 0, which also gives an empty list.
        assertTrue(dwr("validAgreementNo", "AG001", "V002").contains("handleCallback(\"1\",\"0\",[]);"));
        assertTrue(dwr("validAgreementNo", "AG002", "V001").contains("handleCallback(\"1\",\"0\",[]);"));
    }

    /** The upload page's URL points where the settings say, with the business number and the user's names. */
    @Test
    public void fileUploadUrlFollowsTheSettings() throws Exception {
        // The URL's operator, operatorCode and comCode come from this logged-on user, not from the
        // request parameters.
        Browser browser = new Browser();
        browser.logOn("3400U001", "34000000");
        String page = browser.post("/FileUpload.do", "businessNo", "P2024100", "userCode", "3400U001", "allowUpload", "1");
        // The support page shows the forward target, so this checks that the action forwards to
        // the auto-submit page.
        assertTrue(page, page.contains("Forward: <b>AutoSubmitFile.jsp</b>"));
        assertTrue(page, page.contains("<th>url</th><td>http://localhost:8080/eFiling/uploader/?fileTransServiceUrl="
                + "http://localhost:8080/eFiling/services/FileTrans&amp;fileIndexServiceUrl=http://localhost:8080/eFiling/"
                + "services/FileIndex&amp;systemCode=visa&amp;operator=Administrator&amp;userCode=3400U001&amp;"
                + "operatorCode=3400U001&amp;comCode=34000000&amp;bussNo=P2024100&amp;codebase="));
        // (?s) lets .* span line breaks so the group captures the hex cell wherever it sits; if
        // the cell were absent, replaceAll would return the whole page and the parse below would
        // fail.
        String hex = page.replaceAll("(?s).*<th>typeTreeXML</th><td>([0-9a-f]+)</td>.*", "$1");
        // Two hex digits per byte, e.g. "4f" at position 2i parses to 79.
        byte[] xml = new byte[hex.length() / 2];
        for (int i = 0; i < xml.length; i++) {
            xml[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // The decoded XML names the business number as the sub type with code 00.
        assertTrue(new String(xml, "UTF-8"), new String(xml, "UTF-8").contains("<SubTypeDetail code='00' name='P2024100'/>"));
        // The allowed file extensions also come from the settings.
        assertTrue(page, page.contains("<th>fileExtentions</th><td>jpg,pdf,doc,xls</td>"));
    }

    /**
     * Builds a V001 batch for user 3400U001 under business number P2024000002. Quantity is the
     * numeric span, e.g. 0000000003 to 0000000005 gives 5 - 3 + 1 = 3; parseLong ignores the
     * leading zeros.
     */
    private static MarkInputDto batch(String start, String end, String exhaustID) {
        MarkInputDto dto = new MarkInputDto();
        dto.setVisaCode("V001");
        dto.setVisaName("Motor policy form");
        dto.setVisaKind("0");
        dto.setStartSerialNo(start);
        dto.setEndSerialNo(end);
        dto.setQuantity((int) (Long.parseLong(end) - Long.parseLong(start) + 1));
        dto.setBusinessNo("P2024000002");
        dto.setUserType("1");
        dto.setUserCode("3400U001");
        dto.setUserName("Administrator");
        dto.setOperatorCode("3400U001");
        dto.setExhaustID(exhaustID);
        return dto;
    }

    private static String useBefore(String xml) throws Exception {
        return post("/VisaUseBeforeServlet", xml);
    }

    /** The XML of the policy system: one document per serial of V001. */
    private static String used(String policyNo, String type, String... serials) throws Exception {
        // Fixed branch 34000000, user 3400U001 and OperNo OP7; the OperNo is what the test later
        // expects in VsMark.Remark.
        StringBuilder xml = new StringBuilder("<root><PolicyNo>" + policyNo + "</PolicyNo><Type>" + type + "</Type>"
                + "<BranchCode>34000000</BranchCode><UserID>3400U001</UserID><OperNo>OP7</OperNo>");
        for (String serial : serials) {
            xml.append("<Document><DocumentType>V001</DocumentType><DocumentNo>").append(serial)
                    .append("</DocumentNo></Document>");
        }
        return post("/VISAUsedSocket", xml.append("</root>").toString());
    }

    /** Both servlets answer in GBK. */
    private static String post(String path, String xml) throws Exception {
        // The body is sent as UTF-8 bytes, and the reply is decoded as GBK.
        return new Browser().postBody(path, "text/xml", xml.getBytes("UTF-8"), "GBK");
    }

    /** A DWR 3 plain call of DwrInvokeDataAction with two string parameters, from a page without a session. */
    private static String dwr(String method, String first, String second) throws Exception {
        // A newline-separated key=value body for call c0. Each parameter is typed with a "string:"
        // prefix, the page path is URL-encoded, and scriptSessionId is empty, as from a page
        // without a session.
        String body = "callCount=1\nwindowName=\nc0-scriptName=DwrInvokeDataAction\nc0-methodName=" + method
                + "\nc0-id=0\nc0-param0=string:" + first + "\nc0-param1=string:" + second
                + "\nbatchId=1\ninstanceId=0\npage=%2Fvisa%2F\nscriptSessionId=\n";
        return new Browser().postBody("/dwr/call/plaincall/DwrInvokeDataAction." + method + ".dwr", "text/plain",
                body.getBytes("UTF-8"), "UTF-8");
    }

    /**
     * Joins the value of each row in query order with commas, so an empty result gives "". Callers
     * select one column, so the first value of a row is that column.
     */
    private static String column(String sql) throws Exception {
        StringBuilder values = new StringBuilder();
        for (Map<String, Object> row : WebAppTestSupport.rows(sql)) {
            values.append(values.length() > 0 ? "," : "").append(row.values().iterator().next());
        }
        return values.toString();
    }

    /**
     * Reads the single value of the first row, as a count query returns it, as a long; an empty
     * result would throw from get(0).
     */
    private static long number(String sql) throws Exception {
        List<Map<String, Object>> rows = WebAppTestSupport.rows(sql);
        return ((Number) rows.get(0).values().iterator().next()).longValue();
    }
}

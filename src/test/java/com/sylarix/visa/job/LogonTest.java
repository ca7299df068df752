/*
 * Drives the logon screens through one Browser session: a company lookup for the user code, two
 * refused logons, a check that a guarded screen refuses access before any logon succeeds, then a
 * real logon whose page and Vslog row are checked.
 */
package com.sylarix.visa.job;

import static org.junit.Assert.assertTrue;

import com.sylarix.visa.WebAppTestSupport;
import com.sylarix.visa.WebAppTestSupport.Browser;

import org.junit.Test;

/** Pick the company, log on; a wrong password or an empty user code go back to the form. */
public class LogonTest {
    @Test
    public void logsOnWithTheRightPasswordOnly() throws Exception {
        Browser browser = new Browser();
        // The lookup must answer with the query forward and offer the head office for this user
        // code before any logon is tried.
        String companies = browser.get("/UICodeInputAction.do", "UIAction", "LogOn", "codeType", "comCodeByUserCode",
                "otherCondition", "3400U001", "codeMethod", "select");
        assertTrue(companies, companies.contains("Forward: <b>query</b>") && companies.contains("34000000--Head Office"));

        String page = browser.post("/UILogon.do", "UIAction", "LogOn", "prpDuserUserCode", "3400U001",
                "prpDuserPassword", "wrong", "prpDcomCode", "34000000");
        // A refused logon shows up only as the logon form being sent back, recognised by its
        // password field.
        assertTrue(page, page.contains("name=\"prpDuserPassword\""));
        page = browser.post("/UILogon.do", "UIAction", "LogOn", "prpDuserUserCode", "",
                "prpDuserPassword", "visa1234", "prpDcomCode", "34000000");
        assertTrue(page, page.contains("name=\"prpDuserPassword\""));
        // Neither refused post may have opened a session, so a screen that needs one must say so.
        page = browser.get("/UIVsCodeQuery.do");
        assertTrue("no session yet: " + page, page.contains("session"));

        page = browser.logOn("3400U001", "34000000");
        assertTrue(page, page.contains("Forward: <b>success</b>"));
        assertTrue(page, page.contains("User 3400U001 Administrator") && page.contains("company 34000000 Head Office"));
        // A successful logon must leave at least one Vslog row for the user.
        assertTrue(!WebAppTestSupport.rows("select * from Vslog where UseCode = '3400U001'").isEmpty());
    }
}

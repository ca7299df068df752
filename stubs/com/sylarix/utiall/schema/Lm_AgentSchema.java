/*
 * Stand-in for the agent system (utiall): one row of its lm_agent table (agreements between the
 * company and its agents), as read by DBLm_Agent.
 */
package com.sylarix.utiall.schema;

import java.util.HashMap;
import java.util.Map;

public class Lm_AgentSchema {
    private final Map<String, String> columns = new HashMap<String, String>();

    /** Sets a column's value by its name, in any case. */
    public void setColumn(String column, String value) {
        columns.put(column.toUpperCase(), value);
    }

    private String v(String column) {
        return columns.get(column.toUpperCase());
    }

    public String getID() { return v("ID"); }
    public String getBusDivisionCode() { return v("BusDivisionCode"); }
    public String getBranch() { return v("Branch"); }
    public String getChannel() { return v("Channel"); }
    public String getBusinessNature() { return v("BusinessNature"); }
    public String getAgreementNo() { return v("AgreementNo"); }
    public String getHandler1Code() { return v("Handler1Code"); }
    public String getHandler1Name() { return v("Handler1Name"); }
    public String getAgentCode() { return v("AgentCode"); }
    public String getAgentName() { return v("AgentName"); }
    public String getSupervisorId() { return v("SupervisorId"); }
    public String getSupervisorName() { return v("SupervisorName"); }
    public String getProduct() { return v("Product"); }
    public String getStartDate() { return v("StartDate"); }
    public String getEndDate() { return v("EndDate"); }
    public String getValidStatus() { return v("ValidStatus"); }
    public String getAttribute1() { return v("Attribute1"); }
    public String getAttribute2() { return v("Attribute2"); }
    public String getAttribute3() { return v("Attribute3"); }
    public String getAttribute4() { return v("Attribute4"); }
    public String getAttribute5() { return v("Attribute5"); }
    public String getAttribute6() { return v("Attribute6"); }
    public String getAttribute7() { return v("Attribute7"); }
    public String getRiRate() { return v("RiRate"); }
    public String getClientType() { return v("ClientType"); }
    public String getAgreementno1() { return v("Agreementno1"); }
    public String getAgenttype() { return v("Agenttype"); }
    public String getAcctype() { return v("Acctype"); }
    public String getIspolicommflag() { return v("Ispolicommflag"); }
    public String getDemeperforcaltype() { return v("Demeperforcaltype"); }
    public String getComm1rate() { return v("Comm1rate"); }
    public String getComm2rate() { return v("Comm2rate"); }
    public String getComm3rate() { return v("Comm3rate"); }
    public String getComm4scheme() { return v("Comm4scheme"); }
    public String getComm5scheme() { return v("Comm5scheme"); }
    public String getComm6scheme() { return v("Comm6scheme"); }
    public String getAgreedetailid() { return v("Agreedetailid"); }
    public String getAgenttype_fin() { return v("Agenttype_fin"); }
}

/*
 * Looks up agent agreement rows in the lm_agent table for the visa screens by building SQL text,
 * with each caller-supplied value passed through escapeSql before it is put inside quotes.
 * validAgreementNo first resolves the visa code to its risk code through BLVsCodeFacade, then
 * returns only rows that are valid today for that product. getLm_agent returns every row for an
 * agreement and product, with each row copied into a Vslm_agentDto. Both methods run their query
 * through a new DBLm_Agent and keep no state between calls.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utiall.dbsvr.DBLm_Agent;
import com.sylarix.utiall.schema.Lm_AgentSchema;
import com.sylarix.visa.bl.facade.BLVsCodeFacade;
import com.sylarix.visa.dto.domain.Vslm_agentDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsDrawBase;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.naming.NamingException;

public class DwrInvokeDataAction{


	protected DBManager dbManager=null;
	
    public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}    
    
	private static Logger logger = Logger.getLogger(DBVsDrawBase.class);
	
	/**
	 * 验证协议号是否合法
	 * @param strAgreementNo String 协议号
	 * @param visaCode String 单证代码
	 * @return Vector
	 * @throws SQLException
	 * @throws NamingException
	 * @throws Exception 
	 */
	public Vector validAgreementNo(String strAgreementNo, String visaCode) throws SQLException, NamingException, Exception {
		
		String riskCode = "";
		
		BLVsCodeFacade blVsCodeFacade = new BLVsCodeFacade();
		
		DateTime today = new DateTime(new Date(), 13);
		
		// The visa code is resolved to its risk code, which the query below matches against
		// lm.product.
		riskCode = blVsCodeFacade.findByPrimaryKey(visaCode).getRiskCode();
		
		// Appending a null String to a StringBuffer writes the text null, so a missing risk code
		// is replaced before it reaches the query.
		if (riskCode == null) {
			
			riskCode = "";
		
		}
		
		StringBuffer subSQL = new StringBuffer(264);
        // A row is returned only if all of these hold: the agreement number and product match,
        // today lies between startdate and enddate, acctype is 1 or 2, validStatus is 1, and a
        // joined config value has code CommMaxRate. Because that last test is in the WHERE clause,
        // rows with no matching prpssysconfigvalue entry are dropped even though the join is a
        // left join.
        subSQL.append("select lm.*,pdu.usercode,pdu.username,pdc.comcode,pdc.comcname,pds.configsetvaluename ")
                .append("from lm_agent lm  left join prpduser pdu on lm.handler1code = pdu.usercode ")
                .append("left join prpdcompany pdc on pdu.comcode = pdc.comcode left join prpssysconfigvalue pds ")
                .append("on lm.product = pds.configsetvaluecode where ")
                .append("lm.agreementno = '").append(escapeSql(strAgreementNo))
                .append("' and lm.product = '").append(escapeSql(riskCode))
                .append("' and to_date('").append(today)
                .append("', 'YYYY-MM-DD') between lm.startdate and lm.enddate ")
                .append(" and (acctype = '1' or acctype = '2') ")
		        .append(" and pds.configsetcode = 'CommMaxRate'")
		        .append(" and lm.validStatus = '1'");	
		    
        DBLm_Agent dbLm_Agent = new DBLm_Agent();
        
        // Prints the full query text to standard output on each call.
        System.out.println("strSQL822=====dbLm_Agent.findByConditions====="+subSQL.toString());
	
		// The Vector holds whatever rows findByConditions builds, and it is returned to the caller
		// as is.
		Vector vector = dbLm_Agent.findByConditions(subSQL.toString());
		
		return vector;
		
	}
	
	/**
	 * Unlike validAgreementNo, this applies no date, status or account-type filter. It returns
	 * every lm_agent row with this agreement number and product. A null argument is appended as
	 * the text null.
	 */
	public Collection<Vslm_agentDto> getLm_agent(String agreementno,String product) throws Exception {  
        
        StringBuffer subSQL = new StringBuffer(200);
        Collection<Vslm_agentDto> collection = new ArrayList<Vslm_agentDto>();
        DBLm_Agent dbLm_Agent = new DBLm_Agent();
        Lm_AgentSchema lm_AgentSchema = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd "); 
        String markriskcode = AppConfig.get("sysconst.VISAKIND.MARK");
        
        subSQL.append("select * from lm_agent "); 
        subSQL.append(" where "); 
        subSQL.append(" agreementno = '");
        subSQL.append(escapeSql(agreementno));
        subSQL.append("' and product = '");
        subSQL.append(escapeSql(product));
        subSQL.append("'");


        Vector vector = dbLm_Agent.findByConditions(subSQL.toString());
        
        for (int i = 0; i < vector.size(); i++) {
        	
            lm_AgentSchema = new Lm_AgentSchema();
            // Each element is cast to Lm_AgentSchema, so any other element type throws
            // ClassCastException.
            lm_AgentSchema = (Lm_AgentSchema) vector.get(i);
                  
            Vslm_agentDto vslm_agentdto = new Vslm_agentDto();
            
			// Each schema getter feeds the matching DTO setter. A new lm_agent column reaches
			// callers only if a pair is added here.
			vslm_agentdto.setID(lm_AgentSchema.getID());
			
			vslm_agentdto.setBusdivisioncode(lm_AgentSchema.getBusDivisionCode());
			
			vslm_agentdto.setBranch(lm_AgentSchema.getBranch());
			
			vslm_agentdto.setChannel(lm_AgentSchema.getChannel());
			
			vslm_agentdto.setBusinessnature(lm_AgentSchema.getBusinessNature());
			
			vslm_agentdto.setAgreementno(lm_AgentSchema.getAgreementNo());
			
			vslm_agentdto.setHandler1code(lm_AgentSchema.getHandler1Code());
			
			vslm_agentdto.setHandler1name(lm_AgentSchema.getHandler1Name());
			
			vslm_agentdto.setAgentcode(lm_AgentSchema.getAgentCode());
			
			vslm_agentdto.setAgentname(lm_AgentSchema.getAgentName());
			
			vslm_agentdto.setSupervisorid(lm_AgentSchema.getSupervisorId());
			
			vslm_agentdto.setSupervisorname(lm_AgentSchema.getSupervisorName());
			
			vslm_agentdto.setProduct(lm_AgentSchema.getProduct());
			
			vslm_agentdto.setStartdate(lm_AgentSchema.getStartDate());
			
			vslm_agentdto.setEnddate(lm_AgentSchema.getEndDate());
			
			vslm_agentdto.setValidstatus(lm_AgentSchema.getValidStatus());
			
			vslm_agentdto.setAttribute1(lm_AgentSchema.getAttribute1());
			
			vslm_agentdto.setAttribute2(lm_AgentSchema.getAttribute2());
			
			vslm_agentdto.setAttribute3(lm_AgentSchema.getAttribute3());
			
			vslm_agentdto.setAttribute4(lm_AgentSchema.getAttribute4());
			
			vslm_agentdto.setAttribute5(lm_AgentSchema.getAttribute5());
			
			vslm_agentdto.setAttribute6(lm_AgentSchema.getAttribute6());
			
			vslm_agentdto.setAttribute7(lm_AgentSchema.getAttribute7());
			
			vslm_agentdto.setRirate(lm_AgentSchema.getRiRate());
			
			vslm_agentdto.setClienttype(lm_AgentSchema.getClientType());
			
			vslm_agentdto.setAgreementno1(lm_AgentSchema.getAgreementno1());
			
			vslm_agentdto.setAgenttype(lm_AgentSchema.getAgenttype());
			
			vslm_agentdto.setAgenttype_fin(lm_AgentSchema.getAgenttype_fin());
			
			vslm_agentdto.setAcctype(lm_AgentSchema.getAcctype());
			
			vslm_agentdto.setIspolicommflag(lm_AgentSchema.getIspolicommflag());
			
			vslm_agentdto.setDemeperforcaltype(lm_AgentSchema.getDemeperforcaltype());
			
			vslm_agentdto.setComm1rate(lm_AgentSchema.getComm1rate());
			
			vslm_agentdto.setComm2rate(lm_AgentSchema.getComm2rate());
			
			vslm_agentdto.setComm3rate(lm_AgentSchema.getComm3rate());
			
			vslm_agentdto.setComm4scheme(lm_AgentSchema.getComm4scheme());
			
			vslm_agentdto.setComm5scheme(lm_AgentSchema.getComm5scheme());
			
			vslm_agentdto.setComm6scheme(lm_AgentSchema.getComm6scheme());
			
			vslm_agentdto.setAgreedetailid(lm_AgentSchema.getAgreedetailid());
			
			collection.add(vslm_agentdto);
        }
        // When no rows match, this is an empty list, not null.
        return collection;
    }
	
	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		// A single quote is doubled so it stays inside the SQL literal. For example, O'Neil
		// becomes O''Neil, and the query reads it back as O'Neil. Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
}

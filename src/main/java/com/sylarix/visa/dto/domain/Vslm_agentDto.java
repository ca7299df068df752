/*
 * Holds one agent agreement row as a flat set of strings. It covers validity dates, organisation
 * and channel, agreement numbers, handler, agent and supervisor identities, product and status,
 * seven generic attributes, several commission rates and schemes, and account and service data.
 * Every field, including dates, rates and limits, is a String defaulting to "", and every setter
 * stores StringUtils.rightTrim of its argument, so no parsing or validation happens here. Callers
 * that compare dates or compute with rates must parse the text themselves.
 */
package com.sylarix.visa.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class Vslm_agentDto implements Serializable {
	/**
	 * Serialization version; changing it makes previously serialized instances fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Dates are held as text with no format imposed; comparing two of them as strings orders them
	 * correctly only if every writer uses the same fixed-width layout.
	 */
	private String startdate = "";
	private String enddate = "";
	/**
	 * Under JavaBeans naming rules, the accessor pair getID and setID maps to the property name
	 * "ID", not "id", which matters to any reflective copier or mapper keyed by property name.
	 */
	private String ID = "";
	private String busdivisioncode = "";
	private String branch = "";
	private String channel = "";
	private String businessnature = "";
	private String agreementno = "";
	/**
	 * The handler's code and name are independent strings; nothing ties them together, so updating
	 * one leaves the other as it was.
	 */
	private String handler1code = "";
	private String handler1name = "";
	private String agentcode = "";
	private String agentname = "";
	private String supervisorid = "";
	private String supervisorname = "";
	private String product = "";
	private String validstatus = "";
	/**
	 * attribute1 through attribute7 are seven untyped slots handled identically; this class gives
	 * none of them a meaning, so callers must agree on what each holds.
	 */
	private String attribute1 = "";
	private String attribute2 = "";
	private String attribute3 = "";
	private String attribute4 = "";
	private String attribute5 = "";
	private String attribute6 = "";
	private String attribute7 = "";
	/**
	 * Numeric values such as this rate are stored as text, and an unset one reads as "", so any
	 * numeric conversion has to deal with the empty default before parsing.
	 */
	private String rirate = "";
	private String clienttype = "";
	/**
	 * A second agreement number held separately from agreementno; no code here keeps the two in
	 * step.
	 */
	private String agreementno1 = "";
	private String agenttype = "";
	/**
	 * The underscore carries into the accessor names setAgenttype_fin and getAgenttype_fin, and
	 * into the bean property name agenttype_fin.
	 */
	private String agenttype_fin = "";
	private String acctype = "";
	private String ispolicommflag = "";
	private String demeperforcaltype = "";
	/**
	 * Rate and scheme fields are not numbered by kind: comm1 to comm3 and comm9 are rates, while
	 * comm4 to comm8 and comm10 are schemes. Code that walks them by index must therefore switch
	 * between the two per number.
	 */
	private String comm1rate = "";
	private String comm2rate = "";
	private String comm3rate = "";
	private String comm4scheme = "";
	private String comm5scheme = "";
	private String comm6scheme = "";
	private String agreedetailid = "";
	private String remark = "";
	/**
	 * Held as text like the rates; nothing here checks any rate against this limit.
	 */
	private String commissionupperlimit = "";
	private String carinsurancetype = "";
	private String netsalestype = "";
	private String comm7scheme = "";
	private String comm8scheme = "";
	private String comm9rate = "";
	private String comm10scheme = "";
	private String acctname = "";
	private String servicecode = "";
	private String channeltype = "";

	/**
	 * Like every setter in this class, stores the right-trimmed argument; getStartdate returns
	 * exactly what was stored, with no date parsing.
	 */
	public void setStartdate(String startdate) {
		this.startdate = StringUtils.rightTrim(startdate);
	}

	public String getStartdate() {
		return startdate;
	}

	public void setEnddate(String enddate) {
		this.enddate = StringUtils.rightTrim(enddate);
	}

	public String getEnddate() {
		return enddate;
	}

	/**
	 * Writes the ID property; see the field for how its upper-case name maps under bean naming.
	 */
	public void setID(String ID) {
		this.ID = StringUtils.rightTrim(ID);
	}

	public String getID() {
		return ID;
	}

	public void setBusdivisioncode(String busdivisioncode) {
		this.busdivisioncode = StringUtils.rightTrim(busdivisioncode);
	}

	public String getBusdivisioncode() {
		return busdivisioncode;
	}

	public void setBranch(String branch) {
		this.branch = StringUtils.rightTrim(branch);
	}

	public String getBranch() {
		return branch;
	}

	public void setChannel(String channel) {
		this.channel = StringUtils.rightTrim(channel);
	}

	public String getChannel() {
		return channel;
	}

	public void setBusinessnature(String businessnature) {
		this.businessnature = StringUtils.rightTrim(businessnature);
	}

	public String getBusinessnature() {
		return businessnature;
	}

	public void setAgreementno(String agreementno) {
		this.agreementno = StringUtils.rightTrim(agreementno);
	}

	public String getAgreementno() {
		return agreementno;
	}

	public void setHandler1code(String handler1code) {
		this.handler1code = StringUtils.rightTrim(handler1code);
	}

	public String getHandler1code() {
		return handler1code;
	}

	public void setHandler1name(String handler1name) {
		this.handler1name = StringUtils.rightTrim(handler1name);
	}

	public String getHandler1name() {
		return handler1name;
	}

	public void setAgentcode(String agentcode) {
		this.agentcode = StringUtils.rightTrim(agentcode);
	}

	public String getAgentcode() {
		return agentcode;
	}

	public void setAgentname(String agentname) {
		this.agentname = StringUtils.rightTrim(agentname);
	}

	public String getAgentname() {
		return agentname;
	}

	public void setSupervisorid(String supervisorid) {
		this.supervisorid = StringUtils.rightTrim(supervisorid);
	}

	public String getSupervisorid() {
		return supervisorid;
	}

	public void setSupervisorname(String supervisorname) {
		this.supervisorname = StringUtils.rightTrim(supervisorname);
	}

	public String getSupervisorname() {
		return supervisorname;
	}

	public void setProduct(String product) {
		this.product = StringUtils.rightTrim(product);
	}

	public String getProduct() {
		return product;
	}

	public void setValidstatus(String validstatus) {
		this.validstatus = StringUtils.rightTrim(validstatus);
	}

	public String getValidstatus() {
		return validstatus;
	}

	public void setAttribute1(String attribute1) {
		this.attribute1 = StringUtils.rightTrim(attribute1);
	}

	public String getAttribute1() {
		return attribute1;
	}

	public void setAttribute2(String attribute2) {
		this.attribute2 = StringUtils.rightTrim(attribute2);
	}

	public String getAttribute2() {
		return attribute2;
	}

	public void setAttribute3(String attribute3) {
		this.attribute3 = StringUtils.rightTrim(attribute3);
	}

	public String getAttribute3() {
		return attribute3;
	}

	public void setAttribute4(String attribute4) {
		this.attribute4 = StringUtils.rightTrim(attribute4);
	}

	public String getAttribute4() {
		return attribute4;
	}

	public void setAttribute5(String attribute5) {
		this.attribute5 = StringUtils.rightTrim(attribute5);
	}

	public String getAttribute5() {
		return attribute5;
	}

	public void setAttribute6(String attribute6) {
		this.attribute6 = StringUtils.rightTrim(attribute6);
	}

	public String getAttribute6() {
		return attribute6;
	}

	public void setAttribute7(String attribute7) {
		this.attribute7 = StringUtils.rightTrim(attribute7);
	}

	public String getAttribute7() {
		return attribute7;
	}

	public void setRirate(String rirate) {
		this.rirate = StringUtils.rightTrim(rirate);
	}

	public String getRirate() {
		return rirate;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = StringUtils.rightTrim(clienttype);
	}

	public String getClienttype() {
		return clienttype;
	}

	public void setAgreementno1(String agreementno1) {
		this.agreementno1 = StringUtils.rightTrim(agreementno1);
	}

	public String getAgreementno1() {
		return agreementno1;
	}

	public void setAgenttype(String agenttype) {
		this.agenttype = StringUtils.rightTrim(agenttype);
	}

	public String getAgenttype() {
		return agenttype;
	}

	/**
	 * The accessor name keeps the field's underscore, so reflective lookups must use agenttype_fin
	 * as it stands.
	 */
	public void setAgenttype_fin(String agenttype_fin) {
		this.agenttype_fin = StringUtils.rightTrim(agenttype_fin);
	}

	public String getAgenttype_fin() {
		return agenttype_fin;
	}

	public void setAcctype(String acctype) {
		this.acctype = StringUtils.rightTrim(acctype);
	}

	public String getAcctype() {
		return acctype;
	}

	public void setIspolicommflag(String ispolicommflag) {
		this.ispolicommflag = StringUtils.rightTrim(ispolicommflag);
	}

	public String getIspolicommflag() {
		return ispolicommflag;
	}

	public void setDemeperforcaltype(String demeperforcaltype) {
		this.demeperforcaltype = StringUtils.rightTrim(demeperforcaltype);
	}

	public String getDemeperforcaltype() {
		return demeperforcaltype;
	}

	/**
	 * Accepts any text: a value that is not a number is stored without complaint and fails only
	 * where a caller converts it.
	 */
	public void setComm1rate(String comm1rate) {
		this.comm1rate = StringUtils.rightTrim(comm1rate);
	}

	public String getComm1rate() {
		return comm1rate;
	}

	public void setComm2rate(String comm2rate) {
		this.comm2rate = StringUtils.rightTrim(comm2rate);
	}

	public String getComm2rate() {
		return comm2rate;
	}

	public void setComm3rate(String comm3rate) {
		this.comm3rate = StringUtils.rightTrim(comm3rate);
	}

	public String getComm3rate() {
		return comm3rate;
	}

	public void setComm4scheme(String comm4scheme) {
		this.comm4scheme = StringUtils.rightTrim(comm4scheme);
	}

	public String getComm4scheme() {
		return comm4scheme;
	}

	public void setComm5scheme(String comm5scheme) {
		this.comm5scheme = StringUtils.rightTrim(comm5scheme);
	}

	public String getComm5scheme() {
		return comm5scheme;
	}

	public void setComm6scheme(String comm6scheme) {
		this.comm6scheme = StringUtils.rightTrim(comm6scheme);
	}

	public String getComm6scheme() {
		return comm6scheme;
	}

	public void setAgreedetailid(String agreedetailid) {
		this.agreedetailid = StringUtils.rightTrim(agreedetailid);
	}

	public String getAgreedetailid() {
		return agreedetailid;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Stored as trimmed text with no numeric check, like the rate setters.
	 */
	public void setCommissionupperlimit(String commissionupperlimit) {
		this.commissionupperlimit = StringUtils.rightTrim(commissionupperlimit);
	}

	public String getCommissionupperlimit() {
		return commissionupperlimit;
	}

	public void setCarinsurancetype(String carinsurancetype) {
		this.carinsurancetype = StringUtils.rightTrim(carinsurancetype);
	}

	public String getCarinsurancetype() {
		return carinsurancetype;
	}

	public void setNetsalestype(String netsalestype) {
		this.netsalestype = StringUtils.rightTrim(netsalestype);
	}

	public String getNetsalestype() {
		return netsalestype;
	}

	public void setComm7scheme(String comm7scheme) {
		this.comm7scheme = StringUtils.rightTrim(comm7scheme);
	}

	public String getComm7scheme() {
		return comm7scheme;
	}

	public void setComm8scheme(String comm8scheme) {
		this.comm8scheme = StringUtils.rightTrim(comm8scheme);
	}

	public String getComm8scheme() {
		return comm8scheme;
	}

	/**
	 * comm9 is a rate although its neighbours comm7, comm8 and comm10 are schemes; callers
	 * choosing accessors by number must take this into account.
	 */
	public void setComm9rate(String comm9rate) {
		this.comm9rate = StringUtils.rightTrim(comm9rate);
	}

	public String getComm9rate() {
		return comm9rate;
	}

	public void setComm10scheme(String comm10scheme) {
		this.comm10scheme = StringUtils.rightTrim(comm10scheme);
	}

	public String getComm10scheme() {
		return comm10scheme;
	}

	public void setAcctname(String acctname) {
		this.acctname = StringUtils.rightTrim(acctname);
	}

	public String getAcctname() {
		return acctname;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = StringUtils.rightTrim(servicecode);
	}

	public String getServicecode() {
		return servicecode;
	}

	/**
	 * channeltype is distinct from the field written by setChannel; each setter changes only its
	 * own field.
	 */
	public void setChanneltype(String channeltype) {
		this.channeltype = StringUtils.rightTrim(channeltype);
	}

	public String getChanneltype() {
		return channeltype;
	}
}

/*
 * Carries the per-service login details of a session: user, group, product, service code, account,
 * organisation, time, ca and session token, plus a free list of Params tags, under the serviceinfo
 * root. Every property is a plain getter and setter pair with no derivation or checks. Group code
 * and group name are excluded from JSON by JsonIgnore, so they do not survive a JSON round trip.
 * The service code is the one property whose accessors carry their own annotation, which binds the
 * differently cased getServiceID and setServiceid to the single name servicecode.
 */
package nc.vo.oa.component.struct;

import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

/*****************************************************************
 * 参数里，附加一些常用的元素。 1. usrcode 2. usrid 3. usrname 4.productgroupid 必须。
 * 5.productgroupcode 6. productid
 * 
 *******************************************************************/
@SuppressWarnings("serial")
@JsonIgnoreProperties(value = { "primaryKey",
		"dirty" })
@JsonRootName(value = "serviceinfo")
@XStreamAlias("serviceinfo")
public class SessionParamsVO extends ValueObject {

	// The productid field these accessors use is declared further down with its JSON and XML
	// mapping.
	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	@JsonProperty("usrcode")
	@XStreamAlias("usrcode")
	private String m_usrcode;

	@JsonProperty("usrid")
	@XStreamAlias("usrid")
	private String m_usrid;

	@JsonProperty("usrname")
	@XStreamAlias("usrname")
	private String m_usrname;

	@JsonProperty("groupid")
	@XStreamAlias("groupid")
	private String m_groupid;

	// Excluded from JSON, so a value set through setGroupcode is lost after serializing and
	// reading back through Jackson.
	@JsonIgnore
	@XStreamOmitField
	private String m_groupcode;

	// Excluded from JSON like the group code, and lost the same way on a Jackson round trip.
	@JsonIgnore
	@XStreamOmitField
	private String m_groupname;

	public String getGroupcode() {
		return m_groupcode;
	}

	public void setGroupcode(String groupcode) {
		m_groupcode = groupcode;
	}

	public String getGroupname() {
		return m_groupname;
	}

	public void setGroupname(String groupname) {
		m_groupname = groupname;
	}

	@JsonProperty("language")
	@XStreamAlias("language")
	private String m_language;

	public String getLanguage() {
		return m_language;
	}

	public void setLanguage(String language) {
		m_language = language;
	}

	public String getGroupid() {
		return m_groupid;
	}

	// Despite the parameter name productgroupid, this sets the value mapped to groupid.
	public void setGroupid(String productgroupid) {
		m_groupid = productgroupid;
	}

	// The explicit servicecode name ties this getter to setServiceid and the serviceid field,
	// although the bean names differ in case.
	@JsonProperty("servicecode")
	public String getServiceID() {
		return serviceid;
	}

	@JsonProperty("sessiontoken")
	@XStreamAlias("sessiontoken")
	private String m_sessiontoken;

	public String getSessiontoken() {
		return m_sessiontoken;
	}

	public void setSessiontoken(String sessiontoken) {
		m_sessiontoken = sessiontoken;
	}

	// Same JSON name as getServiceID, so Jackson treats both as one servicecode property.
	@JsonProperty("servicecode")
	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	@JsonProperty("servicecode")
	@XStreamAlias("servicecode")
	private String serviceid;

	@JsonProperty("productid")
	@XStreamAlias("productid")
	private String productid;

	@JsonProperty("sys")
	@XStreamAlias("sys")
	private String m_sys;

	@JsonProperty("account")
	@XStreamAlias("account")
	private String m_account;

	@JsonProperty("orgid")
	@XStreamAlias("orgid")
	private String m_orgid;

	@JsonProperty("accountbookid")
	@XStreamAlias("accountbookid")
	private String m_accountbookid;

	@JsonProperty("time")
	@XStreamAlias("time")
	private String m_time;

	@JsonProperty("ca")
	@XStreamAlias("ca")
	private String m_ca;

	// Implicit collection: each ParamTagVO becomes its own repeated Params element inside
	// serviceinfo. The list is null until it is set.
	@JsonProperty("Params")
	@XStreamImplicit(itemFieldName = "Params")
	private List<ParamTagVO> paramlist = null;

	public String getUsrcode() {
		return m_usrcode;
	}

	public void setUsrcode(String usrcode) {
		m_usrcode = usrcode;
	}

	public String getUsrid() {
		return m_usrid;
	}

	public void setUsrid(String usrid) {
		m_usrid = usrid;
	}

	public String getUsrname() {
		return m_usrname;
	}

	public void setUsrname(String usrname) {
		m_usrname = usrname;
	}

	public String getSys() {
		return m_sys;
	}

	public void setSys(String sys) {
		m_sys = sys;
	}

	public String getAccount() {
		return m_account;
	}

	public void setAccount(String account) {
		m_account = account;
	}

	public String getOrgid() {
		return m_orgid;
	}

	public void setOrgid(String orgid) {
		m_orgid = orgid;
	}

	public String getAccountbookid() {
		return m_accountbookid;
	}

	public void setAccountbookid(String accountbookid) {
		m_accountbookid = accountbookid;
	}

	public String getTime() {
		return m_time;
	}

	public void setTime(String time) {
		m_time = time;
	}

	public String getCa() {
		return m_ca;
	}

	public void setCa(String ca) {
		m_ca = ca;
	}

	public List<ParamTagVO> getParamlist() {
		return paramlist;
	}

	public void setParamlist(List<ParamTagVO> paramlist) {
		this.paramlist = paramlist;
	}

	@JsonIgnore
	@Override
	public String getEntityName() {
		// No entity name is defined; always null.
		return null;
	}

	// Empty: every state passes and no ValidationException is thrown.
	@JsonIgnore
	@Override
	public void validate() throws ValidationException {

	}
}

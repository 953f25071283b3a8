package nc.vo.oa.component.struct;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * 一个完整的Session信息定义 对应文档 ：<session id="01" enterpriseid="01000" viewid="all">
 * <servicelogininfo><servicelogin productid="portal"
 * servicename="nc.oa.ep.workflow.component.list.MobileAppreList"
 * usrid="0001RH00000000000001" language="zh"> <Params
 * order="1" name="account" type="String">demo</Params> <Params order="2"
 * name="accoutbookid" type="String">0001
 * </Params><Params order="3"
 * name="orgid" type="String">org</Params> <Params order="4"
 * name="groupid" type="String">03ak
 * </Params><Params order="5" name="time" type="String">1319722859088</Params>
 * <Params order="6" name="ca" type="String">f288faf1 </Params><Params
 * order="5" name="sessoontoken" type="String">
 * </Params></servicelogin>
 * <servicelogin productid="portal" servicename="getapprelist">
 * </servicelogin><servicelogin productid=" portal
 * " servicename="getapprelist"> </servicelogin>
 * </servicelogininfo></session>
 */
@JsonIgnoreProperties(value = { "primaryKey",
	"dirty" })
@JsonRootName(value = "session")
@XStreamAlias("session")
public class SessionInfo extends ValueObject{

	@JsonProperty("enterpriseid")
	@XStreamAlias("enterpriseid")
	private String enterpriseid;// 表示商业公司信息
	// The accessors for this field are hidden from JSON, so the "id" mapping rests on this field
	// annotation alone.
	@JsonProperty("id")
	@XStreamAlias("id")
	private String m_sessionid;// session 的Id
	@JsonProperty("viewid")
	@XStreamAlias("viewid")
	private String viewid;// 所属用户

	public String getViewid() {
		return viewid;
	}

	public void setViewid(String viewid) {
		this.viewid = viewid;
	}

	public String getEnterpriseid() {
		return enterpriseid;
	}

	public void setEnterpriseid(String enterpriseid) {
		this.enterpriseid = enterpriseid;
	}

	// Each entry becomes its own "servicelogininfo" element with no wrapper. The list stays null
	// until set or read.
	@JsonProperty("servicelogininfo")
	@XStreamImplicit(itemFieldName = "servicelogininfo")
	private List<SessionParamsVO> loginfo = null;// 最终服务封装

	@JsonIgnore
	public String getSessionid() {
		return m_sessionid;
	}
	@JsonIgnore
	public void setSessionid(String sessionid) {
		m_sessionid = sessionid;
	}

	// Returns the stored list itself, not a copy; it may be null.
	public List<SessionParamsVO> getLoginfo() {
		return loginfo;
	}

	public void setLoginfo(List<SessionParamsVO> vos) {
		loginfo = vos;
	}

	// Always null; hidden from JSON.
	@JsonIgnore
	@Override
	public String getEntityName() {
		return null;
	}

	// Checks nothing; every instance passes.
	@JsonIgnore
	@Override
	public void validate() throws ValidationException {

	}

}

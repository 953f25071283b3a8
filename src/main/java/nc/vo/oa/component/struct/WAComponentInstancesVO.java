/*
 * Top-level wacomponents request, mapped to JSON and XML. It records who is calling (group, app,
 * user id, username, password, session and device info) and the list of component instances being
 * submitted. Four values exist only in memory, excluded from both formats and reached through
 * their setters: the single-login flag, the product id, the service id and a timing buffer.
 * Nothing is validated here.
 */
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
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/*************************************************************
              <wacomponents>   提交进来的基础信息
                   <groupid>3452</groupid>
                    <appid>3453</appid>
                    <usrid>0001</usrid>
                    <userpasssword></userpasssword>
                    <wacomponent>
 *                   <componentid>3454</componentid>
                     <componentversion>3455</componentversion>
                     <componentvos>
 *                        <componentvo> 提交具体动作信息
 *                              <servicecode>3456</servicecode>
 *                              <paramtag>
 *                                   <name></name>
 *                                   <value></value>
 *                              </paramtag>
 *                         </componentvo>
 *                         <componentvo>
 *                         </componentvo>
 *                     </componentvos>
 *                     <actions></actions>    
 *                 </wacomponent>
 *                  <wacomponent>
 *                    
 *                 </wacomponent>
 *              </wacomponents>
 *              
 * */
/*****************************************************************
 * 与处组件表示UE与后台sevice对话的VO。
 * 
 * 
 *******************************************************************/
@JsonIgnoreProperties(value = { "primaryKey",
		"dirty" })
@JsonRootName(value = "wacomponents")
@XStreamAlias("wacomponents")
public class WAComponentInstancesVO extends ValueObject {
	// Package-private, like the other fields, so code in the same package can use it without the
	// accessors.
	@JsonProperty("session")
	@XStreamAlias("session")
	SessionInfo sp;
	// Runtime flag kept out of both formats; it defaults to false until setSinglelogin is called.
	@JsonIgnore
	@XStreamOmitField
	boolean singlelogin ;
	
	@JsonProperty("deviceinfo")
	@XStreamAlias("deviceinfo")
	DeviceInfoVO di;
	public SessionInfo getSp() {
		return sp;
	}
	
	// 表示分组
	@JsonProperty("groupid")
	@XStreamAlias("groupid")
	String groupid;

	@JsonProperty("usrid")
	@XStreamAlias("usrid")
	String usrid;
	
	
	// Product and service ids are kept only in memory and never serialized, unlike the product id
	// that SessionParamsVO carries.
	@JsonIgnore
	@XStreamOmitField
	String m_productid;
	@JsonIgnore
	@XStreamOmitField
	String m_serviceid;
	
	// Starts as an empty buffer in every instance, so getStime returns null only after
	// setStime(null). The getter hands out the buffer itself, so appends by any holder are seen by
	// all.
	@JsonIgnore
	@XStreamOmitField
	StringBuffer stime = new StringBuffer();
	
	@JsonIgnore
	public StringBuffer getStime() {
		return stime;
	}
	@JsonIgnore
	public void setStime(StringBuffer stime) {
		this.stime = stime;
	}
	@JsonIgnore
	public String getProductid() {
		return m_productid;
	}
	@JsonIgnore
	public String getServiceid() {
		return m_serviceid;
	}
	@JsonIgnore
	public boolean isSinglelogin() {
		return singlelogin;
	}
	@JsonIgnore
	public void setSinglelogin(boolean singlelogin) {
		this.singlelogin = singlelogin;
	}
	@JsonIgnore
	public void setProductid(String productid) {
		m_productid = productid;
	}
	@JsonIgnore
	public void setServiceid(String serviceid) {
		m_serviceid = serviceid;
	}
	public void setSp(SessionInfo sp) {
		this.sp = sp;
	}
	public DeviceInfoVO getDi() {
		return di;
	}
	public void setDi(DeviceInfoVO di) {
		this.di = di;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	// Serialized under the name password in both JSON and XML, like the other request fields.
	@JsonProperty("password")
	@XStreamAlias("password")
	String password;
	
	@JsonProperty("username")
	@XStreamAlias("username")
	String username;
	
	// Implicit collection: each WAComponentInstanceVO appears as a repeated wacomponent element
	// directly under wacomponents, matching the class example.
	@JsonProperty("wacomponent")
	@XStreamImplicit(itemFieldName = "wacomponent")
	List<WAComponentInstanceVO> waci;
	
		
	@JsonProperty("appid")
	@XStreamAlias("appid")
	String appid;
	
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public List<WAComponentInstanceVO> getWaci() {
		return waci;
	}
	public void setWaci(List<WAComponentInstanceVO> waci) {
		this.waci = waci;
	}
	// No entity name is defined; always null.
	@JsonIgnore
	@Override
	public String getEntityName() {
		
		return null;
	}

	// Empty: every state passes and no ValidationException is thrown.
	@JsonIgnore
	@Override
	public void validate() throws ValidationException {
		
	}
	
   
}

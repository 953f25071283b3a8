/*
 * Holds a component's service definition under the wacomponent root: ids, names, types, the
 * ComponentVO list, an ActionsService block and related info, all mapped to JSON and XML. It also
 * keeps two in-memory values that are given from outside, never serialized and never derived here:
 * a Class object and a two-level map from action type to service code to ServiceDetailVO.
 * getServiceDetail reads that map, so setActSerCodeSerdetail must be called before any lookup.
 * toString joins id, type and name.
 */
package nc.vo.oa.component.struct;

import java.util.HashMap;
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

/**
 * 表示服务组件VO实体
 * 
 * 对应文档 <wacomponents>
 * <wacomponent>
 * <componentid>9099</componentid>
 * <componenttype>3</componenttype>
 * <assinfo>
 * <assinfoparamtag name="1" value="1"/>
 * </assinfo>
 * <bustype>1</bustype>
 * <processplugin>1</processplugin>
 * <componentname>1</componentname>
 * <componentvos>
 * <componentvo>
 * <componentid>9099</componentid>
 * <serviceclass>nc.impl.demo.ServiceDemo</serviceclass>
 * </componentvo>
 * </componentvos>
 * <actionsservice>
 * <actions>
 * 
 * </actions>
 * <afteractions>
 * 
 * </afteractions>
 * </actionsservice>
 * </wacomponent>
 * <wacomponent>
 * <componentid>243432</componentid>
 * <componenttype>3</componenttype>
 * <assinfo>
 * <assinfoparamtag name="1" value="1"/>
 * </assinfo>
 * <bustype>1</bustype>
 * <processplugin>1</processplugin>
 * <componentname>1</componentname>
 * <componentvos>
 * <componentvo>
 * <componentid>243432</componentid>
 * <serviceclass>nc.impl.demo.ServiceDemo</serviceclass>
 * <servicemethod>test(String[] s)</servicemethod>
 * <paramdefine>
 * <paramtag>static</paramtag>
 * <paramtag>static</paramtag>
 * </paramdefine>
 * <actionconditions>
 * <actioncondition>
 * <method>sum = n+m</method>
 * </actioncondition>
 * <actioncondition>
 * <method>n = 5</method>
 * </actioncondition>
 * </actionconditions>
 * </componentvo>
 * </componentvos>
 * <actionsservice>
 * <actions>
 * <approve fromact="审批" />
 * <decline fromact="收回" />
 * </actions>
 * <afteractions>
 * </afteractions>
 * </actionsservice>
 * </wacomponent>
 * 
 * </wacomponents>
 * 
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
@JsonRootName(value = "wacomponent")
@XStreamAlias("wacomponent")
public class WAComponentServiceVO extends ValueObject {

	// Same serial version as WAComponentInstanceVO; being static, it is not part of the JSON
	// output in any case.
	@JsonIgnore
	private static final long serialVersionUID = 8677697800250792858L;

	// 表示组建的唯一标识
	@JsonProperty("componentid")
	@XStreamAlias("componentid")
	private String m_componentid;

	// 表示组件
	@JsonProperty("componentvos")
	@XStreamImplicit(itemFieldName = "componentvos")
	private List<ComponentVO> m_componentvos;

	// 表示组件的名字
	@JsonProperty("componentname")
	@XStreamAlias("componentname")
	private String m_componentName;

	// 表示组件的版本
	@JsonProperty("version")
	@XStreamAlias("version")
	private String m_componentVersion;
	
	// 表示组件实现类
	@JsonIgnore
	@XStreamOmitField
	private Class m_serviceclass;

	// 业务类型
	@JsonProperty("bustype")
	@XStreamAlias("bustype")
	private String m_bustype;

	// 组件类型
	@JsonProperty("componenttype")
	@XStreamAlias("componenttype")
	private String m_componentType;

	
	// 流程引擎代码
	@JsonProperty("processplugin")
	@XStreamAlias("processplugin")
	private String m_processplugin;

	@JsonProperty("serviceclassname")
	@XStreamAlias("serviceclassname")
	private String m_serviceclassname;

	// Definition of the actions carried out for this component, bound to the actionsservice
	// element.
	@JsonProperty("actionsservice")
	@XStreamAlias("actionsservice")
	private ActionsService m_actionsservice;// 对完成动作的定义。
	
	@JsonProperty("assinfo")
	@XStreamAlias("assinfo")
	private AssInfoVO m_assinfoparamstags;

	// Outer key is the action type, inner key the service code; it is never built here and stays
	// null until setActSerCodeSerdetail.
	@JsonIgnore
	@XStreamOmitField
	private HashMap<String,HashMap<String, ServiceDetailVO>> actSerCodeSerdetail;
	
	// 表示组件的唯一标识
	public String getComponentid() {
		return m_componentid;
	}

	public void setComponentid(String componentid) {
		m_componentid = componentid;
	}

	// Returns the map itself, so changes made by the caller change the lookups in
	// getServiceDetail.
	public HashMap<String, HashMap<String, ServiceDetailVO>> getActSerCodeSerdetail() {
		return actSerCodeSerdetail;
	}

	// Two-step lookup. With a map {"action" -> {"01" -> d}}, ("action","01") gives d,
	// ("action","02") gives null and ("afteraction","01") gives null.
	public ServiceDetailVO getServiceDetail(String actiontype,String servicecode){
		// Throws NullPointerException if the outer map was never set.
		HashMap<String, ServiceDetailVO> temp = actSerCodeSerdetail.get(actiontype);
		// A missing action type yields null instead of failing on the inner lookup.
		return temp != null ? temp.get(servicecode) : null;
	}
	public void setActSerCodeSerdetail(
			HashMap<String, HashMap<String, ServiceDetailVO>> actSerCodeSerdetail) {
		this.actSerCodeSerdetail = actSerCodeSerdetail;
	}

	public String getServiceclassname() {
		return m_serviceclassname;
	}

	public void setServiceclassname(String serviceclassname) {
		m_serviceclassname = serviceclassname;
	}

	public Class getServiceclass() {
		return m_serviceclass;
	}

	public void setServiceclass(Class serviceclass) {
		m_serviceclass = serviceclass;
	}

	// 表示组件对应VO
	public List<ComponentVO> getComponentvos() {
		return m_componentvos;
	}

	public void setComponentvos(List<ComponentVO> componentvos) {
		m_componentvos = componentvos;
	}

	public AssInfoVO getAssinfoparamstags() {
		return m_assinfoparamstags;
	}

	// The JSON name comes from the field annotation actionsservice, not from this accessor name.
	public ActionsService getActionsService() {
		return m_actionsservice;
	}

	public void setActionsService(ActionsService m_actionsservice) {
		this.m_actionsservice = m_actionsservice;
	}

	public void setAssinfoparamstags(AssInfoVO assinfoparamstags) {
		m_assinfoparamstags = assinfoparamstags;
	}

	@JsonIgnore
	@Override
	public String getEntityName() {
		return null;
	}

	@JsonIgnore
	@Override
	public void validate() throws ValidationException {

	}

	public String getComponentName() {
		return m_componentName;
	}

	public void setComponentName(String componentName) {
		m_componentName = componentName;
	}

	public String getComponentVersion() {
		return m_componentVersion;
	}

	public void setComponentVersion(String componentVersion) {
		m_componentVersion = componentVersion;
	}
	
	public String getComponentType() {
		return m_componentType;
	}

	public void setComponentType(String componentType) {
		m_componentType = componentType;
	}
    
	/**
	 * {@inheritDoc}
	 */
	@JsonIgnore
	@Override
	public String toString() {
		
		// Joins id, type and name with slashes. For example, id 243432, type 3 and name 1 give
		// "243432/3/1"; null fields print as "null".
		return new StringBuilder().append(m_componentid).append("/").append(m_componentType).append("/").append(m_componentName).toString();
	}
}

/*
 * Holds one service definition, the servicedetail document, for both JSON through Jackson and XML
 * through XStream, using the same element names in each format. The fields are filled only by the
 * plain setters or by the binding libraries. Nothing here links or checks them: validation accepts
 * every state and no entity name is reported.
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

/**
 * 表示服务实现
 *   对应文档 ：
 *     
 *      <servicedetail>
 *      <actionservicevos>
 *            <actionservicevo>
 *            	<actiontype>action</actiontype> <!-- action/afteraction -->
 *                    <serviceclassname>nc.oa.ep.workflow.process.service.TaskDetailService</serviceclassname>
 *                    <serviceinterface>nc.itf.oa.actions.IActionBackService</serviceinterface>
 *                    <servicemethod>findTaskResult</servicemethod>
 *            		<reqparams>
 * 				<paramtag  direction="i" name="PageIndex" position="1"  type="int">0</paramtag>
 * 				<paramtag  direction="i" name="PageSize" position="1"  type="int">4</paramtag>
 * 				<paramtag  direction="i" name="productid" position="1"  type="java.lang.String">flow</paramtag>
 *				<paramtag  direction="i" name="servicename" position="1"  type="java.lang.String">01</paramtag>
 * 			</reqparams>
 * 			<resresult>
 *                		<paramtag comdes="结果" direction="o" label="返回的是一个String,2三种类型之一" name="result" position="1" type="java.lang.String">'Y'/'N'/JSONTAG</paramtag>
 * 			</resresult>
 * 		</actionservicevo>
 *      </servicedetail>
 *      
 */
@JsonIgnoreProperties(value = { "primaryKey",
	"dirty" })
@JsonRootName(value = "servicedetail")
@XStreamAlias("servicedetail")
public class ServiceDetailVO extends ValueObject {
	// Implicit collection: each ComponentVO is written as its own repeated actionservicevos
	// element directly under servicedetail, with no wrapping list element.
	@JsonProperty("actionservicevos")
	@XStreamImplicit(itemFieldName = "actionservicevos")
    private List<ComponentVO> actionvos;// 表示服务列表

	@JsonProperty("method")
	@XStreamAlias("method")
	private MethodParamsVO m_methodparamstags;

	// Request parameters, bound to the reqparams element shown in the class example.
	@JsonProperty("reqparams")
	@XStreamAlias("reqparams")
	private ReqParamsVO m_paramstags;
	@JsonProperty("producttypeid")
	@XStreamAlias("producttypeid")
	private String m_producttypeid;
	// Result description, bound to the resresult element.
	@JsonProperty("resresult")
	@XStreamAlias("resresult")
	private ResResultVO m_resresulttags;
	@JsonProperty("serviceclassname")
	@XStreamAlias("serviceclassname")
	private String m_serviceclassname;
	// 表示服务代码
	@JsonProperty("servicecode")
	@XStreamAlias("servicecode")
	private String m_servicecode;

	public String getServiceclassname() {
		return m_serviceclassname;
	}

	public void setServiceclassname(String serviceclassname) {
		m_serviceclassname = serviceclassname;
	}
    
	// XStream reads and writes the field directly, so the accessor name componentvos does not
	// change the actionservicevos element name.
	public List<ComponentVO> getComponentvos() {
		return actionvos;
	}
    
	public void setComponentvos(List<ComponentVO> vos) {
		actionvos = vos;
	}

	@JsonIgnore
	@Override
	public String getEntityName() {
		
		// No entity name is defined, so callers always get null.
		return null;
	}

	// Empty body: every state passes and no ValidationException is ever thrown.
	@JsonIgnore
	@Override
	public void validate() throws ValidationException {
		
	}

	public String getProducttypeid() {
		return m_producttypeid;
	}

	public void setProducttypeid(String producttypeid) {
		m_producttypeid = producttypeid;
	}

	public String getServicecode() {
		return m_servicecode;
	}

	public void setServicecode(String servicecode) {
		m_servicecode = servicecode;
	}

	public MethodParamsVO getMethodparamstags() {
		return m_methodparamstags;
	}

	public void setMethodparamstags(MethodParamsVO methodparamstags) {
		m_methodparamstags = methodparamstags;
	}

	public ReqParamsVO getParamstags() {
		return m_paramstags;
	}

	public void setParamstags(ReqParamsVO paramstags) {
		m_paramstags = paramstags;
	}

	public ResResultVO getResresulttags() {
		return m_resresulttags;
	}

	public void setResresulttags(ResResultVO resresulttags) {
		m_resresulttags = resresulttags;
	}	
    
}

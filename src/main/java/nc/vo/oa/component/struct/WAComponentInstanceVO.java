/*
 * Describes one component instance inside a wacomponents submission, mapped to JSON and XML under
 * the wacomponent root. It holds the component's id, type, name and version, its related info and
 * business type, the process plugin, the list of ComponentVO service calls and an Actions holder.
 * Values arrive through the setters or from the binding libraries, and nothing is checked or
 * derived. The only computed result is toString, which joins id, type and name.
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
 * 服务组件实体VO
 * 
 * 
 * 
 * 对应文档
 * <wacomponents>
 *     <wacomponent>
 *         <componentid>9099</componentid>
 *         <componenttype>3</componenttype>
 *         <assinfo>
 *         	<assinfoparamtag name="1" value="1"/>
 *         </assinfo>
 *         <bustype>1</bustype>
 *         <processplugin>1</processplugin>
 *         <componentname>1</componentname>
 *         <componentvos>
 *                <componentvo>
 *                    <componentid>9099</componentid>
 *                    <serviceclass>nc.impl.demo.ServiceDemo</serviceclass>
 *              </componentvo>
 *         </componentvos>
 *         <actionsservice>
 *             <actions>
 *                
 *             </actions>
 *             <afteractions>
 *                 
 *             </afteractions>
 *            </actionsservice>
 *       </wacomponent>
 *       <wacomponent>
 *         <componentid>243432</componentid>
 *         <componenttype>3</componenttype>
 *         <assinfo>
 *         	<assinfoparamtag name="1" value="1"/>
 *         </assinfo>
 *         <bustype>1</bustype>
 *         <processplugin>1</processplugin>
 *         <componentname>1</componentname>
 *        	<componentvos>
 *                <componentvo>
 *                    <componentid>243432</componentid>
 *                    <serviceclass>nc.impl.demo.ServiceDemo</serviceclass>
 *                    <servicemethod>test(String[] s)</servicemethod>
 *                    <paramdefine>
 *                        <paramtag>static</paramtag>
 *                        <paramtag>static</paramtag>
 *                    </paramdefine>
 *                    <actionconditions>
 *                                 <actioncondition>
 *                                     <method>s= n+m</method>
 *                                 </actioncondition>
 *                                 <actioncondition>
 *                                     <method>n = 5</method>
 *                                 </actioncondition>
 *                    </actionconditions>
 *                </componentvo>
 *           	</componentvos>
 *         	<actionsservice>
 *            		<actions>
 *                 		<approve fromact="审批" />
 *                 		<decline fromact="收回" />
 *            		</actions>
 *            		<afteractions>          
 *            		</afteractions>
 *         	</actionsservice>
 *     </wacomponent>
 *     
 * </wacomponents>    
 * 
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
@JsonRootName(value = "wacomponent")
@XStreamAlias("wacomponent")
public class WAComponentInstanceVO extends ValueObject {

	// Fixed serial version, so Java serialization stays compatible while this value is kept;
	// WAComponentServiceVO declares the same number.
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

	// 表示流程信息
	@JsonProperty("assinfo")
	@XStreamAlias("assinfo")
	private AssInfoVO m_assinfoparamstags;

	// 表示流程代码
	@JsonProperty("bustype")
	@XStreamAlias("bustype")
	private String m_bustype;

	// Kept as text, so a type such as 3 stays the string "3" and any comparison must be made as a
	// string.
	@JsonProperty("componenttype")
	@XStreamAlias("componenttype")
	private String m_componentType;

	public String getComponentType() {
		return m_componentType;
	}

	public void setComponentType(String componentType) {
		m_componentType = componentType;
	}

	

	// 表示流程代码
	@JsonProperty("processplugin")
	@XStreamAlias("processplugin")
	private String m_processplugin;

	// XStream maps this field to the actions element directly. The JsonIgnore marks on its
	// accessors apply only to the Jackson side.
	@JsonProperty("actions")
	@XStreamAlias("actions")
	private Actions m_actions;

	// 表示组件的唯一标识
	public String getComponentid() {
		return m_componentid;
	}

	public void setComponentid(String componentid) {
		m_componentid = componentid;
	}

	// 表示组件对应VO
	public List<ComponentVO> getComponentvos() {
		return m_componentvos;
	}

	public void setComponentvos(List<ComponentVO> componentvos) {
		m_componentvos = componentvos;
	}

	

	// Returns the stored AssInfoVO itself, so changes made through it show up in this instance.
	public AssInfoVO getAssinfoparamstags() {
		return m_assinfoparamstags;
	}

	// Hidden from Jackson at the accessor level; XStream reads the field and is not affected.
	@JsonIgnore
	public Actions getActions() {
		return m_actions;
	}

	@JsonIgnore
	public void setActions(Actions actions) {
		m_actions = actions;
	}

	public void setAssinfoparamstags(AssInfoVO assinfoparamstags) {
		m_assinfoparamstags = assinfoparamstags;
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
	
	/**
	 * {@inheritDoc}
	 */
	@JsonIgnore
	@Override
	public String toString() {
		
		// Joins id, type and name with slashes. For example, id 9099, type 3 and name 1 give
		// "9099/3/1". A field left null is appended as the text "null", so an empty instance
		// prints "null/null/null".
		return new StringBuilder().append(m_componentid).append("/").append(m_componentType).append("/").append(m_componentName).toString();
	}
}

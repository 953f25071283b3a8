/*
 * Holds the mobile-office server configuration that XStream reads from a "serverconfig" element,
 * and answers lookups from a component or service id to product and service settings. XStream
 * skips the two lookup maps, so the caller must fill them through setComponentToproduct and
 * setProductServiceConfig after loading. getComponentServiceConfig then narrows the products of
 * one component to the services that enable it, and caches each answer in wasah.
 */
package nc.vo.oa.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 移动办公信息
 */
@XStreamAlias("serverconfig")
public class WAServerConfigVO extends ValueObject {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -1164148060705472545L;

	/**
	 * Keyed by component id. Reading it before it is set throws NullPointerException, whether
	 * through getComponentProudctConfig or through getComponentServiceConfig on a cache miss.
	 */
	@XStreamOmitField
	private HashMap<String, ArrayList<ProductConfigVO>> m_componentToproduct;//根据componentid 获取ProductConfigVO

	/**
	 * Keyed by service id and read by getProductServiceConfig.
	 */
	@XStreamOmitField
	private HashMap<String, ProductConfigVO> m_serviceToproduct;//根据serviceid获取service详细配置
	@XStreamAlias("isapptestpush")
	private boolean appTestPush;			//移动办公是否是测试推送 true是测试推送

	
	/**
	 * Implicit collection: each "product" element sits directly under "serverconfig" with no
	 * wrapper element.
	 */
	@XStreamImplicit(itemFieldName = "product")
	private List<ProductConfigVO> productConfigVO; // 消息上报节点数据

	@XStreamAlias("datasourcename")
	private String dataSourceName; 		//数据源名称

	@XStreamAlias("attachmentfilesize")
	private String attachmentfilesize; // 附件配置文件大小 使用单位M

	/** nc集成配置节点项 */
	@XStreamAlias("integratenc")
	private boolean integratenc;  //true ==》集成NC配置 ，false ==》非集成配置
	
	
	/**
	 * 移动办公产品类型 JS-11 
	 */
	@XStreamImplicit(itemFieldName = "producttypelist")
	private List<WAProductTypeListVO> producttypelist;
	/**
	 * 移动办公协议类型 MQ-01
	 */
	@XStreamImplicit(itemFieldName = "protocoltypelist")
	private List<ProtocolTypeListVO> protocoltypelist;
	/**
	 * 移动办公客户端类型 c000-04
	 */
	@XStreamImplicit(itemFieldName = "clienttypelist")
	private List<ClientTypeListVO> clienttypelist;
	
	
	/**
	 * Per-component cache of getComponentServiceConfig results, empty lists included. No code here
	 * clears it, so ids already cached do not see a later component map unless setWasah replaces
	 * the cache.
	 */
	@XStreamOmitField
	ConcurrentHashMap<String,ArrayList<WAServiceConfigVO>> wasah=new ConcurrentHashMap<String, ArrayList<WAServiceConfigVO>>();
	public ConcurrentHashMap<String, ArrayList<WAServiceConfigVO>> getWasah() {
		return wasah;
	}

	public void setWasah(
			ConcurrentHashMap<String, ArrayList<WAServiceConfigVO>> hashMap) {
		this.wasah = hashMap;
	}

	public WAServerConfigVO()
	{
		
	}
	
	
	public boolean isAppTestPush()
	{
		return this.appTestPush;
	}
	
	public void setAppTestPush(boolean paraiapptestpush)
	{
		this.appTestPush=paraiapptestpush;
	}
	

	public void setproducttypelist(List<WAProductTypeListVO> paraproducttypelist)
	{
		this.producttypelist=paraproducttypelist;
	}
	
	public List<WAProductTypeListVO> getproducttypelist()
	{
		return this.producttypelist;
	}
	
	public void setprotocoltypelist(List<ProtocolTypeListVO> paraprotocoltypelist)
	{
		this.protocoltypelist=paraprotocoltypelist;
	}
	
	public List<ProtocolTypeListVO> getprotocoltypelist()
	{
		return this.protocoltypelist;
	}
	public void setclienttypelist(List<ClientTypeListVO> paraclienttypelist)
	{
		this.clienttypelist=paraclienttypelist;
	}
	
	public List<ClientTypeListVO> getclienttypelist()
	{
		return this.clienttypelist;
	}
	
	
	public List<ProductConfigVO> getProductConfigVO() {
		return productConfigVO;
	}

	public void setProductConfigVO(List<ProductConfigVO> productConfigVO) {
		this.productConfigVO = productConfigVO;
	}

	public String getdataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getAttachmentFileSize() {
		return attachmentfilesize;
	}

	public void setAttachmentFileSize(String attachmentfilesize) {
		this.attachmentfilesize = attachmentfilesize;
	}


	public boolean getIntegrateNC() 
	{
		return integratenc;
	}


	public void setIntegrateNC(boolean integratenc) 
	{
		this.integratenc = integratenc;
	}
	

	public ArrayList<ProductConfigVO> getComponentProudctConfig(String componentid)
	{
		return m_componentToproduct.get(componentid);
	}
	
	/**
	 * Returns the cached list for componentid if there is one, so later calls hand back the same
	 * list object. componentid must not be null, since ConcurrentHashMap rejects null keys.
	 */
	public ArrayList<WAServiceConfigVO> getComponentServiceConfig(String componentid)
	{
		if(this.wasah.containsKey(componentid))
		{
			return this.wasah.get(componentid);
		}
		ArrayList<WAServiceConfigVO> configs=wasah.get(componentid);
		if(configs==null)
		{
			configs=new ArrayList<WAServiceConfigVO>();
		}
		// Each service that a product lists for this component is kept only if its own component
		// list has an enabled entry for componentid.
		ArrayList<ProductConfigVO> products=m_componentToproduct.get(componentid);
		if(products!=null)
		{
			for(ProductConfigVO product :products)
			{
				for(WAServiceConfigVO cfgvo:product.getServiceConfigVO(componentid))
				{
					boolean bLoginEnabled = false;
					boolean isEnabled = false;
					
					// bLoginEnabled records an enabled WA00001 entry. It does not decide
					// inclusion; it only lets the scan stop at the first componentid entry once
					// WA00001 has been seen. Example: [WA00001 on, X on] keeps the service for X.
					// [WA00001 on, X off, X on] stops at the first X and drops the service. [X
					// off, X on] keeps it.
					for (ComponentIDVO idvo : cfgvo.getCompentIdVO())
					{
						if (!bLoginEnabled && "WA00001".equals(idvo.getComponentid()) && idvo.getIsEnable())
							bLoginEnabled = true;
						if (!isEnabled && componentid.equals(idvo.getComponentid()))
						{
							if (idvo.getIsEnable())
								isEnabled = true;
							if (bLoginEnabled)
								break;
						}
					}
					if (isEnabled)
						configs.add(cfgvo);
				}
			}
		}
		
		// Stored even when empty, so an id with no matching services is not rebuilt on the next
		// call.
		wasah.put(componentid, configs);
		return configs;
	}
	
	/**
	 * Returns null for an unknown serviceid, and throws NullPointerException if
	 * setProductServiceConfig was never called.
	 */
	public ProductConfigVO getProductServiceConfig(String serviceid)
	{
		return m_serviceToproduct.get(serviceid);
	}
	
	public void setProductServiceConfig(HashMap<String, ProductConfigVO> servicetoproduct)
	{
		this.m_serviceToproduct=servicetoproduct;
	}
	
	
	public HashMap<String, ProductConfigVO> getServiceToProductConfig()
	{
		return m_serviceToproduct;
	}

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {
		
	}

	public HashMap<String, ArrayList<ProductConfigVO>> getComponentToproduct() {
		return m_componentToproduct;
	}

	public void setComponentToproduct(
			HashMap<String, ArrayList<ProductConfigVO>> m_componentToproduct) {
		this.m_componentToproduct = m_componentToproduct;
	}


}

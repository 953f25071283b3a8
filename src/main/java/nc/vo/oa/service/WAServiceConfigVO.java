/*
 * Describes one service of a mobile-office product as read from a "serviceconfig" element: where
 * to reach it (ip, port, url, protocol, client type), its two flags, and which components it
 * notifies. Besides typed getters and setters, it exposes the scalar fields by name through
 * getAttributeNames, getAttributeValue and setAttributeValue, which match names
 * case-insensitively. The component list is reached only through its own accessors and
 * getEnableCompentIdVO.
 */
package nc.vo.oa.service;

import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.ValidationException;

import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * 移动办公产品服务信息
 */
@XStreamAlias("serviceconfig")
public class WAServiceConfigVO extends CircularlyAccessibleValueObject {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("systemname")
	private String systemname;  //产品系统名称
	
	@XStreamAlias("systemdatasource")
	private String systemdatasource;  //数据源名称

	@XStreamAlias("serviceid")
	private String serviceid;		//产品服务名称
	@XStreamAlias("servicecode")
	private String servicecode; 	//产品服务编码
	
	
	// 通知其他组件ID
	@XStreamImplicit(itemFieldName = "wacomponent")
	private List<ComponentIDVO> compentIdVOs; 
	
	@XStreamAlias("serviceip")
	private String serviceip;		//服务地址IP/主机名
	@XStreamAlias("serviceport")
	private String serviceport;		//服务端口
	
	@XStreamAlias("serviceurl")
	private String serviceurl;		//服务地址uri

	@XStreamAlias("isfast")
	private boolean isfast;			//是否只发快速通道true 是
	
	@XStreamAlias("issample")
    private boolean issample;   //是否作为后续样例true 是
	
	/**
	 * Stored as free text; nothing here checks it against the protocol type list held by
	 * WAServerConfigVO.
	 */
	@XStreamAlias("protocoltype")
	private String protocoltype;	//协议类型MQ-01 或者QT-01
	
	@XStreamAlias("clienttype")
	private String clienttype;		//客户端类型

	public String getClienttype() {
		return clienttype;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public String getProtocoltype() {
		return this.protocoltype;
	}

	public void setProtocoltype(String protocoltype) {
		this.protocoltype = protocoltype;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller affect this object.
	 */
	public List<ComponentIDVO> getCompentIdVO() {
		return compentIdVOs;
	}

	/**
	 * 获取服务使能的组件
	 */
	public List<ComponentIDVO> getEnableCompentIdVO() {
		// Always returns a new list, which is empty when compentIdVOs is null or nothing is
		// enabled, so callers need no null check.
		List<ComponentIDVO> enable = new ArrayList<ComponentIDVO>();
		if (this.compentIdVOs != null) {
			for (ComponentIDVO ci : this.compentIdVOs) {
				if (ci.getIsEnable()) {
					enable.add(ci);
				}
			}
			return enable;
		}
		return enable;
	}

	public void setCompentIdVO(List<ComponentIDVO> compentIdVOs) {
		this.compentIdVOs = compentIdVOs;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getServiceCode() {
		return servicecode;
	}

	public void setServiceCode(String servicecode) {
		this.servicecode = servicecode;
	}

	public String getServiceip() {
		return serviceip;
	}

	public void setServiceip(String paraserviceip) {
		this.serviceip = paraserviceip;
	}

	public String getServiceurl() {
		return serviceurl;
	}

	public void setServiceurl(String serviceurl) {
		this.serviceurl = serviceurl;
	}

	public boolean getIsfast() {
		return isfast;
	}
	public void setIsfast(boolean isfast) {
		this.isfast = isfast;
	}

	
	public boolean getIsSample() {
        return issample;
    }
    public void setSample(boolean paraissample) {
        this.issample = paraissample;
    }

	public String getServiceport() {
		return serviceport;
	}

	public void setServiceport(String serviceport) {
		this.serviceport = serviceport;
	}

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {

	}

	/**
	 * These names must stay in step with the branches of getAttributeValue and setAttributeValue.
	 * compentIdVOs is not listed, so name-based access never reaches it.
	 */
	@Override
	public String[] getAttributeNames() {
		return new String[] { "systemname", "systemdatasource","serviceid", "servicecode",
				"serviceip", "serviceport", "serviceurl", "protocoltype",
				"clienttype", "isfast", "issample" };
	}

	@Override
	public Object getAttributeValue(String attributeName) {
		// Tests names ignoring case, in the listed order. The two flags come back boxed as
		// Boolean, and an unknown name yields null. For example, "ServicePort" returns
		// serviceport.
		return "systemname".equalsIgnoreCase(attributeName) ? this.systemname
				: "systemdatasource".equalsIgnoreCase(attributeName) ? this.systemdatasource
				: "serviceid".equalsIgnoreCase(attributeName) ? this.serviceid
				: "servicecode".equalsIgnoreCase(attributeName) ? this.servicecode
						: "serviceip".equalsIgnoreCase(attributeName) ? this.serviceip
								: "serviceport".equalsIgnoreCase(attributeName) ? this.serviceport
										: "serviceurl".equalsIgnoreCase(attributeName) ? this.serviceurl
												: "protocoltype"
														.equalsIgnoreCase(attributeName) ? this.protocoltype
														: "clienttype"
																.equalsIgnoreCase(attributeName) ? this.clienttype
																: "isfast"
																		.equalsIgnoreCase(attributeName) ? Boolean.valueOf(this.isfast)
																		: "issample"
																        .equalsIgnoreCase(attributeName) ? Boolean.valueOf(this.issample)
																		: null;
	}

	@Override
	public void setAttributeValue(String name, Object value) {
		// String fields are cast, so a non-String value throws ClassCastException. serviceport
		// goes through String.valueOf instead, turning Integer 8080 into "8080" and null into the
		// text "null". The flags parse value.toString(), so "TRUE" gives true, "1" gives false and
		// null gives false. An unknown name is ignored.
		if ("systemname".equalsIgnoreCase(name))
			this.systemname = (String) value;
		else if ("systemdatasource".equalsIgnoreCase(name))
            this.systemdatasource = (String) value;
		else if ("serviceid".equalsIgnoreCase(name))
			this.serviceid = (String) value;
		else if ("servicecode".equalsIgnoreCase(name))
			this.servicecode = (String) value;
		else if ("serviceip".equalsIgnoreCase(name))
			this.serviceip = (String) value;
		else if ("serviceport".equalsIgnoreCase(name))
			this.serviceport = String.valueOf(value);
		else if ("serviceurl".equalsIgnoreCase(name))
			this.serviceurl = (String) value;
		else if ("protocoltype".equalsIgnoreCase(name))
			this.protocoltype = (String) value;
		else if ("clienttype".equalsIgnoreCase(name))
			this.clienttype = (String) value;
		else if ("isfast".equalsIgnoreCase(name))
			this.isfast = value != null ? Boolean.parseBoolean(value.toString()) : false;
		else if ("issample".equalsIgnoreCase(name))
		    this.issample = value != null ? Boolean.parseBoolean(value.toString()) : false;
	}

    /**
     * Typed accessors for the fields that getAttributeValue reaches by the names systemname and
     * systemdatasource.
     */
    public String getSystemName() {
        return systemname;
    }
    public void setSystemName(String systemname) {
        this.systemname = systemname;
    }
    
    public String getSystemDataSource() {
        return systemdatasource;
    }
    public void setSystemDataSource(String systemdatasource) {
        this.systemdatasource = systemdatasource;
    }

}

/*
 * Carries the settings and result of one remote service call as a ValueObject. It holds the target
 * URL and method, an argument array, a timeout, fast and direct-return flags, a run context, a
 * service code, the component instance for that service, data source, sys and device values, an
 * XStream instance, a stream flag and the HttpResponse. Each member is a plain getter or setter
 * over its own field, with no checks, so callers fill it before the call and read the response
 * back afterwards.
 */
package nc.vo.oa.util;

import nc.vo.oa.component.struct.WAComponentInstancesVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import org.apache.http.HttpResponse;

import ufida.thoughtworks.xstream.XStream;

public class WAClientVO extends ValueObject {
	private String m_url;
	private String m_servicemethod;
	/**
	 * 超时时间
	 */
	private int m_timeout;
	/**
	 * 是否使用快速方式
	 */
	private boolean m_isFast;
	/**
	 * 方法参数
	 */
	private Object[] m_parms;
	/**
	 * 运行上下文
	 */
	private String m_context;
	/**
	 * 是否直接返回
	 */
	private boolean isDirectReturn;
	/**
	 * http响应结果
	 */
	private HttpResponse res;
	/**
	 * 服务编码
	 */
	private String serviceCode;
	/**
	 * 该服务对应的组件实例
	 */
	private WAComponentInstancesVO wacis = null;
	
	
	private String datasource;

	private String sys;
	
	private String deviceid;
	
	private XStream xs;
	/**
	 * 是否使用流
	 */
	private boolean stream;
	
	public XStream getXs()
	{
		return xs;
	}
	public void setXs(XStream xs)
	{
		this.xs = xs;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public boolean isStream() {
		return stream;
	}
	public void setStream(boolean stream) {
		this.stream = stream;
	}
	public String getSys() {
		return sys;
	}
	public void setSys(String sys) {
		this.sys = sys;
	}
	public String getDatasource() {
		return datasource;
	}
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public WAComponentInstancesVO getWacis() {
		return wacis;
	}
	public void setWacis(WAComponentInstancesVO wacis) {
		this.wacis = wacis;
	}

	/**
	 * The getter is spelled getRespones while the setter is setResponse; both work on the same res
	 * field.
	 */
	public HttpResponse getRespones() {
		return res;
	}
	public void setResponse(HttpResponse res) {
		this.res = res;
	}
	public boolean isDirectReturn() {
		return isDirectReturn;
	}
	public void setDirectReturn(boolean isDirectReturn) {
		this.isDirectReturn = isDirectReturn;
	}
	/**
	 * Returns the stored array itself, so changes made through it show in this object.
	 */
	public Object[] getParms() {
		return m_parms;
	}
	public void setParms(Object[] m_parms) {
		this.m_parms = m_parms;
	}
	public String getServicemethod() {
		return m_servicemethod;
	}
	public void setServicemethod(String m_servicemethod) {
		this.m_servicemethod = m_servicemethod;
	}

	public int getTimeout() {
		return m_timeout;
	}
	public void setTimeout(int m_timeout) {
		this.m_timeout = m_timeout;
	}
	public boolean isFast() {
		return m_isFast;
	}
	public void setIsFast(boolean isFast) {
		this.m_isFast = isFast;
	}
	public String getUrl() {
		return m_url;
	}
	public void setUrl(String mUrl) {
		m_url = mUrl;
	}
	public String getContext() {
		return m_context;
	}
	public void setContext(String context) {
		m_context = context;
	}

	
	/**
	 * Returns null, so this object reports no entity name.
	 */
	@Override
	public String getEntityName() {
		return null;
	}

	
	/**
	 * Has an empty body, so it never throws ValidationException and accepts any field state.
	 */
	@Override
	public void validate() throws ValidationException {

	}

}

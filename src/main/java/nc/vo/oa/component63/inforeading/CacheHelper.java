/*
 * Bundles a cache flag, an action type and a WAComponentInstancesVO so they can be passed around
 * together; it has only accessors and no logic of its own.
 */
package nc.vo.oa.component63.inforeading;

import nc.vo.oa.component.struct.WAComponentInstancesVO;

public class CacheHelper {
    
	private boolean cacheFlag;
	
	private String actionType;
	
	private WAComponentInstancesVO wavo;
	
	
	public boolean isCacheFlag() {
		return cacheFlag;
	}

	public void setCacheFlag(boolean cacheFlag) {
		this.cacheFlag = cacheFlag;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * Leaves actionType null; the three-argument constructor or setActionType sets it.
	 */
	public CacheHelper(boolean cacheFlag,WAComponentInstancesVO wavo){
		this.cacheFlag=cacheFlag;
		this.wavo = wavo;
	}
	
	public CacheHelper(boolean cacheFlag,String actionType,WAComponentInstancesVO wavo){
		this.cacheFlag=cacheFlag;
		this.actionType=actionType;
		this.wavo = wavo;
	}

	public WAComponentInstancesVO getWavo() {
		return wavo;
	}

	public void setWavo(WAComponentInstancesVO wavo) {
		this.wavo = wavo;
	}
}

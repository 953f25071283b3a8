/*
 * Plain holder for one chart series. umpchartview reads its chart type and its value and key
 * arrays, and keeps the values as text until they are parsed at draw time.
 */
package com.galnovex.uap.um.base;

/**
 * 图表的一个系列: 名称, 图表类型, 每个点的 key(标签), value(数值) 和 id
 */
public class chartdata {
	private String seriseName;
	private int chartType;
	/**
	 * keyArr and valueArr line up by index; a value that does not parse draws as 0.
	 */
	private String[] keyArr;
	private String[] valueArr;
	private String[] id;

	public void setSeriseName(String seriseName) {
		this.seriseName = seriseName;
	}

	public int getChartType() {
		return chartType;
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
	}

	public String[] getKeyArr() {
		return keyArr;
	}

	public void setKeyArr(String[] keyArr) {
		this.keyArr = keyArr;
	}

	public String[] getValueArr() {
		return valueArr;
	}

	public void setValueArr(String[] valueArr) {
		this.valueArr = valueArr;
	}

	public void setId(String[] id) {
		this.id = id;
	}
}

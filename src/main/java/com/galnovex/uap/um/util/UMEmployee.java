/*
 * A plain data holder with a getter and setter for each field. Every field starts as null.
 * UMContactUtil skips null and empty values, except that orgName and jobName are written together
 * when either one is set.
 */
package com.galnovex.uap.um.util;

/**
 * 通讯录中的一个人员，由UMDevice.saveContact填写，UMContactUtil写入通讯录
 */
public class UMEmployee {

	/**
	 * Written as the contact's display name.
	 */
	private String employeeName;
	private String mobile;
	private String jobName;
	private String orgName;
	private String address;
	private String officeEmail;
	/**
	 * Saved as a work phone number, while mobile is saved as a mobile number.
	 */
	private String officeTel;

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOfficeEmail() {
		return officeEmail;
	}

	public void setOfficeEmail(String officeEmail) {
		this.officeEmail = officeEmail;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}
}

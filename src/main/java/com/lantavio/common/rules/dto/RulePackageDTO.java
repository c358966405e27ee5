/*
 * Flat copy of a rule package, the unit printed as one DRL file. Its location names that file and
 * its packageName appears among the default packages, such as com.drools.drl.mailtorequest.
 */
package com.lantavio.common.rules.dto;

import java.util.Date;

/**
 * 功能：规则包 DTO
 */
public class RulePackageDTO {

	private Long rulePackageNo;

	private String packageName;

	private String imports;

	private String globals;

	private String functions;

	/**
	 * File name relative to the drools folder, such as "request-rule.drl"; "../outside.drl" makes
	 * printing throw ApplicationException and writes nothing.
	 */
	private String location;

	private String ruleFlag;

	private Byte dataFlag = 0;

	private Date createTime;

	public Long getRulePackageNo() {
		return rulePackageNo;
	}

	public void setRulePackageNo(Long rulePackageNo) {
		this.rulePackageNo = rulePackageNo;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getImports() {
		return imports;
	}

	public void setImports(String imports) {
		this.imports = imports;
	}

	public String getGlobals() {
		return globals;
	}

	public void setGlobals(String globals) {
		this.globals = globals;
	}

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getRuleFlag() {
		return ruleFlag;
	}

	public void setRuleFlag(String ruleFlag) {
		this.ruleFlag = ruleFlag;
	}

	public Byte getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(Byte dataFlag) {
		this.dataFlag = dataFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

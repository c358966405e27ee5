/*
 * Flat copy of a Rule without its condition and actions; the package link becomes rulePackageNo
 * and packageName. Merging such a DTO through mergeRule keeps the stored condition and actions, as
 * DrlFilesTest checks.
 */
package com.lantavio.common.rules.dto;

import java.util.Date;

/**
 * 功能：规则 DTO
 */
public class RuleDTO {

	private Long ruleNo;

	private String ruleName;

	/**
	 * Drools salience; r1 in DrlFilesTest gets 9.
	 */
	private Long salience;

	private String dialect;

	private String description;

	/**
	 * Set to 99 and merged, a rule is left out of the printed file, and a package left with only
	 * such rules gets no file.
	 */
	private Byte dataFlag = 0;

	private Date createTime;

	private Long rulePackageNo;

	private String packageName;

	public Long getRuleNo() {
		return ruleNo;
	}

	public void setRuleNo(Long ruleNo) {
		this.ruleNo = ruleNo;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public Long getSalience() {
		return salience;
	}

	public void setSalience(Long salience) {
		this.salience = salience;
	}

	public String getDialect() {
		return dialect;
	}

	public void setDialect(String dialect) {
		this.dialect = dialect;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
}

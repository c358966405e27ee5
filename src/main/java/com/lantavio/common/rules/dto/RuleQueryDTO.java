/*
 * Optional filters for RuleDAO.findPager: a null field adds no restriction, and ruleName matches
 * anywhere in the name.
 */
package com.lantavio.common.rules.dto;

/**
 * 功能：规则查询条件 DTO
 */
public class RuleQueryDTO {

	private Long rulePackageNo;

	private String ruleName;

	public Long getRulePackageNo() {
		return rulePackageNo;
	}

	public void setRulePackageNo(Long rulePackageNo) {
		this.rulePackageNo = rulePackageNo;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
}

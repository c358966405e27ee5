/*
 * Flat copy of a RulePattern, the condition of one rule, with the rule reduced to its number and
 * name and no constraint list.
 */
package com.lantavio.common.rules.dto;

/**
 * 功能：规则范本 DTO
 */
public class RulePatternDTO {

	private Long rulePatternNo;

	/**
	 * Variable name bound in DRL, as dto in dto:RequestDTO(...).
	 */
	private String patternBinding;

	/**
	 * Fact class the pattern matches, such as RequestDTO.
	 */
	private String patternType;

	private Byte dataFlag = 0;

	private Long ruleNo;

	private String ruleName;

	public Long getRulePatternNo() {
		return rulePatternNo;
	}

	public void setRulePatternNo(Long rulePatternNo) {
		this.rulePatternNo = rulePatternNo;
	}

	public String getPatternBinding() {
		return patternBinding;
	}

	public void setPatternBinding(String patternBinding) {
		this.patternBinding = patternBinding;
	}

	public String getPatternType() {
		return patternType;
	}

	public void setPatternType(String patternType) {
		this.patternType = patternType;
	}

	public Byte getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(Byte dataFlag) {
		this.dataFlag = dataFlag;
	}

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
}

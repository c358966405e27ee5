/*
 * Flat copy of a RuleAction for callers: the entity's Rule link is replaced by the rule's number
 * and name, and dataFlag starts at 0 like the entity's own flag.
 */
package com.lantavio.common.rules.dto;

/**
 * 功能：规则行为 DTO
 */
public class RuleActionDTO {

	private Long actionNo;

	private String actionName;

	private String propertyName;

	/**
	 * Display name of the action.
	 */
	private String givenName;

	/**
	 * Kept as text; with dataType "Long" the value "6" prints in DRL as 6L.
	 */
	private String givenValue;

	/**
	 * Decides how givenValue is written: "Integer" bare (level=3), "Long" with an L suffix, null
	 * as a quoted string (owner="x").
	 */
	private String dataType;

	private String andOr;

	/**
	 * Position among the rule's actions, which print in this order.
	 */
	private int sequence;

	private Byte dataFlag = 0;

	private Long ruleNo;

	private String ruleName;

	public Long getActionNo() {
		return actionNo;
	}

	public void setActionNo(Long actionNo) {
		this.actionNo = actionNo;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getGivenValue() {
		return givenValue;
	}

	public void setGivenValue(String givenValue) {
		this.givenValue = givenValue;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getAndOr() {
		return andOr;
	}

	public void setAndOr(String andOr) {
		this.andOr = andOr;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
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

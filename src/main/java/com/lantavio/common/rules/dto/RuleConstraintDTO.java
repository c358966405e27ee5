/*
 * Flat copy of a RuleConstraint, with the owning pattern replaced by its number.
 */
package com.lantavio.common.rules.dto;

/**
 * 功能：规则约束 DTO
 */
public class RuleConstraintDTO {

	private Long conNo;

	private String propertyName;

	private String propertyValue;

	/**
	 * Mirrors the entity flag that marks a value not made only of digits.
	 */
	private Boolean propertyType;

	/**
	 * With "Integer" the value prints unquoted (priority == 2); with null it prints quoted (status
	 * == "open").
	 */
	private String dataType;

	/**
	 * Joins this constraint to the one before it: "and" prints as a comma and "or" as ||, as in
	 * status == "new"||status == "closed".
	 */
	private String andOr;

	/**
	 * Position in the pattern; the first constraint in DrlFilesTest has a null andOr.
	 */
	private int sequence;

	private Byte dataFlag = 0;

	private Long rulePatternNo;

	public Long getConNo() {
		return conNo;
	}

	public void setConNo(Long conNo) {
		this.conNo = conNo;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public Boolean getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(Boolean propertyType) {
		this.propertyType = propertyType;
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

	public Long getRulePatternNo() {
		return rulePatternNo;
	}

	public void setRulePatternNo(Long rulePatternNo) {
		this.rulePatternNo = rulePatternNo;
	}
}

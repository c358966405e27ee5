/*
 * Persistent single test within a rule's condition, printed like status == "open" or priority ==
 * 2. Constraints belong to a RulePattern through the rulePatternNo column, and the pattern keeps
 * them in sequence order, which is the order they print in.
 */
package com.lantavio.common.rules.entity;

import com.lantavio.common.entity.BaseDomainEntity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 功能：规则约束 实体对象
 */
@Entity
public class RuleConstraint extends BaseDomainEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long conNo;

	private String propertyName;

	/**
	 * Printed quoted or bare by dataType: status == "open" with none, priority == 2 with Integer.
	 */
	private String propertyValue;

	// true: 值不全是数字
	private Boolean propertyType;

	private String dataType;

	// 与前一约束的关系：and / or
	private String andOr;

	/**
	 * Sort key for RulePattern.constraints; the first one in DrlFilesTest has no andOr.
	 */
	private int sequence;

	/**
	 * Owning side: this field sets the rulePatternNo column, and RulePattern.constraints only
	 * mirrors it.
	 */
	@ManyToOne
	@JoinColumn(name = "rulePatternNo")
	private RulePattern pattern;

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

	public RulePattern getPattern() {
		return pattern;
	}

	public void setPattern(RulePattern pattern) {
		this.pattern = pattern;
	}
}

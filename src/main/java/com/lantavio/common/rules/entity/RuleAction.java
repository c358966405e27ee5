/*
 * Persistent action of a rule: when the rule fires it sets one property of the matched fact,
 * printed as modify(dto){servicesNo=6L}. It owns its link to the Rule through the ruleNo column,
 * and the rule lists its actions in sequence order.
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
 * 功能：规则行为 实体对象
 */
@Entity
public class RuleAction extends BaseDomainEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long actionNo;

	private String actionName;

	private String propertyName;

	// 显示名
	private String givenName;

	/**
	 * Kept as text; dataType decides the printed form: "6" with Long becomes 6L, "x" with none
	 * becomes "x".
	 */
	private String givenValue;

	private String dataType;

	private String andOr;

	private int sequence;

	/**
	 * Owning side of the relation: this field, not Rule.actions, fills the ruleNo column.
	 */
	@ManyToOne
	@JoinColumn(name = "ruleNo")
	private Rule rule;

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

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}
}

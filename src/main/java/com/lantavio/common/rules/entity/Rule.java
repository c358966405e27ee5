/*
 * Persistent rule with one package, one condition pattern and an ordered list of actions. Saving
 * or merging a rule cascades to its pattern and actions, and the pattern cascades to its
 * constraints, so a whole rule is written through the rule alone. Each RuleAction owns its link
 * through mappedBy, so an action's rule field must be set for its ruleNo column to be filled;
 * adding it to the list alone does not set it.
 */
package com.lantavio.common.rules.entity;

import com.lantavio.common.entity.BaseDomainEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;

/**
 * 功能：规则 实体对象
 */
@Entity
public class Rule extends BaseDomainEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long ruleNo;

	private String ruleName;

	private Long salience;

	private String dialect;

	private String description;

	/**
	 * No cascade here: the package must already exist, and DrlFilesTest sets only its number on a
	 * new RulePackage.
	 */
	@ManyToOne
	@JoinColumn(name = "rulePackageNo")
	private RulePackage rulePackage;

	// 条件
	@OneToOne(cascade = {CascadeType.ALL})
	@JoinColumn(name = "rulePatternNo")
	private RulePattern condition;

	// 动作
	@OneToMany(mappedBy = "rule", cascade = {CascadeType.ALL})
	@OrderBy("sequence")
	private List<RuleAction> actions = new ArrayList<RuleAction>();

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

	public RulePackage getRulePackage() {
		return rulePackage;
	}

	public void setRulePackage(RulePackage rulePackage) {
		this.rulePackage = rulePackage;
	}

	public RulePattern getCondition() {
		return condition;
	}

	public void setCondition(RulePattern condition) {
		this.condition = condition;
	}

	public List<RuleAction> getActions() {
		return actions;
	}

	/**
	 * Replacing the list, then calling mergeRuleEntity, is how DrlFilesTest gives a rule new
	 * actions.
	 */
	public void setActions(List<RuleAction> actions) {
		this.actions = actions;
	}
}

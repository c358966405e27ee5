/*
 * Persistent condition of a rule: one fact type, a binding name and an ordered list of
 * constraints, printed as binding:Type(constraints), for example dto:RequestDTO(status ==
 * "open",priority == 2). The Rule owns the link through its rulePatternNo column; rule here is the
 * inverse side. Saving a pattern cascades to its constraints.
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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;

/**
 * 功能：规则范本 实体对象，即规则的条件
 */
@Entity
public class RulePattern extends BaseDomainEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long rulePatternNo;

	// 绑定变量名
	private String patternBinding;

	// 匹配的类
	private String patternType;

	/**
	 * Inverse side, filled when loaded, with no setter; only Rule.setCondition links the two.
	 */
	@OneToOne(mappedBy = "condition")
	private Rule rule;

	@OneToMany(mappedBy = "pattern", cascade = {CascadeType.ALL})
	@OrderBy("sequence")
	private List<RuleConstraint> constraints = new ArrayList<RuleConstraint>();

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

	public Rule getRule() {
		return rule;
	}

	public List<RuleConstraint> getConstraints() {
		return constraints;
	}

	public void setConstraints(List<RuleConstraint> constraints) {
		this.constraints = constraints;
	}
}

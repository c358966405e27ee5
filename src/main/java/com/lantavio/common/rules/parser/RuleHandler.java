/*
 * Builds one RulePackage in memory from parser callbacks. onRule appends a rule to a list shared
 * with the package, and onPattern, onConstraint and onAction attach to the last rule in that list.
 * Calls must therefore arrive in file order: a rule, then its pattern, then its constraints and
 * actions. One handler instance holds one package.
 */
package com.lantavio.common.rules.parser;

import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleAction;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.entity.RulePattern;

import java.util.ArrayList;
import java.util.List;

public class RuleHandler implements IRuleHandler {

	private RulePackage rulePackage = new RulePackage();
	private List<Rule> rules = new ArrayList<Rule>();
	
	/**
	 * Collects every import seen so far; each call stores the whole text, so imports a then b
	 * leave imports as a\r\nb\r\n.
	 */
	private StringBuffer buffer = new StringBuffer();

	@Override
	public RulePackage onPackage(String packageName) {
		this.rulePackage.setPackageName(packageName);
		return this.rulePackage;
	}

	@Override
	public RulePackage onImport(String importLine) {
		this.rulePackage.setImports(buffer.append(importLine).append("\r\n").toString());
		return this.rulePackage;
	}

	@Override
	public Rule onRule(String ruleName, String dialect) {
		Rule r = new Rule();
		r.setRuleName(ruleName);
		r.setDialect(dialect);
		rules.add(r);
		// The same list is set each time, so the package sees every rule added.
		this.rulePackage.setRules(rules);
		return r;
	}

	@Override
	public RulePattern onPattern(String binding, String patternType) {
		RulePattern rulePattern = new RulePattern();
		rulePattern.setPatternBinding(binding);
		rulePattern.setPatternType(patternType);
		// The pattern goes onto the latest rule only.
		rules.get(rules.size() - 1).setCondition(rulePattern);
		return rulePattern;
	}

	@Override
	public RuleConstraint onConstraint(String propertyName, String propertyValue, Boolean propertyType, int index, String combinationOperator) {
		RuleConstraint constraint = new RuleConstraint();
		constraint.setPropertyName(propertyName);
		constraint.setPropertyValue(propertyValue);
		constraint.setPropertyType(propertyType);
		constraint.setSequence(index);
		constraint.setAndOr(combinationOperator);
		// This relies on onPattern having already given the latest rule a condition.
		RulePattern pattern = rules.get(rules.size() - 1).getCondition();
		constraint.setPattern(pattern);
		// The constraint is linked both ways: it points at the pattern and joins the pattern's
		// list.
		pattern.getConstraints().add(constraint);
		return constraint;
	}

	@Override
	public RuleAction onAction(String propertyName, String givenValue, int index, String combinationOperator) {
		RuleAction action = new RuleAction();
		action.setPropertyName(propertyName);
		action.setGivenValue(givenValue);
		action.setSequence(index);
		action.setAndOr(combinationOperator);
		// The action goes to the latest rule only.
		Rule r = rules.get(rules.size() - 1);
		action.setRule(r);
		r.getActions().add(action);
		return action;
	}

}

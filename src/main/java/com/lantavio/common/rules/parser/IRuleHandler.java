package com.lantavio.common.rules.parser;

import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleAction;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.entity.RulePattern;

/**
 * Callbacks for building a rule package one element at a time. Each method returns the object it
 * created or updated.
 */
public interface IRuleHandler {
	public RulePackage onPackage(String rulePackage);
	public RulePackage onImport(String rulePackage);
	public Rule onRule(String rule, String dialect);
	public RulePattern onPattern(String property, String conditionClass);
	public RuleConstraint onConstraint(String restrictString, String symbol, Boolean relationFlag, int index, String combinationOperator);
	public RuleAction onAction(String property, String value, int index, String combinationOperator);
}

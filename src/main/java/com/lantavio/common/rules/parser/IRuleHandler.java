/*
 * Callbacks a parser calls as it reads a rule file: package name, each import line, then each rule
 * with its pattern, constraints and actions, where every callback returns the entity it built or
 * updated.
 */
package com.lantavio.common.rules.parser;

import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleAction;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.entity.RulePattern;

public interface IRuleHandler {
	public RulePackage onPackage(String packageName);
	public RulePackage onImport(String importLine);
	public Rule onRule(String ruleName, String dialect);
	public RulePattern onPattern(String binding, String patternType);
	public RuleConstraint onConstraint(String propertyName, String propertyValue, Boolean propertyType, int index, String combinationOperator);
	public RuleAction onAction(String propertyName, String givenValue, int index, String combinationOperator);
}

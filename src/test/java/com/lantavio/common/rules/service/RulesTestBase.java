package com.lantavio.common.rules.service;

import com.lantavio.common.rules.dto.RuleDTO;
import com.lantavio.common.rules.dto.RulePackageDTO;
import com.lantavio.common.rules.entity.RuleAction;
import com.lantavio.common.rules.entity.RuleConstraint;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The services as the Spring context joins them, and the items that the tests build.
 */
public abstract class RulesTestBase {

	static final ClassPathXmlApplicationContext CTX = new ClassPathXmlApplicationContext("rules-context.xml");
	final IRulePackageService packages = CTX.getBean(IRulePackageService.class);
	final IRuleService rules = CTX.getBean(IRuleService.class);
	final IRulePatternService patterns = CTX.getBean(IRulePatternService.class);
	final IRuleConstraintService constraints = CTX.getBean(IRuleConstraintService.class);
	final IRuleActionService actions = CTX.getBean(IRuleActionService.class);

	Long pkg(String name) {
		RulePackageDTO dto = new RulePackageDTO();
		dto.setPackageName(name);
		dto.setImports("com.example.RequestDTO;");
		dto.setLocation(name + ".drl");
		packages.saveRulePackage(dto);
		return dto.getRulePackageNo();
	}

	Long rule(Long packageNo, String name) {
		RuleDTO dto = new RuleDTO();
		dto.setRuleName(name);
		dto.setRulePackageNo(packageNo);
		rules.saveRule(dto);
		return dto.getRuleNo();
	}

	static RuleConstraint constraint(String name, String value, int sequence, String andOr, String dataType) {
		RuleConstraint c = new RuleConstraint();
		c.setPropertyName(name);
		c.setPropertyValue(value);
		c.setSequence(sequence);
		c.setAndOr(andOr);
		c.setDataType(dataType);
		return c;
	}

	static RuleAction action(String name, String value, int sequence, String dataType) {
		RuleAction a = new RuleAction();
		a.setPropertyName(name);
		a.setGivenValue(value);
		a.setSequence(sequence);
		a.setDataType(dataType);
		return a;
	}
}

/*
 * Loads one Spring context from rules-context.xml, shared by all test instances, and takes the
 * five rule service beans from it. The pkg and rule helpers save DTOs and return the number that
 * the save writes back into them. The constraint and action helpers only build entities, for tests
 * that save a whole rule graph at once. RequestDTO is the class named first in every package's
 * imports.
 */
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

	/**
	 * Static, so the context and its store are built once and shared by every test class that
	 * extends this one.
	 */
	static final ClassPathXmlApplicationContext CTX = new ClassPathXmlApplicationContext("rules-context.xml");
	final IRulePackageService packages = CTX.getBean(IRulePackageService.class);
	final IRuleService rules = CTX.getBean(IRuleService.class);
	final IRulePatternService patterns = CTX.getBean(IRulePatternService.class);
	final IRuleConstraintService constraints = CTX.getBean(IRuleConstraintService.class);
	final IRuleActionService actions = CTX.getBean(IRuleActionService.class);

	/**
	 * Saves a package with two imports and a location derived from the name, for example "pa"
	 * giving "pa.drl", and returns the number the save wrote into the DTO.
	 */
	Long pkg(String name) {
		RulePackageDTO dto = new RulePackageDTO();
		dto.setPackageName(name);
		// two imports, one per line
		dto.setImports(RequestDTO.class.getName() + "\r\njava.util.List;");
		dto.setLocation(name + ".drl");
		packages.saveRulePackage(dto);
		return dto.getRulePackageNo();
	}

	/**
	 * Saves a bare rule in the given package and returns the number the save wrote into the DTO.
	 */
	Long rule(Long packageNo, String name) {
		RuleDTO dto = new RuleDTO();
		dto.setRuleName(name);
		dto.setRulePackageNo(packageNo);
		rules.saveRule(dto);
		return dto.getRuleNo();
	}

	/**
	 * Fields are set exactly as passed, nulls included, and the property type is left for the
	 * service to derive.
	 */
	static RuleConstraint constraint(String name, String value, int sequence, String andOr, String dataType) {
		RuleConstraint c = new RuleConstraint();
		c.setPropertyName(name);
		c.setPropertyValue(value);
		c.setSequence(sequence);
		c.setAndOr(andOr);
		c.setDataType(dataType);
		return c;
	}

	/** The pattern class of the tests' rules, for Drools. */
	public static class RequestDTO {
		/**
		 * Constraint and action property names in the tests, such as "status ==", "priority =="
		 * and "servicesNo", refer to these fields.
		 */
		private String status, owner;
		private Integer priority, level;
		private Long servicesNo;
		public String getStatus() { return status; }
		public void setStatus(String status) { this.status = status; }
		public String getOwner() { return owner; }
		public void setOwner(String owner) { this.owner = owner; }
		public Integer getPriority() { return priority; }
		public void setPriority(Integer priority) { this.priority = priority; }
		public Integer getLevel() { return level; }
		public void setLevel(Integer level) { this.level = level; }
		public Long getServicesNo() { return servicesNo; }
		public void setServicesNo(Long servicesNo) { this.servicesNo = servicesNo; }
	}

	/**
	 * Builds an unsaved action with its given value, order and data type, for a rule entity's
	 * action list.
	 */
	static RuleAction action(String name, String value, int sequence, String dataType) {
		RuleAction a = new RuleAction();
		a.setPropertyName(name);
		a.setGivenValue(value);
		a.setSequence(sequence);
		a.setDataType(dataType);
		return a;
	}
}

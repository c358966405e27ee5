/*
 * Drives the five rule services through the shared Spring context from the base class, as a caller
 * would. Each test builds packages and rules with the base helpers, then saves, finds, merges and
 * removes through one service, and checks the outcome by reading it back, often through another
 * service. All tests share one context and its store, so counts are filtered to the numbers each
 * test created.
 */
package com.lantavio.common.rules.service;

import static org.junit.Assert.*;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.rules.dto.RuleActionDTO;
import com.lantavio.common.rules.dto.RuleConstraintDTO;
import com.lantavio.common.rules.dto.RuleDTO;
import com.lantavio.common.rules.dto.RulePackageDTO;
import com.lantavio.common.rules.dto.RulePatternDTO;
import com.lantavio.common.rules.dto.RuleQueryDTO;
import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.entity.RulePattern;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The CRUD jobs of the five rule services, called through the Spring context as a caller does.
 */
public class RuleServicesTest extends RulesTestBase {

	@Test
	public void packages() {
		Long a = pkg("pa"), b = pkg("pb");
		List<RulePackageDTO> all = packages.findRulePackages();
		// Other tests' packages can sit in the same store, so only the two just created are
		// counted.
		assertTrue(all.stream().filter(p -> p.getRulePackageNo().equals(a) || p.getRulePackageNo().equals(b)).count() == 2);
		Long r = rule(a, "kept");
		RulePackageDTO dto = packages.findRulePackageById(a);
		assertEquals("pa", dto.getPackageName());
		dto.setLocation("moved.drl");
		// Merging a changed location must leave rule r attached to package a, as the check below
		// confirms.
		packages.mergeRulePackage(dto);
		assertEquals("moved.drl", packages.findRulePackageById(a).getLocation());
		assertEquals(a, rules.findRuleDTOById(r).getRulePackageNo());
		Long rb = rule(b, "kept too");
		RulePackageDTO db = packages.findRulePackageById(b);
		db.setPackageName("pb2");
		// The list form of merge is run with one element and, like the single merge, must keep
		// rule rb on package b.
		packages.mergeAllRulePackage(Arrays.asList(db));
		assertEquals("pb2", packages.findRulePackageById(b).getPackageName());
		assertEquals(b, rules.findRuleDTOById(rb).getRulePackageNo());
		packages.removeRulePackage(a);
		// Package c exists only so the array form of removal gets two numbers.
		Long c = pkg("pc");
		packages.removeRulePackages(new Long[] { b, c });
		assertTrue(packages.findRulePackages().stream().noneMatch(p -> Arrays.asList(a, b, c).contains(p.getRulePackageNo())));
	}

	@Test
	public void rules() {
		Long p = pkg("rules");
		Long r1 = rule(p, "one"), r2 = rule(p, "two");
		RuleDTO dto = rules.findRuleDTOById(r1);
		assertEquals("one", dto.getRuleName());
		assertEquals(p, dto.getRulePackageNo());
		// The rule DTO carries the package's name, "rules", besides its number.
		assertEquals("rules", dto.getPackageName());
		RuleDTO d2 = rules.findRuleDTOById(r2);
		dto.setRuleName("one*");
		d2.setRuleName("two*");
		// Both renamed rules are merged in one call, and r2 is read back to prove the list was
		// applied.
		rules.mergeAllRule(Arrays.asList(dto, d2));
		assertEquals("two*", rules.findRuleDTOById(r2).getRuleName());
		// dataFlag 1 refuses the removal
		d2.setDataFlag((byte) 1);
		// The flag only takes effect once merged, so it is written before the removal is tried.
		rules.mergeAllRule(Arrays.asList(d2));
		// removeRule reports the refusal as false and leaves r2 in place, while r1, still holding
		// the flag it was saved with, is removed and reported as true.
		assertFalse(rules.removeRule(r2));
		assertNotNull(rules.findRuleById(r2));
		assertTrue(rules.removeRule(r1));
		assertNull(rules.findRuleById(r1));
	}

	@Test
	public void ruleEntityWithConditionAndActions() {
		Long p = pkg("entity");
		// The whole graph is built as entities: a package referenced by number alone, one pattern
		// as the condition with two constraints, and two actions, all saved in one call.
		Rule rule = new Rule();
		rule.setRuleName("full");
		RulePackage rp = new RulePackage();
		rp.setRulePackageNo(p);
		rule.setRulePackage(rp);
		RulePattern pattern = new RulePattern();
		pattern.setPatternBinding("dto");
		pattern.setPatternType("RequestDTO");
		pattern.getConstraints().add(constraint("priority ==", "42", 1, null, null));
		pattern.getConstraints().add(constraint("status ==", "abc", 2, "and", null));
		rule.setCondition(pattern);
		rule.getActions().add(action("a", "1", 1, null));
		rule.getActions().add(action("b", "x", 2, null));
		// saveRuleEntity returns the package number, so the rule's own number is read from the
		// entity, which the save fills in.
		assertEquals(p, rules.saveRuleEntity(rule));

		Rule stored = rules.findRuleById(rule.getRuleNo());
		assertEquals(p, stored.getRulePackage().getRulePackageNo());
		List<RuleConstraint> cons = stored.getCondition().getConstraints();
		// No property type was set on the constraints, yet the stored ones come back false for the
		// value "42" and true for "abc", so the service sets it while saving.
		assertEquals(Arrays.asList(false, true), Arrays.asList(cons.get(0).getPropertyType(), cons.get(1).getPropertyType()));
		assertEquals(2, stored.getActions().size());
		// Each stored action points back at its saved rule.
		assertEquals(stored.getRuleNo(), stored.getActions().get(1).getRule().getRuleNo());
		// The same graph must also be visible through the pattern, constraint and action services.
		assertEquals(stored.getRuleNo(), patterns.findRulePatternByRuleNo(stored.getRuleNo()).getRuleNo());
		assertEquals(2, constraints.findRuleConstraintByPatternNo(stored.getCondition().getRulePatternNo()).size());
		assertEquals(2, actions.findRuleActionByRuleNo(stored.getRuleNo()).size());
	}

	@Test
	public void pager() {
		Long p = pkg("paged"), other = pkg("other");
		rule(p, "b");
		rule(p, "c");
		rule(p, "a");
		// Rule "d" sits in another package, so the query on p must leave it out.
		rule(other, "d");
		RuleQueryDTO query = new RuleQueryDTO();
		query.setRulePackageNo(p);
		// Page 0 with size 2, sorted by rule name descending: p's rules order as c, b, a, so the
		// total is 3 and the first page holds c and b.
		PageDTO page = rules.findRuleByPager(query, 0, 2, "ruleName", "desc");
		assertEquals(3, page.getTotalSize());
		assertEquals(Arrays.asList("c", "b"), Arrays.asList(((RuleDTO) page.getData().get(0)).getRuleName(),
				((RuleDTO) page.getData().get(1)).getRuleName()));
	}

	@Test
	public void patterns() {
		Long r = rule(pkg("patterns"), "with condition");
		RulePatternDTO dto = new RulePatternDTO();
		dto.setPatternType("RequestDTO");
		dto.setRuleNo(r);
		// A rule saved through the helper has no condition until one is saved for it.
		assertNull(patterns.findRulePatternByRuleNo(r));
		patterns.saveRulePattern(dto);
		RulePatternDTO found = patterns.findRulePatternByRuleNo(r);
		// The found pattern carries its rule's name besides the rule number.
		assertEquals("with condition", found.getRuleName());
		assertEquals(r, patterns.findRulePatternById(found.getRulePatternNo()).getRuleNo());
		assertTrue(patterns.findRulePatterns().stream().anyMatch(p -> r.equals(p.getRuleNo())));
		found.setPatternBinding("req");
		// mergeRulePattern returns the merged DTO, so the new binding is checked on the return
		// value.
		assertEquals("req", patterns.mergeRulePattern(found).getPatternBinding());
		found.setPatternType("MailToRequestDTO");
		patterns.mergeAllRulePattern(Arrays.asList(found));
		assertEquals("MailToRequestDTO", patterns.findRulePatternByRuleNo(r).getPatternType());
		// patterns of no rule: a rule's condition is not removed while the rule points at it
		RulePatternDTO loose = new RulePatternDTO();
		loose.setPatternType("loose");
		patterns.saveRulePattern(loose);
		// Saving the same DTO twice must give two patterns, as the count of 2 below requires.
		patterns.saveRulePattern(loose);
		Long[] nos = patterns.findRulePatterns().stream().filter(p -> "loose".equals(p.getPatternType()))
				.map(RulePatternDTO::getRulePatternNo).toArray(Long[]::new);
		assertEquals(2, nos.length);
		patterns.removeRulePattern(nos[0]);
		patterns.removeRulePatterns(new Long[] { nos[1] });
		assertTrue(patterns.findRulePatterns().stream().noneMatch(p -> "loose".equals(p.getPatternType())));
	}

	@Test
	public void constraints() {
		Long r = rule(pkg("constraints"), "c");
		RulePatternDTO pattern = new RulePatternDTO();
		pattern.setRuleNo(r);
		// A pattern holding only a rule number is saved so the constraints have a parent to point
		// at.
		patterns.saveRulePattern(pattern);
		Long patternNo = patterns.findRulePatternByRuleNo(r).getRulePatternNo();
		RuleConstraintDTO a = new RuleConstraintDTO(), b = new RuleConstraintDTO();
		a.setRulePatternNo(patternNo);
		a.setPropertyName("status ==");
		b.setRulePatternNo(patternNo);
		constraints.saveRuleConstraint(a);
		constraints.saveRuleConstraint(b);
		// The save writes the new number back into the DTO, which is what lets a.getConNo() find
		// it.
		assertEquals(patternNo, constraints.findRuleConstraintById(a.getConNo()).getRulePatternNo());
		assertEquals(2, constraints.findRuleConstraintByPatternNo(patternNo).size());
		// Filtered by pattern number because the shared store may hold other tests' constraints.
		assertTrue(constraints.findRuleConstraints().stream().filter(c -> patternNo.equals(c.getRulePatternNo())).count() == 2);
		a.setPropertyValue("open");
		assertEquals("open", constraints.mergeRuleConstraint(a).getPropertyValue());
		b.setPropertyValue("2");
		constraints.mergeAllRuleConstraint(Arrays.asList(a, b));
		assertEquals("2", constraints.findRuleConstraintById(b.getConNo()).getPropertyValue());
		constraints.removeRuleConstraint(a.getConNo());
		constraints.removeRuleConstraints(new Long[] { b.getConNo() });
		// One single removal plus one array removal must leave the pattern with no constraints.
		assertEquals(0, constraints.findRuleConstraintByPatternNo(patternNo).size());
	}

	@Test
	public void actions() {
		Long r = rule(pkg("actions"), "acting");
		RuleActionDTO a = new RuleActionDTO(), b = new RuleActionDTO();
		a.setRuleNo(r);
		a.setPropertyName("servicesNo");
		b.setRuleNo(r);
		actions.saveRuleAction(a);
		actions.saveRuleAction(b);
		// The save fills in the action number in the DTO, and the found action also carries the
		// rule's name, "acting".
		RuleActionDTO found = actions.findRuleActionById(a.getActionNo());
		assertEquals(r, found.getRuleNo());
		assertEquals("acting", found.getRuleName());
		assertEquals(2, actions.findRuleActionByRuleNo(r).size());
		// Filtered by rule number because the shared store may hold other tests' actions.
		assertTrue(actions.findRuleActions().stream().filter(c -> r.equals(c.getRuleNo())).count() == 2);
		a.setGivenValue("6");
		assertEquals("6", actions.mergeRuleAction(a).getGivenValue());
		b.setGivenValue("7");
		actions.mergeAllRuleAction(Arrays.asList(a, b));
		assertEquals("7", actions.findRuleActionById(b.getActionNo()).getGivenValue());
		actions.removeRuleAction(a.getActionNo());
		actions.removeRuleActions(new Long[] { b.getActionNo() });
		// One single removal plus one array removal must leave the rule with no actions.
		assertEquals(0, actions.findRuleActionByRuleNo(r).size());
	}
}

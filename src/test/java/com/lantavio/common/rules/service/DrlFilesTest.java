/*
 * Tests the service jobs that turn stored rules into DRL files and back: printing a file per
 * package, exporting a package's text and importing a DRL file into a new or an existing package.
 * Helpers build rules through the services and helpers of RulesTestBase, read printed files from
 * the configured drools folder as GBK, and compile text with Drools to fire it on a RequestDTO
 * fact. Tests check both exact DRL strings and that Drools accepts and runs them.
 */
package com.lantavio.common.rules.service;

import static org.junit.Assert.*;

import com.lantavio.common.config.util.AppConfigUtils;
import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.dto.RuleDTO;
import com.lantavio.common.rules.dto.RulePackageDTO;
import com.lantavio.common.rules.dto.RuleQueryDTO;
import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleAction;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.entity.RulePattern;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.junit.Test;

/**
 * The jobs that write DRL files, export them and import them, with the folder from test settings.
 */
public class DrlFilesTest extends RulesTestBase {

	/**
	 * The folder the services write to, read once when the class loads; getDroolsFilePath also
	 * creates it.
	 */
	static final File FOLDER = new File(AppConfigUtils.getInstance().getDroolsFilePath());
	/**
	 * Files are read and written as GBK so the Chinese rule name 规则2 survives the round trip.
	 */
	static final Charset GBK = Charset.forName("GBK");

	static String read(String location) throws Exception {
		return new String(Files.readAllBytes(new File(FOLDER, location).toPath()), GBK);
	}

	String export(Long packageNo) {
		// With \A as delimiter next() returns the whole stream as one token; an empty stream
		// throws NoSuchElementException.
		return new Scanner(rules.exportRules(packageNo), "GBK").useDelimiter("\\A").next();
	}

	/** Drools compiles the rule text, or the test fails; then the rules fire on the fact. */
	static int fire(String drl, RequestDTO fact) {
		KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder();
		builder.add(ResourceFactory.newReaderResource(new StringReader(drl)), ResourceType.DRL);
		// The builder's errors become the failure message, so a bad DRL shows why it did not
		// compile.
		assertFalse(builder.getErrors().toString(), builder.hasErrors());
		KnowledgeBase base = KnowledgeBaseFactory.newKnowledgeBase();
		base.addKnowledgePackages(builder.getKnowledgePackages());
		StatefulKnowledgeSession session = base.newStatefulKnowledgeSession();
		session.insert(fact);
		// The count of rules fired; the session is disposed before it is returned.
		int fired = session.fireAllRules();
		session.dispose();
		return fired;
	}

	/**
	 * Two rules: constraints joined by "and" and by "or", actions of type Long, Integer and String,
	 * a salience on the first.
	 */
	Long twoRules(String name) {
		Long p = pkg(name);
		// The "and" pair prints as dto:RequestDTO(status == "open",priority == 2) and the actions
		// as servicesNo=6L,level=3,owner="x".
		Rule r1 = rule(p, "r1", Arrays.asList(constraint("status ==", "open", 1, null, null),
				constraint("priority ==", "2", 2, "and", "Integer")), action("servicesNo", "6", 1, "Long"),
				action("level", "3", 2, "Integer"), action("owner", "x", 3, null));
		r1.setSalience(9L);
		rules.saveRuleEntity(r1);
		// A Chinese name and an "or" pair, printing status == "new"||status == "closed".
		rules.saveRuleEntity(rule(p, "规则2", Arrays.asList(constraint("status ==", "new", 1, null, null),
				constraint("status ==", "closed", 2, "or", null)), action("owner", "y", 1, null)));
		return p;
	}

	/**
	 * Builds an unsaved rule whose package is a new object carrying only the number; the lists are
	 * copied into ArrayLists because Arrays.asList lists cannot grow.
	 */
	static Rule rule(Long packageNo, String name, List<RuleConstraint> constraints, RuleAction... actions) {
		Rule rule = new Rule();
		rule.setRuleName(name);
		rule.setRulePackage(new RulePackage());
		rule.getRulePackage().setRulePackageNo(packageNo);
		rule.setCondition(new RulePattern());
		rule.getCondition().setPatternBinding("dto");
		rule.getCondition().setPatternType("RequestDTO");
		rule.getCondition().setConstraints(new ArrayList<RuleConstraint>(constraints));
		rule.setActions(new ArrayList<>(Arrays.asList(actions)));
		return rule;
	}

	List<Rule> rulesOf(Long packageNo) {
		RuleQueryDTO query = new RuleQueryDTO();
		query.setRulePackageNo(packageNo);
		// Up to 10 rules sorted by name, with r1 expected before 规则2; each DTO is then reloaded as
		// an entity to reach its condition and actions.
		List<?> page = rules.findRuleByPager(query, 0, 10, "ruleName", "asc").getData();
		return page.stream().map(dto -> rules.findRuleById(((RuleDTO) dto).getRuleNo())).collect(Collectors.toList());
	}

	@Test
	public void defaultRules() throws Exception {
		rules.createDefalutRule();
		List<String> names = packages.findRulePackages().stream().map(RulePackageDTO::getPackageName).collect(Collectors.toList());
		assertTrue(names.containsAll(Arrays.asList("com.drools.drl.requestfitservices", "com.drools.drl.mailtorequest",
				"com.drools.drl.changeApprova")));
		assertTrue(read("request-rule.drl").contains("rule \"默认请求规则\""));
		assertTrue(read("request-rule.drl").contains("modify(dto){servicesNo=6L}"));
		assertTrue(read("mail-to-request-rule.drl").contains("dto:MailToRequestDTO(etitle matches \".*.*\")"));
		// Unlike the other two default packages, the change approval package gets no file.
		assertFalse(new File(FOLDER, "change-approval-rule.drl").exists());
	}

	@Test
	public void printFiles() throws Exception {
		Long p = twoRules("printed");
		packages.printAllRuleFiles();
		String drl = read("printed.drl");
		assertTrue(drl.contains("rule \"r1\""));
		assertTrue(drl.contains("dto:RequestDTO(status == \"open\",priority == 2)"));
		assertTrue(drl.contains("modify(dto){servicesNo=6L,level=3,owner=\"x\"}"));
		assertTrue(drl.contains("dto:RequestDTO(status == \"new\"||status == \"closed\")"));
		// Export gives the same text as the printed file.
		assertEquals(drl, export(p));

		// a package whose rules all have dataFlag 99 ends with no file
		for (Rule r : rulesOf(p)) {
			RuleDTO dto = rules.findRuleDTOById(r.getRuleNo());
			// Going through the DTO changes only the flag; the condition and actions stay.
			dto.setDataFlag((byte) 99);
			rules.mergeAllRule(Arrays.asList(dto));
		}
		rules.printDrlFiles(p);
		assertFalse(new File(FOLDER, "printed.drl").exists());
	}

	@Test
	public void locationOutsideTheFolderIsRefused() {
		Long p = pkg("outside");
		rule(p, "r");
		RulePackageDTO dto = packages.findRulePackageById(p);
		// A path that climbs out of FOLDER; printing must throw and must write nothing in the
		// parent folder.
		dto.setLocation("../outside.drl");
		packages.mergeRulePackage(dto);
		try {
			rules.printDrlFiles(p);
			fail();
		} catch (ApplicationException expected) {
			assertFalse(new File(FOLDER.getParentFile(), "outside.drl").exists());
		} finally {
			// Removed in finally so the bad location does not stay stored for other tests.
			packages.removeRulePackage(p);
		}
	}

	@Test
	public void changesRewriteTheFile() throws Exception {
		Long p = twoRules("changed");
		List<Rule> stored = rulesOf(p);
		// merging a rule's DTO keeps the condition and actions that the DTO does not carry
		RuleDTO renamed = rules.findRuleDTOById(stored.get(0).getRuleNo());
		renamed.setRuleName("r1 renamed");
		// mergeRule rewrites the package file at once, so the new name is read back without
		// printing again.
		rules.mergeRule(renamed);
		assertTrue(read("changed.drl").contains("rule \"r1 renamed\""));
		assertEquals(p, rules.findRuleDTOById(renamed.getRuleNo()).getRulePackageNo());
		RequestDTO fact = new RequestDTO();
		fact.setStatus("open");
		fact.setPriority(2);
		// On status open and priority 2 only r1 matches, and its Long action sets servicesNo to 6.
		assertEquals(1, fire(read("changed.drl"), fact));
		assertEquals(Long.valueOf(6), fact.getServicesNo());
		RuleDTO described = rules.findRuleDTOById(stored.get(1).getRuleNo());
		described.setDescription("described");
		rules.mergeAllRule(Arrays.asList(described));
		Rule r2 = rules.findRuleById(described.getRuleNo());
		// mergeAllRule also keeps r2's two constraints and one action.
		assertEquals(Arrays.asList("described", 2, 1), Arrays.asList(r2.getDescription(),
				r2.getCondition().getConstraints().size(), r2.getActions().size()));

		// A third rule, so the package still has a rule after r1 and r2 are removed.
		rule(p, "r3");
		Rule r1 = stored.get(0);
		r1.getCondition().setConstraints(new ArrayList<>(Arrays.asList(constraint("title ==", "pc", 1, null, null))));
		r1.setActions(new ArrayList<>(Arrays.asList(action("owner", "z", 1, null))));
		rules.mergeRuleEntity(r1);
		// The merged entity replaces r1's condition and actions, leaving one constraint and one
		// action in the printed layout.
		assertTrue(read("changed.drl").contains("dto:RequestDTO(title == \"pc\")\n    then \n        modify(dto){owner=\"z\"}"));

		// Removing both rules rewrites the file with r3 alone.
		rules.removeRules(new Long[] { r1.getRuleNo(), r2.getRuleNo() });
		String drl = read("changed.drl");
		assertTrue(drl.contains("\"r3\""));
		assertFalse(drl.contains("\"r1") || drl.contains("规则2"));
	}

	@Test
	public void importExportedFile() throws Exception {
		File file = new File(FOLDER, "exported.drl");
		String exported = export(twoRules("com.test.exported"));
		// Written as GBK so the import reads the Chinese name back.
		Files.write(file.toPath(), exported.getBytes(GBK));
		Long first = rules.importRules(file.getPath(), null);
		Long second = rules.importRules(file.getPath(), null);
		// An import with no package makes a new package each time, so two imports of one file give
		// two numbers.
		assertNotEquals(first, second);
		// each import prints back as the rules it was, and Drools runs them
		assertEquals(Arrays.asList(exported, exported), Arrays.asList(export(first), export(second)));
		// Given values come back as the stored text "6", not the printed 6L.
		assertEquals("6", rulesOf(first).get(0).getActions().get(0).getGivenValue());
		RequestDTO fact = new RequestDTO();
		fact.setStatus("closed");
		// Status closed matches only 规则2 through its or branch, which sets owner to y.
		assertEquals(1, fire(exported, fact));
		assertEquals("y", fact.getOwner());

		// into an existing package: a rule whose name it has is skipped
		Long existing = pkg("existing");
		rule(existing, "r1");
		// An import into a given package returns that package's number.
		assertEquals(existing, rules.importRules(file.getPath(), existing));
		List<Rule> merged = rulesOf(existing);
		assertEquals(Arrays.asList("r1", "规则2"), merged.stream().map(Rule::getRuleName).collect(Collectors.toList()));
		// The existing r1 keeps its own null condition, which shows that the imported r1 was
		// skipped.
		assertNull(merged.get(0).getCondition());
		assertEquals(1, merged.get(1).getActions().size());

		// rules need no dialect line, and a pattern may hold one constraint
		String single = exported.replace("||status == \"closed\"", "");
		Files.write(file.toPath(), single.replace("    dialect \"mvel\"\n", "").getBytes(GBK));
		// The file had no dialect line, yet the export equals single, so the export writes the
		// dialect line back.
		assertEquals(single, export(rules.importRules(file.getPath(), null)));

		// A missing file gives null, not an exception.
		assertNull(rules.importRules(new File(FOLDER, "missing.drl").getPath(), null));
	}
}

/*
 * Checks that the rules DroolsFacade loads compile and that one rule fires on an unassigned
 * incident of priority 2, leaving it assigned with priority 1.
 */
package com.lantavio.common.rules;

import static org.junit.Assert.*;

import org.drools.runtime.StatefulKnowledgeSession;
import org.junit.Test;

public class DroolsFacadeTest {

	@Test
	public void changeSetRuleModifiesTheIncident() {
		DroolsFacade facade = new DroolsFacade();
		assertFalse(facade.getKnowledgeBuilder().hasErrors());
		StatefulKnowledgeSession session = facade.getKnowledgeBase().newStatefulKnowledgeSession();
		Incident incident = new Incident();
		incident.setStatus("unassigned");
		incident.setPriority(2);
		session.insert(incident);
		// Exactly one activation is expected; any other rule matching the incident would change
		// the count.
		assertEquals(1, session.fireAllRules());
		session.dispose();
		assertEquals("assigned", incident.getStatus());
		assertEquals(1, incident.getPriority());
	}
}

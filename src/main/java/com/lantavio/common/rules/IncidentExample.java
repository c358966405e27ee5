/*
 * Runs a sample incident through rules held by one static knowledge agent, which is created when
 * the class loads. main runs the test twice, two minutes apart. Each run opens a new session with
 * debug listeners that log agenda and working-memory events.
 */
package com.lantavio.common.rules;

import org.drools.KnowledgeBase;
import org.drools.agent.KnowledgeAgent;
import org.drools.event.rule.DebugAgendaEventListener;
import org.drools.event.rule.DebugWorkingMemoryEventListener;
import org.drools.runtime.StatefulKnowledgeSession;

public class IncidentExample {

	static KnowledgeAgent kagent;

	static {
		DroolsFacade df = new DroolsFacade();
		 kagent = df.getKnowledgeAgent();
	}

	public static final void main(String[] args) throws Exception {
		testIncident();
		Thread.sleep(120000);
		testIncident();
	}

	public static void testIncident() {
		KnowledgeBase kbase = kagent.getKnowledgeBase();
		StatefulKnowledgeSession ksession = kbase.newStatefulKnowledgeSession();
		ksession.addEventListener(new DebugAgendaEventListener());
		ksession.addEventListener(new DebugWorkingMemoryEventListener());

		Incident incident = new Incident();
		incident.setTitle("pc halted");
		incident.setContent("...");
		incident.setOwner("example-user");
		incident.setStatus("unassigned");
		incident.setPriority(2);
		ksession.insert(incident);
		ksession.fireAllRules();
		// Disposing releases the session; the agent and its knowledge base are kept for the next
		// run.
		ksession.dispose();
	}
}

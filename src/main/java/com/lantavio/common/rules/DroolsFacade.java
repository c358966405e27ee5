/*
 * Loads Drools rules from the changeset.xml classpath resource, resolved relative to this class.
 * It can do this through a knowledge builder, or through a knowledge agent that applies the change
 * set to a new, empty knowledge base. getKnowledgeBase goes through the agent and returns only its
 * base.
 */
package com.lantavio.common.rules;

import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.agent.KnowledgeAgent;
import org.drools.agent.KnowledgeAgentConfiguration;
import org.drools.agent.KnowledgeAgentFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.ResourceFactory;

public class DroolsFacade {

	static final String URL_CHANGESET = "changeset.xml";

	public KnowledgeBuilder getKnowledgeBuilder() {
		KnowledgeBuilder kbuilder = KnowledgeBuilderFactory
				.newKnowledgeBuilder();
		
		kbuilder.add(ResourceFactory.newClassPathResource(URL_CHANGESET,
				getClass()), ResourceType.CHANGE_SET);

		// Build errors are only printed to standard error and the builder is still returned, so
		// callers must check hasErrors themselves.
		if (kbuilder.hasErrors()) {
			System.err.println(kbuilder.getErrors().toString());
		}
		return kbuilder;
	}

	public KnowledgeAgent getKnowledgeAgent() {
		KnowledgeAgentConfiguration conf = KnowledgeAgentFactory
				.newKnowledgeAgentConfiguration();
		// Sets the agent's resource scanner interval to 3600 seconds.
		conf.setProperty("drools.resource.scanner.interval", "3600");
		KnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();
		KnowledgeAgent kagent = KnowledgeAgentFactory.newKnowledgeAgent(
				"MyAgent", kbase, conf);
		kagent.applyChangeSet(ResourceFactory.newClassPathResource(
				URL_CHANGESET, getClass()));
		return kagent;
	}

	/**
	 * Nothing is cached: each call builds a fresh agent first, and disposes of it once the
	 * knowledge base is taken.
	 */
	public KnowledgeBase getKnowledgeBase() {
		KnowledgeAgent kagent = getKnowledgeAgent();
		KnowledgeBase kbase = kagent.getKnowledgeBase();
		kagent.dispose();
		return kbase;
	}
}

/*
 * Plain bean used as a Drools fact: DroolsFacadeTest inserts one with status "unassigned" and
 * priority 2, and expects "assigned" and 1 after one rule fires.
 */
package com.lantavio.common.rules;

/**
 * The fact that IncidentExample inserts and the example rule modifies.
 */
public class Incident {

	private String title;

	private String content;

	private String owner;

	private String status;

	/**
	 * A primitive int, so an incident whose priority was never set has 0, not null.
	 */
	private int priority;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}

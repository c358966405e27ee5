/*
 * Persists a rule package with its header text and its list of rules, and renders the whole
 * package as Drools DRL source in toString. For each rule, toString writes the header lines, a
 * when pattern built from the rule's condition and constraints, and a then block that modifies the
 * bound fact using the rule's actions. equals compares only package name and trimmed imports.
 */
package com.lantavio.common.rules.entity;

import com.lantavio.common.entity.BaseDomainEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import org.apache.commons.lang.ObjectUtils;

/**
 * 功能：规则包 实体对象 
 */
@Entity
public class RulePackage extends BaseDomainEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long rulePackageNo;

	// 1. 包命名空间
	private String packageName;

	// 2. 要导入的java类
	private String imports;

	// 3. 全局变量
	private String globals;

	// 4. 函数
	private String functions;

	// 路径
	private String location;
	// 规则类型标记
	private String ruleFlag;
	
	public String getRuleFlag()
	{
		return ruleFlag;
	}

	public void setRuleFlag(String ruleFlag)
	{
		this.ruleFlag = ruleFlag;
	}
	
    /**
     * CascadeType.ALL carries saves and deletes of a package to its rules; the rulePackageNo
     * foreign key column lives in the rule table.
     */
    @OneToMany(cascade = {CascadeType.ALL})          //级联
    @JoinColumn(name = "rulePackageNo")           //被维护端的外键列
    private List<Rule> rules =new ArrayList<Rule>();  
	
	public List<Rule> getRules() 
	{
		return rules;
	}

	public void setRules(List<Rule> rules)
	{
		this.rules = rules;
	}


	
	public Long getRulePackageNo() {
		return rulePackageNo;
	}

	public void setRulePackageNo(Long rulePackageNo) {
		this.rulePackageNo = rulePackageNo;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getImports() {
		return imports;
	}

	public void setImports(String imports) {
		this.imports = imports;
	}

	public String getGlobals() {
		return globals;
	}

	public void setGlobals(String globals) {
		this.globals = globals;
	}

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String toString() {
		String binding=null;
		// packageName and imports are used with no null check, so both must be set. Each line of
		// imports becomes one import statement, and an empty string yields none.
		StringBuffer buffer = new StringBuffer();
		// package
		BufferedReader br = new BufferedReader(new StringReader(imports));
		// Two fixed package names map to fixed DRL package names; any other name is written as
		// given.
		if(packageName.equals("请求规则")){
			buffer.append("package com.drools.drl.requestfitservices");
		}else if(packageName.equals("自动升级")){
			buffer.append("package com.drools.drl.autoupdate");
		}else	buffer.append("package "+packageName);
		buffer.append("\n");
		String line = null;
		try {
			while ((line = br.readLine()) != null) {
				buffer.append("import ");
				buffer.append(line);
				buffer.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		buffer.append("\n\n");
		// rules
		for (int i = 0; i < rules.size(); i++) {
			Rule rule = rules.get(i);
			// Rules whose data flag is 99 are left out of the output.
			if(rule.getDataFlag() != 99){
			buffer.append("rule \"" + rule.getRuleName() + "\"\n");
			if (rule.getSalience() != null) {
				buffer.append("    salience  " + rule.getSalience() + " \n");
			}
			// 方言
			buffer.append("    dialect \"mvel\"\n");
			//不循环，激活锁
			buffer.append("    no-loop true \n");
			buffer.append("    lock-on-active true \n");
			// when
			buffer.append("    when");
			// Without a condition, the pattern falls back to binding dto on a RequestDTO whose
			// etitle matches anything.
			RulePattern pattern =rule.getCondition() ;
			if(pattern !=null)
			{//重新组装Condition
				binding = pattern.getPatternBinding();
				buffer.append("\n        ");
				buffer.append(pattern.getPatternBinding());
				buffer.append(":");
				buffer.append(pattern.getPatternType());
				buffer.append("(");
				for (int k = 0; k < pattern.getConstraints().size(); k++) {
					RuleConstraint constraint = pattern.getConstraints().get(k);
					// Constraints with a sequence above 1 get a leading comma for "and" and ||
					// otherwise, so the list must already be in sequence order. The value follows
					// the name after one space, so any operator belongs in the property name. For
					// example, "status ==" with String "open", then "and" with "priority >" and
					// Integer 2, gives status == "open",priority > 2.
					if (constraint.getSequence() > 1) {
						if ("and".equals(constraint.getAndOr())) {
							buffer.append(",");
						} else {
							buffer.append("||");
						}
					}
					buffer.append(constraint.getPropertyName() + " ");
					// Long and Integer values are written bare; any other data type is quoted.
					if ("Long".equals(constraint.getDataType())){
						buffer.append(constraint.getPropertyValue());
					}else if ("Integer".equals(constraint.getDataType())) {
						buffer.append(constraint.getPropertyValue());
					} else {
						buffer.append("\"");
						buffer.append(constraint.getPropertyValue());
						buffer.append("\"");   
					}
				}
				// An empty constraint list gets a match-anything etitle constraint, so the
				// parentheses are never empty.
				if(pattern.getConstraints().size() == 0){
					buffer.append("etitle matches \".*.*\"");
				}
				buffer.append(")");
			}else{
				binding = "dto";
				buffer.append("\ndto:RequestDTO(etitle matches \".*.*\")");
				
			}
		
			// then
			buffer.append("\n    then \n        ");
			// The then block modifies whichever binding this rule's when part set.
			buffer.append("modify("+binding+"){");
			// For the second mapped package name, the rule's actions are ignored and only
			// autoUpdate is set to "yes".
			if(packageName.equals("自动升级")){
				buffer.append(" autoUpdate=\"yes\" "); buffer.append("}");
				buffer.append("\nend\n ");
				buffer.append("\n ");
			}else{
			for (int j = 0; j < rule.getActions().size(); j++) {
				RuleAction action = rule.getActions().get(j);
				// Long values get an L suffix, so a Long action priorityId given 3 becomes
				// priorityId=3L.
				if (action.getSequence() > 1) {
					buffer.append(",");
				}
				buffer.append(action.getPropertyName());
				if ("Long".equals(action.getDataType())) {
					buffer.append("=");
					buffer.append(action.getGivenValue()+"L");
				} else if ("Integer".equals(action.getDataType())) {
					buffer.append("=");
					buffer.append(action.getGivenValue());
				} else {
					buffer.append("=\"");
					buffer.append(action.getGivenValue());
					buffer.append("\"");
				}
			}
			buffer.append("}");
			buffer.append("\nend\n ");
			buffer.append("\n ");
			}}}
		if (functions != null) {
			buffer.append(functions);
		}
		return buffer.toString();
	}

	@Override
	public boolean equals(Object obj) {
		boolean v = false;
		if (obj instanceof RulePackage) {
			RulePackage another = (RulePackage) obj;
			v = true;
			v = v && ObjectUtils.equals(getPackageName(), another.getPackageName());
			// Imports must be non-null on both sides, since both are trimmed; rules, id and
			// location play no part.
			v = v && ObjectUtils.equals(getImports().trim(), another.getImports().trim());
		}
		return v;
	}
}

package com.lantavio.common.rules;

import com.lantavio.common.rules.dto.RulePackageDTO;
import com.lantavio.common.rules.service.IRulePackageService;
import com.lantavio.common.rules.service.IRuleService;

import java.util.Scanner;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * A caller of the rule services: creates the default rules, then prints each package with the
 * DRL that exportRules gives.
 */
public class RulesExample {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("rules-context.xml");
		IRuleService ruleService = ctx.getBean(IRuleService.class);
		ruleService.createDefalutRule();
		for (RulePackageDTO dto : ctx.getBean(IRulePackageService.class).findRulePackages()) {
			System.out.println("==== " + dto.getRulePackageNo() + " " + dto.getPackageName() + " (" + dto.getLocation() + ")");
			Scanner drl = new Scanner(ruleService.exportRules(dto.getRulePackageNo()), "GBK");
			System.out.println(drl.useDelimiter("\\A").next());
		}
		ctx.close();
	}
}

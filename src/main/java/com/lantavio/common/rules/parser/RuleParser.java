/*
 * Parses rule text laid out in DRL style, line by line, into a RulePackage, passing each
 * recognised piece to a RuleHandler. parser recognises lines by keyword. On a when or then line it
 * reads the following line and hands its inner text to constraint or action. Those split the text
 * into conditions or assignments joined by separators. The handler and package are instance
 * fields, reset at the start of each parser call and shared with both helpers, which is why parser
 * is synchronized.
 */
package com.lantavio.common.rules.parser;

import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RulePackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.StringTokenizer;

/**
 * 规则解析器 Drl文件解析工具类
 *
 */

public class RuleParser {

    /**
     * constraint and action report through this field, so they only make sense while parser is
     * running.
     */
    private RuleHandler ruleHandler = new RuleHandler();
    private RulePackage rulePackage = new RulePackage();

    /**
     * 解析drl文件。
     *
     * @param txt drl文件内容
     * @return 实体DTO对象
     * @throws IOException
     */
    public synchronized RulePackage parser(String txt) throws IOException {
        BufferedReader br = new BufferedReader(new StringReader(txt));
        // Fresh objects keep results of an earlier call out of this one.
        ruleHandler = new RuleHandler();
        rulePackage = new RulePackage();
        String ruleName = "";
        Rule rule = null;
        String line = null;
        while ((line = br.readLine()) != null) {
            // contains matches the word anywhere, but substring(7) drops exactly seven characters,
            // so the keyword must start the line; "package a.b;" gives "a.b;".
            if (line.contains("package")) {
                String rp = line.substring(7).trim();
                rulePackage = ruleHandler.onPackage(rp);
            }
            if (line.contains("import")) {
                String im = line.substring(6).trim();
                ruleHandler.onImport(im);
            }
            if (line.trim().startsWith("rule")) {
                ruleName = line.trim().substring(4).trim();
                // Drops the surrounding quotes, so rule "Name" gives Name.
                ruleName = ruleName.substring(1, ruleName.length() - 1);
                // A rule need not have a salience or dialect line.
                rule = ruleHandler.onRule(ruleName, null);
            }
            // rule stays null until a rule line is read, so salience and dialect lines must come
            // after one; "  salience 10" gives 10.
            if (line.contains("salience")) {
                rule.setSalience(Long.valueOf(line.trim().substring(8).trim()));
            }
            if (line.contains("dialect")) {
                // The fixed offset assumes four spaces of indent plus "dialect" before the quoted
                // value.
                String dialect = line.substring(11).trim();
                dialect = dialect.substring(1, dialect.length() - 1);
                rule.setDialect(dialect);
            }
            // The pattern must sit on the single next line as binding : Type(constraints); "$o :
            // Order(a == 1)" gives $o, Order and "a == 1" once the closing parenthesis is cut.
            if (line.contains("when")) {
                // line now holds the pattern line, so the checks below test it rather than the
                // when line.
                line = br.readLine();
                String[] bindings = line.split(":");
                String binding = bindings[0];
                String patternType = bindings[1];
                String[] types = patternType.split("\\(");
                patternType = types[0];
                types[1] = types[1].substring(0, types[1].length() - 1);
                ruleHandler.onPattern(binding.trim(), patternType.trim());
                // Constraints starting with "etitle matches" are skipped; only the pattern is
                // registered.
                if (!types[1].startsWith("etitle matches")) {
                    constraint(types[1]);
                }
            }
            if (line.contains("then")) {
                // The action must sit on the single next line; the text after the first "{" loses
                // its last character, the closing brace.
                line = br.readLine();
                String[] action = line.split("\\{");
                action[1] = action[1].substring(0, action[1].length() - 1);
                action(action[1]);
            }
        }
        return rulePackage;
    }

    /**
     * 规则约束
     *
     * @param constraint
     */
    private void constraint(String constraint) {
        // StringTokenizer treats each character here as a separator, so a run such as "||" yields
        // no empty token.
        String delim = ",(\\|\\|)";
        int sequence = 0;
        StringTokenizer stk = new StringTokenizer(constraint, delim);
        while (stk.hasMoreTokens()) {
            sequence++;
            Boolean propertyType = false;
            String s = stk.nextToken();
            // Because constraint is cut after each token, the text before the token is the
            // separator just passed; "a == 1, b == 2 || c == 3" gives null, and, or.
            int idx = constraint.indexOf(s);
            String andOr = constraint.substring(0, idx);
            if (andOr.equals("")) {
                andOr = null;
            } else {
                // toString writes "and" as "," and "or" as "||".
                andOr = andOr.equals(",") ? "and" : "or";
            }
            constraint = constraint.substring(idx + s.length());
            // Each token must hold one "==", with the property on the left and the value on the
            // right.
            String[] cons1 = s.trim().split("\\==");
            // The property name keeps its operator, as toString writes it.
            String propertyName = cons1[0].trim() + " ==";
            String value = cons1[1].trim();
            if ((value).contains("\"")) {
                value = value.substring(1, value.length() - 1);
                propertyType = true;
            }
            // An unquoted value is a number, written back without quotes.
            ruleHandler.onConstraint(propertyName, value, propertyType, sequence, andOr)
                    .setDataType(propertyType ? null : "Integer");
        }
    }

    /**
     * 规则动作
     *
     * @param actions
     */
    private void action(String actions) {
        String delim = ",(\\|\\|)";
        int sequence = 0;
        StringTokenizer stk = new StringTokenizer(actions, delim);
        while (stk.hasMoreTokens()) {
            sequence++;
            String s = stk.nextToken();
            int idx = actions.indexOf(s);
            // Unlike constraint, the separator text is passed on raw, as "," or "||".
            String andOr = actions.substring(0, idx);
            if (andOr.equals("")) {
                andOr = null;
            }
            actions = actions.substring(idx + s.length());
            // "s = \"x\"" gives x with no type, "n = 5L" gives 5 as Long, and "n = 5" gives
            // Integer.
            String[] act = s.trim().split("=");
            String propertyName = act[0].trim();
            String givenValue = act[1].trim();
            String dataType = null;
            if (givenValue.contains("\"")) {
                givenValue = givenValue.substring(1, givenValue.length() - 1);
            } else if (givenValue.matches("\\d+L")) {
                // toString adds the L back to a Long value.
                givenValue = givenValue.substring(0, givenValue.length() - 1);
                dataType = "Long";
            } else {
                dataType = "Integer";
            }
            ruleHandler.onAction(propertyName, givenValue, sequence, andOr).setDataType(dataType);
        }
    }

}

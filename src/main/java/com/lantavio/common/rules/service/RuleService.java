/*
 * Manages rules and their packages for a DRL rule engine. It moves rule data between RuleDTO and
 * Rule entities, and saves, merges and deletes rules through the injected DAOs. After several of
 * these changes it asks ProcreationDrlFiles to write out the DRL text of the affected rule or
 * package. A rule belongs to a RulePackage and holds one RulePattern condition with RuleConstraint
 * entries plus a list of RuleAction entries; the entity save paths set the back-references from
 * constraints and actions before persisting. importRules turns a GBK-encoded DRL file into a
 * package through RuleParser, exportRules encodes a package's text back to GBK, and
 * createDefalutRule seeds the default packages with their fixed rules.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.dao.IRuleActionDAO;
import com.lantavio.common.rules.dao.IRuleConstraintDAO;
import com.lantavio.common.rules.dao.IRuleDAO;
import com.lantavio.common.rules.dao.IRulePackageDAO;
import com.lantavio.common.rules.dto.RuleDTO;
import com.lantavio.common.rules.dto.RuleQueryDTO;
import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleAction;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.entity.RulePattern;
import com.lantavio.common.rules.parser.ProcreationDrlFiles;
import com.lantavio.common.rules.parser.RuleParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * The DAOs are field-injected, so a working instance must come from the Spring container.
 */
public class RuleService implements IRuleService {

	@Autowired
	private IRulePackageDAO rulePackageDAO;

	@Autowired
	private IRuleDAO ruleDAO;

	@Autowired
	private IRuleActionDAO ruleActionDAO;

	@Autowired
	private IRuleConstraintDAO ruleConstraintDAO;

	/**
	 * Created directly rather than injected, so each service holds its own DRL writer and parser.
	 */
	private ProcreationDrlFiles procreationDrlFiles = new ProcreationDrlFiles();

	private RuleParser ruleParser = new RuleParser();

	/**
	 * BeanUtils.copyProperties takes the destination first, so every matching property flows from
	 * the DTO onto the entity. Any reflection or conversion failure is rethrown as
	 * ApplicationException.
	 */
	private void dto2entity(RuleDTO dto, Rule entity) {
		try {
			BeanUtils.copyProperties(entity, dto);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	@Override
	public void entity2dto(Rule entity, RuleDTO dto) {
		if(entity.getRulePackage()!=null){
			Long rulePackageNo = entity.getRulePackage().getRulePackageNo();
			String packageName = entity.getRulePackage().getPackageName();
			dto.setRulePackageNo(rulePackageNo);
			dto.setPackageName(packageName);
		}
		
		try {
			BeanUtils.copyProperties(dto, entity);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	@Override
	@Transactional
	public void saveRule(RuleDTO dto) {
		Rule entity = new Rule();

		dto2entity(dto, entity);

		if (null != dto.getRulePackageNo()) {
			RulePackage rulePackage = this.rulePackageDAO.findById(dto
					.getRulePackageNo());
			entity.setRulePackage(rulePackage);
		}

		this.ruleDAO.save(entity);

		dto.setRuleNo(entity.getRuleNo());
	}

	@Override
	@Transactional
	public boolean removeRule(Long no) {
		boolean result = true;
		Byte delete = 1;
		Rule rule = ruleDAO.findById(no);
		if (rule.getDataFlag().equals(delete)) {
			result = false;
		} else {
			ruleDAO.delete(this.ruleDAO.findById(no));
		}
		return result;
	}

	@Override
	@Transactional
	public boolean removeRules(Long[] nos) {
		if (nos != null && nos.length > 0) {
			Rule rule0 = this.ruleDAO.findById(nos[0]);
			RulePackage rulePackage = rule0.getRulePackage();
			for (Long id : nos) {
				Rule rule = this.ruleDAO.findById(id);
				rule.getRulePackage().getRules().remove(rule);
				this.ruleDAO.delete(rule);
			}
			this.procreationDrlFiles.printDrlFiles(rulePackage);
		}
		return true;
	}

	@Override
	@Transactional
	public RuleDTO mergeRule(RuleDTO dto) {
		Rule entity = new Rule();

		dto2entity(dto, entity);
		keepConditionAndActions(entity);

		if (null != dto.getRulePackageNo()) {
			RulePackage rulePackage = this.rulePackageDAO.findById(dto
					.getRulePackageNo());
			entity.setRulePackage(rulePackage);
		}

		// merge returns the managed instance, so that instance, not the detached one, is copied
		// back and printed.
		entity = this.ruleDAO.merge(entity);

		entity2dto(entity, dto);

		validateRules(entity);

		// 生成规则文件
		this.procreationDrlFiles.printDrlFiles(entity);

		return dto;
	}

	@Override
	@Transactional
	public void mergeAllRule(List<RuleDTO> dtos) {
		List<Rule> entities = new ArrayList<Rule>();
		Rule entity;
		for (RuleDTO dto : dtos) {
			entity = new Rule();
			dto2entity(dto, entity);
			keepConditionAndActions(entity);
			if (null != dto.getRulePackageNo()) {
				RulePackage rulePackage = this.rulePackageDAO.findById(dto
						.getRulePackageNo());
				entity.setRulePackage(rulePackage);
			}
			entities.add(entity);
		}
		this.ruleDAO.mergeAll(entities);
	}

	/**
	 * The DTO carries no condition or actions. The stored rule's are added so the merge keeps
	 * them; ruleNo must name a stored rule.
	 */
	private void keepConditionAndActions(Rule entity) {
		Rule stored = this.ruleDAO.findById(entity.getRuleNo());
		entity.setCondition(stored.getCondition());
		entity.getActions().addAll(stored.getActions());
	}

	/**
	 * The rule must have a package, and it stays in that package's rule list. The result is
	 * always true.
	 */
	public Boolean validateRules(Rule rule) {
		List<Rule> rules = rule.getRulePackage().getRules();
		if (rules != null && rules.size() > 0) {
			for (Rule r : rules) {
				List<RuleAction> actions = r.getActions();
				if (actions != null && actions.size() > 0) {
					for (RuleAction ac : actions) {
					}
				}
			}
		}
		return true;
	}

	@Override
	@Transactional
	public Long saveRuleEntity(Rule rule) {
		Long rulePackageNo = null;
		// The regex accepts only digit strings, the empty string included. A value like "42" or ""
		// sets propertyType false, and "abc" or "4.2" sets it true. Each propertyValue must be
		// non-null, since Pattern.matcher rejects null.
		Pattern pattern = Pattern.compile("[0-9]*");
		if (null != rule.getRulePackage()) {
			RulePackage rulePackage = this.rulePackageDAO.findById(rule
					.getRulePackage().getRulePackageNo());
			rulePackageNo = rule.getRulePackage().getRulePackageNo();
			rulePackage.getRules().add(rule);
			rule.setRulePackage(rulePackage);
			if (rule.getCondition() != null
					&& rule.getCondition().getConstraints() != null) {
				for (RuleConstraint constraint : rule.getCondition()
						.getConstraints()) {
					Matcher isNum = pattern.matcher(constraint
							.getPropertyValue());
					if (!isNum.matches()) {
						constraint.setPropertyType(true);
					} else {
						constraint.setPropertyType(false);
					}
					constraint.setPattern(rule.getCondition());
				}
			}
			if (rule.getActions() != null) {
				for (RuleAction action : rule.getActions()) {
					action.setRule(rule);
				}
			}
		}
		this.ruleDAO.save(rule);

		validateRules(rule);

		return rulePackageNo;
	}

	@Override
	@Transactional
	public void printDrlFiles(Long rulePackageNo) {
		RulePackage rp = this.rulePackageDAO.findById(rulePackageNo);
		if (rp != null) {
			this.procreationDrlFiles.printDrlFiles(rp);
		}
	}

	@Override
	@Transactional
	public void printDrlFiles(Rule rule) {
		if (rule != null) {
			this.procreationDrlFiles.printDrlFiles(rule);
		}
	}

	@Override
	@Transactional
	public Rule mergeRuleEntity(Rule rule) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Rule originRule = ruleDAO.findById(rule.getRuleNo());
		if (null != originRule.getCondition().getConstraints()) {
			this.ruleConstraintDAO.deleteAll(originRule.getCondition()
					.getConstraints());
		}
		if (null != originRule.getActions()) {
			this.ruleActionDAO.deleteAll(originRule.getActions());
		}
		for (RuleConstraint constraint : rule.getCondition().getConstraints()) {
			Matcher isNum = pattern.matcher(constraint.getPropertyValue());
			if (!isNum.matches()) {
				constraint.setPropertyType(true);
			} else {
				constraint.setPropertyType(false);
			}
			constraint.setPattern(rule.getCondition());
		}
		for (RuleAction action : rule.getActions()) {
			action.setRule(rule);
		}
		rule = this.ruleDAO.merge(rule);

		// The local overload, which skips a null rule.
		printDrlFiles(rule);

		return rule;
	}

	@Override
	public PageDTO findRuleByPager(RuleQueryDTO qdto, int start, int limit,
			String sidx, String sord) {
		PageDTO p = this.ruleDAO.findPager(qdto, start, limit, sidx, sord);

		List<Rule> entities = (List<Rule>) p.getData();
		List<RuleDTO> dtos = new ArrayList<RuleDTO>();
		for (Rule entity : entities) {
			RuleDTO dto = new RuleDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		p.setData(dtos);
		return p;

	}

	@Override
	public RuleDTO findRuleDTOById(Long no) {
		Rule entity = this.ruleDAO.findById(no);
		RuleDTO dto = new RuleDTO();
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	@Transactional
	public Rule findRuleById(Long no) {
		Rule entity = this.ruleDAO.findById(no);
		if (entity != null) {
			// touch the collections so they are loaded inside the transaction
			int size = 0;
			if (entity.getActions() != null) {
				size = entity.getActions().size();
			}
			if (entity.getCondition() != null) {
				size = entity.getCondition().getConstraints().size();
			}
			return entity;
		} else {
			return null;
		}
	}

	public String writeDrlFile() {
		// Returns the text of the package numbered 1, or null when it does not exist. Nothing is
		// written to disk.
		RulePackage rulePackage = this.rulePackageDAO.findById(new Long(1));
		if (rulePackage != null) {
			return rulePackage.toString();
		}
		return null;
	}

	/**
	 * Reads the file as GBK and ends every line with a newline, so a two-line file comes back as
	 * "a\nb\n" whatever its line endings were. Errors are only printed and the text read so far is
	 * returned; that is an empty string when the file cannot be opened.
	 */
	public String readDrlFile(String drlFilePath) {
		BufferedReader in = null;
		String line;
		StringBuffer text = new StringBuffer();
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					drlFilePath), "GBK"));
			while ((line = in.readLine()) != null) {
				text.append(line + "\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return text.toString();
	}

	@Override
	@Transactional
	public Long importRules(String drlFilePath, Long rulePackageNo) {
		try {
			RulePackage rulePackage = ruleParser
					.parser(readDrlFile(drlFilePath));
			if (rulePackageNo != null) {
				RulePackage existRulePackage = rulePackageDAO
						.findById(rulePackageNo);
				if (rulePackage.getRules() != null
						&& rulePackage.getRules().size() > 0) {
					if (existRulePackage != null
							&& existRulePackage.getRules().size() > 0) {
						// An imported rule whose name matches an existing rule is dropped, so
						// existing rules win. For example, existing A and B plus imported B and C
						// adds only C.
						List<Rule> newRules = new ArrayList<Rule>(
								rulePackage.getRules());
						for (Rule rule : existRulePackage.getRules()) {
							for (Rule rule_i : rulePackage.getRules()) {
								if (rule.getRuleName().equals(
										rule_i.getRuleName())) {
									newRules.remove(rule_i);
								}
							}
						}
						existRulePackage.getRules().addAll(newRules);
					} else {
						// When the stored package has no rules, the parsed list becomes its rule
						// list as a whole.
						existRulePackage.setRules(rulePackage.getRules());
					}
				}
				this.rulePackageDAO.save(existRulePackage);
				return existRulePackage.getRulePackageNo();
			} else {
				// Either name of the request package seeded by createRequestDefaultRule gets that
				// package's location and flag. The mail-to-request names below are handled the
				// same way, and other names are saved as parsed.
				if (rulePackage.getPackageName().equals("请求规则")
						|| rulePackage.getPackageName().equals(
								"com.drools.drl.requestfitservices")) {
					rulePackage.setCreateTime(new Date());
					rulePackage.setLocation("request-rule.drl");
					rulePackage.setRuleFlag("rules");
				}
				if (rulePackage.getPackageName().equals("邮件转请求规则")
						|| rulePackage.getPackageName().equals(
								"com.drools.drl.mailtorequest")) {
					rulePackage.setCreateTime(new Date());
					rulePackage.setLocation("mail-to-request-rule.drl");
					rulePackage.setRuleFlag("rules");
				}
				this.rulePackageDAO.save(rulePackage);
				return rulePackage.getRulePackageNo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	@Transactional
	public InputStream exportRules(Long rulePackageNo) {
		RulePackage rulePackage = this.rulePackageDAO.findById(rulePackageNo);
		ByteArrayInputStream stream = new ByteArrayInputStream(
				rulePackage.toString().getBytes(Charset.forName("GBK")));
		return stream;
	}

	@Override
	public void createDefalutRule() {
		createRequestDefaultRule();
		createMailToRequestDefaultRule();
	}

	@Transactional
	private void createRequestDefaultRule() {
		RulePackage rulePackage = new RulePackage();
		rulePackage.setCreateTime(new Date());
		rulePackage.setLocation("request-rule.drl");
		rulePackage.setRuleFlag("rules");
		rulePackage.setImports("com.lantavio.itsm.request.dto.RequestDTO;");
		rulePackage.setPackageName("com.drools.drl.requestfitservices");
		rulePackage.setDataFlag((byte) 1);
		rulePackage = this.rulePackageDAO.merge(rulePackage);

		Rule requestRule = new Rule();

		requestRule.setRuleName("默认请求规则");
		requestRule.setDataFlag((byte) 1);
		requestRule.setSalience(100L);
		requestRule.setDescription("此规则为默认的请求规则，将所有请求匹配到Helpdesk处理，此数据不能作任何更改；您可以通过添加规则来实现个性化设置。");
		requestRule.setDialect("mvel");

		List<RuleAction> actions = new ArrayList<RuleAction>(1);
		RuleAction action = new RuleAction();
		action.setGivenName("Helpdesk");
		action.setGivenValue("6");
		action.setAndOr("Or");
		action.setDataType("Long");
		action.setPropertyName("servicesNo");
		action.setActionName("servicesNo");
		action.setRule(requestRule);
		action.setDataFlag((byte) 1);
		action.setSequence(0);
		actions.add(action);
		requestRule.setActions(actions);

		RulePattern pattern = new RulePattern();
		pattern.setConstraints(new ArrayList<RuleConstraint>());
		pattern.setPatternBinding("dto");
		pattern.setPatternType("RequestDTO");

		requestRule.setCondition(pattern);

		requestRule.setRulePackage(rulePackage);
		List<Rule> rules = new ArrayList<Rule>(1);
		rules.add(requestRule);
		rulePackage.setRules(rules);

		this.ruleDAO.save(requestRule);

		this.procreationDrlFiles.printDrlFiles(requestRule);
	}
	@Transactional
	private void createMailToRequestDefaultRule() {
		RulePackage rulePackage = new RulePackage();
		rulePackage.setCreateTime(new Date());
		rulePackage.setLocation("mail-to-request-rule.drl");
		rulePackage.setRuleFlag("rules");
		rulePackage.setImports("com.lantavio.common.tools.dto.MailToRequestDTO;");
		rulePackage.setPackageName("com.drools.drl.mailtorequest");
		rulePackage.setDataFlag((byte) 1);
		rulePackage = this.rulePackageDAO.merge(rulePackage);
		
		RulePackage rulePackage1 = new RulePackage();
		rulePackage1.setCreateTime(new Date());
		rulePackage1.setLocation("change-approval-rule.drl");
		rulePackage1.setRuleFlag("rules");
		rulePackage1.setImports("com.lantavio.itsm.change.dto.ChangeDTO;");
		rulePackage1.setPackageName("com.drools.drl.changeApprova");
		rulePackage1.setDataFlag((byte) 1);
		rulePackage1 = this.rulePackageDAO.merge(rulePackage1);

		Rule requestRule = new Rule();

		requestRule.setRuleName("邮件转请求默认规则");
		requestRule.setDataFlag((byte) 1);
		requestRule.setSalience(100L);
		requestRule.setDescription("服务台收到邮件后，将通过此规则转换成对应的请求，此规则为系统默认，不能修改；您可以通过创建新的规则来实现个性化设置。");
		requestRule.setDialect("mvel");

		List<RuleAction> actions = new ArrayList<RuleAction>(1);
		RuleAction action = new RuleAction();
		action.setGivenName("当前公司");
		action.setGivenValue("1");
		action.setAndOr("Or");
		action.setDataType("Long");
		action.setPropertyName("companyNo");
		action.setActionName("companyNo");
		action.setRule(requestRule);
		action.setDataFlag((byte) 1);
		action.setSequence(0);
		actions.add(action);
		requestRule.setActions(actions);

		RulePattern pattern = new RulePattern();
		pattern.setConstraints(new ArrayList<RuleConstraint>());
		pattern.setPatternBinding("dto");
		pattern.setPatternType("MailToRequestDTO");

		requestRule.setCondition(pattern);

		requestRule.setRulePackage(rulePackage);
		List<Rule> rules = new ArrayList<Rule>(1);
		rules.add(requestRule);
		rulePackage.setRules(rules);

		this.ruleDAO.save(requestRule);

		this.procreationDrlFiles.printDrlFiles(requestRule);
	}

}

/*
 * Converts rule patterns between DTOs and entities and persists them through the pattern DAO. When
 * a DTO carries a rule number, the pattern is tied to that rule by being set as the rule's
 * condition. Write methods run inside transactions. Inbound DTOs are copied property by property
 * into fresh entities. Outbound entities are copied into new or caller-supplied DTOs together with
 * the rule's number and name, and copy failures surface as ApplicationException.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.dao.IRuleDAO;
import com.lantavio.common.rules.dao.IRulePatternDAO;
import com.lantavio.common.rules.dto.RulePatternDTO;
import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RulePattern;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class RulePatternService implements IRulePatternService {
	@Autowired
	private IRulePatternDAO rulePatternDAO;
	@Autowired
	private IRuleDAO ruleDAO;

	/**
	 * Copies each matching DTO property onto the entity, since BeanUtils takes the destination
	 * first; any reflection error is wrapped in ApplicationException.
	 */
	private void dto2entity(RulePatternDTO dto, RulePattern entity) {
		try {
			BeanUtils.copyProperties(entity, dto);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	/**
	 * Rule number and name are set before the bean copy, so the DTO is filled from both the linked
	 * rule and the pattern's own properties.
	 */
	private void entity2dto(RulePattern entity, RulePatternDTO dto) {
		// ruleNo and ruleName come from the associated rule
		if (entity.getRule() != null) {
			Long ruleNo = entity.getRule().getRuleNo();
			String ruleName = entity.getRule().getRuleName();
			dto.setRuleNo(ruleNo);
			dto.setRuleName(ruleName);
		}
		try {
			BeanUtils.copyProperties(dto, entity);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	@Transactional
	public void saveRulePattern(RulePatternDTO dto) {
		RulePattern entity = new RulePattern();
		dto2entity(dto, entity);

		// Without a rule number the pattern is saved with no rule pointing at it.
		if (null != dto.getRuleNo()) {
			// link the pattern from the rule side as the rule's condition
			Rule rule = ruleDAO.findById(dto.getRuleNo());
			rule.setCondition(entity);
		}
		rulePatternDAO.save(entity);
	}

	@Transactional
	public void removeRulePattern(Long no) {
		// Loads the pattern by its number and deletes that entity, whereas the bulk removal below
		// hands the raw ids straight to the DAO.
		rulePatternDAO.delete(rulePatternDAO.findById(no));
	}

	@Transactional
	public void removeRulePatterns(Long[] nos) {
		rulePatternDAO.deleteByIds(nos);
	}

	@Transactional
	public RulePatternDTO mergeRulePattern(RulePatternDTO dto) {
		RulePattern entity = new RulePattern();
		dto2entity(dto, entity);
		// The rule is pointed at the merged entity, the one the session holds.
		entity = rulePatternDAO.merge(entity);
		if (null != dto.getRuleNo()) {
			Rule rule = ruleDAO.findById(dto.getRuleNo());
			rule.setCondition(entity);
		}
		// The caller's DTO is refilled from the merged entity and returned as the same object.
		entity2dto(entity, dto);
		
		return dto;
	}

	@Transactional
	public void mergeAllRulePattern(List<RulePatternDTO> dtos) {
		List<RulePattern> entities = new ArrayList<RulePattern>();
		for (RulePatternDTO dto : dtos) {
			RulePattern entity = new RulePattern();
			dto2entity(dto, entity);
			// Each DTO costs one rule lookup, and each rule's condition is set to its merged
			// entity.
			if (null != dto.getRuleNo()) {
				Rule rule = ruleDAO.findById(dto.getRuleNo());
				entity = rulePatternDAO.merge(entity);
				rule.setCondition(entity);
			}
			// Patterns without a rule number reach the DAO only through the single mergeAll call
			// after the loop.
			entities.add(entity);
		}
		rulePatternDAO.mergeAll(entities);
	}

	public List<RulePatternDTO> findRulePatterns() {
		// Each stored pattern becomes a new DTO in the DAO's order, and an empty result gives an
		// empty list.
		List<RulePattern> entities = rulePatternDAO.findAll();
		List<RulePatternDTO> dtos = new ArrayList<RulePatternDTO>(entities
				.size());
		for (RulePattern entity : entities) {
			RulePatternDTO dto = new RulePatternDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		return dtos;
	}

	public RulePatternDTO findRulePatternById(Long no) {
		RulePattern entity = rulePatternDAO.findById(no);
		RulePatternDTO dto = new RulePatternDTO();
		entity2dto(entity, dto);
		return dto;
	}

	public RulePatternDTO findRulePatternByRuleNo(Long ruleNo) {
		// The result is null rather than an empty DTO when no condition is set, so callers must
		// check for it.
		Rule rule = ruleDAO.findById(ruleNo);
		// A rule with no condition has no pattern.
		RulePattern entity = rule.getCondition();
		if (entity == null) {
			return null;
		}
		RulePatternDTO dto = new RulePatternDTO();
		entity2dto(entity, dto);
		return dto;
	}
}

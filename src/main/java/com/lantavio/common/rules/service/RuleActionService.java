/*
 * Implements the rule action service over two DAOs. Each write turns the DTO into a new entity,
 * looks up the owning rule by ruleNo to link it, then saves or merges. Each read turns entities
 * back into DTOs carrying the rule's number and name. The private converters are the only place
 * BeanUtils copying happens.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.dao.IRuleActionDAO;
import com.lantavio.common.rules.dao.IRuleDAO;
import com.lantavio.common.rules.dto.RuleActionDTO;
import com.lantavio.common.rules.entity.Rule;
import com.lantavio.common.rules.entity.RuleAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class RuleActionService implements IRuleActionService {

	@Autowired
	private IRuleDAO ruleDAO;
	@Autowired
	private IRuleActionDAO ruleActionDAO;

	/**
	 * Commons BeanUtils takes the destination first, so this copies same-named properties from the
	 * DTO onto the entity; any failure is rethrown as ApplicationException.
	 */
	private void dto2entity(RuleActionDTO dto, RuleAction entity) {
		try {
			BeanUtils.copyProperties(entity, dto);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	private void entity2dto(RuleAction entity, RuleActionDTO dto) {
		// ruleNo and ruleName are flattened from the linked rule; an action with no rule leaves
		// them untouched.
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

	@Override
	@Transactional
	public void saveRuleAction(RuleActionDTO dto) {
		RuleAction entity = new RuleAction();
		dto2entity(dto, entity);
		if (null != dto.getRuleNo()) {
			Rule rule = ruleDAO.findById(dto.getRuleNo());
			entity.setRule(rule);
		}
		ruleActionDAO.save(entity);
		// The generated id is read back after save so the caller's DTO carries it.
		dto.setActionNo(entity.getActionNo());
	}

	@Override
	@Transactional
	public void removeRuleAction(Long id) {
		ruleActionDAO.delete(ruleActionDAO.findById(id));
	}

	@Override
	@Transactional
	public void removeRuleActions(Long[] ids) {
		ruleActionDAO.deleteByIds(ids);
	}

	@Override
	@Transactional
	public RuleActionDTO mergeRuleAction(RuleActionDTO dto) {
		RuleAction entity = new RuleAction();
		dto2entity(dto, entity);
		if (dto.getRuleNo() != null) {
			Rule rule = ruleDAO.findById(dto.getRuleNo());
			entity.setRule(rule);
		}
		// merge returns the persisted instance, whose state is copied back into the same DTO that
		// is returned.
		entity = ruleActionDAO.merge(entity);
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	@Transactional
	public void mergeAllRuleAction(List<RuleActionDTO> dtoList) {
		List<RuleAction> entityList = new ArrayList<RuleAction>();
		for (RuleActionDTO dto : dtoList) {
			RuleAction entity = new RuleAction();
			dto2entity(dto, entity);
			if (dto.getRuleNo() != null) {
				// Each DTO with a ruleNo costs its own rule lookup before the batch merge.
				Rule rule = ruleDAO.findById(dto.getRuleNo());
				entity.setRule(rule);
			}
			entityList.add(entity);
		}
		ruleActionDAO.mergeAll(entityList);
	}

	@Override
	public List<RuleActionDTO> findRuleActions() {
		List<RuleAction> lstEntities = ruleActionDAO.findAll();
		List<RuleActionDTO> dtos = new ArrayList<RuleActionDTO>(lstEntities.size());
		for (RuleAction entity : lstEntities) {
			RuleActionDTO dto = new RuleActionDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		return dtos;
	}

	@Override
	public RuleActionDTO findRuleActionById(Long id) {
		RuleAction entity = ruleActionDAO.findById(id);
		RuleActionDTO dto = new RuleActionDTO();
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	public List<RuleActionDTO> findRuleActionByRuleNo(Long ruleNo) {
		Rule rule = ruleDAO.findById(ruleNo);
		// Actions come from the loaded rule's own collection rather than a DAO query.
		List<RuleAction> lstEntities = rule.getActions();
		List<RuleActionDTO> dtos = new ArrayList<RuleActionDTO>(lstEntities.size());
		for (RuleAction entity : lstEntities) {
			RuleActionDTO dto = new RuleActionDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		return dtos;
	}

}

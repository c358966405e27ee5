/*
 * Implements the rule constraint service the way rule actions are handled, but links each
 * constraint to a rule pattern instead of a rule. Writes build a fresh entity from the DTO,
 * resolve rulePatternNo through the pattern DAO, and then save or merge. Reads convert entities
 * back to DTOs that carry the pattern number.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.dao.IRuleConstraintDAO;
import com.lantavio.common.rules.dao.IRulePatternDAO;
import com.lantavio.common.rules.dto.RuleConstraintDTO;
import com.lantavio.common.rules.entity.RuleConstraint;
import com.lantavio.common.rules.entity.RulePattern;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class RuleConstraintService implements IRuleConstraintService {

	@Autowired
	private IRulePatternDAO rulePatternDAO;
	@Autowired
	private IRuleConstraintDAO ruleConstraintDAO;

	/**
	 * BeanUtils.copyProperties takes destination then origin, so DTO values go onto the entity;
	 * reflection errors become ApplicationException.
	 */
	private void dto2entity(RuleConstraintDTO dto, RuleConstraint entity) {
		try {
			BeanUtils.copyProperties(entity, dto);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	private void entity2dto(RuleConstraint entity, RuleConstraintDTO dto) {
		// Only the pattern's number is flattened into the DTO; a constraint with no pattern leaves
		// it unset.
		if (entity.getPattern() != null) {
			Long rulePatternNo = entity.getPattern().getRulePatternNo();
			dto.setRulePatternNo(rulePatternNo);
		}
		try {
			BeanUtils.copyProperties(dto, entity);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	@Override
	@Transactional
	public void saveRuleConstraint(RuleConstraintDTO dto) {
		RuleConstraint entity = new RuleConstraint();
		dto2entity(dto, entity);
		// Without a rulePatternNo the constraint is saved with no pattern.
		if (null != dto.getRulePatternNo()) {
			RulePattern rulePattern = rulePatternDAO.findById(dto.getRulePatternNo());
			entity.setPattern(rulePattern);
		}
		ruleConstraintDAO.save(entity);
		// conNo is read from the entity after save and copied to the DTO, so the caller learns the
		// new id.
		dto.setConNo(entity.getConNo());
	}

	@Override
	@Transactional
	public void removeRuleConstraint(Long id) {
		// The entity is loaded first and then deleted; the bulk variant below deletes by ids in
		// one DAO call.
		ruleConstraintDAO.delete(ruleConstraintDAO.findById(id));
	}

	@Override
	@Transactional
	public void removeRuleConstraints(Long[] ids) {
		ruleConstraintDAO.deleteByIds(ids);
	}

	@Override
	@Transactional
	public RuleConstraintDTO mergeRuleConstraint(RuleConstraintDTO dto) {
		RuleConstraint entity = new RuleConstraint();
		dto2entity(dto, entity);
		if (dto.getRulePatternNo() != null) {
			RulePattern rulePattern = rulePatternDAO.findById(dto.getRulePatternNo());
			entity.setPattern(rulePattern);
		}
		// The merged instance returned by the DAO, not the one built here, is what fills the
		// returned DTO.
		entity = ruleConstraintDAO.merge(entity);
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	@Transactional
	public void mergeAllRuleConstraint(List<RuleConstraintDTO> dtoList) {
		List<RuleConstraint> entityList = new ArrayList<RuleConstraint>();
		for (RuleConstraintDTO dto : dtoList) {
			RuleConstraint entity = new RuleConstraint();
			dto2entity(dto, entity);
			if (dto.getRulePatternNo() != null) {
				RulePattern rulePattern = rulePatternDAO.findById(dto.getRulePatternNo());
				entity.setPattern(rulePattern);
			}
			entityList.add(entity);
		}
		ruleConstraintDAO.mergeAll(entityList);
	}

	@Override
	@Transactional
	public List<RuleConstraintDTO> findRuleConstraints() {
		// Unlike the other readers here, this listing runs in a transaction.
		List<RuleConstraint> lstEntities = ruleConstraintDAO.findAll();
		List<RuleConstraintDTO> dtos = new ArrayList<RuleConstraintDTO>(lstEntities.size());
		for (RuleConstraint entity : lstEntities) {
			RuleConstraintDTO dto = new RuleConstraintDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		return dtos;
	}

	@Override
	public RuleConstraintDTO findRuleConstraintById(Long id) {
		RuleConstraint entity = ruleConstraintDAO.findById(id);
		RuleConstraintDTO dto = new RuleConstraintDTO();
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	public List<RuleConstraintDTO> findRuleConstraintByPatternNo(Long rulePatternNo) {
		RulePattern pattern = rulePatternDAO.findById(rulePatternNo);
		// Constraints are read through the pattern's collection, so their order is whatever that
		// list holds.
		List<RuleConstraint> lstEntities = pattern.getConstraints();
		List<RuleConstraintDTO> dtos = new ArrayList<RuleConstraintDTO>(lstEntities.size());
		for (RuleConstraint entity : lstEntities) {
			RuleConstraintDTO dto = new RuleConstraintDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		return dtos;
	}

}

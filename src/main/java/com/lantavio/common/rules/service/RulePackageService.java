/*
 * Implements the rule package service over one DAO and also writes rule files through a
 * ProcreationDrlFiles owned by this service. Saves and merges build a fresh entity from the DTO.
 * Merges first carry over the stored package's rules so they are not dropped. printAllRuleFiles
 * loads every package and writes each one's file.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.rules.dao.IRulePackageDAO;
import com.lantavio.common.rules.dto.RulePackageDTO;
import com.lantavio.common.rules.entity.RulePackage;
import com.lantavio.common.rules.parser.ProcreationDrlFiles;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class RulePackageService implements IRulePackageService {
	@Autowired
	private IRulePackageDAO rulePackageDAO;


	private ProcreationDrlFiles procreationDrlFiles = new ProcreationDrlFiles();// 为知识规则创建对应的
																				// drl文件

	private void dto2entity(RulePackageDTO dto, RulePackage entity) {
		// Destination comes first in Commons BeanUtils, so DTO properties land on the entity.
		try {
			BeanUtils.copyProperties(entity, dto);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	private void entity2dto(RulePackage entity, RulePackageDTO dto) {
		try {
			BeanUtils.copyProperties(dto, entity);
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	@Override
	@Transactional
	public void saveRulePackage(RulePackageDTO dto) {
		RulePackage entity = new RulePackage();
		dto2entity(dto, entity);
		rulePackageDAO.save(entity);
		// The new package number is copied back to the DTO after save.
		dto.setRulePackageNo(entity.getRulePackageNo());
	}

	@Override
	@Transactional
	public void removeRulePackage(Long id) {
		rulePackageDAO.delete(rulePackageDAO.findById(id));
	}

	@Override
	@Transactional
	public void removeRulePackages(Long[] ids) {
		rulePackageDAO.deleteByIds(ids);
	}

	@Override
	@Transactional
	public RulePackageDTO mergeRulePackage(RulePackageDTO dto) {
		RulePackage entity = new RulePackage();
		dto2entity(dto, entity);
		// The entity built from the DTO starts with no stored rules; copying them in from the
		// stored package keeps the merge from removing them.
		entity.getRules().addAll(rulePackageDAO.findById(entity.getRulePackageNo()).getRules());
		entity = rulePackageDAO.merge(entity);
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	@Transactional
	public void mergeAllRulePackage(List<RulePackageDTO> dtoList) {
		List<RulePackage> entityList = new ArrayList<RulePackage>();
		for (RulePackageDTO dto : dtoList) {
			RulePackage entity = new RulePackage();
			dto2entity(dto, entity);
			// As in mergeRulePackage, the stored package's rules are kept.
			entity.getRules().addAll(rulePackageDAO.findById(entity.getRulePackageNo()).getRules());
			entityList.add(entity);
		}
		rulePackageDAO.mergeAll(entityList);
	}

	@Override
	public List<RulePackageDTO> findRulePackages() {
		// Listing uses the DAO's findRules query, while printAllRuleFiles uses findAll.
		List<RulePackage> lstEntities = rulePackageDAO.findRules();
		List<RulePackageDTO> dtos = new ArrayList<RulePackageDTO>();
		for (RulePackage entity : lstEntities) {
			RulePackageDTO dto = new RulePackageDTO();
			entity2dto(entity, dto);
			dtos.add(dto);
		}
		return dtos;
	}
	
	@Override
	public RulePackageDTO findRulePackageById(Long id) {
		RulePackage entity = rulePackageDAO.findById(id);
		RulePackageDTO dto = new RulePackageDTO();
		entity2dto(entity, dto);
		return dto;
	}

	@Override
	@Transactional
	public void printAllRuleFiles() {
		// Every stored package is printed in turn; an ApplicationException from one stops the
		// rest.
		List<RulePackage> packages = rulePackageDAO.findAll();
		for (RulePackage rPackage : packages) {
			procreationDrlFiles.printDrlFiles(rPackage);
		}
	}


}

/*
 * Service contract for rules that mixes DTO operations with entity ones. It covers paged queries,
 * importing rules from a file path into a package, exporting a package as a stream, and converting
 * entities to DTOs. It also writes rule files either by rule number or from a rule entity, and the
 * removal methods report their outcome as a boolean.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.rules.dto.RuleDTO;
import com.lantavio.common.rules.dto.RuleQueryDTO;
import com.lantavio.common.rules.entity.Rule;

import java.io.InputStream;
import java.util.List;

public interface IRuleService {
	public void saveRule(RuleDTO dto);

	public boolean removeRule(Long ruleNo);
	
	public boolean removeRules(Long[] ids);

	public RuleDTO mergeRule(RuleDTO dto);
	
	public void mergeAllRule(List<RuleDTO> dtoList);
	
	public Long saveRuleEntity(Rule rule);
	
	public Rule mergeRuleEntity(Rule rule);
	
	public PageDTO findRuleByPager(RuleQueryDTO queryDTO, int currentPage, int pageSize, String sortKey, String sortOrder);
	
	public RuleDTO findRuleDTOById(Long id);
	
	public Rule findRuleById(Long id);
	
	public Long importRules(String filePath, Long packageNo);

	public InputStream exportRules(Long packageNo);
	
	public void entity2dto(Rule entity, RuleDTO rtnDTO);
	
	public void printDrlFiles(Long ruleNo);
	
	public void printDrlFiles(Rule rule);
	
	public void createDefalutRule();
	


}

/*
 * Service contract for rule patterns as DTOs: save, delete, merge and lookup by id, all, or by
 * owning rule number, where a single pattern is returned per rule.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.rules.dto.RulePatternDTO;

import java.util.List;

public interface IRulePatternService {

	public void saveRulePattern(RulePatternDTO dto);

	public void removeRulePattern(Long rulePatternNo);
	
	public void removeRulePatterns(Long[] ids);

	public RulePatternDTO mergeRulePattern(RulePatternDTO dto);
	
	public void mergeAllRulePattern(List<RulePatternDTO> dtoList);

	public List<RulePatternDTO> findRulePatterns();
	
	public RulePatternDTO findRulePatternById(Long id);
	
	public RulePatternDTO findRulePatternByRuleNo(Long ruleNo);

}

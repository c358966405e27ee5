/*
 * Service contract for rule constraints, handled as DTOs: saving, deleting one or many by id,
 * merging one or a list, and reading all, one by id, or those of a pattern.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.rules.dto.RuleConstraintDTO;

import java.util.List;

public interface IRuleConstraintService {

	public void saveRuleConstraint(RuleConstraintDTO dto);

	public void removeRuleConstraint(Long conNo);
	
	public void removeRuleConstraints(Long[] ids);

	public RuleConstraintDTO mergeRuleConstraint(RuleConstraintDTO dto);
	
	public void mergeAllRuleConstraint(List<RuleConstraintDTO> dtoList);

	public List<RuleConstraintDTO> findRuleConstraints();
	
	public RuleConstraintDTO findRuleConstraintById(Long id);
	
	public List<RuleConstraintDTO> findRuleConstraintByPatternNo(Long rulePatternNo);
}

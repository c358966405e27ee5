/*
 * Service contract for rule actions: save, delete, merge and list them as DTOs, either all at once
 * or those belonging to one rule by its number.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.rules.dto.RuleActionDTO;

import java.util.List;

public interface IRuleActionService {

	public void saveRuleAction(RuleActionDTO dto);

	public void removeRuleAction(Long actionNo);
	
	public void removeRuleActions(Long[] ids);

	public RuleActionDTO mergeRuleAction(RuleActionDTO dto);
	
	public void mergeAllRuleAction(List<RuleActionDTO> dtoList);

	public List<RuleActionDTO> findRuleActions();
	
	public RuleActionDTO findRuleActionById(Long id);
	
	public List<RuleActionDTO> findRuleActionByRuleNo(Long ruleNo);
}

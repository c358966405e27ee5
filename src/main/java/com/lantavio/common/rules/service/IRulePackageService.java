/*
 * Service contract for rule packages as DTOs, covering save, delete, merge and lookup, plus
 * printAllRuleFiles, which writes out the rule files of the stored packages.
 */
package com.lantavio.common.rules.service;

import com.lantavio.common.rules.dto.RulePackageDTO;

import java.util.List;

public interface IRulePackageService {
	public void saveRulePackage(RulePackageDTO dto);

	public void removeRulePackage(Long rulePackageNo);
	
	public void removeRulePackages(Long[] ids);

	public RulePackageDTO mergeRulePackage(RulePackageDTO dto);
	
	public void mergeAllRulePackage(List<RulePackageDTO> dtoList);

	public List<RulePackageDTO> findRulePackages();
	
	public void printAllRuleFiles();

	public RulePackageDTO findRulePackageById(Long id);
	

}

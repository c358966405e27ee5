/*
 * Rule package data access with one extra query returning a list of rule packages.
 */
package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.rules.entity.RulePackage;

import java.util.List;

/**
 * 功能：规则包 Data Access Object 
 */
public interface IRulePackageDAO extends IEntityDAO<RulePackage> {

	public List<RulePackage> findRules();
}

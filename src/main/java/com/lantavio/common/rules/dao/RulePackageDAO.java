/*
 * Rule package data access; findRules returns every package through the inherited findAll, with no
 * filter.
 */
package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.rules.entity.RulePackage;

import java.util.List;

/**
 * 功能：规则包 Dao Implementation
 */
public class RulePackageDAO extends BaseDAOImplHibernate<RulePackage> implements IRulePackageDAO {

	@Override
	public List<RulePackage> findRules() {
		return findAll();
	}
}

package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.rules.entity.RuleConstraint;

/**
 * 功能：规则约束 Data Access Object 
 */
public interface IRuleConstraintDAO extends IEntityDAO<RuleConstraint> {
}

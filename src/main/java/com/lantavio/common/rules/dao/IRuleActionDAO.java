package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.rules.entity.RuleAction;

/**
 * 功能：规则行为 Data Access Object 
 */
public interface IRuleActionDAO extends IEntityDAO<RuleAction> {
}

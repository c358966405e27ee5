package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.rules.entity.RuleConstraint;

/**
 * 功能：规则约束 Dao Implementation
 */
public class RuleConstraintDAO extends BaseDAOImplHibernate<RuleConstraint> implements IRuleConstraintDAO {

}

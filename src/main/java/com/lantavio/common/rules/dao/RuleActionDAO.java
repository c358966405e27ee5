package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.rules.entity.RuleAction;

/**
 * 功能：规则行为 Dao Implementation
 */
public class RuleActionDAO extends BaseDAOImplHibernate<RuleAction> implements IRuleActionDAO {

}

package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.rules.entity.RulePattern;

/**
 * 功能：规则范本 Dao Implementation
 */
public class RulePatternDAO extends BaseDAOImplHibernate<RulePattern> implements IRulePatternDAO {

}

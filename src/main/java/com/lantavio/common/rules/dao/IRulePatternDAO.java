package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.rules.entity.RulePattern;

/**
 * 功能：规则范本 Data Access Object 
 */
public interface IRulePatternDAO extends IEntityDAO<RulePattern> {
}

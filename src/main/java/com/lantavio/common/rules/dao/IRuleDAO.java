/*
 * Rule data access with a paged query filtered by a RuleQueryDTO, taking page start, page size and
 * two sort arguments.
 */
package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.rules.dto.RuleQueryDTO;
import com.lantavio.common.rules.entity.Rule;

/**
 * 功能：规则 Data Access Object 
 */
public interface IRuleDAO extends IEntityDAO<Rule> {

	PageDTO findPager(RuleQueryDTO ruleQueryDTO, int pageBegin, int pageSize,
			String order, String asc);

}

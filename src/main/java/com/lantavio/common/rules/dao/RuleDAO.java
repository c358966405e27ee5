/*
 * Pages through Rule rows, building Hibernate criteria from an optional query object and an
 * optional sort column, then handing both to the inherited findPageByCriteria.
 */
package com.lantavio.common.rules.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.rules.dto.RuleQueryDTO;
import com.lantavio.common.rules.entity.Rule;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * 功能：规则 Dao Implementation
 */
public class RuleDAO extends BaseDAOImplHibernate<Rule> implements IRuleDAO {

	/**
	 * Filters by package number and by a part of the rule name, where the query gives them.
	 */
	@Override
	public PageDTO findPager(RuleQueryDTO ruleQueryDTO, int pageBegin, int pageSize,
			String order, String asc) {
		DetachedCriteria dc = DetachedCriteria.forClass(Rule.class);
		if (ruleQueryDTO != null) {
			if (ruleQueryDTO.getRulePackageNo() != null) {
				dc.add(Restrictions.eq("rulePackage.rulePackageNo", ruleQueryDTO.getRulePackageNo()));
			}
			if (ruleQueryDTO.getRuleName() != null) {
				// ANYWHERE matches the text at any position, so "r1" finds "r1 renamed".
				dc.add(Restrictions.like("ruleName", ruleQueryDTO.getRuleName(), MatchMode.ANYWHERE));
			}
		}
		// With no sort column, rows come in the order the database returns.
		if (order == null) {
			return super.findPageByCriteria(dc, pageBegin, pageSize);
		}
		// Only the exact string "desc" sorts descending; null or any other value sorts ascending.
		return super.findPageByCriteria(dc, pageBegin, pageSize,
				"desc".equals(asc) ? Order.desc(order) : Order.asc(order));
	}
}

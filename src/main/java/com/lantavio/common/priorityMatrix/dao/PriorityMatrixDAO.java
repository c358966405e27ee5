/*
 * Looks up one priority matrix entry by urgency and affect codes with a Hibernate criteria query,
 * fetching a single row through the base class's paging.
 */
package com.lantavio.common.priorityMatrix.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.priorityMatrix.dto.PriorityMatrixDTO;
import com.lantavio.common.priorityMatrix.entity.PriorityMatrix;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * 功能：优先级配置 Dao Implementation
 */
@SuppressWarnings("unchecked")
public class PriorityMatrixDAO extends BaseDAOImplHibernate<PriorityMatrix> implements IPriorityMatrixDAO {

	@Override
	public PriorityMatrix findPriorityMatrixByUrgencyAffect(
			PriorityMatrixDTO urgencyAffect) {
		DetachedCriteria dc = DetachedCriteria.forClass(PriorityMatrix.class);
		PriorityMatrix entity = new PriorityMatrix();
		if (urgencyAffect != null) {
			if (urgencyAffect.getUrgencyId() != null) {
				dc.add(Restrictions.eq("urgency.dcode",
						urgencyAffect.getUrgencyId()));
			}
			if (urgencyAffect.getAffectId() != null) {
				dc.add(Restrictions.eq("affect.dcode",
						urgencyAffect.getAffectId()));
			}
			// Only the first row is read. If there is no match or the argument is null, an empty
			// new PriorityMatrix comes back instead of null. With both codes null, no filter is
			// added.
			PageDTO	p = super.findPageByCriteria(dc, 0, 1);
			if(p.getData()!=null&&p.getData().size()>0){
				entity = (PriorityMatrix)p.getData().get(0);
			} 
		}
		return entity;
	};
}

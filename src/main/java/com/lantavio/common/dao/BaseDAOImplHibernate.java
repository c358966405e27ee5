/*
 * Generic Hibernate data access for one entity type; every method works in the session bound to
 * the current context, so each call needs an open current session. The entity class comes from the
 * subclass's type argument, so this class must be extended with a concrete type, as in RuleDAO
 * extends BaseDAOImplHibernate<Rule>. findPageByCriteria turns a detached criteria into a total
 * count plus one page of rows.
 */
package com.lantavio.common.dao;

import com.lantavio.common.dto.PageDTO;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能：实体 Dao Implementation，基于 Hibernate 当前会话；实体类型取自子类的类型参数
 */
@SuppressWarnings("unchecked")
public class BaseDAOImplHibernate<T> implements IEntityDAO<T> {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * For RuleDAO the generic superclass is BaseDAOImplHibernate<Rule>, so argument 0 is
	 * Rule.class; a plain instance of this class has no type argument and the cast fails.
	 */
	private final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
			.getGenericSuperclass()).getActualTypeArguments()[0];

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	public T findById(Long id) {
		return getSession().get(entityClass, id);
	}

	public List<T> findAll() {
		return getSession().createCriteria(entityClass).list();
	}

	public void save(T entity) {
		getSession().saveOrUpdate(entity);
	}

	public T merge(T entity) {
		// Hibernate copies the state onto a managed instance and returns that one; the argument
		// stays detached.
		return (T) getSession().merge(entity);
	}

	public void mergeAll(List<T> entities) {
		for (T entity : entities) {
			merge(entity);
		}
	}

	public void delete(T entity) {
		getSession().delete(entity);
	}

	public void deleteAll(List<T> entities) {
		for (T entity : entities) {
			delete(entity);
		}
	}

	public void deleteByIds(Long[] ids) {
		for (Long id : ids) {
			// Each id is loaded first so that the entity object itself is deleted, one select per
			// id.
			delete(findById(id));
		}
	}

	/**
	 * The total is counted before the orders are added, then one page of rows is read from row
	 * start on.
	 */
	public PageDTO findPageByCriteria(DetachedCriteria dc, int start, int limit, Order... orders) {
		Criteria criteria = dc.getExecutableCriteria(getSession());
		PageDTO page = new PageDTO();
		page.setTotalSize((Long) criteria.setProjection(Projections.rowCount()).uniqueResult());
		// The count projection also changed the result transformer, so both are reset; without
		// this the page query would return counts instead of entities.
		criteria.setProjection(null).setResultTransformer(Criteria.ROOT_ENTITY);
		for (Order order : orders) {
			criteria.addOrder(order);
		}
		// start is a row index, not a page number: start 20 with limit 10 gives rows 20 to 29.
		page.setData(criteria.setFirstResult(start).setMaxResults(limit).list());
		return page;
	}
}

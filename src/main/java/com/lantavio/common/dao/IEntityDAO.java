/*
 * Generic persistence contract for one entity type keyed by Long ids, implemented over the current
 * Hibernate session by BaseDAOImplHibernate.
 */
package com.lantavio.common.dao;

import java.util.List;

/**
 * 功能：实体 Data Access Object 通用接口
 */
public interface IEntityDAO<T> {

	public T findById(Long id);

	public List<T> findAll();

	public void save(T entity);

	public T merge(T entity);

	public void mergeAll(List<T> entities);

	public void delete(T entity);

	public void deleteAll(List<T> entities);

	public void deleteByIds(Long[] ids);
}

package com.lantavio.common.priorityMatrix.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.priorityMatrix.entity.PriorityMatrixStatus;

/**
 * 功能：优先级状态 Dao Implementation
 */
public class PriorityMatrixStatusDAO extends BaseDAOImplHibernate<PriorityMatrixStatus> implements IPriorityMatrixStatusDAO {

}

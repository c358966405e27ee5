package com.lantavio.common.priorityMatrix.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.priorityMatrix.entity.PriorityMatrixStatus;

/**
 * 功能：优先级状态 Data Access Object 
 */
public interface IPriorityMatrixStatusDAO extends IEntityDAO<PriorityMatrixStatus> {
}

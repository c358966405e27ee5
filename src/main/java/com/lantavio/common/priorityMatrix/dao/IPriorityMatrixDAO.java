package com.lantavio.common.priorityMatrix.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.priorityMatrix.dto.PriorityMatrixDTO;
import com.lantavio.common.priorityMatrix.entity.PriorityMatrix;

/**
 * 功能：优先级配置 Data Access Object 
 */
public interface IPriorityMatrixDAO extends IEntityDAO<PriorityMatrix> {

	/**
	 * 功能描述：通过优先级构成数据查询优先级
	 * @param urgencyAffect
	 * @return PriorityMatrix
	 */
	public PriorityMatrix findPriorityMatrixByUrgencyAffect(PriorityMatrixDTO	urgencyAffect ); 
}

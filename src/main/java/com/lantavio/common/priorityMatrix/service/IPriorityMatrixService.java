/*
 * Service contract that saves a priority matrix configuration and loads the data used to show it.
 */
package com.lantavio.common.priorityMatrix.service;

import com.lantavio.common.priorityMatrix.dto.PriorityMatrixDTO;
import com.lantavio.common.priorityMatrix.dto.PriorityMatrixDataShowDTO;

/**
 * 功能：优先级配置 Service
 */
public interface IPriorityMatrixService {
	
	public void savePriorityMatrix(PriorityMatrixDTO priorityMatrixDTO);
	
	public PriorityMatrixDataShowDTO findPriorityMatrixDataShow();
}

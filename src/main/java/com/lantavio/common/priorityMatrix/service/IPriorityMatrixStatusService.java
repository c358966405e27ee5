/*
 * Service contract that saves a priority matrix status and reads one back without any key.
 */
package com.lantavio.common.priorityMatrix.service;

import com.lantavio.common.priorityMatrix.dto.PriorityMatrixStatusDTO;

/**
 * 功能：优先级状态 Service
 */
public interface IPriorityMatrixStatusService {
	public void savePriorityMatrixStatus(PriorityMatrixStatusDTO priorityStatusDTO);
	
	public PriorityMatrixStatusDTO findPriorityMatrixStatus();
}

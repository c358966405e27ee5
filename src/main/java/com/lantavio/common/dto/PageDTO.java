package com.lantavio.common.dto;

import java.util.List;

/**
 * One page of rows and the count of all rows that match.
 */
@SuppressWarnings("rawtypes")
public class PageDTO {

	private List data;

	private long totalSize;

	public List getData() {
		return data;
	}

	public void setData(List data) {
		this.data = data;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
